/*
 * Public API holding the native ad load callback: a list or an error.
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<?> adList);
    }
}
