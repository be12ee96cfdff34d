/*
 * Binds one coupon card. The coupon type decides how the quota is shown, the received flag decides
 * the badge, background, button text and colour, and expirationDuration chooses between a fixed
 * date range and a period counted from claiming. getFonmtData drops a trailing ".0" from whole
 * numbers.
 */
package com.zenlevio.hy.functionmodel.promote;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class PromoteYHQSpecialAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public PromoteYHQSpecialAdapter() {
        super(R.layout.layout_promote_yhq);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean data) {
        // REDUCTION coupons show the currency symbol and hide the discount mark, and their quota
        // is formatted by getDataOne. All other types show the discount mark, and their quota
        // string is parsed as a double and trimmed. A null coupon type throws here.
        if (data.getCouponType().equals("REDUCTION")) {
            helper.setGone(R.id.couponSymbol, false);
            helper.setGone(R.id.discount, true);
            helper.setText(R.id.quota, DoubleUtils.getDataOne(data.getQuota()));
        } else {
            helper.setGone(R.id.discount, false);
            helper.setGone(R.id.couponSymbol, true);
            // The quota string must parse as a number, or Double.parseDouble throws
            // NumberFormatException.
            helper.setText(R.id.quota, getFonmtData(Double.parseDouble(data.getQuota())));
        }
        helper.setBackgroundResource(R.id.received, data.getReceived() ? R.drawable.shape_view_bg_09 : R.drawable.shape_view_bg_08);
        // The hallmark is shown only for received coupons.
        helper.setGone(R.id.hallmark, !data.getReceived());
        helper.setText(R.id.tvJumpView, data.getReceived() ? "查看商品" : "立即领取");
        helper.setText(R.id.expirationDuration, "满" + getFonmtData(data.getThreshold()) + "可用 ");
        helper.setTextColor(R.id.tvJumpView, Color.parseColor(data.getReceived() ? "#EC7449" : "#DC3B47"));
        // A duration of 0 means fixed start and end dates are shown. Any other value is shown as a
        // number of days from claiming; for example, 7.0 becomes "自领券时间开始7天内有效".
        if (data.getExpirationDuration() == 0) {
            helper.setText(R.id.expirationTime, DateFormatUtils.getDateToString(data.getExpirationStartTime()) + " — " + DateFormatUtils.getDateToString(data.getExpirationEndTime()));
        } else {
            helper.setText(R.id.expirationTime, "自领券时间开始" + getFonmtData(data.getExpirationDuration()) + "天内有效");
        }
        helper.setText(R.id.productScopeType, data.getProductScopeType().equals("ALL") ? "全场券" : "商品券");


    }

    /**
     * Shows whole values without decimals: 100.0 becomes "100" because the text is split at the
     * dot, while 8.5 has a fraction and stays "8.5". A null argument throws when it is unboxed for
     * the modulo.
     */
    public String getFonmtData(Double number) {
        if (number % 1 == 0) {
            return String.valueOf(number).split("\\.")[0];
        } else {
            return String.valueOf(number);
        }
    }
}
