/*
 * Shows one order, chosen by the "orderId" intent extra, and offers the actions its status allows.
 * onCreate fires three independent GET requests for base info, delivery address and product lines.
 * Only a successful base info answer reveals the content, picks the panels and buttons from the
 * order status, and then chains the payment and discount requests. One TimeCount counts down the
 * payment deadline of an unpaid order and is cancelled in onDestroy. Action buttons either post to
 * the server and then toast or close, or open another screen whose RESULT_OK answer closes this
 * one.
 */
package com.zenlevio.hy.functionmodel.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.apply.RefundApplyActivity;
import com.zenlevio.hy.functionmodel.deliver.DeliverInfoActivity;
import com.zenlevio.hy.functionmodel.flow.OrderFlowActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.AddressDefaultBean;
import com.zenlevio.hy.librarybundle.bean.OrderBaseInfoBean;
import com.zenlevio.hy.librarybundle.bean.PaymentInfoBean;
import com.zenlevio.hy.librarybundle.bean.PreferentialInfoBean;
import com.zenlevio.hy.librarybundle.bean.ProductInfoBean;
import com.zenlevio.hy.librarybundle.bean.RefundApplyBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.Date;
import java.util.List;

/**
 * Every handler reads "orderId" from getIntent().getExtras() again instead of caching it, so the
 * extra must stay present for the whole life of the screen.
 */
public class MyOrderDetailsActivity extends TitleBaseActivity {

    /**
     * Root of the order content; it is made visible only in the base info success path, so a
     * failed first load leaves just the load or error view on screen.
     */
    private LinearLayout llContentView;
    /**
     * Loading placeholder, shown while loadData waits and hidden on either outcome.
     */
    private View inLoadView;
    /**
     * Error placeholder; tapping it reruns loadData, and that is the only retry path in this
     * class.
     */
    private View inErrorView;
    /**
     * Payment countdown text, written both by the expired case in loadData and by TimeCount.
     */
    private TextView expirationTime;
    private TextView contactsAndMobile;
    private TextView address;
    private RecyclerView recyclerView;
    private TextView orderNo;
    private TextView createTime;
    private TextView orderStatusName;
    private TextView purchaserName;
    private TextView remarks;
    private TextView orderProductTotalAmount;
    private TextView deliveryAmount;
    private TextView paymentAmount;
    private TextView channelTypeName;
    /**
     * Payment end time from paymentInfo, separate from the countdown in expirationTime.
     */
    private TextView endTime;
    private TextView paymentAmountInfo;
    private TextView tvRefund;
    private TextView tvBuyAgain;
    private TextView tvRemindShipment;
    private LinearLayout llToPayView;
    private LinearLayout llPayInfoView;
    private TextView tvCanleOrder;
    private TextView tvGoPay;
    private TextView shipNumber;
    private TextView shippedReady;
    private TextView cancelNumber;
    private LinearLayout llExpressView;
    private LinearLayout llCancelNumberView;
    private TextView orderPreferentialAmount;
    private MyOrderDetailsAdapter mMyOrderDetailsAdapter;
    /**
     * The single countdown instance; startTime reuses it when already set, and onDestroy cancels
     * and clears it.
     */
    private TimeCount time;

