/*
 * Receives ScrollMonitor's motion strength, then the end of that motion.
 */
package com.kwad.sdk.core.monitor;

public interface ScrollStateListener {
    void onScroll(double offset);

    void onScrollEnd();
}
