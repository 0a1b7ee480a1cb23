/*
 * Supplies the application context from ContextFinder, or null when none is found.
 */
package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.utils.ContextFinder;

public final class ServiceProvider {
    public static Context getContext() {
        Context context = ContextFinder.findContext();
        return context == null ? null : context.getApplicationContext();
    }
}
