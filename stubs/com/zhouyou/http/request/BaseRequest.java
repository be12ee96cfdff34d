// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to the base URL joined with url (an absolute url is used as it is). The answer's envelope
 * is unwrapped: code 0 gives its data, any other code an ApiException(code, msg). The network runs on
 * Schedulers.io() and the results arrive on the main thread, unless syncRequest(true).
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private boolean syncRequest;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    /** true runs the request and its callbacks on the thread that calls execute. */
    @SuppressWarnings("unchecked")
    public R syncRequest(boolean syncRequest) {
        this.syncRequest = syncRequest;
        return (R) this;
    }

    protected abstract Request build();

    /** The full URL, with the params appended as a query when withParams. */
    protected String url(boolean withParams) {
        String base = EasyHttp.getInstance().getBaseUrl();
        String full = base == null || url.startsWith("http://") || url.startsWith("https://") ? url
                : base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        String query = withParams ? params.toString() : "";
        return query.isEmpty() ? full : full + (full.contains("?") ? "&" : "?") + query;
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable execute(CallBack<T> callBack) {
        Type type = TypeToken.getParameterized(ApiResult.class, typeArgument(callBack.getClass(), CallBack.class)).getType();
        return schedule(call(type)).subscribeWith(new DisposableObserver<Object[]>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(Object[] data) {
                callBack.onSuccess((T) data[0]);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError((ApiException) e);
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        Class<?> envelope = TypeToken.get(typeArgument(proxy.getClass(), CallClazzProxy.class)).getRawType();
        Type type = TypeToken.getParameterized(ApiResult.class.isAssignableFrom(envelope) ? envelope : ApiResult.class,
                proxy.getType()).getType();
        return schedule(call(type).map(data -> (T) data[0]));
    }

    /** Maps every failure to an ApiException and moves the work to the io and main threads. */
    protected <T> Observable<T> schedule(Observable<T> observable) {
        observable = observable.onErrorResumeNext((Throwable e) -> Observable.error(ApiException.handleException(e)));
        return syncRequest ? observable : observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Emits the envelope's data, which may be null, as the only element of an array. */
    private Observable<Object[]> call(Type envelopeType) {
        Observable<Object[]> observable = Observable.create(emitter -> {
            try {
                Call call = EasyHttp.getInstance().getOkHttpClient().newCall(build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    ApiResult<?> result = null;
                    try {
                        result = GSON.fromJson(response.body().string(), envelopeType);
                    } catch (JsonParseException e) {
                        if (response.isSuccessful()) throw e;
                    }
                    if (result == null) {
                        throw response.isSuccessful() ? new JsonParseException("empty answer")
                                : new ApiException(response.code(), response.message());
                    }
                    if (!result.isOk()) throw new ApiException(result.getCode(), result.getMsg());
                    emitter.onNext(new Object[]{result.getData()});
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        });
        return observable.retry(EasyHttp.getInstance().getRetryCount(), e -> e instanceof IOException);
    }

    /** The first type argument that a subclass of base gives along cls's superclasses; Object if none. */
    private static Type typeArgument(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != base && c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) return argument;
            }
        }
        return Object.class;
    }
}
