/*
 * Reads ad settings from the app's default SharedPreferences on each call, through the context
 * ServiceProvider supplies, so a value written earlier is seen at once.
 */
package com.kwad.sdk.core.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.kwad.sdk.service.ServiceProvider;

public final class AdConfigManager {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ServiceProvider.getContext());
    }

    /**
     * Falls back to 0.5 when nothing is stored.
     */
    public static float getVisibleAreaRatio() {
        return prefs().getFloat("visibleAreaRatio", 0.5f);
    }

    /**
     * Falls back to 0, which AdLoadInterceptor treats as not intercepting.
     */
    public static int getInterceptMode() {
        return prefs().getInt("interceptMode", 0);
    }
}
