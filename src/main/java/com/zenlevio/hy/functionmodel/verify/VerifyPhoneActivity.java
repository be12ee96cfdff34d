/*
 * First step of registration. It checks that the entered number is a valid mobile number and asks
 * the server whether an account already exists for it, adding the cached organization and
 * purchaser ids when they are present. The request's error callback is the normal way forward: a
 * USER_NOT_EXISTS code opens RegisterInfoActivity with the phone number for a result. A successful
 * response means the account exists, so a dialog tells the user to log in and then closes the
 * screen. When registration reports RESULT_OK, this screen finishes as well, so going back skips
 * it.
 */
package com.zenlevio.hy.functionmodel.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.register.RegisterInfoActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.utils.Validator;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.func.Conts;
import com.zhouyou.http.model.HttpParams;

public class VerifyPhoneActivity extends TitleBaseActivity {
    private EditTextWithDel edUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("填写手机号");
        edUserPhone = findViewById(R.id.edUserPhone);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is validated before any request is made, so an invalid entry only
                // shows a toast.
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
        // Both ids are optional and are sent only when the matching cache entry exists.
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
                        // Only the not-exists code leads to registration; every other error, such
                        // as a network failure, is shown as a toast and the user stays here.
                        if(e.getCode() == Conts.USER_NOT_EXISTS){
                            Bundle bundle = new Bundle();
                            bundle.putString("phone",edUserPhone.getText().toString());
                            // The request code must match the check in onActivityResult, or this
                            // screen will not close after registration.
                            JumpHelper.launchActivityByCode(VerifyPhoneActivity.this, RegisterInfoActivity.class,bundle,Constants.CALLBACK_RESULT);
                        }else {
                            toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        AlertDialogUtils.alertSureDialog(VerifyPhoneActivity.this, true, "确认", "用户已存在，可以直接登录！", new AlertDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                closeInput();
                                finish();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of registration, leaves this screen open
        // so the number can be edited.
        if(requestCode == Constants.CALLBACK_RESULT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
