// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET whose answer is written to savePath/saveName.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request build() {
        return new Request.Builder().url(url(true)).get().build();
    }

    /** Reports progress at most once per percent (each chunk when the length is unknown). */
    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        // savePath and saveName are used exactly as set, with no defaults. RxEasyHttp's download
        // falls back to the app's download folder and a generated file name when they are missing.
        File file = new File(savePath, saveName);
        Observable<long[]> download = Observable.create(emitter -> {
            try {
                Call call = EasyHttp.getInstance().getOkHttpClient().newCall(build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) throw new ApiException(response.code(), response.message());
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long read = 0;
                    long percent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (total <= 0 || read * 100 / total != percent) {
                                percent = total <= 0 ? -1 : read * 100 / total;
                                emitter.onNext(new long[]{read, total, 0});
                            }
                        }
                    }
                    emitter.onNext(new long[]{read, total, 1});
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        });
        return schedule(download).subscribeWith(new DisposableObserver<long[]>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(long[] progress) {
                callBack.update(progress[0], progress[1], progress[2] == 1);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError((ApiException) e);
            }

            @Override
            public void onComplete() {
                callBack.onComplete(file.getAbsolutePath());
            }
        });
    }
}
