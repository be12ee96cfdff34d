/*
 * Shows a paged product list whose search is rebuilt from fragment state on each reload: sort
 * dimension and order, selected category, filter-dialog results, search keyword and an optional
 * promotion. User actions such as the sort buttons, the popup sort menu, the filter dialog,
 * category tabs and left list, search events and reset update those fields and then call
 * queryFirstPage. queryFirstPage resets the page counter kept on the host activity before loadData
 * posts the search; pull-to-refresh does the same, and load-more calls queryNextPage. Categories
 * are fetched at start, and their arrival builds the tabs, the left second-level list and the sort
 * popup, and fetches manufacturer filter options. A promotion, passed in from MainActivity or by
 * an event, adds its id and type to each search and drives a countdown banner.
 */
package com.zenlevio.hy.goods;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.MainActivity;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zenlevio.hy.librarybundle.TitleBaseFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;
import com.zenlevio.hy.librarybundle.bean.ComprehensiveBean;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.bean.ManufacturerBean;
import com.zenlevio.hy.librarybundle.bean.PromotionEndBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsFragment extends TitleBaseFragment {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private TextView comprehensive, sales, tvScreen, tvSearchData, tvClassify;
    private LinearLayout price, llSearchView;
    private ImageView priceUp, priceDown;
    private TabLayout tabLayout;
    private RecyclerView leftRecyclerView;

    private GoodsAdapter mGoodsAdapter;
    /**
     * Sort dimension sent in sortCondition. The empty string means no sort, and loadData then
     * sends sortCondition as JSON null instead of an object.
     */
    private String dimensionality = "";
    /**
     * Dimension name for the single category condition in searchTermConditions. It follows the
     * level of the last chosen category: level 1 gives first_category and level 2 gives
     * second_category.
     */
    private String dimensionalityItem = "first_category";
    /**
     * Sort direction, DESC or ASC or whatever a popup item supplies. It is only sent when
     * dimensionality is non-empty.
     */
    private String order = "";
    /**
     * Direction for the next price-button click, flipped after each click. True sends DESC and
     * lights priceUp; false sends ASC and lights priceDown.
     */
    private boolean isUp = true;
    /**
     * Category that limits the search. Null, or a bean with an empty category id, adds no category
     * condition. initTab sets it to the first level-1 bean.
     */
    private CategoriesPortalBean selectData = null;

    //促销活动   特惠
    private LinearLayout llActivitysView;
    private TextView schemeDissView;
    /**
     * Promotion id and type go into every searchCondition, as empty strings when no promotion
     * applies. getPromotionEndTime also sends them.
     */
    private String preferentialId = "";
    private String preferentialType = "";

    /**
     * These lists are static, so they outlive this fragment instance and are shared by all
     * instances; initTab clears and refills both whenever categories arrive. mFirstCategories
     * holds level-1 beans in tab order, and mSecondCategories backs the left list.
     */
    public static List<CategoriesPortalBean> mFirstCategories = new ArrayList<>();
    public static List<CategoriesPortalBean> mSecondCategories = new ArrayList<>();

    private PopupWindow mPopupWindow = null;
    private TextView tvSynthesizeView, tvScreenView;
    private ComprehensiveAdapter mComprehensiveAdapter;
    private LeftCategoriesAdapter mLeftCategoriesAdapter;

    /**
     * Manufacturer filter options. The field is null until searchTermConditions first succeeds,
     * and both filter buttons do nothing while it is null.
     */
    private List<ManufacturerBean> manufacturerBeans;//获取筛选项
    /**
     * Last choices returned by the filter dialog. Null means none were chosen, and loadData then
     * sends empty arrays. They persist through sort and category changes; clearSelect(true) with
     * tabs present nulls them.
     */
    private List<String> markersResult;
    private JsonArray numericalRangeResult;
    private JsonArray multipleChoiceResult;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initViews(View root) {
        showBackView(false);
        setHeaderTitle("商品大厅");

        ptrFrame = root.findViewById(R.id.ptrFrame);
        recyclerView = root.findViewById(R.id.recyclerView);
        comprehensive = root.findViewById(R.id.comprehensive);
        sales = root.findViewById(R.id.sales);
        price = root.findViewById(R.id.price);
        priceUp = root.findViewById(R.id.priceUp);
        priceDown = root.findViewById(R.id.priceDown);
        tvScreen = root.findViewById(R.id.tvScreen);
        tvSearchData = root.findViewById(R.id.tvSearchData);
        llSearchView = root.findViewById(R.id.llSearchView);
        tvClassify = root.findViewById(R.id.tvClassify);
        //隐藏分类入口
        tvClassify.setVisibility(View.GONE);


        schemeName = root.findViewById(R.id.schemeName);
        tvDay = root.findViewById(R.id.tvDay);
        tvHour = root.findViewById(R.id.tvHour);
        tvMinute = root.findViewById(R.id.tvMinute);
        tvSecond = root.findViewById(R.id.tvSecond);
        llActivitysView = root.findViewById(R.id.llActivitysView);
        schemeDissView = root.findViewById(R.id.schemeDissView);
        tabLayout = root.findViewById(R.id.tabLayout);
        leftRecyclerView = root.findViewById(R.id.leftRecyclerView);
        tvSynthesizeView = root.findViewById(R.id.tvSynthesizeView);
        tvScreenView = root.findViewById(R.id.tvScreenView);

        mGoodsAdapter = new GoodsAdapter();
        recyclerView.setAdapter(mGoodsAdapter);
        mLeftCategoriesAdapter = new LeftCategoriesAdapter();
        leftRecyclerView.setAdapter(mLeftCategoriesAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //主页搜索
        if (!TextUtils.isEmpty(MyApplication.getKeyWord())) {
            // The home screen's keyword is copied into tvSearchData, which loadData reads as the
            // keywords parameter, so the first query is already filtered by it.
            tvSearchData.setText(MyApplication.getKeyWord());
        }

        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime.
        eventBusRegister();
        //第一次进来商品大厅初始化数据
        if (((MainActivity) mActivity).preferential != null) {
            //特惠基本信息 首页优惠
            JsonObject preferential = ((MainActivity) mActivity).preferential;
            // The JsonObject must hold preferentialId and preferentialType as strings; if a key is
            // missing, get returns null and getAsString throws.
            preferentialId = preferential.get("preferentialId").getAsString();
            //特惠类型共两大类    THRESHOLD_DISCOUNTS 满减   THRESHOLD_GIFTS 赠品
            preferentialType = preferential.get("preferentialType").getAsString();
            // Runs only when a promotion is present. With none, no timer starts and
            // llActivitysView keeps whatever visibility the layout gives it.
            getPromotionEndTime();
        }

        // Both requests start together. initTab later sets selectData but only refetches
        // manufacturer options, so this first page does not wait for the category.
        categoriesPortal();
        queryFirstPage();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the superclass behavior runs; showing the fragment again does not reload the list.
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void initListener(View root) {
        //下拉刷新
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads from page 1 with the current sort, filter and category
                // state.
                queryFirstPage();
            }
        });
        //上拉加载
        mGoodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The adapter's load-more module fires this at the list end. queryFirstPage turns
                // load-more off before each first-page request.
                queryNextPage();
            }
        });
        //列表点击
        mGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked row's productId is the only value handed to the details screen.
                GoodsListBean.ListBean item = (GoodsListBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("productId", item.getProductId());
                JumpHelper.launchActivity(mActivity, GoodsDetailsActivity.class, bundle);
            }
        });
        comprehensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearSelect(false) only clears the highlight of the sort buttons and price
                // arrows; the new dimensionality and order are set right after.
                clearSelect(false);
                comprehensive.setSelected(true);
                dimensionality = "COMPREHENSIVE_RANKING";
                order = "DESC";
                queryFirstPage();
            }
        });
        sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelect(false);
                sales.setSelected(true);
                dimensionality = "SALES_VOLUME";
                order = "DESC";
                queryFirstPage();
            }
        });
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelect(false);
                price.setSelected(true);
                dimensionality = "PRICE";
                // Worked example: isUp starts true, so the first click sends PRICE DESC with
                // priceUp lit and sets isUp to false. The second click sends PRICE ASC with
                // priceDown lit, and the third sends DESC again. The flag keeps its value while
                // other sorts are used.
                order = isUp ? "DESC" : "ASC";
                priceUp.setSelected(isUp);
                priceDown.setSelected(!isUp);
                isUp = !isUp;
                queryFirstPage();
            }
        });
        //重置
        root.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a keyword present, the search screen opens and the reset below still runs,
                // which clears the keyword.
                if (!TextUtils.isEmpty(MyApplication.getKeyWord())) {//有搜索关键字时返回
                    JumpHelper.launchActivity(mActivity, SearchGoodsActivity.class, null);
                }
                // The full reset happens only once tabs exist; before that, this only clears the
                // sort highlights.
                clearSelect(true);
            }
        });
        //筛选
        tvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the manufacturer options, so the tap is ignored until
                // searchTermConditions succeeds.
                if (manufacturerBeans == null) {
                    return;
                }
                AlertDialogUtils.alertScreenDialog(mActivity, manufacturerBeans, new AlertDialogUtils.OnScreenDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, List<String> markers, JsonArray numericalRange, JsonArray multipleChoice) {
                        // The dialog results replace any earlier ones, tvScreen is lit to show
                        // that a filter is active, and the list restarts from page 1.
                        markersResult = markers;
                        numericalRangeResult = numericalRange;
                        multipleChoiceResult = multipleChoice;
                        tvScreen.setSelected(true);
                        queryFirstPage();
                    }
                });
            }
        });

        // A second entry to the same filter dialog with the same handling; it lights tvScreen
        // rather than itself.
        tvScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manufacturerBeans == null) {
                    return;
                }
                AlertDialogUtils.alertScreenDialog(mActivity, manufacturerBeans, new AlertDialogUtils.OnScreenDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, List<String> markers, JsonArray numericalRange, JsonArray multipleChoice) {
                        markersResult = markers;
                        numericalRangeResult = numericalRange;
                        multipleChoiceResult = multipleChoice;
                        tvScreen.setSelected(true);
                        queryFirstPage();
                    }
                });
            }
        });

        tvSynthesizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after categories arrive non-empty and openWindow runs,
                // so the sort menu cannot open before that.
                if (mComprehensiveAdapter == null) {
                    return;
                }
                tvSynthesizeView.setSelected(true);
                mComprehensiveAdapter.setTitle(tvSynthesizeView.getText().toString());
                // Opens as a height-adjusted drop-down below the button. tvSynthesizeView stays
                // selected until the popup's dismiss listener clears it.
                showAsDropDown(mPopupWindow, v, 0, 0);
            }
        });

        //去搜索
        llSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.launchActivity(mActivity, SearchGoodsActivity.class, null);
            }
        });
        tvClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoriesPortalBeans is only set on a non-empty answer, so a failed or empty
                // earlier request leads to a new fetch here; otherwise the dialog opens.
                if (categoriesPortalBeans == null) {
                    categoriesPortal();
                } else {
                    categoriesPortalAlert();
                }
            }
        });
        mLeftCategoriesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Highlights the tapped row. The chosen bean's level picks the dimension name that
                // searchTermConditions uses.
                mLeftCategoriesAdapter.setPosition(position);
                CategoriesPortalBean item = (CategoriesPortalBean) adapter.getItem(position);
                if (item.getLevel() == 1) {
                    dimensionalityItem = "first_category";
                }
                if (item.getLevel() == 2) {
                    dimensionalityItem = "second_category";
                }
                selectData = item;
                // Both the list and the manufacturer options reload for the new category, while
                // earlier filter results stay in effect.
                queryFirstPage();
                searchTermConditions();
            }
        });
    }

    /**
     * 清除选中
     */
    public void clearSelect(boolean isAll) {
        //处理tabLayout
        if (isAll && tabLayout.getTabCount() > 0) {
            // The full reset runs only when isAll is true and tabs exist. It clears sort
            // highlights, filter results, the keyword in this view and in MyApplication, the
            // category, the promotion (also on MainActivity) and the sort dimension. It then hides
            // the banner, stops the countdown and reloads page 1. The order field and isUp keep
            // their values. Tabs only exist after openWindow has run, so mComprehensiveAdapter is
            // non-null here.
            comprehensive.setSelected(false);
            sales.setSelected(false);
            price.setSelected(false);
            priceUp.setSelected(false);
            priceDown.setSelected(false);
            tvScreen.setSelected(false);
            markersResult = null;
            numericalRangeResult = null;
            multipleChoiceResult = null;
            tvSearchData.setText("");
            MyApplication.setKeyWord("");
            tvClassify.setText("分类");
            selectData = null;
            ((MainActivity) mActivity).preferential = null;
            preferentialId = "";
            preferentialType = "";
            // If another tab was active, selecting tab 0 fires onTabSelected. That sets selectData
            // to the first tab's bean and queries on its own before the query below. If tab 0 was
            // already selected, selectData stays null.
            tabLayout.getTabAt(0).select();
            dimensionality = "";
            tvSynthesizeView.setText("综合排序");
            mComprehensiveAdapter.setTitle(tvSynthesizeView.getText().toString());
            llActivitysView.setVisibility(View.GONE);
            // The timer is nulled as well as cancelled, so a later startTime builds one for the
            // new end time.
            if (time != null) {
                time.cancel();
                time = null;
            }
            queryFirstPage();
        } else {
            // With isAll false, or with no tabs yet, only the sort highlights are cleared;
            // filters, keyword, category and promotion stay.
            comprehensive.setSelected(false);
            sales.setSelected(false);
            price.setSelected(false);
            priceUp.setSelected(false);
            priceDown.setSelected(false);
        }
    }

    /**
     * 查询首页
     */
    public void queryFirstPage() {
        // Load-more is disabled while page 1 loads, so a scroll to the end cannot request page 2
        // before the list is replaced.
        mGoodsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // The page counter is a field of the host activity, not of this fragment.
        mActivity.currentPage = 1;
        loadData();
    }

    /**
     * 查询下一页
     */
    public void queryNextPage() {
        // The counter advances before the request; loadError steps it back if the request fails.
        mActivity.currentPage++;
        loadData();
    }

    /**
     * 请求接口加载数据
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        // Paging, organization, purchaser and keyword travel in the query string; everything else
        // goes in the JSON body.
        params.put("current", mActivity.currentPage);
        params.put("pageSize", Constants.pageSize);
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The keyword is read from the text view, so whatever it shows is what gets searched,
        // including an empty string after a reset.
        params.put("keywords", tvSearchData.getText().toString());

        JsonObject body = new JsonObject();
        JsonObject searchCondition = new JsonObject();
        JsonArray theRadio = new JsonArray();
        //筛选 标签的选中
        if (markersResult != null) {
            JsonArray markersRes = new JsonArray();
            for (String marker : markersResult) {
                markersRes.add(marker);
            }
            searchCondition.add("markers", markersRes);
        } else {
            searchCondition.add("markers", new JsonArray());
        }
        if (multipleChoiceResult != null) {
            searchCondition.add("multipleChoice", multipleChoiceResult);
        } else {
            searchCondition.add("multipleChoice", new JsonArray());
        }
        if (numericalRangeResult != null) {
            searchCondition.add("numericalRange", numericalRangeResult);
        } else {
            searchCondition.add("numericalRange", new JsonArray());
        }
        searchCondition.addProperty("preferentialId", preferentialId);
        searchCondition.addProperty("preferentialType", preferentialType);
        //选中分类的查询条件
        if (selectData != null && !TextUtils.isEmpty(selectData.getCategoryId())) {
            if (selectData.getLevel() == 1) {
                JsonObject condition = new JsonObject();
                condition.addProperty("conditionId", selectData.getCategoryId());
                condition.addProperty("dimensionality", "first_category");
                theRadio.add(condition);
            }
            if (selectData.getLevel() == 2) {
                JsonObject parentCondition = new JsonObject();
                parentCondition.addProperty("conditionId", selectData.getParentCategoryId());
                parentCondition.addProperty("dimensionality", "first_category");
                theRadio.add(parentCondition);
                JsonObject childCondition = new JsonObject();
                childCondition.addProperty("conditionId", selectData.getCategoryId());
                childCondition.addProperty("dimensionality", "second_category");
                theRadio.add(childCondition);
            }
        }
        searchCondition.add("theRadio", theRadio);
        body.add("searchCondition", searchCondition);
        JsonObject sortCondition = new JsonObject();//排序条件
        if (!TextUtils.isEmpty(dimensionality)) {
            sortCondition.addProperty("dimensionality", dimensionality);
            sortCondition.addProperty("order", order);

        }
        // With no dimensionality, Gson's JsonObject.add stores JSON null, so the key is present
        // with a null value rather than absent.
        body.add("sortCondition", TextUtils.isEmpty(dimensionality) ? null : sortCondition);
        // The loading view serves as the list's empty view until the request answers.
        mGoodsAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.searchProductInfos + "?" + params.toString()).upJson(body).execute(new SimpleCallBack<GoodsListBean>() {
            @Override
            public void onError(ApiException e) {
                mActivity.loadError(ptrFrame, mGoodsAdapter, e, mActivity.errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The error view's retry action reloads from page 1.
                        queryFirstPage();
                    }
                });
            }

            @Override
            public void onSuccess(GoodsListBean response) {
                mActivity.loadMore(ptrFrame, recyclerView, mGoodsAdapter, response.getList());
            }
        });
    }

    /**
     * Loads manufacturer filter options for the current category into manufacturerBeans, with the
     * dimension fixed to manufacturer and at most 2000 entries requested. Unlike loadData, a
     * level-2 category sends only its own id, named by dimensionalityItem, without the parent.
     */
    private void searchTermConditions() {
        HttpParams params = new HttpParams();
        //这里写死manufacturer  按生产厂家筛选
        params.put("dimensionality", "manufacturer");
        params.put("limit", "2000");
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        JsonObject body = new JsonObject();
        JsonObject searchCondition = new JsonObject();
        searchCondition.add("multipleChoice", new JsonArray());
        JsonArray theRadio = new JsonArray();
        JsonObject condition = new JsonObject();
        // With no category id, theRadio still gets one condition object, but it is empty.
        if (selectData != null && !TextUtils.isEmpty(selectData.getCategoryId())) {
            condition.addProperty("conditionId", selectData.getCategoryId());
            condition.addProperty("dimensionality", dimensionalityItem);
        }
        theRadio.add(condition);
        searchCondition.add("theRadio", theRadio);
        body.add("searchCondition", searchCondition);
        HttpManager.post(HttpApi.searchTermConditions + "?" + params.toString()).upJson(body.toString()).execute(new SimpleCallBack<List<ManufacturerBean>>() {
            // Failures are ignored, so manufacturerBeans keeps its previous options or stays null.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(List<ManufacturerBean> bean) {
                manufacturerBeans = bean;
            }
        });
    }

    /* 查询门户分类 */
    private List<CategoriesPortalBean> categoriesPortalBeans;

    /**
     * Fetches categories for the organization and purchaser while the activity's progress dialog
     * shows. A non-empty answer builds the sort popup and the tabs.
     */
    private void categoriesPortal() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.categoriesPortal).params(params).execute(new ProgressDialogCallBack<List<CategoriesPortalBean>>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<CategoriesPortalBean> bean) {
                if (bean == null || bean.size() == 0) {
                    // An empty answer hides the tabs and leaves categoriesPortalBeans unset, so a
                    // tvClassify tap fetches again.
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    leftRecyclerView.setVisibility(View.VISIBLE);
                    // openWindow runs before initTab, so clearSelect(true) has an adapter to use
                    // once tabs exist.
                    openWindow();
                    categoriesPortalBeans = bean;
                    initTab(bean);
                }
            }
        });
    }

    private void categoriesPortalAlert() {
        AlertDialogUtils.alertCategoriesDialog(mActivity, categoriesPortalBeans, new AlertDialogUtils.OnCateDialogClickListener() {
            @Override
            public void onClick(CategoriesPortalBean bean) {
                // A category chosen in the dialog shows its name on tvClassify and otherwise gets
                // the same handling as a left-list tap.
                tvClassify.setText(bean.getCategoryName());
                if (bean.getLevel() == 1) {
                    dimensionalityItem = "first_category";
                }
                if (bean.getLevel() == 2) {
                    dimensionalityItem = "second_category";
                }
                selectData = bean;
                queryFirstPage();
                searchTermConditions();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view goes away; registration happens in initViews.
        eventBusUnregister();
    }

    public void eventBusRegister() {
        // EventBus rejects registering the same subscriber twice, and initViews can run again for
        // a new view, so the isRegistered check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void eventBusUnregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        // Subscribing to Object delivers every event posted on the default bus here, on the main
        // thread. Each one must be a MessageEvent or the cast throws.
        MessageEvent message = (MessageEvent) object;
        if (message.getTag().equals(Constants.LOGIN_SUCCESS)) {
            // Login and logout both reload page 1, and loadData reads the organization and
            // purchaser from CacheUtils afresh.
            queryFirstPage();
        } else if (message.getTag().equals(Constants.LOGIN_OUT)) {
            queryFirstPage();
        } else if (message.getTag().equals(Constants.SEARCH_SUCCESS)) {
            // The search text arrives as the event's message and is shown in tvSearchData, which
            // loadData reads as the keyword.
            tvSearchData.setText(message.getMessage().toString());
            queryFirstPage();
        } else if (message.getTag().equals(Constants.COLLECT_ORDERS_GOODS)) {  //特惠购物车
            JsonObject preferential = (JsonObject) message.getMessage();
            preferentialId = preferential.get("preferentialId").getAsString();
            preferentialType = preferential.get("preferentialType").getAsString();
            // The old timer is dropped before getPromotionEndTime, so startTime builds a new one
            // for the new promotion's end time.
            if (time != null) {
                time.cancel();
                time = null;
            }
            queryFirstPage();
            getPromotionEndTime();
        }
    }

    private TextView schemeName, tvDay, tvHour, tvMinute, tvSecond;

    /**
     * 特惠结束时间
     */
    private void getPromotionEndTime() {
        // Asks for the end time of the promotion named by preferentialType and preferentialId,
        // then shows the banner and starts the countdown.
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("promotionType", preferentialType);
        params.put("schemeId", preferentialId);

        HttpManager.get(HttpApi.getPromotionEndTime).params(params).execute(new SimpleCallBack<PromotionEndBean>() {
            @Override
            public void onError(ApiException e) {
                // A failed lookup hides the banner, but the promotion id and type still filter the
                // search.
                llActivitysView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(PromotionEndBean bean) {
                llActivitysView.setVisibility(View.VISIBLE);
                // Only the two handled types set the name; any other type leaves schemeName as it
                // was.
                if (preferentialType.equals("THRESHOLD_DISCOUNTS")) {
                    schemeName.setText("满减：" + bean.getSchemeName());
                }
                if (preferentialType.equals("THRESHOLD_GIFTS")) {
                    schemeName.setText("满赠：" + bean.getSchemeName());
                }
                // Worked example: an end time 90,000 ms after the device clock gives 90,000 ms, so
                // the banner counts down 90 seconds. A past end time gives a negative value, and
                // CountDownTimer then calls onFinish at once, which shows schemeDissView.
                Long remainingTime = new Date(bean.getEndTime()).getTime() - new Date().getTime();
                startTime(remainingTime);
            }
        });
    }

    public void startTime(Long remainingTime) {
        // An existing timer is restarted with the duration it was built with. The remainingTime
        // argument only takes effect when no timer exists yet, so a caller needing a new end time
        // must cancel and null the timer first.
        if (this.time == null) {
            schemeDissView.setVisibility(View.GONE);
            // The timer ticks every 1000 ms.
            this.time = new TimeCount(remainingTime, 1000);
        }
        this.time.start();
    }

    /**
     * Null when no countdown exists; it is cleared wherever a new end time or a reset must replace
     * it.
     */
    private TimeCount time;

    /**
     * A non-static inner class, so each tick writes straight into this fragment's countdown views.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The helper splits the remaining milliseconds into the day, hour, minute and second
            // views.
            DateFormatUtils.getActivitysTime(millisUntilFinished, tvDay, tvHour, tvMinute, tvSecond);
        }

        @Override
        public void onFinish() {
            // schemeDissView appears when the countdown ends; startTime hides it again only when
            // it builds a new timer.
            schemeDissView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks after the fragment is destroyed; onDestroyView does not
        // cancel the timer.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Rebuilds both static category lists, the tabs and the left list from one answer, then loads
     * manufacturer options for the default selection. Example: beans [X (level 1), Y (level 2,
     * parent X)] becomes [全部, X, Y]. The tabs show 全部 and X, and the left list holds 全部 then Y.
     */
    public void initTab(List<CategoriesPortalBean> beans) {
        mFirstCategories.clear();
        mSecondCategories.clear();
        CategoriesPortalBean placeholder = new CategoriesPortalBean("全部", 1);
        // This inserts the level-1 "全部" placeholder at index 0 of the list passed in. That list is
        // the same one categoriesPortal stores in categoriesPortalBeans, so the category dialog
        // sees the placeholder too. The first tab is therefore "全部", and so is the default selectData.
        beans.add(0, placeholder);
        for (CategoriesPortalBean data : beans) {
            if (data.getLevel() == 1) {
                mFirstCategories.add(data);
            }
        }
        // Selected and unselected tab text share one color.
        tabLayout.setTabTextColors(Color.parseColor("#898989"), Color.parseColor("#898989"));
        if (mFirstCategories.size() > 0) {
            // The first level-1 bean becomes selectData and heads the left list.
            selectData = mFirstCategories.get(0);
            CategoriesPortalBean item = mFirstCategories.get(0);
            item.setCategoryName("全部");
            mSecondCategories.add(item);
        }
        // Tabs are rebuilt in mFirstCategories order, keeping tab position and list index aligned.
        tabLayout.removeAllTabs();
        for (int i = 0; i < mFirstCategories.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mFirstCategories.get(i).getCategoryName()));
        }
        for (CategoriesPortalBean data : beans) {
            if (data.getLevel() == 2) {
                mSecondCategories.add(data);
            }
        }
        // selectData is set above without reloading the list; only the manufacturer options are
        // refetched here.
        searchTermConditions();
        mLeftCategoriesAdapter.setList(mSecondCategories);
        // setOnTabSelectedListener replaces any listener set by an earlier call, so only the
        // latest beans list is searched for children.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tabs were built from mFirstCategories, so the tab position indexes it.
                CategoriesPortalBean bean = mFirstCategories.get(tab.getPosition());
                mSecondCategories.clear();
                // This renames the shared bean itself, so the same object in beans and
                // mFirstCategories keeps the name "全部" afterwards. It heads mSecondCategories as
                // the "whole category" row.
                bean.setCategoryName("全部");
                mSecondCategories.add(bean);
                for (CategoriesPortalBean data : beans) {
                    // Example: for a bean with id "A", the left list becomes the renamed bean
                    // followed by every level-2 bean whose parentCategoryId is "A". A bean with an
                    // empty id lists every level-2 bean.
                    if (TextUtils.isEmpty(bean.getCategoryId())) { //点击的是全部的时候把所以二级菜单都显示出来
                        if (data.getLevel() == 2) {
                            mSecondCategories.add(data);
                        }
                    } else { //点击的是一级菜单的时候，把对应的二级菜单显示出来
                        if (bean.getCategoryId().equals(data.getParentCategoryId()) && data.getLevel() == 2) {
                            mSecondCategories.add(data);
                        }
                    }
                }
                mLeftCategoriesAdapter.setList(mSecondCategories);
                // Tab beans come from mFirstCategories, so they are level 1 here and this sets
                // first_category.
                if (bean.getLevel() == 1) {
                    dimensionalityItem = "first_category";
                }
                if (bean.getLevel() == 2) {
                    dimensionalityItem = "second_category";
                }
                selectData = bean;
                // The left list's highlight returns to its first row, which is the tab bean and
                // also selectData.
                mLeftCategoriesAdapter.setPosition(0);
                queryFirstPage();
                searchTermConditions();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds the sort popup. Each menu item supplies the dimensionality and order that loadData
     * sends, and a tap on the backdrop dismisses the popup.
     */
    private void openWindow() {
        View mMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_main, null);
        RecyclerView zongRecyclerView = mMenuView.findViewById(R.id.zongRecyclerView);
        mComprehensiveAdapter = new ComprehensiveAdapter();
        zongRecyclerView.setAdapter(mComprehensiveAdapter);
        mComprehensiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ComprehensiveBean item = (ComprehensiveBean) adapter.getItem(position);
                tvSynthesizeView.setText(item.getTitle());
                mPopupWindow.dismiss();
                // The item's tag and order replace the sort fields directly; the sort button
                // highlights are left as they were.
                dimensionality = item.getTag();
                order = item.getOrder();
                queryFirstPage();

            }
        });
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The PopupWindow is created only on the first call. It fills the parent, is focusable and
        // closes on an outside touch.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the selection here covers every way the popup can close.
                    tvSynthesizeView.setSelected(false);
                }
            });
        }
    }

    public void showAsDropDown(final PopupWindow pw, final View anchor, final int xoff,
                               final int yoff) {
        // On API 24 and above, the height is set to the space below the anchor. Example:
        // heightPixels 2000 and an anchor bottom of 600 give 1400, so the popup fills the screen
        // below the button instead of taking its full MATCH_PARENT height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            // Older versions show the popup with the height given when it was created.
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
