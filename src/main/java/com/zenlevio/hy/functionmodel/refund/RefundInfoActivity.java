/*
 * Shows the details of one refund and lets the user cancel it while it awaits review. onCreate
 * loads the layout, then initViews binds the views, selects progress steps from the intent's
 * "status" extra and calls loadData. loadData fetches the refund by the "refundId" extra and fills
 * the fields from the response. initListener wires a retry on the error view and a
 * confirm-then-cancelRefund action on the cancel button; a successful cancel returns RESULT_OK and
 * closes the screen. The intent must carry extras, because "status", "statusName" and "refundId"
 * are read from getExtras() without a null check.
 */
package com.zenlevio.hy.functionmodel.refund;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.RefundInfoBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class RefundInfoActivity extends TitleBaseActivity {

    /**
     * Content, loading and error views: loadData shows loading and hides error, onError swaps
     * them, and onSuccess shows content and hides both others; nothing shown here hides the
     * content view again.
     */
    private LinearLayout llContentView;
    private View inLoadView;
    private View inErrorView;
    /**
     * Eleven progress-step views in four groups, three each for steps 01 to 03 and two for step
     * 04, which setIndexCurrent selects group by group.
     */
    private TextView process0101;
    private TextView process0102;
    private TextView process0103;
    private TextView process0201;
    private TextView process0202;
    private TextView process0203;
    private TextView process0301;
    private TextView process0302;
    private TextView process0303;
    private TextView process0401;
    private TextView process0402;
    private RecyclerView recyclerView;
    /**
     * Created once in initViews and fed a new product list by each successful load.
     */
    private RefundInfoAdapter mRefundInfoAdapter;
    private TextView refundAmount;
    private TextView statusName;
    private TextView reason;
    private TextView remark;
    private TextView refundNo;
    private TextView orderNo;
    private TextView applyTime;
    private TextView reviewTime;
    private TextView refundConfirmTime;
    private TextView channelType;
    private TextView applyUser;
    /**
     * Cancel-refund button, shown only when the response status is AUDIT_READY.
     */
    private TextView tvCanleOrder;
    /**
     * Optional rows that onSuccess shows only when the response has the matching data or status.
     */
    private LinearLayout llRemark;
    private LinearLayout llRefundConfirmTime;
    private TextView allReason;
    private LinearLayout llReviewTime;
    private LinearLayout llCancelTime;
    private TextView cancelTime;
    private LinearLayout llRefundTypeView;
    private TextView deliveryAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because every findViewById there needs the
        // inflated layout; initListener comes after because it uses fields that initViews assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_info);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("退款详情");
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        process0101 = findViewById(R.id.process0101);
        process0102 = findViewById(R.id.process0102);
        process0103 = findViewById(R.id.process0103);
        process0201 = findViewById(R.id.process0201);
        process0202 = findViewById(R.id.process0202);
        process0203 = findViewById(R.id.process0203);
        process0301 = findViewById(R.id.process0301);
        process0302 = findViewById(R.id.process0302);
        process0303 = findViewById(R.id.process0303);
        process0401 = findViewById(R.id.process0401);
        process0402 = findViewById(R.id.process0402);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is attached before loadData runs, so onSuccess always has a list to fill.
        mRefundInfoAdapter = new RefundInfoAdapter();
        recyclerView.setAdapter(mRefundInfoAdapter);
        refundAmount = findViewById(R.id.refundAmount);
        statusName = findViewById(R.id.statusName);
        reason = findViewById(R.id.reason);
        remark = findViewById(R.id.remark);
        refundNo = findViewById(R.id.refundNo);
        orderNo = findViewById(R.id.orderNo);
        applyTime = findViewById(R.id.applyTime);
        reviewTime = findViewById(R.id.reviewTime);
        refundConfirmTime = findViewById(R.id.refundConfirmTime);
        channelType = findViewById(R.id.channelType);
        applyUser = findViewById(R.id.applyUser);
        tvCanleOrder = findViewById(R.id.tvCanleOrder);
        llRemark = findViewById(R.id.llRemark);
        llRefundConfirmTime = findViewById(R.id.llRefundConfirmTime);
        allReason = findViewById(R.id.allReason);
        llReviewTime = findViewById(R.id.llReviewTime);
        llCancelTime = findViewById(R.id.llCancelTime);
        cancelTime = findViewById(R.id.cancelTime);
        llRefundTypeView = findViewById(R.id.llRefundTypeView);
        deliveryAmount = findViewById(R.id.deliveryAmount);
        // The intent's status chooses the progress steps before the request runs. A value not
        // listed below leaves every step unselected.
        String status = getIntent().getExtras().getString("status");
        // Highlight the progress steps reached by the current refund status
        switch (status) {
            case "AUDIT_READY":
            case "CANCEL":
                // For example, "CANCEL" maps to step 1, which selects only process0101 to
                // process0103.
                setIndexCurrent(1);
                break;
            case "PAY_READY":
            case "PAY_REFUSE":
                setIndexCurrent(2);
                break;
            case "PAYING":
            case "PAY_FAILED":
                setIndexCurrent(3);
                break;
            case "PAY_SUCCESS":
                setIndexCurrent(4);
                break;
        }
        // Starts the first request after the views and progress steps are set.
        loadData();
    }

    @Override
    protected void initListener() {
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same request; loadData itself resets the loading and error views.
                loadData();
            }
        });
        tvCanleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refundId is read from the intent again when the user confirms, the same extra
                // loadData uses.
                AlertDialogUtils.alertDialog(RefundInfoActivity.this, "请在此确认取消退款？", new AlertDialogUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        cancelRefund(getIntent().getExtras().getString("refundId"));
                    }
                });
            }
        });
    }

    /**
     * Each case selects its own step group and all earlier ones, written out in full rather than
     * by fall-through, so index 3 selects nine views and leaves process0401 and process0402
     * unselected. An index outside 1 to 4 selects nothing, and no view is ever deselected, so a
     * later call can only add selections.
     */
    private void setIndexCurrent(int index) {
        switch (index) {
            case 4:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                process0201.setSelected(true);
                process0202.setSelected(true);
                process0203.setSelected(true);
                process0301.setSelected(true);
                process0302.setSelected(true);
                process0303.setSelected(true);
                process0401.setSelected(true);
                process0402.setSelected(true);
                break;
            case 3:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                process0201.setSelected(true);
                process0202.setSelected(true);
                process0203.setSelected(true);
                process0301.setSelected(true);
                process0302.setSelected(true);
                process0303.setSelected(true);
                break;
            case 2:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                process0201.setSelected(true);
                process0202.setSelected(true);
                process0203.setSelected(true);
                break;
            case 1:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                break;
        }
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // organizationId and purchaserId are sent only when their cached objects exist; otherwise
        // the request goes out without them.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // Showing loading and hiding error before each request lets a retry from the error view
        // start from a clean state.
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // The request URL is HttpApi.refundInfo with its "{refundId}" placeholder replaced by the
        // intent's refundId.
        HttpManager.get(HttpApi.refundInfo.replace("{refundId}",
                getIntent().getExtras().getString("refundId")))
                .params(params)
                .execute(new SimpleCallBack<RefundInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error view stays visible and clickable, so tapping it calls loadData
                        // again.
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RefundInfoBean beans) {
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        // The displayed status name comes from the intent, while every visibility
                        // decision below uses the status in the response, so the two can disagree
                        // if the refund changed after the list was shown.
                        statusName.setText(getIntent().getExtras().getString("statusName"));
                        refundAmount.setText(DoubleUtils.getStringTwo(beans.getRefundAmount()));
                        reason.setText(beans.getReason());
                        remark.setText(beans.getRemark());
                        refundNo.setText(beans.getRefundNo());
                        orderNo.setText(beans.getOrderNo());
                        applyTime.setText(DateFormatUtils.getDateString(beans.getApplyTime()));
                        reviewTime.setText(DateFormatUtils.getDateString(beans.getReviewTime()));
                        refundConfirmTime.setText(DateFormatUtils.getDateString(beans.getRefundConfirmTime()));
                        channelType.setText(beans.getChannelTypeName());
                        applyUser.setText(beans.getApplyUser());
                        cancelTime.setText(DateFormatUtils.getDateString(beans.getCancelTime()));
                        mRefundInfoAdapter.setList(beans.getProductList());
                        // beans.getStatus() must be non-null, because equals is called on it here
                        // and below.
                        tvCanleOrder.setVisibility(beans.getStatus().equals("AUDIT_READY")
                                ? View.VISIBLE : View.GONE);
                        llCancelTime.setVisibility(beans.getStatus().equals("CANCEL")
                                ? View.VISIBLE : View.GONE);
                        // The remark and confirm-time rows are only ever switched on here, so
                        // their hidden state comes from the layout's initial visibility.
                        if (!TextUtils.isEmpty(beans.getRemark()))
                            llRemark.setVisibility(View.VISIBLE);
                        if (beans.getRefundConfirmTime() != null)
                            llRefundConfirmTime.setVisibility(View.VISIBLE);
                        // PAY_REFUSE and PAY_FAILED exclude each other, so allReason gets at most
                        // one text, either the refusal reason or the payment-failure reason.
                        if (beans.getStatus().equals("PAY_REFUSE")) {
                            allReason.setVisibility(View.VISIBLE);
                            allReason.setText("审核拒绝原因：" + beans.getRefuseReason());
                        }
                        if (beans.getStatus().equals("PAY_FAILED")) {
                            allReason.setVisibility(View.VISIBLE);
                            allReason.setText("微信/支付宝退款失败，买家可重新发起退款申请。\n失败原因：" + beans.getFailReason());
                        }
                        if (beans.getWholeRefund())
                            llRefundTypeView.setVisibility(View.VISIBLE);
                        // The freight note needs both the return-delivery flag and a positive
                        // amount: a flag of true with an amount of 0 shows nothing. Otherwise the
                        // amount goes through String.valueOf and DoubleUtils.getStringTwo into
                        // "(含运费…)".
                        if(beans.getReturnDeliveryAmount() && beans.getDeliveryAmount()>0) {
                            deliveryAmount.setVisibility(View.VISIBLE);
                            deliveryAmount.setText("(含运费"+ DoubleUtils.getStringTwo(String.valueOf(beans.getDeliveryAmount())) +")");
                        }
                        // Unlike the rows above, the review-time row is set in both directions:
                        // visible for PAY_REFUSE and gone for any other status.
                        llReviewTime.setVisibility(beans.getStatus().equals("PAY_REFUSE")
                                ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void cancelRefund(String refundId) {
        // Sends the cancel for the given refundId through HttpApi.refundCancel, with the base
        // activity's progressDialog handed to the callback.
        HttpManager.get(HttpApi.refundCancel.replace("{refundId}", refundId))
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs before the toast so the ProgressDialogCallBack base
                        // handling still runs.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // RESULT_OK tells the caller the cancel went through; this screen closes
                        // instead of reloading.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
