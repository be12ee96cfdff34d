/*
 * Shows one paged refund list for the status given in the fragment arguments, with
 * pull-to-refresh, load-more, cancel and detail actions. queryFirstPage resets to page 1 and
 * queryNextPage moves to the next page; both go through loadData, which posts a JSON query and
 * passes the result to the host activity's loadMore or loadError helpers. Cancelling asks for
 * confirmation, calls the cancel endpoint and reloads. Details open RefundInfoActivity for a
 * result, and a RESULT_OK reply reloads the list.
 */
package com.zenlevio.hy.functionmodel.after;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.refund.RefundInfoActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.AfterSaleBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * One refund list per status. It loads lazily on first show and keeps its own page counter, because
 * the host activity's currentPage is shared by all its tabs.
 */
public class AfterSaleFragment extends LazyAdapterFragment {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private AfterSaleAdapter mAfterSaleAdapter;
    /**
     * A 1-based page number, sent as "current".
     */
    private int currentPage = 1;

    @Override
    public void lazyInit() {
        queryFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_after_sale;
    }

    @Override
    protected void initViews(View root) {
        showTitleHeaderBar(false);
        ptrFrame = root.findViewById(R.id.ptrFrame);
        recyclerView = root.findViewById(R.id.recyclerView);
        mAfterSaleAdapter = new AfterSaleAdapter();
        recyclerView.setAdapter(mAfterSaleAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment is shown again while the user is logged in;
        // hiding it does nothing.
        if (!hidden && CacheUtils.isLogin())
            queryFirstPage();
    }

    @Override
    protected void initListener(View root) {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list's content can be pulled down, which
                // is when it sits at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();

            }
        });
        mAfterSaleAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });
        mAfterSaleAdapter.addChildClickViewIds(R.id.tvRefund, R.id.tvInfo, R.id.tvCanleOrder, R.id.tvGoPay);
        mAfterSaleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before the branches so the cancel dialog's callback and the detail bundle
                // both use this row's record.
                AfterSaleBean.ListBean data = (AfterSaleBean.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tvCanleOrder) {
                    AlertDialogUtils.alertDialog(mActivity, "是否确定取消退款？", new AlertDialogUtils.OnClickListener() {
                        @Override
                        public void onClick() {
                            cancelRefund(data.getRefundId());
                        }
                    });
                }
                if (view.getId() == R.id.tvInfo) {
                    Bundle bundle = new Bundle();
                    bundle.putString("statusName", data.getStatusName());
                    bundle.putString("status", data.getStatus());
                    bundle.putString("refundId", data.getRefundId());
                    //订单明细
                    JumpHelper.launchFragmentByCode(AfterSaleFragment.this, RefundInfoActivity.class, bundle, Constants.CALLBACK_RESULT);
                }

            }
        });

    }

    public void queryFirstPage() {
        // Load-more is turned off before the reload, so reaching the end of the old list cannot
        // request the next page while page 1 is being fetched.
        mAfterSaleAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // The page number advances before the request; onError steps it back for the retry.
        currentPage++;
        loadData();
    }

    public void loadData() {
        HttpParams params = new HttpParams();
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The fragment must be created with a "status" argument; AfterSaleActivity passes values
        // such as "ALL" or "AUDIT_READY".
        params.put("status", getArguments().getString("status"));
        // The loading view is set as the empty view before every request, so it shows while the
        // list has no rows.
        mAfterSaleAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.refundList)
                .upJson(params)
                .execute(new SimpleCallBack<AfterSaleBean>() {
                    // The host's paging helpers read its page counter: it gets this list's page
                    // right before each call.
                    @Override
                    public void onError(ApiException e) {
                        mActivity.currentPage = currentPage;
                        mActivity.loadError(ptrFrame, mAfterSaleAdapter, e, mActivity.errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                queryFirstPage();
                            }
                        });
                        // The host's counter is copied back after loadError, so this list's page
                        // follows any change loadError made to it.
                        currentPage = mActivity.currentPage;
                    }

                    @Override
                    public void onSuccess(AfterSaleBean bean) {
                        mActivity.currentPage = currentPage;
                        // The page comes from this list's counter, which the line above copies
                        // into the host just before loadMore reads it.
                        mActivity.loadMore(ptrFrame, recyclerView, mAfterSaleAdapter, bean.getList());
                    }
                });
    }

    //取消退款
    private void cancelRefund(String refundId) {

        // The refund id fills the {refundId} placeholder in the path; the request is a GET with no
        // params.
        HttpManager.get(HttpApi.refundCancel.replace("{refundId}", refundId))
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // Reloads from page 1, so the cancelled refund shows its new status.
                        queryFirstPage();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CALLBACK_RESULT) {
            // Only RESULT_OK from the detail screen triggers a reload, from page 1.
            if (resultCode == BaseActivity.RESULT_OK) {
                queryFirstPage();
            }
        }
    }
}
