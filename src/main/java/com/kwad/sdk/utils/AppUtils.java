/*
 * Reads a string from the default preferences, or null when the key is absent.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppUtils {
    public static String readString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
