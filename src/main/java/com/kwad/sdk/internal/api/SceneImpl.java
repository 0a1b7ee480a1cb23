/*
 * Internal scene that adds an ad style to KsScene.
 */
package com.kwad.sdk.internal.api;

import com.kwad.sdk.api.KsScene;

public final class SceneImpl extends KsScene {
    public int adStyle;

    private SceneImpl(KsScene scene) {
        super(scene.posId, scene.adNum);
    }

    /**
     * Returns the same object when it is already a SceneImpl, keeping its adStyle; otherwise it
     * copies posId and adNum, and adStyle starts at 0.
     */
    public static SceneImpl convert(KsScene scene) {
        return scene instanceof SceneImpl ? (SceneImpl) scene : new SceneImpl(scene);
    }

    public final void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }
}
