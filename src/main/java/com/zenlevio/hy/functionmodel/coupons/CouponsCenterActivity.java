/*
 * Coupon claiming center. It fetches the claimable coupons in one GET request and splits them by
 * product scope: "ASSIGN" goes to the specific-product list and "ALL" goes to the store-wide list.
 * Each list's section becomes visible once it has rows. Tapping a row either opens the activity
 * info screen for a coupon already received, or posts a claim request by schemeId. A successful
 * claim reruns loadData, so the rows pick up their new received state. Both requests add the
 * cached organization and purchaser ids when they are present.
 */
package com.zenlevio.hy.functionmodel.coupons;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * 领券中心
 */
public class CouponsCenterActivity extends TitleBaseActivity {

    /**
     * Its visibility gates the placeholders: the loading and error views are switched only while
     * this container is visible. onSuccess makes it visible.
     */
    private NestedScrollView llContentView;
    private RecyclerView recyclerViewZDSP;
    private RecyclerView recyclerViewDPQC;

    private View inLoadView;
    private View inErrorView;

    private LinearLayout llZDSPJView;//指定商品券
    private LinearLayout llDPQCQView;//店铺全场券
    /**
     * Two instances of the same adapter: mZDSP holds "ASSIGN" scope coupons and mDPQC holds "ALL"
     * scope coupons.
     */
    private CouponsCenterAdapter mZDSPCouponsCenterAdapter;
    private CouponsCenterAdapter mDPQCCouponsCenterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_center);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("领券中心");
        llContentView = findViewById(R.id.llContentView);
        recyclerViewZDSP = findViewById(R.id.recyclerViewZDSP);
        recyclerViewDPQC = findViewById(R.id.recyclerViewDPQC);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        llZDSPJView = findViewById(R.id.llZDSPJView);
        llDPQCQView = findViewById(R.id.llDPQCQView);

        mZDSPCouponsCenterAdapter = new CouponsCenterAdapter();
        recyclerViewZDSP.setAdapter(mZDSPCouponsCenterAdapter);

        mDPQCCouponsCenterAdapter = new CouponsCenterAdapter();
        recyclerViewDPQC.setAdapter(mDPQCCouponsCenterAdapter);

        // Loading starts here, after both adapters are attached, because the success callback
        // fills them. The click listeners are added afterwards by initListener in onCreate.
        loadData();
    }

    @Override
    protected void initListener() {
        // tvJumpView is registered for child clicks, but the handler attached below is an item
        // click listener, so it reacts to taps on the row itself.
        mZDSPCouponsCenterAdapter.addChildClickViewIds(R.id.tvJumpView);
        mZDSPCouponsCenterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A received coupon opens the info screen with its couponId and expects a result.
                // An unreceived coupon is claimed by its schemeId instead.
                CouponsBean data = (CouponsBean) adapter.getItem(position);
                if (data.getReceived()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponId", data.getCouponId());
                    JumpHelper.launchActivityByCode(CouponsCenterActivity.this, ActivitysInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
                } else {
                    getCoupon(data.getSchemeId());
                }
            }
        });

        // Same handling as the specific-product list, applied to the store-wide list.
        mDPQCCouponsCenterAdapter.addChildClickViewIds(R.id.tvJumpView);
        mDPQCCouponsCenterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CouponsBean data = (CouponsBean) adapter.getItem(position);
                if (data.getReceived()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponId", data.getCouponId());
                    JumpHelper.launchActivityByCode(CouponsCenterActivity.this, ActivitysInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
                } else {
                    getCoupon(data.getSchemeId());
                }
            }
        });
    }


    /**
     * 加载优惠券列表
     */
    private void loadData() {
        HttpParams params = new HttpParams();

        // Each id is sent only when the cache holds that object; otherwise the request goes out
        // without that key.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The loading view is shown only when the content is already visible, which is the case on
        // reloads after a claim.
        if (llContentView.getVisibility() == View.VISIBLE) {
            inLoadView.setVisibility(View.VISIBLE);
            inErrorView.setVisibility(View.GONE);
        }

        HttpManager.get(HttpApi.couponsCenter)
                .params(params)
                .execute(new SimpleCallBack<List<CouponsBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // When the content is not visible, an error changes no view and shows no
                        // toast.
                        if (llContentView.getVisibility() == View.VISIBLE) {
                            inLoadView.setVisibility(View.GONE);
                            inErrorView.setVisibility(View.VISIBLE);
                            toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<CouponsBean> beans) {
                        // Both lists are cleared before refilling, so a reload after a claim
                        // replaces the rows instead of appending duplicates.
                        mDPQCCouponsCenterAdapter.setList(null);
                        mZDSPCouponsCenterAdapter.setList(null);
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        // A coupon whose scope is neither "ALL" nor "ASSIGN" goes into neither
                        // list.
                        for (CouponsBean data : beans) {
                            if (data.getProductScopeType().equals("ALL")) {
                                mDPQCCouponsCenterAdapter.addData(data);
                            }
                            if (data.getProductScopeType().equals("ASSIGN")) {
                                mZDSPCouponsCenterAdapter.addData(data);
                            }
                        }
                        // Sections are only made visible here and never hidden. A section shown
                        // once therefore stays visible even if a later reload leaves it empty.
                        if (mZDSPCouponsCenterAdapter.getData().size() > 0) {
                            llZDSPJView.setVisibility(View.VISIBLE);
                        }
                        if (mDPQCCouponsCenterAdapter.getData().size() > 0) {
                            llDPQCQView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 领取券
     *
     * @param schemeId
     */
    private void getCoupon(String schemeId) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The claim is identified by schemeId, together with the same optional organization and
        // purchaser ids used for the list.
        params.put("schemeId", schemeId);

        // Unlike the GET for the list, the claim is posted as a JSON body. ProgressDialogCallBack
        // is given the activity's progressDialog for the duration of the request.
        HttpManager.post(HttpApi.getCoupon)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        // The base callback's own error handling runs first, then the server
                        // message is toasted.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // Reloads the whole list instead of patching one row, so the received
                        // flags, buttons and backgrounds come from the server's state.
                        loadData();
                    }
                });
    }
}
