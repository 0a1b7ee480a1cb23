/*
 * Empty final type passed as the source of a playable request.
 */
package com.kwad.components.core.playable;

public final class PlayableSource {
}
