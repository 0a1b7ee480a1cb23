/*
 * Decides whether an ad load is blocked, from the intercept mode stored in the config. Every call
 * rereads the preference.
 */
package com.kwad.components.core.control;

import com.kwad.sdk.core.config.AdConfigManager;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.internal.api.SceneImpl;

public final class AdLoadInterceptor {
    private static final AdLoadInterceptor INSTANCE = new AdLoadInterceptor();

    public static AdLoadInterceptor getInstance() {
        return INSTANCE;
    }

    public int getInterceptMode() {
        return AdConfigManager.getInterceptMode();
    }

    /**
     * Only the mode decides: 1 or 2 returns true and logs a warning naming the method; 0 returns
     * false without logging.
     */
    public boolean shouldIntercept(SceneImpl scene, String method) {
        boolean intercept = getInterceptMode() != 0;
        if (intercept) {
            KsLogger.w("AdLoadInterceptor", "intercepted " + method);
        }
        return intercept;
    }
}
