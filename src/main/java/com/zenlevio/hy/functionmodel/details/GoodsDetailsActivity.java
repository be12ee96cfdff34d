/*
 * Shows one product's detail page, keyed by the "productId" string extra of the launching intent.
 * onCreate sends a logged-out user to the login screen and stops; otherwise initViews binds and
 * configures the views, then starts six independent requests: details, graphic details, three
 * recommendation lists and the cart count. Each callback fills its own part of the screen. The
 * fields mBean, graphicBeans and schemeBeans hold the latest responses for later clicks; collect,
 * share and the coupon popup do nothing until their response has arrived. A product that is off
 * shelf or out of business gets a tip view whose countdown returns to main tab 0, and EventBus
 * delivery of cart-change events refreshes the badge.
 */
package com.zenlevio.hy.functionmodel.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.bean.GraphicDetailsBean;
import com.zenlevio.hy.librarybundle.bean.MallDetailsBean;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.bean.RecommendBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.utils.TimeCount;
import com.zenlevio.hy.librarybundle.view.PopupCouponMore;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类描述：商品详情
 */
public class GoodsDetailsActivity extends TitleBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Its scroll offset drives the alpha of llHeaderView, on API 23 and above only.
     */
    private NestedScrollView scrollView;
    /**
     * Starts fully transparent and fades in over the first 100 dp of scrolling.
     */
    private LinearLayout llHeaderView;
    private FrameLayout flTopHeader;
    /**
     * Cycles "completed order" notices built from the deal notice infos of the details response.
     */
    private ViewFlipper viewFlipper;
    /**
     * Holds the flipper; it is shown only when at least one notice exists.
     */
    private View inAlertMessges;

    /**
     * Loading, error and tip states. loadData switches between loading and error, and the tip view
     * appears only for a product that is off shelf or out of business.
     */
    private View inLoadView, inErrorView, inTipView;
    /**
     * tvTimeOut shows the tip countdown; tvJumpHome goes to main tab 0 without waiting for it.
     */
    private TextView tvTimeOut, tvJumpHome;

    /**
     * Made visible only when the details pass the shelf check in loadData.
     */
    private LinearLayout llContentView;

    /**
     * Fed with image beans by graphicDetails; tvIndicator shows the current page as "n/total".
     */
    private Banner banner;
    private TextView tvIndicator;

    /**
     * Price and profit texts filled by setViewData.
     */
    private TextView basePrice;
    private TextView referenceRetailPrice;
    private TextView grossMargin;
    private TextView netProfit;
    private TextView productName;
    private TextView subTitle;
    /**
     * schemeInfos gets one inflated row per coupon scheme, and layoutGoodsInfo one key/value row
     * per detail field. Both are cleared before each refill.
     */
    private LinearLayout schemeInfos, layoutGoodsInfo;


    /**
     * Renders the HTML product content from graphic details.
     */
    private WebView webView;


    /**
     * The three change buttons share onClick, which reads each button's view tag as the
     * recommendation type to reload.
     */
    private TextView tvTLChange, tvHOTChange, tvXPChange;
    private RecyclerView recyclerTLView, recyclerHOTView, recyclerXPView;
    /**
     * The TL adapter receives SIMILAR, HOT receives HOT and XP receives NEW_PRODUCT lists, as
     * matched in queryRecommendProductList.
     */
    private RecommendAdapter mTLRecommendAdapter, mHOTRecommendAdapter, mXPRecommendAdapter;

    /**
     * Shown only when the product is not separable.
     */
    private TextView tvSeparable;

    /**
     * Cart badge updated by getCartCount.
     */
    private TextView cartCount;
    /**
     * Its tag holds the current collected state as a Boolean, set by setViewData and flipped by
     * collect on success.
     */
    private ImageView collection;
    private TextView tvCouponsMore;

    /**
     * Latest details response; null until the first success, and the guard used by the collect and
     * share handlers.
     */
    private MallDetailsBean mBean;

    /**
     * Each open instance of this screen has its own countdown. onDestroy cancels it and sets it
     * to null.
     */
    private TimeCount time;
    /**
     * Latest graphic details; its first image becomes the share thumbnail.
     */
    private GraphicDetailsBean graphicBeans;
    /**
     * Set by setSchemeInfosData and handed to the coupon popup.
     */
    private List<MallDetailsBean.SchemeInfosBean> schemeBeans;
    /**
     * Built on the first tap from the schemeBeans present then and reused on later taps.
     */
    private PopupCouponMore mPopupCouponMore;

    /**
     * The login check runs before eventBusRegister and initViews, so a logged-out launch registers
     * nothing and sends no request; finish plus return end it here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Content draws under a transparent status bar with dark icons, which is why initViews
        // pads the headers by the status bar height.
        ImmersionBar.with(this).navigationBarEnable(false).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
        if (!CacheUtils.isLogin()) {
            JumpHelper.launchActivity(this, LoginActivity.class, null);
            finish();
            return;
        }
        eventBusRegister(this);
        initViews();
        initListener();
    }

    /**
     * Every view lookup and the banner and WebView setup happen before the requests at the end, so
     * each response callback finds its target ready. The six requests run concurrently and may
     * complete in any order.
     */
    @Override
    protected void initViews() {
        setHeaderTitle("商品详情");
        inAlertMessges = findViewById(R.id.inAlertMessges);
        viewFlipper = findViewById(R.id.viewFlipper);

        scrollView = findViewById(R.id.scrollView);
        llContentView = findViewById(R.id.llContentView);

        banner = findViewById(R.id.banner);

        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        inTipView = findViewById(R.id.inTipView);
        tvTimeOut = inTipView.findViewById(R.id.tvTimeOut);
        tvJumpHome = inTipView.findViewById(R.id.tvJumpHome);

        llHeaderView = findViewById(R.id.llHeaderView);
        flTopHeader = findViewById(R.id.flTopHeader);
        // Both headers are pushed down by the status bar height so their content is not hidden
        // under the transparent bar.
        flTopHeader.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        llHeaderView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // Starts invisible; the scroll listener raises the alpha.
        llHeaderView.setAlpha(0);

        tvIndicator = findViewById(R.id.tvIndicator);

        Drawable icon = getResources().getDrawable(R.mipmap.back_icon);
        // 这一步必须要做,否则不会显示.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        TextView btnActionBack = findViewById(R.id.btnActionBack);
        //说明：没有图标的地方用null代替
        btnActionBack.setCompoundDrawables(icon,
                null, null, null);

        // Must run before graphicDetails, whose success passes images to the adapter installed
        // here.
        setBannerView();

        basePrice = findViewById(R.id.basePrice);
        referenceRetailPrice = findViewById(R.id.referenceRetailPrice);
        grossMargin = findViewById(R.id.grossMargin);
        netProfit = findViewById(R.id.netProfit);
        productName = findViewById(R.id.productName);
        subTitle = findViewById(R.id.subTitle);

        schemeInfos = findViewById(R.id.schemeInfos);

        layoutGoodsInfo = findViewById(R.id.layoutGoodsInfo);

        webView = findViewById(R.id.webView);
        setWebView();


        // Three separate adapters, so each recommendation section refreshes on its own.
        recyclerTLView = findViewById(R.id.recyclerTLView);
        mTLRecommendAdapter = new RecommendAdapter();
        recyclerTLView.setAdapter(mTLRecommendAdapter);
        tvTLChange = findViewById(R.id.tvTLChange);

        tvHOTChange = findViewById(R.id.tvHOTChange);
        recyclerHOTView = findViewById(R.id.recyclerHOTView);
        mHOTRecommendAdapter = new RecommendAdapter();
        recyclerHOTView.setAdapter(mHOTRecommendAdapter);

        tvXPChange = findViewById(R.id.tvXPChange);
        recyclerXPView = findViewById(R.id.recyclerXPView);
        mXPRecommendAdapter = new RecommendAdapter();
        recyclerXPView.setAdapter(mXPRecommendAdapter);

        tvSeparable = findViewById(R.id.tvSeparable);

        cartCount = findViewById(R.id.cartCount);
        collection = findViewById(R.id.collection);
        tvCouponsMore = findViewById(R.id.tvCouponsMore);


        // Initial loads; the error view's retry repeats this exact set.
        loadData();
        graphicDetails();
        queryRecommendProductList(false, "SIMILAR");
        queryRecommendProductList(false, "HOT");
        queryRecommendProductList(false, "NEW_PRODUCT");
        getCartCount();
    }

    /**
     * Wires click handlers; it runs after initViews, which has already assigned every view used
     * here.
     */
    @Override
    protected void initListener() {
        tvTLChange.setOnClickListener(this);
        tvHOTChange.setOnClickListener(this);
        tvXPChange.setOnClickListener(this);

        mTLRecommendAdapter.setOnItemClickListener(this);
        mHOTRecommendAdapter.setOnItemClickListener(this);
        mXPRecommendAdapter.setOnItemClickListener(this);

        // View.setOnScrollChangeListener needs API 23, so on older devices the header stays at
        // alpha 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly over the first 100 dp. For example, if 100 dp is 300
                    // px, scrollY 150 gives alpha 0.5 and any scrollY of 300 or more gives 1.
                    int maxY = PtrLocalDisplay.dp2px(100);
                    if (scrollY <= 0) {
                        llHeaderView.setAlpha(0);
                    } else if (scrollY > 0 && scrollY < maxY) {
                        llHeaderView.setAlpha((float) scrollY / maxY);
                    } else {
                        llHeaderView.setAlpha(1);
                    }
                }
            });
        }

        // Retries the same six requests that initViews started.
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                graphicDetails();
                queryRecommendProductList(false, "SIMILAR");
                queryRecommendProductList(false, "HOT");
                queryRecommendProductList(false, "NEW_PRODUCT");
                getCartCount();
            }
        });

        // Buy fetches the product info separately, then turns the bean into a JsonObject through a
        // Gson round trip for the cart dialog.
        findViewById(R.id.tvBuyGoods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpManager.getGoodsInfo(getIntent().getExtras().getString("productId"), new HttpManager.OnInfoSuccessListener() {
                    @Override
                    public void success(ProductsBean bean) {
                        AlertDialogUtils.alertGoodsCartDialog(GoodsDetailsActivity.this, GsonUtils.toJsonObject(new Gson().toJson(bean)));
                    }
                });
            }
        });

        // Collecting is allowed only for a product that is on shelf, not out of business and not
        // out of sale; otherwise a toast explains.
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean == null) return;
                if (mBean.getOnShelf() && !mBean.getOutOfBusiness() && !mBean.getOutOfSale()) {
                    collect();
                } else {
                    toast("无购买权限商品，暂不能操作");
                }
            }
        });

        // Asks the main screen for tab 3 via EventBus, then closes this page.
        findViewById(R.id.imgCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 3));
                finish();
            }
        });

        // Does nothing until the details response has supplied the scheme list.
        tvCouponsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (schemeBeans == null) return;
                if (mPopupCouponMore == null) {
                    mPopupCouponMore = new PopupCouponMore(GoodsDetailsActivity.this, schemeBeans);
                    mPopupCouponMore.showAsDropDown(findViewById(R.id.relMianView));
                } else {
                    mPopupCouponMore.showAsDropDown(findViewById(R.id.relMianView));
                }
            }
        });

        // Asks the main screen for tab 0, then closes this page.
        tvJumpHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 0));
                finish();
            }
        });

        // The share icon and the right header button both open the same share dialog.
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();

            }
        });

        addRightHeader(R.mipmap.res_icon_101, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();

            }
        });

    }

    /**
     * The dialog is dismissed before the mBean check, so a tap before details load just closes it.
     * The shared page uses the product name as title and the approval number as description. The
     * thumbnail is the first graphic image, added only if any exist.
     */
    private void shareDialog() {
        AlertDialogUtils.alertShareDialog(GoodsDetailsActivity.this, new AlertDialogUtils.OnIndexClickListener() {
            @Override
            public void onClick(AlertDialog dialog, SHARE_MEDIA index) {
                dialog.dismiss();
                if (mBean == null) return;
                UMWeb web = new UMWeb("http://download.shop.example:8085/appDownload/app.html");
                web.setTitle(mBean.getProductName());//标题
                if (graphicBeans != null && graphicBeans.getImages() != null && graphicBeans.getImages().size() > 0) {
                    web.setThumb(new UMImage(GoodsDetailsActivity.this, graphicBeans.getImages().get(0).getImageUrl()));  //缩略图
                }
                web.setDescription(mBean.getApprovalNumber());//描述
                new ShareAction(GoodsDetailsActivity.this).setPlatform(index).withMedia(web).share();
            }
        });
    }

    /**
     * JavaScript and DOM storage are on for the product HTML, and wide viewport plus overview mode
     * fit the page to the screen width. Zoom and file access are off.
     */
    private void setWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 页面是否支持缩放
        webSettings.setSupportZoom(false);
        // 设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 是否允许访问文件
        webSettings.setAllowFileAccess(false);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        // 开启DOM storage API
        webSettings.setDomStorageEnabled(true);

        // The later call wins, so SINGLE_COLUMN is the layout in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /**
         * 用WebView显示图片，可使用这个参数 设置网页布局类型： 1、LayoutAlgorithm.NARROW_COLUMNS：
         * 适应内容大小
         *
         *
         * 2 、 LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
         *
         */

        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load tapped links itself instead of handing them
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Shows loading and hides the error view first, so a retry starts from a clean state.
     * organizationId and purchaserId are sent only when cached.
     */
    private void loadData() {
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("productId", getIntent().getExtras().getString("productId"));
        HttpManager.get(HttpApi.mallDetails).params(params).execute(new SimpleCallBack<MallDetailsBean>() {
            @Override
            public void onError(ApiException e) {
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(MallDetailsBean beans) {
                // Stored before the shelf check, so mBean is also set for a product that ends on
                // the tip view.
                mBean = beans;
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                // Only on-shelf products that are not out of business get content. Out of sale is
                // not checked here; only the collect handler checks it.
                if (beans.getOnShelf() && !beans.getOutOfBusiness()) {
                    setViewData(beans);
                } else {
                    inTipView.setVisibility(View.VISIBLE);
                    if (time == null) {
                        // This countdown runs 4000 ms in 1000 ms steps and writes into tvTimeOut
                        // with an "s" suffix. When it finishes, it selects main tab 0 and closes
                        // this screen. It is created once and reused while the field is set.
                        time = new TimeCount(4000, 1000, tvTimeOut, "s", new TimeCount.onFinishLiner() {
                            @Override
                            public void finish() {
                                EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_MAIN_TAB, 0));
                                GoodsDetailsActivity.this.finish();
                            }
                        });
                    }
                    // Runs for the first display and for every later load that again fails the
                    // shelf check.
                    time.start();
                }
            }
        });
    }

    /**
     * Fills the visible fields from one details response; the subtitle is parsed as HTML.
     */
    private void setViewData(MallDetailsBean beans) {
        llContentView.setVisibility(View.VISIBLE);
        basePrice.setText(DoubleUtils.getStringTwo(beans.getBasePrice()));
        referenceRetailPrice.setText(DataOptimizeUtils.formatZeroTag(beans.getReferenceRetailPrice()));
        grossMargin.setText(DataOptimizeUtils.formatZeroTag(beans.getGrossMargin()));
        netProfit.setText(DataOptimizeUtils.formatZeroTag(beans.getNetProfit()));
        productName.setText(beans.getProductName());
        subTitle.setText(Html.fromHtml(beans.getSubTitle()));

        // Clearing first keeps a reload from duplicating the coupon rows.
        schemeInfos.removeAllViews();
        setSchemeInfosData(beans.getSchemeInfos());

        // Same clearing for the info rows.
        layoutGoodsInfo.removeAllViews();
        setGoodsInfosData(beans);

        // The note shows only for non-separable products and asks for orders in multiples of the
        // unit.
        tvSeparable.setVisibility(beans.getSeparable() ? View.GONE : View.VISIBLE);
        tvSeparable.setText("该商品不可拆零，需" + beans.getUnit() + "倍数起批");
        // The tag mirrors the icon so collect knows which endpoint to call.
        collection.setImageResource(beans.getCollection() ? R.mipmap.res_icon_shoucang_2 : R.mipmap.res_icon_shoucang_1);
        collection.setTag(beans.getCollection());
        // Each notice appends a flipper row reading "<purchaser name> 完成了订单".
        if (beans.getDealNoticeInfos() != null && beans.getDealNoticeInfos().size() > 0) {
            inAlertMessges.setVisibility(View.VISIBLE);
            for (CartBean.DealNoticeInfosBean bean : beans.getDealNoticeInfos()) {
                addFlipper(bean.getPurchaserName() + " 完成了订单");
                viewFlipper.startFlipping();
            }
        }
    }

    /**
     * Inflates one flipper_item row with the given text and appends it to the flipper.
     */
    public void addFlipper(String msgs) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.flipper_item, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(msgs);
        viewFlipper.addView(view);
    }


    /**
     * productId goes into both the path placeholder and the query. Errors are ignored, so the
     * banner and web content stay empty on failure.
     */
    private void graphicDetails() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("productId", getIntent().getExtras().getString("productId"));
        HttpManager.get(HttpApi.graphicDetails.replace("{productId}", getIntent().getExtras().getString("productId"))).params(params).execute(new SimpleCallBack<GraphicDetailsBean>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(GraphicDetailsBean beans) {
                graphicBeans = beans;
                if (beans.getImages() != null && beans.getImages().size() > 0) {
                    tvIndicator.setVisibility(View.VISIBLE);
                    // The indicator starts on the first image; with 4 images it reads "1/4" until
                    // the page listener updates it.
                    tvIndicator.setText("1/" + beans.getImages().size());

                    banner.setDatas(beans.getImages());
                }
                // With a null base URL, the HTML content is loaded as given.
                webView.loadDataWithBaseURL(null, beans.getProductContent(), "text/html", "utf-8", null);
            }
        });
    }


    /**
     * show is true only for button-triggered refreshes, which show a loading dialog and toast
     * errors; initial loads fail silently. Up to 6 items are requested, and the type string picks
     * the adapter, so an unmatched type updates none.
     */
    private void queryRecommendProductList(boolean show, String recommendType) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("pageSize", 6);
        params.put("recommendType", recommendType);

        if (show) showLoading();
        HttpManager.get(HttpApi.queryRecommendProductList.replace("{productId}", getIntent().getExtras().getString("productId"))).params(params).execute(new SimpleCallBack<RecommendBean>() {
            @Override
            public void onError(ApiException e) {
                if (show) {
                    dismissLoading();
                    toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(RecommendBean beans) {
                if (show) dismissLoading();
                if (recommendType.equals("SIMILAR")) {
                    mTLRecommendAdapter.setList(beans.getList());
                }
                if (recommendType.equals("HOT")) {
                    mHOTRecommendAdapter.setList(beans.getList());
                }
                if (recommendType.equals("NEW_PRODUCT")) {
                    mXPRecommendAdapter.setList(beans.getList());
                }

            }
        });
    }

    /**
     * Configures the banner: a 1200 ms page scroll, a new page every 3500 ms, and 8 dp circle
     * indicators 6 dp apart, red when selected and white otherwise.
     */
    private void setBannerView() {

        banner.setAdapter(new ImageNetAdapter());
        banner.setIndicator(new CircleIndicator(this), false);
        banner.setIndicatorWidth((int) BannerUtils.dp2px(8), (int) BannerUtils.dp2px(8));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(6));
        banner.setScrollTime(1200);
        banner.setLoopTime(3500);
        banner.setIndicatorHeight(0);
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        banner.setIndicatorSelectedColorRes(R.color.color_red);
        banner.setIndicatorNormalColorRes(R.color.colorWhite);
        banner.setIndicatorRadius(0);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position starts at 0, so the third of 4 images shows "3/4".
                tvIndicator.setText((position + 1) + "/" + banner.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts with no data; graphicDetails supplies images later through banner.setDatas.
     */
    public class ImageNetAdapter extends BannerAdapter<GraphicDetailsBean.ImagesBean, BannerImageHolder> {

        public ImageNetAdapter() {
            super(null);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
            return new BannerImageHolder(imageView);
        }

        @Override
        public void onBindView(BannerImageHolder holder, GraphicDetailsBean.ImagesBean data, int position, int size) {
            // The same default image serves as placeholder and error image. Only the decoded
            // resource is cached on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(holder.imageView).load(data.getImageUrl()).apply(options).into(holder.imageView);
        }
    }

    /**
     * Shared by the three change buttons; a view without a tag triggers nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            queryRecommendProductList(true, v.getTag().toString());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Each recommend adapter is expected to hold RecommendBean.ListBean items, as the cast
        // requires.
        RecommendBean.ListBean item = (RecommendBean.ListBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("productId", item.getProductId());
        // This opens another instance of this screen for the chosen product, with its own
        // countdown.
        JumpHelper.launchActivity(this, GoodsDetailsActivity.class, bundle);
    }

    /**
     * Keeps the list for the coupon popup and inflates one row per scheme. REDUCTION reads "满X减Y",
     * e.g. threshold 100 and quota 10 give "满100减10". DISCOUNT reads "满X元Y折". Any other type keeps
     * the row's layout text.
     */
    private void setSchemeInfosData(List<MallDetailsBean.SchemeInfosBean> beans) {
        schemeBeans = beans;
        for (MallDetailsBean.SchemeInfosBean bean : beans) {
            View viewTemp = LayoutInflater.from(this).inflate(R.layout.layout_scheme_infos, null);
            String format = "";
            if (bean.getDiscountAmountLimitation() > 0) {
                format = "" + DataOptimizeUtils.formatZeroTag(bean.getDiscountAmountLimitation());
            }
            if (bean.getCouponType().equals("REDUCTION")) {
                ((TextView) viewTemp.findViewById(R.id.threshold)).setText("满" + DataOptimizeUtils.formatZeroTag(bean.getThreshold()) + "减" + DataOptimizeUtils.formatZeroTag(bean.getQuota()));
            }
            if (bean.getCouponType().equals("DISCOUNT")) {
                ((TextView) viewTemp.findViewById(R.id.threshold)).setText("满" + DataOptimizeUtils.formatZeroTag(bean.getThreshold()) + "元" + DataOptimizeUtils.formatZero(bean.getQuota()) + "折");
            }
            schemeInfos.addView(viewTemp);
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the rows appear exactly in the order put here. A
     * null value becomes an empty string before the second getInfoData pass at display time.
     */
    private void setGoodsInfosData(MallDetailsBean bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("商品ID：", DataOptimizeUtils.getInfoData(bean.getProductErpNo()));
        map.put("商品名称：", DataOptimizeUtils.getInfoData(bean.getProductName()));
        map.put("包装规格：", DataOptimizeUtils.getInfoData(bean.getSpecification()));
        map.put("生产厂家：", DataOptimizeUtils.getInfoData(bean.getManufacturer()));
        map.put("批准文号：", DataOptimizeUtils.getInfoData(bean.getApprovalNumber()));
        map.put("中包数量：", DataOptimizeUtils.getInfoData(bean.getMiddlePackageNum()));
        map.put("件包数量：", DataOptimizeUtils.getInfoData(bean.getLargePackageNum()));
        map.put("库存数量：", DataOptimizeUtils.getInfoData(bean.getAvailableInventory()));
        map.put("失效日期：", DataOptimizeUtils.getInfoData(DateFormatUtils.getDateToString(bean.getExpireDate())));
        map.put("生产日期：", DataOptimizeUtils.getInfoData(DateFormatUtils.getDateToString(bean.getProductionDate())));

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_details_infos, null);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvSub = view.findViewById(R.id.tvSub);
            tvTitle.setText(entry.getKey());
            tvSub.setText(DataOptimizeUtils.getInfoData(entry.getValue() == null ? "" : entry.getValue().toString()));
            layoutGoodsInfo.addView(view);
        }
    }

    /**
     * With no cached purchaser the badge is hidden at once, though the request is still sent.
     * Errors leave the badge unchanged.
     */
    private void getCartCount() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        } else {
            cartCount.setVisibility(View.GONE);
        }
        HttpManager.get(HttpApi.cartCount).params(params).execute(new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Integer bean) {
                // A count of 0 hides the badge. Counts above 9 are capped, so 12 shows "9+".
                if (bean > 0) {
                    cartCount.setVisibility(View.VISIBLE);
                    cartCount.setText(bean > 9 ? "9+" : "" + bean);
                } else {
                    cartCount.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The collected tag picks the call. If already collected, the cancel endpoint gets a
     * productIds array with this product. Otherwise the collect endpoint gets basePrice and
     * productId.
     */
    private void collect() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        boolean isCollection = Boolean.parseBoolean(collection.getTag().toString());
        JsonObject object = new JsonObject();
        if (isCollection) {
            JsonArray array = new JsonArray();
            array.add(getIntent().getExtras().getString("productId"));
            object.add("productIds", array);
        } else {
            object.addProperty("basePrice", mBean.getBasePrice());
            object.addProperty("productId", getIntent().getExtras().getString("productId"));
        }

        // Organization and purchaser params go into the URL query string, and the JSON object is
        // the body.
        HttpManager.post((isCollection ? HttpApi.collectCancel : HttpApi.collect) + "?" + params.toString()).upJson(object).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());

            }

            @Override
            public void onSuccess(Object beans) {
                // On success the icon and tag flip together, so the next tap calls the opposite
                // endpoint.
                collection.setImageResource(!isCollection ? R.mipmap.res_icon_shoucang_2 : R.mipmap.res_icon_shoucang_1);
                collection.setTag(!isCollection);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBusUnregister(this);
        // Cancelling stops the finish callback from posting tab 0 and finishing a screen that is
        // already gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * The isRegistered checks keep a second call from registering the same subscriber twice.
     */
    @Override
    public void eventBusRegister(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    /**
     * Unregistering only when registered makes repeated calls harmless.
     */
    @Override
    public void eventBusUnregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Every event received here is cast to MessageEvent; only UPDATE_GOODS_CART refreshes the cart
     * badge.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (((MessageEvent) event).getTag().equals(Constants.UPDATE_GOODS_CART)) {
            getCartCount();
        }
    }
}
