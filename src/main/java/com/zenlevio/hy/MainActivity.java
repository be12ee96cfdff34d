/*
 * Hosts the app's five-tab home screen, with one fragment per tab in a shared container. A
 * fragment is added the first time its tab is picked and is hidden or shown after that. onCreate
 * builds the views and registers for EventBus. initViews fills the fragment list before it sets up
 * the tabs, and it starts the license warning query and the version check. Each resume refreshes
 * the cached website info and the cart badge on tab 3. EventBus messages switch tabs, reload the
 * cart count, or re-run the license check after login. The quick order tab requires login, and
 * selectIndex records which tab is shown.
 */
package com.zenlevio.hy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.user.UpdatePhoneActivity;
import com.zenlevio.hy.goods.GoodsFragment;
import com.zenlevio.hy.home.HomeFragment;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.ExpiredDataBean;
import com.zenlevio.hy.librarybundle.bean.WebsiteInfoBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.entity.TabEntity;
import com.zenlevio.hy.librarybundle.update.UpdateListener;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.mine.MineFragment;
import com.zenlevio.hy.quick.QuickOrderFragment;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TitleBaseActivity {

    /**
     * Holds the payload of the latest collect-orders event; this class only writes it, and the
     * same payload is also forwarded to the goods page.
     */
    public JsonObject preferential;

    /**
     * Position i in the titles, both icon arrays and the fragments list belongs to the same tab,
     * so all four need the same order and five entries.
     */
    private final String[] mTitles = {"首页", "商品", "快速下单", "购物车", "我的"};
    private final int initIndex = 0;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays -1 until initFragments selects the first tab; after that it is the index of the
     * fragment that is showing.
     */
    private int selectIndex = -1;
    private final int[] mIconUnselectIds = {
            R.mipmap.res_tab_01, R.mipmap.res_tab_02,
            R.mipmap.res_tab_03, R.mipmap.res_tab_04,
            R.mipmap.res_tab_05};
    private final int[] mIconSelectIds = {
            R.mipmap.res_tab_01_f, R.mipmap.res_tab_02_f,
            R.mipmap.res_tab_03_f, R.mipmap.res_tab_04_f,
            R.mipmap.res_tab_05_f};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Same status bar setup as initTip uses for the home tab, which is shown first.
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        initViews();
        initListener();
        eventBusRegister(this);
    }

    //初始化界面控件,并设置控件监听
    @Override
    protected void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        // Must run before initTab, because onSelectFragment indexes the fragments list that this
        // fills.
        initFragments();
        initTab();
        queryPurchaseWarnLicense();
        checkVersion();
    }

    @Override
    protected void initListener() {

    }

    public void initTab() {

        // Each title needs a matching entry in both icon arrays, or this loop fails with an index
        // error.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab bar has already moved its highlight, so for a logged-out user it is put
                // back on selectIndex and the login screen opens. Example: on tab 0, tapping tab 2
                // leaves tab 0 highlighted and shown.
                if (position == 2 && !CacheUtils.isLogin()) {
                    tabLayout.setCurrentTab(selectIndex);
                    JumpHelper.launchActivity(MainActivity.this, LoginActivity.class, null);
                } else onSelectFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
    }

    public void initFragments() {
        // Emptied first so that a repeated call does not append a second set of five fragments.
        fragments.clear();
        // Tab fragments that the manager restored from saved state are removed, or they would stay
        // in the container under the new ones and never be hidden.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments())
            if (fragment.getId() == R.id.mainContainer) restored.remove(fragment);
        // commitNow finishes the removals at once, before onSelectFragment below adds the home
        // fragment to the same container.
        restored.commitNow();
        fragments.add(new HomeFragment());
        fragments.add(new GoodsFragment());
        fragments.add(new QuickOrderFragment());
        fragments.add(new CartFragment());
        fragments.add(new MineFragment());
        onSelectFragment(initIndex);//默认fragment
    }

    public void onSelectFragment(int index) {
        // Recorded before the transaction so the login guard and the collect-orders handler see
        // the new tab.
        selectIndex = index;
        initTip(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every added fragment is hidden first; then the target is added on first use or shown
        // again. Its views and state therefore survive later tab changes.
        hideFragments(transaction);
        if (!fragments.get(index).isAdded()) {
            transaction.add(R.id.mainContainer, fragments.get(index));
        } else {
            transaction.show(fragments.get(index));
        }
        // Allows state loss so that a switch after onSaveInstanceState, such as one from an event,
        // does not throw; that switch may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void initTip(int index) {
        // The home tab draws under a transparent status bar, while the other tabs fit system
        // windows below a colored bar.
        if (index == 0) {//首页
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarEnable(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimary)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments)
            if (fragment.isAdded())
                transaction.hide(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen: website info needs a cached default organization, and
        // the cart count needs a login.
        if (CacheUtils.getDefOrganization() != null)
            websiteInfo();
        if (CacheUtils.isLogin()) getCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBusUnregister(this);
    }

    @Override
    public void eventBusRegister(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so registration is skipped if it is
        // already done, and unregistration below likewise.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void eventBusUnregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 购物车商品数量
     */
    private void getCartCount() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        // Without a cached purchaser no request is sent and the cart badge is cleared.
        if (CacheUtils.getPurchaser()!=null){
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
            HttpManager.get(HttpApi.cartCount).params(params).execute(new SimpleCallBack<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    // A positive count shows a red badge with 10-size text on tab 3, the cart.
                    // Zero or less hides the badge.
                    if (count>0) {
                        tabLayout.showMsg(3, count);
                        MsgView badge = tabLayout.getMsgView(3);
                        if (badge != null) {
                            badge.setBackgroundColor(Color.parseColor("#CA3425"));
                            badge.setTextSize(10);
                        }
                        tabLayout.setMsgMargin(3, -8, 2);
                    }else tabLayout.hideMsg(3);
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }else tabLayout.hideMsg(3);
    }

    /*
     * 让用户知道，采购者名下哪些采购资质证照在所在机构内的证照范围，已经过期或即将过期了
     * */
    private void queryPurchaseWarnLicense() {
        // Needs both a login and a purchaser, because the purchaser id replaces the {purchaserId}
        // placeholder in the request path.
        if (!CacheUtils.isLogin()) return;
        if (CacheUtils.getPurchaser() == null) return;
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        else tabLayout.hideMsg(3);
        HttpManager
                .get(HttpApi.queryPurchaseWarnLicense.replace("{purchaserId}", CacheUtils.getPurchaser().getPurchaserId()))
                .params(params)
                .execute(new SimpleCallBack<ExpiredDataBean>() {
                    @Override
                    public void onSuccess(ExpiredDataBean response) {
                        // The dialog appears only when at least one of the two lists has an entry.
                        if (response != null && (response.getExpiredList().size() != 0
                                || response.getUnexpiredList().size() != 0)) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("以下采购资质相关的证照已过期或即将过期，已过期证照范围内的商品将不能采购，请您尽快处理。\n");
                            List<ExpiredDataBean.ListBean> list = new ArrayList<>();
                            // Expired licenses are listed first with type 0, then those about to
                            // expire with type 1. This keeps the numbering of expired ones lowest.
                            for (ExpiredDataBean.ListBean bean : response.getExpiredList()) {
                                bean.setType(0);/*已过期*/
                                list.add(bean);
                            }
                            for (ExpiredDataBean.ListBean bean : response.getUnexpiredList()) {
                                bean.setType(1);/*即将过期*/
                                list.add(bean);
                            }
                            // Each line reads number, license type name, status and deadline.
                            // Example: one expired and one upcoming license give lines numbered 1
                            // and 2, in that order.
                            for (int i = 0; i < list.size(); i++) {
                                stringBuffer
                                        .append((i + 1))
                                        .append(".")
                                        .append(list.get(i).getLicenseTypeName())
                                        .append(",")
                                        .append(list.get(i).getType() == 0 ? "已过期" : "即将过期")
                                        .append(",")
                                        .append(DateFormatUtils.getDateToString(list.get(i).getLicenseDeadline()))
                                        .append("\n");
                            }
                            AlertDialogUtils
                                    .alertSureDialog(MainActivity
                                            .this, false, "确定", stringBuffer.toString(), null);
                            // The prompt to bind a phone number appears only with the license
                            // dialog, and only when the cached user has no mobile number.
                            if (TextUtils.isEmpty(CacheUtils.getUserBean().getMobile()))
                                AlertDialogUtils
                                        .alertDialog(MainActivity
                                                .this, "您的账户还未绑定手机号码，绑定后可使用手机号码登录和找回密码，是否绑定？", "去绑定",
                                                "关闭", new AlertDialogUtils
                                                        .OnClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        // Opens the phone binding screen when the user
                                                        // chooses to bind.
                                                        JumpHelper.launchActivity(MainActivity.this,
                                                                UpdatePhoneActivity.class, null);
                                                    }
                                                }, null);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * Moves the highlight and swaps the fragment together, without the login check that a tap on
     * the tab goes through.
     */
    public void setCurrentTab(int currentTab) {
        tabLayout.setCurrentTab(currentTab);
        onSelectFragment(currentTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object message) {
        super.onMessageEvent(message);
        // Every event delivered here is cast to MessageEvent.
        MessageEvent event = (MessageEvent) message;

        if (event.getTag().equals(Constants.LOGIN_SUCCESS)) {
            queryPurchaseWarnLicense();
        }
        if (event.getTag().equals(Constants.UPDATE_GOODS_CART))
            getCartCount();
        if (event.getTag().equals(Constants.UPDATE_MAIN_TAB)) {
            // The message is the tab index as text. For the goods tab, index 1, the stored search
            // keyword is posted before the switch.
            if (Integer.parseInt(event.getMessage().toString()) == 1) {
                EventBus.getDefault()
                        .post(new MessageEvent(Constants.SEARCH_SUCCESS, MyApplication
                                .getKeyWord()));
            }
            // Example: message "3" shows the cart tab; text that is not a number makes parseInt
            // throw.
            setCurrentTab(Integer.parseInt(event.getMessage().toString()));
        }
        if (event.getTag().equals(Constants.COLLECT_ORDERS_TAB)) {
            //先把数据缓存起来
            preferential = (JsonObject) event.getMessage();
            //通知商品页当前要处理的数据，并跳转
            EventBus.getDefault()
                    .post(new MessageEvent(Constants.COLLECT_ORDERS_GOODS, event.getMessage()));
            if (selectIndex == 1) return;//已在商品页则不再切换
            setCurrentTab(1);
        }
    }

    public void checkVersion() {
        // Both listeners ignore the result, so nothing here acts on whether a newer version
        // exists.
        checkVersion(null, new UpdateListener() {
            @Override
            public void check(boolean isNewVersion) {
            }
        }, new UpdateListener() {
            @Override
            public void check(boolean isNewVersion) {
            }
        });
    }

    private void websiteInfo() {
        HttpManager.get(HttpApi.websiteInfo)
                .execute(new SimpleCallBack<WebsiteInfoBean>() {
                    @Override
                    public void onSuccess(WebsiteInfoBean bean) {
                        // Stores the fetched website info in the cache; a failure leaves the
                        // stored copy as it was.
                        CacheUtils.saveWebsiteInfo(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }
}
