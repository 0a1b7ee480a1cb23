/*
 * Immutable bundle of what an ad request needs: the impression info to send, whether the load was
 * intercepted, and the listener that gets the result. It is made only through Builder, whose
 * setters chain; fields left unset stay null or false.
 */
package com.kwad.components.core.request.model;

import com.kwad.components.core.request.AdRequestListener;

public final class AdRequestParams {
    public final ImpInfo impInfo;
    public final boolean intercepted;
    public final AdRequestListener listener;

    /**
     * Copies the builder's values at build time, so later builder changes don't reach params
     * already built.
     */
    private AdRequestParams(Builder builder) {
        impInfo = builder.impInfo;
        intercepted = builder.intercepted;
        listener = builder.listener;
    }

    public static final class Builder {
        private ImpInfo impInfo;
        private boolean intercepted;
        private AdRequestListener listener;

        public Builder setImpInfo(ImpInfo impInfo) {
            this.impInfo = impInfo;
            return this;
        }

        public Builder setIntercepted(boolean intercepted) {
            this.intercepted = intercepted;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Performs no checks, and each call makes a new, independent instance.
         */
        public AdRequestParams build() {
            return new AdRequestParams(this);
        }
    }
}
