/*
 * State handed to presenters on bind: the current ad template.
 */
package com.kwad.sdk.mvp;

import com.kwad.sdk.core.response.model.AdTemplate;

public class BaseCallerContext {
    public AdTemplate mAdTemplate;
}
