// Stand-in for the app update library: downloads the update's apk into the apk cache folder and
// opens the package installer on it; the callback is called on the main thread.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateProxy {
    void startDownload(UpdateEntity updateEntity, IUpdateHttpService.DownloadCallback callback);
}
