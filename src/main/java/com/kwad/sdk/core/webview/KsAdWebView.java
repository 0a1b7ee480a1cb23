/*
 * WebView subclass built from a context alone. It nests the callback interfaces for downloads,
 * page progress with HTTP errors, rendering and url interception.
 */
package com.kwad.sdk.core.webview;

import android.content.Context;
import android.webkit.WebView;

public class KsAdWebView extends WebView {
    public KsAdWebView(Context context) {
        super(context);
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailed();
    }

    public interface PageListener {
        void onPageStart();

        void onPageFinished();

        void onReceivedHttpError(int errorCode, String description, String failingUrl);
    }

    public interface RenderListener {
    }

    public interface UrlInterceptor {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }
}
