/*
 * Binds each CommTabEntity to one row of the layout_cart_list layout and shows only its title in
 * tvTitle. BaseQuickAdapter holds the list and creates the view holders.
 */
package com.zenlevio.hy.cart;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;

public class CartAdapter extends BaseQuickAdapter<CommTabEntity, BaseViewHolder> {

    public CartAdapter() {
        super(R.layout.layout_cart_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommTabEntity item) {
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
