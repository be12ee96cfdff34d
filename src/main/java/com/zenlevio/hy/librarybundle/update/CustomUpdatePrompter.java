/*
 * Presents an available update and drives its download through the xupdate proxy. showPrompt tells
 * the listener a new version exists, builds the message from the version name and notes, and picks
 * a one-button dialog for a forced update or a two-button one otherwise; confirming either runs
 * download. download maps the proxy's callbacks onto the activity's loading dialog: shown on
 * start, retitled with a whole percent on progress, closed on success or on error.
 */
package com.zenlevio.hy.librarybundle.update;

import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;

/**
 * 版本更新提示
 * Shows the new version and its notes. "Update" downloads the apk with the progress in the
 * loading dialog, then the installer opens. A forced update has no way to decline.
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private final BaseActivity activity;
    private final UpdateListener listener;

    public CustomUpdatePrompter(BaseActivity activity, UpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void showPrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        // This runs before any dialog appears, so the listener hears true whether or not the user
        // then agrees to update.
        if (listener != null) listener.check(true);
        String des = activity.getString(R.string.update_prompt, updateEntity.getVersionName(), updateEntity.getUpdateContent());
        AlertDialogUtils.OnClickListener onUpdate = new AlertDialogUtils.OnClickListener() {
            @Override
            public void onClick() {
                download(updateEntity, updateProxy);
            }
        };
        if (updateEntity.isForce()) {
            AlertDialogUtils.alertSureDialog(activity, false, activity.getString(R.string.update_now), des, onUpdate);
        } else {
            // The null last argument gives the later button no action of its own, so declining
            // just closes the dialog.
            AlertDialogUtils.alertDialog(activity, des, activity.getString(R.string.update_now), activity.getString(R.string.update_later), onUpdate, null);
        }
    }

    private void download(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        updateProxy.startDownload(updateEntity, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is a fraction from 0 to 1, so 0.437 becomes 43 after scaling and
                // truncation to int.
                activity.setProgressDialog(activity.getString(R.string.update_downloading, (int) (progress * 100)));
            }

            @Override
            public void onSuccess(File file) {
                activity.dismissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                activity.dismissLoading();
                // The throwable's message may be null, in which case the toast gets no text to
                // show.
                activity.toast(throwable.getMessage());
            }
        });
    }
}
