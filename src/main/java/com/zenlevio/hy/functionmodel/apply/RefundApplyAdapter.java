/*
 * Binds each refundable item row and lets the user change its refund count when whole-order mode
 * is off. The count lives both in the row's text and in the item's quantityNumber; each change
 * writes both and then calls updateMoney on the hosting RefundApplyActivity, so the adapter must
 * be shown by that activity. setWholeRefund switches all rows between a fixed full count and
 * editable controls.
 */
package com.zenlevio.hy.functionmodel.apply;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.RefundApplyBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class RefundApplyAdapter extends BaseQuickAdapter<RefundApplyBean.ListBean, BaseViewHolder> {

    /**
     * Changed only through setWholeRefund, which rebinds all rows.
     */
    private boolean isWholeRefund = false; //是否整单退


    public RefundApplyAdapter() {
        super(R.layout.activity_refund_apply_item_02);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RefundApplyBean.ListBean data) {

        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));

        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));


        helper.setText(R.id.basePrice, DoubleUtils.getStringTwo(data.getApportionmentPrice()));
        helper.setText(R.id.quantity, "可退：" + data.getQuantity());

        //赠品标识
        helper.setGone(R.id.gift, !data.isGift());

        final ImageView ivDeleteNumber = helper.getView(R.id.ivDeleteNumber);
        final TextView quantityNumber = helper.getView(R.id.quantityNumber);
        final ImageView ivAddNumber = helper.getView(R.id.ivAddNumber);




        // In whole mode the row shows the full quantity, greys and disables the count, and hides
        // both buttons; a disabled view gets no clicks, so the count dialog cannot open either.
        if (isWholeRefund){
            quantityNumber.setText(data.getQuantity()+"");
            quantityNumber.setTextColor(Color.parseColor("#808080"));
            quantityNumber.setEnabled(false);
            ivAddNumber.setVisibility(View.GONE);
            ivDeleteNumber.setVisibility(View.GONE);
        }else{
            quantityNumber.setText(data.getQuantityNumber()+"");
            quantityNumber.setTextColor(Color.parseColor("#000000"));
            quantityNumber.setEnabled(true);
            ivAddNumber.setVisibility(View.VISIBLE);
            ivDeleteNumber.setVisibility(View.VISIBLE);
        }

        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts never go below 0; the current value is read from the text, which every
                // handler keeps equal to the bean.
                if (Integer.parseInt(quantityNumber.getText().toString()) == 0) {
                    return;
                }
                // getAdapterPosition gives the row's current place, so the bean changed is the one
                // this row shows now.
                getData().get(helper.getAdapterPosition()).setQuantityNumber(Integer.parseInt(quantityNumber.getText().toString()) - 1);
                quantityNumber.setText(Integer.parseInt(quantityNumber.getText().toString()) - 1 + "");
                ((RefundApplyActivity) getContext()).updateMoney();
            }
        });
        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap is the refundable quantity: with 3 allowed, 2 becomes 3, and a further
                // tap does nothing.
                if (Integer.parseInt(quantityNumber.getText().toString()) >= data.getQuantity()) {
                    return;
                }
                getData().get(helper.getAdapterPosition()).setQuantityNumber(Integer.parseInt(quantityNumber.getText().toString()) + 1);
                quantityNumber.setText(Integer.parseInt(quantityNumber.getText().toString()) + 1 + "");
                ((RefundApplyActivity) getContext()).updateMoney();
            }
        });
        quantityNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the item and returns the chosen count as text, which is parsed
                // as an int into both the bean and the row.
                AlertDialogUtils.alertRefundNumDialog(getContext(), data, new AlertDialogUtils.OnRefundDialogClickListener() {
                    @Override
                    public void onClick(String numeric) {
                        getData().get(helper.getAdapterPosition()).setQuantityNumber(Integer.parseInt(numeric));
                        quantityNumber.setText(numeric);
                        ((RefundApplyActivity) getContext()).updateMoney();
                    }
                });
            }
        });
    }

    //是否为全单退
    public void setWholeRefund(boolean wholeRefund){
        // notifyDataSetChanged rebinds every row so convert applies the new mode.
        this.isWholeRefund = wholeRefund;
        notifyDataSetChanged();
    }

}
