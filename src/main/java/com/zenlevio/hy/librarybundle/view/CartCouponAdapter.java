/*
 * Binds each CouponsBean to a layout_cart_coupon row, turning the bean's string codes into display
 * text: the scope label, the threshold line with its unit, the validity period and the large quota
 * figure. A code that matches none of the checks leaves the matching text unset by this method.
 */
package com.zenlevio.hy.librarybundle.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class CartCouponAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public CartCouponAdapter() {
        super(R.layout.layout_cart_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean item) {
        if (item.getProductScopeType().equals("ALL")) {
            helper.setText(R.id.productScopeType, "全场券");
        }
        if (item.getProductScopeType().equals("ASSIGN")) {
            helper.setText(R.id.productScopeType, "商品券");
        }
        // Both flags are hidden first so each bind starts from the same state; only REDUCTION
        // shows tvMoneyFlag and only DISCOUNT shows tvDiscounTFlag.
        helper.setGone(R.id.tvMoneyFlag, true);
        helper.setGone(R.id.tvDiscounTFlag, true);
        if (item.getCouponType().equals("REDUCTION")) {
            helper.setGone(R.id.tvMoneyFlag, false);
            if (item.getThresholdUnit().equals("AMOUNT")) {
                // An amount threshold builds 满<threshold>元减<quota>元, formatting the threshold with
                // getFonmtData and the quota with getDataOne.
                helper.setText(R.id.threshold, "满" + DataOptimizeUtils.getFonmtData(item.getThreshold()) + "元减" + DoubleUtils.getDataOne(item.getQuota()) + "元");
            }
            if (item.getThresholdUnit().equals("QUANTITY")) {
                // A quantity threshold uses the piece unit 件 for both numbers and formats the
                // quota with getDataZero instead.
                helper.setText(R.id.threshold, "满" + DataOptimizeUtils.getFonmtData(item.getThreshold()) + "件减" + DoubleUtils.getDataZero(item.getQuota()) + "件");
            }
        }
        if (item.getCouponType().equals("DISCOUNT")) {
            helper.setGone(R.id.tvDiscounTFlag, false);
            helper.setText(R.id.threshold, "满" + DataOptimizeUtils.getFonmtData(item.getThreshold()) + "元减" + DoubleUtils.getDataOne(item.getQuota()) + "元");
        }
        if (item.getExpiryDateType().equals("FIXATION")) {
            // FIXATION shows a fixed start - end range built from the two timestamps.
            helper.setText(R.id.expirationDuration, DateFormatUtils.getDateToString(item.getExpirationStartTime()) + " - " + DateFormatUtils.getDateToString(item.getExpirationEndTime()));
        }
        if (item.getExpiryDateType().equals("CALCULATE")) {
            // CALCULATE shows a number of days counted from when the coupon is claimed.
            helper.setText(R.id.expirationDuration, "自领券时间开始" + DataOptimizeUtils.getFonmtData(item.getExpirationDuration()) + "天内有效");
        }
        // Set for every coupon type, apart from the branches above.
        helper.setText(R.id.quota, DoubleUtils.getDataOne(item.getQuota()));
    }
}
