/*
 * Shows the checked cart items with their totals and the purchaser's default shipping address,
 * then submits them as an order. initViews starts both requests independently: loadData fills the
 * item list and the amounts, and addressDefault fills mBean together with the contacts and mobile
 * fields. The submit button checks mBean and its contacts, mobile and address before calling
 * loadSubmit. loadSubmit builds the order body from those fields and, on success, opens payment
 * for the first returned order, posts a cart-update event and finishes. Picking a different
 * address through AddressActivity replaces only contacts and mobile.
 */
package com.zenlevio.hy.functionmodel.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.address.AddressActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.AddressDefaultBean;
import com.zenlevio.hy.librarybundle.bean.ConfirmOrderBean;
import com.zenlevio.hy.librarybundle.bean.OrdersSubmitBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认下单
 */
public class ConfirmOrderActivity extends TitleBaseActivity {

    private TextView contactsAndMobile;//收货人和联系方式
    private TextView address; //地址

    private RecyclerView recyclerView; //商品列表
    private ConfirmOrderAdapter mConfirmOrderAdapter;

    private TextView checkedItemsCount; //几种商品
    private TextView checkedItemsQuantitySum; //商品总数量
    private TextView selectedAmount; //金额总计（不含运费）
    private TextView deliveryAmount; //运费
    private TextView selectedPaymentAmount; //实际应付
    private TextView selectedPaymentAmountALL; //金额合计（含运费）
    private EditText remarks; //订单备注
    private TextView tvSubmit; //提交订单

    /**
     * Kept apart from mBean because an address picked in AddressActivity overwrites them.
     * loadSubmit sends these values, not mBean's own contacts and mobile.
     */
    private String contacts; //收货人
    private String mobile;//联系方式

    /**
     * Null until the default-address request succeeds. The submit handler refuses to submit while
     * it is null, and loadSubmit relies on that check.
     */
    private AddressDefaultBean mBean = null;

