/*
 * Drives an ad WebView: it reports page lifecycle events under mUniqueId, forwards them to the
 * listeners held in ClientConfig, and decides which navigations the WebView may load itself.
 * ClientConfig is a fluent holder of flags, listeners, scene and ad template. setClientConfig
 * installs it and copies its hybrid-load flag into the base client. Navigation first passes a
 * load-window check, then the optional UrlInterceptor, then handleUrlIntent (intent launch, APK
 * download or scheme blocking), and finally the base behaviour. handleApkDownload can also be
 * called on its own with any config.
 */
package com.kwad.sdk.core.webview.client;

import support.runtime.format.impl.StringLogger;
import support.runtime.text.codec.impl.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bl.v.ByteStringDecoder;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.params.AdLogParams;
import com.kwad.sdk.core.download.helper.ApkInstallHelper;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.tracking.report.WebViewReporter;

public class AdWebViewClient extends BaseWebViewClient {
    /**
     * Stays null until setClientConfig is called; every callback checks for null before using it.
     */
    private ClientConfig clientConfig;

    public static final class ClientConfig {
        private final Context mContext;
        private boolean enableTitle = true;
        private boolean downloadEnabled = true;
        private boolean needHybridLoad = true;
        private boolean timeoutEnabled = false;
        /**
         * Window length in milliseconds for isWithinLoadWindow; it has no setter here, so it stays
         * 600.
         */
        private long expireMillis = 600;
        /**
         * Zero means no load has been recorded, which isWithinLoadWindow treats as outside the
         * window while the timeout is on.
         */
        private long lastLoadTime = 0;
        private AdTemplate mAdTemplate;
        private boolean needPreload;
        private int scene;
        /**
         * Turned into 1 or 0 by buildLogParams.
         */
        private boolean reportFlag;
        private KsAdWebView.DownloadListener downloadListener;
        private KsAdWebView.PageListener pageListener;
        private KsAdWebView.RenderListener renderListener;
        private KsAdWebView.UrlInterceptor urlInterceptor;

        private boolean isTimeoutEnabled() {
            return this.timeoutEnabled;
        }

        public final KsAdWebView.UrlInterceptor getUrlInterceptor() {
            return this.urlInterceptor;
        }

        public final boolean isDownloadEnabled() {
            return this.downloadEnabled;
        }

        public final boolean isNeedHybridLoad() {
            return this.needHybridLoad;
        }

        public final boolean isEnableTitle() {
            return this.enableTitle;
        }

        public final boolean isNeedPreload() {
            return this.needPreload;
        }

        // With the timeout enabled, only a recorded load time within expireMillis counts
        public final boolean isWithinLoadWindow() {
            if (isTimeoutEnabled()) {
                long currentTimeMillis = System.currentTimeMillis();
                long lastLoadTime = this.lastLoadTime;
                // Example: lastLoadTime 1000 and now 1500 gives 500 <= 600, so the load is inside
                // the window; at now 1700 the gap is 700, so it is outside.
                return lastLoadTime > 0 && currentTimeMillis - lastLoadTime <= this.expireMillis;
            }
            return true;
        }

        public final ClientConfig setDownloadListener(KsAdWebView.DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public final ClientConfig setUrlInterceptor(KsAdWebView.UrlInterceptor urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }

        public final void setLastLoadTime(long time) {
            this.lastLoadTime = time;
        }

        public final ClientConfig setPageListener(KsAdWebView.PageListener pageListener) {
            this.pageListener = pageListener;
            return this;
        }

        public final ClientConfig setEnableTitle(boolean enabled) {
            this.enableTitle = enabled;
            return this;
        }

        public final ClientConfig setNeedPreload(boolean enabled) {
            this.needPreload = enabled;
            return this;
        }

        public final ClientConfig enableTimeout(boolean enabled) {
            this.timeoutEnabled = enabled;
            return this;
        }

        public final ClientConfig enableReport(boolean enabled) {
            this.reportFlag = enabled;
            return this;
        }

        public final ClientConfig setDownloadEnabled(boolean enabled) {
            this.downloadEnabled = enabled;
            return this;
        }

        public final ClientConfig setRenderListener(KsAdWebView.RenderListener renderListener) {
            this.renderListener = renderListener;
            return this;
        }

        public final ClientConfig setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public final ClientConfig setAdTemplate(AdTemplate adTemplate) {
            this.mAdTemplate = adTemplate;
            return this;
        }

        public final AdTemplate getAdTemplate() {
            return this.mAdTemplate;
        }

        public final Context getContext() {
            return this.mContext;
        }

        public final KsAdWebView.PageListener getPageListener() {
            return this.pageListener;
        }

        public ClientConfig(Context context) {
            this.mContext = context;
        }

        public final KsAdWebView.DownloadListener getDownloadListener() {
            return this.downloadListener;
        }

        public final AdLogParams buildLogParams() {
            // Builds a new params object on each call from the current scene and report flag.
            return AdLogParams.create().setScene(this.scene).setReportFlag(this.reportFlag ? 1 : 0);
        }

        public final KsAdWebView.RenderListener getRenderListener() {
            return this.renderListener;
        }
    }

