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
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwad.sdk.utils.VisibilityUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewVisibilityManager {

    private CopyOnWriteArrayList<TrackedView> trackedViews = new CopyOnWriteArrayList<>();
    private int screenHeight;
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
        scrollMonitor.updateThreshold(visibilityPercent);
        scrollMonitor.startMonitoring(context);
    }

    private void notifyClosestView(double offset) {
        CopyOnWriteArrayList<TrackedView> views = trackedViews;
        final int visibilityPercent = (int) (100 * AdConfigManager.getVisibleAreaRatio());

        if (views.isEmpty()) {
            return;
        }
        int minDistance = Integer.MAX_VALUE;
        TrackedView closest = null;
        TrackedView closestTwo = null;

        for (TrackedView part : views) {
            WeakReference<View> partViewRef = part.viewRef;
            if (partViewRef == null || partViewRef.get() == null) {
                continue;
            }
            Rect viewRect = new Rect();
            if (partViewRef.get().getGlobalVisibleRect(viewRect)
                    && VisibilityUtils.isViewVisible(partViewRef.get(), visibilityPercent)) {
                int centerY = screenHeight / 2;
                int distance = Math.min(Math.abs(viewRect.top - centerY), Math.abs(viewRect.bottom - centerY));
                if (distance < minDistance) {
                    minDistance = distance;
                    closest = part;
                    closestTwo = null;
                } else if (distance == minDistance) {
                    closestTwo = part;
                }
            }
        }
        if (closest != null) {
            if (closestTwo != null) {
                Rect closestRect = new Rect();
                closest.viewRef.get().getGlobalVisibleRect(closestRect);

                Rect closestTwoRect = new Rect();
                closestTwo.viewRef.get().getGlobalVisibleRect(closestTwoRect);

                if (closestRect.top < closestTwoRect.top) {
                    closest = closestTwo;
                }
            }
            closest.listener.onScrolled(offset);
        }
    }

    public final void register(float visibilityPercent, View view, ScrollCallback listener) {
        if (view == null || view.getContext() == null) {
            return;
        }
        if (scrollMonitor == null) {
            screenHeight = com.kwad.sdk.display.utils.ScreenUtils.getScreenHeight(view.getContext());
            init(visibilityPercent, view.getContext());
        }

        TrackedView partViewHolder = new TrackedView(listener, view);
        trackedViews.add(partViewHolder);
    }

    public final void unregister(ScrollCallback listener) {
        for (TrackedView viewHolder : trackedViews) {
            if (viewHolder.listener == listener) {
                trackedViews.remove(viewHolder);
            }
        }
        KsLogger.d(EncodedStrings.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 208) + trackedViews.size());
    }



    public static final class TrackedView {
        private final WeakReference<View> viewRef;
        private final ScrollCallback listener;

        public TrackedView(ScrollCallback listener, View view) {
            this.viewRef = new WeakReference<>(view);
            this.listener = listener;
        }
    }
}
