/*
 * Binds ManufacturerBean items to list rows, showing each condition name and marking at most one
 * row as selected. setPosition picks that row and redraws the whole list.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.ManufacturerBean;

public class PrescriptionAdapter extends BaseQuickAdapter<ManufacturerBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int selectPosition = -1;
    private TextView tvTitle;

    public PrescriptionAdapter() {
        super(R.layout.layout_item_other_manufacturer);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManufacturerBean item) {
        tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setTag(item.getConditionId());
        helper.setText(R.id.tvTitle,item.getConditionName());
        // setSelected drives the view's selected state, so only the row whose adapter position
        // equals selectPosition shows as chosen.
        tvTitle.setSelected(helper.getAdapterPosition() == selectPosition);
    }

    public void setPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