    private LinearLayout llOrderPreferentialAmount;//订单优惠金额
    /**
     * Container for the discount list, revealed only when preferentialInfo returns at least one
     * entry.
     */
    private LinearLayout llPreferentialInfo;
    private RecyclerView preferentialRecyclerView;
    private PreferentialInfoAdapter mPreferentialInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_details);
        initViews();
        initListener();
        // These three requests go out back to back without waiting on each other, so their answers
        // may arrive in any order; each writes only to its own views.
        loadData();
        addressReceiveInfo();//收货信息
        productInfo();//商品信息
    }

    @Override
    protected void initViews() {
        setHeaderTitle("订单详情");
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        expirationTime = findViewById(R.id.expirationTime);
        contactsAndMobile = findViewById(R.id.contactsAndMobile);
        address = findViewById(R.id.address);
        recyclerView = findViewById(R.id.recyclerView);
        // Each adapter is attached once here; later requests only hand it a new list through
        // setList.
        mMyOrderDetailsAdapter = new MyOrderDetailsAdapter();
        recyclerView.setAdapter(mMyOrderDetailsAdapter);
        orderNo = findViewById(R.id.orderNo);
        orderStatusName = findViewById(R.id.orderStatusName);
        createTime = findViewById(R.id.createTime);
        purchaserName = findViewById(R.id.purchaserName);
        llToPayView = findViewById(R.id.llToPayView);
        llPayInfoView = findViewById(R.id.llPayInfoView);
        remarks = findViewById(R.id.remarks);
        orderProductTotalAmount = findViewById(R.id.orderProductTotalAmount);
        deliveryAmount = findViewById(R.id.deliveryAmount);
        paymentAmount = findViewById(R.id.paymentAmount);
        channelTypeName = findViewById(R.id.channelTypeName);
        endTime = findViewById(R.id.endTime);
        paymentAmountInfo = findViewById(R.id.paymentAmountInfo);
        tvRefund = findViewById(R.id.tvRefund);
        tvBuyAgain = findViewById(R.id.tvBuyAgain);
        tvRemindShipment = findViewById(R.id.tvRemindShipment);
        tvCanleOrder = findViewById(R.id.tvCanleOrder);
        tvGoPay = findViewById(R.id.tvGoPay);
        llExpressView = findViewById(R.id.llExpressView);
        shipNumber = findViewById(R.id.shipNumber);
        shippedReady = findViewById(R.id.shippedReady);
        llCancelNumberView = findViewById(R.id.llCancelNumberView);
        cancelNumber = findViewById(R.id.cancelNumber);
        orderPreferentialAmount = findViewById(R.id.orderPreferentialAmount);
        llOrderPreferentialAmount = findViewById(R.id.llOrderPreferentialAmount);
        llPreferentialInfo = findViewById(R.id.llPreferentialInfo);
        preferentialRecyclerView = findViewById(R.id.preferentialRecyclerView);
        mPreferentialInfoAdapter = new PreferentialInfoAdapter();
        preferentialRecyclerView.setAdapter(mPreferentialInfoAdapter);
    }

    @Override
    protected void initListener() {
        // The error view is shown only after a failed base info request, so this rerun never
        // follows a success that has already appended values to the labels.
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Delivery info is opened for a result; if it returns RESULT_OK, onActivityResult closes
        // this screen too.
        findViewById(R.id.tvShipInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", getIntent().getExtras().getString("orderId"));
                JumpHelper.launchActivityByCode(MyOrderDetailsActivity.this, DeliverInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
            }
        });
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRefundData();
            }
        });
        tvCanleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelOrder runs only when the user confirms this dialog.
                AlertDialogUtils.alertDialog(MyOrderDetailsActivity.this, "是否确认取消支付？", new AlertDialogUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        cancelOrder(getIntent().getExtras().getString("orderId"));
                    }
                });
            }
        });
        tvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", getIntent().getExtras().getString("orderId"));
                // The "notJump" flag is handed to PayOrderActivity, and its effect is decided
                // there; a RESULT_OK from payment closes this screen.
                bundle.putBoolean("notJump", true);
                JumpHelper.launchActivityByCode(MyOrderDetailsActivity.this, PayOrderActivity.class, bundle, Constants.CALLBACK_RESULT);
            }
        });
        tvBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying again posts and toasts, and the screen stays open.
                buyAgain(getIntent().getExtras().getString("orderId"));
            }
        });
        tvRemindShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDeliveryNotice(getIntent().getExtras().getString("orderId"));
            }
        });
        // Order flow is launched without a request code, so unlike the other child screens its
        // result never closes this one.
        findViewById(R.id.orderFlow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", getIntent().getExtras().getString("orderId"));
                JumpHelper.launchActivity(MyOrderDetailsActivity.this, OrderFlowActivity.class, bundle);
            }
        });
    }

    //获取订单基本信息
    private void loadData() {
        // organizationId and purchaserId are added only when the cached objects exist; otherwise
        // the request carries just the orderId in its path. Every GET request in this class builds
        // its params the same way.
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The spinner replaces the error view before the request, so a retry from the error view
        // switches straight to loading.
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // Every request here needs the "orderId" extra.
        HttpManager.get(HttpApi.orderBaseInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new SimpleCallBack<OrderBaseInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(OrderBaseInfoBean beans) {
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);

                        // These three labels keep their layout text as a prefix and append the
                        // value, so each shows prefix plus value; a second success would append
                        // twice, and the retry path above never produces one.
                        createTime.setText(createTime.getText().toString() + DateFormatUtils.getDateString(beans.getCreateTime()));
                        orderNo.setText(orderNo.getText().toString() + beans.getOrderNo());
                        purchaserName.setText(purchaserName.getText().toString() + beans.getOrderUserName());
                        orderStatusName.setText(beans.getOrderStatusName());
                        remarks.setText(beans.getOrderRemark());

                        //订单金额部分
                        orderProductTotalAmount.setText(DoubleUtils.getStringTwo(beans.getOrderProductTotalAmount()));
                        // The discount row is revealed only for a positive amount; for zero or
                        // less its visibility stays as the layout declares and its text is not
                        // set. Otherwise a minus sign is put before the string
                        // DoubleUtils.getStringTwo builds from the amount.
                        if (beans.getOrderPreferentialAmount() > 0.00) {
                            llOrderPreferentialAmount.setVisibility(View.VISIBLE);
                            orderPreferentialAmount.setText("-" + DoubleUtils.getStringTwo(String.valueOf(beans.getOrderPreferentialAmount())));
                        }
                        deliveryAmount.setText(DoubleUtils.getStringTwo(beans.getDeliveryAmount()));
                        paymentAmount.setText(DoubleUtils.getStringTwo(beans.getPaymentAmount()));

                        //获取发货单条数
                        shipNumber.setText("该订单共计" + beans.getShipNumber() + "个发货单");

                        // Each count is wrapped in a font tag with colour #CA3425, so
                        // Html.fromHtml draws the numbers in that colour and the words around them
                        // plain. For counts 2, 5, 1 and 3 the text reads 已发 2 类 5 件，余 1 类 3 件未发,
                        // with the four numbers coloured.
                        StringBuffer shippedReadySb = new StringBuffer()
                                .append("已发").append(" <font color=\"#CA3425\">" + beans.getShippedCategoryNumber() + "</font> ").append("类")
                                .append(" <font color=\"#CA3425\">" + beans.getShippedTotalNumber() + "</font> ").append("件，余")
                                .append(" <font color=\"#CA3425\">" + beans.getShippedReadyCategoryNumber() + "</font> ").append("类")
                                .append(" <font color=\"#CA3425\">" + beans.getShippedReadyTotalNumber() + "</font> ").append("件未发");
                        shippedReady.setText(Html.fromHtml(shippedReadySb.toString()));


                        // Built the same way from the category and item totals; it sits in
                        // llCancelNumberView, which only the CANCELED branch reveals.
                        StringBuffer cancelNumberSb = new StringBuffer()
                                .append("共选择").append(" <font color=\"#CA3425\">" + beans.getCategoryNumber() + "</font> ").append("类，共")
                                .append(" <font color=\"#CA3425\">" + beans.getTotalNumber() + "</font> ").append("件商品");
                        cancelNumber.setText(Html.fromHtml(cancelNumberSb.toString()));

                        // The status string picks the panels and buttons; a status not listed
                        // reveals none of them. PAY_READY and CANCELED are the only branches that
                        // skip paymentInfo, because their layouts have no payment panel.
                        switch (beans.getOrderStatus()) {
                            case "PAY_READY":
                                //待支付
                                llToPayView.setVisibility(View.VISIBLE);
                                tvCanleOrder.setVisibility(View.VISIBLE);
                                tvGoPay.setVisibility(View.VISIBLE);

                                // With the expiry now or past, the zero text is written and no
                                // timer starts. Example: an expiry 90 000 ms ahead calls startTime
                                // with about 90 000, TimeCount ticks about once a second from
                                // roughly 90 s down, and onFinish ends on the same zero text.
                                if ((beans.getExpirationTime() - System.currentTimeMillis()) <= 0) {
                                    //支付超时
                                    expirationTime.setText("00 分 00 秒");
                                } else {
                                    // Both Date wrappers reduce to expiry minus the current
                                    // millis, read a moment after the check above.
                                    startTime(new Date(beans.getExpirationTime()).getTime() - new Date().getTime());
                                }
                                break;
                            case "SHIP_READY":
                                //待发货
                                llPayInfoView.setVisibility(View.VISIBLE);
                                // Orders waiting to ship offer both a refund and a reminder to the
                                // seller.
                                tvRefund.setVisibility(View.VISIBLE);
                                tvRemindShipment.setVisibility(View.VISIBLE);

                                paymentInfo();
                                break;
                            case "SHIPPED":
                                //待收货
                                llPayInfoView.setVisibility(View.VISIBLE);
                                // Shipped orders keep the refund button and add the express panel,
                                // but drop the reminder.
                                tvRefund.setVisibility(View.VISIBLE);
                                llExpressView.setVisibility(View.VISIBLE);

                                paymentInfo();
                                break;
                            case "FINISHED":
                                //交易完成
                                llPayInfoView.setVisibility(View.VISIBLE);
                                // Finished orders show the express panel, with no refund or
                                // reminder button.
                                llExpressView.setVisibility(View.VISIBLE);

                                paymentInfo();
                                break;
                            case "AUDIT_READY":
                                //待审核
                                llPayInfoView.setVisibility(View.VISIBLE);

                                paymentInfo();
                                break;
                            case "CANCELED":
                                //已取消
                                llCancelNumberView.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Discounts are fetched after the switch for every status, including one
                        // with no branch.
                        preferentialInfo();
                    }
                });
    }

    //获取订单收货信息
    private void addressReceiveInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.addressReceiveInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new SimpleCallBack<AddressDefaultBean>() {
                    // Failures are ignored here, so the address views keep their layout text, and
                    // the content visibility set by loadData is not affected.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(AddressDefaultBean beans) {
                        // Consignee and mobile share one line, separated by three spaces.
                        contactsAndMobile.setText(beans.getConsignee() + "   " + beans.getMobile());
                        address.setText(beans.getAddress());
                    }
                });
    }

    //获取商品信息
    private void productInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.productInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new SimpleCallBack<ProductInfoBean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(ProductInfoBean beans) {
                        // The product list replaces whatever the adapter held; on error the list
                        // stays as it was.
                        mMyOrderDetailsAdapter.setList(beans.getProductInfo());
                    }
                });
    }

    //获取支付信息
    private void paymentInfo() {
        // Called only from the base info success, for the four statuses whose branch has just
        // revealed llPayInfoView, which holds the three views filled below.
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.paymentInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new SimpleCallBack<PaymentInfoBean>() {
                    // Errors are ignored, leaving the payment views with their layout text.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(PaymentInfoBean beans) {
                        channelTypeName.setText(beans.getChannelTypeName());
                        endTime.setText(DateFormatUtils.getDateString(beans.getEndTime()));
                        paymentAmountInfo.setText(DoubleUtils.getStringTwo(beans.getPaymentAmount()));
                    }
                });
    }

    //取消订单
    private void cancelOrder(String id) {
        // The body is {"orderIdList":[id]}, a one-element list built from the single order.
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        array.add(id);
        object.add("orderIdList", array);
        HttpManager.post(HttpApi.cancelOrder)
                .upJson(object)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError keeps the callback's base error handling before the server
                        // message is toasted.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // A successful cancel closes the screen at once, with no toast.
                        finish();
                    }
                });
    }

    //再次购买
    private void buyAgain(String id) {
        HttpParams httpParams = new HttpParams();
        // The orderId goes both into the URL path and into the posted body.
        httpParams.put("orderId", id);
        HttpManager.post(HttpApi.orderAgain.replace("{orderId}", id))
                .upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Buying again shows a toast on success and leaves the screen as it is.
                        toast("操作成功");
                    }
                });
    }

    //商家发货提醒接口
    private void orderDeliveryNotice(String id) {
        HttpParams httpParams = new HttpParams();
        // As in buyAgain, the orderId is sent in both the path and the body.
        httpParams.put("orderId", id);
        HttpManager.post(HttpApi.orderDeliveryNotice.replace("{orderId}", id))
                .upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // A successful reminder only toasts; the reminder button stays visible and
                        // can be tapped again.
                        toast("已催促商家发货");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so that onTick and onFinish cannot write to expirationTime
        // after the screen is gone. A base info answer that arrives later starts no new one.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    public void startTime(Long millisInFuture) {
        // isDestroyed guards the case where the base info answer lands after the screen has been
        // torn down.
        if (isDestroyed()) return;
        // A timer that already exists is restarted with the duration it was built with, not with
        // millisInFuture, because CountDownTimer fixes its length at construction.
        if (time == null) {
            time = new TimeCount(millisInFuture, 1000);
        }
        time.start();
    }

    /**
     * An inner class, so it writes straight to the activity's expirationTime view.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Writes the same zero text as the expired branch in loadData, so both paths end on an
            // identical display.
            expirationTime.setText("00 分 00 秒");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // The remaining milliseconds are formatted by DateFormatUtils.getPayTime; with a 1000
            // ms interval this text updates about once a second.
            expirationTime.setText(DateFormatUtils.getPayTime(millisUntilFinished));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen started with CALLBACK_RESULT (delivery info, payment, refund apply)
        // that returns RESULT_OK closes this screen; any other result code keeps it open.
        if (requestCode == Constants.CALLBACK_RESULT && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void loadRefundData() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The refund apply request acts as a gate: the refund screen opens only when it succeeds,
        // and it receives just the orderId, not the fetched bean.
        HttpManager.get(HttpApi.refundApply.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new ProgressDialogCallBack<RefundApplyBean>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the server message is toasted and the refund screen does not
                        // open.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RefundApplyBean beans) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", getIntent().getExtras().getString("orderId"));
                        // Opened for a result, so a completed refund returning RESULT_OK closes
                        // this details screen as well.
                        JumpHelper.launchActivityByCode(MyOrderDetailsActivity.this, RefundApplyActivity.class, bundle, Constants.CALLBACK_RESULT);
                    }
                });
    }

    //获取优惠信息
    private void preferentialInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.preferentialInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(httpParams)
                .execute(new SimpleCallBack<List<PreferentialInfoBean>>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(List<PreferentialInfoBean> beans) {
                        // A null or empty list leaves the discount section as the layout declares
                        // and the adapter unchanged; errors are ignored the same way.
                        if (null != beans && beans.size() > 0) {
                            llPreferentialInfo.setVisibility(View.VISIBLE);
                            mPreferentialInfoAdapter.setList(beans);
                        }
                    }
                });
    }
}
