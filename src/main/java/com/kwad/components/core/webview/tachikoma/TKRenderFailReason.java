/*
 * Immutable carrier of a Tk render failure message.
 */
package com.kwad.components.core.webview.tachikoma;

public final class TKRenderFailReason {
    public final String msg;

    public TKRenderFailReason(String msg) {
        this.msg = msg;
    }
}
