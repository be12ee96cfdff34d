/*
 * Lists the products that qualify for one coupon, whose id must arrive in the intent extras under
 * "couponId". On creation it loads the first product page and, separately, the coupon's threshold
 * text. Product pages are fetched by POSTing a JSON search condition, while paging and
 * organization/purchaser ids travel in the query string. Pull-to-refresh, a retry after an error
 * and each category choice restart from page 1; load-more advances the inherited currentPage
 * counter. The category list is fetched on the first tap and then kept for later taps.
 */
package com.zenlevio.hy.functionmodel.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;
import com.zenlevio.hy.librarybundle.bean.CouponsInfoBean;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class ActivitysInfoActivity extends TitleBaseActivity {

    private TextView tvClassify;//分类
    private TextView tvReset;
    /**
     * Stays null until a category request returns a non-empty list; null is what makes the next
     * tap fetch again.
     */
    private List<CategoriesPortalBean> categoriesPortalBeans;
    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private ActivitysInfoAdapter mActivitysInfoAdapter;
    private TextView tvCouponsInfo;
    private LinearLayout llSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_info);
        // Views and the adapter must exist before initListener attaches handlers to them, and
        // before the first load uses the adapter.
        initViews();
        initListener();
        // Both requests read getIntent().getExtras(), so starting this screen without extras fails
        // here.
        queryFirstPage();
        couponsInfo();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("活动详情");
        tvReset = findViewById(R.id.tvReset);
        tvClassify = findViewById(R.id.tvClassify);
        tvReset.setVisibility(View.GONE);
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mActivitysInfoAdapter = new ActivitysInfoAdapter();
        recyclerView.setAdapter(mActivitysInfoAdapter);
        tvCouponsInfo = findViewById(R.id.tvCouponsInfo);
        llSearchView = findViewById(R.id.llSearchView);
        // Adds 15dp of right padding to the search bar.
        llSearchView.setPadding(0, 0, PtrLocalDisplay.dp2px(15), 0);
    }

    @Override
    protected void initListener() {
        tvClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches lazily on the first tap; once cached, later taps open the dialog without
                // a network call.
                if (categoriesPortalBeans == null) {
                    categoriesPortal();
                } else {
                    categoriesPortalAlert();
                }
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content can be pulled down, that is when
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        mActivitysInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        mActivitysInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast holds because this adapter only holds GoodsListBean.ListBean items.
                GoodsListBean.ListBean data = (GoodsListBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getProductId());
                JumpHelper.launchActivity(ActivitysInfoActivity.this, GoodsDetailsActivity.class, bundle);
            }
        });

        llSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is started and this screen finishes, so back navigation does
                // not return here.
                JumpHelper.launchActivity(ActivitysInfoActivity.this, SearchGoodsActivity.class, null);
                // The result is set before finish() so the caller receives it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 分类
     */
    private void categoriesPortal() {
        // Each id is added only when its cached object exists, so either may be absent from the
        // request.
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.categoriesPortal).params(httpParams).execute(new ProgressDialogCallBack<List<CategoriesPortalBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<CategoriesPortalBean> beans) {
                // A null or empty result leaves categoriesPortalBeans null, so the next tap
                // requests the list again.
                if (beans == null || beans.size() == 0) {
                    toast("暂无分类数据");
                    return;
                }
                categoriesPortalBeans = beans;
                categoriesPortalAlert();
            }
        });
    }

    /**
     * Null means no category filter, giving an empty theRadio array in the search body.
     */
    private CategoriesPortalBean selectData = null;

    private void categoriesPortalAlert() {
        AlertDialogUtils.alertCategoriesDialog(this, categoriesPortalBeans, new AlertDialogUtils.OnCateDialogClickListener() {
            @Override
            public void onClick(CategoriesPortalBean data) {
                tvClassify.setText(data.getCategoryName());
                // Each new choice reloads from page 1.
                selectData = data;
                queryFirstPage();
            }
        });
    }

    public void queryFirstPage() {
        // Load-more is switched off before page 1 is requested, and the counter is reset so the
        // request asks for page 1.
        mActivitysInfoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // The page counter is advanced before the request is sent, and loadError in onError steps
        // it back, so the next load-more asks for the failed page again.
        currentPage++;
        loadData();
    }

    private void loadData() {
        HttpParams httpParams = new HttpParams();
        // Paging and the organization/purchaser ids go into the query string appended to the URL;
        // the filters go into the JSON body.
        httpParams.put("current", currentPage);
        httpParams.put("pageSize", Constants.pageSize);
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        httpParams.put("keywords", "");

        JsonObject jsonObject = new JsonObject();
        JsonObject searchCondition = new JsonObject();
        JsonArray theRadio = new JsonArray();
        // These empty values are placeholders; addProperty on an existing key replaces it, so the
        // later coupon id and "COUPON" type are what get sent.
        searchCondition.addProperty("preferentialId", "");
        searchCondition.addProperty("preferentialType", "");
        // A level-1 category adds one first_category entry. A level-2 category adds two: its
        // parent id as first_category, then its own id as second_category. Any other level adds
        // none.
        if (selectData != null) {
            if (selectData.getLevel() == 1) {
                JsonObject theRadioData = new JsonObject();
                theRadioData.addProperty("conditionId", selectData.getCategoryId());
                theRadioData.addProperty("dimensionality", "first_category");
                theRadio.add(theRadioData);
            }
            if (selectData.getLevel() == 2) {
                JsonObject theRadioData2 = new JsonObject();
                theRadioData2.addProperty("conditionId", selectData.getParentCategoryId());
                theRadioData2.addProperty("dimensionality", "first_category");
                theRadio.add(theRadioData2);
                JsonObject theRadioData = new JsonObject();
                theRadioData.addProperty("conditionId", selectData.getCategoryId());
                theRadioData.addProperty("dimensionality", "second_category");
                theRadio.add(theRadioData);
            }
        }

        searchCondition.add("theRadio", theRadio);
        // The coupon id comes from the intent extras on every page request, not from a field.
        searchCondition.addProperty("preferentialId", getIntent().getExtras().getString("couponId"));
        searchCondition.addProperty("preferentialType", "COUPON");
        searchCondition.add("markers", new JsonArray());
        searchCondition.add("multipleChoice", new JsonArray());
        searchCondition.add("numericalRange", new JsonArray());
        jsonObject.add("searchCondition", searchCondition);
        // Adding null to a Gson JsonObject stores a JSON null, so sortCondition is present but
        // empty.
        jsonObject.add("sortCondition", null);
        // The loading view is shown as the empty view before each request.
        mActivitysInfoAdapter.setEmptyView(loadingView(recyclerView));
        HttpManager.post(HttpApi.searchProductInfos + "?" + httpParams.toString()).upJson(jsonObject).execute(new SimpleCallBack<GoodsListBean>() {
            @Override
            public void onError(ApiException e) {
                // The error view's retry always restarts from page 1, whatever page failed.
                loadError(ptrFrame, mActivitysInfoAdapter, e, errorView(recyclerView), new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        queryFirstPage();
                    }
                });
            }

            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
                // The returned list goes to the inherited loadMore together with the refresh
                // layout and adapter.
                loadMore(ptrFrame, recyclerView, mActivitysInfoAdapter, goodsListBean.getList());
            }
        });

    }

    /**
     * 优惠券说明
     */
    private void couponsInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The coupon id is substituted for the {couponId} placeholder in the URL template.
        HttpManager.get(HttpApi.couponsInfo.replace("{couponId}", getIntent().getExtras().getString("couponId"))).params(httpParams).execute(new SimpleCallBack<CouponsInfoBean>() {
            @Override
            public void onSuccess(CouponsInfoBean couponsInfoBean) {
                // Only DISCOUNT and REDUCTION types set the text. Any other type leaves the label
                // as the layout defines it; for DISCOUNT, getFonmtData formats the quota.
                if (couponsInfoBean.getCouponType().equals("DISCOUNT")) {
                    tvCouponsInfo.setText("优惠券：满" + DoubleUtils.getStringTwo(String.valueOf(couponsInfoBean.getThreshold())) + "打" + getFonmtData(couponsInfoBean.getQuota()) + "折");
                }
                if (couponsInfoBean.getCouponType().equals("REDUCTION")) {
                    tvCouponsInfo.setText("优惠券：满" + DoubleUtils.getStringTwo(String.valueOf(couponsInfoBean.getThreshold())) + "减" + DoubleUtils.getStringTwo(String.valueOf(couponsInfoBean.getQuota())));
                }
            }

            // Failures are ignored, so the coupon label keeps its layout default.
            @Override
            public void onError(ApiException e) {
            }
        });
    }

    // 如果是.0，去除后面的0
    public String getFonmtData(Double number) {
        // A whole value drops its fraction: 8.0 becomes "8.0", then splitting on the dot gives
        // "8". A value like 8.5 is returned as "8.5".
        if (number % 1 == 0) {
            return String.valueOf(number).split("\\.")[0];
        } else {
            return String.valueOf(number);
        }
    }
}
