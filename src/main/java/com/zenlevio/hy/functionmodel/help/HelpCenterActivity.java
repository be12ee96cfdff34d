/*
 * Shows the help-center document list. On creation it sets up the views and listeners, then
 * requests page 1 from the doc list endpoint. Each request puts a loading view in the adapter's
 * empty slot. On completion it either ends the pull-to-refresh and replaces the list, or shows the
 * error view, whose tap retries the request. Pull-to-refresh always restarts from page 1.
 */
package com.zenlevio.hy.functionmodel.help;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.HelpCenterBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 帮助中心
 *
 */
public class HelpCenterActivity extends TitleBaseActivity {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private HelpCenterAdapter mHelpCenterAdapter;
    /**
     * Placed in the adapter's empty slot after a failed request; tapping it reloads.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // initViews must run before initListener, because the listener setup dereferences
        // errorView and ptrFrame, which are only assigned in initViews.
        initViews();
        initListener();

        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("帮助中心");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mHelpCenterAdapter = new HelpCenterAdapter();

        recyclerView.setAdapter(mHelpCenterAdapter);

        errorView = errorView(recyclerView);
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(v -> loadData());

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts only when the library's default check says the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
    }

    /**
     * Resets currentPage to 1 before loading; used both at startup and on pull-to-refresh.
     */
    public void queryFirstPage() {
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        currentPage++;
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // Organization and purchaser ids are added only when cached, so a request with neither
        // still goes out carrying just the paging fields.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        params.put("current", currentPage);
        // One page holds up to 100 documents, and onSuccess calls setList, so each response
        // replaces the shown list instead of appending to it.
        params.put("pageSize", 100);

        // The loading view fills the empty list until a callback swaps in either the error view or
        // real data.
        mHelpCenterAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.post(HttpApi.docList)
                .upJson(params)
                .execute(new SimpleCallBack<HelpCenterBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both callbacks end the refresh animation, so a pull does not stay open
                        // whether the request succeeds or fails.
                        ptrFrame.refreshComplete();
                        mHelpCenterAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(HelpCenterBean beans) {
                        ptrFrame.refreshComplete();
                        mHelpCenterAdapter.setList(beans.getList());
                    }
                });
    }
}
