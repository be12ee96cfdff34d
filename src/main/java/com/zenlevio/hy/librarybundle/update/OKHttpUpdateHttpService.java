/*
 * Implements xupdate's network side on one OkHttp client with 15-second connect and read timeouts.
 * asyncPost serializes the parameter map with Gson and posts it; enqueue hands the body text to
 * the callback on a 2xx status and an IOException otherwise. download calls onStart at once,
 * streams the response into path/fileName, and ends with onSuccess or onError. Every callback
 * after onStart runs on OkHttp's background thread.
 */
package com.zenlevio.hy.librarybundle.update;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新网络请求
 * The check sends the params as one JSON object. Downloads report progress at each whole percent.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, including the non-success
                // throw, which releases the connection.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException, such as "HTTP 404", so the single
                    // catch reports it through onError.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    callBack.onSuccess(body.string());
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // below then skips progress entirely and only onSuccess follows.
                    long total = body.contentLength();
                    File dir = new File(path);
                    // The result of mkdirs is ignored; if the directory cannot be made,
                    // FileOutputStream throws and the catch reports it.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read, percent = -1;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Fires only when the whole percent changes: with total 200000 and
                            // 8192-byte reads, the first read gives 819200 / 200000 = 4, unlike
                            // the starting -1, so onProgress(0.04096, 200000) runs; a later read
                            // still at 4 stays silent.
                            if (total > 0 && done * 100 / total != percent) {
                                percent = (int) (done * 100 / total);
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    } finally {
                        // Closed in finally so a failed read or write does not leave the file
                        // handle open; the input stream closes with the body.
                        out.close();
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
