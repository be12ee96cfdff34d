/*
 * Shows a read-only payment result: amount, order number and purchaser come from the "info" extra
 * and consignee and address come from the "address" extra. Both extras are read in onCreate before
 * initViews fills the text views, and nothing on the screen reacts to input.
 */
package com.zenlevio.hy.functionmodel.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.bean.AddressDefaultBean;
import com.zenlevio.hy.librarybundle.bean.OrderBaseInfoBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

public class PayResultActivity extends TitleBaseActivity {


    private TextView paymentAmount, orderNo, purchaserName, contacts, address;
    OrderBaseInfoBean infoBean;
    private AddressDefaultBean addressBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Assumes the launching intent carries extras with both keys, since the beans are used
        // without null checks in initViews.
        infoBean = (OrderBaseInfoBean) getIntent().getExtras().getSerializable("info");
        addressBeans = (AddressDefaultBean) getIntent().getExtras().getSerializable("address");
        // Must run after both beans are read, because initViews dereferences them to fill the text
        // fields.
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("支付结果");
        paymentAmount = findViewById(R.id.paymentAmount);
        orderNo = findViewById(R.id.orderNo);
        purchaserName = findViewById(R.id.purchaserName);
        contacts = findViewById(R.id.contacts);
        address = findViewById(R.id.address);
        // The amount is formatted through DoubleUtils.getStringTwo before display rather than
        // shown as the raw number.
        paymentAmount.setText(DoubleUtils.getStringTwo(infoBean.getPaymentAmount()));
        orderNo.setText(infoBean.getOrderNo());
        purchaserName.setText(infoBean.getPurchaserName());
        contacts.setText(addressBeans.getConsignee());
        address.setText(addressBeans.getAddress());

    }

    @Override
    protected void initListener() {

    }
}
