// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.func;

/**
 * Codes the mall server puts in the envelope's code field.
 */
public class Conts {
    /** The request carried no valid token. */
    public static final int UNAUTHORIZED = 401;
    /** No account exists for the mobile number. */
    public static final int USER_NOT_EXISTS = 10001;
}
