/*
 * Shows one promotion's products in a paged, pull-to-refresh list, with a countdown to the
 * promotion's end and filters by keyword and category. onCreate reads the promotion id and type
 * from the intent, then starts the end-time request and the first page. Every filter change,
 * pull-to-refresh and error retry goes through queryFirstPage, while reaching the list end goes
 * through queryNextPage. Both paths share currentPage and build the same request in loadData from
 * the filter fields held on the activity.
 */
package com.zenlevio.hy.functionmodel.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.bean.PromotionEndBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Date;
import java.util.List;

/**
 * 活动详情
 */
public class GoodsActivitysInfoActivity extends TitleBaseActivity {
    /**
     * Promotion id and type from the launching intent. The product search sends them as
     * preferentialId/preferentialType, and the end-time query sends them as
     * schemeId/promotionType.
     */
    private String preferentialId = "", preferentialType = "";

    private PtrClassicRefreshLayout ptrFrame;
    private GoodsActivitysInfoAdapter mGoodsActivitysInfoAdapter;
    private RecyclerView recyclerView;
    /**
     * The single countdown behind the day/hour/minute/second views; startTime creates it on its
     * first call and onDestroy cancels it.
     */
    private TimeCount time;
    private TextView tvDay, tvHour, tvMinute, tvSecond, schemeName, tvSearchData, tvReset, tvClassify;
    private LinearLayout llSearchView;
    /**
     * Category tree kept after the first non-empty fetch, so later taps on tvClassify open the
     * dialog without another request.
     */
    private List<CategoriesPortalBean> categoriesPortalBeans;
    /**
     * Category picked in the dialog; null means no category filter, and nothing in this class sets
     * it back to null.
     */
    private CategoriesPortalBean selectData = null;
    /**
     * While null, each of these three filters is sent as an empty JSON array in loadData.
     */
    private List<String> markersResult;//标签
    private JsonArray multipleChoiceResult;//多选项
    private JsonArray numericalRangeResult;//数值区间

    /**
     * Sorting is sent only when this is non-empty; while empty, the body carries a null
     * sortCondition and order is not sent.
     */
    private String dimensionality = "";//升序降序
    private String order = "";//需要被升，降序的字段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_goods_info);
        // getExtras() must not be null or this line throws; a missing preferentialType would later
        // make the equals checks in getPromotionEndTime throw.
        preferentialId = getIntent().getExtras().getString("preferentialId");
        preferentialType = getIntent().getExtras().getString("preferentialType");

        // Views and the adapter must exist before the two requests below, because loadData reads
        // tvSearchData and sets the adapter's empty view.
        initViews();
        initListener();

        getPromotionEndTime();
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("活动详情");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        tvSearchData = findViewById(R.id.tvSearchData);
        llSearchView = findViewById(R.id.llSearchView);
        tvReset = findViewById(R.id.tvReset);
        tvReset.setVisibility(View.GONE);
        schemeName = findViewById(R.id.schemeName);
        tvDay = findViewById(R.id.tvDay);
        tvHour = findViewById(R.id.tvHour);
        tvMinute = findViewById(R.id.tvMinute);
        tvSecond = findViewById(R.id.tvSecond);
        tvClassify = findViewById(R.id.tvClassify);

