/*
 * Changes the account password, given the old one. Each of the three password fields has its own
 * eye icon and masked flag, and the same show/hide routine toggles each field independently.
 * Submit requires the old and new passwords to be non-empty and the confirmation to match the new
 * one. changePwd then sends all three with a PUT. On success it passes the new password to
 * CacheUtils.saveLoginPass and finishes with RESULT_OK.
 */
package com.zenlevio.hy.functionmodel.forget;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class UpdatePassActivity extends TitleBaseActivity {

    /**
     * One flag per field, each true while its field is masked; all three start masked and never
     * affect one another.
     */
    private boolean isHiddenOld = true;
    private boolean isHiddenNew01 = true;
    private boolean isHiddenNew02 = true;
    private EditTextWithDel edOldPassWord;
    private ImageView ivOldPassWord;
    private EditTextWithDel edNewPassWord;
    private ImageView ivNewPassword;
    private EditTextWithDel edSureNewPassword;
    private ImageView ivSureNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("修改密码");
        edOldPassWord = findViewById(R.id.edOldPassWord);
        ivOldPassWord = findViewById(R.id.ivOldPassWord);
        edNewPassWord = findViewById(R.id.edNewPassWord);
        ivNewPassword = findViewById(R.id.ivNewPassword);
        edSureNewPassword = findViewById(R.id.edSureNewPassword);
        ivSureNewPassword = findViewById(R.id.ivSureNewPassword);
    }

    @Override
    protected void initListener() {
        ivOldPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field is masked, this reveals it and shows the hide icon; otherwise it
                // masks it and shows the show icon. isHiddenOld then flips so that the next tap
                // reverses the change.
                edOldPassWord.setTransformationMethod(isHiddenOld ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivOldPassWord.setImageResource(isHiddenOld ? R.mipmap.res_icon_pwd_hide : R.mipmap.res_icon_pwd_show);
                isHiddenOld = !isHiddenOld;
                edOldPassWord.postInvalidate();
                CharSequence text = edOldPassWord.getText();
                // Puts the cursor back at the end, since the switch can move it; the text is
                // Editable, so the Spannable cast holds.
                if (text != null) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        ivNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the old-password field, driven by isHiddenNew01.
                edNewPassWord.setTransformationMethod(isHiddenNew01 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivNewPassword.setImageResource(isHiddenNew01 ? R.mipmap.res_icon_pwd_hide : R.mipmap.res_icon_pwd_show);
                isHiddenNew01 = !isHiddenNew01;
                edNewPassWord.postInvalidate();
                CharSequence text = edNewPassWord.getText();
                if (text != null) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        ivSureNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the confirmation field, driven by isHiddenNew02.
                edSureNewPassword.setTransformationMethod(isHiddenNew02 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivSureNewPassword.setImageResource(isHiddenNew02 ? R.mipmap.res_icon_pwd_hide : R.mipmap.res_icon_pwd_show);
                isHiddenNew02 = !isHiddenNew02;
                edSureNewPassword.postInvalidate();
                CharSequence text = edSureNewPassword.getText();
                if (text != null) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure and show a single toast.
                if (TextUtils.isEmpty(edOldPassWord.getText())) {
                    toast("原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edNewPassWord.getText())) {
                    toast("新密码不能为空");
                    return;
                }
                // The confirmation needs no separate empty check, because the new password is
                // already non-empty and an empty confirmation fails this match. The strings are
                // compared exactly as typed, so "abc123" against "abc123 " is rejected.
                if (!edSureNewPassword.getText().toString().equals(edNewPassWord.getText().toString())) {
                    toast("两次密码不一致，请确认密码是否一致！");
                    return;
                }
                changePwd();
            }
        });
    }

    // 修改
    private void changePwd() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("oldPassword", edOldPassWord.getText().toString());//原密码
        httpParams.put("password", edNewPassWord.getText().toString());//新密码
        // The confirmation is sent too, even though the client has already checked that it equals
        // the new password.
        httpParams.put("confirmPassword", edSureNewPassword.getText().toString());//重复新密码
        HttpManager.put(HttpApi.changePwd)
                .upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The new password is read from the field again when the response arrives,
                        // so it is whatever the field holds at that moment.
                        CacheUtils.saveLoginPass(edNewPassWord.getText().toString());
                        toast("密码重置成功！");
                        // RESULT_OK lets the caller know that the change went through.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
