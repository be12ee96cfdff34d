/*
 * Adapter that shows each coupon scheme of a product as one layout_scheme_infos row, with the
 * wording chosen by coupon type.
 */
package com.zenlevio.hy.librarybundle.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.MallDetailsBean;

/**
 * A product's coupon schemes, worded as on the goods details page: "满100减10" for REDUCTION,
 * "满100元9折" for DISCOUNT.
 */
public class CouponsDialogAdapter extends BaseQuickAdapter<MallDetailsBean.SchemeInfosBean, BaseViewHolder> {

    public CouponsDialogAdapter() {
        super(R.layout.layout_scheme_infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallDetailsBean.SchemeInfosBean item) {
        if ("REDUCTION".equals(item.getCouponType())) {
            // formatZeroTag turns a missing threshold or quota into "--". Example: threshold 100.0
            // and quota 10.0 give 满100减10.
            helper.setText(R.id.threshold, "满" + DataOptimizeUtils.formatZeroTag(item.getThreshold()) + "减" + DataOptimizeUtils.formatZeroTag(item.getQuota()));
        }
        if ("DISCOUNT".equals(item.getCouponType())) {
            // The discount rate goes through formatZero, so a missing quota shows as 0, not "--".
            // Any other coupon type sets no text.
            helper.setText(R.id.threshold, "满" + DataOptimizeUtils.formatZeroTag(item.getThreshold()) + "元" + DataOptimizeUtils.formatZero(item.getQuota()) + "折");
        }
    }
}
