/*
 * Writes a Tk render failure as one warning line under the RewardMonitor tag.
 */
package com.kwad.components.ad.reward.monitor;

import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;

// Logs what it reports: the ad service's report endpoint is not part of this project.
public final class RewardMonitor {
    /**
     * Dereferences both arguments, so a null for either throws NullPointerException.
     */
    public static void reportTkRenderFail(AdTemplate adTemplate, TKRenderFailReason reason) {
        KsLogger.w("RewardMonitor", "tk render fail " + adTemplate.tkTemplateId + ": " + reason.msg);
    }
}
