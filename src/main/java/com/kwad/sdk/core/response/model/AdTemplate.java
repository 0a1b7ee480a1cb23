/*
 * One ad's template: only tkTemplateId comes from JSON, and optString leaves it empty when the key
 * is absent; mAdScene and mPrepared are set by other code.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.internal.api.SceneImpl;

import org.json.JSONObject;

public final class AdTemplate {
    public String tkTemplateId;
    public SceneImpl mAdScene;
    public boolean mPrepared;

    public void parseJson(JSONObject json) {
        tkTemplateId = json.optString("tkTemplateId");
    }
}
