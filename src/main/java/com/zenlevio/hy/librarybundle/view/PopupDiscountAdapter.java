/*
 * Binds each CartBean.DiscountsDetailBean to a layout_popup_discount row, mapping the promotion
 * type code to a Chinese title label and showing the amount with a leading minus sign.
 */
package com.zenlevio.hy.librarybundle.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class PopupDiscountAdapter extends BaseQuickAdapter<CartBean.DiscountsDetailBean, BaseViewHolder> {
    public PopupDiscountAdapter() {
        super(R.layout.layout_popup_discount);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartBean.DiscountsDetailBean item) {
        // Read once so that the null check and the switch use the same value; switching on a null
        // String would throw a NullPointerException.
        String promotionType = item.getPromotionType();
        // Unknown or missing types show no title.
        switch (promotionType == null ? "" : promotionType) {
            case "SPECIAL_OFFER":
                helper.setText(R.id.tvTitle, "特价：");
                break;
            case "THRESHOLD_GIFTS":
                helper.setText(R.id.tvTitle, "满赠：");
                break;
            case "THRESHOLD_DISCOUNTS":
                helper.setText(R.id.tvTitle, "满减：");
                break;
            case "COUPON":
                helper.setText(R.id.tvTitle, "优惠券：");
                break;
            default:
                helper.setText(R.id.tvTitle, "");
                break;
        }
        // Set on every row whatever the type: the amount formatted by getDoubleTwo, with a minus
        // sign in front.
        helper.setText(R.id.discountsDetail, "-" + DoubleUtils.getDoubleTwo(item.getAmount()));
    }
}
