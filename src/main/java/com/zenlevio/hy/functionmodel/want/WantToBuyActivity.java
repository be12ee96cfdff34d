/*
 * Shows a paged, pull-to-refresh list of purchase registrations and lets the user open the
 * registration form. onCreate builds the views and listeners, then requests page 1. Pull-down and
 * the error view's retry restart at page 1, reaching the end of the list asks for the next page,
 * and a registration that comes back with RESULT_OK also reloads page 1. Every request goes
 * through loadData. It reads the inherited currentPage counter twice: to build the query, and
 * again when the response arrives, to decide whether to replace the list or append to it.
 */
package com.zenlevio.hy.functionmodel.want;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.RegistrationsListBean;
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
 * 求购列表
 */
public class WantToBuyActivity extends TitleBaseActivity {

    private View noDataView;
    private PtrClassicRefreshLayout ptrFrame;
    private WantToBuyAdapter mWantToBuyAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_to_buy);
        initViews();
        initListener();
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("求购列表");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter must exist before initListener runs, because initListener attaches the
        // load-more listener to this adapter's load-more module.
        mWantToBuyAdapter = new WantToBuyAdapter();
        recyclerView.setAdapter(mWantToBuyAdapter);
        // noDataView is built once here and reused each time page 1 comes back empty; only its
        // description text is changed.
        noDataView = noDataView(recyclerView);
        TextView tvEmptyDes = noDataView.findViewById(R.id.tvEmptyDes);
        tvEmptyDes.setText("没有找到需要的商品!\n赶紧去登记吧~");
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content is at its top and can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        mWantToBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });
        // The request code Constants.CALLBACK_REFRESH is what onActivityResult matches to reload
        // the list after a registration is submitted.
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登记页
                JumpHelper.launchActivityByCode(WantToBuyActivity.this, WantToBuyRegisterActivity.class, null, Constants.CALLBACK_REFRESH);
            }
        });
    }

    public void queryFirstPage() {
        // Resetting to 1 makes onSuccess replace the whole list instead of appending to it.
        currentPage = 1;
        loadData();
    }


    public void queryNextPage() {
        // The counter is advanced before the request, so onSuccess compares against the page
        // number that was actually asked for.
        currentPage++;
        loadData();
    }

    private void loadData() {
        //请求数据
        HttpParams params = new HttpParams();
        // The organization and purchaser ids are sent only when cached, so a missing cache entry
        // drops that filter instead of sending a null value.
        if(CacheUtils.getDefOrganization() != null){
            params.put("organizationId",  CacheUtils.getDefOrganization().getOrganizationId());
        }
        if(CacheUtils.getPurchaser() != null){
            params.put("purchaserId",  CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        // The loading view fills the empty-view slot while the request runs; onSuccess swaps in
        // noDataView only when page 1 comes back empty.
        mWantToBuyAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.get(HttpApi.registrations)
                .params(params)
                .execute(new SimpleCallBack<RegistrationsListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure, the shared loadError helper gets the error view and a retry
                        // action that always restarts from page 1, whatever page failed.
                        loadError(ptrFrame, mWantToBuyAdapter, e, errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                queryFirstPage();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final RegistrationsListBean beans) {
                        // Page 1 replaces the list and ends the pull-to-refresh animation. A later
                        // page is appended, and an empty later page marks the end of loading more.
                        if (currentPage == 1) {
                            //第一次请求数据
                            ptrFrame.refreshComplete();
                            mWantToBuyAdapter.setList(beans.getList());
                            if(beans.getList().size() == 0) mWantToBuyAdapter.setEmptyView(noDataView);
                        } else {
                            if(beans.getList().size() == 0){
                                mWantToBuyAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                mWantToBuyAdapter.getLoadMoreModule().loadMoreComplete();
                                mWantToBuyAdapter.addData(beans.getList());
                            }
                        }

                        //关闭加载更多
                        if(beans.getList().size() < Constants.pageSize) mWantToBuyAdapter.getLoadMoreModule().loadMoreEnd(false);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the form replies with RESULT_OK to CALLBACK_REFRESH; backing
        // out of the form leaves the list as it was.
        if (requestCode == Constants.CALLBACK_REFRESH && resultCode == RESULT_OK) queryFirstPage();
    }
}
