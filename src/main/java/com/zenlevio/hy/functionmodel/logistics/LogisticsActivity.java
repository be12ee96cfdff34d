/*
 * Shows the tracking history for one shipment whose number arrives in the intent extra
 * "logisticsNo". loadData puts that number into the HttpApi.logisticsNo URL template. The
 * adapter's empty view then switches from loading to error or no-data depending on the result.
 * Pull-to-refresh and a tap on the error view both rerun the same loadData.
 */
package com.zenlevio.hy.functionmodel.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.LogisticsBean;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class LogisticsActivity extends TitleBaseActivity {
    private TextView logisticsNo;
    private RecyclerView recyclerView;
    private PtrClassicRefreshLayout ptrFrame;
    private LogisticsAdapter mLogisticsAdapter;
    private View errorView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);

        initViews();
        initListener();

    }

    @Override
    protected void initViews() {
        setHeaderTitle("发货详情");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        logisticsNo = findViewById(R.id.logisticsNo);
        mLogisticsAdapter = new LogisticsAdapter();
        recyclerView.setAdapter(mLogisticsAdapter);
        // The error view is built before the first loadData, so an early failure already has a
        // view to show.
        errorView = errorView(recyclerView);

        logisticsNo.setText(getIntent().getStringExtra("logisticsNo"));
        loadData();
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list can be pulled down, that is, when it is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Each load first swaps in the loading view, so a retry from the error view gives visible
        // feedback.
        mLogisticsAdapter.setEmptyView(loadingView(recyclerView));
        // Every occurrence of the literal "{logisticsNo}" in the URL template is replaced with the
        // same extra shown in the header.
        HttpManager.get(HttpApi.logisticsNo.replace("{logisticsNo}", getIntent().getStringExtra("logisticsNo")))
                .execute(new SimpleCallBack<List<LogisticsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // refreshComplete runs on both outcomes so the pull header is released
                        // whether or not the request succeeds.
                        ptrFrame.refreshComplete();
                        mLogisticsAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(List<LogisticsBean> beans) {
                        ptrFrame.refreshComplete();
                        mLogisticsAdapter.setList(beans);
                        // An empty list replaces the loading view with the no-data view.
                        if (mLogisticsAdapter.getData().isEmpty()) mLogisticsAdapter.setEmptyView(noDataView(recyclerView));
                    }
                });
    }
}
