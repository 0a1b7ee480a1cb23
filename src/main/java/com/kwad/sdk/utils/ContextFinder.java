/*
 * Finds the running Application by reflection. Any failure is logged and gives null.
 */
package com.kwad.sdk.utils;

import android.content.Context;

import com.kwad.sdk.core.log.KsLogger;

public final class ContextFinder {
    // The running Application, asked of the process's ActivityThread.
    public static Context findContext() {
        try {
            // The static method is invoked with a null receiver; a null result is returned as it
            // is.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
            return null;
        }
    }
}
