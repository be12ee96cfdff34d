// Stand-in for the app update library: the network access the version check and the apk
// download use. Callbacks may come on any thread.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {
    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /**
     * Downloads url into the file path/fileName, reporting progress (0..1) and total bytes.
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
