/*
 * Binds each product of a refund to a layout_refund_info row, with RefundInfoActivity replacing
 * the list after each successful load.
 */
package com.zenlevio.hy.functionmodel.refund;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.RefundInfoBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class RefundInfoAdapter extends BaseQuickAdapter<RefundInfoBean.ProductListBean, BaseViewHolder> {

    public RefundInfoAdapter() {
        super(R.layout.layout_refund_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundInfoBean.ProductListBean item) {
        // Manufacturer and specification pass through DataOptimizeUtils.getInfoData, and the
        // expiration time is formatted by DateFormatUtils.getDateToString.
        helper.setText(R.id.productName, item.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(item.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(item.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(item.getExpirationTime()));
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
        // The price shown is the apportionment price, and the quantity is prefixed with "x", so a
        // quantity of 3 reads "x3".
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(item.getApportionmentPrice()));
        helper.setText(R.id.quantity, "x" + item.getQuantity());
    }
}
