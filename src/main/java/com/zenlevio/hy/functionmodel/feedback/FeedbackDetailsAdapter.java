/*
 * Binds each reply of a feedback entry to one row, showing its creation time through the date
 * helper and its text behind a fixed reply label.
 */
package com.zenlevio.hy.functionmodel.feedback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ReplyListDTO;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class FeedbackDetailsAdapter extends BaseQuickAdapter<ReplyListDTO, BaseViewHolder> implements LoadMoreModule {

    public FeedbackDetailsAdapter() {
        super(R.layout.layout_feedback_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListDTO data) {
        helper.setText(R.id.createTime, DateFormatUtils.getDateString(data.getCreateTime()));
        // The label is joined with the content by string concatenation, so a null content shows as
        // the label followed by the word null.
        helper.setText(R.id.content, "回复："+data.getContent());
    }
}
