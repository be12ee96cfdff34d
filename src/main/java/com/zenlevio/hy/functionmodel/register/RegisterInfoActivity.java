/*
 * Collects the details needed to register the phone number passed in the intent: contact, company,
 * region, an image captcha, an SMS code and agreement consent. onCreate binds the views and
 * listeners, then loads the captcha. Tapping the address fetches the region tree once, caches it
 * and opens a picker, whose choices are stored in fields that platformEnter later reads. Submit
 * checks the inputs and then posts them. On success it opens ExamineTipActivity with the entered
 * values, returns RESULT_OK and closes.
 */
package com.zenlevio.hy.functionmodel.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.RegionInfoBean;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * 完善资料
 */
public class RegisterInfoActivity extends TitleBaseActivity {

    private ImageView ivVerificationCode;
    private ProgressBar pbLoading;
    private TextView tvAfresh;

    private TextView tvUserPhone;
    private TextView tvAddress;
    private AppCompatEditText edVerificationCode;
    private TextView tvCode;
    private AppCompatEditText edCode;

    private EditTextWithDel linkName;
    private EditTextWithDel company;

    private AppCompatCheckBox cbRead;

    /**
     * Stays null until the first successful region fetch and is then reused, so the tree is
     * downloaded at most once per screen. After a failed fetch it stays null, so the next tap
     * tries again.
     */
    private List<RegionInfoBean> beansData;
    /**
     * Holds the last region picked. It is null until the picker reports a choice, and city or
     * county may still be null then; platformEnter sends only the levels that are non-null.
     */
    private ProvinceEntity provinceData;
    private CityEntity cityData;
    private CountyEntity countyData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);

        initViews();
        initListener();

        // The captcha request follows initViews because its callbacks use pbLoading, tvAfresh and
        // ivVerificationCode, which are bound there.
        getImageCaptcha();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("完善资料");

        ivVerificationCode = findViewById(R.id.ivVerificationCode);
        pbLoading = findViewById(R.id.pbLoading);
        tvAfresh = findViewById(R.id.tvAfresh);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        tvAddress = findViewById(R.id.tvAddress);
        edVerificationCode = findViewById(R.id.edVerificationCode);
        tvCode = findViewById(R.id.tvCode);
        edCode = findViewById(R.id.edCode);
        linkName = findViewById(R.id.linkName);
        company = findViewById(R.id.company);
        cbRead = findViewById(R.id.cbRead);

        // The phone is shown for display and is also what the SMS request reads. platformEnter
        // reads the extra again rather than this TextView.
        tvUserPhone.setText(getIntent().getExtras().getString("phone"));
    }

    @Override
    protected void initListener() {
        ivVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCaptcha();
            }
        });

        tvAfresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCaptcha();
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == beansData) {
                    listRegionInfo();

                } else {
                    addressPicker(beansData);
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
                // The SMS button is enabled, and turns red, only once the image captcha has at
                // least four characters. With "ab1" it stays grey and disabled; typing a fourth
                // character enables it. Only the length is checked.
                tvCode.setTextColor(s.toString().length() >= 4 ? getResources().getColor(R.color.color_red) :
                        getResources().getColor(R.color.color_gray_def));

                tvCode.setEnabled(s.toString().length() >= 4);
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the displayed phone, the image captcha text and the scene value
                // "ENTER_PLATFORM"; tvCode itself is also passed to HttpManager.getCode.
                HttpManager.getCode(RegisterInfoActivity.this, tvCode, tvUserPhone.getText().toString(),
                        edVerificationCode.getText().toString(), "ENTER_PLATFORM");
            }
        });

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order, and the first failure shows its toast and stops.
                // Only emptiness is tested. The address text is filled only by the picker, so a
                // non-empty address means a region was chosen.
                if (TextUtils.isEmpty(linkName.getText())) {
                    toast("联系人不能为空");
                    return;
                }

                if (TextUtils.isEmpty(company.getText())) {
                    toast("单位名称不能为空");
                    return;
                }

                if (TextUtils.isEmpty(tvAddress.getText())) {
                    toast("所在地不能为空");
                    return;
                }

                if (TextUtils.isEmpty(edVerificationCode.getText())) {
                    toast("验证码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(edCode.getText())) {
                    toast("短信码不能为空");
                    return;
                }

                if (!cbRead.isChecked()) {
                    toast("请先阅读并同意遵守《用户协议》《隐私政策》");
                    return;
                }

                platformEnter();
            }
        });

        findViewById(R.id.tvAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", HttpApi.agreementUrl);

                // The agreement and privacy links open the same web screen by class name; they
                // differ only in the title and url placed in the bundle.
                JumpHelper.jumpClass(RegisterInfoActivity.this, "functionmodel.web.WebViewActivity", bundle);
            }
        });

        findViewById(R.id.tvPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", HttpApi.privacyUrl);

                JumpHelper.jumpClass(RegisterInfoActivity.this, "functionmodel.web.WebViewActivity", bundle);
            }
        });
    }

    /**
     * 获取图形验证码
     */
    private void getImageCaptcha() {
        // The spinner shows while the request runs, and both callbacks hide it. An error also
        // shows the tvAfresh retry text, and a success hides it again.
        pbLoading.setVisibility(View.VISIBLE);

        HttpManager.get(HttpApi.getImageCaptcha).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                pbLoading.setVisibility(View.GONE);
                tvAfresh.setVisibility(View.VISIBLE);

                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                pbLoading.setVisibility(View.GONE);
                tvAfresh.setVisibility(View.GONE);

                // The response body is taken as a Base64 string through toString() and decoded
                // into the image that the user copies into edVerificationCode.
                Bitmap bitmap = RegisterInfoActivity.base64ToBitmap(beans.toString());
                ivVerificationCode.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 查询地区树
     */
    private void listRegionInfo() {
        // The progress-dialog callback wraps the request; onError calls super first so the base
        // callback's own error handling still runs before the toast.
        HttpManager.get(HttpApi.listRegionTree).execute(new ProgressDialogCallBack<List<RegionInfoBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<RegionInfoBean> beans) {
                // The result is cached before the picker opens, so later taps go straight to
                // addressPicker.
                beansData = beans;
                addressPicker(beans);
            }
        });
    }

    /**
     * 地区列表选择器
     */
    private void addressPicker(List<RegionInfoBean> beans) {
        AddressPicker picker = new AddressPicker(RegisterInfoActivity.this);
        // The region beans are turned back into JSON with Gson for TextAddressLoader.
        // TextAddressParser then parses that JSON into the picker's province, city and county
        // entities, and a new picker and parser are built on each call.
        picker.setAddressLoader(new TextAddressLoader(RegisterInfoActivity.this, new Gson().toJson(beans)), new TextAddressParser());
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(@NonNull ProvinceEntity province, @Nullable CityEntity city, @Nullable CountyEntity county) {
                provinceData = province;
                cityData = city;
                countyData = county;

                // The names are joined with no separator; picking province "A", city "B" and
                // county "C" shows "ABC". The same text is later passed on to ExamineTipActivity.
                StringBuffer addressBuffer = new StringBuffer();
                if (null != province) {
                    addressBuffer.append(province.getName());
                }

                if (null != city) {
                    addressBuffer.append(city.getName());
                }

                if (null != county) {
                    addressBuffer.append(county.getName());
                }

                tvAddress.setText(addressBuffer.toString());
            }
        });

        picker.show();
    }

    /**
     * 账号入驻
     */
    private void platformEnter() {
        // Region names and codes are added only for the levels picked. Mobile comes from the
        // intent extra. The agreement flag is always true, because submit returns early unless
        // cbRead is checked.
        HttpParams httpParams = new HttpParams();

        if (null != provinceData) {
            httpParams.put("province", provinceData.getName());
            httpParams.put("provinceCode", provinceData.getCode());
        }

        if (null != cityData) {
            httpParams.put("city", cityData.getName());
            httpParams.put("cityCode", cityData.getCode());
        }

        if (null != countyData) {
            httpParams.put("area", countyData.getName());
            httpParams.put("areaCode", countyData.getCode());
        }

        httpParams.put("contacts", linkName.getText().toString());
        httpParams.put("mobile", getIntent().getExtras().getString("phone"));
        httpParams.put("mobileCaptcha", edCode.getText().toString());
        httpParams.put("name", company.getText().toString());
        httpParams.put("platformServiceAgreementChecked", true);

        // upJson sends the collected parameters as a JSON body.
        HttpManager.post(HttpApi.platformEnter).upJson(httpParams).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                // These keys match the ones ExamineTipActivity reads. setResult comes before
                // finish so the caller receives RESULT_OK when this screen closes.
                Bundle bundle = new Bundle();
                bundle.putString("phone", getIntent().getExtras().getString("phone"));
                bundle.putString("company", company.getText().toString());
                bundle.putString("contacts", linkName.getText().toString());
                bundle.putString("tvAddress", tvAddress.getText().toString());

                JumpHelper.launchActivity(RegisterInfoActivity.this, ExamineTipActivity.class, bundle);

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 将 Base64 字符串解码为 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
        // BitmapFactory returns null when the bytes are not a decodable image, and
        // setImageBitmap(null) then clears the view.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
