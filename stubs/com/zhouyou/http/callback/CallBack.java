// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Receives a request's outcome on the main thread: onStart, then onSuccess with the envelope's data
 * parsed into T (the type argument the subclass gives) and onCompleted, or onError.
 */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
