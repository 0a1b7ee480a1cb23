// Stand-in for the TK card renderer, which this project doesn't hold: it renders no template,
// it puts a plain placeholder view into the container, or fails for an empty template id.
package com.kwad.components.core.webview.tachikoma;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public final class TKEngine {
    // Null when rendered, else why it failed.
    public static TKRenderFailReason render(String templateId, String scene, ViewGroup container) {
        if (TextUtils.isEmpty(templateId)) {
            return new TKRenderFailReason("empty template id");
        }
        View placeholder = new View(container.getContext());
        placeholder.setBackgroundColor(Color.DKGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return null;
    }
}
