/*
 * Shows the user's messages with pull-to-refresh and paged load-more, marks messages read, deletes
 * them all, and opens the screen a message points to. Every list request goes through loadData,
 * which reads the inherited currentPage. queryFirstPage and queryNextPage set that page first, and
 * the loadMore override decides whether the result replaces or extends the adapter's list.
 * Mark-read and delete-all both call queryFirstPage on success, so after a change the list is
 * fetched again from page 1. initViews must run before initListener because the listeners use
 * errorView and the adapter that initViews creates.
 */
package com.zenlevio.hy.functionmodel.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.point.PointActivity;
import com.zenlevio.hy.functionmodel.refund.RefundInfoActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.MessageBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends TitleBaseActivity {

    /**
     * Pull-to-refresh container. Its handler restarts from page 1, and a page-1 result or any
     * failure ends the refresh animation.
     */
    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    /**
     * Holds the rows and also owns the load-more footer state, reached through getLoadMoreModule.
     */
    private MessageAdapter mMessageAdapter;
    /**
     * Built once in initViews and set as the adapter's empty view whenever a list request fails.
     * Tapping it runs loadData again for the current page.
     */
    private View errorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("消息中心");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);

        mMessageAdapter = new MessageAdapter();
        recyclerView.setAdapter(mMessageAdapter);
        errorView = errorView(recyclerView);

        // Starts the first request with whatever currentPage the base class holds. The
        // pull-to-refresh and load-more listeners are attached only afterwards, in initListener.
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
                // Allows a pull only when the list is scrolled to its top, so pulling in the
                // middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        mMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        mMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MessageBean.ListBean data = (MessageBean.ListBean) adapter.getItem(position);
                // Only unread items send a mark-read request, and its success reloads page 1. The
                // navigation below starts at once and does not wait for that request.
                if (!data.isReaded()){
                    messageCenterSign(false, data.getMessageId());
                }
                action(data);
            }
        });

        findViewById(R.id.tvReadAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageCenterSign(true,"");
            }
        });

        findViewById(R.id.tvDeteleAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageCenterDelete();
            }
        });
    }

    /**
     * Picks the destination from the message's module id and passes its sourceId as the order or
     * refund id. Module ids not listed here leave the user on this screen. For example,
     * REFUND_AUDIT opens RefundInfoActivity with status PAY_READY and the sourceId as refundId.
     */
    private void action(MessageBean.ListBean data) {
        Bundle bundle = new Bundle();
        switch (data.getModuleId()) {
            case "POINT_CHANGE":
                JumpHelper.launchActivity(this, PointActivity.class, null);
                break;
            case "ORDER_PAY_SUCCESS":
            case "ORDER_CANCELED":
            case "ORDER_SHIPPED":
            case "ORDER_FINISH":
            case "ORDER_SUBMIT":
                bundle.putString("orderId", data.getSourceId());
                JumpHelper.launchActivity(this, MyOrderDetailsActivity.class, bundle);
                break;
            // Each refund stage passes a fixed status and display name for that stage, so the
            // refund screen receives them ready-made.
            case "REFUND_REQUEST":
                bundle.putString("statusName", "待审核");
                bundle.putString("status", "AUDIT_READY");
                bundle.putString("refundId", data.getSourceId());
                JumpHelper.launchActivity(this, RefundInfoActivity.class, bundle);
                break;
            case "REFUND_AUDIT":
                bundle.putString("statusName", "待退款");
                bundle.putString("status", "PAY_READY");
                bundle.putString("refundId", data.getSourceId());
                JumpHelper.launchActivity(this, RefundInfoActivity.class, bundle);
                break;
            case "REFUND_SUCCESS":
                bundle.putString("statusName", "退款成功");
                bundle.putString("status", "PAY_SUCCESS");
                bundle.putString("refundId", data.getSourceId());
                JumpHelper.launchActivity(this, RefundInfoActivity.class, bundle);
                break;
        }
    }

    /**
     * Resetting to page 1 makes loadMore replace the whole list instead of appending to it.
     */
    public void queryFirstPage(){
        currentPage = 1;
        loadData();
    }

    /**
     * Advances the page before the request. If that page fails, loadData's error path steps it
     * back.
     */
    public void queryNextPage() {
        currentPage++;
        loadData();
    }

    /**
     * Sends the organization and purchaser ids only when they are cached, plus the page number and
     * page size. The loading view is set as the empty view, so it appears only while the adapter
     * holds no rows.
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);

        mMessageAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.get(HttpApi.messageCenter).params(params).execute(new SimpleCallBack<MessageBean>() {
            @Override
            public void onError(ApiException e) {
                ptrFrame.refreshComplete();
                mMessageAdapter.setEmptyView(errorView);
                // A failed later page is marked on the footer and asked for again by the next
                // load-more.
                if (currentPage > 1) {
                    currentPage--;
                    mMessageAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(MessageBean beans) {
                // Success hands the page to loadMore, which also ends the refresh and sets the
                // footer state.
                loadMore(ptrFrame,recyclerView,mMessageAdapter,beans.getList());
            }
        });
    }

    /**
     * flag true marks every message read and sends an empty id list. flag false marks only the
     * given id. Only the bulk action shows a loading dialog and toasts errors, so a failed single
     * mark is silent. Success reloads the list from page 1.
     */
    private void messageCenterSign(boolean flag ,String id) {
        List<String> list = new ArrayList<>();
        if(!flag){
            list.add(id);
        }
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("flag", flag);
        params.put("messageIdList", list);
        // read is sent as ALL in both modes. Which messages are affected is carried by flag and
        // messageIdList.
        params.put("read", "ALL");

        if(flag){
            showLoading();
        }
        HttpManager.post(HttpApi.messageCenterSign).upJson(params).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                if(flag){
                    toast(e.getMessage());
                }
                // dismissLoading also runs for a single mark, where no dialog was shown.
                dismissLoading();
            }

            @Override
            public void onSuccess(Object beans) {
                dismissLoading();
                queryFirstPage();
            }
        });
    }

    /**
     * Deletes without naming any id: flag is fixed to true and messageIdList is empty, the same
     * shape as the bulk mark-read request. The progress callback shows its dialog while the
     * request runs. A failure is toasted, and success reloads page 1.
     */
    private void messageCenterDelete(){
        List<String> list = new ArrayList<>();
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("flag", true);
        params.put("messageIdList", list);
        params.put("read", "ALL");

        HttpManager.post(HttpApi.messageCenterDelete).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                // Lets the base progress callback do its own error handling before the toast.
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                queryFirstPage();
            }
        });
    }

    @Override
    public <T> void loadMore(PtrClassicRefreshLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {
        // The no-data view is built on every call but is used only when page 1 is empty.
        View view = noDataView(recyclerView);
        TextView tvEmptyDes = view.findViewById(R.id.tvEmptyDes);
        tvEmptyDes.setText("暂无消息");
        if (currentPage == 1) {
            ptrFrame.refreshComplete();
            mAdapter.setList(t);
            if(t.size() == 0){
                mAdapter.setEmptyView(view);
            }
        } else {
            if (t.size() == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mAdapter.addData(t);
            }
        }
        // A page shorter than Constants.pageSize is taken as the last one. For example, with a
        // page size of 10, receiving 7 items ends load-more, so no further page is requested.
        if (t.size() < Constants.pageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }
}
