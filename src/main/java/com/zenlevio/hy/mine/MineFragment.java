/*
 * Builds the user home page: a login or user header, a five-tab row of order states and a
 * four-column menu grid from MineAdapter. onResume shows the header for the cached user and, when
 * logged in, fetches the unread-message flag and today's sign-in state. EventBus login and logout
 * events update the header and rebuild the menu. Most taps check CacheUtils.isLogin() and open
 * LoginActivity instead when there is no session. initViews must run before initListener, because
 * initListener attaches a listener to mMineAdapter, which initViews creates.
 */
package com.zenlevio.hy.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.after.AfterSaleActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.message.MessageActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderActivity;
import com.zenlevio.hy.functionmodel.point.PointActivity;
import com.zenlevio.hy.functionmodel.user.UserInfoActivity;
import com.zenlevio.hy.librarybundle.TitleBaseFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.MessageStatBean;
import com.zenlevio.hy.librarybundle.bean.SignInfoBean;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.entity.TabEntity;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends TitleBaseFragment implements View.OnClickListener {
    private TextView tvLogin,staffName,mobile,tvPoint;
    private ImageView tvMessage,tvSetting;
    private RecyclerView recyclerView;
    private CommonTabLayout tabLayout;
    private View readedView;
    private LinearLayout llUser,llUserView;

    /**
     * Titles and icons are paired by index. initTab loops over mTitles.length, so mIconSelectIds
     * needs at least as many entries.
     */
    private final String[] mTitles = {"待支付", "待发货", "待收货", "已完成", "退款/售后"};
    private final int[] mIconSelectIds = {R.mipmap.res_mine_tab_01, R.mipmap.res_mine_tab_02, R.mipmap.res_mine_tab_03, R.mipmap.res_mine_tab_04, R.mipmap.res_mine_tab_05};
    /**
     * initTab appends to this list without clearing it first.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private MineAdapter mMineAdapter;

    @Override
    protected void initViews(View view) {
        showBackView(false);
        setHeaderTitle("个人首页");
        llUser = view.findViewById(R.id.llUser);
        llUserView = view.findViewById(R.id.llUserView);
        staffName = view.findViewById(R.id.staffName);
        mobile = view.findViewById(R.id.mobile);
        tvLogin = view.findViewById(R.id.tvLogin);
        tabLayout = view.findViewById(R.id.tabLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvPoint = view.findViewById(R.id.tvPoint);
        tvMessage = view.findViewById(R.id.tvMessage);
        tvSetting = view.findViewById(R.id.tvSetting);
        readedView = view.findViewById(R.id.readedView);

        mMineAdapter = new MineAdapter();
        // With 4 columns, the 9 signed-in entries fill rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,4));
        recyclerView.setAdapter(mMineAdapter);
        // Registration is paired with eventBusUnregister in onDestroy.
        eventBusRegister();
        initTab();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The header is filled only when there is both a session and a cached user bean. Otherwise
        // the login prompt shows.
        if ( CacheUtils.isLogin() && CacheUtils.getUserBean()!= null){
            tvLogin.setVisibility(View.GONE);
            llUserView.setVisibility(View.VISIBLE);
            staffName.setText(CacheUtils.getUserBean().getStaffName());
            if (!TextUtils.isEmpty(CacheUtils.getUserBean().getMobile())){
                // A masked mobile number is shown when one exists. Otherwise the account name is
                // shown.
                mobile.setText(DateFormatUtils.minMobile(CacheUtils.getUserBean().getMobile()));
            }else {
                mobile.setText(CacheUtils.getUserBean().getAccount());
            }
            // Both requests run on each resume while logged in, so the unread dot and the sign-in
            // label refresh whenever the page returns.
            messageCenterStat();
            signInfo();
        }else {
            tvLogin.setVisibility(View.VISIBLE);
            llUserView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_v2;
    }

    @Override
    protected void initListener(View view) {
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheUtils.isLogin()){
                    JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
                }
            }
        });

        mMineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommTabEntity gridBaseEntity = (CommTabEntity) adapter.getItem(position);
                // Codes 1008, 1009 and 1010 are handled before the login check. This means the
                // privacy and agreement pages open even when signed out. Each branch returns so it
                // does not fall into the login redirect.
                if (gridBaseEntity.getCode() == 1008){
                    Bundle bundle = new Bundle();
                    bundle.putString("title","隐私政策");
                    bundle.putString("url",HttpApi.privacyUrl);
                    // The web page is opened by a class name string, with "title" and "url" in the
                    // bundle.
                    JumpHelper.jumpClass(mActivity,"functionmodel.web.WebViewActivity",bundle);
                    return;
                }else if (gridBaseEntity.getCode() == 1009){
                    AlertDialogUtils.alertSureDialog(mActivity, false, "确定", "账号注销\n" +
                                    "\n" +
                                    "您可以向我们提出注销账号的请求，您可以联系客服电话0000-12345678， 服务时间8:30-17:00，我们会48小时内响应您的注销请求。您注销上述帐户的行为是不可逆行为，注销申请提交后我们将停止为您提供服务。"
                            , null);
                    return;
                }else if (gridBaseEntity.getCode() == 1010){
                    Bundle bundle = new Bundle();
                    bundle.putString("title","用户协议");
                    bundle.putString("url",HttpApi.agreementUrl);
                    JumpHelper.jumpClass(mActivity,"functionmodel.web.WebViewActivity",bundle);
                    return;
                }
                // Every other entry requires a session. If its classAction is null, the tap does
                // nothing.
                if (!CacheUtils.isLogin()){
                    JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
                    return;
                }
                if (gridBaseEntity.getClassAction() != null){
                    JumpHelper.launchActivity(mActivity, gridBaseEntity.getClassAction(), null);
                }
            }
        });

        view.findViewById(R.id.tvOrderAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUtils.isLogin()) {
                    JumpHelper.launchActivity(mActivity, MyOrderActivity.class, null);
                } else {
                    JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
                }
            }
        });
        tvPoint.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }



    public void initTab() {
        // Every tab uses the same icon for its selected and unselected states.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (!CacheUtils.isLogin()) {
                    JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
                    return;
                }
                // Tab positions map to MyOrderActivity's "index" as 0→1, 1→3, 2→4 and 3→5; index 2
                // is never sent. Position 4 opens AfterSaleActivity with no bundle.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    JumpHelper.launchActivity(mActivity, MyOrderActivity.class, bundle);
                }
                if (position == 1 || position == 2 || position == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position + 2); //传tab固定值
                    JumpHelper.launchActivity(mActivity, MyOrderActivity.class, bundle);
                }
                if (position == 4) {
                    JumpHelper.launchActivity(mActivity, AfterSaleActivity.class, null);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (!CacheUtils.isLogin()) {
                    JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
                    return;
                }
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    JumpHelper.launchActivity(mActivity, MyOrderActivity.class, bundle);
                }
                if (position == 1 || position == 2 || position == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position + 2); // 传tab 是从3开始的
                    JumpHelper.launchActivity(mActivity, MyOrderActivity.class, bundle);
                }
                if (position == 4) {
                    JumpHelper.launchActivity(mActivity, AfterSaleActivity.class, null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBusUnregister();
    }

    public void eventBusRegister() {
        // EventBus throws if an object registers twice, so the isRegistered check makes repeat
        // calls harmless.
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
     * The Object parameter makes EventBus deliver every posted event here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Every posted event is cast to MessageEvent.
        MessageEvent msgEvent = (MessageEvent) event;
        if (msgEvent.getTag().equals(Constants.LOGIN_SUCCESS)) {
            tvLogin.setVisibility(View.GONE);
            llUserView.setVisibility(View.VISIBLE);
            staffName.setText(CacheUtils.getUserBean().getStaffName());
            // Unlike onResume, this shows the masked mobile with no fallback to the account name.
            mobile.setText(DateFormatUtils.minMobile(CacheUtils.getUserBean().getMobile()));
        } else if (msgEvent.getTag().equals(Constants.LOGIN_OUT)) {
            tvLogin.setVisibility(View.VISIBLE);
            llUserView.setVisibility(View.GONE);
        }
        // The grid is rebuilt for every event, whatever its tag, so the account-cancellation entry
        // follows the login state.
        mMineAdapter.setList(mMineAdapter.getListEntity());
    }

    @Override
    public void onClick(View v) {
        // When there is no session, all three header buttons lead to LoginActivity.
        if (CacheUtils.isLogin()){
            switch (v.getId()){
                case R.id.tvPoint:
                    JumpHelper.launchActivity(mActivity, PointActivity.class, null);
                    break;
                case R.id.tvMessage:
                    JumpHelper.launchActivity(mActivity, MessageActivity.class, null);
                    break;
                case R.id.tvSetting:
                    JumpHelper.launchActivity(mActivity, UserInfoActivity.class, null);
                    break;
            }
        }else {
            JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
        }
    }

    private void messageCenterStat() {
        HttpParams params = new HttpParams();
        // Organization and purchaser ids are sent only when they are cached. Otherwise the request
        // goes out without them.
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.messageCenterStat).params(params).execute(new SimpleCallBack<List<MessageStatBean>>() {
            @Override
            public void onSuccess(List<MessageStatBean> beans) {
                if (beans != null && beans.size() > 0) {
                    for (MessageStatBean bean : beans) {
                        // Only the first bean tagged "UNREAD" is used. The dot shows when its
                        // count is above zero. If no such bean arrives, the dot keeps its previous
                        // state.
                        if (bean.getNoticeMessageEnum().equals("UNREAD")) {
                            readedView.setVisibility(bean.getMessageNum() > 0 ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void signInfo() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.signInfo).params(params).execute(new SimpleCallBack<SignInfoBean>() {
            @Override
            public void onSuccess(SignInfoBean beans) {
                // The label reflects whether today's sign-in is done. If the request fails, the
                // label keeps its previous text.
                tvPoint.setText(beans.isSignToday()?"已签到":"立即签到");
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

}
