// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A failed request: the envelope's code and msg when the server answered with a code other than 0,
 * the HTTP status and reason for an answer that is not an envelope, otherwise one of the codes below.
 */
public class ApiException extends Exception {
    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int TIMEOUT_ERROR = 1003;
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Turns any failure of a request into an ApiException. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        ApiException ex;
        if (e instanceof InterruptedIOException) {
            ex = new ApiException(TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof IOException) {
            ex = new ApiException(NETWORK_ERROR, "网络连接失败");
        } else if (e instanceof JsonParseException) {
            ex = new ApiException(PARSE_ERROR, "数据解析错误");
        } else {
            ex = new ApiException(UNKNOWN, "未知错误");
        }
        ex.initCause(e);
        return ex;
    }
}
