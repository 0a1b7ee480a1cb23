/*
 * Reads a template's Tk template id, which is empty when the JSON lacked it.
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class TemplateInfoHelper {
    public static String getTkTemplateId(AdTemplate adTemplate) {
        return adTemplate.tkTemplateId;
    }
}
