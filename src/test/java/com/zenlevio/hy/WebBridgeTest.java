/*
 * Tests the web page screen and the dsbridge calls a page makes into the app. open() starts the
 * screen through JumpHelper, as the mine tab does, and keeps the inner WebView. That WebView's
 * shadow holds the registered _dsbridge object and the JavaScript the app evaluates back.
 * call(...) plays the page's side of one bridge call, and the tests check storage results, the
 * loading dialog, started screens and finishing.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.web.WebViewActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import wendu.dsbridge.DWebView;

/** Job 36: web pages (WebViewActivity) and the page bridge (PortalJsApi / FunctionPlugin). */
public class WebBridgeTest extends MallTest {
    private WebViewActivity page;
    private WebView web;
    /**
     * Counts calls so each one gets its own callback name (cb1, cb2, ...) and its answer can be
     * told apart.
     */
    private int calls;

    /** Opens a page the way the mine tab opens the agreement. */
    private void open() {
        Bundle b = new Bundle();
        b.putString("title", "用户协议");
        b.putString("url", HttpApi.agreementUrl);
        // JumpHelper is given the application context, so the started Intent is taken from the
        // application's shadow.
        JumpHelper.jumpClass(RuntimeEnvironment.getApplication(), "functionmodel.web.WebViewActivity", b);
        page = launch(WebViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The bridge object and the evaluated scripts are recorded on the shadow of the WebView
        // that the DWebView wraps.
        web = (WebView) ((DWebView) page.findViewById(R.id.webView)).getView();
    }

    /** What a page's script does: _dsbridge.call(method, args) on the bridge thread; gives what the page's callback got. */
    private JSONObject call(String method, Object data) throws Exception {
        // The args match what a page's script sends: the payload under data and the callback name
        // under _dscbstub.
        String cb = "cb" + ++calls + "(", args = new JSONObject().put("data", data).put("_dscbstub", "cb" + calls).toString();
        String[] ret = new String[1];
        // The bridge is entered from a separate thread, as a page's script would be, and joined
        // before its immediate return value is read.
        Thread t = new Thread(() -> ret[0] = ((DWebView) shadowOf(web).getJavascriptInterface("_dsbridge")).call(method, args));
        t.start();
        t.join();
        // code 0 in the immediate return means the call was accepted; the failure message shows
        // the raw return.
        assertEquals(ret[0], 0, new JSONObject(ret[0]).getInt("code"));
        // Idling the main looper lets the answer be evaluated as script on the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Methods that send no answer to this callback give null.
        if (js == null || !js.contains(cb)) return null;
        // The answer is the text between cb<n>( and [0]);, a JSON array whose first string is the
        // answer object. For call 3, cb3(["{...}"][0]); yields the string {...}, which is then
        // parsed.
        return new JSONObject(new JSONArray(js.substring(js.indexOf(cb) + cb.length(), js.indexOf("[0]);"))).getString(0));
    }

    @Test
    public void pageSavesReadsAndClearsItsStorage() throws Exception {
        open();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.titleInfo)).getText().toString());
        assertEquals(HttpApi.agreementUrl, shadowOf(web).getLastLoadedUrl());
        // portalCode 200 means success; reading a cleared key gives -200 with the no-stored-data
        // message.
        assertEquals(200, call("saveStorageCache", new JSONObject().put("key", "cart").put("data", "{\"n\":2}")).getInt("portalCode"));
        assertEquals("{\"n\":2}", call("readStorageCache", "cart").getJSONObject("result").getString("data"));
        assertEquals(200, call("clearStorageCache", "cart").getInt("portalCode"));
        JSONObject gone = call("readStorageCache", "cart");
        assertEquals(-200, gone.getInt("portalCode"));
        assertEquals("无存储数据", gone.getString("portalMsg"));
    }

    @Test
    public void pageShowsLoadingOpensScreensAndTheBrowserAndCloses() throws Exception {
        open();
        // showLoading and dismissLoading show and hide the latest dialog. localActivity then
        // starts a class named by its path under the app package, with params passed as extras.
        call("showLoading", null);
        assertTrue(latestDialog().isShowing());
        call("dismissLoading", null);
        assertFalse(latestDialog().isShowing());
        call("localActivity", new JSONObject().put("className", "functionmodel.order.MyOrderDetailsActivity").put("params", new JSONObject().put("orderId", "O4")));
        Intent i = assertStarted(page, MyOrderDetailsActivity.class);
        assertEquals("O4", i.getStringExtra("orderId"));
        // openBrowser starts a VIEW Intent for the url, and closeBrowser finishes the page.
        call("openBrowser", new JSONObject().put("url", "https://example.org/a"));
        i = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.org/a", i.getDataString());
        call("closeBrowser", null);
        assertTrue(page.isFinishing());
    }
}