    /**
     * An install result of 1 means success: the listener gets onSuccess and a success is logged.
     * Any other result calls onFailed. Only -1 also logs a failure, so for example a result of 0
     * notifies the listener but reports nothing. The raw result is returned to the caller.
     */
    public static int handleApkDownload(@NonNull ClientConfig clientConfig, String url) {
        int result = ApkInstallHelper.install(clientConfig.getContext(), url);
        if (result == 1) {
            if (clientConfig.getDownloadListener() != null) {
                clientConfig.getDownloadListener().onSuccess();
            }
            AdLogReporter.reportSuccess(clientConfig.getAdTemplate(), "", 2, null);
        } else {
            if (clientConfig.getDownloadListener() != null) {
                clientConfig.getDownloadListener().onFailed();
            }
            if (result == -1) {
                AdLogReporter.reportFailure(clientConfig.getAdTemplate(), "", 2, null);
            }
        }
        return result;
    }

    private boolean handleUrlIntent(String url) {
        try {
            // URLs with either of these two prefixes return false, leaving them to the base
            // client.
            if (!url.startsWith(StringDecoder.decode(new byte[]{}, 209)) && !url.startsWith(ByteStringDecoder.decode(new byte[]{}, 19))) {
                if (!url.startsWith(StringDecoder.decode(new byte[]{}, 173)) && !url.startsWith(ByteStringDecoder.decode(new byte[]{}, 141))) {
                    // Any other URL is consumed here when downloads are enabled, even if the
                    // install fails. Otherwise it is consumed only when isInterceptedScheme
                    // matches. With no config, the method returns false.
                    if (this.clientConfig != null) {
                        if (this.clientConfig.isDownloadEnabled()) {
                            handleApkDownload(this.clientConfig, url);
                            return true;
                        } else if (isInterceptedScheme(url)) {
                            return true;
                        }
                    }
                    return false;
                }
                // URLs with these two prefixes are handed to the system as an Intent and count as
                // handled. This happens even when the config is null and no activity is started.
                Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 20), Uri.parse(url));
                if (this.clientConfig != null) {
                    this.clientConfig.getContext().startActivity(intent);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
            return false;
        }
    }

    /**
     * True for any of four fixed prefixes; null or empty input is never intercepted.
     */
    private static boolean isInterceptedScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(ByteStringDecoder.decode(new byte[]{}, 94)) || url.startsWith(StringDecoder.decode(new byte[]{}, 124)) || url.startsWith(ByteStringDecoder.decode(new byte[]{}, 219))) {
            return true;
        }
        return url.startsWith(ByteStringDecoder.decode(new byte[]{}, 180));
    }

    /**
     * mUniqueId is inherited from the base client and is the key that every WebViewReporter event
     * uses.
     */
    public final void setUniqueId(String uniqueId) {
        this.mUniqueId = uniqueId;
    }

    public final ClientConfig getClientConfig() {
        return this.clientConfig;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The load event is reported before the page listener is told, and it is reported even
        // without a config.
        WebViewReporter.reportLoadEvent(this.mUniqueId, ByteStringDecoder.decode(new byte[]{}, 40));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        WebViewReporter.reportLoadEvent(this.mUniqueId, StringDecoder.decode(new byte[]{}, 227));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onPageStart();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // The error code is logged, then the listener is notified, then the failure is reported by
        // URL and description.
        StringLogger.log(new StringBuilder(StringDecoder.decode(new byte[]{}, 70)), errorCode, ByteStringDecoder.decode(new byte[]{}, 241));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onReceivedHttpError(errorCode, description, failingUrl);
        }
        WebViewReporter.reportLoadError(failingUrl, description);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // On API 26 and later, a render process that crashed is reported as handled, which keeps
        // the app process alive. Every other case, including a render process killed for memory,
        // goes to the base class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash()) {
            return true;
        }
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    /**
     * A null argument throws at the next line, so a config cannot be cleared once set.
     */
    public final void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        setNeedHybridLoad(clientConfig.isNeedHybridLoad());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        KsLogger.w(StringDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 74) + url);
        WebViewReporter.reportLoadEvent(this.mUniqueId, ByteStringDecoder.decode(new byte[]{}, 196));
        // With no config, or a load outside the window, navigation is blocked by returning true.
        // Otherwise the checks short-circuit in order: a true from the interceptor stops
        // handleUrlIntent and the base client from running.
        if (this.clientConfig != null && this.clientConfig.isWithinLoadWindow()) {
            return (this.clientConfig.getUrlInterceptor() != null && this.clientConfig.getUrlInterceptor().shouldOverrideUrlLoading(webView, url)) || handleUrlIntent(url) || super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
}
