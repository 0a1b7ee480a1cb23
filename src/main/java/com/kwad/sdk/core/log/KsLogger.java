/*
 * Thin wrapper over android.util.Log; callers supply the tag, except for stack traces, which go
 * out at warning level under KsAdSDK.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

public final class KsLogger {
    private static final String TAG = "KsAdSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable th) {
        Log.w(TAG, Log.getStackTraceString(th));
    }
}
