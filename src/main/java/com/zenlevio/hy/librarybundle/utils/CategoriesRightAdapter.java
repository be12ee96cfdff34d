/*
 * Fills each row with the category name through BaseQuickAdapter's convert, reusing the row layout
 * of the other-manufacturer list and its tvTitle text view.
 */
package com.zenlevio.hy.librarybundle.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;

/**
 * Second-level categories of the categories dialog, by name.
 */
public class CategoriesRightAdapter extends BaseQuickAdapter<CategoriesPortalBean, BaseViewHolder> {

    public CategoriesRightAdapter() {
        super(R.layout.layout_item_other_manufacturer);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesPortalBean item) {
        // A null category name shows as empty text.
        helper.setText(R.id.tvTitle, item.getCategoryName());
    }
}
