/*
 * Binds one claimable coupon to a row in the claim center. The received flag picks the background,
 * the hallmark, the button text ("查看商品" or "立即领取") and the colours. The type and validity-line
 * rules are the same as in the owned-coupon list. The adapter sets no click handlers; taps are
 * handled by the activity that hosts it.
 */
package com.zenlevio.hy.functionmodel.coupons;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

/**
 * 优惠券列表适配器
 */
public class CouponsCenterAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public CouponsCenterAdapter() {
        super(R.layout.layout_coupons_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponsBean data) {
        // A received coupon gets res_coupons_bg; a coupon not yet received gets res_coupons_bg_01.
        helper.setBackgroundResource(R.id.flContentView, data.getReceived() ? R.mipmap.res_coupons_bg : R.mipmap.res_coupons_bg_01);

        if (data.getCouponType().equals("REDUCTION")) {
            helper.setGone(R.id.couponSymbol, false);
            helper.setGone(R.id.discount, true);
            helper.setText(R.id.quota, DoubleUtils.getDataOne(data.getQuota()));//减头
        } else {
            helper.setGone(R.id.discount, false);
            helper.setGone(R.id.couponSymbol, true);
            helper.setText(R.id.quota, getFonmtData(Double.parseDouble(data.getQuota())));
        }

        // The hallmark is shown only for coupons already received.
        helper.setGone(R.id.hallmark, !data.getReceived());
        helper.setText(R.id.tvJumpView, data.getReceived() ? "查看商品" : "立即领取");
        // A received coupon gets #EC7449 button text; one not yet received gets #DC3B47.
        helper.setTextColor(R.id.tvJumpView, Color.parseColor(data.getReceived() ? "#EC7449" : "#DC3B47"));

        if (data.getExpirationDuration() == 0) {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用 "
                    + DateFormatUtils.getDateToString(data.getExpirationStartTime()) + " — "
                    + DateFormatUtils.getDateToString(data.getExpirationEndTime()));
        } else {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用 自领券时间开始" + getFonmtData(data.getExpirationDuration()) + "天内有效");
        }

        // Both branches give "#90F3AECF", so this background is the same whatever the received
        // state.
        helper.setBackgroundColor(R.id.expirationDuration, Color.parseColor(data.getReceived() ? "#90F3AECF" : "#90F3AECF"));
        helper.setTextColor(R.id.expirationDuration, Color.parseColor(data.getReceived() ? "#FFFFFF" : "#FDEEF6"));
        helper.setText(R.id.productScopeType, data.getProductScopeType().equals("ALL") ? "全场券" : "商品券");
    }

    /**
     * Same formatting as in CouponsAdapter: 50.0 becomes "50", while 0.5 stays "0.5".
     */
    public String getFonmtData(Double data) {
        if (data % 1 == 0) {
            return String.valueOf(data).split("\\.")[0];
        }
        return String.valueOf(data);
    }
}
