/*
 * Mutable, chainable holder for a report's scene and flag; both start at zero.
 */
package com.kwad.sdk.core.adlog.params;

public final class AdLogParams {
    public int scene;
    public int reportFlag;

    public static AdLogParams create() {
        return new AdLogParams();
    }

    public AdLogParams setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdLogParams setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
        return this;
    }
}
