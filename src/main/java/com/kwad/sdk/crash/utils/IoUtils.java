/*
 * Closes a Closeable, ignoring null and any Exception thrown on close.
 */
package com.kwad.sdk.crash.utils;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
