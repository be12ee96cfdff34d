/*
 * Shows the user's point-exchange records as a paged list, with pull-to-refresh, load-more and a
 * tap-to-retry error view. Rows have no click handling. initViews sets up the adapter and error
 * view and fires the first load, and initListener wires pull-down, load-more and error taps. All
 * three lead to loadData, which sends a GET with the cached organization and purchaser ids and the
 * inherited currentPage. Results pass through loadMore, which replaces the list on page 1 and
 * appends on later pages.
 */
package com.zenlevio.hy.functionmodel.point.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.ExchangeRecordBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 积分兑换记录列表
 */
public class ExchangeListActivity extends TitleBaseActivity {

    private RecyclerView recyclerView;
    private PtrClassicRefreshLayout ptrFrame;
    private View errorView;

    private ExchangeListAdapter mExchangeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the same layout as the coupon list screen, so the same ptrFrame and recyclerView
        // ids must exist in it.
        setContentView(R.layout.activity_exchange);

        initViews();
        // initListener reads ptrFrame, errorView and the adapter, which are set only inside
        // initViews, so this order is required.
        initListener();
    }

    @Override
    protected void initViews() {

        setHeaderTitle("兑换列表");

        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);

        mExchangeListAdapter = new ExchangeListAdapter();
        recyclerView.setAdapter(mExchangeListAdapter);
        errorView = errorView(recyclerView);

        loadData();
    }

    @Override
    protected void initListener() {

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The refresh header engages only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                queryFirstPage();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retries with the current page, which onError has already stepped back after a
                // failed later page.
                loadData();
            }
        });

        mExchangeListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The page is advanced before the request is sent, and onError undoes the advance
                // if the request fails.
                queryNextPage();
            }
        });
    }

    /**
     * 查询第一页
     */
    public void queryFirstPage() {

        // Going back to page 1 makes loadMore replace the rows rather than append.
        currentPage = 1;

        loadData();
    }

    /**
     * 查询下一页
     */
    public void queryNextPage() {

        currentPage++;

        loadData();
    }

    private void loadData() {

        HttpParams params = new HttpParams();

        // Each id is added only when its cached object exists; a missing one is simply not sent.
        if (CacheUtils.getDefOrganization() != null) {

            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {

            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);

        // While rows are present the empty view is not shown, so this loading state appears only
        // for an empty list.
        mExchangeListAdapter.setEmptyView(loadingView(recyclerView));

        HttpManager.get(HttpApi.exchangeRecord)
                .params(params)
                .execute(new SimpleCallBack<ExchangeRecordBean>() {
                    @Override
                    public void onError(ApiException e) {

                        // Closes the pull header after a failure. The error view appears only
                        // while the list is empty. A failed later page is marked on the footer and
                        // asked for again by the next load-more.
                        ptrFrame.refreshComplete();

                        mExchangeListAdapter.setEmptyView(errorView);

                        if (currentPage > 1) {

                            // For example, a failed page 4 leaves currentPage at 3, so the next
                            // load-more asks for page 4 again.
                            currentPage--;

                            mExchangeListAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(ExchangeRecordBean beans) {

                        // Paging decisions happen in loadMore and depend on currentPage still
                        // matching the page this response was for.
                        loadMore(ptrFrame, recyclerView, mExchangeListAdapter, beans.getList());
                    }
                });
    }

    /**
     * 第一页替换列表，后续页追加，不足一页时结束加载更多
     */
    @Override
    public <T> void loadMore(PtrClassicRefreshLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {

        View view = noDataView(recyclerView);
        ((TextView) view.findViewById(R.id.tvEmptyDes)).setText("暂无消息");

        // On page 1 the pull header is closed and the whole list is replaced. An empty result
        // shows the no-data view.
        if (currentPage == 1) {

            ptrFrame.refreshComplete();
            mAdapter.setList(t);

            if (t.size() == 0) {

                mAdapter.setEmptyView(view);
            }
        } else if (t.size() == 0) {

            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {

            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.addData(t);
        }

        // This check runs on every page. For example, with a page size of 10, a page of 4 records
        // stops further load-more even on page 1.
        if (t.size() < Constants.pageSize) {

            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }
}
