/*
 * Binds the invalid-goods section from mLoseData, one row per item. Each row shows image, details,
 * price and quantity, plus a status text built from shelf, business and sale flags. A header text
 * is visible only above the first row. Count -1 ties the row count to mLoseData after
 * notifyDataLoseSetChanged sets type "mLoseGoodAdapter". Rows offer no quantity or selection
 * controls; a tap only opens goods details.
 */
package com.zenlevio.hy.cart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

/**
 * @Description：失效商品
 */
public class LoseGoodAdapter extends CartBaseDelegateAdapter {

    private CartFragment mCartFragment;

    public LoseGoodAdapter(Context context, LayoutHelper helper, CartFragment fragment) {
        super(context, helper, R.layout.layout_lose_item, -1);
        mCartFragment = fragment;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position indexes mLoseData, which getItemCount sizes for this type.
        final CartBean.OrdinaryItemsBean data = mLoseData.get(position);

        GlideLoadr.loaderCircularZone(mContext, data.getImageUrl(), holder.getView(R.id.ivImg));
        // The header shows only on the first row: position 0 passes false and stays visible, and
        // every later row is hidden.
        holder.setGone(R.id.tvHeaderTxt, position != 0);
        holder.setText(R.id.productName, data.getProductName());
        holder.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        holder.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        holder.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        holder.setText(R.id.price, DoubleUtils.getStringTwo(data.getCartItemPrice().getBasePrice()));
        // Quantity is display-only here, shown as "x" plus the count.
        holder.setText(R.id.quantity, "x" + data.getQuantity());
        // The three state flags go to GoodsAuthorityUtils, which fills the productDes view.
        GoodsAuthorityUtils.goodsStateDes(data.isOnShelf(), data.isOutOfBusiness(),data.isOutOfSale(), holder.getView(R.id.productDes));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getProductId());
                // Uses the section's context, as this delegate adapter has no getContext, to open
                // goods details by "productId".
                JumpHelper.launchActivity(mContext, GoodsDetailsActivity.class, bundle);
            }
        });
    }
}
