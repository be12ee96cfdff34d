// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Receives a download's progress and, at the end, the path of the saved file (main thread).
 */
public abstract class DownloadProgressCallBack<T> {
    public abstract void onStart();

    /** contentLength is -1 when the server does not send it; done is true once the file is complete. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
