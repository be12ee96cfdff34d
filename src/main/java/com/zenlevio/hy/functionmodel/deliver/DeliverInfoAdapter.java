/*
 * Binds one product row: name, specification and expiry with their label prefixes, the image,
 * quantity and a gift tag. It serves both the activity's unshipped list and the list nested inside
 * each shipment card.
 */
package com.zenlevio.hy.functionmodel.deliver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.OrderShipProductDTO;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

public class DeliverInfoAdapter extends BaseQuickAdapter<OrderShipProductDTO, BaseViewHolder> {

    public DeliverInfoAdapter() {
        super(R.layout.layout_deliver_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderShipProductDTO item) {
        helper.setText(R.id.productName, item.getProductName());
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(item.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(item.getExpireDate()));
        // The image URL is loaded into ivImg through GlideLoadr.loaderCircularZone.
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.getView(R.id.ivImg));
        // Quantity is shown with an x prefix, so 3 becomes x3.
        helper.setText(R.id.quantity, "x" + item.getQuantity());
        // The gift tag is hidden unless the product is a gift.
        helper.setGone(R.id.gift, !item.isGift());
    }
}
