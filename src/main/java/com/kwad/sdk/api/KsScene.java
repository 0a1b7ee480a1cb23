/*
 * Immutable ad slot request: a position id and an ad count.
 */
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;
    public final int adNum;

    public KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }
}
