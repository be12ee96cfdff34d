package com.zenlevio.hy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlevel.miniapppay.activity.PayListActivity;
import com.garlevel.miniapppay.utils.GlobalInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with the answer to a request of this app. The mini-program payment
 * answer goes to PayListActivity while a LLMiniAPPPayService payment runs, otherwise to
 * PayOrderActivity as a Constants.PAY_WEIXIN_RESULT event carrying extMsg. The screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            if (GlobalInfo.getHandler() != null) {
                // PayListActivity reads the answer from this intent in its onNewIntent.
                startActivity(new Intent(this, PayListActivity.class).putExtras(getIntent())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                EventBus.getDefault().post(new MessageEvent(Constants.PAY_WEIXIN_RESULT, ((WXLaunchMiniProgram.Resp) resp).extMsg));
            }
        }
    }
}
