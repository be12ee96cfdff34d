/*
 * Drives the refund application screen for one order, whose id comes from the "orderId" intent
 * extra. loadData fetches the refundable items into RefundApplyAdapter and then switches to
 * whole-order mode, which fills each item's refund count with its full quantity. In partial mode
 * the adapter changes counts and calls updateMoney back. Both total paths end in deliveryInfo,
 * which may add returned freight to the shown total. The reason list is fetched on the first tap
 * and cached, and the chosen code is kept as the reason view's tag. Submitting checks for a
 * nonzero count and a reason, asks for confirmation, posts everything through refundSave, then
 * opens the after-sale list and closes.
 */
package com.zenlevio.hy.functionmodel.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.after.AfterSaleActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.DeliveryInfoBean;
import com.zenlevio.hy.librarybundle.bean.ReasonListBean;
import com.zenlevio.hy.librarybundle.bean.RefundApplyBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundApplyActivity extends TitleBaseActivity {

    private LinearLayout llContentView;
    private View inErrorView, inLoadView;
    private RefundApplyAdapter mRefundApplyAdapter;
    /**
     * Progress markers for four stages, the last having two views; setIndexCurrent selects them.
     */
    private TextView process0101, process0102, process0103, process0201, process0202, process0203, process0301, process0302, process0303, process0401, process0402;
    private RecyclerView recyclerView;
    private TextView reason;
    private EditText remark;
    private TextView tvMoney;
    /**
     * Null until the first reasonList call succeeds; the reason click uses null to decide whether
     * to fetch or to reuse this cached list.
     */
    private List<ReasonListBean.ListBean> reasonListBeans;
    private TextView tvWholeOrderView;
    private TextView tvPartView;
    /**
     * Starts from the global config's must-whole-refund setting when one is cached; true there
     * also keeps the partial option hidden, because tvPartView is only shown when this is still
     * false after loading.
     */
    private boolean isWholeRefund = false; //是否为整单退货

    // 运费退款
    private TextView tvRefundFreightView;
    // Counts the delivery requests, so that only the answer to the latest one sets the total.
    private int deliveryRequest = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        initState();

        // 全局配置是否为整单退货
        if (CacheUtils.getGlobalConfigBean() != null) {
            isWholeRefund = CacheUtils.getGlobalConfigBean().getMustWholeRefund();
        }

        // Views and listeners must exist before loadData, whose callbacks write into the adapter
        // and the total views.
        initViews();
        initListener();
        loadData();
    }

    private void initState() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(com.zenlevio.hy.librarybundle.R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("申请退款");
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
        mRefundApplyAdapter = new RefundApplyAdapter();
        recyclerView.setAdapter(mRefundApplyAdapter);
        reason = findViewById(R.id.reason);
        remark = findViewById(R.id.remark);
        tvMoney = findViewById(R.id.tvMoney);
        tvRefundFreightView = findViewById(R.id.tvRefundFreightView);

        tvWholeOrderView = findViewById(R.id.tvWholeOrderView);
        tvPartView = findViewById(R.id.tvPartView);

        // Marks only the first stage of the progress bar; nothing on this screen advances it.
        setIndexCurrent(1);
    }

    @Override
    protected void initListener() {
        // The error view doubles as a retry button; loadData hides it again and shows the loading
        // view.
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed fetch leaves the list null, so the next tap simply tries again.
                if (reasonListBeans == null) {
                    reasonList();
                } else {
                    initOptionPicker(reasonListBeans);
                }
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count of 0 means the item is not refunded; this check fails, for example,
                // after the user lowers every count to 0 in partial mode.
                boolean hasData = false;
                for (RefundApplyBean.ListBean data : mRefundApplyAdapter.getData()) {
                    if (data.getQuantityNumber() != 0) {
                        hasData = true;
                        break;
                    }
                }
                if (!hasData){
                    toast("请至少选择一个退款商品");
                    return;
                }
                // The tag holds the reason code set in initOptionPicker, and refundSave sends that
                // tag, not the shown text.
                if (reason.getTag() == null) {
                    toast("请选择退款原因");
                    return;
                }
                // The submit itself runs only after the user confirms this dialog.
                AlertDialogUtils.alertDialog(RefundApplyActivity.this, "确认提交退款申请？\n\n（退款单请进入“我的订单-退款/售后查看”）", new AlertDialogUtils.OnClickListener() {
                    @Override
                    public void onClick() {
                        refundSave();
                    }
                });
            }
        });




        tvWholeOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing whole mode resets every count to its full quantity and recomputes the
                // total; the check skips that when the mode is already on.
                if(!isWholeRefund){
                    setWholeOrder(true);
                }
            }
        });


        tvPartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to partial keeps the current counts and total; they change only when
                // the user edits a quantity in the adapter.
                if(isWholeRefund){
                    setWholeOrder(false);
                }
            }
        });
    }

    //流程进度标识
    private void setIndexCurrent(int index){
        // Each index selects the markers of its own stage and every earlier one, e.g. 3 selects
        // stages 1 to 3; any other index changes nothing.
        switch (index){
            case 1:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                break;
            case 2:
                process0101.setSelected(true);
                process0102.setSelected(true);
                process0103.setSelected(true);
                process0201.setSelected(true);
                process0202.setSelected(true);
                process0203.setSelected(true);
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
        }
    }


    private void loadData() {
        // The organization and purchaser ids are sent only when cached; reasonList and refundSave
        // add the same pair.
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // Needs the "orderId" extra.
        HttpManager.get(HttpApi.refundApply.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .params(params)
                .execute(new SimpleCallBack<RefundApplyBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the content keeps its state and the error view offers a
                        // retry.
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RefundApplyBean beans) {
                        // The content stays hidden until a load succeeds.
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        // setList replaces any earlier rows, so a retry does not duplicate items.
                        mRefundApplyAdapter.setList(beans.getList());

                        // Must be checked before setWholeOrder(true) below. That call always sets
                        // the flag to true, which would keep the partial option hidden.
                        if (!isWholeRefund){
                            tvPartView.setVisibility(View.VISIBLE);
                        }
                        // Whole mode is always the starting state after a load, which also
                        // computes the first total and starts the freight request.
                        setWholeOrder(true);
                    }
                });
    }

    /**
     * Uses the same organization and purchaser ids as loadData; errors are ignored, leaving the
     * cache null.
     */
    private void reasonList() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.reasonList)
                .params(params)
                .execute(new SimpleCallBack<ReasonListBean>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ReasonListBean beans) {
                        // Cached for later taps, then shown at once.
                        reasonListBeans = beans.getList();
                        initOptionPicker(beans.getList());
                    }
                });
    }

    private void refundSave() {
        JsonObject jsonObject = new JsonObject();
        if (CacheUtils.getDefOrganization() != null) {
            jsonObject.addProperty("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            jsonObject.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        jsonObject.addProperty("orderId", getIntent().getExtras().getString("orderId"));
        // The submit handler returns early when the tag is null, so it is set whenever this runs.
        jsonObject.addProperty("reason", reason.getTag().toString());
        jsonObject.addProperty("remark", remark.getText().toString());
        JsonArray array = new JsonArray();
        // Every row is sent, including rows whose count is 0; num is the chosen count and price
        // the apportioned price that updateMoney multiplies by it.
        for (RefundApplyBean.ListBean data : mRefundApplyAdapter.getData()) {
            JsonObject object = new JsonObject();
            object.addProperty("batchId", data.getBatchId());
            object.addProperty("gift", data.isGift());
            object.addProperty("num", data.getQuantityNumber());
            object.addProperty("price", data.getApportionmentPrice());
            object.addProperty("orderId", getIntent().getExtras().getString("orderId"));
            object.addProperty("productErpNO", data.getProductErpNO());
            object.addProperty("productId", data.getProductId());
            array.add(object);
        }
        jsonObject.add("productList", array);
        // Tells the server which mode the counts were chosen in.
        jsonObject.addProperty("wholeRefund", isWholeRefund);

        HttpManager.post(HttpApi.refundSave)
                .upJson(jsonObject)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError lets the progress callback run its own error handling
                        // before the message is shown.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // On success the after-sale list opens, RESULT_OK goes back to the caller,
                        // and this screen closes.
                        JumpHelper.launchActivity(RefundApplyActivity.this, AfterSaleActivity.class, null);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void initOptionPicker(List<ReasonListBean.ListBean> beans) {
        // A new picker is built on each call, starting at the first reason; the tag and text
        // change only when an option is picked.
        OptionPicker picker = new OptionPicker(this);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The cast relies on setData having received ReasonListBean.ListBean items.
                ReasonListBean.ListBean data = (ReasonListBean.ListBean) item;
                reason.setTag(data.getCode());
                reason.setText(data.getName());
            }
        });
        picker.setData(beans);
        picker.setDefaultPosition(0);
        picker.show();
    }

    public void updateMoney() {
        // Called by the adapter after each count change. Each line is price times chosen count,
        // e.g. 9.4 × 3 gives 28.2, and the lines are summed through BigDecimal, converting back to
        // double after each step.
        List<Double> datas = new ArrayList<>();
        for (RefundApplyBean.ListBean data : mRefundApplyAdapter.getData()) {
            datas.add(new BigDecimal(data.getApportionmentPrice())
                .multiply(new BigDecimal(Double.parseDouble(String.valueOf(data.getQuantityNumber()))))
                .doubleValue());
        }
        Double all = 0.00;
        for (Double data : datas) {
            all = new BigDecimal(all)
                .add(new BigDecimal(data))
                .doubleValue();
        }
        // The goods-only total shows first; deliveryInfo may replace it with goods plus freight
        // once its request answers.
        tvMoney.setText(DoubleUtils.getStringTwo(String.valueOf(all)));
        deliveryInfo(all);
    }


    //全单退
    public void updateAllMoney() {
        // Unlike updateMoney, this also writes each item's full quantity into its chosen count, so
        // refundSave sends full counts in whole mode.
        List<Double> datas = new ArrayList<>();
        for (int i = 0; i < mRefundApplyAdapter.getData().size(); i++) {
            RefundApplyBean.ListBean allData = mRefundApplyAdapter.getData().get(i);
            mRefundApplyAdapter.getData().get(i).setQuantityNumber(allData.getQuantity());
            datas.add(new BigDecimal(allData.getApportionmentPrice())
                    .multiply(new BigDecimal(Double.parseDouble(String.valueOf(allData.getQuantity())))).doubleValue());
        }
        Double all = 0.00;
        for (Double data : datas) {
            all = new BigDecimal(all)
                    .add(new BigDecimal(data))
                    .doubleValue();
        }
        tvMoney.setText(DoubleUtils.getStringTwo(String.valueOf(all)));
        deliveryInfo(all);
    }

    /**
     * Shows freight only when the server says it must be returned and the amount is above 0. For
     * example, goods 28.2 plus freight 10 gives 38.2. On error or no freight, tvMoney keeps the
     * goods-only total. An answer to an earlier request, overtaken by a later quantity change, is
     * ignored.
     */
    private void deliveryInfo(Double all) {
        // Incrementing before the request gives each call its own number; the callback compares it
        // with the latest value.
        final int request = ++deliveryRequest;
        // Only the order id in the path goes with this request; no organization or purchaser
        // params are added.
        HttpManager.get(HttpApi.deliveryInfo.replace("{orderId}", getIntent().getExtras().getString("orderId")))
                .execute(new SimpleCallBack<DeliveryInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(DeliveryInfoBean beans) {
                        if (request == deliveryRequest && beans.getNeedReturn() && beans.getDeliveryAmount() > 0) {
                            tvRefundFreightView.setVisibility(View.VISIBLE);
                            // The freight line shows the server's amount as given; only the
                            // tvMoney total goes through DoubleUtils.getStringTwo.
                            tvRefundFreightView.setText(getString(R.string.refund_freight, beans.getDeliveryAmount() + ""));
                            Double allMoney = new BigDecimal(beans.getDeliveryAmount())
                                    .add(new BigDecimal(all))
                                    .doubleValue();
                            tvMoney.setText(DoubleUtils.getStringTwo(String.valueOf(allMoney)));
                        }
                    }
                });
    }


    //是否整单退款
    private void setWholeOrder(boolean isWhole) {
        // The flag is set first so the adapter and any later submit see the new mode.
        isWholeRefund = isWhole;

        if(isWhole){
            tvWholeOrderView.setBackgroundResource(R.drawable.shape_view_bg_31);
            tvWholeOrderView.setTextColor(getResources().getColor(R.color.color_red));
            tvPartView.setBackgroundResource(R.drawable.shape_view_bg_32);
            tvPartView.setTextColor(getResources().getColor(android.R.color.black));
            // Only whole mode recomputes the total here; partial mode leaves counts and total as
            // they are.
            updateAllMoney();
        }else{
            tvWholeOrderView.setBackgroundResource(R.drawable.shape_view_bg_32);
            tvWholeOrderView.setTextColor(getResources().getColor(android.R.color.black));
            tvPartView.setBackgroundResource(R.drawable.shape_view_bg_31);
            tvPartView.setTextColor(getResources().getColor(R.color.color_red));
        }

        // Rebinds every row so the count controls are hidden or shown for the new mode.
        mRefundApplyAdapter.setWholeRefund(isWholeRefund);
    }


}
