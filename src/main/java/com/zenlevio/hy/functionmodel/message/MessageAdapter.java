/*
 * Binds each message row from MessageBean.ListBean: the title, the formatted creation time and the
 * content, with the unread marker hidden once the message is read.
 */
package com.zenlevio.hy.functionmodel.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.MessageBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

/**
 * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule footer the message
 * screen uses for paging.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public MessageAdapter() {
        super(R.layout.layout_message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ListBean data) {
        // setGone with isReaded true hides the marker, so only unread rows show it.
        helper.setGone(R.id.readed,data.isReaded());
        helper.setText(R.id.messageTitle,data.getMessageTitle());
        helper.setText(R.id.createTime, DateFormatUtils.getDateString(data.getCreateTime()));
        helper.setText(R.id.messageContent,data.getMessageContent());
    }
}
