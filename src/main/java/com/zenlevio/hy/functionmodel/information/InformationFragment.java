/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more. Page 1 is
 * requested on first lazy init, on pull-to-refresh and when the fragment is shown again for a
 * logged-in user; reaching the list end requests the next page. Every path goes through loadData,
 * which posts the page, page size, category and a three-month date window, and hands the result to
 * loadMore. currentPage is their shared state: set before the request and read again when the
 * answer arrives to choose between replacing and appending.
 */
package com.zenlevio.hy.functionmodel.information;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.InformationListBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Calendar;
import java.util.List;

public class InformationFragment extends LazyAdapterFragment {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private InformationAdapter mInformationAdapter ;
    //当前页码
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initViews(View view) {
            showTitleHeaderBar(false);
        ptrFrame =  view.findViewById(R.id.ptrFrame);
        recyclerView = view.findViewById(R.id.recyclerView);
        mInformationAdapter = new InformationAdapter();
        recyclerView.setAdapter(mInformationAdapter);
    }

    @Override
    public void lazyInit() {
        queryFirstPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Only a logged-in user's list is reloaded when the tab becomes visible; hiding it
            // does nothing.
            if (CacheUtils.isLogin()){
                queryFirstPage();
            }
        }
    }

    @Override
    protected void initListener(View view) {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        mInformationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });
        mInformationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The whole item is passed serialized under "data", so the details screen gets it
                // without another request.
                InformationListBean.ListBean listBean = (InformationListBean.ListBean)baseQuickAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",listBean);
                JumpHelper.launchActivity(mActivity, InformationDetailsActivity.class, bundle);
            }
        });
    }


    /*
     * 加载首页
     * */

    public void queryFirstPage() {
        // Load-more is off while page 1 is requested, so the end of the old list cannot trigger
        // queryNextPage during the reload.
        mInformationAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Each tab keeps its own page counter, so another tab's load does not move it.
        currentPage = 1;
        loadData();
    }

    /*
     * 加载更多
     * */

    public void queryNextPage() {
        // Raised before the request, so loadMore sees a value above 1 and appends.
        currentPage++;
        loadData();
    }


    /*
     * 加载数据
     * */
    public void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("current", currentPage);
        httpParams.put("pageSize", Constants.pageSize);
        // Organization and purchaser ids are sent only when cached; otherwise those keys are left
        // out.
        if (CacheUtils.getDefOrganization()!=null){
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser()!=null){
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The category id set by the activity; the "全部" tab sends an empty string.
        httpParams.put("typeId", getArguments().getString("type"));
        Calendar calendar = Calendar.getInstance();
        // The window starts three calendar months back; Calendar clamps the day when that month is
        // shorter, so a 31st can become a 30th.
        calendar.add(Calendar.MONTH,-3);
        httpParams.put("startTime", DateFormatUtils.getDateToString(calendar.getTimeInMillis()));
        httpParams.put("endTime", DateFormatUtils.currentData());
        // The loading view shows only while the adapter has no items, so a load-more request
        // leaves the visible list in place.
        mInformationAdapter.setEmptyView(mActivity.loadingView(recyclerView));

        HttpManager.post(HttpApi.informationList).upJson(httpParams)
                .execute(new SimpleCallBack<InformationListBean>() {
            @Override
            public void onError(ApiException e) {
                // The retry offered on the error view always reloads from page 1, whatever page
                // failed. loadError reads the page from the activity, so it gets this tab's page;
                // a failed later page is asked for again by the next load-more.
                mActivity.currentPage = currentPage;
                mActivity.loadError(ptrFrame, mInformationAdapter, e, mActivity.errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                            queryFirstPage();
                    }
                });
                // Whatever page value loadError leaves in the activity becomes this tab's counter,
                // and the next load-more increments from it.
                currentPage = mActivity.currentPage;
            }

            @Override
            public void onSuccess(InformationListBean informationListBean) {
                loadMore(ptrFrame,recyclerView,mInformationAdapter,informationListBean.getList());
            }
        });
    }

    /*
     * 加载更多
     * */

    public <T> void loadMore(PtrClassicRefreshLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {
        View noDataView =  mActivity.noDataView(recyclerView);
        TextView tvEmptyDes = noDataView.findViewById(R.id.tvEmptyDes);
        tvEmptyDes.setText("暂无新闻");
        // Page 1 replaces the list and closes the pull-to-refresh header; later pages append or
        // end load-more.
        if (currentPage == 1) {
            //第一次加载数据
            ptrFrame.refreshComplete();
            mAdapter.setList(t);
            if (t.size() == 0) {
                mAdapter.setEmptyView(noDataView);
            }
        } else {
            // An empty later page ends load-more instead of appending nothing.
            if (t.size() == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mAdapter.addData(t);
            }
        }
        // A short page ends paging: with a page size of 10, seven items stop further requests,
        // while exactly 10 leaves load-more on and the next request may return none, ending it in
        // the branch above.
        if(t.size() < Constants.pageSize){
            //没有更多数据
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }
}
