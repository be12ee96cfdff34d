/*
 * Binds each trade group of a confirmation order to a row that shows its arrival note and nests a
 * second list of that group's products, built with ConfirmOrderItemAdapter.
 */
package com.zenlevio.hy.functionmodel.order;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ConfirmOrderBean;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderBean.TradeItemsBean, BaseViewHolder> {
    public ConfirmOrderAdapter() {
        super(R.layout.layout_confirm_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.TradeItemsBean item) {
        helper.setText(R.id.arrivalDescription, item.getArrivalReminder().getArrivalDescription());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh inner adapter is attached on every bind, so a recycled row never keeps the
        // products of the group it showed before.
        ConfirmOrderItemAdapter adapter = new ConfirmOrderItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(item.getItems());
    }
}
