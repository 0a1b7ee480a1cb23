/*
 * Moves work onto the main thread, either at once or through a Handler on the main looper.
 */
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class UiThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread: runs inline, synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, Object token, long delayMillis) {
        // Always posts, even on the main thread with no delay. The time uses uptimeMillis, so time
        // spent in deep sleep doesn't count toward the delay.
        new Handler(Looper.getMainLooper()).postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
