/*
 * Binds each feedback summary to one list row, setting its type name, its creation time formatted
 * by the date helper, and its content. The load-more module it implements is what lets the list
 * screen attach a next-page listener to it.
 */
package com.zenlevio.hy.functionmodel.feedback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.FeedbackListBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackListBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public FeedbackListAdapter() {
        super(R.layout.layout_feedback_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListBean.ListBean data) {
        helper.setText(R.id.typeName, data.getTypeName());
        helper.setText(R.id.createTime, DateFormatUtils.getDateString(data.getCreateTime()));
        helper.setText(R.id.content, data.getContent());
    }
}
