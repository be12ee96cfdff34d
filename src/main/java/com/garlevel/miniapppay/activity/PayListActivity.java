/*
 * Opens a WeChat mini program to take a payment and reports the outcome back as JSON holding
 * ret_code and ret_msg. onCreate reads the merchant app id, token, pay type and mini program id
 * from the intent, registers with the SDK, and sends the launch request. The answer reaches onResp
 * through handleIntent, in onCreate or in onNewIntent. If the user comes back without one, a
 * delayed check in onResume reports an unknown order instead. finishWithResult posts the JSON to
 * the handler in GlobalInfo and closes the screen, and the responded flag keeps the outcome from
 * being reported twice.
 */
package com.garlevel.miniapppay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garlevel.miniapppay.R;
import com.garlevel.miniapppay.utils.GlobalInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    /**
     * Stays false until the first onResume, which is the screen opening; every later resume means
     * the user has returned, usually from the mini program.
     */
    private boolean firstResume = false;
    private String merAppId;
    private String token;
    private String payType;

    private String wxaAppId;
    /**
     * Set by onResp or the delayed check so that only the first of them reports a result.
     */
    private boolean responded = false;
    private BroadcastReceiver receiver;

    private void finishWithResult(String retCode, String retMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret_code", retCode);
            jsonObject.put("ret_msg", retMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message code is 1 in every outcome; the caller tells success from unknown by
        // ret_code in the JSON.
        postResult(1, jsonObject);
        finish();
    }

    protected void postResult(int resultCode, JSONObject resultMsg) {
        Handler handler = GlobalInfo.getHandler();
        // With no handler registered the result is dropped, but finishWithResult still closes the
        // screen.
        if (handler == null) return;
        Message msg = handler.obtainMessage();

        msg.what = resultCode;
        msg.obj = resultMsg;

        GlobalInfo.getHandler().sendMessage(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garlevel_paylist);
        merAppId = this.getIntent().getStringExtra("merAppId");
        token = this.getIntent().getStringExtra("token");
        payType = this.getIntent().getStringExtra("payType");
        wxaAppId = this.getIntent().getStringExtra("wxaAppId");
        // Stays empty if getPackageName throws, so the path then carries an empty pkg_name.
        String pkgName ="";
        try {
            pkgName = getPackageName();
        } catch (Exception e) {
        }

        wxApi = WXAPIFactory.createWXAPI(this, merAppId);
        // 将该app注册到微信
        wxApi.registerApp(merAppId);

        // 微信内刷新AppId时重新注册
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(merAppId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // WeChat sends it from its own app, so from Android 13 on the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED); else this.registerReceiver(receiver, filter);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxaAppId; // 填小程序原始id
        // Example: token "t1" and package "com.a" give the path
        // "/pages/pay/index?token=t1&pkg_name=com.a".
        req.path = "/pages/pay/index?token="+token+"&pkg_name="+pkgName; // 拉起小程序页面的可带参路径
        wxApi.sendReq(req);

        // Hands the start intent to the SDK so that a response it carries is passed to onResp.
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        wxApi = null;
        // The pay is over: WXEntryActivity hands WeChat's answer on to this screen only while one runs.
        GlobalInfo.setHandler(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first, so the getIntent call below returns it rather than the one
        // that started the screen.
        setIntent(intent);
        if (wxApi != null){
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the mini program launch response is handled; any other response type leaves the
        // screen open.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            responded = true;
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            // An empty extMsg reports LE1100, an unknown order. Otherwise the code is 0000 and
            // ret_msg is extMsg followed by a fixed note, for example "paid" becomes "paid;" plus
            // that note.
            if (extraData == null || TextUtils.isEmpty(extraData)){
                finishWithResult("LE1100","未知订单，请商户自行轮训查单");
            }else {
                finishWithResult("0000",extraData+";请商户自行查单");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume){
            firstResume = true;
        }else{
            // The two-second delay gives a response that arrives around the return time to set
            // responded first. Only then is the order reported as unknown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // 仍未收到小程序回调时直接结束
                    // Setting the flag keeps a check of a later resume from reporting again.
                    if (!responded){
                        responded = true;
                        finishWithResult("LE1100","未知订单，请商户自行轮训查单");
                    }

                }
            }, 2000);
        }
    }
}
