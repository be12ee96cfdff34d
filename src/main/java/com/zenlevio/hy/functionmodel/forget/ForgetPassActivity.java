/*
 * Resets an account password by phone number, using an image captcha and an SMS code. On start it
 * shows the phone number from the intent's "phone" extra and fetches a Base64 captcha image;
 * tapping the image or the retry text fetches a new one. Typing at least four captcha characters
 * enables the send-code text, which calls HttpManager.getCode. Submit checks that all three fields
 * are filled. resetAccountPwd then posts the phone, SMS code and new password, and closes the
 * screen with RESULT_OK on success.
 */
package com.zenlevio.hy.functionmodel.forget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class ForgetPassActivity extends TitleBaseActivity {

    /**
     * True while the new password is masked; the eye icon applies the opposite state and then
     * flips this flag.
     */
    private boolean isHidden = true;
    private ImageView ivVerificationCode;
    private ProgressBar pbLoading;
    private TextView tvAfresh;
    private TextView tvUserPhone;
    private AppCompatEditText edVerificationCode;
    private TextView tvCode;
    private AppCompatEditText edCode;
    private EditTextWithDel newPassWord;
    private ImageView ivPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initViews();
        initListener();
        getImageCaptcha();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("完善资料");
        ivVerificationCode = findViewById(R.id.ivVerificationCode);
        pbLoading = findViewById(R.id.pbLoading);
        tvAfresh = findViewById(R.id.tvAfresh);

        tvUserPhone = findViewById(R.id.tvUserPhone);

        edVerificationCode = findViewById(R.id.edVerificationCode);

        tvCode = findViewById(R.id.tvCode);
        edCode = findViewById(R.id.edCode);

        newPassWord = findViewById(R.id.newPassWord);
        ivPassword = findViewById(R.id.ivPassword);
        // getExtras() must be non-null and contain "phone"; resetAccountPwd reads the same extra
        // again instead of reading this view.
        tvUserPhone.setText(getIntent().getExtras().getString("phone"));
    }

    @Override
    protected void initListener() {
        ivVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCaptcha();
            }
        });
        tvAfresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCaptcha();
            }
        });
        ivPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the password is masked, this shows plain text and the hide icon; otherwise
                // it masks the text and shows the show icon.
                newPassWord.setTransformationMethod(isHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivPassword.setImageResource(isHidden ? R.mipmap.res_icon_pwd_hide : R.mipmap.res_icon_pwd_show);
                isHidden = !isHidden;
                newPassWord.postInvalidate();
                CharSequence text = newPassWord.getText();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end; EditText text is Editable, so the cast to Spannable holds.
                if (text != null) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        edVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four characters is the threshold: "abc" leaves the send-code text gray and
                // disabled, while "abcd" makes it red and clickable; deleting back below four
                // disables it again.
                tvCode.setTextColor(getResources().getColor(s.toString().length() >= 4 ? R.color.color_red : R.color.color_gray_def));
                tvCode.setEnabled(s.toString().length() >= 4);
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the send-code view, the shown phone number, the typed image captcha and a
                // fixed purpose key.
                HttpManager.getCode(ForgetPassActivity.this, tvCode, tvUserPhone.getText().toString(), edVerificationCode.getText().toString(), "FORGET_USER_ACCOUNT_PASSWORD");
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in field order and stop at the first empty field with one toast;
                // the image captcha must be filled even though resetAccountPwd does not send it.
                if (TextUtils.isEmpty(edVerificationCode.getText())) {
                    toast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText())) {
                    toast("短信码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPassWord.getText())) {
                    toast("新密码不能为空");
                    return;
                }
                resetAccountPwd();
            }
        });
    }

    private void getImageCaptcha() {
        // The spinner is hidden on both outcomes, and the retry text appears only after an error.
        pbLoading.setVisibility(View.VISIBLE);
        HttpManager.get(HttpApi.getImageCaptcha)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        pbLoading.setVisibility(View.GONE);
                        tvAfresh.setVisibility(View.VISIBLE);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        pbLoading.setVisibility(View.GONE);
                        tvAfresh.setVisibility(View.GONE);
                        // The response's toString() is treated as Base64 image data and decoded
                        // into the captcha image.
                        Bitmap bitmap = base64ToBitmap(o.toString());
                        ivVerificationCode.setImageBitmap(bitmap);
                    }
                });
    }

    // 重置
    private void resetAccountPwd() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", getIntent().getExtras().getString("phone"));//手机号
        httpParams.put("mobileCaptcha", edCode.getText().toString());//验证码
        httpParams.put("newPassword", newPassWord.getText().toString());//新密码

        HttpManager.post(HttpApi.resetAccountPwd)
                .upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // After the callback's own error handling, the request's message is
                        // toasted.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        toast("密码已重置！");
                        // RESULT_OK tells the launching screen that the reset succeeded before
                        // this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and bytes that are not an
     * image give a null bitmap.
     */
    public static Bitmap base64ToBitmap(String base64ImgData) {
        byte[] decode = Base64.decode(base64ImgData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

}
