/*
 * Fixed set of SDK error codes with messages, 40001 to 40004. The private constructor means no
 * other instances exist, so identity comparison is safe.
 */
package com.kwad.sdk.core.network;

public final class ErrorCode {
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(40001, "network error");
    public static final ErrorCode PARSE_ERROR = new ErrorCode(40002, "data parse error");
    public static final ErrorCode DATA_EMPTY = new ErrorCode(40003, "no ad data");
    public static final ErrorCode LOAD_INTERCEPTED = new ErrorCode(40004, "ad load intercepted");

    public final int errorCode;
    public final String msg;

    private ErrorCode(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
