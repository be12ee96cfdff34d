/*
 * Shows a page whose layout comes from the server: it reads the "pageId" intent extra, fetches
 * that page, and turns each returned component into a vlayout sub-adapter stacked inside one
 * DelegateAdapter. onCreate finds the views, attaches listeners, registers on EventBus and then
 * runs the first load. Pull-to-refresh, a tap on the error view and a coupon event each call
 * loadData again, which clears and rebuilds every adapter. isInitload separates the first load
 * (full-screen loading and error views) from later ones (toast on failure), and isAdShown stops
 * the popup advert from being shown again on reloads.
 */
package com.zenlevio.hy.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.home.LayoutViewHelper;
import com.zenlevio.hy.home.adapter.BannerAdapter;
import com.zenlevio.hy.home.adapter.BottomModuleAdapter;
import com.zenlevio.hy.home.adapter.CommonPromotionModuleAdapter;
import com.zenlevio.hy.home.adapter.CustomedPromotionModuleAdapter;
import com.zenlevio.hy.home.adapter.GoodsModuleAdapter;
import com.zenlevio.hy.home.adapter.GridsAdapter;
import com.zenlevio.hy.home.adapter.ImagesModuleAdapter;
import com.zenlevio.hy.home.adapter.ModuleTitleAdapter;
import com.zenlevio.hy.home.adapter.TextModuleAdapter;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PagesActivity extends TitleBaseActivity {

    private View inLoadView, inErrorView;
    private VirtualLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private PtrClassicRefreshLayout ptrFrame;
    /**
     * Stays true until the first successful response; while true, loading shows the full-screen
     * spinner and a failure swaps it for the tappable error view.
     */
    private boolean isInitload = true;
    /**
     * Set once an ad-popup dialog has been opened and never reset here, so later refreshes of the
     * same activity skip the advert.
     */
    private boolean isAdShown = false;
    private View inSearch;
    private TextView tvSearchView;

    /**
     * Each field keeps only the adapter of that kind created last; a page with two banners leaves
     * the first one reachable only through delegateAdapter, and every rebuild replaces all of
     * them.
     */
    private BannerAdapter mBannerAdapter;
    private GridsAdapter mGridsAdapter;
    private ModuleTitleAdapter mModuleTitleAdapter;
    private ImagesModuleAdapter mImagesModuleAdapter;
    private GoodsModuleAdapter mGoodsModuleAdapter;
    private TextModuleAdapter mTextModuleAdapter;
    private BottomModuleAdapter mBottomModuleAdapter;
    private CommonPromotionModuleAdapter mCommonPromotionModuleAdapter;
    private CustomedPromotionModuleAdapter mCustomedPromotionModuleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        // initViews must run before initListener because the listeners are attached to views it
        // looks up; registration precedes loadData so a coupon event arriving during the first
        // request still triggers a reload.
        initViews();
        initListener();
        eventBusRegister();
        loadData();
    }

    @Override
    protected void initViews() {
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        inSearch = findViewById(R.id.inSearch);
        tvSearchView = findViewById(R.id.tvSearchView);
        initRecyclerView();
        // The search hint is a separate request, independent of the page load and not repeated on
        // refresh.
        searchHint();
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may only start when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        tvSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code is the one onActivityResult checks, so a search that ends with
                // RESULT_OK also closes this page.
                JumpHelper.launchActivityByCode(PagesActivity.this, SearchGoodsActivity.class, null, Constants.CALLBACK_RESULT);
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置回收复用池大小
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 gets a cap of 10 recycled views; other view types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.requestLayout();
    }

    /**
     * Every caller re-fetches and rebuilds the whole page.
     */
    private void loadData() {
        // Later loads show no spinner because the pull-to-refresh header already signals progress.
        if (isInitload) inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // The URL is built by literal substitution of the "{pageId}" placeholder with the extra's
        // string value.
        HttpManager.get(HttpApi.pageView.replace("{pageId}", getIntent().getExtras().getString("pageId")))
                .execute(new SimpleCallBack<HomeInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The pull header is closed on both outcomes, so a failed refresh does not
                        // leave it spinning; on the first load the call has nothing to close.
                        ptrFrame.refreshComplete();
                        if (isInitload) {
                            inLoadView.setVisibility(View.GONE);
                            inErrorView.setVisibility(View.VISIBLE);
                        } else {
                            // Once content has loaded, a failed reload keeps the old list and only
                            // shows the error message.
                            toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(HomeInfoBean beans) {
                        ptrFrame.refreshComplete();
                        // After the first success the flag never returns to true, so every later
                        // failure takes the toast path.
                        if (isInitload) isInitload = false;
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        setHeaderTitle(beans.getPageName());
                        addDataView(beans.getComponents());
                    }
                });
    }

    private void addDataView(List<HomeInfoBean.ComponentsBean> components) {
        // Clearing first means each reload replaces the list instead of appending a second copy of
        // every module.
        delegateAdapter.clear();
        // Sub-adapters are added in the order components arrive, so the list follows the server's
        // order; a type matching no case adds nothing.
        for (HomeInfoBean.ComponentsBean component : components) {
            switch (component.getComponentType()) {
                case "search":
                    // The search component adds no list item; it only reveals the search bar, and
                    // nothing in this method hides it again.
                    inSearch.setVisibility(View.VISIBLE);
                    break;
                case "swiper":
                    if (component.getComponent() == null) continue;
                    // noPadding true gives a plain full-width LinearLayoutHelper, otherwise the
                    // side-margin helper; switchTime is passed straight to the banner.
                    mBannerAdapter = new BannerAdapter(this,
                            component.getComponent().getNoPadding() ? new LinearLayoutHelper() : LayoutViewHelper.getMarginLeftOrRight(),
                            component.getComponent().getSwitchTime());
                    delegateAdapter.addAdapter(mBannerAdapter);
                    if (component.getComponent() != null)
                        mBannerAdapter.notifyBannerDataSetChanged(component.getComponentType(), component.getComponent().getImageLinkList());
                    break;
                case "module-title":
                    mModuleTitleAdapter = new ModuleTitleAdapter(this, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mModuleTitleAdapter);
                    if (component.getComponent() != null) mModuleTitleAdapter.notifyData(component.getComponent());
                    break;
                case "images-module":
                    mImagesModuleAdapter = new ImagesModuleAdapter(this, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mImagesModuleAdapter);
                    if (component.getComponent() != null) mImagesModuleAdapter.notifyData(component.getComponent());
                    break;
                case "grids":
                    if (component.getComponent() == null) continue;
                    // The component's column value picks the grid helper, so the same grids type
                    // can lay out in any column count the server sends.
                    mGridsAdapter = new GridsAdapter(this, component.getComponent().getShowName(),
                            LayoutViewHelper.getGridLayoutHelper(component.getComponent().getColumn()));
                    delegateAdapter.addAdapter(mGridsAdapter);
                    if (component.getComponent() != null)
                        mGridsAdapter.notifyDataGridsSetChanged(component.getComponentType(), component.getComponent().getGridList());
                    break;
                case "goods-module":
                    // Goods modules without a component, a grid count or a grid list are skipped.
                    if (component.getComponent() == null || component.getComponent().getGridsNum() == null
                            || component.getComponent().getGridsContentList() == null) continue;
                    mGoodsModuleAdapter = new GoodsModuleAdapter(this, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mGoodsModuleAdapter);
                    mGoodsModuleAdapter.notifyData(component.getComponent());
                    break;
                case "ad-popup":
                    // Because isAdShown outlives reloads, a page refreshed three times opens the
                    // advert dialog once.
                    if (isAdShown) continue;
                    if (component.getComponent() != null) {
                        getAdvert(component.getComponent());
                        isAdShown = true;
                    }
                    break;
                case "text-module":
                    mTextModuleAdapter = new TextModuleAdapter(this, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mTextModuleAdapter);
                    // Unlike the other modules, text modules are filled from the component's raw
                    // JSON object rather than the parsed component.
                    if (component.getComponentJsonObject() != null) mTextModuleAdapter.notifyData(component.getComponentJsonObject());
                    break;
                case "common-promotion":
                    // A missing component skips only this entry.
                    if (component.getComponent() == null) continue;
                    // Promotion adapters receive the whole component entry in the constructor
                    // instead of being filled through notifyData afterwards.
                    mCommonPromotionModuleAdapter = new CommonPromotionModuleAdapter(this, component, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mCommonPromotionModuleAdapter);
                    break;
                case "customed-promotion":
                    if (component.getComponent() == null) continue;
                    mCustomedPromotionModuleAdapter = new CustomedPromotionModuleAdapter(this, component, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mCustomedPromotionModuleAdapter);
                    break;
            }
        }
        // The bottom adapter is appended after the loop on every rebuild, so it is always the last
        // item, even when no component produced an adapter.
        mBottomModuleAdapter = new BottomModuleAdapter(this, new LinearLayoutHelper());
        delegateAdapter.addAdapter(mBottomModuleAdapter);
    }

    private void searchHint() {
        HttpManager.get(HttpApi.searchHint)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // A null result leaves the layout's default hint; errors are ignored for
                        // the same reason.
                        if (beans == null) return;
                        tvSearchView.setText(beans.toString());
                    }
                });
    }

    private void getAdvert(HomeInfoBean.ComponentBean component) {
        // Only the component's image link list is handed to the dialog helper.
        AlertDialogUtils.alertAdvertDialog(this, component.getImageLinkList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CALLBACK_RESULT) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * 注册EventBus
     */
    public void eventBusRegister() {
        // The check keeps a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消注册EventBus
     */
    public void eventBusUnregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        MessageEvent event = (MessageEvent) object;
        // Only events tagged GET_COUPON reload the page, so a claimed coupon is reflected in the
        // rebuilt modules.
        if (event.getTag().equals(Constants.GET_COUPON)) {//领券
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        eventBusUnregister();
    }
}
