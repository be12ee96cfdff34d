/*
 * Shows a read-only summary of a submitted registration: four string extras (phone, company,
 * contacts, tvAddress) are read from the launching intent and each is shown behind a fixed label.
 * RegisterInfoActivity fills these same keys in its success callback before starting this screen.
 */
package com.zenlevio.hy.functionmodel.register;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;

/**
 * 审核提示
 */
public class ExamineTipActivity extends TitleBaseActivity {

    private TextView tvUserPhone;
    private TextView company;
    private TextView linkName;
    private TextView tvAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up views that only
        // exist once this layout is inflated.
        setContentView(R.layout.activity_examine_tip);

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("审核提示");

        tvUserPhone = findViewById(R.id.tvUserPhone);
        company = findViewById(R.id.company);
        linkName = findViewById(R.id.linkName);
        tvAddress = findViewById(R.id.tvAddress);

        // Each line joins a fixed label with the raw extra, so an absent key is shown as the text
        // "null" after the label.
        tvUserPhone.setText("手机号：" + getIntent().getExtras().getString("phone"));
        company.setText("单位名称：" + getIntent().getExtras().getString("company"));
        linkName.setText("联系人：" + getIntent().getExtras().getString("contacts"));
        tvAddress.setText("所在地：" + getIntent().getExtras().getString("tvAddress"));
    }

    @Override
    protected void initListener() {

    }
}
