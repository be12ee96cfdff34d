/*
 * Binds each order log entry to a layout_order_flow row: the step name, the user name with user
 * info, an optional order line, a formatted creation time, and a connector line that the first row
 * leaves out.
 */
package com.zenlevio.hy.functionmodel.flow;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.OrderFlowBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class OrderFlowAdapter extends BaseQuickAdapter<OrderFlowBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public OrderFlowAdapter() {
        super(R.layout.layout_order_flow);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFlowBean.ListBean data) {
        helper.setText(R.id.processName, data.getProcessName());
        helper.setText(R.id.user, data.getUserName() + " " + data.getUserInfo());
        // The order line is hidden when its detail is empty, but its text is still set; with title
        // "T" and detail "A" it reads "T：A".
        helper.setGone(R.id.order, TextUtils.isEmpty(data.getOrderInfoDetail()));
        helper.setText(R.id.order, data.getOrderInfoTitle() + "：" + data.getOrderInfoDetail());
        helper.setText(R.id.createTime, DateFormatUtils.getDateString(data.getCreateTime()));
        // Adapter position 0 hides tvLine01, so only the rows after the first show it.
        helper.setVisible(R.id.tvLine01, helper.getAdapterPosition() != 0);
    }

}
