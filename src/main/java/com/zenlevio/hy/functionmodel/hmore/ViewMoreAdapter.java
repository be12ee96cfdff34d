/*
 * Binds each ProductsBean into a product row: inventory, name, manufacturer, specification, expiry
 * date, ERP number, price text, a status description, the buy and out-of-business views, a
 * circular image and optional selling points. The shelf, business and sale flags feed both the
 * price text and the helper that manages the state and buy views, so all of them are derived from
 * the same three values.
 */
package com.zenlevio.hy.functionmodel.hmore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

/**
 * 更多
 *
 */
public class ViewMoreAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    public ViewMoreAdapter() {
        super(R.layout.layout_goods_more_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductsBean bean) {
        helper.setText(R.id.availableInventory, "库存：" + bean.getAvailableInventory());
        // Name, manufacturer and ERP number fall back to "--" when they are null or empty, since
        // TextUtils.isEmpty treats both cases alike.
        helper.setText(R.id.commonName, TextUtils.isEmpty(bean.getProductName()) ? "--" : bean.getProductName());
        helper.setText(R.id.manufacturer, "厂家：" + (TextUtils.isEmpty(bean.getManufacturer()) ? "--" : bean.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(bean.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(bean.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + (!TextUtils.isEmpty(bean.getProductErpNo()) ? bean.getProductErpNo() : "--"));
        // Price formatting takes the three status flags as well as the base price, so the shown
        // price can depend on shelf, business and sale status.
        helper.setText(R.id.wholesalePrice, DataOptimizeUtils.getPriceData(bean.getBasePrice(), bean.getOnShelf(), bean.getOutOfBusiness(), bean.getOutOfSale()));

        GoodsAuthorityUtils.goodsStateDes(bean.getOnShelf(), bean.getOutOfBusiness(), bean.getOutOfSale(), helper.getView(R.id.productDes));
        // The same flags passed to goodsStateDes also drive the out-of-business view and the buy
        // icon, so those views are decided per row.
        GoodsAuthorityUtils.goodsAuthority(bean.getOnShelf(), bean.getOutOfBusiness(), bean.getOutOfSale(), helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));

        GlideLoadr.loaderCircularZone(getContext(), bean.getImageUrl(), helper.getView(R.id.ivImg));

        // The selling-points view is hidden when the value is null or empty and shown otherwise.
        // Both cases must be set because rows are recycled and could otherwise keep the previous
        // item's visibility.
        helper.setGone(R.id.sellingPoints, TextUtils.isEmpty(bean.getSellingPoints()));
        helper.setText(R.id.sellingPoints, bean.getSellingPoints());
    }
}
