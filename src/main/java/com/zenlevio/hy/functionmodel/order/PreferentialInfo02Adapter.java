/*
 * Renders one promotion of an order as a row with a type label and a threshold line, choosing the
 * text and background from the promotion's type string. Four types are recognised; the coupon,
 * threshold-discount and special-offer rows share the "满…减…" text built from formatted threshold
 * and quota, while the threshold-gift row prints the raw values followed by 件. Any other type
 * blanks both texts. PreferentialInfoAdapter creates one of these per outer row to list that
 * group's promotions.
 */
package com.zenlevio.hy.functionmodel.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.PreferentialInfoBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class PreferentialInfo02Adapter extends BaseQuickAdapter<PreferentialInfoBean.OrderPromotionInfosDTO, BaseViewHolder> {

    public PreferentialInfo02Adapter() {
        super(R.layout.layout_item_preferential_info_02);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferentialInfoBean.OrderPromotionInfosDTO item) {
        // The type is matched as an exact string. An unmatched type clears
        // both texts, so a recycled row does not keep the previous row's values.
        if (item.getPreferentialType().equals("COUPON")) {
            //优惠券
            //满减优惠券
            helper.setText(R.id.preferentialType, "优惠券");
            // Coupon and threshold-gift rows use rectangle_01; threshold-discount and
            // special-offer rows use rectangle_02.
            helper.setBackgroundResource(R.id.preferentialType, R.drawable.shape_view_rectangle_01);
            // With threshold 100 and quota 10 the line reads 满, then 100 as formatted by
            // DoubleUtils.getStringTwo, then 减, then 10 formatted the same way.
            helper.setText(R.id.preferentialThreshold, "满" + DoubleUtils.getStringTwo(item.getPreferentialThreshold()) + "减" + DoubleUtils.getStringTwo(item.getPreferentialQuota()));
        } else if (item.getPreferentialType().equals("THRESHOLD_DISCOUNTS")) {
            //阈值折扣 满减
            helper.setText(R.id.preferentialType, "满减");
            helper.setBackgroundResource(R.id.preferentialType, R.drawable.shape_view_rectangle_02);
            helper.setText(R.id.preferentialThreshold, "满" + DoubleUtils.getStringTwo(item.getPreferentialThreshold()) + "减" + DoubleUtils.getStringTwo(item.getPreferentialQuota()));
        } else if (item.getPreferentialType().equals("SPECIAL_OFFER")) {
            //特价
            helper.setText(R.id.preferentialType, "特价");
            helper.setBackgroundResource(R.id.preferentialType, R.drawable.shape_view_rectangle_02);
            // A special offer is shown with the same threshold-and-quota text as a threshold
            // discount; only the label differs.
            helper.setText(R.id.preferentialThreshold, "满" + DoubleUtils.getStringTwo(item.getPreferentialThreshold()) + "减" + DoubleUtils.getStringTwo(item.getPreferentialQuota()));
        } else if (item.getPreferentialType().equals("THRESHOLD_GIFTS")) {
            //阈值赠品 满赠
            helper.setText(R.id.preferentialType, "满赠");
            helper.setBackgroundResource(R.id.preferentialType, R.drawable.shape_view_rectangle_01);
            // Threshold and quota are concatenated unformatted, so threshold 5 and quota 1 give
            // 满5赠1件 when the getters return whole numbers.
            helper.setText(R.id.preferentialThreshold, "满" + item.getPreferentialThreshold() + "赠" + item.getPreferentialQuota() + "件");
        } else {
            helper.setText(R.id.preferentialType, "");
            helper.setText(R.id.preferentialThreshold, "");
        }
    }

}
