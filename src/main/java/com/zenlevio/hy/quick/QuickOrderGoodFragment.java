/*
 * A paged goods list. lazyInit and pull-to-refresh call queryFirstPage, load-more calls
 * queryNextPage, and both lead to loadData. loadData posts a product search whose markers array
 * holds only the fragment's "status" argument. Results and errors go to the host activity's
 * loadMore and loadError helpers, which work on the activity's currentPage, so the fragment copies
 * its own counter in before each call and copies it back after an error. Tapping an item opens
 * GoodsDetailsActivity with that item's productId.
 */
package com.zenlevio.hy.quick;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.QuickOrderBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;


/**
 * One quick-order list: the goods of the "status" code QuickOrderFragment hands in. It keeps its
 * own page counter, because the host MainActivity's currentPage is the goods tab's.
 */
public class QuickOrderGoodFragment extends LazyAdapterFragment {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private QuickOrderGoodAdapter mQuickOrderGoodAdapter;
    /**
     * 1-based page of the latest request; reset by queryFirstPage and raised before each next-page
     * load.
     */
    private int currentPage = 1;

    @Override
    public void lazyInit() {
        // Loads page 1 when the lazy base class calls this.
        queryFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_order_good;
    }

    @Override
    protected void initViews(View view) {
        showTitleHeaderBar(false);
        ptrFrame = view.findViewById(R.id.ptrFrame);
        recyclerView = view.findViewById(R.id.recyclerView);
        mQuickOrderGoodAdapter = new QuickOrderGoodAdapter();
        recyclerView.setAdapter(mQuickOrderGoodAdapter);
    }

    @Override
    protected void initListener(View view) {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when the list is scrolled to its top, using
                // ultra-ptr's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        mQuickOrderGoodAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });
        mQuickOrderGoodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                QuickOrderBean.ListBean item = (QuickOrderBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The tapped product's id is the productId extra the details screen is opened
                // with.
                bundle.putString("productId", item.getProductId());
                JumpHelper.launchActivity(mActivity, GoodsDetailsActivity.class, bundle);
            }
        });
    }

    public void queryFirstPage() {
        // Load-more is off while page 1 reloads; the page-1 setList turns it on again.
        mQuickOrderGoodAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Pull-to-refresh and the error view's retry both restart from page 1 here.
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Raised before the request; after a failure onError takes back whatever page loadError
        // leaves in the shared counter.
        currentPage++;
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // Paging, organization and purchaser go in the URL query; the search condition goes in the
        // JSON body.
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        // Each id is sent only when its cached object exists, so a missing organization or
        // purchaser just drops that parameter.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The goods search of the goods tab, filtered by the purchase-history marker of this tab.
        JsonArray markers = new JsonArray();
        // The fragment needs arguments holding "status"; without them getArguments() is null and
        // this throws.
        markers.add(getArguments().getString("status"));
        JsonObject searchCondition = new JsonObject();
        searchCondition.add("markers", markers);
        JsonObject body = new JsonObject();
        body.add("searchCondition", searchCondition);
        // A loading view is set as the adapter's empty view while the request runs.
        mQuickOrderGoodAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.searchProductInfos + "?" + params.toString()).upJson(body)
                .execute(new SimpleCallBack<QuickOrderBean>() {
                    // The host's paging helpers read its page counter, which the goods tab shares:
                    // it gets this list's page right before each call.
                    @Override
                    public void onError(ApiException e) {
                        mActivity.currentPage = currentPage;
                        // The retry action passed on is queryFirstPage, so retrying from the error
                        // view reloads from page 1.
                        mActivity.loadError(ptrFrame, mQuickOrderGoodAdapter, e, mActivity.errorView(recyclerView), QuickOrderGoodFragment.this::queryFirstPage);
                        // Reads the counter back, so any change loadError made to the page is kept
                        // for the next load.
                        currentPage = mActivity.currentPage;
                    }

                    @Override
                    public void onSuccess(QuickOrderBean bean) {
                        mActivity.currentPage = currentPage;
                        mActivity.loadMore(ptrFrame, recyclerView, mQuickOrderGoodAdapter, bean.getList());
                    }
                });
    }
}
