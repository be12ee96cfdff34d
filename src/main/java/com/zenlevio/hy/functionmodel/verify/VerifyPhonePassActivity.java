/*
 * First step of password reset. It uses the same mobile-number check and the same usefulAccount
 * request as the registration screen, but with the outcomes reversed. A successful response means
 * the account exists, so ForgetPassActivity is opened with the phone number for a result. Any
 * error, including an account that does not exist, is only shown as a toast. A RESULT_OK from the
 * reset screen finishes this one too.
 */
package com.zenlevio.hy.functionmodel.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.forget.ForgetPassActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.utils.Validator;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class VerifyPhonePassActivity extends TitleBaseActivity {
    private EditTextWithDel edUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_pass);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("填写账号");
        edUserPhone = findViewById(R.id.edUserPhone);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number stops here with a toast, and no request is sent.
                if(!Validator.isMobile(edUserPhone.getText().toString())){
                    toast("不是有效的手机号码");
                    return;
                }
                loadData();
            }
        });
    }

    //用户是否存在
    private void loadData(){
        HttpParams params = new HttpParams();
        // The organization and purchaser ids are added only when they are cached, the same as on
        // the registration screen.
        if(CacheUtils.getDefOrganization() != null){
            params.put("organizationId",CacheUtils.getDefOrganization().getOrganizationId());
        }
        if(CacheUtils.getPurchaser() != null){
            params.put("purchaserId",CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("account",edUserPhone.getText().toString());
        HttpManager.get(HttpApi.usefulAccount)
                .params(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // No error code is checked here, so a missing account and a network
                        // failure both end in a toast.
                        toast(e.getMessage());
                    }
                    @Override
                    public void onSuccess(Object beans) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",edUserPhone.getText().toString());
                        // The request code here is the one onActivityResult checks for.
                        JumpHelper.launchActivityByCode(VerifyPhonePassActivity.this, ForgetPassActivity.class,bundle,Constants.CALLBACK_RESULT);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only after a successful reset, so backing out of the reset screen
        // returns here with the number still entered.
        if(requestCode == Constants.CALLBACK_RESULT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
