package com.garlevel.miniapppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.garlevel.miniapppay.activity.PayListActivity;
import com.garlevel.miniapppay.utils.GlobalInfo;

/**
 * Pays through the WeChat mini program: PayListActivity opens it and reports one result
 * (what = 1, obj = JSONObject {ret_code, ret_msg}) to handler.
 */
public class LLMiniAPPPayService {

    public static void pay(Activity activity, Handler handler, String merAppId, String token, String payType, String wxaAppId) {
        GlobalInfo.setHandler(handler);
        Intent intent = new Intent(activity, PayListActivity.class);
        intent.putExtra("merAppId", merAppId);
        intent.putExtra("token", token);
        intent.putExtra("payType", payType);
        intent.putExtra("wxaAppId", wxaAppId);
        activity.startActivity(intent);
    }
}
