/*
 * Lists the user's feedback entries page by page, with pull-to-refresh and load-more, and opens
 * the detail or submit screen from it. Every load goes through loadData, which posts the cached
 * organization and purchaser ids together with the inherited currentPage and the page size.
 * queryFirstPage resets the page to 1 and queryNextPage advances it before loading. A successful
 * page goes to the inherited loadMore helper with the refresh layout and the adapter, and a failed
 * later page rolls the counter back. Returning from the submit screen with success reloads from
 * page 1.
 */
package com.zenlevio.hy.functionmodel.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.FeedbackListBean;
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
 * 意见反应
 */

public class FeedbackListAvtivity extends TitleBaseActivity {


    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;

    private View errorView;
    private FeedbackListAdapter mFeedbackListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("意见反馈");

        ptrFrame=findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mFeedbackListAdapter =new FeedbackListAdapter();
        recyclerView.setAdapter(mFeedbackListAdapter);
        // The error view is built once and kept, so initListener can attach the retry click to it.
        // onCreate calls initViews first, which is the order this needs.
        errorView=errorView(recyclerView);
        // The first load uses currentPage as the base class left it, without going through
        // queryFirstPage.
        loadData();
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads whatever page number is currently held, which is 1 after a failed
                // first page, since onError rolls back only later pages.
                loadData();
            }
        });

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can't scroll further up, by
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        mFeedbackListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        mFeedbackListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked row's feedbackId goes under the key id, which the detail screen
                // reads to build its request URL.
                FeedbackListBean.ListBean bean= (FeedbackListBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getFeedbackId()) ;
                JumpHelper.launchActivity(FeedbackListAvtivity.this, FeedbackDetailsAvtivity.class, bundle);
            }
        });
        findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with the refresh request code, so onActivityResult can
                // reload after a submit.
                JumpHelper.launchActivityByCode(FeedbackListAvtivity.this, FeedbackSubmitAvtivity.class,null, Constants.CALLBACK_REFRESH);
            }
        });
    }

    public void queryFirstPage() {
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Example: with page 2 loaded, load-more sets 3 and loads. If that fails, onError steps
        // back to 2, so the next load-more asks for page 3 again.
        currentPage++;
        loadData();
    }
    private void loadData() {
        HttpParams params = new HttpParams();
        // Each id is put only when its cached object exists, so either key can be absent from the
        // posted JSON.
        if (CacheUtils.getDefOrganization()!=null)params.put("organizationId",CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser()!=null)params.put("purchaserId",CacheUtils.getPurchaser().getPurchaserId());
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        // The loading placeholder is set before every request and is shown by the adapter only
        // while it holds no rows.
        mFeedbackListAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.post(HttpApi.feedbackList).upJson(params).execute(new SimpleCallBack<FeedbackListBean>() {
            @Override
            public void onError(ApiException e) {
                // The refresh header is stopped on failure too, or it would stay in its refreshing
                // state. A failed later page is marked on the footer and asked for again by the
                // next load-more.
                ptrFrame.refreshComplete();
                mFeedbackListAdapter.setEmptyView(errorView);
                // The rollback applies only past page 1, so a failed first page keeps currentPage
                // at 1 and the list shows the error view.
                if (currentPage > 1) {
                    currentPage--;
                    mFeedbackListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(FeedbackListBean beans) {
                // The inherited loadMore helper receives the refresh layout, list, adapter and the
                // page's rows, and how they are merged with earlier pages is decided there.
                loadMore(ptrFrame,recyclerView,mFeedbackListAdapter,beans.getList());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The submit screen sets RESULT_OK only after a successful post, so the list reloads only
        // then, from page 1.
        if (requestCode==Constants.CALLBACK_REFRESH&&resultCode==RESULT_OK){
            queryFirstPage();
        }
    }
}
