/*
 * Gives the screen height in pixels from the context's current display metrics.
 */
package com.kwad.sdk.display.utils;

import android.content.Context;

public final class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
