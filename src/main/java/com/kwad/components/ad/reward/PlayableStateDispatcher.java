/*
 * Fans playable shown, hidden and requested events out to every registered PlayableStateListener,
 * through one process-wide instance. The copy-on-write list lets a listener add or remove itself
 * during a notify: the loop walks a snapshot, so the change applies from the next event. Listeners
 * run on the caller's thread, in the order they were added, and one added twice is called twice.
 */
package com.kwad.components.ad.reward;

import com.kwad.components.ad.reward.listener.PlayableExtra;
import com.kwad.components.ad.reward.listener.PlayableStateListener;
import com.kwad.components.core.playable.PlayableSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayableStateDispatcher {
    private static final PlayableStateDispatcher INSTANCE = new PlayableStateDispatcher();
    private final List<PlayableStateListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayableStateDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(PlayableStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayableStateListener listener) {
        // Removes only the first matching registration.
        listeners.remove(listener);
    }

    public void notifyShown() {
        for (PlayableStateListener listener : listeners) {
            listener.onPlayableShown();
        }
    }

    public void notifyHidden() {
        for (PlayableStateListener listener : listeners) {
            listener.onPlayableHidden();
        }
    }

    public void notifyRequested(PlayableSource source, PlayableExtra extra) {
        for (PlayableStateListener listener : listeners) {
            listener.onPlayableRequested(source, extra);
        }
    }
}
