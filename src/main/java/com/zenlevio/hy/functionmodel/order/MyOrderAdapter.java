/*
 * Binds one order to a list row with its order number, status name, category and piece counts,
 * creation time, payment amount, a nested list of its products, and the action buttons its status
 * allows. The adapter implements LoadMoreModule, so the library's load-more support is available
 * to the list that shows it.
 */
package com.zenlevio.hy.functionmodel.order;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.OrderListBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class MyOrderAdapter extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public MyOrderAdapter() {
        super(R.layout.layout_my_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        helper.setText(R.id.orderNo,"订单号：" + item.getOrderNo());
        helper.setText(R.id.orderStatusName,  item.getOrderStatusName());
        // The summary is built from two counts, so 3 categories and 10 pieces give "共3类10件商品"
        // followed by a pointer to the order details.
        helper.setText(R.id.tvStatistics, "共" + item.getCategoryNumber() + "类" + item.getTotalNumber() + "件商品，查看更多商品信息请到订单详情");
        helper.setText(R.id.createTime, "下单时间："  + DateFormatUtils.getDateString(item.getCreateTime()));
        helper.setText(R.id.paymentAmount, DoubleUtils.getStringTwo(item.getPaymentAmount()));
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        MyOrderItemAdapter adapter = new MyOrderItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(item.getProductInfo());

        // Refund shows only for SHIP_READY and SHIPPED,
        // remind-shipment only for SHIP_READY, and cancel and pay only for PAY_READY.
        if(item.getOrderStatus().equals("SHIP_READY") || item.getOrderStatus().equals("SHIPPED")){
            helper.setGone(R.id.tvRefund,false);
        } else {
            helper.setGone(R.id.tvRefund,true);
        }
        // setGone(view, true) hides the view, so each flag is the negation of a status match; a
        // PAY_READY order, for example, shows cancel and pay and hides refund and remind.
        helper.setGone(R.id.tvRemindShipment,!item.getOrderStatus().equals("SHIP_READY"));
        helper.setGone(R.id.tvCanleOrder,!item.getOrderStatus().equals("PAY_READY"));
        helper.setGone(R.id.tvGoPay,!item.getOrderStatus().equals("PAY_READY"));



    }

}
