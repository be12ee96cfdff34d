/*
 * Binds one recommended product row: the name, the specification text passed through
 * DataOptimizeUtils.getInfoData, the base price, and the image loaded into ivImg via
 * GlideLoadr.loaderCircularZone.
 */
package com.zenlevio.hy.functionmodel.details;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.RecommendBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean.ListBean, BaseViewHolder> {
    public RecommendAdapter() {
        super(R.layout.layout_recommend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.ListBean item) {
        helper.setText(R.id.commonName, item.getProductName());
        helper.setText(R.id.specification, DataOptimizeUtils.getInfoData(item.getSpecification()));
        // The raw base price is not shown directly; its text comes from DoubleUtils.getStringTwo.
        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(item.getBasePrice()));
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
    }
}
