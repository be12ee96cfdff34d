// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http;

import android.app.Application;
import android.util.Log;

import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the shared settings (base URL, retry count, OkHttp client) and the request factories.
 * Timeouts are in milliseconds.
 */
public class EasyHttp {
    private static EasyHttp instance = new EasyHttp();
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String baseUrl;
    private int retryCount;

    /** Starts from a fresh configuration (no base URL, interceptors or timeouts set yet). */
    public static void init(Application app) {
        instance = new EasyHttp();
    }

    public static EasyHttp getInstance() {
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Requests that fail with an I/O error (no connection, timeout) are tried again this many times. */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** No request here reads from or writes to a cache, so the cache settings change nothing. */
    public EasyHttp setCacheVersion(int cacheVersion) {
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        return changed(builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setWriteTimeOut(long writeTimeout) {
        return changed(builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        return changed(builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setCookieStore(CookieManger cookieManager) {
        return changed(builder.cookieJar(cookieManager));
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        return changed(builder.addInterceptor(interceptor));
    }

    public EasyHttp addNetworkInterceptor(Interceptor interceptor) {
        return changed(builder.addNetworkInterceptor(interceptor));
    }

    /** With isPrintException each request, its answer's status and any I/O failure are logged under tag. */
    public EasyHttp debug(String tag, boolean isPrintException) {
        if (!isPrintException) return this;
        return changed(builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Log.d(tag, "--> " + chain.request().method() + " " + chain.request().url());
                try {
                    Response response = chain.proceed(chain.request());
                    Log.d(tag, "<-- " + response.code() + " " + chain.request().url());
                    return response;
                } catch (IOException e) {
                    Log.e(tag, "<-- failed " + chain.request().url(), e);
                    throw e;
                }
            }
        }));
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    private synchronized EasyHttp changed(OkHttpClient.Builder updated) {
        client = null;
        return this;
    }
}
