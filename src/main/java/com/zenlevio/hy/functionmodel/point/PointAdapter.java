/*
 * Draws each sign-in day as a "+point" badge whose background shows whether that day is signed,
 * hiding tvLine01 on the first day and tvLine02 on the last so the connecting lines stop at the
 * row ends.
 */
package com.zenlevio.hy.functionmodel.point;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.SignInfoBean;

public class PointAdapter extends BaseQuickAdapter<SignInfoBean.SignInInfosBean, BaseViewHolder> {
    public PointAdapter() {
        super(R.layout.layout_point_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInfoBean.SignInInfosBean item) {
        helper.setText(R.id.point, "+" + item.getPoint());
        helper.setGone(R.id.tvLine01, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.tvLine02, helper.getAdapterPosition() == getData().size() - 1);
        helper.setBackgroundResource(R.id.point, item.isSign() ? R.drawable.shape_view_bg_20 : R.drawable.shape_view_bg_19);
    }
}
