/*
 * Signs a user in with account and password, first asking the server whether this account needs an
 * image captcha before the login request is sent. After a successful login it caches the
 * credentials and token. It then chains two lookups, the first enabled purchaser and the
 * organization list with its default entry, before handing off to HttpManager.getUserInfo. The
 * visibility of the captcha row is the shared state that decides what the login button does:
 * hidden means ask whether a captcha is needed, visible means log in with the typed code. The page
 * also links to password reset, registration and the agreement and privacy web pages.
 */
package com.zenlevio.hy.functionmodel.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.verify.VerifyPhoneActivity;
import com.zenlevio.hy.functionmodel.verify.VerifyPhonePassActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.OrganizationBean;
import com.zenlevio.hy.librarybundle.bean.PurchaserBean;
import com.zenlevio.hy.librarybundle.bean.TokenBean;
import com.zenlevio.hy.librarybundle.bean.WebsiteInfoBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class LoginActivity extends TitleBaseActivity {
    private TextView forgetPass;
    private EditText edAccount, edPassword;
    private ImageView ivPassword, ivLogo, ivVerificationCode;
    /**
     * True while the password field is masked; the eye icon handler reads it to pick the next
     * transformation and then flips it.
     */
    private boolean isHidden = true;
    /**
     * Its visibility doubles as the flag for whether the captcha step has been reached. Only
     * accountShowImageCaptcha makes it visible, when the server answers true, and nothing here
     * hides it again.
     */
    private LinearLayout llVerificationCode;
    private EditText edVerificationCode;
    private TextView tvAgreementView, tvPrivacyView;
    private AppCompatCheckBox cbRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("登录");
        edAccount = findViewById(R.id.edAccount);
        edPassword = findViewById(R.id.edPassword);
        ivPassword = findViewById(R.id.ivPassword);
        ivLogo = findViewById(R.id.ivLogo);
        llVerificationCode = findViewById(R.id.llVerificationCode);
        edVerificationCode = findViewById(R.id.edVerificationCode);
        ivVerificationCode = findViewById(R.id.ivVerificationCode);
        tvAgreementView = findViewById(R.id.tvAgreementView);
        tvPrivacyView = findViewById(R.id.tvPrivacyView);
        forgetPass = findViewById(R.id.forgetPass);
        cbRead = findViewById(R.id.cbRead);

        // The logo comes from cached website info. Every image entry typed "LOGO_MP" is loaded
        // into ivLogo; with no cached info or an empty image list, ivLogo is left untouched.
        if (CacheUtils.getWebsiteInfo() != null && CacheUtils.getWebsiteInfo().getImagesLists().size() > 0) {
            for (WebsiteInfoBean.ImagesListsBean bean : CacheUtils.getWebsiteInfo().getImagesLists()) {
                if (bean.getImageType().equals("LOGO_MP")) {
                    GlideLoadr.loaderLoginLogo(this, bean.getImageUrl(), ivLogo);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.launchActivity(LoginActivity.this, VerifyPhonePassActivity.class, null);
            }
        });

        // Tapping the captcha image fetches a fresh one from the server.
        ivVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCaptcha();
            }
        });

        ivPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked case: isHidden starts true, so the first tap shows plain text and sets
                // the hide icon. The flag then becomes false, so the next tap masks the text again
                // and restores the show icon.
                edPassword.setTransformationMethod(isHidden ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                ivPassword.setImageResource(isHidden ? R.mipmap.res_icon_pwd_hide : R.mipmap.res_icon_pwd_show);
                isHidden = !isHidden;
                edPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = edPassword.getText();
                if (charSequence != null) {
                    // An EditText's text is an Editable, which is Spannable, so this cast holds
                    // for the field's content.
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });

        findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-phase button: before the captcha row appears, a tap only asks whether a
                // captcha is needed. Once the row is visible, a tap goes straight to the login
                // request with the entered code.
                if (llVerificationCode.getVisibility() == View.VISIBLE) {
                    accountPasswordLogin();
                } else {
                    accountShowImageCaptcha();
                }
            }
        });

        findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.launchActivity(LoginActivity.this, VerifyPhoneActivity.class, null);
            }
        });

        tvAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", HttpApi.agreementUrl);
                // The web page is opened by a class-name string with title and url extras; the
                // privacy link below uses the same pattern.
                JumpHelper.jumpClass(LoginActivity.this, "functionmodel.web.WebViewActivity", bundle);
            }
        });
        tvPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", HttpApi.privacyUrl);
                JumpHelper.jumpClass(LoginActivity.this, "functionmodel.web.WebViewActivity", bundle);
            }
        });

    }

    /**
     * 判断是否显示验证码
     */
    private void accountShowImageCaptcha() {
        // These checks are repeated in accountPasswordLogin because the login button also reaches
        // that method directly once the captcha row is shown.
        if (TextUtils.isEmpty(edAccount.getText())) {
            toast("账号/绑定的手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(edPassword.getText())) {
            toast("密码不能为空");
            return;
        }
        if (!cbRead.isChecked()) {
            toast("请先阅读并同意遵守《用户协议》《隐私政策》");
            return;
        }
        // The loading indicator shown here stays up through accountPasswordLogin when no captcha
        // is needed, or until getImageCaptcha finishes when one is.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("account", edAccount.getText().toString());
        HttpManager.get(HttpApi.accountShowImageCaptcha)
                .params(params)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean showCaptcha) {
                        // False means log in at once without a code. True reveals the captcha row
                        // and loads an image, and the user must type the code and press login
                        // again.
                        if (!showCaptcha) {
                            accountPasswordLogin();
                        } else {
                            llVerificationCode.setVisibility(View.VISIBLE);
                            getImageCaptcha();
                        }
                    }
                });
    }

    /**
     * 账号密码登录
     */
    private void accountPasswordLogin() {
        if (TextUtils.isEmpty(edAccount.getText())) {
            toast("账号/绑定的手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(edPassword.getText())) {
            toast("密码不能为空");
            return;
        }
        if (!cbRead.isChecked()) {
            toast("请先阅读并同意遵守《用户协议》《隐私政策》");
            return;
        }
        // Captcha text is required only once the row is visible; while it is hidden, the request
        // carries no imageCaptcha field at all.
        if (llVerificationCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edVerificationCode.getText())) {
                toast("验证码不能为空");
                return;
            }
        }

        HttpParams params = new HttpParams();
        params.put("account", edAccount.getText().toString());
        // Loading is shown only on the captcha path. When the row is hidden, this method was
        // called from accountShowImageCaptcha, which has already shown it.
        if (llVerificationCode.getVisibility() == View.VISIBLE) {
            showLoading();
            params.put("imageCaptcha", edVerificationCode.getText().toString());
        }
        params.put("password", edPassword.getText().toString());
        HttpManager.post(HttpApi.accountPasswordLogin)
                .upJson(params)
                .execute(new SimpleCallBack<TokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(TokenBean beans) {
                        // On success the typed account and password are cached together with the
                        // token before the follow-up lookups start.
                        CacheUtils.saveLoginName(edAccount.getText().toString());
                        CacheUtils.saveLoginPass(edPassword.getText().toString());
                        CacheUtils.saveTokenBean(beans);
                        userAssociationPurchaser();
                    }
                });
    }

    /**
     * Fetches the purchasers linked to the user and caches only the first one whose enabled flag
     * is true. If none is enabled or the list is empty, nothing is saved, yet the organization
     * lookup still runs. An error stops the chain and dismisses the loading indicator.
     */
    private void userAssociationPurchaser() {
        HttpManager.get(HttpApi.userAssociationPurchaser)
                .execute(new SimpleCallBack<List<PurchaserBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<PurchaserBean> beans) {
                        for (PurchaserBean bean : beans) {
                            if (bean.getEnabled()) {
                                CacheUtils.savePurchaser(bean);
                                break;
                            }
                        }
                        userAssociationOrganizationAuth();

                    }
                });
    }

    /**
     * Caches the whole organization list, then separately the first entry marked as default. With
     * two defaults only the lower index is stored; with none, no default is saved.
     * HttpManager.getUserInfo is the last step of the login chain.
     */
    private void userAssociationOrganizationAuth() {
        HttpManager.get(HttpApi.userAssociationOrganizationAuth)
                .execute(new SimpleCallBack<List<OrganizationBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<OrganizationBean> beans) {
                        CacheUtils.saveOrganization(beans);
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getDefaultOrganization()) {
                                CacheUtils.saveDefOrganization(beans.get(i));
                                break;
                            }
                        }
                        HttpManager.getUserInfo(LoginActivity.this);
                    }
                });
    }


    /**
     * Requests a new captcha image; the response's string form is taken as Base64 image data and
     * drawn into ivVerificationCode. Both outcomes dismiss the loading started by
     * accountShowImageCaptcha.
     */
    private void getImageCaptcha() {
        HttpManager.get(HttpApi.getImageCaptcha)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        dismissLoading();
                        Bitmap bitmap = base64ToBitmap(beans.toString());
                        ivVerificationCode.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Decodes the Base64 text with the DEFAULT flag and then into a Bitmap. BitmapFactory returns
     * null when the bytes are not a decodable image, and Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


}
