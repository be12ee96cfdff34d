// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.subsciber;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a request's Observable that receives every failure as an ApiException.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
