/*
 * Wraps one ad template in a field readable within this package.
 */
package com.kwad.components.ad.visibility;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class NativeAdImpl {
    final AdTemplate mAdTemplate;

    public NativeAdImpl(AdTemplate adTemplate) {
        this.mAdTemplate = adTemplate;
    }
}
