/*
 * Robolectric test of TKFullCardPresenter on a real inflated layout. It idles the main looper so
 * the posted render runs, then checks the card and its reactions to PlayableStateDispatcher
 * events. A valid template id must add one child, set hasTkFullCard, hide the container while a
 * playable is shown and show it again once hidden; after unbind, events must be ignored. An empty
 * id must leave the container GONE and the flag false.
 */
package com.kwad.components.ad.fullscreen.tachikoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.PlayableStateDispatcher;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TKFullCardPresenterTest {
    private static FrameLayout bind(String tkTemplateId, RewardCallerContext callerContext, TKFullCardPresenter presenter) {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ksad_tk_full_card, null);
        callerContext.mAdTemplate = new AdTemplate();
        callerContext.mAdTemplate.tkTemplateId = tkTemplateId;
        presenter.create(root);
        presenter.bind(callerContext);
        // The render is posted to the main looper by BaseTKCardPresenter, so nothing is rendered
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(R.id.ksad_js_full_card);
    }

    @Test
    public void rendersCardAndFollowsPlayable() {
        RewardCallerContext callerContext = new RewardCallerContext();
        TKFullCardPresenter presenter = new TKFullCardPresenter();
        FrameLayout container = bind("tk_1", callerContext, presenter);
        assertTrue(callerContext.hasTkFullCard);
        assertEquals(1, container.getChildCount());
        PlayableStateDispatcher.getInstance().notifyShown();
        assertEquals(View.INVISIBLE, container.getVisibility());
        PlayableStateDispatcher.getInstance().notifyHidden();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The dispatcher is a process-wide singleton, so unbind has to deregister; the next assert
        // proves the container no longer reacts.
        presenter.unbind();
        PlayableStateDispatcher.getInstance().notifyShown();
        assertEquals(View.VISIBLE, container.getVisibility());

        RewardCallerContext failing = new RewardCallerContext();
        // An empty template id is the failing case.
        FrameLayout empty = bind("", failing, new TKFullCardPresenter());
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(failing.hasTkFullCard);
    }
}
