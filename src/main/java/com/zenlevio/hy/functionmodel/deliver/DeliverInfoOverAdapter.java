/*
 * Binds one shipment card: a numbered title, the shipment and logistics fields, the receipt
 * status, and a nested product list built from that shipment's own products. The receipt and
 * logistics buttons inside the card are wired by the activity, which rebinds this adapter after
 * flagging an item received.
 */
package com.zenlevio.hy.functionmodel.deliver;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ShipReadyInfoBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class DeliverInfoOverAdapter extends BaseQuickAdapter<ShipReadyInfoBean, BaseViewHolder> {

    public DeliverInfoOverAdapter() {
        super(R.layout.layout_deliver_info_over_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShipReadyInfoBean item) {
        // Numbering is one-based from the adapter position, so the first card reads 发货单1.
        helper.setText(R.id.listNo, "发货单" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.shipErpNo, "发货单号：" + item.getShipErpNo());
        helper.setText(R.id.received, item.isReceived() ? "已收货" : "待收货");
        helper.setText(R.id.shipTime, "发货时间：" + DateFormatUtils.getDateString(item.getShipTime()));
        helper.setText(R.id.logisticsName, "物流公司：" + item.getLogisticsName());
        helper.setText(R.id.logisticsNo, "物流单号：" + item.getLogisticsNo());
        helper.setText(R.id.shipRemark, "发货备注：" + item.getShipRemark());
        // The receipt button is hidden once the shipment is received, so only pending shipments
        // offer it.
        helper.setGone(R.id.tvShipGood, item.isReceived());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Each bind creates a fresh inner adapter and gives it this shipment's products.
        DeliverInfoAdapter adapter = new DeliverInfoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(item.getOrderShipProduct());

    }
}
