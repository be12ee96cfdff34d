/*
 * Promotion hub screen with a coupon strip and three short goods previews, one per preferential
 * type: SPECIAL_OFFER, THRESHOLD_DISCOUNTS and THRESHOLD_GIFTS. onCreate fires four independent
 * requests: loadData for coupons and one queryPromotionList per type. Their replies can arrive in
 * any order, and each fills only its own adapter. The shared overlays inLoadView and inErrorView
 * cover the content, and only a successful coupon load makes llContentView visible. Claiming a
 * coupon reloads the coupon list. Opening a received coupon is started for a result, and RESULT_OK
 * closes this screen. jumpActivitys opens the full paged list for one type.
 */
package com.zenlevio.hy.functionmodel.promote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsCenterActivity;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.bean.PromotionDataBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class PromoteSpecialActivity extends TitleBaseActivity implements OnItemClickListener {

    private LinearLayout llTJHDView;
    private LinearLayout llMJHDView;
    private LinearLayout llMZHDView;
    private RecyclerView recyclerViewTJHD;
    private RecyclerView recyclerViewMJHD;
    private RecyclerView recyclerViewMZHD;

    private PromoteYHQSpecialAdapter mPromoteYHQSpecialAdapter;
    /**
     * The three goods adapters share one layout and one click handler, onItemClick, and differ
     * only in which type's rows they hold.
     */
    private PromoteSpecialGoodsAdapter mTJHDPromoteSpecialGoodsAdapter;
    private PromoteSpecialGoodsAdapter mMJHDPromoteSpecialGoodsAdapter;
    private PromoteSpecialGoodsAdapter mMZHDPromoteSpecialGoodsAdapter;
    private RecyclerView recyclerViewYHQ;
    private NestedScrollView llContentView;
    private View inLoadView;
    private View inErrorView;

    /**
     * Decides whether loadData and its error callback switch the loading and error overlays; when
     * it is false, coupon reloads leave the overlays as they are.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_special);

        initViews();
        initListener();

        // The four requests are sent back to back without waiting, so no callback can assume
        // another section has already loaded.
        loadData();
        queryPromotionList("SPECIAL_OFFER");
        queryPromotionList("THRESHOLD_DISCOUNTS");
        queryPromotionList("THRESHOLD_GIFTS");
    }

    @Override
    protected void initViews() {
        setHeaderTitle("促销专区");
        llTJHDView = findViewById(R.id.llTJHDView);
        llMJHDView = findViewById(R.id.llMJHDView);
        llMZHDView = findViewById(R.id.llMZHDView);
        recyclerViewYHQ = findViewById(R.id.recyclerViewYHQ);
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);


        recyclerViewTJHD = findViewById(R.id.recyclerViewTJHD);
        mPromoteYHQSpecialAdapter = new PromoteYHQSpecialAdapter();
        recyclerViewYHQ.setAdapter(mPromoteYHQSpecialAdapter);
        mTJHDPromoteSpecialGoodsAdapter = new PromoteSpecialGoodsAdapter();
        recyclerViewTJHD.setAdapter(mTJHDPromoteSpecialGoodsAdapter);
        recyclerViewMJHD = findViewById(R.id.recyclerViewMJHD);
        mMJHDPromoteSpecialGoodsAdapter = new PromoteSpecialGoodsAdapter();
        recyclerViewMJHD.setAdapter(mMJHDPromoteSpecialGoodsAdapter);
        recyclerViewMZHD = findViewById(R.id.recyclerViewMZHD);
        mMZHDPromoteSpecialGoodsAdapter = new PromoteSpecialGoodsAdapter();
        recyclerViewMZHD.setAdapter(mMZHDPromoteSpecialGoodsAdapter);
    }

    @Override
    protected void initListener() {
        mTJHDPromoteSpecialGoodsAdapter.setOnItemClickListener(this);
        mMJHDPromoteSpecialGoodsAdapter.setOnItemClickListener(this);
        mMZHDPromoteSpecialGoodsAdapter.setOnItemClickListener(this);
        mPromoteYHQSpecialAdapter.addChildClickViewIds(R.id.tvJumpView);
        mPromoteYHQSpecialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                CouponsBean item = mPromoteYHQSpecialAdapter.getItem(position);
                // A coupon the user already holds opens its activity info screen. One not yet held
                // is claimed by its schemeId, and the list is then refreshed.
                if (item.getReceived()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponId", item.getCouponId());
                    // Started for a result with Constants.CALLBACK_RESULT, the same code
                    // onActivityResult checks before deciding to finish.
                    JumpHelper.launchActivityByCode(PromoteSpecialActivity.this, ActivitysInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
                } else {
                    getCoupon(item.getSchemeId());
                }
            }
        });
        findViewById(R.id.tvMoreCoupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.launchActivity(PromoteSpecialActivity.this, CouponsCenterActivity.class, null);
            }
        });
    }

    /**
     * Fetches the coupon list with a GET request using query parameters. Its success path alone
     * reveals the content and clears both overlays, so a failed coupon request keeps the promotion
     * sections covered even when their own requests succeed.
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The overlay is reset only while isFirst is true; it stays true unless something outside
        // the shown code changes it.
        if (isFirst) {
            inLoadView.setVisibility(View.VISIBLE);
            inErrorView.setVisibility(View.GONE);
        }
        HttpManager.get(HttpApi.couponsCenter)
                .params(params)
                .execute(new SimpleCallBack<List<CouponsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the error overlay replaces the loading one, and nothing here
                        // retries the request.
                        if (isFirst) {
                            inLoadView.setVisibility(View.GONE);
                            inErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(List<CouponsBean> beans) {
                        // llContentView is made visible only on this path in the shown code.
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        mPromoteYHQSpecialAdapter.setList(beans);
                    }
                });
    }

    /**
     * Loads a two-item preview for one preferential type. preferentialType is final because the
     * callback reads it later to pick the section to fill.
     */
    private void queryPromotionList(final String preferentialType) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // Every preview request raises the loading overlay again. Only the coupon success path
        // hides it, so the overlay depends on that request finishing.
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        params.put("preferentialType", preferentialType);
        // The first page of size 2 is always requested, so each section shows at most two goods;
        // the full list is reached through jumpActivitys.
        params.put("current", 1);
        params.put("pageSize", 2);
        HttpManager.post(HttpApi.queryPromotionList)
                .upJson(params)
                .execute(new SimpleCallBack<PromotionDataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed preview only shows a toast, and that section keeps whatever
                        // list and visibility it already had.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PromotionDataBean beans) {
                        // The type string selects which adapter and container to update. For
                        // example, THRESHOLD_GIFTS returning an empty list hides llMZHDView. A
                        // type matching none of the three updates nothing.
                        if (preferentialType.equals("SPECIAL_OFFER")) {
                            mTJHDPromoteSpecialGoodsAdapter.setList(beans.getList());
                            llTJHDView.setVisibility(beans.getList().size() == 0 ? View.GONE : View.VISIBLE);
                        }
                        if (preferentialType.equals("THRESHOLD_DISCOUNTS")) {
                            mMJHDPromoteSpecialGoodsAdapter.setList(beans.getList());
                            llMJHDView.setVisibility(beans.getList().size() == 0 ? View.GONE : View.VISIBLE);
                        }
                        if (preferentialType.equals("THRESHOLD_GIFTS")) {
                            mMZHDPromoteSpecialGoodsAdapter.setList(beans.getList());
                            llMZHDView.setVisibility(beans.getList().size() == 0 ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast holds because only the three goods adapters register this listener, and all
        // three hold PromotionDataBean.ListBean rows.
        PromotionDataBean.ListBean item = (PromotionDataBean.ListBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("productId", item.getProductId());
        JumpHelper.launchActivity(PromoteSpecialActivity.this, GoodsDetailsActivity.class, bundle);
    }

    /**
     * Uses the clicked view's tag as the preferential type, so the tag must be non-null or
     * getTag().toString() throws. Each of the three known tags also gets a section title. Any
     * other tag sends only preferentialType, and the next screen then shows no title.
     */
    public void jumpActivitys(View v) {
        Bundle bundle = new Bundle();
        if (v.getTag().toString().equals("THRESHOLD_DISCOUNTS")) {
            bundle.putString("title", "满减专区");
        }
        if (v.getTag().toString().equals("THRESHOLD_GIFTS")) {
            bundle.putString("title", "满赠专区");
        }
        if (v.getTag().toString().equals("SPECIAL_OFFER")) {
            bundle.putString("title", "特价活动");
        }
        bundle.putString("preferentialType", v.getTag().toString());
        JumpHelper.launchActivity(this, ActivitySpecialActivity.class, bundle);
    }


    /**
     * Claims a coupon scheme for the cached organization and purchaser, showing progressDialog
     * while the request runs. On success it reloads the coupon list, so the claimed coupon's
     * received state and button text update.
     */
    private void getCoupon(String schemeId) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("schemeId", schemeId);
        HttpManager.post(HttpApi.getCoupon)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first, then the server message
                        // is shown as a toast.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        loadData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match before this screen finishes; a cancel or
        // any other request code leaves it open.
        if (requestCode == Constants.CALLBACK_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
}
