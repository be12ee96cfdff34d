/*
 * Carries out the native actions a web page requests through the JS bridge: closing the page,
 * toggling a loading indicator, opening native or browser screens, and a small key-value store
 * backed by Cache. Stored keys get an "h5_cache_" prefix, which keeps page entries apart from
 * other cache entries. Storage calls answer the page through the CompletionHandler with a JSON
 * string. That string holds portalCode 200 with a result, or portalCode -200 with a portalMsg.
 */
package com.zenlevio.hy.librarybundle.jsapi;

import android.text.TextUtils;

import cc.quanerex.cache.Cache;

import com.google.gson.JsonObject;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class FunctionPlugin {
    /**
     * Created lazily by getInstance; it holds no other state, so one instance serves every
     * activity.
     */
    private static FunctionPlugin mInstance;

    public static FunctionPlugin getInstance() {
        if (mInstance == null) {
            synchronized (FunctionPlugin.class) {
                if (mInstance == null) {
                    mInstance = new FunctionPlugin();
                }
            }
        }
        return mInstance;
    }

    public void closeBrowser(BaseActivity activity){
        activity.finish();
    }


    public void showLoading(BaseActivity activity) {
        activity.showLoading();
    }

    public void dismissLoading(BaseActivity activity) {
        activity.dismissLoading();
    }

    public void localActivity(BaseActivity activity, String paramJsonObject) {
        // An empty parameter string shows a maintenance toast instead of navigating.
        if(TextUtils.isEmpty(paramJsonObject)){activity.toast("该功能维护中，请联系管理员！");return;}
        JumpHelper.jumpLocalActivity(activity,paramJsonObject);
    }

    public void openBrowser(BaseActivity activity,String paramJsonObject) {
        if(TextUtils.isEmpty(paramJsonObject)){activity.toast("该功能维护中，请联系管理员！");return;}
        JumpHelper.jumpBrowser(activity,paramJsonObject);
    }

    public void saveStorageCache(BaseActivity activity, Object paramJsonObject, CompletionHandler handler) {
        try {
            // The argument must be JSON with "key" and "data" fields. getString throws
            // JSONException when either is missing, and that path ends in a toast rather than a
            // reply.
            JSONObject params = new JSONObject(paramJsonObject.toString());
            if (Cache.with(activity).saveCache("h5_cache_"+params.getString("key"), params.getString("data"))) {
                completionSuccess(handler, null);
            } else {
                completionFail(handler, "存储失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.toast("参数错误");
        }
    }

    public void readStorageCache(BaseActivity activity, String key, CompletionHandler handler) {
        if(TextUtils.isEmpty(key)){activity.toast("缺少参数");}
        String body = Cache.with(activity).getCache("h5_cache_"+ key, String.class);
        if(TextUtils.isEmpty(body)){
            completionFail(handler, "无存储数据");
        }else {
            // The page receives {"portalCode":200,"result":{"data":...}} holding the stored text.
            JsonObject dataObj = new JsonObject();
            dataObj.addProperty("data", body);
            completionSuccess(handler, dataObj);
        }
    }

    public void clearStorageCache(BaseActivity activity, String key, CompletionHandler handler) {
        if(TextUtils.isEmpty(key)){activity.toast("缺少参数");}
        if (Cache.with(activity).remove("h5_cache_" + key)) {
            completionSuccess(handler, null);
        } else {
            completionFail(handler, "缓存清除失败");
        }
    }

    private void completionSuccess(CompletionHandler handler,JsonObject dataObj) {
        JsonObject reply = new JsonObject();
        reply.addProperty("portalCode", 200);
        // Gson stores a null dataObj as JsonNull, so the save and clear replies read
        // "result":null.
        reply.add("result",dataObj);
        handler.complete(reply.toString());
    }

    private void completionFail(CompletionHandler handler,String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("portalCode", -200);
        reply.addProperty("portalMsg", msg);
        handler.complete(reply.toString());
    }

}
