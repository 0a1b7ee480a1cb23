/*
 * Robolectric tests of NativeAdLoader, against a local stub server and against raw response
 * strings. Answer records whichever callback arrives. The scene-based load polls up to 500 times
 * at 10 ms, about 5 s, and idles the main looper each time so anything queued there runs. The
 * server URL is set through KsAdLoadManager's system property and the intercept mode through
 * default shared preferences, the same values the production code reads.
 */
package com.kwad.components.ad.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.network.ErrorCode;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.stub.StubAdServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private static final class Answer implements KsLoadManager.NativeAdListener {
        List<?> ads;
        /**
         * An Integer, so null means no error arrived, distinct from a code of 0.
         */
        Integer code;
        String msg;

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onNativeAdLoad(List<?> adList) {
            ads = adList;
        }
    }

    private static Answer load(KsScene scene) throws InterruptedException {
        Answer answer = new Answer();
        NativeAdLoader.loadNativeAd(scene, answer);
        // Stops at the first callback of either kind, or when the tries run out.
        for (int i = 0; i < 500 && answer.ads == null && answer.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    /**
     * No waiting: the string path must answer before loadNativeAd returns.
     */
    private static Answer load(String json) {
        Answer answer = new Answer();
        NativeAdLoader.loadNativeAd(json, answer);
        return answer;
    }

    private static void setInterceptMode(int mode) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("interceptMode", mode).commit();
    }

    @Test
    public void loadsAdsFromServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        HttpServer server = StubAdServer.start(0);
        System.setProperty(KsAdLoadManager.AD_SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Answer answer = load(new KsScene(7, 2));
            assertEquals(2, answer.ads.size());
            // Checks the second ad: posId 7 at index 1 gives "tk_7_1", and the scene must carry
            // posId 7 and adStyle 10000.
            AdTemplate adTemplate = ((NativeAdImpl) answer.ads.get(1)).mAdTemplate;
            assertEquals("tk_7_1", adTemplate.tkTemplateId);
            assertEquals(7, adTemplate.mAdScene.posId);
            assertEquals(10000, adTemplate.mAdScene.adStyle);

            // posId 0 makes the stub answer with BAD_SLOT as its result, which is passed through
            // as the error code.
            assertEquals(StubAdServer.BAD_SLOT, (int) load(new KsScene(0, 1)).code);
            // Stopping the server first shows the intercepted load needs no network; mode 2 is
            // nonzero.
            server.stop(0);
            setInterceptMode(2);
            assertEquals(ErrorCode.LOAD_INTERCEPTED.errorCode, (int) load(new KsScene(7, 1)).code);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loadsAdsFromResponseString() throws Exception {
        Answer answer = load(StubAdServer.answer("{\"posId\":3,\"adNum\":2}"));
        assertEquals(2, answer.ads.size());
        assertEquals("tk_3_0", ((NativeAdImpl) answer.ads.get(0)).mAdTemplate.tkTemplateId);
    }

    @Test
    public void responseStringErrors() {
        // An empty string counts as no data, not as a parse error.
        assertError(load(""), ErrorCode.DATA_EMPTY.errorCode, ErrorCode.DATA_EMPTY.msg);
        assertError(load("{\"result\":5,\"errorMsg\":\"refused\"}"), 5, "refused");
        assertError(load("{\"result\":1,\"adTemplateList\":[]}"), ErrorCode.DATA_EMPTY.errorCode, ErrorCode.DATA_EMPTY.msg);
        assertError(load("{\"result\":1,\"testErrorMsg\":\"test\"}"), ErrorCode.DATA_EMPTY.errorCode, "test");
        assertError(load("not json"), ErrorCode.PARSE_ERROR.errorCode, ErrorCode.PARSE_ERROR.msg);

        // Mode 1 intercepts the string path too, and there neither callback fires.
        setInterceptMode(1);
        Answer answer = load("");
        assertFalse(answer.code != null || answer.ads != null);
    }

    private static void assertError(Answer answer, int code, String msg) {
        assertEquals(code, (int) answer.code);
        assertEquals(msg, answer.msg);
    }
}
