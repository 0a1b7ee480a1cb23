/*
 * Receives one ad request's outcome: non-null parsed data, or a code and a message.
 */
package com.kwad.components.core.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.AdResultData;

public interface AdRequestListener {
    void onSuccess(@NonNull AdResultData adResultData);

    void onError(int code, String msg);
}
