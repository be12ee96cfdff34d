/*
 * Renders one group of order preferential info per row, with a type label and an amount line, plus
 * a nested list of that group's promotions. The three money types show the preferential amount
 * after a minus sign, while the threshold-gift type shows gift kind and item counts instead.
 * Whatever the type, the nested list is bound with a new PreferentialInfo02Adapter holding the
 * group's orderPromotionInfos.
 */
package com.zenlevio.hy.functionmodel.order;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.PreferentialInfoBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class PreferentialInfoAdapter extends BaseQuickAdapter<PreferentialInfoBean, BaseViewHolder> {

    public PreferentialInfoAdapter() {
        super(R.layout.layout_item_preferential_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferentialInfoBean item) {
        // An unmatched type clears both texts and still binds the nested list below.
        if (item.getPreferentialTypeEnum().equals("COUPON")) {
            //优惠券
            helper.setText(R.id.preferentialTypeEnum, "优惠券");
            // The minus sign marks the amount as a deduction; the amount goes through
            // String.valueOf and then DoubleUtils.getStringTwo.
            helper.setText(R.id.preferentialAmount, "-" + DoubleUtils.getStringTwo(String.valueOf(item.getPreferentialAmount())));
        } else if (item.getPreferentialTypeEnum().equals("THRESHOLD_DISCOUNTS")) {
            //阈值折扣 满减
            helper.setText(R.id.preferentialTypeEnum, "满减");
            helper.setText(R.id.preferentialAmount, "-" + DoubleUtils.getStringTwo(String.valueOf(item.getPreferentialAmount())));
        } else if (item.getPreferentialTypeEnum().equals("SPECIAL_OFFER")) {
            //特价
            helper.setText(R.id.preferentialTypeEnum, "特价");
            helper.setText(R.id.preferentialAmount, "-" + DoubleUtils.getStringTwo(String.valueOf(item.getPreferentialAmount())));
        } else if (item.getPreferentialTypeEnum().equals("THRESHOLD_GIFTS")) {
            //阈值赠品 满赠
            helper.setText(R.id.preferentialTypeEnum, "满赠");
            // Gift groups show counts instead of money: giftSkuQuantity 2 and giftQuantity 5 give
            // 共2类，共5个商品.
            helper.setText(R.id.preferentialAmount, "共" + item.getGiftSkuQuantity() + "类，共" + item.getGiftQuantity() + "个商品");
        } else {
            helper.setText(R.id.preferentialTypeEnum, "");
            helper.setText(R.id.preferentialAmount, "");
        }
        RecyclerView promotionRecyclerView = helper.getView(R.id.promotionRecyclerView);
        // A fresh inner adapter per bind means a recycled row never keeps the previous group's
        // promotions.
        PreferentialInfo02Adapter preferentialInfo02Adapter = new PreferentialInfo02Adapter();
        promotionRecyclerView.setAdapter(preferentialInfo02Adapter);
        // setList gives the inner adapter exactly this group's promotion list.
        preferentialInfo02Adapter.setList(item.getOrderPromotionInfos());
    }
}
