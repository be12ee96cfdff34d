// Stand-in for the app update library: global settings (request params, apk cache folder, http
// service, parser) and the check built by newBuild(..): it posts the params to updateUrl through
// the http service, hands the answer to the parser and, when the entity says there
// is an update, hands it to the prompter. Answers are handled on the main thread.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Map<String, Object> params = new TreeMap<>();
    private String apkCacheDir;
    private IUpdateHttpService httpService;
    private IUpdateParser updateParser;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    /**
     * Only decides logging; failures are logged with Log.w either way.
     */
    public XUpdate debug(boolean isDebug) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        return this;
    }

    /**
     * The check is always a POST (false is all this stand-in does).
     */
    public XUpdate isGet(boolean isGet) {
        // The library sends the check as a GET when given true.
        return this;
    }

    /**
     * The check runs on any network (false is all this stand-in does).
     */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        // With true, the library checks for updates only while on Wi-Fi.
        return this;
    }

    /**
     * Updates always go through the prompter (false is all this stand-in does).
     */
    public XUpdate isAutoMode(boolean isAutoMode) {
        // With true, the library downloads and installs the update without showing the prompt.
        return this;
    }

    /**
     * The apk is always handed to the package installer, which asks the user.
     */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    /**
     * An empty body in this stub, unlike the library's init, which keeps the application for the
     * rest of its work.
     */
    public void init(Application application) {
    }

    public static class Builder implements IUpdateProxy {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;
        private IUpdatePrompter updatePrompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        public void update() {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            onAnswer(result);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.w(TAG, "version check failed: " + updateUrl, throwable);
                }
            };
            INSTANCE.httpService.asyncPost(updateUrl, INSTANCE.params, callback);
        }

        private void onAnswer(String result) {
            try {
                UpdateEntity entity = (updateParser != null ? updateParser : INSTANCE.updateParser).parseJson(result);
                if (entity != null && entity.isHasUpdate()) {
                    // A builder with no updatePrompter throws a NullPointerException here, which
                    // the catch below logs as an answer not understood. The library instead falls
                    // back to its default prompt dialog.
                    updatePrompter.showPrompt(entity, this);
                }
            } catch (Exception e) {
                Log.w(TAG, "version answer not understood: " + result, e);
            }
        }

        @Override
        public void startDownload(UpdateEntity updateEntity, final IUpdateHttpService.DownloadCallback callback) {
            String url = updateEntity.getDownloadUrl();
            INSTANCE.httpService.download(url, INSTANCE.apkCacheDir, url.substring(url.lastIndexOf('/') + 1), new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }

                @Override
                public void onProgress(final float progress, final long total) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(progress, total);
                        }
                    });
                }

                @Override
                public void onSuccess(final File file) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }

                @Override
                public void onError(final Throwable throwable) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(throwable);
                        }
                    });
                }
            });
        }
    }
}
