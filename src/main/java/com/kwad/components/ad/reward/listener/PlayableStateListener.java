/*
 * Callbacks fanned out by PlayableStateDispatcher; the extra info may be null.
 */
package com.kwad.components.ad.reward.listener;

import androidx.annotation.Nullable;

import com.kwad.components.core.playable.PlayableSource;

public interface PlayableStateListener {
    void onPlayableShown();

    void onPlayableHidden();

    void onPlayableRequested(PlayableSource source, @Nullable PlayableExtra info);
}
