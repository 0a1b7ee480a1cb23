/*
 * Delivers native ads to a KsLoadManager.NativeAdListener by two routes, and every shown listener
 * call except the JSON parse failure is posted to the UI thread. The scene overload reports load
 * start, asks AdLoadInterceptor for an intercept flag, tags the scene with ad style 10000, and
 * sends a request through KsAdLoadManager. Its success callback wraps each non-null AdTemplate in
 * NativeAdImpl, stamps it with the scene, registers the list as loaded and hands it to the
 * listener. The string overload skips the network and parses a ready JSON result, mapping empty
 * input, a non-1 result, empty data and JSON errors to onError codes.
 */
package com.kwad.components.ad.visibility;

import protector.strings.runtime.codec.text.EncodedStrings;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bl.strings.ByteStringDecoder;
import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.control.AdLoadInterceptor;
import com.kwad.components.core.extension.api.service.ExtensionComponent;
import com.kwad.components.core.request.AdRequestListener;
import com.kwad.components.core.request.model.AdRequestParams;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.commercial.load.AdLoadMonitor;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ErrorCode;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.UiThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdLoader {
    public static void loadNativeAd(KsScene scene, @NonNull final KsLoadManager.NativeAdListener adListener) {
        final SceneImpl sceneImpl = SceneImpl.convert(scene);
        AdLoadMonitor.reportLoadStart(sceneImpl);
        // The intercept decision is only passed into the request as a flag here; unlike the string
        // overload, this path does not return early.
        boolean intercepted = AdLoadInterceptor.getInstance().shouldIntercept(sceneImpl, ByteStringDecoder.decode(new byte[]{}, 115));
        // Set before ImpInfo is built from the scene, so the request is created from a scene that
        // already carries style 10000.
        sceneImpl.setAdStyle(10000);
        KsAdLoadManager.getInstance().loadAd(new AdRequestParams.Builder().setImpInfo(new ImpInfo(sceneImpl)).setIntercepted(intercepted)
                .setListener(new AdRequestListener() {
                    @Override
                    public final void onSuccess(@NonNull AdResultData adResultData) {
                        final List<NativeAdImpl> nativeAdList = new ArrayList<>();
                        List<AdTemplate> list = adResultData.getAdTemplateList();
                        // Reports the raw list size, nulls included, so it can exceed what is
                        // delivered: three templates with one null report 3 while the listener
                        // receives 2.
                        AdLoadMonitor.reportAdCount(sceneImpl, list.size());
                        for (AdTemplate adTemplate : list) {
                            if (null != adTemplate) {
                                // Stamping the scene onto each template is done only on this path;
                                // the JSON overload leaves mAdScene as parsed.
                                adTemplate.mAdScene = sceneImpl;
                                nativeAdList.add(new NativeAdImpl(adTemplate));
                            }
                        }
                        // The list is built on the callback thread and handed over only inside the
                        // posted task; addLoadedAds runs first so the ads are registered before
                        // the listener can use them.
                        UiThreadUtils.runOnUiThread(new SafeRunnable() {
                            @Override
                            public final void doTask() {
                                KsAdLoadManager.getInstance().addLoadedAds(nativeAdList);
                                adListener.onNativeAdLoad(nativeAdList);
                            }
                        });

                        // Runs after the delivery task is posted, so it may finish before or after
                        // the listener sees the ads; any exception is swallowed so it cannot turn
                        // a successful load into a failure.
                        try {
                            for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                                if (null != adTemplate) {
                                    AdTemplateHelper.prepare(adTemplate);
                                    try {
                                        if (ComponentRegistry.get(ExtensionComponent.class) != null) {
                                            ComponentRegistry.get(ExtensionComponent.class);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public final void onError(final int code, final String msg) {
                        // Failures are forwarded unchanged, code and message, after being logged
                        // on the UI thread.
                        UiThreadUtils.runOnUiThread(new SafeRunnable() {
                            @Override
                            public final void doTask() {
                                KsLogger.d(EncodedStrings.decode(new byte[]{}, 195), EncodedStrings.decode(new byte[]{}, 205)
                                        + String.format(EncodedStrings.decode(new byte[]{}, 217), code, msg));
                                adListener.onError(code, msg);
                            }
                        });
                    }
                }).build());
    }

    public static void loadNativeAd(String adResultJsonStr,
                                    @NonNull final KsLoadManager.NativeAdListener adListener) {
        // Here interception can stop the call: when shouldIntercept is true and the intercept mode
        // is 1, the method returns and the listener is never called; any other mode falls through
        // to normal parsing.
        if (AdLoadInterceptor.getInstance()
                .shouldIntercept(null, EncodedStrings.decode(new byte[]{}, 255))) {
            if (AdLoadInterceptor.getInstance().getInterceptMode() == 1) {
                return;
            }
        }

        // Null or empty input is reported as DATA_EMPTY without attempting to parse.
        if (TextUtils.isEmpty(adResultJsonStr)) {
            UiThreadUtils.runOnUiThread(new SafeRunnable() {
                @Override
                public final void doTask() {
                    KsLogger.e(EncodedStrings.decode(new byte[]{}, 202), ByteStringDecoder.decode(new byte[]{}, 112));
                    adListener.onError(ErrorCode.DATA_EMPTY.errorCode, ErrorCode.DATA_EMPTY.msg);

                }
            });
            return;
        }

        try {
            JSONObject rootObject = new JSONObject(adResultJsonStr);
            final AdResultData adResultData = new AdResultData();
            adResultData.parseJson(rootObject);
            // Only result 1 counts as success; any other value is forwarded as the error code
            // together with the parsed errorMsg.
            if (adResultData.result != 1) {
                UiThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public final void doTask() {
                        KsLogger.e(ByteStringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 31)
                                + String.format(EncodedStrings.decode(new byte[]{}, 33), adResultData.result, adResultData.errorMsg));
                        adListener.onError(adResultData.result, adResultData.errorMsg);
                    }
                });
                return;
            }

            if (!adResultData.isAdResultDataEmpty()) {
                // Unlike the request path, these ads are neither stamped with a scene, nor passed
                // to addLoadedAds, nor prepared before delivery.
                final List<NativeAdImpl> nativeAdList = new ArrayList<>();
                for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                    if (null != adTemplate) {
                        nativeAdList.add(new NativeAdImpl(adTemplate));
                    }
                }

                UiThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public final void doTask() {
                        adListener.onNativeAdLoad(nativeAdList);
                    }
                });
            } else {
                UiThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public final void doTask() {
                        // A non-empty testErrorMsg from the payload replaces the generic
                        // DATA_EMPTY message; the code stays DATA_EMPTY.
                        adListener.onError(ErrorCode.DATA_EMPTY.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? ErrorCode.DATA_EMPTY.msg : adResultData.testErrorMsg);
                    }
                });
            }
        } catch (JSONException e) {
            KsLogger.printStackTrace(e);
            // This error is delivered directly on the calling thread, not posted to the UI thread
            // as the other outcomes are.
            adListener.onError(ErrorCode.PARSE_ERROR.errorCode, ErrorCode.PARSE_ERROR.msg);
        }
    }
}
