package com.zenlevio.hy.librarybundle.update;

import android.content.Context;
import android.widget.Toast;

import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.utils.DeviceUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.json.JSONObject;

/**
 * 版本信息解析
 * The answer is {code, msg, data: {versionCode, versionName, downloadUrl, updateContent,
 * forceUpdate}}. A versionCode above the installed one is a new version. The listener (if any)
 * hears the result; without a new version a given context also shows a toast.
 */
public class CustomUpdateParser implements IUpdateParser {
    private final Context context;
    private final UpdateListener listener;

    public CustomUpdateParser(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject answer = new JSONObject(json);
        JSONObject data = answer.optJSONObject("data");
        boolean isNewVersion = answer.optInt("code", -1) == 0 && data != null
                && data.getInt("versionCode") > DeviceUtils.getVersionCode();
        if (listener != null) listener.check(isNewVersion);
        if (!isNewVersion) {
            if (context != null) Toast.makeText(context, R.string.update_no_new_version, Toast.LENGTH_SHORT).show();
            return new UpdateEntity().setHasUpdate(false);
        }
        return new UpdateEntity()
                .setHasUpdate(true)
                .setVersionName(data.optString("versionName"))
                .setDownloadUrl(data.getString("downloadUrl"))
                .setUpdateContent(data.optString("updateContent"))
                .setForce(data.optBoolean("forceUpdate"));
    }
}
