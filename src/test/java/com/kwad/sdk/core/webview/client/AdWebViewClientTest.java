/*
 * Drives AdWebViewClient directly through its WebViewClient callbacks with a ClientConfig. It
 * checks that page events reach the PageListener in order, that URL loading is overridden by the
 * interceptor or by the timeout rule, and that log params carry scene and report flag. It also
 * checks that handleApkDownload starts an app able to view a market url and reports failure or
 * success. Listener calls pile up in the shared events list and are compared as one string.
 */
package com.kwad.sdk.core.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.kwad.sdk.core.webview.KsAdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {
    /**
     * Robolectric application shared by both tests as the context and package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void pageEventsAndUrlLoading() {
        AdWebViewClient.ClientConfig config = new AdWebViewClient.ClientConfig(app)
                .setPageListener(new KsAdWebView.PageListener() {
                    @Override
                    public void onPageStart() {
                        events.add("start");
                    }

                    @Override
                    public void onPageFinished() {
                        events.add("finished");
                    }

                    @Override
                    public void onReceivedHttpError(int errorCode, String description, String failingUrl) {
                        events.add(errorCode + " " + description + " " + failingUrl);
                    }
                })
                .setUrlInterceptor((webView, url) -> url.endsWith("/intercepted"));
        AdWebViewClient client = new AdWebViewClient();
        client.setClientConfig(config);
        WebView webView = new WebView(app);
        client.onPageStarted(webView, "https://ad/", null);
        client.onPageFinished(webView, "https://ad/");
        // The legacy error callback is expected to reach onReceivedHttpError as "code description
        // url".
        client.onReceivedError(webView, -2, "offline", "https://ad/");
        assertEquals("[start, finished, -2 offline https://ad/]", events.toString());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://ad/intercepted"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://ad/page"));
        // With timeout enabled and a last load time of 0, far in the past, a plain url is
        // overridden.
        config.enableTimeout(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://ad/page"));
        // A last load time of now keeps the same url from being overridden.
        config.setLastLoadTime(System.currentTimeMillis());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://ad/page"));
        config.setLastLoadTime(0);
        // With timeout off, even a last load time of 0 leaves loading to the WebView.
        config.enableTimeout(false);
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://ad/page"));

        // setScene returns the config for chaining, and reportFlag stays 0 until report is
        // enabled.
        assertEquals(0, config.setScene(3).buildLogParams().reportFlag);
        // Settings persist across buildLogParams calls: scene 3 is still there after enableReport.
        assertEquals(3, config.enableReport(true).buildLogParams().scene);
        assertEquals(1, config.buildLogParams().reportFlag);
    }

    @Test
    public void apkDownloadGoesToAnAppThatCanOpenIt() {
        String url = "market://details?id=com.game";
        AdWebViewClient.ClientConfig config = new AdWebViewClient.ClientConfig(app).setDownloadListener(new KsAdWebView.DownloadListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        // No activity resolves the intent yet, so the call returns 0 and the listener gets
        // onFailed.
        assertEquals(0, AdWebViewClient.handleApkDownload(config, url));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store";
        store.activityInfo.name = "com.store.Details";
        // Registers an app that answers ACTION_VIEW for this exact Uri, so the next call can
        // resolve it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
        assertEquals(1, AdWebViewClient.handleApkDownload(config, url));
        assertEquals("[failed, success]", events.toString());
        // The started intent carries the market url as its data.
        assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
