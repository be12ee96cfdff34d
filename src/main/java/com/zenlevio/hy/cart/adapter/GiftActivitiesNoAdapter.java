/*
 * Shows the gift items of a threshold-gift group read-only: image, name, maker, specification,
 * base price and an "x" quantity. Tapping a row opens goods details for that product, and no cart
 * changes can be made from here.
 */
package com.zenlevio.hy.cart.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

public class GiftActivitiesNoAdapter extends BaseQuickAdapter<CartBean.OrdinaryItemsBean, BaseViewHolder> {
    public GiftActivitiesNoAdapter() {
        super(R.layout.layout_gift_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CartBean.OrdinaryItemsBean data) {
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        // Gift rows read getBasePrice on the item itself, not the cart price object the
        // purchased-item rows use.
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(data.getBasePrice()));
        // Quantity is prefixed with "x", so 3 shows as x3.
        helper.setText(R.id.quantity, "x" + data.getQuantity());

        // Opens goods details with the product id under "productId", the same key the other item
        // rows use.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getProductId());
                JumpHelper.launchActivity(getContext(), GoodsDetailsActivity.class, bundle);
            }
        });
    }
}
