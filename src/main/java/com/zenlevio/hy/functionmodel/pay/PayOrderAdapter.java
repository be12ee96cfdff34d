/*
 * Lists payment options with each option's channel description and a selection icon; the host
 * calls setPosition to mark one row, and only the row whose adapter position equals that stored
 * position shows the selected icon.
 */
package com.zenlevio.hy.functionmodel.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.PaymentOptionsBean;

public class PayOrderAdapter extends BaseQuickAdapter<PaymentOptionsBean, BaseViewHolder> {

    /**
     * Starts at -1, which no adapter position can equal, so every row shows the unselected icon
     * until setPosition is called.
     */
    private int mSelectPosition = -1;// 记录点击的相应item的position

    public PayOrderAdapter() {
        super(R.layout.layout_pay_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentOptionsBean item) {
        helper.setText(R.id.tvTitle, item.getChannelTypeDescription());
        helper.setImageResource(R.id.ivSelectImg, helper.getAdapterPosition() == mSelectPosition ? R.mipmap.res_select_01 : R.mipmap.res_select_02);
    }

    //选中时调用方法，刷新选中状态
    public void setPosition(int position) {
        // All rows are rebound, so the row that was selected before gets its icon switched back as
        // well as the new row getting the selected one.
        mSelectPosition = position;
        //通知适配器view的内容更改了
        notifyDataSetChanged();
    }
}
