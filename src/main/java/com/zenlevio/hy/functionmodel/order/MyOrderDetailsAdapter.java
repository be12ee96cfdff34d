/*
 * Binds each product line of one order's details into a row of layout_myorder_details_item, one
 * call of convert per row. Manufacturer and specification pass through
 * DataOptimizeUtils.getInfoData before display, the expiry timestamp goes through DateFormatUtils,
 * the image loads through GlideLoadr, and the base price is formatted by DoubleUtils.getStringTwo.
 */
package com.zenlevio.hy.functionmodel.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ProductInfoBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class MyOrderDetailsAdapter extends BaseQuickAdapter<ProductInfoBean.ProductInfoItemBean, BaseViewHolder> {

    public MyOrderDetailsAdapter() {
        super(R.layout.layout_myorder_details_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfoBean.ProductInfoItemBean item) {
        helper.setText(R.id.productName, item.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(item.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(item.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(item.getExpireDate()));
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
        // The full-width colon is appended after the price label, so the label and the formatted
        // price read as one pair on screen.
        helper.setText(R.id.priceChineseName, item.getPriceChineseName() + "：");
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(item.getBasePrice()));
        helper.setText(R.id.quantity, "x" + item.getQuantity());
        // setGone hides the view when its flag is true, so the gift badge shows only for items
        // where isGift() is true.
        helper.setGone(R.id.gift, !item.isGift());
    }

}
