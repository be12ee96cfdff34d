/*
 * Binds each cart item of a threshold-discount group to a row showing image, name, stock, maker,
 * specification, expiry date, base price, quantity and an optional discount. The minus and plus
 * buttons ask the fragment to change the quantity by the sale multiple. The select icon asks it to
 * flip the checked state. Tapping the quantity opens a dialog to edit it, and tapping the row
 * opens goods details. The fragment owns every change; this adapter only shows the state it is
 * given.
 */
package com.zenlevio.hy.cart.adapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class FullMinusItemAdapter extends BaseQuickAdapter<CartBean.OrdinaryItemsBean, BaseViewHolder> {
    /**
     * Views of the row being bound; each convert call overwrites them, and that call's listeners
     * use them before the next row replaces them.
     */
    private ImageView ivDeleteNumber;
    private ImageView ivAddNumber;
    private ImageView ivSelectImg;
    private TextView quantity;
    private CartFragment mCartFragment;
    public FullMinusItemAdapter(CartFragment fragment) {
        super(R.layout.layout_full_minus_item);
        mCartFragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CartBean.OrdinaryItemsBean data) {
        ivDeleteNumber = helper.getView(R.id.ivDeleteNumber);
        quantity = helper.getView(R.id.quantity);
        ivAddNumber = helper.getView(R.id.ivAddNumber);
        ivSelectImg = helper.getView(R.id.ivSelectImg);
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.availableInventory, "库存：" + data.getAvailableInventory());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        // The price comes from the nested cart item price object, shown with two decimals.
        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getCartItemPrice().getBasePrice()));
        helper.setText(R.id.quantity, data.getQuantity() + "");
        //预计折扣金额
        helper.setGone(R.id.discount, true);
        if (data.getDiscount() != null) {
            if (data.getDiscount() > 0) {
                helper.setGone(R.id.discount, false);
            }
        }
        // The text is set even while the view is hidden.
        helper.setText(R.id.discount, "减：" + DoubleUtils.getDoubleTwo(data.getDiscount()));
        // The checked flag picks the select icon: res_select_01 when checked, res_select_02 when
        // not.
        if (data.isChecked()) {
            helper.setImageResource(R.id.ivSelectImg, R.mipmap.res_select_01);
        } else {
            helper.setImageResource(R.id.ivSelectImg, R.mipmap.res_select_02);
        }
        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A decrease is sent only while the quantity is above the minimum sale quantity.
                // For example, quantity 10, minimum 5 and multiple 5 requests 5. Quantity 5 then
                // sends nothing.
                if (data.getQuantity() != 0 && data.getQuantity()>data.getMinimumSaleQuantity()) {
                    mCartFragment.updateQuantity(data.getCartId(), data.getQuantity() - data.getMultipleSaleQuantity());
                }
            }
        });
        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An increase is always sent, one sale multiple up, with no upper check here.
                mCartFragment.updateQuantity(data.getCartId(), data.getQuantity() + data.getMultipleSaleQuantity());
            }
        });

        ivSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite of the current flag; the icon changes only when the fragment
                // rebinds with new data.
                mCartFragment.checkItem(data.getCartId(), !data.isChecked());
            }
        });
        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opens goods details with the product id under the key "productId".
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getProductId());
                JumpHelper.launchActivity(getContext(), GoodsDetailsActivity.class, bundle);
            }
        });
        quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the whole item to edit its quantity.
                AlertDialogUtils.alertUpdateNumDialog(getContext(),data);
            }
        });
    }
}
