package com.zenlevio.hy.functionmodel.web;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebViewClient;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.jsapi.PortalJsApi;

import wendu.dsbridge.DWebView;

/**
 * 网页: loads the "url" extra under the "title" extra. Pages reach the app through PortalJsApi.
 */
public class WebViewActivity extends TitleBaseActivity {
    private DWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        initListener();
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    protected void initViews() {
        setHeaderTitle(getIntent().getExtras().getString("title"));
        webView = findViewById(R.id.webView);
        // Registered in the default namespace, so pages call closeBrowser, showLoading ... directly.
        webView.addJavascriptObject(new PortalJsApi(this), null);
    }

    @Override
    protected void initListener() {
        // Links open in this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
    }
}
