/*
 * Runnable whose run calls doTask and logs any Throwable instead of letting it propagate.
 */
package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.KsLogger;

public abstract class SafeRunnable implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable th) {
            KsLogger.printStackTrace(th);
        }
    }
}
