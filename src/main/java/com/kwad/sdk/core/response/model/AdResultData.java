/*
 * Parsed ad response: a result code, two messages and the list of ad templates.
 */
package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdResultData {
    public int result;
    public String errorMsg;
    public String testErrorMsg;
    private final List<AdTemplate> adTemplateList = new ArrayList<>();

    /**
     * result is required (getInt throws JSONException if it is missing or not a number); the
     * messages default to empty, and a missing adTemplateList adds nothing.
     */
    public void parseJson(JSONObject json) throws JSONException {
        result = json.getInt("result");
        errorMsg = json.optString("errorMsg");
        testErrorMsg = json.optString("testErrorMsg");
        JSONArray array = json.optJSONArray("adTemplateList");
        // Templates are appended, so parsing twice into one object accumulates both lists.
        for (int i = 0; array != null && i < array.length(); i++) {
            AdTemplate adTemplate = new AdTemplate();
            adTemplate.parseJson(array.getJSONObject(i));
            adTemplateList.add(adTemplate);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AdTemplate> getAdTemplateList() {
        return adTemplateList;
    }

    /**
     * Looks only at the list, not at result.
     */
    public boolean isAdResultDataEmpty() {
        return adTemplateList.isEmpty();
    }
}
