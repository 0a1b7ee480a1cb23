/*
 * Turns a scene into the JSON body of an ad request.
 */
package com.kwad.components.core.request.model;

import com.kwad.sdk.internal.api.SceneImpl;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpInfo {
    private final SceneImpl scene;

    public ImpInfo(SceneImpl scene) {
        this.scene = scene;
    }

    public JSONObject toJson() throws JSONException {
        // Only these three fields are sent; e.g. posId 7, adNum 2, adStyle 10000 gives an object
        // with exactly those three keys.
        return new JSONObject().put("posId", scene.posId).put("adNum", scene.adNum).put("adStyle", scene.adStyle);
    }
}
