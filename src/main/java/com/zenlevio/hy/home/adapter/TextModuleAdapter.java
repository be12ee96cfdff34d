/*
 * Shows a text module: a title, HTML content and an optional circular image, all read from the
 * ComponentJsonObjectBean stored by notifyData. Binding reads that field directly, so notifyData
 * must run before the first bind.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.text.Html;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataEmptyUtils;

/*
 * 文本模块
 * */
public class TextModuleAdapter extends BaseDelegateAdapter {

    /**
     * Null until notifyData runs.
     */
    private HomeInfoBean.ComponentJsonObjectBean data;

    public TextModuleAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.layout_module_text, 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.setText(R.id.tvTitle, DataEmptyUtils.isEmpty(data.getTitle()));
        // The content is parsed as HTML, so tags in it become styling rather than visible text.
        holder.setText(R.id.tvContent, Html.fromHtml(DataEmptyUtils.isEmpty(data.getContent())));
        // The image view is hidden when showImage is false, and the image is loaded only when it
        // is true.
        holder.setGone(R.id.ivImg, !data.getShowImage());
        if (data.getShowImage()) {
            GlideLoadr.loaderCircularZone(mContext, data.getImageUrl(), holder.getView(R.id.ivImg));
        }
    }

    /*数据刷新*/
    public void notifyData(HomeInfoBean.ComponentJsonObjectBean componentBean) {
        // A null component is ignored, and the earlier one stays.
        if (componentBean == null) return;
        data = componentBean;
        notifyDataSetChanged();
    }
}
