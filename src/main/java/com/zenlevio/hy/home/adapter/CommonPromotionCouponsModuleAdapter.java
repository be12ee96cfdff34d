/*
 * Renders coupon cards and lets the user claim them or view them. convert fills each card from a
 * CouponsBean: an amount format chosen by coupon type, the received state, the threshold, the
 * validity and the scope. The card's action button either opens ActivitysInfoActivity with the
 * coupon id, or posts a claim request. A successful claim is posted on EventBus as GET_COUPON, and
 * the card itself is not changed here. Claiming needs the adapter's context to be a BaseActivity,
 * whose progress dialog and toast it uses.
 */
package com.zenlevio.hy.home.adapter;

import android.graphics.Color;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class CommonPromotionCouponsModuleAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public CommonPromotionCouponsModuleAdapter() {
        super(R.layout.layout_common_promotioncoupons_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean data) {
        helper.setBackgroundResource(R.id.flContentView, R.mipmap.res_coupons_bg_03);
        // REDUCTION coupons show the currency symbol, hide the discount mark and format the quota
        // with getDataOne. Every other type swaps the two marks and uses getDataZero.
        if (data.getCouponType().equals("REDUCTION")){
            helper.setGone(R.id.couponSymbol, false);
            helper.setGone(R.id.discount, true);
            helper.setText(R.id.quota,DoubleUtils.getDataOne(data.getQuota()));

        }else {
            helper.setGone(R.id.discount, false);
            helper.setGone(R.id.couponSymbol, true);
            helper.setText(R.id.quota,DoubleUtils.getDataZero(data.getQuota()));
        }

        // The hallmark is visible only for coupons already received. For unclaimed ones it is
        // gone.
        helper.setGone(R.id.hallmark, !data.getReceived());// true 未领取
        helper.setText(R.id.tvJumpView, data.getReceived() ? "查看商品" : "立即领取");
        helper.setTextColor(R.id.tvJumpView,Color.parseColor(data.getReceived() ? "#EC7449" : "#DC3B47"));
        // A duration of 0 means a fixed window, shown as start and end dates. Otherwise the card
        // counts days from the time of claiming; a duration of 7.0 prints as "7".
        if (data.getExpirationDuration() == 0) {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用");
            helper.setText(R.id.expirationDate, DateFormatUtils.getDateToString(data.getExpirationStartTime())
                    + " — " + DateFormatUtils.getDateToString(data.getExpirationEndTime()));
        } else {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用");
            helper.setText(R.id.expirationDate, "自领券时间开始" + getFonmtData(data.getExpirationDuration()) + "天内有效");
        }

        // The scope "ALL" labels the coupon as store-wide. Any other scope labels it as a product
        // coupon.
        helper.setText(R.id.productScopeType, data.getProductScopeType().equals("ALL") ? "全场券" : "商品券");

        // A received coupon opens its goods, as its label says. Any other is claimed.
        helper.getView(R.id.tvJumpView).setOnClickListener(view -> {
            if (data.getReceived()) {
                Bundle bundle = new Bundle();
                bundle.putString("couponId", data.getCouponId());
                JumpHelper.launchActivity(getContext(), ActivitysInfoActivity.class, bundle);
            } else getCoupon(data.getSchemeId());

        });


    }

    /**
     * Drops a zero fractional part: 100.0 gives "100", while 99.5 stays "99.5".
     */
    public String getFonmtData(Double value) {
        // Whole numbers give a remainder of exactly 0.0. String.valueOf prints them with a ".0"
        // suffix, which the split on the dot removes.
        if (value % 1 == 0.0) {
            return String.valueOf(value).split("\\.")[0];
        } else {
            return String.valueOf(value);
        }
    }

    private void getCoupon(String schemeId) {
        // The organization and purchaser ids come from the cache and are sent only when present.
        // The schemeId is always sent.
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("schemeId",schemeId);
        HttpManager.post(HttpApi.getCoupon)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(((BaseActivity) getContext()).progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first, then the server message
                        // is shown as a toast.
                        super.onError(e);
                        ((BaseActivity) getContext()).toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // On success the code only posts the event. The list is not touched, so
                        // the card keeps its unclaimed look until something rebinds it.
                        EventBus.getDefault().post(new MessageEvent(Constants.GET_COUPON,true));


                    }
                });
    }


}
