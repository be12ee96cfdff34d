/*
 * Binds each point-change record (name, formatted exchange time, point amount, description) to a
 * row, and implements LoadMoreModule so the activity can call getLoadMoreModule to page through
 * records.
 */
package com.zenlevio.hy.functionmodel.point;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.PointRecordBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class PointRecordAdapter extends BaseQuickAdapter<PointRecordBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public PointRecordAdapter() {
        super(R.layout.layout_point_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointRecordBean.ListBean item) {
        helper.setText(R.id.changeName, item.getChangeName());
        // The raw exchange time goes through DateFormatUtils before display, so the row never
        // shows the unformatted value.
        helper.setText(R.id.exchangeTime, DateFormatUtils.getDateString(item.getExchangeTime()));
        helper.setText(R.id.exchangePoint, item.getExchangePoint());
        helper.setText(R.id.pointChangeDesc, item.getPointChangeDesc());
    }
}
