/*
 * Shows the step log of one order as a pull-to-refresh list. initViews builds the list and its
 * adapter and starts the first load. initListener wires the retry and refresh actions, and both of
 * them run loadData. loadData puts a loading view in the adapter's empty slot and requests the
 * process path with the intent's order id filled in. It then either fills the list or swaps in the
 * error view. onCreate must call initViews before initListener, because the listeners are attached
 * to views that initViews creates.
 */
package com.zenlevio.hy.functionmodel.flow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.OrderFlowBean;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class OrderFlowActivity extends TitleBaseActivity {

    private OrderFlowAdapter mOrderFlowAdapter;
    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_flow);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("日志记录");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mOrderFlowAdapter = new OrderFlowAdapter();
        recyclerView.setAdapter(mOrderFlowAdapter);
        // Built once here and reused for every failure; tapping it reruns loadData.
        errorView = errorView(recyclerView);
        loadData();
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already at its top, so dragging
                // down mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The empty view shows only while the adapter has no rows, so on a refresh the current
        // rows stay visible until the reply arrives.
        mOrderFlowAdapter.setEmptyView(loadingView(recyclerView));
        // The intent must carry "orderId".
        HttpManager.get(HttpApi.process.replace("{orderId}", getIntent().getStringExtra("orderId")))
                .execute(new SimpleCallBack<OrderFlowBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both outcomes end the refresh so the pulled-down header retracts,
                        // whether the load came from a pull, a retry tap or the first load.
                        ptrFrame.refreshComplete();
                        mOrderFlowAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(OrderFlowBean bean) {
                        ptrFrame.refreshComplete();
                        // Replaces the whole list with the server's rows rather than appending.
                        mOrderFlowAdapter.setList(bean.getList());
                    }
                });
    }

}
