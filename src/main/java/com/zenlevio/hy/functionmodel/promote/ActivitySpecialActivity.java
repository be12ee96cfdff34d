/*
 * Shows a paged, pull-to-refresh list of promotion goods for one preferential type, which it reads
 * from the launching Intent's extras "preferentialType" and "title". queryFirstPage and
 * queryNextPage only set the currentPage counter and then call loadData. loadData posts the
 * promotion query for that page and hands the reply to the loadMore helper, or on failure to the
 * loadError helper. Pulling down restarts from page 1, and reaching the list end asks for the next
 * page. Tapping a row opens goods details for that row's productId.
 */
package com.zenlevio.hy.functionmodel.promote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.PromotionDataBean;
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

public class ActivitySpecialActivity extends TitleBaseActivity {


    private RecyclerView recyclerView;
    private PromoteSpecialGoodsAdapter mPromoteSpecialGoodsAdapter;
    private PtrClassicRefreshLayout ptrFrame;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_special);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("活动专区");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        // A single adapter serves every page, and its load-more module is what triggers
        // queryNextPage.
        mPromoteSpecialGoodsAdapter = new PromoteSpecialGoodsAdapter();
        recyclerView.setAdapter(mPromoteSpecialGoodsAdapter);
        tvTitle = findViewById(R.id.tvTitle);

        // getExtras() must be non-null here, so this screen has to be launched with a Bundle, as
        // jumpActivitys in PromoteSpecialActivity does. A missing "title" key gives null text
        // rather than an error.
        tvTitle.setText(getIntent().getExtras().getString("title"));
        // The first request is fired here, before initListener registers the refresh, load-more
        // and click handlers.
        queryFirstPage();
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top, so ordinary
                // scrolling up through the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        //加载更多
        mPromoteSpecialGoodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        mPromoteSpecialGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Row positions map directly to adapter items, so getItem(position) gives the bean
                // of the tapped row.
                PromotionDataBean.ListBean item = mPromoteSpecialGoodsAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("productId", item.getProductId());
                JumpHelper.launchActivity(ActivitySpecialActivity.this, GoodsDetailsActivity.class, bundle);
            }
        });
    }


    public void queryFirstPage() {
        // Load-more is switched off before page 1 is requested, so reaching the list end cannot
        // call queryNextPage while the list is being replaced. Nothing in this class turns it back
        // on.
        mPromoteSpecialGoodsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // The counter moves forward before the request is sent. After page 1 has loaded, a
        // load-more sends current=2. A failed page leaves the counter advanced until
        // queryFirstPage resets it to 1.
        currentPage++;
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // Organization and purchaser ids are sent only when they are cached; otherwise the request
        // goes out without those keys.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The type comes from the launch extras on every call, so each page queries the same
        // promotion type.
        params.put("preferentialType", getIntent().getExtras().getString("preferentialType"));
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        // The loading view is installed as the empty view on every request, so it shows whenever
        // the adapter holds no rows.
        mPromoteSpecialGoodsAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.post(HttpApi.queryPromotionList)
                .upJson(params)
                .execute(new SimpleCallBack<PromotionDataBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The retry action given to loadError always restarts from page 1 rather
                        // than repeating the page that failed.
                        loadError(ptrFrame, mPromoteSpecialGoodsAdapter, e, errorView(recyclerView), new OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                queryFirstPage();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(PromotionDataBean beans) {
                        // Only the rows of this page are passed on. The class keeps no count of
                        // received pages or items; it relies on loadMore and the refresh layout to
                        // place them.
                        loadMore(ptrFrame, recyclerView, mPromoteSpecialGoodsAdapter, beans.getList());
                    }
                });
    }


}
