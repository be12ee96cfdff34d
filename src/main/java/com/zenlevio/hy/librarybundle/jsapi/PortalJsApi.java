/*
 * Exposes the methods a web page can call over the bridge. Each one is forwarded to the
 * FunctionPlugin singleton together with the activity given at construction. Methods that take a
 * CompletionHandler are the asynchronous form in DSBridge, which returns the reply to the page
 * once complete is called.
 */
package com.zenlevio.hy.librarybundle.jsapi;

import android.webkit.JavascriptInterface;

import com.zenlevio.hy.librarybundle.BaseActivity;

import wendu.dsbridge.CompletionHandler;

public class PortalJsApi {

    private CompletionHandler handler;

    public CompletionHandler getHandler() {
        return handler;
    }

    public void setHandler(CompletionHandler handler) {
        this.handler = handler;
    }

    private BaseActivity activity;

    public PortalJsApi(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeBrowser(Object paramJsonObject) {
        FunctionPlugin.getInstance().closeBrowser(activity);
    }
    @JavascriptInterface
    public void showLoading(Object paramJsonObject) {
        // JavascriptInterface methods run on a WebView background thread, so the view work is
        // posted to the UI thread.
        activity.runOnUiThread(() -> FunctionPlugin.getInstance().showLoading(activity));
    }
    @JavascriptInterface
    public void dismissLoading(Object paramJsonObject) {
        activity.runOnUiThread(() -> FunctionPlugin.getInstance().dismissLoading(activity));
    }
    @JavascriptInterface
    public void localActivity(Object paramJsonObject,CompletionHandler handler) {
        // The argument is passed on as its string form; a null argument throws before the plugin
        // is reached.
        FunctionPlugin.getInstance().localActivity(activity, paramJsonObject.toString());
    }

    @JavascriptInterface
    public void openBrowser(Object paramJsonObject, CompletionHandler handler) {
        FunctionPlugin.getInstance().openBrowser(activity, paramJsonObject.toString());
    }

    @JavascriptInterface
    public void saveStorageCache(Object paramJsonObject, CompletionHandler handler) {
        FunctionPlugin.getInstance().saveStorageCache(activity, paramJsonObject, handler);
    }

    @JavascriptInterface
    public void readStorageCache(Object paramJsonObject, CompletionHandler handler) {
        // The whole argument string becomes the cache key, so the page passes the bare key rather
        // than a JSON object.
        FunctionPlugin.getInstance().readStorageCache(activity, paramJsonObject.toString(), handler);
    }

    @JavascriptInterface
    public void clearStorageCache(Object paramJsonObject, CompletionHandler handler) {
        FunctionPlugin.getInstance().clearStorageCache(activity, paramJsonObject.toString(), handler);
    }

}
