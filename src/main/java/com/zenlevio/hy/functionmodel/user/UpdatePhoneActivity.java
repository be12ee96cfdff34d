/*
 * A screen for binding a mobile number to the account, or changing it when the cached user already
 * has one. An image captcha arrives as Base64 and is decoded into the ImageView. Entering at least
 * 4 characters of the image code enables the SMS button, which passes the phone number and image
 * code to HttpManager.getCode. Submitting sends the phone number and SMS code, using POST for a
 * first binding or PUT with previousMobile for a change. It then asks for the user info again and
 * finishes with RESULT_OK.
 */
package com.zenlevio.hy.functionmodel.user;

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

import androidx.appcompat.widget.AppCompatEditText;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Validator;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

// 绑定手机号
public class UpdatePhoneActivity extends TitleBaseActivity {

	/**
	 * edVerificationCode holds the image captcha text; edCode holds the SMS code that is
	 * submitted.
	 */
	private AppCompatEditText edPhone, edVerificationCode, edCode;
	private ImageView ivVerificationCode;
	private TextView tvAfresh, tvCode;
	private ProgressBar pbLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone);

		initViews();
		initListener();
	}

	@Override
	protected void initViews() {
		setHeaderTitle("绑定手机号");
		edPhone = findViewById(R.id.edPhone);
		edVerificationCode = findViewById(R.id.edVerificationCode);
		ivVerificationCode = findViewById(R.id.ivVerificationCode);
		pbLoading = findViewById(R.id.pbLoading);
		tvAfresh = findViewById(R.id.tvAfresh);
		edCode = findViewById(R.id.edCode);
		tvCode = findViewById(R.id.tvCode);
		// A non-empty cached mobile means this is a change rather than a first binding;
		// bindUserAccountMobile makes the same check to choose PUT or POST.
		if (!TextUtils.isEmpty(CacheUtils.getUserBean().getMobile())) {
			setHeaderTitle("修改手机号");
		}
		// Fetched before the listeners exist, so the image shows as soon as the screen opens.
		getImageCaptcha();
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
		edPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit after which the text passes Validator.isMobile fetches a new image.
				if (Validator.isMobile(editable.toString())) {
					getImageCaptcha();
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
			public void afterTextChanged(Editable editable) {
				// The threshold is 4 characters: "ab3" leaves the button gray and disabled, while
				// "ab3d" turns it red and enables it.
				tvCode.setTextColor(editable.toString().length() >= 4 ? getResources().getColor(R.color.color_red) : getResources().getColor(R.color.color_gray_def));
				tvCode.setEnabled(editable.toString().length() >= 4);
			}
		});
		// 获取手机验证码
		tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty number is ignored silently; no format check happens here.
				if (TextUtils.isEmpty(edPhone.getText().toString())) {
					return;
				}
				HttpManager.getCode(UpdatePhoneActivity.this, tvCode, edPhone.getText().toString(), edVerificationCode.getText().toString(), "BIND_USER_ACCOUNT_MOBILE");
			}
		});
		// 提交
		findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Submission is dropped without a message when the number is empty or equals the
				// cached mobile.
				if (TextUtils.isEmpty(edPhone.getText().toString())) {
					return;
				}
				if (CacheUtils.getUserBean() != null) {
					if (edPhone.getText().toString().equals(CacheUtils.getUserBean().getMobile())) {
						return;
					}
				}
				bindUserAccountMobile();
			}
		});
	}

	// 获取图片验证码
	private void getImageCaptcha() {
		// The spinner is hidden on both outcomes, and the retry label is shown only after a
		// failure.
		pbLoading.setVisibility(View.VISIBLE);
		HttpManager.get(HttpApi.getImageCaptcha).execute(new SimpleCallBack<Object>() {
			@Override
			public void onError(ApiException e) {
				pbLoading.setVisibility(View.GONE);
				tvAfresh.setVisibility(View.VISIBLE);
				toast(e.getMessage());
			}

			@Override
			public void onSuccess(Object t) {
				pbLoading.setVisibility(View.GONE);
				tvAfresh.setVisibility(View.GONE);
				// The response body's string form is treated as Base64 image data; decodeByteArray
				// returns null if the bytes are not a decodable image.
				Bitmap bitmap = base64ToBitmap(t.toString());
				ivVerificationCode.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * 绑定手机号
	 */
	private void bindUserAccountMobile() {
		// Only the SMS code goes to the server here; the image captcha is used only when
		// requesting that code.
		HttpParams params = new HttpParams();
		params.put("mobile", edPhone.getText().toString());
		params.put("mobileCaptcha", edCode.getText().toString());
		if (!TextUtils.isEmpty(CacheUtils.getUserBean().getMobile())) {
			// 修改手机号码 put方法
			params.put("previousMobile", CacheUtils.getUserBean().getMobile());
			HttpManager.put(HttpApi.bindUserAccountMobile).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
				@Override
				public void onError(ApiException e) {
					super.onError(e);
					toast(e.getMessage());
				}

				@Override
				public void onSuccess(Object t) {
					toast("手机号码重置成功！");
					// The user info is requested again before the screen closes, and the caller
					// gets RESULT_OK with no data.
					HttpManager.getUserInfo(UpdatePhoneActivity.this);
					setResult(RESULT_OK);
					finish();
				}
			});
		} else {
			HttpManager.post(HttpApi.bindUserAccountMobile).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
				@Override
				public void onError(ApiException e) {
					super.onError(e);
					toast(e.getMessage());
				}

				@Override
				public void onSuccess(Object t) {
					// 绑定手机号成功
					toast("绑定成功！");
					HttpManager.getUserInfo(UpdatePhoneActivity.this);
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	/**
	 * Static, so it needs no activity instance. Base64.DEFAULT accepts standard Base64 with line
	 * breaks.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
