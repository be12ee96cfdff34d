/*
 * Binds one product of a refund inside an after-sale row: name, manufacturer, specification,
 * expiry date, image, apportioned price, quantity and a gift marker. AfterSaleAdapter creates one
 * of these for each row and fills it with that refund's product list.
 */
package com.zenlevio.hy.functionmodel.after;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ProductInfoDTO;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class AfterSaleItemAdapter extends BaseQuickAdapter<ProductInfoDTO, BaseViewHolder> implements LoadMoreModule {

    public AfterSaleItemAdapter() {
        super(R.layout.layout_after_sale_02);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfoDTO data) {

        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        // The expiry time is formatted by DateFormatUtils.getDateToString and shown after the
        // "效期：" label.
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpirationTime()));
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        // The apportioned price is turned into a string first, because that is what
        // DoubleUtils.getStringTwo is given here.
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(String.valueOf(data.getApportionmentPrice())));
        // For example, a quantity of 3 shows "x3".
        helper.setText(R.id.quantity, "x" + data.getQuantity());
        // The gift marker shows only when isGift is true; otherwise setGone hides it.
        helper.setGone(R.id.gift,!data.isGift());
    }

}
