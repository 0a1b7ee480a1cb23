/*
 * Tests whether a view is shown and covers enough of the screen.
 */
package com.kwad.sdk.utils;

import android.graphics.Rect;
import android.view.View;

public final class VisibilityUtils {
    // Shown, and at least percent of its area on screen.
    public static boolean isViewVisible(View view, int percent) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        // Longs avoid overflow. Example: a 100x200 view with 100x100 visible at 50% gives
        // 1,000,000 ≥ 1,000,000, so true; an area of zero is always false.
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }
}
