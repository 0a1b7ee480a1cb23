/*
 * Writes page load events at debug level and load errors at warning level, under the
 * WebViewReporter tag.
 */
package com.kwad.sdk.core.webview.tracking.report;

import com.kwad.sdk.core.log.KsLogger;

// Logs what it reports: the ad service's report endpoint is not part of this project.
public final class WebViewReporter {
    private static final String TAG = "WebViewReporter";

    /**
     * e.g. id "a" with event "start" logs "a event start".
     */
    public static void reportLoadEvent(String uniqueId, String event) {
        KsLogger.d(TAG, uniqueId + " event " + event);
    }

    public static void reportLoadError(String url, String description) {
        KsLogger.w(TAG, url + " error " + description);
    }
}
