/*
 * Binds each tracking entry to a row showing its state, formatted consign time and memo, and
 * highlights the row at position 0.
 */
package com.zenlevio.hy.functionmodel.logistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.LogisticsBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> implements LoadMoreModule {
    public LogisticsAdapter() {
        super(R.layout.layout_logistics_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean data) {
        // State and consign time share one text view, separated by two spaces.
        helper.setText(R.id.stateDesc, data.getStateDesc() + "  " + DateFormatUtils.getDateString(data.getConsignTime()));
        helper.setText(R.id.memo, data.getMemo());
        // Both branches set the icon and both colors because row views are recycled. Without the
        // else branch, a reused row would keep the highlight.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.ivIcon, R.mipmap.res_icon_1001);
            helper.setTextColorRes(R.id.memo, R.color.color_1296db);
            helper.setTextColorRes(R.id.stateDesc, R.color.color_1296db);
        }else {
            helper.setImageResource(R.id.ivIcon, R.mipmap.res_icon_1002);
            helper.setTextColorRes(R.id.memo, R.color.color_gray_def);
            helper.setTextColorRes(R.id.stateDesc, R.color.color_gray_def);
        }
    }
}
