/*
 * Writes ad log report outcomes, with their type and url: successes at debug level, failures at
 * warning level.
 */
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.adlog.params.AdLogParams;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;

// Logs what it reports: the ad service's report endpoint is not part of this project.
public final class AdLogReporter {
    private static final String TAG = "AdLogReporter";

    /**
     * Neither adTemplate nor params is read, so either may be null.
     */
    public static void reportSuccess(AdTemplate adTemplate, String url, int type, AdLogParams params) {
        KsLogger.d(TAG, "success type=" + type + " url=" + url);
    }

    public static void reportFailure(AdTemplate adTemplate, String url, int type, AdLogParams params) {
        KsLogger.w(TAG, "failure type=" + type + " url=" + url);
    }
}
