/*
 * Exercises the pay screen opened with an orderId, its three payment options, the voucher upload
 * with a uCrop step, the Alipay gateway, and the status polling that ends after a WeChat mini
 * program answer. Most tests log in, open order O1 and wait until the three options and the
 * content view are both shown, then pick a row and tap submit. Results are checked against toasts,
 * started intents and a snapshot of the first order in the server's data taken under the server's
 * lock. The last but one test calls the mini program pay library directly, with a bare host
 * activity and a handler that collects its messages.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.garlevel.miniapppay.activity.PayListActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.yalantis.ucrop.UCrop;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.functionmodel.pay.PayResultActivity;
import com.zenlevio.hy.functionmodel.pay.PaymentVoucherActivity;
import com.zenlevio.hy.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/** Job 13: pay (PayOrderActivity, PaymentVoucherActivity, the WeChat mini program and Alipay gateway, status polling). */
public class PayTest extends MallTest {

    /** Logs in and opens the pay screen as checkout does (extra orderId). */
    private PayOrderActivity open(String orderId) {
        login();
        PayOrderActivity a = launch(PayOrderActivity.class, new Intent().putExtra("orderId", orderId));
        // Both conditions are waited for, so a row can be tapped and the form is on screen before
        // any test goes on.
        waitFor("options", () -> count(a.findViewById(R.id.recyclerView)) == 3 && a.findViewById(R.id.llContentView).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Picks the payment option in the row (0 offline transfer, 1 Alipay, 2 WeChat) and taps the button. */
    private static void pay(PayOrderActivity a, int row) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        texts(rv);
        rv.getChildAt(row).performClick();
        a.findViewById(R.id.tvSubmit).performClick();
    }

    /**
     * The deep copy taken under the lock is a snapshot that later server writes cannot change
     * while the test reads several of its fields.
     */
    private JsonObject order() {
        synchronized (server) {
            return server.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void offlineVoucherIsPickedCroppedUploadedAndSubmitted() throws Exception {
        PayOrderActivity a = open("O1");
        waitFor("consignee", () -> texts(a.getWindow().getDecorView()).contains("张三"));
        String shown = texts(a.getWindow().getDecorView());
        for (String s : new String[]{"80.80", "DD", "仁心大药房", "张三", "文三路 90 号", "线下转账（上传付款凭证）", "支付宝支付", "微信支付"})
            assertTrue(s + " in " + shown, shown.contains(s));
        pay(a, 0);
        assertEquals("上传凭证", ((TextView) a.findViewById(R.id.tvSubmit)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.paymentHint)).getText().toString().contains("6222 0000 1234 5678"));
        // The offline option starts the voucher screen for a result; the request is kept so the
        // voucher screen's result can be handed back to the pay screen at the end.
        IntentForResult voucher = shadowOf(a).getNextStartedActivityForResult();
        PaymentVoucherActivity v = launch(PaymentVoucherActivity.class, voucher.intent);

        v.findViewById(R.id.tvSubmit).performClick();
        // Submitting before any picture is chosen is refused with a toast that is read without
        // waiting.
        assertEquals("请选择凭证图片", toast());

        File picture = pickPicture(v);

        // uCrop's screen is started with the picture; it hands back its output
        IntentForResult crop = shadowOf(v).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(picture), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs, so its output is made here by copying the picked picture to
        // the output URI the voucher screen asked for.
        Files.copy(picture.toPath(), new File(out.getPath()).toPath());
        shadowOf(v).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        waitFor("preview", () -> v.findViewById(R.id.ivDetele).getVisibility() == View.VISIBLE);

        v.findViewById(R.id.tvSubmit).performClick();
        waitFor("submitted", v::isFinishing);
        Intent result = assertStarted(v, PayResultActivity.class);
        assertEquals("O1", result.getStringExtra("orderId"));
        // Taken after the voucher screen has finished, so the snapshot holds the submitted
        // payment.
        JsonObject o = order();
        String paid = texts(launch(PayResultActivity.class, result).getWindow().getDecorView());
        for (String s : new String[]{"80.80", o.get("orderNo").getAsString(), "仁心大药房", "张三", "文三路 90 号"})
            assertTrue(s + " in " + paid, paid.contains(s));
        // An offline transfer is left waiting for confirmation with the OFFLINE_TRANSFER channel,
        // not marked paid.
        assertEquals("PAY_CONFIRMING OFFLINE_TRANSFER", o.get("paymentStatus").getAsString() + " " + o.get("channelType").getAsString());
        // The attachment must be a URL under the server's files/ path that ends in the cropped
        // file's name, so the cropped output was the file uploaded.
        assertTrue(o.get("attachment").getAsString().startsWith(server.baseUrl() + "files/") && o.get("attachment").getAsString().endsWith(new File(out.getPath()).getName()));

        // Returning the voucher screen's own result code and intent to the pay screen makes it
        // close.
        shadowOf(a).receiveResult(voucher.intent, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOptionMustBeChosenAndItsAppInstalled() {
        PayOrderActivity a = open("O1");
        a.findViewById(R.id.tvSubmit).performClick();
        // With no option chosen, the tap only shows a toast.
        assertEquals("请先选择您的支付方式", toast());
        pay(a, 1);
        // Nothing is yet registered in the package manager for Alipay or WeChat, so both options
        // stop at the install check and the order stays PAY_READY.
        assertEquals("请先安装支付宝再进行支付！", toast());
        pay(a, 2);
        assertEquals("请先安装微信再进行支付！", toast());
        assertEquals("PAY_READY", order().get("paymentStatus").getAsString());
    }

    @Test
    public void alipayGatewayOpensAndTheOrderStaysUnpaid() {
        PayOrderActivity a = open("O1");
        // A resolver for the alipays: scheme is registered so that the Alipay install check
        // passes.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Pay";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        pay(a, 1);
        // The page is loaded into the WebView that DWebView returns from getView, and that view's
        // shadow records the last loaded URL.
        WebView web = (WebView) ((DWebView) a.findViewById(R.id.webView)).getView();
        waitFor("gateway", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The gateway page is served by the test server and keyed by the order number, not by the
        // order id.
        assertEquals(server.baseUrl() + "pay/gateway.html?orderNo=" + order().get("orderNo").getAsString(), shadowOf(web).getLastLoadedUrl());
        // Opening the gateway moves only the payment status to PAYING; the order itself stays
        // PAY_READY, and the screen stays open.
        assertEquals("PAY_READY PAYING", order().get("orderStatus").getAsString() + " " + order().get("paymentStatus").getAsString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void weChatMiniProgramAnswerEndsThePollingUnpaid() {
        PayOrderActivity a = open("O1");
        // A package named com.tencent.mm lets the WeChat install check pass.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};   // not WeChat's: the SDK opens nothing
        shadowOf(a.getPackageManager()).installPackage(weChat);
        pay(a, 2);
        // PAYING on the server shows the payment link request was made before the expiry is
        // changed.
        waitFor("payment link", () -> "PAYING".equals(order().get("paymentStatus").getAsString()));
        synchronized (server) {   // meanwhile the order ran out of time
            // The expiry is changed only after the link request, so just the later status polls
            // see it.
            server.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("expirationTime", 0);
        }
        // WeChat hands the mini program's answer to WXEntryActivity
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // An empty JSON object as extMsg gives the pay screen no result, so the outcome has to
        // come from polling the server.
        resp.extMsg = "{}";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The extras are the fields the SDK's entry activity reads from an incoming message, and
        // the checksum extra is built from the same content, SDK version 1 and package as the
        // other extras.
        launch(WXEntryActivity.class, new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM));
        // The pay screen finishes once a poll reports the outcome.
        waitFor("polled", a::isFinishing);
        assertEquals("支付失败", toast());
        // The lapsed order is cancelled by the server, and the screen reports the payment as
        // failed.
        assertEquals("CANCELED", order().get("orderStatus").getAsString());
    }

    @Test
    public void miniProgramPayServiceOpensThePayListWhichReportsWhenWeChatGivesNoAnswer() throws Exception {
        // A plain activity built with setup() is enough as host, since only the intent it is asked
        // to start is checked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        LLMiniAPPPayService.pay(host, handler, "wxapp", "tok", "WECHAT_APP_WXA", "gh_1");
        Intent i = assertStarted(host, PayListActivity.class);
        // The token and the mini program id passed to pay must both reach the pay list as extras.
        assertEquals("tok gh_1", i.getStringExtra("token") + " " + i.getStringExtra("wxaAppId"));
        ActivityController<PayListActivity> list = Robolectric.buildActivity(PayListActivity.class, i).setup();
        list.pause().resume();   // back from WeChat without an answer
        // Advancing the main looper by three seconds runs any work the list has posted with up to
        // that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(list.get().isFinishing());
        // The handler's first message carries a JSONObject whose ret_code reports that no answer
        // came back.
        assertEquals("LE1100", ((JSONObject) got.get(0).obj).getString("ret_code"));
        list.destroy();
    }

    @Test
    public void unknownOrderShowsTheErrorView() {
        login();
        PayOrderActivity a = launch(PayOrderActivity.class, new Intent().putExtra("orderId", "O404"));
        waitFor("error", () -> a.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        // Order O404 is not on the server, so the screen shows its error view and the server's
        // message as a toast.
        assertEquals("订单不存在", toast());
    }
}
