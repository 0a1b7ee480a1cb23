/*
 * Reward-flow caller context that adds the hasTkFullCard flag.
 */
package com.kwad.components.ad.reward;

import com.kwad.sdk.mvp.BaseCallerContext;

public class RewardCallerContext extends BaseCallerContext {
    public boolean hasTkFullCard;
}
