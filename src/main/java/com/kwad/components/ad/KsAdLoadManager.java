/*
 * Sends an ad request as JSON over HTTP on one background thread and reports the outcome to the
 * request's listener. loadAd checks the intercepted flag first and answers on the calling thread;
 * otherwise it queues a task on mExecutor, so requests run one at a time in the order they were
 * submitted. The task serializes params.impInfo, POSTs it to the URL held in the
 * AD_SERVER_PROPERTY system property, parses the reply into AdResultData and maps each kind of
 * failure to an ErrorCode. Callbacks on that path run on the executor thread, not on the caller's.
 */
package com.kwad.components.ad;

import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.request.model.AdRequestParams;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ErrorCode;
import com.kwad.sdk.core.response.model.AdResultData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class KsAdLoadManager {
    // The ad server's URL, e.g. http://127.0.0.1:8080/ (no address is built in).
    public static final String AD_SERVER_PROPERTY = "kwad.ad.server";
    /**
     * One shared instance, so every caller feeds the same executor queue.
     */
    private static final KsAdLoadManager INSTANCE = new KsAdLoadManager();

    /**
     * A single worker thread means a slow server delays every request queued behind it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * A copy-on-write list, so addLoadedAds can be called from any thread without locking.
     */
    private final List<Object> mLoadedAds = new CopyOnWriteArrayList<>();

    public static KsAdLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Appends in the list's order and keeps duplicates.
     */
    public void addLoadedAds(List<?> ads) {
        mLoadedAds.addAll(ads);
    }

    public void loadAd(final AdRequestParams params) {
        final AdRequestListener listener = params.listener;
        // An intercepted load never reaches the network, and its error is delivered synchronously,
        // before loadAd returns.
        if (params.intercepted) {
            listener.onError(ErrorCode.LOAD_INTERCEPTED.errorCode, ErrorCode.LOAD_INTERCEPTED.msg);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh object is built per request because parseJson appends templates and
                // never clears them.
                AdResultData adResultData = new AdResultData();
                try {
                    // toJson throws JSONException before any network call, so a bad scene reports
                    // PARSE_ERROR, while every failure inside post reports NETWORK_ERROR.
                    adResultData.parseJson(new JSONObject(post(params.impInfo.toJson().toString())));
                } catch (IOException e) {
                    // This also covers a missing property, a malformed URL (MalformedURLException
                    // is an IOException) and an HTTP error status.
                    KsLogger.printStackTrace(e);
                    listener.onError(ErrorCode.NETWORK_ERROR.errorCode, ErrorCode.NETWORK_ERROR.msg);
                    return;
                } catch (JSONException e) {
                    KsLogger.printStackTrace(e);
                    listener.onError(ErrorCode.PARSE_ERROR.errorCode, ErrorCode.PARSE_ERROR.msg);
                    return;
                }
                // Only result 1 counts as success; any other value is passed through with the
                // server's errorMsg, e.g. result 5 with "refused" gives onError(5, "refused").
                if (adResultData.result != 1) {
                    listener.onError(adResultData.result, adResultData.errorMsg);
                } else if (adResultData.isAdResultDataEmpty()) {
                    listener.onError(ErrorCode.DATA_EMPTY.errorCode, ErrorCode.DATA_EMPTY.msg);
                } else {
                    listener.onSuccess(adResultData);
                }
            }
        });
    }

    private static String post(String body) throws IOException {
        // The property is read on each call, so changing it affects the next request.
        String server = System.getProperty(AD_SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("no ad server set in " + AD_SERVER_PROPERTY);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
        try {
            // Asking for output makes HttpURLConnection send a POST instead of a GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The request body is closed before the response is read, which completes the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here for a 4xx or 5xx status, which loadAd
            // reports as NETWORK_ERROR.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and on failure, so the connection is always released.
            connection.disconnect();
        }
    }
}
