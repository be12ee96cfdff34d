/*
 * Shows a paged list of coupons that can be bought with points, with pull-to-refresh, load-more, a
 * tap-to-retry error view and an exchange button on each row. initViews builds the adapter and
 * error view and starts the first load. initListener then routes pull-down to queryFirstPage,
 * load-more to queryNextPage and error taps to loadData. Each path ends in loadData, which posts
 * the cached organization and purchaser ids with the inherited currentPage. A successful response
 * goes to loadMore, which replaces the list on page 1 and appends on later pages. A successful
 * exchange reloads from page 1.
 */
package com.zenlevio.hy.functionmodel.point.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.ExchangeBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 积分兑换列表
 */
public class ExchangeActivity extends TitleBaseActivity {

    private RecyclerView recyclerView;
    private PtrClassicRefreshLayout ptrFrame;
    /**
     * Built once in initViews and reused. Its click listener retries loadData with whatever
     * currentPage holds at the time.
     */
    private View errorView;

    private ExchangeAdapter mExchangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange);

        // initViews must run first, because initListener dereferences ptrFrame, errorView and the
        // adapter that initViews assigns.
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {

        setHeaderTitle("积分兑换");

        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);

        mExchangeAdapter = new ExchangeAdapter();
        recyclerView.setAdapter(mExchangeAdapter);
        errorView = errorView(recyclerView);

        // The first request uses the currentPage value already held by the base activity.
        loadData();
    }

    @Override
    protected void initListener() {

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull gesture start only when the list cannot scroll further up, so
                // pulling mid-list scrolls instead of refreshing.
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

                // Retries the same page. onError has already stepped a failed later page back, so
                // this does not skip one.
                loadData();
            }
        });

        // The adapter reports child clicks only for registered ids. Without this line, taps on the
        // exchange button never reach the listener below.
        mExchangeAdapter.addChildClickViewIds(R.id.exchange);
        mExchangeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                ExchangeBean.ListBean listBean = (ExchangeBean.ListBean) adapter.getItem(position);

                // The row's exchangeId is what exchangeGoods sends to the server.
                exchangeGoods(listBean.getExchangeId());
            }
        });

        mExchangeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // queryNextPage raises the page before requesting it, and onError lowers it again
                // if that request fails.
                queryNextPage();
            }
        });
    }

    /**
     * 查询第一页
     */
    public void queryFirstPage() {

        // Setting page 1 makes loadMore replace the list rather than append to it.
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

        // Each id is sent only when its cached object exists; otherwise that parameter is left out
        // of the request.
        if (CacheUtils.getDefOrganization() != null) {

            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {

            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);

        // The loading view shows only while the adapter holds no rows, so a load-more over
        // existing rows does not blank the list.
        mExchangeAdapter.setEmptyView(loadingView(recyclerView));

        HttpManager.post(HttpApi.pointExchange)
                .params(params)
                .execute(new SimpleCallBack<ExchangeBean>() {
                    @Override
                    public void onError(ApiException e) {

                        // Stops the pull header after a failure. The error view appears only while
                        // the list is empty. A failed later page is marked on the footer and asked
                        // for again by the next load-more.
                        ptrFrame.refreshComplete();

                        mExchangeAdapter.setEmptyView(errorView);

                        if (currentPage > 1) {

                            // For example, if page 3 fails, currentPage goes back to 2, so the
                            // next load-more requests 3 again.
                            currentPage--;

                            mExchangeAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(ExchangeBean beans) {

                        loadMore(ptrFrame, recyclerView, mExchangeAdapter, beans.getList());
                    }
                });
    }

    /**
     * 第一页替换列表，后续页追加，不足一页时结束加载更多
     */
    @Override
    public <T> void loadMore(PtrClassicRefreshLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {

        // The no-data view is built on every call, but it is shown only when page 1 comes back
        // empty.
        View view = noDataView(recyclerView);
        ((TextView) view.findViewById(R.id.tvEmptyDes)).setText("暂无消息");

        // Page 1 covers both the first load and a pull refresh, so the header is closed here and
        // the rows are swapped wholesale.
        if (currentPage == 1) {

            ptrFrame.refreshComplete();
            mAdapter.setList(t);

            if (t.size() == 0) {

                mAdapter.setEmptyView(view);
            }
        } else if (t.size() == 0) {

            // An empty later page means the data ran out, so the footer switches to its end state.
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {

            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.addData(t);
        }

        // This also runs on page 1. With a page size of 10, a first page of 7 rows disables
        // load-more at once, and an empty later page ends it twice.
        if (t.size() < Constants.pageSize) {

            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /**
     * Posts an exchange for one coupon with the same organization and purchaser ids that the list
     * request uses.
     */
    private void exchangeGoods(String exchangeId) {

        HttpParams params = new HttpParams();

        if (CacheUtils.getDefOrganization() != null) {

            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {

            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        params.put("exchangeId", exchangeId);

        HttpManager.post(HttpApi.exchangeGoods)
                .params(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // The base class's error handling runs first, then the server's message is
                        // shown as a toast.
                        super.onError(e);

                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {

                        // Reloads from page 1, so every row, including whether its exchange button
                        // shows, reflects the server after the exchange.
                        queryFirstPage();
                    }
                });
    }
}
