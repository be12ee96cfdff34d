/*
 * Binds one owned coupon to a list row. The coupon type decides how the face value is shown. The
 * validity line shows either a fixed date range or a number of days counted from claiming. The
 * status decides the colours, the background and the action button. Only UNUSED coupons get a
 * clickable button, which opens the activity info screen with the couponId, expecting a result.
 * The other statuses clear the listener, so a recycled row does not keep an earlier click target.
 * getFonmtData prints whole numbers without their ".0".
 */
package com.zenlevio.hy.functionmodel.coupons;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

/**
 * 优惠券列表适配器
 */
public class CouponsAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public CouponsAdapter() {
        super(R.layout.layout_coupons_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponsBean data) {

        // The hallmark view is visible only for "UNUSED" coupons.
        helper.setGone(R.id.hallmark, !data.getCouponStatus().equals("UNUSED"));
        // For "REDUCTION" the couponSymbol view is shown, discount is hidden, and quota is
        // formatted by DoubleUtils. For any other type, discount is shown instead, and quota is
        // parsed as a double, so it must be a numeric string there.
        if (data.getCouponType().equals("REDUCTION")) {
            helper.setGone(R.id.couponSymbol, false);
            helper.setGone(R.id.discount, true);
            helper.setText(R.id.quota, DoubleUtils.getDataOne(data.getQuota()));//减头
        } else {
            helper.setGone(R.id.discount, false);
            helper.setGone(R.id.couponSymbol, true);
            // Example: quota "8.0" parses to 8.0 and shows "8"; quota "8.5" shows "8.5".
            helper.setText(R.id.quota, getFonmtData(Double.parseDouble(data.getQuota())));
        }

        // A duration of 0 selects the fixed start–end date range. Any other value means the coupon
        // is valid for that many days after claiming. Example: threshold 100.0 with duration 7
        // gives "满100可用 自领券时间开始7天内有效".
        if (data.getExpirationDuration() == 0) {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用 "
                    + DateFormatUtils.getDateToString(data.getExpirationStartTime()) + " — "
                    + DateFormatUtils.getDateToString(data.getExpirationEndTime()));
        } else {
            helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用 自领券时间开始" + getFonmtData(data.getExpirationDuration()) + "天内有效");
        }

        // Only a scope of "ALL" is labelled 全场券; every other scope is labelled 商品券.
        helper.setText(R.id.productScopeType, data.getProductScopeType().equals("ALL") ? "全场券" : "商品券");

        if (data.getCouponStatus().equals("UNUSED")) {
            helper.setBackgroundResource(R.id.flContentView, R.mipmap.res_coupons_bg);
            helper.setBackgroundColor(R.id.expirationDuration, Color.parseColor("#FFFFFF"));
            helper.setTextColorRes(R.id.expirationDuration, R.color.color_red);
            helper.setTextColor(R.id.quota, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.productScopeType, Color.parseColor("#F3AECF"));
            helper.setBackgroundResource(R.id.couponStatus, R.drawable.shape_view_buttom_01);
            helper.setTextColorRes(R.id.couponStatus, R.color.color_red);
            helper.setText(R.id.couponStatus, "查看商品");
            // The listener is set again on each bind and captures this row's data, so a recycled
            // row always opens the coupon it currently shows.
            helper.getView(R.id.couponStatus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponId", data.getCouponId());
                    // getContext is cast to BaseActivity, so the adapter must be attached inside a
                    // BaseActivity for this tap to work.
                    JumpHelper.launchActivityByCode((BaseActivity) getContext(), ActivitysInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
                }
            });
        } else if (data.getCouponStatus().equals("USED")) {
            helper.setBackgroundResource(R.id.flContentView, R.mipmap.res_coupons_bg_01);
            helper.setBackgroundColor(R.id.expirationDuration, Color.parseColor("#80FFFFFF"));
            helper.setTextColor(R.id.expirationDuration, Color.parseColor("#4FA5FB"));
            helper.setTextColor(R.id.quota, Color.parseColor("#BBE9FE"));
            helper.setTextColor(R.id.productScopeType, Color.parseColor("#BBE9FE"));
            helper.setBackgroundResource(R.id.couponStatus, R.drawable.shape_view_buttom_02);
            helper.setTextColor(R.id.couponStatus, Color.parseColor("#4FA5FB"));
            helper.setText(R.id.couponStatus, "已使用");
            // The listener has to be cleared because rows are recycled. Otherwise a row that
            // earlier showed an UNUSED coupon would still open that coupon's page.
            helper.getView(R.id.couponStatus).setOnClickListener(null);
        } else {
            helper.setBackgroundResource(R.id.flContentView, R.mipmap.res_coupons_bg_02);
            helper.setBackgroundColor(R.id.expirationDuration, Color.parseColor("#90CE9E97"));
            helper.setTextColor(R.id.expirationDuration, Color.parseColor("#FDEEF6"));
            helper.setTextColor(R.id.quota, Color.parseColor("#FDEEF6"));
            helper.setTextColor(R.id.productScopeType, Color.parseColor("#FDEEF6"));
            helper.setBackgroundResource(R.id.couponStatus, R.drawable.shape_view_buttom_02);
            helper.setTextColor(R.id.couponStatus, Color.parseColor("#FEBCC3"));
            helper.setText(R.id.couponStatus, "已失效");
            helper.getView(R.id.couponStatus).setOnClickListener(null);
        }
    }

    /**
     * Removes the fraction from whole numbers by splitting the Double's string form at the decimal
     * point. Example: 100.0 becomes "100.0" and then "100", while 12.5 stays "12.5". A null
     * argument throws when it is unboxed for the % check.
     */
    public String getFonmtData(Double data) {
        if (data % 1 == 0) {
            return String.valueOf(data).split("\\.")[0];
        }
        return String.valueOf(data);
    }
}