        // The adapter implements LoadMoreModule, which is what makes getLoadMoreModule() usable in
        // initListener and queryFirstPage.
        mGoodsActivitysInfoAdapter = new GoodsActivitysInfoAdapter();
        recyclerView.setAdapter(mGoodsActivitysInfoAdapter);
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        mGoodsActivitysInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request moves one page forward from the last loaded page.
                queryNextPage();
            }
        });

        llSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", false);
                // The current keyword is prefilled in the search screen; the chosen keyword comes
                // back through onActivityResult under Constants.CALLBACK_RESULT.
                bundle.putString("keyWord", tvSearchData.getText().toString());
                JumpHelper.launchActivityByCode(GoodsActivitysInfoActivity.this, SearchGoodsActivity.class, bundle, Constants.CALLBACK_RESULT);
            }
        });

        tvClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories are fetched lazily on the first tap; once cached, the dialog opens
                // directly.
                if (categoriesPortalBeans == null) {
                    categoriesPortal();
                } else {
                    categoriesPortalAlert();
                }
            }
        });
    }


    public void queryFirstPage() {
        // Load-more is switched off while page 1 reloads, and the shared page counter is reset so
        // a later queryNextPage asks for page 2.
        mGoodsActivitysInfoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        currentPage++;
        loadData();
    }

    /**
     * Builds one search request: paging, ids and keyword go in the URL query string, and the
     * filters go in a JSON body. The result feeds the adapter through the base class's loadMore,
     * and errors go through loadError.
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        // Organization and purchaser ids are added only when cached; otherwise the parameters are
        // left out instead of sent empty.
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());

        params.put("keywords", tvSearchData.getText().toString());

        // Body shape: {"searchCondition": {markers, multipleChoice, numericalRange,
        // preferentialId, preferentialType, theRadio}, "sortCondition": ... }.
        JsonObject body = new JsonObject();//查询条件
        JsonObject searchCondition = new JsonObject();//搜索框
        JsonArray theRadioArray = new JsonArray();//其他单选项

        if (markersResult != null) {
            JsonArray markersArray = new JsonArray();
            for (String markers : markersResult) {
                markersArray.add(markers);
            }
            searchCondition.add("markers", markersArray);//标签
        } else {
            searchCondition.add("markers", new JsonArray());//标签
        }

        if (multipleChoiceResult != null) {
            // The stored JsonArray is added as is, not rebuilt like markers.
            searchCondition.add("multipleChoice", multipleChoiceResult);//多选项
        } else {
            searchCondition.add("multipleChoice", new JsonArray());//多选项
        }

        if (numericalRangeResult != null) {
            searchCondition.add("numericalRange", numericalRangeResult);//数值区间
        } else {
            searchCondition.add("numericalRange", new JsonArray());//数值区间
        }

        searchCondition.addProperty("preferentialId", preferentialId);
        searchCondition.addProperty("preferentialType", preferentialType);


        // Example: a level-2 category 12 under parent 3 gives theRadio [{conditionId:3,
        // first_category}, {conditionId:12, second_category}]. A level-1 category 3 gives only the
        // first entry. Any other level leaves theRadio empty.
        if (selectData != null) {
            if (selectData.getLevel() == 1) {
                JsonObject conditionId = new JsonObject();
                conditionId.addProperty("conditionId", selectData.getCategoryId());
                conditionId.addProperty("dimensionality", "first_category");
                theRadioArray.add(conditionId);
            }
            if (selectData.getLevel() == 2) {
                JsonObject conditionId = new JsonObject();
                conditionId.addProperty("conditionId", selectData.getParentCategoryId());
                conditionId.addProperty("dimensionality", "first_category");
                theRadioArray.add(conditionId);

                JsonObject conditionId2 = new JsonObject();
                conditionId2.addProperty("conditionId", selectData.getCategoryId());
                conditionId2.addProperty("dimensionality", "second_category");
                theRadioArray.add(conditionId2);
            }

        }
        searchCondition.add("theRadio", theRadioArray);

        body.add("searchCondition", searchCondition);

        JsonObject sortCondition = new JsonObject();  //排序
        if (!TextUtils.isEmpty(dimensionality)) {  //排序维度，升序或降序（asc | desc）
            sortCondition.addProperty("dimensionality", dimensionality);
            sortCondition.addProperty("order", order);  //需要被升，降序的字段
        }

        // Gson stores a null value as JsonNull, so the key is still present with a null value.
        body.add("sortCondition", TextUtils.isEmpty(dimensionality) ? null : sortCondition);

        // The loading view is shown as the empty view before each request, so an empty list shows
        // progress instead of a blank area.
        mGoodsActivitysInfoAdapter.setEmptyView(loadingView(recyclerView));
        // The parameters are appended to the URL by hand because upJson makes the request body the
        // JSON object.
        HttpManager.post(HttpApi.searchProductInfos + "?" + params.toString()).upJson(body).execute(new SimpleCallBack<GoodsListBean>() {
            @Override
            public void onError(ApiException e) {
                // A retry from the error view restarts at page 1 instead of repeating the failed
                // page.
                loadError(ptrFrame, mGoodsActivitysInfoAdapter, e, errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        queryFirstPage();
                    }
                });
            }

            @Override
            public void onSuccess(GoodsListBean bean) {
                // This page's items go to the base loadMore together with the refresh frame and
                // adapter.
                loadMore(ptrFrame, recyclerView, mGoodsActivitysInfoAdapter, bean.getList());
            }
        });
    }

    //获取活动结束时间
    private void getPromotionEndTime() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        params.put("promotionType", preferentialType);
        params.put("schemeId", preferentialId);
        HttpManager.get(HttpApi.getPromotionEndTime).params(params).execute(new SimpleCallBack<PromotionEndBean>() {
            @Override
            public void onError(ApiException e) {
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(PromotionEndBean beans) {
                // The label prefix depends on the promotion type; any other type shows the bare
                // scheme name.
                if (preferentialType.equals("THRESHOLD_DISCOUNTS")) {
                    schemeName.setText("满减：" + beans.getSchemeName());
                } else if (preferentialType.equals("THRESHOLD_GIFTS")) {
                    schemeName.setText("满赠：" + beans.getSchemeName());
                } else if (preferentialType.equals("SPECIAL_OFFER")) {
                    schemeName.setText("特价：" + beans.getSchemeName());
                } else {
                    schemeName.setText(beans.getSchemeName());
                }

                // Remaining time in milliseconds, end minus now. For example, an end 2 days and 3
                // hours away gives 172,800,000 + 10,800,000 = 183,600,000 ms. An end already past
                // gives a negative value.
                startTime(new Date(beans.getEndTime()).getTime() - new Date().getTime());
            }
        });
    }

    public void startTime(Long times) {
        // Only the first call creates the timer; a later call restarts that same timer with its
        // original duration and ignores the new value.
        if (time == null) {
            time = new TimeCount(times, 1000);// 构造CountDownTimer对象
        }
        time.start();
    }

    public class TimeCount extends CountDownTimer {
        //                                          millisInFuture The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
//                                          countDownInterval The interval along the way to receive onTick(long) callbacks.
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every second, the remaining milliseconds are split into days, hours, minutes and
            // seconds and written into the four views.
            DateFormatUtils.getActivitysTime(millisUntilFinished, tvDay, tvHour, tvMinute, tvSecond);
        }

        /**
         * Nothing happens at the end, so the views keep whatever the last tick wrote.
         */
        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into this activity's views after it is
        // destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    private void categoriesPortal() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        // ProgressDialogCallBack is given the activity's progressDialog; onError calls super
        // before showing the toast.
        HttpManager.get(HttpApi.categoriesPortal).params(params).execute(new ProgressDialogCallBack<List<CategoriesPortalBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<CategoriesPortalBean> beans) {
                // On an empty result nothing is cached, so the next tap on tvClassify fetches
                // again.
                if (beans == null || beans.size() == 0) {
                    toast("暂无分类数据");
                    return;
                }
                categoriesPortalBeans = beans;
                categoriesPortalAlert();
            }
        });
    }

    private void categoriesPortalAlert() {
        AlertDialogUtils.alertCategoriesDialog(this, categoriesPortalBeans, new AlertDialogUtils.OnCateDialogClickListener() {
            @Override
            public void onClick(CategoriesPortalBean data) {
                // Picking a category shows its name, stores it as the filter and reloads from page
                // 1.
                tvClassify.setText(data.getCategoryName());
                selectData = data;
                queryFirstPage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen updates the keyword and reloads from
        // page 1.
        if (requestCode == Constants.CALLBACK_RESULT && resultCode == RESULT_OK) {
            tvSearchData.setText(data.getStringExtra("keyWord"));
            queryFirstPage();
        }
    }
}
