/*
 * Empty final type that goes with playable request events.
 */
package com.kwad.components.ad.reward.listener;

public final class PlayableExtra {
}
