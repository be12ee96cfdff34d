/*
 * Binds each news item into the item layout: title, abstract, formatted update time and view count
 * as text, with the cover image hidden when the item has no cover. Implementing LoadMoreModule
 * gives the adapter the load-more footer that the list fragment drives.
 */
package com.zenlevio.hy.functionmodel.information;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.InformationListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class InformationAdapter extends BaseQuickAdapter<InformationListBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public InformationAdapter() {
        super(R.layout.layout_information_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean.ListBean item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.abstractStr,item.getAbstractStr());
        helper.setText(R.id.updateTime, DateFormatUtils.getDateString(item.getUpdateTime()));
        helper.setText(R.id.viewNum, item.getViewNum());
        // setGone hides the image view for an empty or null cover; the loader below still runs for
        // that item.
        helper.setGone(R.id.ivImg, TextUtils.isEmpty(item.getCover()));
        GlideLoadr.loaderCommon(getContext(), item.getCover(), helper.getView(R.id.ivImg));
    }
}
