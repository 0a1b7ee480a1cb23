/*
 * Writes debug lines, keyed by the scene's posId, for a load's start and its ad count.
 */
package com.kwad.sdk.commercial.load;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.internal.api.SceneImpl;

// Logs what it reports: the ad service's report endpoint is not part of this project.
public final class AdLoadMonitor {
    private static final String TAG = "AdLoadMonitor";

    public static void reportLoadStart(SceneImpl scene) {
        KsLogger.d(TAG, "load start posId=" + scene.posId);
    }

    /**
     * Logs the count as given; e.g. posId 7 with 2 ads logs "posId=7 ads=2".
     */
    public static void reportAdCount(SceneImpl scene, int count) {
        KsLogger.d(TAG, "posId=" + scene.posId + " ads=" + count);
    }
}
