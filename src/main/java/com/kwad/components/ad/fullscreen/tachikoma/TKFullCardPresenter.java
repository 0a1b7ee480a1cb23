/*
 * Presenter that provides the FrameLayout hosting a TK-rendered full-screen card, records in the
 * shared callerContext whether that card exists, and hides the container while a playable is on
 * screen. onCreate looks up the container, and onBindPresenter then sets hasTkFullCard and
 * subscribes to the process-wide PlayableStateDispatcher. A render failure or onUnbind removes the
 * subscription; a failure also clears the flag and collapses the container. The listener
 * dereferences container, so onCreate must have run before any playable event arrives.
 */
package com.kwad.components.ad.fullscreen.tachikoma;

import protector.strings.runtime.codec.text.EncodedStrings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.PlayableStateDispatcher;
import com.kwad.components.ad.reward.listener.PlayableExtra;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.presenter.tachikoma.BaseTKCardPresenter;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.sdk.core.response.helper.TemplateInfoHelper;
import com.kwad.sdk.R;

public final class TKFullCardPresenter extends BaseTKCardPresenter {
    private FrameLayout container;

    /**
     * Uses INVISIBLE while a playable is shown so the card keeps its layout space and can reappear
     * in place; GONE is used only for a failed render.
     */
    private PlayableStateListener playableListener = new PlayableStateListener() {
        @Override
        public final void onPlayableHidden() {
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPlayableShown() {
            container.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onPlayableRequested(PlayableSource source, @Nullable PlayableExtra info) {

        }
    };

    @Override
    public final void onTkRenderFail(TKRenderFailReason reason) {
        super.onTkRenderFail(reason);
        RewardMonitor.reportTkRenderFail(mAdTemplate, reason);
        // GONE removes the card from layout, clearing the flag tells the rest of the caller
        // context that no TK full card exists, and dropping the listener stops a later
        // onPlayableHidden from making the failed container visible again.
        container.setVisibility(View.GONE);
        callerContext.hasTkFullCard = false;
        PlayableStateDispatcher.getInstance().removeListener(playableListener);
    }

    @Override
    public final void onBindPresenter() {
        super.onBindPresenter();
        // The flag is set before the listener is added, so it is already true by the time any
        // playable callback reaches this presenter.
        callerContext.hasTkFullCard = true;
        PlayableStateDispatcher.getInstance().addListener(playableListener);
    }

    @Override
    public final FrameLayout getTKContainer() {
        // Returns null if called before onCreate has looked the view up.
        return container;
    }

    @Override
    public final String getTKReaderScene() {
        return EncodedStrings.decode(new byte[]{}, 91);
    }

    @Override
    public final String getTkTemplateId() {
        // Reads the template from callerContext, while the failure report uses the presenter's own
        // mAdTemplate field.
        return TemplateInfoHelper.getTkTemplateId(callerContext.mAdTemplate);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        container = (FrameLayout) findViewById(R.id.ksad_js_full_card);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        PlayableStateDispatcher.getInstance().removeListener(playableListener);
    }
}
