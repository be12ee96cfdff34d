/*
 * Shows the member's points screen: the available balance, a sign-in streak strip with a sign-in
 * button, and a paged list of point records. loadData fires three independent GET requests: the
 * first records page, the balance and the sign-in info. Each request adds organizationId and
 * purchaserId only when the cached organization and purchaser exist. The sign-in response is kept
 * as view tags, which signIn reads to build its POST before calling loadData again. Record paging
 * relies on the inherited currentPage counter, shared by queryFirstPage, queryNextPage, the error
 * rollback and loadMore.
 */
package com.zenlevio.hy.functionmodel.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.point.exchange.ExchangeActivity;
import com.zenlevio.hy.functionmodel.point.exchange.ExchangeListActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.PointInfoBean;
import com.zenlevio.hy.librarybundle.bean.PointRecordBean;
import com.zenlevio.hy.librarybundle.bean.SignInfoBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class PointActivity extends TitleBaseActivity {

    /**
     * The TextViews are filled by the network callbacks; until a response arrives they keep
     * whatever the layout defines.
     */
    private TextView tvJfdhView, tvJflbView, availablePoString, signInDays, tomorrowPoint, tvPoint;
    private RecyclerView recyclerList,recyclerViewList;
    private CardView signInInfos;

    /**
     * mPointAdapter draws the streak days and mPointRecordAdapter the paged history; the second
     * must support load-more because the activity drives its footer.
     */
    private PointAdapter mPointAdapter;
    private PointRecordAdapter mPointRecordAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("我的积分");
        tvJfdhView = findViewById(R.id.tvJfdhView);
        tvJflbView = findViewById(R.id.tvJflbView);
        availablePoString = findViewById(R.id.availablePoString);
        signInDays = findViewById(R.id.signInDays);
        tomorrowPoint = findViewById(R.id.tomorrowPoint);
        tvPoint = findViewById(R.id.tvPoint);
        signInInfos = findViewById(R.id.signInInfos);
        recyclerList = findViewById(R.id.recyclerView);
        recyclerViewList = findViewById(R.id.recyclerViewList);

        mPointRecordAdapter = new PointRecordAdapter();
        recyclerList.setAdapter(mPointRecordAdapter);

        mPointAdapter = new PointAdapter();
        recyclerViewList.setAdapter(mPointAdapter);
        // Requests start here, before initListener runs, but every callback only touches views and
        // adapters already created above.
        loadData();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvTip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "签到规则" + "\n\n"
                        + "每人每天有一次签到机会，签到可获得积分奖励；"
                        + "\n\n"
                        + "连续签到7天以后，每天签到获得的积分即按连续签到第7天的奖励计算积分；"
                        + "\n\n" + "中断连续签到，则从第1天开始重新计算。";

                // Shows the static rule text with a single confirm button and no extra action on
                // dismiss.
                AlertDialogUtils.alertSureDialog(PointActivity.this, false, "确认", message, null);
            }
        });

        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the isSignToday flag set in signInfo, so a click does nothing until
                // sign-in info has loaded with signConfig on, and nothing once today is already
                // signed.
                if (tvPoint.getTag() != null && !Boolean.parseBoolean(tvPoint.getTag().toString())) {
                    signIn();
                }
            }
        });

        // Scrolling to the list end calls queryNextPage, which moves currentPage forward before
        // the request.
        mPointRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        tvJfdhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.launchActivity(PointActivity.this, ExchangeActivity.class, null);
            }
        });

        tvJflbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpHelper.launchActivity(PointActivity.this, ExchangeListActivity.class, null);
                        }
                    });
    }

    /**
     * Rebuilding all three parts together keeps balance, streak and history consistent, for
     * example after a successful sign-in.
     */
    private void loadData() {
        queryFirstPage();
        pointInfo();
        signInfo();
    }

    // 获取会员可用积分
    private void pointInfo() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        HttpManager.get(HttpApi.pointInfo).params(params)
                .execute(new SimpleCallBack<PointInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PointInfoBean beans) {
                        // The balance is set as text directly, so the bean's available point value
                        // must be a string rather than a number.
                        availablePoString.setText(beans.getAvailablePoint());
                    }
                });
    }

    // 获取签到信息
    private void signInfo() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        HttpManager.get(HttpApi.signInfo).params(params)
                .execute(new SimpleCallBack<SignInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(SignInfoBean beans) {

                        // When sign-in is not configured the card keeps its layout visibility and
                        // the button tag stays null, so clicking it stays inert.
                        if (beans.isSignConfig()) {
                            // The span count equals the number of days returned, so all days sit
                            // in one row; 7 entries give 7 columns.
                            GridLayoutManager layout = new GridLayoutManager(PointActivity.this, beans.getSignInInfos().size());
                            recyclerViewList.setLayoutManager(layout);
                            signInInfos.setVisibility(View.VISIBLE);
                            // The whole bean is stored on the card so signIn can later read the
                            // current streak and tomorrow's reward without another request.
                            signInInfos.setTag(beans);
                            signInDays.setText(beans.getSignInDays());
                            tomorrowPoint.setText("签到要连续哦，明天签到奖" + beans.getTomorrowPoint() + "积分");
                            tvPoint.setTag(beans.isSignToday());
                            tvPoint.setText(beans.isSignToday() ? "已签到" : "立即签到");
                            mPointAdapter.setList(beans.getSignInInfos());
                        }
                    }
                });
    }

    // 点击签到
    private void signIn() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        // Safe to cast only because the click guard ensures signInfo already stored this tag.
        SignInfoBean signInfoBean = (SignInfoBean) signInInfos.getTag();
        // The POST claims the next streak day: a stored signInDays of "3" sends day 4, along with
        // the reward shown as tomorrow's point.
        params.put("day", Integer.parseInt(signInfoBean.getSignInDays()) + 1);
        params.put("point", signInfoBean.getTomorrowPoint());
        HttpManager.post(HttpApi.signIn).upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // A full reload refreshes the tag to signed, which turns the button into
                        // "已签到" and blocks repeat clicks.
                        loadData();
                    }
                });
    }

    /**
     * 查询第一页数据
     */
    public void queryFirstPage() {
        // Resetting to 1 makes loadMore replace the list instead of appending.
        currentPage = 1;
        pointRecord();
    }

    /**
     * 查询下一页数据
     */
    public void queryNextPage() {
        // Incremented before the request; onError in pointRecord undoes it so the same page is
        // retried.
        currentPage++;
        pointRecord();
    }

    // 积分记录
    private void pointRecord() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        // currentPage is read when the request is built, so the page sent is the value at call
        // time.
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        HttpManager.get(HttpApi.pointRecord).params(params)
                .execute(new SimpleCallBack<PointRecordBean>() {
                    @Override
                    public void onError(ApiException e) {
                        toast(e.getMessage());
                        // A failed later page is marked on the footer and asked for again by the
                        // next load-more.
                        if (currentPage > 1) {
                            currentPage--;
                            mPointRecordAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(PointRecordBean beans) {
                        // Paging decisions are made in loadMore from currentPage and the size of
                        // the returned list.
                        loadMore(recyclerList, mPointRecordAdapter, beans.getList());
                    }
                });
    }

    /**
     * Generic over the row type so any adapter with a load-more module can reuse the same
     * first-page versus later-page handling.
     */
    public <T> void loadMore(RecyclerView recycler, BaseQuickAdapter mAdapter, List<T> t) {
        // The empty view is built on every call but attached only when the first page is empty.
        View view = noDataView(recycler);
        ((TextView) view.findViewById(R.id.tvEmptyDes)).setText("暂无消息");
        // Page 1 replaces the data, so a refresh never leaves rows from an earlier load.
        if (currentPage == 1) {
            mAdapter.setList(t);
            if (t.size() == 0)
                mAdapter.setEmptyView(view);
        } else {
            // An empty later page ends paging, while a non-empty one closes the loading footer and
            // appends its rows.
            if (t.size() == 0)
                mAdapter.getLoadMoreModule().loadMoreEnd();
            else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mAdapter.addData(t);
            }
        }
        // A short page means no more data: if pageSize were 10, a first page of 7 rows sets the
        // list and then ends load-more, so no further request fires.
        if (t.size() < Constants.pageSize)
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
    }

}
