/*
 * Shows the shopping cart: it fetches the cart from the server and spreads its items over four
 * section adapters stacked in one vlayout list. It also fills in the totals, freight, delivery
 * notice, order-notice carousel and select-all icon. Checking one item, checking all, changing a
 * quantity or deleting each sends a server request, and on success loadData runs again, so the
 * screen is redrawn from the server's answer and not patched locally. The discount and coupon
 * popups are built after each successful load, sized to the measured height of the bottom bar.
 * Events on the default EventBus for login, logout and cart changes reload the cart or toggle the
 * login prompt.
 */
package com.zenlevio.hy.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zenlevio.hy.MainActivity;
import com.zenlevio.hy.R;
import com.zenlevio.hy.cart.adapter.FullMinusAdapter;
import com.zenlevio.hy.cart.adapter.GiftActivitiesAdapter;
import com.zenlevio.hy.cart.adapter.LoseGoodAdapter;
import com.zenlevio.hy.cart.adapter.NoActivitiesAdapter;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.order.ConfirmOrderActivity;
import com.zenlevio.hy.librarybundle.TitleBaseFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PopupCouponDetailed;
import com.zenlevio.hy.librarybundle.view.PopupDiscountDetailed;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends TitleBaseFragment {

    private View inLoadView;
    private View inErrorView;
    private View inAlertMessges;
    private ViewFlipper viewFlipper;
    private LinearLayout llNoLogin, llContent, llBuyContentView, llManageView, llNoGoods, llFreight;
    private RecyclerView recyclerView;
    private TextView deliveryInfo, selectedPaymentAmount, selectedDiscounts, tvDeteleGoods, tvDeteleUselessGoods,
            tvDeteleAll, tvManage, tvDiscountDetailed, tvCouponView, tvFreight, tvGoBuy;
    private ImageView ivAllSelectImg;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in display order from top to bottom: full-reduction groups, items with no
     * activity, gift groups, invalid items.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private CartAdapter mCartAdapter;
    private PopupDiscountDetailed popupDiscountDetailed;   // 弹出优惠详细
    private PopupCouponDetailed mPopupCouponDetailed;  // 弹出优惠之优惠券详情
    /**
     * Last successful cart response. It stays null until the first load succeeds, and the delete
     * handlers return early while it is null.
     */
    private CartBean mBean;
    /**
     * Shared buffer of cart IDs. Each delete handler clears it before filling it, and the same
     * list instance is handed to deteleGoods.
     */
    private List<String> mDeleteList = new ArrayList<>();

    private NoActivitiesAdapter mNoActivitiesAdapter;  // 无活动
    private FullMinusAdapter mFullMinusAdapter;        // 满减
    private GiftActivitiesAdapter mGiftActivitiesAdapter;   // 赠品
    private LoseGoodAdapter mLoseGoodAdapter;    // 失效商品

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initViews(View view) {
        showBackView(false);
        setHeaderTitle("购物车");
        inLoadView = view.findViewById(R.id.inLoadView);
        inErrorView = view.findViewById(R.id.inErrorView);
        inAlertMessges = view.findViewById(R.id.inAlertMessges);
        viewFlipper = view.findViewById(R.id.viewFlipper);
        llNoLogin = view.findViewById(R.id.llNoLogin);
        llContent = view.findViewById(R.id.llContent);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The login prompt is set from the cached login state only when the view is built; later
        // login changes reach it through onMessageEvent.
        llNoLogin.setVisibility(CacheUtils.isLogin() ? View.GONE : View.VISIBLE);
        deliveryInfo = view.findViewById(R.id.deliveryInfo);   // 配送说明
        selectedPaymentAmount = view.findViewById(R.id.selectedPaymentAmount);  // 支付金额
        llFreight = view.findViewById(R.id.llFreight);
        tvFreight = view.findViewById(R.id.tvFreight);
        selectedDiscounts = view.findViewById(R.id.selectedDiscounts);   // 优惠
        ivAllSelectImg = view.findViewById(R.id.ivAllSelectImg);  // 全选

        llBuyContentView = view.findViewById(R.id.llBuyContentView);
        tvManage = view.findViewById(R.id.tvManage);   // 管理
        llManageView = view.findViewById(R.id.llManageView);
        tvDeteleGoods = view.findViewById(R.id.tvDeteleGoods);   // 删除商品
        tvDeteleUselessGoods = view.findViewById(R.id.tvDeteleUselessGoods);   // 删除失效商品
        tvDeteleAll = view.findViewById(R.id.tvDeteleAll);   // 删除全部

        llNoGoods = view.findViewById(R.id.llNoGoods);
        tvGoBuy = view.findViewById(R.id.tvGoBuy);

        tvDiscountDetailed = view.findViewById(R.id.tvDiscountDetailed);   // 优惠详细
        tvCouponView = view.findViewById(R.id.tvCouponView);   // 优惠券

        mCartAdapter = new CartAdapter();
        recyclerView.setAdapter(mCartAdapter);
        // This installs the VirtualLayoutManager and creates the section adapters. It must run
        // before loadData, because onSuccess pushes data into those adapter fields.
        initRecyclerView();

        // Registering before the first request lets login and cart events posted while it is in
        // flight reach onMessageEvent. The matching unregister is in onDestroyView.
        eventBusRegister();
        // The first load runs whatever the login state is, whereas onHiddenChanged reloads only
        // when logged in.
        loadData();
    }

    @Override
    protected void initListener(final View view) {
        view.findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {  //登录
            @Override
            public void onClick(View v) {
                JumpHelper.launchActivity(mActivity, LoginActivity.class, null);
            }
        });

        inErrorView.setOnClickListener(new View.OnClickListener() {   // 重加载
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        ivAllSelectImg.setOnClickListener(new View.OnClickListener() {   // 全选
            @Override
            public void onClick(View v) {
                // The tag holds the Boolean set by the last successful load, true when every valid
                // item is checked, and the click requests the opposite. Example: the tag reads
                // "true", so checkAll(false) is sent. Before any load the tag is null and the
                // click is ignored.
                if (v.getTag() != null)
                    checkAll(!Boolean.valueOf(v.getTag().toString()));
            }
        });

        // Switches the host to tab 0. The cast requires the host activity to be a MainActivity.
        tvGoBuy.setOnClickListener(new View.OnClickListener() {   // 去购物
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).setCurrentTab(0);
            }
        });

        tvManage.setOnClickListener(new View.OnClickListener() {    // 管理
            @Override
            public void onClick(View v) {
                // Toggles between the checkout bar and the management bar, so exactly one of the
                // two is visible after each tap.
                if (llBuyContentView.getVisibility() == View.VISIBLE) {
                    llBuyContentView.setVisibility(View.GONE);
                    llManageView.setVisibility(View.VISIBLE);
                } else {
                    llBuyContentView.setVisibility(View.VISIBLE);
                    llManageView.setVisibility(View.GONE);
                }

                // The label follows the resulting state: "管理" while the checkout bar is shown,
                // "取消" while in management mode.
                tvManage.setText(llBuyContentView.getVisibility() == View.VISIBLE ? "管理" : "取消");

            }
        });

        tvDeteleGoods.setOnClickListener(new View.OnClickListener() {     // 删除商品
            @Override
            public void onClick(View v) {
                if (mBean == null) return;
                // With no items in any of the three sections, nothing is sent.
                if (mBean.getOrdinaryItems().size() == 0 && mBean.getGiftGroups().size() == 0
                        && mBean.getFullReductions().size() == 0) return;  // 没有商品

                // Collects the IDs of checked items from ordinary items, gift groups and
                // full-reduction groups. Invalid items are left out here and have their own
                // button.
                mDeleteList.clear();
                for (CartBean.OrdinaryItemsBean bean : mBean.getOrdinaryItems()) {
                    if (bean.isChecked()) mDeleteList.add(bean.getCartId());
                }
                for (CartBean.GiftGroupsBean giftGroupsBean : mBean.getGiftGroups()) {
                    for (CartBean.OrdinaryItemsBean bean : giftGroupsBean.getCartItems()) {
                        if (bean.isChecked()) mDeleteList.add(bean.getCartId());
                    }
                }
                for (CartBean.GiftGroupsBean giftGroupsBean : mBean.getFullReductions()) {
                    for (CartBean.OrdinaryItemsBean bean : giftGroupsBean.getCartItems()) {
                        if (bean.isChecked()) mDeleteList.add(bean.getCartId());
                    }
                }

                deteleGoods(mDeleteList);
            }
        });

        tvDeteleUselessGoods.setOnClickListener(new View.OnClickListener() {     // 删除失效商品
            @Override
            public void onClick(View v) {
                if (mBean == null) return;

                // Takes every invalid item's ID whether or not it is checked. With no invalid
                // items, deteleGoods receives an empty list.
                mDeleteList.clear();
                for (CartBean.OrdinaryItemsBean bean : mBean.getInvalidCartItems()) {
                    mDeleteList.add(bean.getCartId());
                }
                deteleGoods(mDeleteList);
            }
        });

        tvDeteleAll.setOnClickListener(new View.OnClickListener() {     // 删除全部
            @Override
            public void onClick(View v) {
                if (mBean == null) return;

                // Gathers every item in all four sections, checked or not, including the invalid
                // ones.
                mDeleteList.clear();
                for (CartBean.OrdinaryItemsBean bean : mBean.getOrdinaryItems()) {
                    mDeleteList.add(bean.getCartId());
                }
                for (CartBean.GiftGroupsBean giftGroupsBean : mBean.getGiftGroups()) {
                    for (CartBean.OrdinaryItemsBean bean : giftGroupsBean.getCartItems()) {
                        mDeleteList.add(bean.getCartId());
                    }
                }
                for (CartBean.GiftGroupsBean giftGroupsBean : mBean.getFullReductions()) {
                    for (CartBean.OrdinaryItemsBean bean : giftGroupsBean.getCartItems()) {
                        mDeleteList.add(bean.getCartId());
                    }
                }
                for (CartBean.OrdinaryItemsBean bean : mBean.getInvalidCartItems()) {
                    mDeleteList.add(bean.getCartId());
                }

                deteleGoods(mDeleteList);
            }
        });

        view.findViewById(R.id.tvToBuy).setOnClickListener(new View.OnClickListener() {    // 去结算
            @Override
            public void onClick(View v) {
                // Opens order confirmation with no extras, so nothing about the cart is passed
                // from here.
                JumpHelper.launchActivity(mActivity, ConfirmOrderActivity.class, null);
            }
        });

        tvDiscountDetailed.setOnClickListener(new View.OnClickListener() {    // 优惠详细
            @Override
            public void onClick(View v) {
                // Uses popupDiscountDetailed, which is assigned in the runnable posted by
                // loadData's onSuccess.
                popDiscountOpen();
            }
        });

        tvCouponView.setOnClickListener(new View.OnClickListener() {      // 查看优惠券
            @Override
            public void onClick(View v) {
                cartCouponsList();
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again while logged in. Hiding it does
        // nothing beyond the superclass call.
        if (!hidden) {
            if (CacheUtils.isLogin()) {
                loadData();
            }
        }
    }

    /**
     * 弹出优惠明细
     */
    private void popDiscountOpen() {
        // Acts only while the popup is closed. The down arrow is shown while it is open, and the
        // dismiss listener puts the up arrow back. The coupon toggle below uses the opposite pair
        // of icons.
        if (!popupDiscountDetailed.isShowing()) {
            Drawable mDrawable = getResources().getDrawable(R.mipmap.res_icon_down_04);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tvDiscountDetailed.setCompoundDrawables(null, null, mDrawable, null);
            popupDiscountDetailed.showLocation(llBuyContentView);

            // The listener is set again on every open, replacing the previous one on the same
            // popup instance.
            popupDiscountDetailed.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable mDrawable = getResources().getDrawable(R.mipmap.res_icon_up_02);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvDiscountDetailed.setCompoundDrawables(null, null, mDrawable, null);
                }
            });
        }
    }


    /**
     * 优惠券详情
     */
    private void popupCouponDetailed() {
        // mPopupCouponDetailed is assigned after a successful load, like the discount popup, or by
        // the coupon request before that.
        if (!mPopupCouponDetailed.isShowing()) { //打开popup
            // The up icon is shown while the coupon popup is open and the down icon after
            // dismissal, the reverse of the discount toggle.
            Drawable mDrawable = getResources().getDrawable(R.mipmap.res_icon_up_02);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tvCouponView.setCompoundDrawables(null, null, mDrawable, null);

            mPopupCouponDetailed.showLocation(llBuyContentView);
            mPopupCouponDetailed.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable mDrawable = getResources().getDrawable(R.mipmap.res_icon_down_04);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tvCouponView.setCompoundDrawables(null, null, mDrawable, null);
                }
            });
        }
    }


    private void initRecyclerView() {
        // One vertical VirtualLayoutManager lays out all sections. Each section adapter brings its
        // own LinearLayoutHelper.
        layoutManager = new VirtualLayoutManager(mActivity, VirtualLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 禁用原先的刷新效果
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置新的复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 is capped at 10 cached views; other view types keep RecyclerView's
        // default per-type limit.
        viewPool.setMaxRecycledViews(0, 10);

        // The delegate adapter replaces the adapter set in initViews. Passing false keeps each
        // sub-adapter's item view types apart, so equal type numbers from different sections do
        // not share recycled views.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // The list order from addModel is the order in which the sections appear on screen.
        delegateAdapter.addAdapters(addModel());   // 添加model
        recyclerView.requestLayout();
    }

    private List<DelegateAdapter.Adapter> addModel() {
        mAdapters = new LinkedList<>();
        mAdapters.clear();
        // Each section adapter is constructed with this fragment as its third argument. The fields
        // keep the references so that onSuccess can hand each one its slice of the cart.
        mFullMinusAdapter = new FullMinusAdapter(mActivity, new LinearLayoutHelper(), this);   // 满减
        mAdapters.add(mFullMinusAdapter);
        mNoActivitiesAdapter = new NoActivitiesAdapter(mActivity, new LinearLayoutHelper(), this);  // 无活动
        mAdapters.add(mNoActivitiesAdapter);
        mGiftActivitiesAdapter = new GiftActivitiesAdapter(mActivity, new LinearLayoutHelper(), this);  // 赠品活动
        mAdapters.add(mGiftActivitiesAdapter);
        mLoseGoodAdapter = new LoseGoodAdapter(mActivity, new LinearLayoutHelper(), this);  // 失效商品
        mAdapters.add(mLoseGoodAdapter);

        return mAdapters;
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // The organization and purchaser IDs are added only when cached; if one is missing, the
        // request goes out without that parameter. The same rule is repeated in checkAll and
        // cartCouponsList.
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());

        // The loader is shown and any earlier error view hidden. Both callbacks hide the loader
        // again, and on failure the error view becomes a tap-to-retry target (see initListener).
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        HttpManager.get(HttpApi.cartList)
                .params(params)
                .execute(new SimpleCallBack<CartBean>() {
                    @Override
                    public void onError(ApiException e) {
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CartBean bean) {
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);

                        // The whole response replaces mBean, which the delete handlers read later.
                        mBean = bean;
                        // The empty-cart view depends on the total item count, while llContent is
                        // made visible in every success case.
                        llNoGoods.setVisibility(bean.getAllItemsCount() == 0 ? View.VISIBLE : View.GONE);
                        llContent.setVisibility(View.VISIBLE);

                        // 更新配送说明
                        if (bean.getDeliveryInfo() != null) {
                            // When deliveryInfo is null, this text is not touched and keeps
                            // whatever an earlier load set.
                            deliveryInfo.setText("满" + DoubleUtils.getDoubleTwo(bean.getDeliveryInfo().getDeliveryMinPrice()) + "元起配，满"
                                    + DoubleUtils.getDoubleTwo(bean.getDeliveryInfo().getFreeDeliveryPrice()) + "包邮");
                        }

                        // 更新支付金额
                        selectedPaymentAmount.setText(DoubleUtils.getStringTwo(bean.getSelectedPaymentAmount()));
                        // 更新优惠
                        selectedDiscounts.setText("优惠：-" + DoubleUtils.getStringTwo(String.valueOf(bean.getSelectedDiscounts())));

                        if (bean.getDeliveryInfo() != null) {
                            llFreight.setVisibility(View.VISIBLE);
                            // 更新运费
                            tvFreight.setText(DoubleUtils.getStringTwo(bean.getDeliveryInfo().getDeliveryAmount()));
                        } else {
                            llFreight.setVisibility(View.GONE);
                        }

                        //判断是否全选
                        ivAllSelectImg.setImageResource((bean.getCheckedItemsCount() == (bean.getAllItemsCount() - bean.getInvalidCartItems().size()))
                                ? R.mipmap.res_select_01 : R.mipmap.res_select_02);
                        // The tag is true when the checked count equals all items minus invalid
                        // ones. Example: 6 items, 2 invalid, 4 checked gives true and icon
                        // res_select_01; 3 checked gives false and icon res_select_02. The
                        // select-all click reads this tag.
                        ivAllSelectImg.setTag((bean.getCheckedItemsCount() == (bean.getAllItemsCount() - bean.getInvalidCartItems().size())));

                        // Each section gets only its own list from the response. The four calls
                        // cover full reductions, ordinary items, gift groups and invalid items.
                        mFullMinusAdapter.notifyDataFullGroupSetChanged("mFullMinusAdapter", bean.getFullReductions());   // 满减列表
                        mNoActivitiesAdapter.notifyDataGridsSetChanged("NoActivitiesAdapter", bean.getOrdinaryItems());  // 无活动列表
                        mGiftActivitiesAdapter.notifyDataGiftGroupSetChanged("mGiftActivitiesAdapter", bean.getGiftGroups());  // 赠品列表
                        mLoseGoodAdapter.notifyDataLoseSetChanged("mLoseGoodAdapter", bean.getInvalidCartItems());   // 失效商品列表

                        // 优惠明细显示/隐藏
                        tvDiscountDetailed.setVisibility(bean.getSelectedDiscounts() != 0 ? View.VISIBLE : View.GONE);

                        // When the notice list is null or empty, the carousel is left as it was,
                        // neither hidden nor cleared.
                        if (bean.getDealNoticeInfos() != null && bean.getDealNoticeInfos().size() > 0) { // 轮播
                            inAlertMessges.setVisibility(View.VISIBLE);
                            // Clearing first keeps repeated loads from stacking old messages on
                            // top of new ones.
                            viewFlipper.removeAllViews();
                            for (CartBean.DealNoticeInfosBean info : bean.getDealNoticeInfos()) {
                                addFlipper(info.getPurchaserName() + " 完成了订单");
                                viewFlipper.startFlipping();
                            }
                        }

                        // Posting defers the work until after the next layout pass, so the bottom
                        // bar's measured height is available. Both popups are rebuilt on each
                        // successful load, and the discount popup is given this load's bean.
                        llBuyContentView.post(new Runnable() {
                            @Override
                            public void run() {
                                int llBuyContentHeight = llBuyContentView.getMeasuredHeight();
                                popupDiscountDetailed = new PopupDiscountDetailed(mActivity, llBuyContentHeight, bean);   // 优惠明细
                                mPopupCouponDetailed = new PopupCouponDetailed(mActivity, llBuyContentHeight);   // 优惠卷
                            }
                        });
                    }
                });
    }

    /**
     * Builds one carousel page holding the given text and appends it to viewFlipper.
     */
    public void addFlipper(String msgs) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent means the layout_* attributes on the item's root are not
        // applied.
        View layout = inflater.inflate(R.layout.flipper_item, null);
        TextView tv = layout.findViewById(R.id.tvTitle);
        tv.setText(msgs);
        viewFlipper.addView(layout);
    }

    /**
     * Sends the desired checked state for the whole cart along with the optional organization and
     * purchaser IDs. Success reloads the cart; failure shows the exception message as a toast.
     */
    private void checkAll(boolean checked) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        params.put("checked", checked);

        HttpManager.post(HttpApi.checkAll)
                .params(params)
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        loadData();
                    }
                });
    }

    /**
     * The cartId replaces the {cartId} placeholder in the path. The quantity goes in a JSON body
     * via upJson, unlike checkItem, which sends form params. Success reloads the cart.
     */
    public void updateQuantity(String cartId, int qty) {
        HttpParams params = new HttpParams();
        params.put("quantity", qty);

        HttpManager.post(HttpApi.updateQuantity.replace("{cartId}", cartId))
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        loadData();
                    }
                });
    }

    /**
     * Sets the checked state of one cart item, named in the path. On success the cart is reloaded,
     * which recomputes totals and the select-all tag.
     */
    public void checkItem(String cartId, boolean checked) {
        HttpParams params = new HttpParams();
        params.put("checked", checked);

        HttpManager.post(HttpApi.checkItem.replace("{cartId}", cartId))
                .params(params)
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        loadData();
                    }
                });
    }


    /**
     * Sends the ID list under cartIds in a JSON body of a DELETE request. On success the cart
     * reloads and UPDATE_GOODS_CART is posted.
     */
    public void deteleGoods(List<String> mList) {
        HttpParams params = new HttpParams();
        params.put("cartIds", mList);

        HttpManager.delete(HttpApi.deteleGoods)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        loadData();
                        // This fragment is registered too, so its own onMessageEvent also receives
                        // this event and runs loadData once more. Other registered subscribers
                        // learn that the cart changed.
                        EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART, null));
                    }
                });
    }

    /**
     * Coupons are fetched again on every tap. The popup is built if no cart load has built it yet,
     * given the list and opened.
     */
    public void cartCouponsList() {
        // Uses the same optional organization and purchaser parameters as loadData.
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());

        HttpManager.get(HttpApi.cartCouponsList)
                .params(params)
                .execute(new ProgressDialogCallBack<List<CouponsBean>>(mActivity.progressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<CouponsBean> bean) {
                        // Before the first successful cart load the popup is built here.
                        if (mPopupCouponDetailed == null)
                            mPopupCouponDetailed = new PopupCouponDetailed(mActivity, llBuyContentView.getMeasuredHeight());
                        // The fetched list replaces the popup's data before it opens. If the popup
                        // is already showing, popupCouponDetailed does not reopen it.
                        mPopupCouponDetailed.setDataList(bean);

                        popupCouponDetailed();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initViews. When the view is rebuilt, initViews registers
        // again, and the isRegistered checks prevent a second registration or unregistering twice.
        eventBusUnregister();
    }

    public void eventBusRegister() {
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
     * The subscriber takes Object, so every event posted on the default bus while this fragment is
     * registered arrives here and is read as a MessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        MessageEvent message = (MessageEvent) event;
        // LOGIN_SUCCESS hides the prompt, shows the content and reloads. LOGIN_OUT shows the
        // prompt and hides the content without clearing mBean. UPDATE_GOODS_CART reloads. Any
        // other tag is ignored.
        if (message.getTag().equals(Constants.LOGIN_SUCCESS)) {
            llNoLogin.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            loadData();
        } else if (message.getTag().equals(Constants.LOGIN_OUT)) {
            llNoLogin.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else if (message.getTag().equals(Constants.UPDATE_GOODS_CART)) { // 购物车商品变动，重新加载
            loadData();
        }
    }
}
