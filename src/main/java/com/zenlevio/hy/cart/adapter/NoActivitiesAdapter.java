/*
 * Renders each ordinary cart item as a row: product fields, price, quantity, an optional discount
 * line and a selection icon. Each row also gets five click handlers that read the bound bean. The
 * minus and plus buttons send a new quantity to CartFragment.updateQuantity, stepping by the
 * item's multiple sale quantity. The select icon sends the inverted checked flag to
 * CartFragment.checkItem. Tapping the quantity opens an edit dialog, and tapping the row opens
 * goods details.
 */
package com.zenlevio.hy.cart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

/**
 * Binds ordinary cart items from mOrdinaryData into layout_noactivities_item. Quantity and
 * selection changes are not applied to the item here; they are passed to CartFragment.
 */
public class NoActivitiesAdapter extends CartBaseDelegateAdapter {

    /**
     * These view fields are reassigned on every bind, so they point only at the most recently
     * bound row; the click listeners rely on the captured local bean rather than on these fields.
     */
    private ImageView ivDeleteNumber;
    private TextView quantity;
    private ImageView ivAddNumber;
    private ImageView ivSelectImg;

    /**
     * Receives every quantity and selection change made from a row; supplied once in the
     * constructor.
     */
    private CartFragment mCartFragment;

    public NoActivitiesAdapter(Context mContext, LayoutHelper helper, CartFragment mFragment) {
        super(mContext, helper, R.layout.layout_noactivities_item, -1);
        mCartFragment = mFragment;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ivDeleteNumber = holder.getView(R.id.ivDeleteNumber);
        quantity = holder.getView(R.id.quantity);
        ivAddNumber = holder.getView(R.id.ivAddNumber);
        ivSelectImg = holder.getView(R.id.ivSelectImg);
        // The adapter position is used directly as an index into the inherited mOrdinaryData list.
        CartBean.OrdinaryItemsBean data = mOrdinaryData.get(position);

        GlideLoadr.loaderCircularZone(mContext, data.getImageUrl(), holder.getView(R.id.ivImg));
        holder.setText(R.id.productName, data.getProductName());
        holder.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        holder.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        holder.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        holder.setText(R.id.price, DoubleUtils.getStringTwo(data.getCartItemPrice().getBasePrice()));
        holder.setText(R.id.quantity, data.getQuantity() + "");
        // The discount view is hidden first and shown only for a non-null discount above zero.
        // Without the reset, a recycled view could keep showing a previous row's discount. Its
        // text is still set while hidden.
        holder.setGone(R.id.discount, true);
        if (data.getDiscount() != null && data.getDiscount() > 0) {
            holder.setGone(R.id.discount, false);
        }
        holder.setText(R.id.discount, "减：" + DoubleUtils.getDoubleTwo(data.getDiscount()));
        // The icon mirrors the bean's checked flag, so it changes only when the row is bound again
        // with updated data.
        holder.setImageResource(R.id.ivSelectImg, data.isChecked() ? R.mipmap.res_select_01 : R.mipmap.res_select_02);

        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero quantity is ignored. Otherwise a decrease is requested only while the
                // quantity exceeds the minimum sale quantity: quantity 10, minimum 5, multiple 5
                // sends 5; a second tap at 5 sends nothing.
                if (data.getQuantity() == 0) {
                    return;
                }
                if (data.getQuantity() > data.getMinimumSaleQuantity()) {
                    mCartFragment.updateQuantity(data.getCartId(), (data.getQuantity() - data.getMultipleSaleQuantity()));
                }
            }
        });

        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked here: quantity 10 with multiple 5 sends 15.
                mCartFragment.updateQuantity(data.getCartId(), (data.getQuantity() + data.getMultipleSaleQuantity()));
            }
        });

        ivSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current flag; the bean itself is left unchanged in
                // this handler.
                mCartFragment.checkItem(data.getCartId(), !data.isChecked());
            }
        });

        quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the bean itself rather than just its id or quantity.
                AlertDialogUtils.alertUpdateNumDialog(mContext, data);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Only the product id is handed to the details screen, under the key "productId".
                bundle.putString("productId", data.getProductId());
                JumpHelper.launchActivity(mContext, GoodsDetailsActivity.class, bundle);
            }
        });

    }
}