    /**
     * Overlays shown while loadData is running and after it fails. Tapping the error overlay
     * retries the request.
     */
    private View inLoadView;
    private View inErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the remarks field
        // can be typed into.
        ImmersionBar.with(ConfirmOrderActivity.this)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(com.zenlevio.hy.librarybundle.R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("确认下单");
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        contactsAndMobile = findViewById(R.id.contactsAndMobile);
        address = findViewById(R.id.address);

        recyclerView = findViewById(R.id.recyclerView);
        mConfirmOrderAdapter = new ConfirmOrderAdapter();
        recyclerView.setAdapter(mConfirmOrderAdapter);

        checkedItemsCount = findViewById(R.id.checkedItemsCount);
        checkedItemsQuantitySum = findViewById(R.id.checkedItemsQuantitySum);
        selectedAmount = findViewById(R.id.selectedAmount);
        deliveryAmount = findViewById(R.id.deliveryAmount);
        selectedPaymentAmount = findViewById(R.id.selectedPaymentAmount);

        remarks = findViewById(R.id.remarks);
        selectedPaymentAmountALL = findViewById(R.id.selectedPaymentAmountALL);
        tvSubmit = findViewById(R.id.tvSubmit);

        loadData();
        // The two requests run side by side, so the amounts and the address can arrive in either
        // order.
        addressDefault();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.llAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code CALLBACK_REFRESH is matched in onActivityResult to take the
                // chosen contact and mobile.
                JumpHelper.launchActivityByCode(ConfirmOrderActivity.this, AddressActivity.class, null, Constants.CALLBACK_REFRESH);
            }
        });
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first failure, each with its own
                // toast. An address with no detail line is rejected even when contacts and mobile
                // are set.
                if (mBean == null) {
                    toast("暂无收货信息，请联系业务员添加");
                    return;
                }
                if (TextUtils.isEmpty(mBean.getContacts())) {
                    toast("暂无收货人信息，请先添加");
                    return;
                }
                if (TextUtils.isEmpty(mBean.getMobile())) {
                    toast("暂无收货人联系方式，请先添加");
                    return;
                }
                if (TextUtils.isEmpty(mBean.getAddress())) {
                    toast("暂无收货地址，请联系业务员添加");
                    return;
                }

                loadSubmit();
            }
        });
    }

    private void loadData() {
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        HttpManager.get(HttpApi.tradeOrder).params(params).execute(new SimpleCallBack<ConfirmOrderBean>() {
            @Override
            public void onError(ApiException e) {
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ConfirmOrderBean beans) {
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                // The submit button is shown only when at least one item is checked, so an empty
                // selection cannot be submitted from here.
                tvSubmit.setVisibility(beans.getCheckedItemsQuantitySum() > 0 ? View.VISIBLE : View.GONE);

                mConfirmOrderAdapter.setList(beans.getTradeItems());
                checkedItemsCount.setText(beans.getCheckedItemsCount());
                // Concatenating with an empty string turns the number into a CharSequence. Passing
                // the number directly would call the setText overload that expects a string
                // resource id.
                checkedItemsQuantitySum.setText("" + beans.getCheckedItemsQuantitySum());
                selectedAmount.setText(DoubleUtils.getStringTwo(beans.getSelectedAmount()));
                deliveryAmount.setText(DoubleUtils.getStringTwo(beans.getDeliveryInfo().getDeliveryAmount()));
                // Both payable labels show selectedPaymentAmount. selectedAmount above is the item
                // total before delivery.
                selectedPaymentAmount.setText(DoubleUtils.getStringTwo(beans.getSelectedPaymentAmount()));
                selectedPaymentAmountALL.setText(DoubleUtils.getStringTwo(beans.getSelectedPaymentAmount()));

                // With nothing checked, the dialog's only button closes this screen.
                if (beans.getCheckedItemsQuantitySum() <= 0) {
                    AlertDialogUtils.alertSureDialog(ConfirmOrderActivity.this, false, "我知道了", "暂无商品，请返回购物车中添加~", new AlertDialogUtils.OnClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                }
            }
        });
    }


    private void addressDefault() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        // purchaserId is substituted into the URL path and also sent as a query parameter. With no
        // purchaser cached there is no default address: mBean stays null and submit says so.
        if (CacheUtils.getPurchaser() == null) return;
        HttpManager.get(HttpApi.addressDefault.replace("{purchaserId}", CacheUtils.getPurchaser().getPurchaserId())).params(params).execute(new SimpleCallBack<AddressDefaultBean>() {

            @Override
            public void onSuccess(AddressDefaultBean beans) {
                mBean = beans;
                contacts = beans.getContacts();
                mobile = beans.getMobile();

                contactsAndMobile.setText(beans.getContacts() + "   " + beans.getMobile());
                address.setText(beans.getAddress());
            }

            // A failed lookup leaves mBean null and the address fields blank, so submit stops at
            // its first check.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Called only after the click handler has checked mBean, so its getters are read without a
     * null test. Province, city, area and address come from mBean, but contacts and mobile come
     * from the fields, which may hold a contact picked later in AddressActivity.
     */
    private void loadSubmit() {
        JsonObject object = new JsonObject();
        if (CacheUtils.getDefOrganization() != null) {
            object.addProperty("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            object.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        // The remark is sent exactly as typed, including an empty string.
        object.addProperty("remark", remarks.getText().toString());
        JsonObject shippingAddress = new JsonObject();
        shippingAddress.addProperty("address", mBean.getAddress());
        shippingAddress.addProperty("area", mBean.getArea());
        shippingAddress.addProperty("areaCode", mBean.getAreaCode());
        shippingAddress.addProperty("city", mBean.getCity());
        shippingAddress.addProperty("cityCode", mBean.getCityCode());
        shippingAddress.addProperty("contacts", contacts);
        shippingAddress.addProperty("mobile", mobile);
        shippingAddress.addProperty("province", mBean.getProvince());
        shippingAddress.addProperty("provinceCode", mBean.getProvinceCode());
        object.add("shippingAddressDTO", shippingAddress);

        HttpManager.post(HttpApi.orders).upJson(object).execute(new ProgressDialogCallBack<List<OrdersSubmitBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<OrdersSubmitBean> beans) {
                // Only the first returned order is opened for payment. An empty list just closes
                // the screen.
                if (beans.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", beans.get(0).getOrderId());
                    JumpHelper.launchActivity(ConfirmOrderActivity.this, PayOrderActivity.class, bundle);
                    // Posted after the payment screen is launched, so screens listening for
                    // UPDATE_GOODS_CART can refresh the cart.
                    EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART, null));
                }
                // finish runs in every success case, so going back from the payment screen skips
                // this confirmation screen.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request started by the address row is handled. data is
        // read without a null check, so AddressActivity must return an intent carrying the
        // contacts and mobile extras.
        if (requestCode == Constants.CALLBACK_REFRESH && resultCode == RESULT_OK) {//地址管理
            closeInput();
            contacts = data.getStringExtra("contacts");
            mobile = data.getStringExtra("mobile");
            // the default address may not have loaded
            if (mBean != null) {
                mBean.setContacts(contacts);
                mBean.setMobile(mobile);
            }

            // Only the contact line is refreshed. The address text and mBean's address fields keep
            // the default address.
            contactsAndMobile.setText(contacts + "   " + mobile);
        }
    }
}
