/*
 * Binds one refund record per row of the after-sale list: refund number, status name, item counts,
 * apply time and refund amount. Each row holds a nested RecyclerView of its products, shown
 * through AfterSaleItemAdapter. Child clicks are handled by the fragment that owns this adapter.
 */
package com.zenlevio.hy.functionmodel.after;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.AfterSaleBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class AfterSaleAdapter extends BaseQuickAdapter<AfterSaleBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public AfterSaleAdapter() {
        super(R.layout.layout_after_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleBean.ListBean data) {

        helper.setText(R.id.refundNo, "订单号：" + data.getRefundNo());
        helper.setText(R.id.statusName, data.getStatusName());
        // For example, productNum 2 and totalNum 5 give "共2类5件商品".
        helper.setText(R.id.tvStatistics, "共" + data.getProductNum() + "类" + data.getTotalNum() + "件商品");
        helper.setText(R.id.createTime, "申请时间：" + DateFormatUtils.getDateString(data.getApplyTime()));
        helper.setText(R.id.paymentAmount, DoubleUtils.getStringTwo(data.getRefundAmount()));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new nested adapter is made on each bind. A recycled row therefore never keeps the
        // previous record's products, and setList fills it with this record's products.
        AfterSaleItemAdapter afterSaleItemAdapter = new AfterSaleItemAdapter();
        recyclerView.setAdapter(afterSaleItemAdapter);
        afterSaleItemAdapter.setList(data.getProductInfo());
        // Cancel is shown only for status "AUDIT_READY".
        helper.setGone(R.id.tvCanleOrder, !data.getStatus().equals("AUDIT_READY"));
    }

}
