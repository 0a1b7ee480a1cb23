/*
 * Singleton that routes scroll events from one shared ScrollMonitor to a single registered view
 * per event. On each scroll it picks, among views that are still alive and visible enough, the one
 * whose top or bottom edge lies nearest the vertical screen center, and passes the offset to that
 * view's callback; resumeMonitoring is called 500 ms later. The first register call captures the
 * screen height and creates the monitor with that caller's percent, and later registrations reuse
 * it. Views are held through WeakReference, so tracking does not keep them alive and collected
 * views are skipped.
 */
package com.kwad.components.ad.visibility;

import protector.strings.runtime.codec.text.EncodedStrings;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.bl.strings.ByteStringDecoder;
import com.kwad.sdk.core.config.AdConfigManager;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.monitor.ScrollMonitor;
import com.kwad.sdk.core.monitor.ScrollStateListener;
import com.kwad.sdk.display.utils.ScreenUtils;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwad.sdk.utils.VisibilityUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewVisibilityManager {

    /**
     * A copy-on-write list lets unregister remove entries while iterating and lets a scroll pass
     * iterate safely while views register or unregister.
     */
    private CopyOnWriteArrayList<TrackedView> trackedViews = new CopyOnWriteArrayList<>();
    /**
     * Captured once, at the first successful register, and used to derive the center line for
     * every later scroll.
     */
    private int screenHeight;
    /**
     * Stays null until the first register; that null check is what triggers one-time
     * initialization.
     */
    private ScrollMonitor scrollMonitor;


    public static ViewVisibilityManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final ViewVisibilityManager INSTANCE = new ViewVisibilityManager();

        public static ViewVisibilityManager getInstance() {
            return INSTANCE;
        }
    }
    public interface ScrollCallback {
        void onScrolled(double offset);
    }


    private void init(final float visibilityPercent, Context context) {
        scrollMonitor = new ScrollMonitor(visibilityPercent);
        // Replaces the list, but register calls init before its add, so the first view still lands
        // in the new list.
        trackedViews = new CopyOnWriteArrayList<>();
        scrollMonitor.setListener(new ScrollStateListener() {
            @Override
            public final void onScrollEnd() {

            }

            @Override
            public final void onScroll(double offset) {
                if (trackedViews == null) {
                    return;
                }

                notifyClosestView(offset);
                // 加个延时再恢复监听
                UiThreadUtils.runOnUiThreadDelay(new SafeRunnable() {
                    @Override
                    public final void doTask() {
                        KsLogger.d(ByteStringDecoder.decode(new byte[]{}, 53), EncodedStrings.decode(new byte[]{}, 21));
                        scrollMonitor.resumeMonitoring();
                    }
                }, null, 500);
            }
        });
        // Applies the same percent the monitor was constructed with, before monitoring starts on
        // the given context.
        scrollMonitor.updateThreshold(visibilityPercent);
        scrollMonitor.startMonitoring(context);
    }

    private void notifyClosestView(double offset) {
        // The visibility threshold comes from config, not from the percent passed to register; a
        // ratio of 0.5 gives 50.
        final int visibilityPercent = (int) (100 * AdConfigManager.getVisibleAreaRatio());

        if (trackedViews.isEmpty()) {
            return;
        }
        // Worked case: with screenHeight 2000 the center is 1000; a view spanning 800 to 1200
        // scores min(200, 200) = 200, while one spanning 1100 to 1500 scores min(100, 500) = 100
        // and wins. Distance is measured to the nearer edge, not to the view's own center.
        int minDistance = Integer.MAX_VALUE;
        TrackedView closest = null;
        TrackedView closestTie = null;

        for (TrackedView trackedView : trackedViews) {
            WeakReference<View> viewRef = trackedView.viewRef;
            if (viewRef == null || viewRef.get() == null) {
                continue;
            }
            Rect viewRect = new Rect();
            if (viewRef.get().getGlobalVisibleRect(viewRect)
                    && VisibilityUtils.isViewVisible(viewRef.get(), visibilityPercent)) {
                int centerY = screenHeight / 2;
                int distance = Math.min(Math.abs(viewRect.top - centerY), Math.abs(viewRect.bottom - centerY));
                if (distance < minDistance) {
                    minDistance = distance;
                    closest = trackedView;
                    // A strictly smaller distance discards any earlier tie.
                    closestTie = null;
                } else if (distance == minDistance) {
                    // Only the most recent view tied at the current minimum is kept, so with three
                    // equal distances the middle one is never considered.
                    closestTie = trackedView;
                }
            }
        }
        if (closest != null) {
            if (closestTie != null) {
                Rect closestRect = new Rect();
                closest.viewRef.get().getGlobalVisibleRect(closestRect);

                Rect closestTieRect = new Rect();
                closestTie.viewRef.get().getGlobalVisibleRect(closestTieRect);

                // On a tie the view whose top is lower on screen is chosen; if both tops are
                // equal, the earlier-registered one is kept.
                if (closestRect.top < closestTieRect.top) {
                    closest = closestTie;
                }
            }
            // Exactly one callback fires per scroll event, and none fires if no tracked view
            // passes the visibility checks.
            closest.listener.onScrolled(offset);
        }
    }

    public final void register(float visibilityPercent, View view, ScrollCallback listener) {
        // A view without a context is ignored, because screen height and monitor setup both need
        // it.
        if (view == null || view.getContext() == null) {
            return;
        }
        if (scrollMonitor == null) {
            screenHeight = ScreenUtils.getScreenHeight(view.getContext());
            init(visibilityPercent, view.getContext());
        }

        // Duplicates are not checked; registering the same listener twice creates two entries.
        trackedViews.add(new TrackedView(listener, view));
    }

    public final void unregister(ScrollCallback listener) {
        for (TrackedView trackedView : trackedViews) {
            // Matches by identity, so every entry holding this listener is removed, including
            // duplicates.
            if (trackedView.listener == listener) {
                trackedViews.remove(trackedView);
            }
        }
        KsLogger.d(EncodedStrings.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 208) + trackedViews.size());
    }



    /**
     * Pairs a callback with a weakly held view; the entry stays in the list until unregister, even
     * after the view is collected.
     */
    public static final class TrackedView {
        private final WeakReference<View> viewRef;
        private final ScrollCallback listener;

        public TrackedView(ScrollCallback listener, View view) {
            this.viewRef = new WeakReference<>(view);
            this.listener = listener;
        }
    }
}
