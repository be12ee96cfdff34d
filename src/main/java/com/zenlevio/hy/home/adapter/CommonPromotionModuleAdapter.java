/*
 * Builds one home-page section for a promotion component: a title, a nested RecyclerView and a
 * "more" link. The component's type picks both the title and the content. COUPON fills a
 * two-column grid of coupon cards from the coupon endpoint. Any other type fills
 * CommonPromotionModuleItemAdapter with the first page of that promotion type, laid out in one or
 * two columns as the component's layout says. Each bind creates new nested adapters and starts a
 * request that fills them when it returns.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.PromotionDataBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * @desc 商家优惠热榜模块
 **/
public class CommonPromotionModuleAdapter extends BaseDelegateAdapter {

    /**
     * Component settings given at construction. Every bind reads this component's type and layout.
     */
    private HomeInfoBean.ComponentsBean bean;

    public CommonPromotionModuleAdapter(Context mContext, HomeInfoBean.ComponentsBean bean, LayoutHelper mHelper) {
        super(mContext, mHelper, R.layout.layout_common_promotion_module, 1);
        this.bean = bean;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // THRESHOLD_GIFTS, THRESHOLD_DISCOUNTS and SPECIAL_OFFER map to their own labels. Any
        // other type, COUPON included, gets the coupon label.
        holder.setText(R.id.tvTitle,bean.getComponent().getType().equals("THRESHOLD_GIFTS")?"满赠":
                bean.getComponent().getType().equals("THRESHOLD_DISCOUNTS")?"满减":
                        bean.getComponent().getType().equals("SPECIAL_OFFER")?"特价":
                                "优惠券");
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        int layoutId;
        // On this branch layoutId stays unassigned, because the coupon adapter supplies its own
        // item layout.
        if (bean.getComponent().getType().equals("COUPON")){
            GridLayoutManager manager = new GridLayoutManager(mContext,2);
            CommonPromotionCouponsModuleAdapter adapter = new CommonPromotionCouponsModuleAdapter();
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            loadData(adapter);

        }else {
            // "double-column" pairs the two-column grid with layout_goods_module_list.
            // "single-column" pairs a vertical list with layout_goods_module_list_03.
            if (bean.getComponent().getLayout().equals("double-column")) {
                layoutId = R.layout.layout_goods_module_list;//两列
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else if
            (bean.getComponent().getLayout().equals("single-column")) {//单列
                layoutId = R.layout.layout_goods_module_list_03;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                layoutId = R.layout.layout_goods_module_list;
            }
            CommonPromotionModuleItemAdapter adapter = new CommonPromotionModuleItemAdapter(layoutId);
            recyclerView.setAdapter(adapter);
            queryPromotionList(adapter,bean.getComponent().getType());

        }

        // The "more" link passes the whole component bean to PagesUtils to open the full promotion
        // list.
        holder.getView(R.id.tvMore).setOnClickListener(v -> {
            PagesUtils.JumpCommonPromotionTitle(mContext, bean);
        });


    }

    /**
     * Fetches coupons with couponStatus ALL and received false, then shows at most four of them in
     * the grid.
     */
    private void loadData(CommonPromotionCouponsModuleAdapter adapter) {
        HttpParams params = new HttpParams();
        // Like the other requests here, the cached organization and purchaser ids are added only
        // when present.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("couponStatus", "ALL");
        params.put("received", false);
        HttpManager.post(HttpApi.personalCenter).upJson(params)
                .execute(new SimpleCallBack<List<CouponsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(List<CouponsBean> beans) {
                        // A null response leaves the nested grid empty.
                        if (beans == null) return;
                        List<CouponsBean> list;
                        // Six coupons become a subList(0, 4) view holding the first four. Three
                        // coupons are shown as they are.
                        if (beans.size() > 4) {
                            list = beans.subList(0, 4);
                        } else {
                            list = beans;
                        }
                        adapter.setList(list);

                    }

                });
    }

    /**
     * Requests page 1 with a page size of 6, so the section lists at most six products of the
     * given preferentialType, which is the component's type.
     */
    private void queryPromotionList(CommonPromotionModuleItemAdapter adapter,String preferentialType) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("preferentialType", preferentialType);
        params.put("current", 1);
        params.put("pageSize", 6);
        HttpManager.post(HttpApi.queryPromotionList).upJson(params)
                .execute(new SimpleCallBack<PromotionDataBean>() {

                    // Errors are ignored, so the nested list stays empty.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(PromotionDataBean beans) {
                        // Replaces the nested adapter's contents with the returned page.
                        adapter.setList(beans.getList());

                    }
                });
    }
}
