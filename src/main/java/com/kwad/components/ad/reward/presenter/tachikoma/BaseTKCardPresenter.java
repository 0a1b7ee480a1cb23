/*
 * Base presenter that renders a Tk card into a container supplied by the subclass. On bind it
 * caches the caller context's ad template, then posts a task to the main looper that calls
 * TKEngine.render with the subclass's template id, scene and container. A non-null result means
 * failure and goes to onTkRenderFail, which subclasses may override. Rendering therefore happens
 * after bind returns, never inside it.
 */
package com.kwad.components.ad.reward.presenter.tachikoma;

import android.widget.FrameLayout;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.core.webview.tachikoma.TKEngine;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;

public abstract class BaseTKCardPresenter extends Presenter<RewardCallerContext> {
    protected AdTemplate mAdTemplate;

    public abstract FrameLayout getTKContainer();

    public abstract String getTKReaderScene();

    public abstract String getTkTemplateId();

    /**
     * The default only logs; subclasses override it to react, for example by changing the
     * container.
     */
    public void onTkRenderFail(TKRenderFailReason reason) {
        KsLogger.w("BaseTKCardPresenter", "render failed: " + reason.msg);
    }

    @Override
    public void onBindPresenter() {
        super.onBindPresenter();
        // Set before the task is posted, so the subclass getters that the task calls can already
        // read mAdTemplate.
        mAdTemplate = callerContext.mAdTemplate;
        // A zero delay still queues the task behind the messages already pending on the main
        // thread, and SafeRunnable logs any exception from render instead of crashing the looper.
        UiThreadUtils.runOnUiThreadDelay(new SafeRunnable() {
            @Override
            public void doTask() {
                TKRenderFailReason reason = TKEngine.render(getTkTemplateId(), getTKReaderScene(), getTKContainer());
                if (reason != null) {
                    onTkRenderFail(reason);
                }
            }
        }, null, 0);
    }
}
