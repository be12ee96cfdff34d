/*
 * Shows the logged-in user's account details and lets the user switch the selected purchaser, open
 * the change-phone and change-password screens, or log out. The labels are filled in onResume from
 * CacheUtils rather than once in onCreate, so changes made in the launched screens appear on
 * return. The purchaser list is requested on a tap of the purchaser row and kept in purchaserBeans
 * after a successful fetch, so later taps open the option picker without another request. A picked
 * purchaser is saved to the cache and shown. Logging out clears the cache, posts two EventBus
 * events and closes the screen.
 */
package com.zenlevio.hy.functionmodel.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.forget.UpdatePassActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.PurchaserBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DeviceUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends TitleBaseActivity{
    private TextView purchaserName,account,staffName,mobile,tvVersion;
    /**
     * Stays null until the first successful request, so a failed request leaves it null and the
     * next tap on the purchaser row tries again.
     */
    private List<PurchaserBean> purchaserBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();
        initListener();
    }
    @Override
    protected void initViews() {
        setHeaderTitle("账号信息");
        purchaserName = findViewById(R.id.purchaserName);
        account = findViewById(R.id.account);
        staffName = findViewById(R.id.staffName);
        mobile = findViewById(R.id.mobile);
        tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("当前版本："+DeviceUtils.getVersionName());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.llPurchaser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cached list opens the picker at once; otherwise the list is fetched and the
                // picker opens from the request's success callback.
                if(purchaserBeans != null) {
                    initOptionPicker(purchaserBeans);
                }else{
                    userAssociationPurchaser();
                }
            }
        });
        findViewById(R.id.llUpdatePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.launchActivity(UserInfoActivity.this, UpdatePhoneActivity.class,null);
            }
        });
        findViewById(R.id.llUpdatePass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.launchActivity(UserInfoActivity.this, UpdatePassActivity.class,null);
            }
        });
        findViewById(R.id.tvLoginOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.alertDialog(UserInfoActivity.this, "确定退出当前登陆？", new AlertDialogUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The cache is cleared before the events are posted, and the screen
                        // finishes last.
                        CacheUtils.clear();
                        // Subscribers on the default bus get the logout event and a cart-update
                        // event, so any screen subscribed to either can react to the logout.
                        EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_OUT,null));
                        EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART,null));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchaser may not have been chosen yet, so the name label keeps its layout text in
        // that case. The user bean is read without a null check, so this screen expects a
        // logged-in user in the cache.
        if(CacheUtils.getPurchaser() != null){
            purchaserName.setText(CacheUtils.getPurchaser().getPurchaserName());
        }
        account.setText(CacheUtils.getUserBean().getAccount());
        staffName.setText(CacheUtils.getUserBean().getStaffName());
        mobile.setText(DateFormatUtils.minMobile(CacheUtils.getUserBean().getMobile()));
    }

    private void userAssociationPurchaser(){
        HttpManager.get(HttpApi.userAssociationPurchaser)
                .execute(new ProgressDialogCallBack<List<PurchaserBean>>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<PurchaserBean> beans) {
                        // Keeping the list here is what lets later taps skip the request.
                        purchaserBeans = beans;
                        initOptionPicker(beans);
                    }
                });
    }

    private void initOptionPicker(List<PurchaserBean> beans) {
        //选项选择器
        OptionPicker picker = new OptionPicker(this);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The item can be cast to PurchaserBean because setData was given the
                // PurchaserBean list. The name is then read back from the cache, so the label
                // matches what was saved.
                CacheUtils.savePurchaser((PurchaserBean) item);
                purchaserName.setText(CacheUtils.getPurchaser().getPurchaserName());
            }
        });
        picker.setData(beans);
        // Preselects the first entry in the list rather than the currently saved purchaser.
        picker.setDefaultPosition(0);
        picker.show();
    }

}
