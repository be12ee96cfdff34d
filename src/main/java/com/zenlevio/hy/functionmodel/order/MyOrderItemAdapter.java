/*
 * Binds one product of an order in the order list into a row of layout_my_order_item_02. Each
 * field is prepared the same way as in the order details rows: info text through
 * DataOptimizeUtils, expiry through DateFormatUtils, image through GlideLoadr, price through
 * DoubleUtils.
 */
package com.zenlevio.hy.functionmodel.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.OrderListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

/**
 * Implementing LoadMoreModule is what gives BaseQuickAdapter a load-more module for this adapter.
 */
public class MyOrderItemAdapter extends BaseQuickAdapter<OrderListBean.ProductInfoBean, BaseViewHolder> implements LoadMoreModule {

    public MyOrderItemAdapter() {
        super(R.layout.layout_my_order_item_02);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ProductInfoBean item) {
        helper.setText(R.id.productName, item.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(item.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(item.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(item.getExpireDate()));
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
        helper.setText(R.id.priceChineseName, item.getPriceChineseName() + "：");
        // The base price is turned into a string with String.valueOf before
        // DoubleUtils.getStringTwo formats it.
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(String.valueOf(item.getBasePrice())));
        // Quantity appears as "x" plus the count, so 3 becomes x3.
        helper.setText(R.id.quantity, "x" + item.getQuantity());
        // setGone hides the gift badge unless isGift() is true.
        helper.setGone(R.id.gift, !item.isGift());
    }
}
