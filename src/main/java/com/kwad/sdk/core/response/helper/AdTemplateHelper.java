/*
 * Marks an ad template as prepared by setting its flag.
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdTemplateHelper {
    public static void prepare(AdTemplate adTemplate) {
        adTemplate.mPrepared = true;
    }
}
