/*
 * Home tab screen that fetches the organizations tied to the user (or the public list when not
 * logged in) and stores them and the default one through CacheUtils. It then requests the home
 * page for that default and turns its component list into vlayout sub-adapters stacked in one
 * DelegateAdapter. Pull-to-refresh, the organization error retry, login, logout and token refresh
 * all re-enter this chain at userAssociationOrganization. Picking another organization, a coupon
 * event or an error retry once organizations are loaded re-enter at loadData instead. isInitload
 * decides whether failures show the full-screen loading/error views or only a toast. The listeners
 * and network callbacks use the views that initViews looks up, so it has to run first.
 */
package com.zenlevio.hy.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.home.adapter.BannerAdapter;
import com.zenlevio.hy.home.adapter.BottomModuleAdapter;
import com.zenlevio.hy.home.adapter.CommonPromotionModuleAdapter;
import com.zenlevio.hy.home.adapter.CustomedPromotionModuleAdapter;
import com.zenlevio.hy.home.adapter.GoodsModuleAdapter;
import com.zenlevio.hy.home.adapter.GridsAdapter;
import com.zenlevio.hy.home.adapter.ImagesModuleAdapter;
import com.zenlevio.hy.home.adapter.ModuleTitleAdapter;
import com.zenlevio.hy.home.adapter.TextModuleAdapter;
import com.zenlevio.hy.librarybundle.TitleBaseFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.GlobalConfigBean;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.OrganizationBean;
import com.zenlevio.hy.librarybundle.bean.TokenBean;
import com.zenlevio.hy.librarybundle.bean.WebsiteInfoBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends TitleBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * 数据加载的view
     */
    private View inLoadView;
    /**
     * 错误的view
     */
    private View inErrorView;

    private PtrClassicRefreshLayout ptrFrame;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;

    private LinearLayout llHeaderViewTop;
    private LinearLayout llHeaderViews;

    private TextView tvOrganization;

    private GridsAdapter mGridsAdapter;  //宫格
    private BannerAdapter mBannerAdapter;  //banner
    private CommonPromotionModuleAdapter mCommonPromotionModuleAdapter;    //普通营销组件
    private CustomedPromotionModuleAdapter mCustomedPromotionModuleAdapter;  // 图文营销组件   一排两图（左）
    private GoodsModuleAdapter mGoodsModuleAdapter;  //商品组件
    private ImagesModuleAdapter mImagesModuleAdapter;  //多个图片  一排两图
    private TextModuleAdapter mTextModuleAdapter; //文本组件
    private ModuleTitleAdapter mModuleTitleAdapter;    //标题组件
    private BottomModuleAdapter mBottomModuleAdapter;    //底部组件

    /**
     * True until the first successful home page load. While it is true, loading and failure use
     * the full-screen inLoadView and inErrorView; afterwards a failure only toasts. Switching
     * organization sets it back to true.
     */
    private boolean isInitload = true;

    /**
     * 0 until the organization request succeeds and again after it fails, 1 after a success. The
     * error view click reads it to choose between retrying from the organization request and
     * retrying only the home page.
     */
    private int organizationLoaded = 0;
    /**
     * 是否弹出了广告
     */
    private boolean isAdShown = false;

    /**
     * 刷新token
     */
    private boolean isRefreshLogin = true;


    /**
     * 搜索提示
     */
    private TextView tvSearchView;


    @Override
    protected void initViews(final View parentView) {
        showTitleHeaderBar(false);
        llHeaderViews = parentView.findViewById(R.id.llHeaderViews);
        llHeaderViewTop = parentView.findViewById(R.id.llHeaderViewTop);
         // Top padding equal to the status bar height keeps the header content below the status
         // bar, since the title header bar is hidden.
         llHeaderViewTop.setPadding(0, ImmersionBar.getStatusBarHeight(mActivity), 0, 0);
        inLoadView = parentView.findViewById(R.id.inLoadView);
        inErrorView = parentView.findViewById(R.id.inErrorView);
        ptrFrame = parentView.findViewById(R.id.ptrFrame);
        recyclerView = parentView.findViewById(R.id.recyclerView);
        tvOrganization = parentView.findViewById(R.id.tvOrganization);
        //头部搜索框
        inSearch = parentView.findViewById(R.id.inSearch);
        tvSearchView = parentView.findViewById(R.id.tvSearchView);


        // The recycler and its DelegateAdapter must exist before any response arrives, because
        // addDataView writes into delegateAdapter.
        initRecyclerView();
        eventBusRegister();
        // Starts the load chain; the home page itself is requested from this call's callbacks.
        userAssociationOrganization();
        //搜索提示
        searchHint();
    }


    @Override
    protected void initListener(final View parentView) {
        ptrFrame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the content is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the whole chain: organizations first, then global config and the
                // home page.
                userAssociationOrganization();
            }
        });

        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means the organization list has not loaded or last failed, so retry from the
                // start; otherwise only the home page request failed and is retried alone.
                if (organizationLoaded == 0) {
                    userAssociationOrganization();
                } else {
                    loadData();
                }
            }
        });

        tvOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker offers the organization list cached by the last successful
                // organization request.
                initOptionPicker(CacheUtils.getOrganization());
            }
        });
        tvSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.launchActivity(mActivity, SearchGoodsActivity.class,null);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A single VirtualLayoutManager and DelegateAdapter are created once; each load swaps the
     * sub-adapters inside the DelegateAdapter rather than replacing it.
     */
    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(mActivity, VirtualLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled holders of view type 0 at 10; other view types keep the pool's default
        // limit.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.requestLayout();
    }

    private void loadData() {
        if (isInitload) {
            inLoadView.setVisibility(View.VISIBLE);
        }
        inErrorView.setVisibility(View.GONE);
        // The URL's {organizationId} placeholder is replaced with the cached default
        // organization's id, or with Constants.organizationId when none is cached yet.
        HttpManager.get(HttpApi.homePage.replace("{organizationId}", CacheUtils.getDefOrganization() == null ? Constants.organizationId : CacheUtils.getDefOrganization().getOrganizationId())).execute(new SimpleCallBack<HomeInfoBean>() {
            @Override
            public void onError(ApiException e) {
                // Ends the pull-to-refresh header on both paths, whether or not the call came from
                // a pull.
                ptrFrame.refreshComplete();
                // On a first load the spinner is swapped for the tap-to-retry view; on a later
                // load the current content stays and only a toast appears.
                if (isInitload) {
                    inLoadView.setVisibility(View.GONE);
                    inErrorView.setVisibility(View.VISIBLE);
                }else {
                    mActivity.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(HomeInfoBean beans) {
                ptrFrame.refreshComplete();
                if (isInitload) {
                    // From here on, failures no longer blank the page.
                    isInitload = false;
                }
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                addDataView(beans.getComponents());
            }
        });
    }

    /**
     * 添加模块view
     *
     * @param beans
     */
    private void addDataView(List<HomeInfoBean.ComponentsBean> beans) {
        // Rebuilds the list from scratch: clear drops all earlier sub-adapters, then each usable
        // component adds one sub-adapter in server order, and a bottom adapter is appended last.
        // Null entries and unknown componentType values add nothing. For example, [search, swiper,
        // goods-module] with complete data shows the header search box and adds banner, goods and
        // bottom adapters, three in all.
        delegateAdapter.clear();
        for (HomeInfoBean.ComponentsBean bean : beans) {
            if (bean == null) {
                continue;
            }
            switch (bean.getComponentType()) {
                case "search": //搜索
                    // Search is not a list row; it only reveals the search box in the fixed
                    // header.
                    inSearch.setVisibility(View.VISIBLE);
                    break;
                case "swiper": {//banner
                    if (bean.getComponent() == null) {
                        continue;
                    }

                    // When noPadding is true the banner uses a full-width LinearLayoutHelper;
                    // otherwise it gets the 15dp side margins from LayoutViewHelper. Its
                    // switchTime goes to the banner adapter.
                    mBannerAdapter = new BannerAdapter(mActivity, bean.getComponent().getNoPadding() ? new LinearLayoutHelper() : LayoutViewHelper.getMarginLeftOrRight(), bean.getComponent().getSwitchTime());
                    delegateAdapter.addAdapter(mBannerAdapter);
                    if (bean.getComponent() != null) {
                        mBannerAdapter.notifyBannerDataSetChanged(bean.getComponentType(), bean.getComponent().getImageLinkList());
                    }
                    break;
                }
                case "grids": {//宫格
                    if (bean.getComponent() == null) {
                        continue;
                    }
                    // The component's column value becomes the grid's span count.
                    mGridsAdapter = new GridsAdapter(mActivity, bean.getComponent().getShowName(), LayoutViewHelper.getGridLayoutHelper(bean.getComponent().getColumn()));
                    delegateAdapter.addAdapter(mGridsAdapter);
                    if (bean.getComponent() != null) {
                        mGridsAdapter.notifyDataGridsSetChanged(bean.getComponentType(), bean.getComponent().getGridList());
                    }

                    break;
                }
                case "ad-popup": {//广告
                    // Adds no row; the advert dialog opens at most once per fragment instance,
                    // even across refreshes.
                    if (!isAdShown && bean.getComponent() != null) {
                        getAdvert(bean.getComponent());
                        isAdShown = true;
                    }
                    break;
                }
                case "common-promotion": {//普通营销组件1一排两张图
                    if (bean.getComponent() == null) {
                        continue;
                    }
                    mCommonPromotionModuleAdapter = new CommonPromotionModuleAdapter(mActivity, bean, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mCommonPromotionModuleAdapter);
                    break;
                }
                case "customed-promotion": {// 图文营销组件   一排两图（左）
                    if (bean.getComponent() == null) {
                        continue;
                    }
                    mCustomedPromotionModuleAdapter = new CustomedPromotionModuleAdapter(mActivity, bean, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mCustomedPromotionModuleAdapter);
                    break;
                }
                case "images-module": {//任意图片组件嵌套
                    mImagesModuleAdapter = new ImagesModuleAdapter(mActivity, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mImagesModuleAdapter);
                    if (bean.getComponent() != null) {
                        mImagesModuleAdapter.notifyData(bean.getComponent());
                    }
                    break;
                }
                case "text-module": {//文本组件
                    mTextModuleAdapter = new TextModuleAdapter(mActivity, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mTextModuleAdapter);
                    if (bean.getComponentJsonObject() != null) {
                        mTextModuleAdapter.notifyData(bean.getComponentJsonObject());
                    }
                    break;
                }

                case "module-title": {//标题组件
                    mModuleTitleAdapter = new ModuleTitleAdapter(mActivity, LayoutViewHelper.getMarginLeftOrRight());
                    delegateAdapter.addAdapter(mModuleTitleAdapter);
                    if (bean.getComponent() != null) {
                        mModuleTitleAdapter.notifyData(bean.getComponent());
                    }
                    break;
                }
                case "goods-module": {//商品组件
                    // A goods component adds nothing unless the component, its grid count and its
                    // content list are all present.
                    if (bean.getComponent()==null||bean.getComponent().getGridsNum() == null ||bean.getComponent().getGridsContentList() == null) {
                        break;
                    }
                    mGoodsModuleAdapter = new GoodsModuleAdapter(mActivity, new LinearLayoutHelper());
                    delegateAdapter.addAdapter(mGoodsModuleAdapter);
                    mGoodsModuleAdapter.notifyData(bean.getComponent());
                    break;
                }
            }
        }

        // Added even when no component produced a row, so a reload always ends with the bottom
        // adapter.
        mBottomModuleAdapter = new BottomModuleAdapter(mActivity, new LinearLayoutHelper());
        delegateAdapter.addAdapter(mBottomModuleAdapter);

    }

    /**
     * 获取绑定的机构
     */
    private void userAssociationOrganization() {
        if (isInitload) {
            inLoadView.setVisibility(View.VISIBLE);
            llHeaderViews.setVisibility(View.GONE);
        }
        // The logged-in endpoint returns the user's bound organizations; anonymous users get the
        // public one.
        HttpManager.get(CacheUtils.isLogin() ? HttpApi.userAssociationOrganizationApi : HttpApi.userAssociationOrganization).execute(new SimpleCallBack<List<OrganizationBean>>() {
            @Override
            public void onError(ApiException e) {
                organizationLoaded = 0;
                ptrFrame.refreshComplete();
                // On a first load with a default organization already cached, the page falls back
                // to loading the home page for it; without one the error view is shown. After the
                // first load, a failure only ends the refresh.
                if (isInitload) {
                    inLoadView.setVisibility(View.GONE);
                    if (CacheUtils.getDefOrganization() != null) {
                        inErrorView.setVisibility(View.GONE);
                        llHeaderViews.setVisibility(View.VISIBLE);
                        loadData();
                    }else {
                        llHeaderViews.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(List<OrganizationBean> beans) {
                organizationLoaded = 1;
                llHeaderViews.setVisibility(View.VISIBLE);
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                // An empty or null list stops the chain and offers a retry dialog. refreshComplete
                // is called here because loadData, which would end the refresh, is not reached.
                if (beans == null || beans.size() == 0) {
                    ptrFrame.refreshComplete();
                    alertSureDialog("未获取到机构信息");
                    return;
                }
                CacheUtils.saveOrganization(beans);
                // Every item flagged as default is saved in turn, so with several the last one
                // wins, and websiteInfo runs once per flagged item.
                for (OrganizationBean item : beans) {
                    if (item.getDefaultOrganization()) {
                        CacheUtils.saveDefOrganization(item);
                        tvOrganization.setText(item.getOrganizationName());
                        //调用网站信息
                        websiteInfo();
                    }
                }
                //调用全局所有配置
                globalConfig();
                //主页加载
                loadData();
            }
        });
    }

    private void alertSureDialog(String msg) {
        // The dialog's button reruns the organization request.
        AlertDialogUtils.alertSureDialog(mActivity, false, "重试", msg, new AlertDialogUtils.OnClickListener() {
            @Override
            public void onClick() {
                userAssociationOrganization();
            }
        });
    }

    private View inSearch;

    private void searchHint(){
        // The response is shown through toString(); a null response leaves the layout's text, and
        // errors are ignored.
        HttpManager.get(HttpApi.searchHint).execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object beans) {
                if (beans==null){
                    return;
                }
                tvSearchView.setText(beans.toString());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void getAdvert(HomeInfoBean.ComponentBean bean) {
        // Hands the ad component's image links to the advert dialog.
        AlertDialogUtils.alertAdvertDialog(mActivity, bean.getImageLinkList());
    }

    /**
     * 切换机构
     *
     * @param data
     */
    private void initOptionPicker(List<OrganizationBean> data) {
        // The first entry is preselected. An enabled choice becomes the cached default and reloads
        // the home page as a first load, so the full-screen loading and error views apply again.
        // Global config and website info are not refetched. A disabled choice only toasts.
        OptionPicker picker = new OptionPicker(mActivity);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The cast holds because the picker's items come from the OrganizationBean list
                // passed to setData.
                OrganizationBean bean = (OrganizationBean) item;
                if (bean.getEnabled()) {
                    CacheUtils.saveDefOrganization(bean);                //保存默认机构
                    tvOrganization.setText(CacheUtils.getDefOrganization().getOrganizationName());
                    isInitload = true;
                    loadData();
                } else {
                    mActivity.toast("该机构不可用");
                }
            }
        });
        picker.setData(data);
        picker.setDefaultPosition(0);
        picker.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so a recreated view registers again and no
        // events reach a destroyed view.
        eventBusUnregister();
    }

    public void eventBusRegister() {
        // The isRegistered checks make repeated register and unregister calls harmless, since
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void eventBusUnregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取绑定的机构(不需要登录绑定)
     */
    private void userAssociationOrganizationNOLOGIN() {
        // Mirrors the success path of userAssociationOrganization, but always uses the public
        // endpoint, shows no loading or error views, and skips website info and global config.
        // Failures only toast.
        HttpManager.get(HttpApi.userAssociationOrganization).execute(new SimpleCallBack<List<OrganizationBean>>() {
            @Override
            public void onError(ApiException e) {
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<OrganizationBean> beans) {
                if (beans == null || beans.size() == 0) {
                    alertSureDialog("未获取到机构信息");
                    return;
                }
                CacheUtils.saveOrganization(beans);
                for (OrganizationBean item : beans) {
                    if (item.getDefaultOrganization()) {
                        CacheUtils.saveDefOrganization(item);
                        tvOrganization.setText(item.getOrganizationName());
                    }
                }
                //主页加载
                loadData();
            }
        });
    }

    /**
     * Login and logout both restart from the organization request, because its endpoint depends on
     * login state. A coupon event reloads only the home page. UNAUTHORIZED triggers one re-login
     * at a time, and only while logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
        MessageEvent event = (MessageEvent) message;
        if (event.getTag().equals(Constants.LOGIN_SUCCESS)) {
            userAssociationOrganization();
        } else if (event.getTag().equals(Constants.LOGIN_OUT)) {
            userAssociationOrganization();
        } else if (event.getTag().equals(Constants.GET_COUPON)) {
            loadData();
        } else if (event.getTag().equals(Constants.UNAUTHORIZED) && isRefreshLogin&&CacheUtils.isLogin()) {
            isRefreshLogin = false;
            refreshToken();
        }
    }
    public void refreshToken() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", CacheUtils.getLoginName());
        httpParams.put("password", CacheUtils.getLoginPass());
        // Logs in again with the stored account and password. Success saves the new token and
        // restarts the organization chain; failure posts EC_LOGINOUT carrying the error message.
        HttpManager.post(HttpApi.accountPasswordLogin).upJson(httpParams).execute(new SimpleCallBack<TokenBean>() {
            @Override
            public void onError(ApiException e) {
                isRefreshLogin = true;
                EventBus.getDefault().post(new MessageEvent(Constants.EC_LOGINOUT,e.getMessage()));
            }

            @Override
            public void onSuccess(TokenBean beans) {
                isRefreshLogin = true;
                CacheUtils.saveTokenBean(beans);
                userAssociationOrganization();
            }
        });
    }

    private void globalConfig() {
        // Skipped for anonymous users. The organizationId parameter is sent only when a default
        // organization is cached; the result is cached and errors are ignored.
        if (!CacheUtils.isLogin()) {
            return;
        }
        GetRequest mGetRequest = HttpManager.get(HttpApi.globalConfig);
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        mGetRequest.params(httpParams);
        mGetRequest.execute(new SimpleCallBack<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean bean) {
                CacheUtils.saveGlobalConfigBean(bean);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void websiteInfo() {
        // Caches the site info on success; errors are ignored.
        HttpManager.get(HttpApi.websiteInfo).execute(new SimpleCallBack<WebsiteInfoBean>() {
            @Override
            public void onSuccess(WebsiteInfoBean bean) {
                CacheUtils.saveWebsiteInfo(bean);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

}
