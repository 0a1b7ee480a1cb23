/*
 * Argument guards that throw NullPointerException for null and IllegalArgumentException for a null
 * or empty string, without messages.
 */
package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class ParamChecks {
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Stops at the first null; a null array itself also throws.
     */
    public static void checkNotNulls(Object... objs) {
        for (Object obj : objs) {
            checkNotNull(obj);
        }
    }

    public static void checkString(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException();
        }
    }
}
