/*
 * Runs the payment screen for one order, whose id comes from the launching intent's "orderId"
 * extra. On creation it starts three separate requests: order amount and expiry (which also starts
 * a countdown), the delivery contact, and the payment options shown in the adapter. After the user
 * picks an option and presses submit, the screen either opens the voucher screen and waits for its
 * result, or asks the server for a payment link. An Alipay link opens in the embedded web view,
 * and a WeChat link launches a mini program. Both app-pay paths end in paymentSuccess, which polls
 * the server every two seconds until the order is paid or failed, or until the ten-second window
 * counted from overTime has passed.
 */
package com.zenlevio.hy.functionmodel.pay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.order.MyOrderActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.CustomApiResult;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.AddressDefaultBean;
import com.zenlevio.hy.librarybundle.bean.OrderBaseInfoBean;
import com.zenlevio.hy.librarybundle.bean.PaySignBean;
import com.zenlevio.hy.librarybundle.bean.PaymentOptionsBean;
import com.zenlevio.hy.librarybundle.bean.PaymentSuccessBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.pay.PayResult;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * 支付上传凭证
 */
public class PayOrderActivity extends TitleBaseActivity {
    private DWebView webView;
    private PayOrderAdapter mPayOrderAdapter;
    private TextView paymentAmount, orderNo, purchaserName, contacts, address, expirationTime, paymentHint, tvSubmit;
    /**
     * Set by loadData and passed to the voucher and result screens, so it is still null if the
     * user submits before that request returns.
     */
    private OrderBaseInfoBean infoBean;
    private RecyclerView recyclerView;
    /**
     * Set by addressReceiveInfo; like infoBean, it is null until that request succeeds, and it
     * stays null if the request fails.
     */
    private AddressDefaultBean addressBeans;
    /**
     * Option last tapped in the list; null until the first tap, which is why the submit handler
     * checks it before anything else.
     */
    private PaymentOptionsBean payData = null;
    /**
     * Start of the ten-second window that paymentSuccess measures against; set when the activity
     * is built and reset only by onMessageEvent.
     */
    private long overTime = System.currentTimeMillis();
    /**
     * Handle of the most recent status poll; onDestroy cancels it, and so does the poll itself
     * once the window has passed.
     */
    private Disposable pollDisposable;
    /**
     * Content, loading and error panes: loadData shows the loading pane, then the content pane on
     * success or the error pane on failure.
     */
    private LinearLayout llContentView;
    private View inLoadView;
    private View inErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Views and the adapter must exist before initListener attaches handlers to them, so this
        // order matters.
        initViews();
        initListener();
        // The three requests below run at the same time and each fills its own views when it
        // returns; they can finish in any order.
        loadData();
        addressReceiveInfo();
        getPaymentOptions();
        // Registration lets onMessageEvent receive the WeChat payment result; onDestroy
        // unregisters it.
        eventBusRegister(this);
    }

    @Override
    protected void initViews() {
        setHeaderTitle("选择支付");
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);

        recyclerView = findViewById(R.id.recyclerView);
        mPayOrderAdapter = new PayOrderAdapter();
        recyclerView.setAdapter(mPayOrderAdapter);

        paymentAmount = findViewById(R.id.paymentAmount);
        orderNo = findViewById(R.id.orderNo);
        purchaserName = findViewById(R.id.purchaserName);
        contacts = findViewById(R.id.contacts);
        address = findViewById(R.id.address);
        expirationTime = findViewById(R.id.expirationTime);
        paymentHint = findViewById(R.id.paymentHint);
        tvSubmit = findViewById(R.id.tvSubmit);
        webView = findViewById(R.id.webView);
        // The web view is configured once here because getPaymentLinkSecond later loads the Alipay
        // gateway into it.
        initWebView();
    }

    @Override
    protected void initListener() {
        // A retry repeats only the order info request; the address and option requests are not
        // sent again.
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        mPayOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                payData = (PaymentOptionsBean) adapter.getItem(position);
                // A disabled option leaves the hint, the selected row and the button label
                // unchanged.
                if (payData.isEnabled()) {
                    String hint = payData.getPaymentHint();
                    // The hint can carry HTML markup and is rendered through Html.fromHtml; the
                    // view is hidden when the hint is empty.
                    paymentHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
                    paymentHint.setText(Html.fromHtml(hint));
                    mPayOrderAdapter.setPosition(position);
                    // On submit, options flagged by isSelfInnovate go to the voucher screen
                    // instead of a payment link, so the button text changes to match.
                    if (payData.isSelfInnovate()) {
                        tvSubmit.setText("上传凭证");
                    } else {
                        tvSubmit.setText("立即支付");
                    }
                }
            }
        });

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payData == null) {
                    toast("请先选择您的支付方式");
                    return;
                }

                // Each app-based channel is checked for its app before any request is sent, so a
                // missing app costs no server call.
                if (payData.getChannelType().equals("LIAN_ALIPAY_APP_PAY")) {
                    if (!isAliPayInstalled(PayOrderActivity.this)) {
                        toast("请先安装支付宝再进行支付！");
                        return;
                    }
                }

                if (payData.getChannelType().equals("LIAN_WECHAT_APP_WXA_PAY")) {
                    if (!isWeixinAvilible(PayOrderActivity.this)) {
                        toast("请先安装微信再进行支付！");
                        return;
                    }
                }

                // PaymentVoucherActivity reports back through onActivityResult with
                // Constants.CALLBACK_RESULT, and RESULT_OK there closes this screen as paid.
                if (payData.isSelfInnovate()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", payData);
                    bundle.putSerializable("orderId", getIntent().getExtras().getString("orderId"));
                    bundle.putSerializable("info", infoBean);
                    bundle.putSerializable("address", addressBeans);
                    JumpHelper.launchActivityByCode(PayOrderActivity.this, PaymentVoucherActivity.class, bundle, Constants.CALLBACK_RESULT);
                } else {
                    // Every other option asks the server for a channel-specific payment link.
                    getPaymentLinkSecond(payData.getChannelType());
                }
            }
        });
    }

    /**
     * Fetches the order's base info. The organization and purchaser ids are added only when they
     * are cached; if one is missing, the request goes out without that parameter.
     */
    private void loadData() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);

        // The orderId extra is substituted into the path template and must be present, because
        // String.replace rejects a null replacement.
        HttpManager.get(HttpApi.orderBaseInfo.replace("{orderId}", getIntent().getExtras().getString("orderId"))).params(httpParams).execute(new SimpleCallBack<OrderBaseInfoBean>() {
            @Override
            public void onError(ApiException e) {
                toast(e.getMessage());
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderBaseInfoBean beans) {
                infoBean = beans;
                llContentView.setVisibility(View.VISIBLE);
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                paymentAmount.setText(DoubleUtils.getStringTwo(beans.getPaymentAmount()));
                orderNo.setText(beans.getOrderNo());
                purchaserName.setText(beans.getPurchaserName());

                // Expiry is compared with the device clock in epoch milliseconds. An order already
                // past expiry shows zero instead of starting the timer. For example, an expiry 90
                // 000 ms ahead gives a 90-second countdown that ticks once a second.
                long remaining = beans.getExpirationTime() - System.currentTimeMillis();
                if (remaining <= 0) {
                    expirationTime.setText("00 分 00 秒");
                } else {
                    // new Date(x).getTime() returns x, so this passes the same remaining time as
                    // above, apart from the few milliseconds between the two clock reads.
                    startTime(new Date(beans.getExpirationTime()).getTime() - new Date().getTime());
                }
            }
        });
    }

    /**
     * Requests a payment link for this single order on the chosen channel; onSuccess then handles
     * the response per channel.
     */
    private void getPaymentLinkSecond(final String channelType) {
        String[] ids = {getIntent().getExtras().getString("orderId")};
        HttpParams params = new HttpParams();
        // The order id is sent as a one-element array because the request field is a list of
        // orders.
        params.put("orderIdList", ids);
        params.put("operationPlatform", "ANDROID");
        params.put("channelType", channelType);
        params.put("frmsImei", "");
        params.put("frmsSimId", "");
        params.put("frmsMacAddr", "");
        params.put("frmsMechineId", "");
        HttpParams httpParams = new HttpParams();
        httpParams.put("channelType", channelType);
        // This loading dialog is closed by the error branch, by the WeChat branch, or, for Alipay,
        // by the web view once the page reports 100 percent progress.
        showLoading();
        HttpManager.post(HttpApi.getPaymentLinkSecond).upJson(params).execute(new SimpleCallBack<PaySignBean>() {
            @Override
            public void onError(ApiException e) {
                dismissLoading();
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(PaySignBean beans) {
                if ("LIAN_ALIPAY_APP_PAY".equals(channelType)) {
                    webView.loadUrl(beans.getGatewayUrl());
                } else if ("LIAN_WECHAT_APP_WXA_PAY".equals(channelType)) {
                    dismissLoading();
                    payWeiXin(beans);
                }
            }
        });
    }

    /**
     * Launches the WeChat mini program that completes the payment, passing the server token and
     * this app's package name in the page path.
     */
    private void payWeiXin(PaySignBean bean) {
        String wechatPath = "";
        String packageName = getPackageName();
        // For example, token abc and package com.example.app give
        // /pages/pay/index?token=abc&pkg_name=com.example.app.
        wechatPath += "/pages/pay/index?token=" + bean.getPayloadWeChat().getToken() + "&pkg_name=" + packageName;

        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // wxOriginId 是微信小程序的原始id
        req.userName = bean.getPayloadWeChat().getAppId();
        req.path = wechatPath;
        // 0为正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The outcome is not read here. Completion is tracked when a PAY_WEIXIN_RESULT event
        // reaches onMessageEvent, which starts polling.
        wxapi.sendReq(req);
    }

    /**
     * Loads the order's delivery contact and address. Errors are ignored, which leaves both text
     * views and addressBeans unset.
     */
    private void addressReceiveInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.addressReceiveInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams).execute(new SimpleCallBack<AddressDefaultBean>() {
            @Override
            public void onSuccess(AddressDefaultBean beans) {
                addressBeans = beans;
                contacts.setText(beans.getConsignee());
                address.setText(beans.getAddress());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Scans every installed package for the WeChat package name. On Android 11 and later, the list
     * returned depends on the package visibility this app declares.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    private void payWxMini(PaySignBean beans) {
        LLMiniAPPPayService.pay(this, mWxHandler, "YOUR_WECHAT_APP_ID", beans.getPayloadWeChat().getToken(), "WECHAT_APP_WXA", beans.getPayloadWeChat().getAppId());
    }

    private void paymentType(String channelType) {
        HttpParams params = new HttpParams();
        String[] ids = {getIntent().getExtras().getString("orderId")};
        params.put("orderIdList", ids);
        params.put("channelType", channelType);
        HttpManager.post(HttpApi.paymentType.replace("{channelType}", channelType))
                .upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                if (!getIntent().getExtras().getBoolean("notJump", false)) {
                    JumpHelper.launchActivity(PayOrderActivity.this, MyOrderActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", infoBean);
                    bundle.putSerializable("address", addressBeans);
                    JumpHelper.launchActivity(PayOrderActivity.this, PayResultActivity.class, bundle);
                }
                toast("支付成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Fetches the payment options for the order and replaces the adapter's list. On error the list
     * stays as it was and nothing is shown.
     */
    private void getPaymentOptions() {
        String[] ids = {getIntent().getExtras().getString("orderId")};
        HttpParams params = new HttpParams();
        params.put("orderIdList", ids);
        HttpManager.post(HttpApi.getPaymentOptions).upJson(params).execute(new SimpleCallBack<List<PaymentOptionsBean>>() {
            @Override
            public void onSuccess(List<PaymentOptionsBean> beans) {
                mPayOrderAdapter.setList(beans);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler mWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            paymentSuccess();
        }
    };

    /**
     * 支付宝支付业务
     */
    private void alipayPayTask(final PaySignBean beans) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                Map<String, String> result = alipay.payV2(beans.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!getIntent().getExtras().getBoolean("notJump", false)) {
                            JumpHelper.launchActivity(PayOrderActivity.this, MyOrderActivity.class, null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", infoBean);
                            bundle.putSerializable("address", addressBeans);
                            JumpHelper.launchActivity(PayOrderActivity.this, PayResultActivity.class, bundle);
                        }
                        toast("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AlertDialogUtils.alertSureDialog(PayOrderActivity.this, false, "确定", "支付结果\n支付失败", null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBusUnregister(this);
        // Stops the latest status poll so it cannot toast or call finish after the screen is gone.
        EasyHttp.cancelSubscription(pollDisposable);
        // Cancels the countdown so its ticks stop writing to a destroyed view.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Countdown to order expiry; startTime creates it on first use, and onDestroy cancels and
     * clears it.
     */
    private TimeCount time;

    /**
     * The timer is built only on the first call. Later calls restart the existing timer with the
     * duration it was first given, not the value passed in.
     */
    public void startTime(Long countdown) {
        if (time == null) {
            time = new TimeCount(countdown, 1000);
        }
        time.start();
    }

    /**
     * 取消订单 倒计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Counts down once a second and writes the remaining time to expirationTime. onFinish sets
         * the zero text because CountDownTimer does not deliver a tick at exactly zero.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            expirationTime.setText(DateFormatUtils.getPayTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            expirationTime.setText("00 分 00 秒");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The voucher screen's success is shown to the user and passed on to this screen's caller.
        if (requestCode == Constants.CALLBACK_RESULT) {
            if (resultCode == RESULT_OK) {
                toast("支付成功");
                setResult(RESULT_OK);
                finish();
            }
        }

        // A refresh result closes this screen with RESULT_OK but without a toast.
        if (requestCode == Constants.CALLBACK_REFRESH) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void initWebView() {
        // 清除WebView缓存
        webView.clearCache(true);
        // 设置缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // 设置LayoutAlgorithm.SINGLE_COLUMN的作用是设置网页内容在该WebView加载完毕之后的布局形式,让html的内容自适应手机屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 字体编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置UserAgent信息，在UserAgent信息后追加自定义信息
        String userAgent = webView.getSettings().getUserAgentString();
        // The package name is appended after a semicolon, so a default agent string S becomes
        // S;<package name>.
        webView.getSettings().setUserAgentString(userAgent + ";" + getPackageName());
        // 是否启动通过js打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 初始缩放比例100%
        webView.setInitialScale(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // 自定义规则
                if (url.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        paymentSuccess();
                        return true;
                    } catch (Exception e) {
                        // Reached when no activity can handle the link; the message is shown and
                        // the URL is still reported as handled.
                        toast(e.getMessage());
                        return true;
                    }
                }
                // Any other URL, such as the gateway's own redirects, is loaded in this same web
                // view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    // Closes the loading dialog opened in getPaymentLinkSecond once the page has
                    // finished loading.
                    dismissLoading();
                }
                super.onProgressChanged(webView, newProgress);
            }
        });
    }

    /**
     * Polls the payment status of this order. The first poll goes out at once, then one follows
     * every two seconds.
     */
    private void paymentSuccess() {

        HttpParams params = new HttpParams();
        String[] ids = {getIntent().getExtras().getString("orderId")};
        params.put("orderIdList", ids);
        // flatMap sends one request per tick without waiting for the previous one, so a response
        // slower than two seconds can overlap the next request.
        pollDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<List<PaymentSuccessBean>>>() {
                    @Override
                    public ObservableSource<List<PaymentSuccessBean>> apply(Long tick) throws Exception {
                        return EasyHttp.post(HttpApi.paymentSuccess)
                                .upJson(params)
                                .execute(new CallClazzProxy<CustomApiResult<List<PaymentSuccessBean>>, List<PaymentSuccessBean>>
                                        (new TypeToken<List<PaymentSuccessBean>>() {
                                        }.getType()) {
                                });
                    }
                }).takeUntil(new Predicate<List<PaymentSuccessBean>>() {
                    @Override
                    public boolean test(List<PaymentSuccessBean> content) throws Exception {
                        // Only the first entry is checked. An empty list or any other status keeps
                        // polling. When this is true, takeUntil still passes the result to onNext
                        // and then completes the stream.
                        return content.size() > 0 && (
                                content.get(0).getPaymentStatus().equals("PAY_SUCCESS") || content.get(0).getPaymentStatus().equals("PAY_FAIL"));
                    }
                }).subscribeWith(new BaseSubscriber<List<PaymentSuccessBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request ends the whole poll, because the stream stops at its
                        // first error.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<PaymentSuccessBean> content) {
                        if (content.size() > 0) {
                            // Both terminal statuses show the server's status name and close the
                            // screen, whether the payment went through or failed.
                            if (content.get(0).getPaymentStatus().equals("PAY_SUCCESS") || content.get(0).getPaymentStatus().equals("PAY_FAIL")) {
                                toast(content.get(0).getPaymentStatusName());
                                finish();
                            } else {
                                // The 10-second window runs from overTime. Only the WeChat result
                                // event resets it; on other paths it dates from when the activity
                                // was created. With overTime reset at 0 s, polls go out at roughly
                                // 0, 2, 4, 6, 8 and 10 s. The first still-pending answer at or
                                // after 10 s cancels the stream.
                                long elapsed = System.currentTimeMillis() - overTime;
                                if (elapsed >= 10 * 1000) {
                                    EasyHttp.cancelSubscription(pollDisposable);
                                }
                            }
                        } else {
                            // An empty answer only shows a toast; the stream keeps polling, and
                            // the elapsed-time check above is not reached on this branch.
                            toast("支付失败");
                        }
                    }
                });
    }

    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean isInstalled = componentName != null;
        return isInstalled;
    }

    @Override
    public void eventBusRegister(Object subscriber) {
        // EventBus throws if the same subscriber is registered twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void eventBusUnregister(Object subscriber) {
        // Unregistering a subscriber that is not registered is skipped in the same way.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Only events tagged Constants.PAY_WEIXIN_RESULT have any effect here.
        if (((MessageEvent) event).getTag().equals(Constants.PAY_WEIXIN_RESULT)) {
            // The window restarts when the result arrives: a result at time T lets the poll run
            // until the first pending answer at or after T plus 10 s.
            overTime = System.currentTimeMillis();
            paymentSuccess();
        }
    }
}
