/*
 * WebViewClient base holding a unique id and a hybrid-load flag for subclasses; the setter is
 * final.
 */
package com.kwad.sdk.core.webview.client;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    protected String mUniqueId;
    protected boolean mNeedHybridLoad;

    public final void setNeedHybridLoad(boolean needHybridLoad) {
        this.mNeedHybridLoad = needHybridLoad;
    }
}
