/*
 * Fills one product row inside a confirmation-order group with its name, maker, specification,
 * expiry date, round image, price label with base price, and quantity.
 */
package com.zenlevio.hy.functionmodel.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ConfirmOrderBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class ConfirmOrderItemAdapter extends BaseQuickAdapter<ConfirmOrderBean.ItemsBean, BaseViewHolder> {
    public ConfirmOrderItemAdapter() {
        super(R.layout.layout_confirm_order_item_02);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.ItemsBean item) {
        helper.setText(R.id.productName,  item.getProductName());
        // Manufacturer and specification pass through DataOptimizeUtils.getInfoData before
        // display, while the product name is shown exactly as returned.
        helper.setText(R.id.manufacturer,  DataOptimizeUtils.getInfoData(item.getManufacturer()));
        helper.setText(R.id.specification, "规格：" +  DataOptimizeUtils.getInfoData(item.getSpecification()));
        // The expiry date is formatted by DateFormatUtils.getDateToString and gets a fixed label
        // prefix, as the specification does.
        helper.setText(R.id.expireDate,  "效期：" + DateFormatUtils.getDateToString(item.getExpireDate()));
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
        // Both the price label and the base price read from getCartItemPrice().
        helper.setText(R.id.priceChineseName,  item.getCartItemPrice().getPriceChineseName() + "：");
        // DoubleUtils.getStringTwo turns the base price into the displayed text.
        helper.setText(R.id.basePrice,  DoubleUtils.getStringTwo(item.getCartItemPrice().getBasePrice()));
        // The quantity is prefixed with "x", so a quantity of 3 shows as x3.
        helper.setText(R.id.quantity, "x" +  item.getQuantity());
    }

}
