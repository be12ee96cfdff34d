/*
 * Shows one status tab of the order list and runs the actions offered on each order. Page 1 is
 * requested on lazyInit, when the tab becomes visible to a logged-in user, on pull-to-refresh,
 * after a cancel, and on a BUY_AGAIN event; load-more requests the next page. Both paths go
 * through loadData, whose callbacks copy this tab's currentPage into the host's counter before
 * calling its loadMore or loadError helper. Row buttons either open another screen or send a
 * request whose result is shown as a toast. initViews creates the adapter, so it must run before
 * initListener or any query, and it also registers with EventBus until onDestroyView.
 */
package com.zenlevio.hy.functionmodel.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.apply.RefundApplyActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.OrderListBean;
import com.zenlevio.hy.librarybundle.bean.RefundApplyBean;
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

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One status tab of the order list. The tab's filter comes from the "status" argument. The page
 * counter lives on this fragment, because the host activity's currentPage is shared by all its
 * tabs.
 */
public class MyOrderFragment extends LazyAdapterFragment {

    private RecyclerView recyclerView;
    private PtrClassicRefreshLayout ptrFrame;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Sent as "current"; starts at 1, is reset by queryFirstPage and advanced by queryNextPage.
     */
    private int currentPage = 1;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public MyOrderFragment() {
    }

    /**
     * First load of this tab; it relies on mMyOrderAdapter, which exists only once initViews has
     * run.
     */
    @Override
    public void lazyInit() {
        queryFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_good;
    }

    @Override
    protected void initViews(View view) {
        showTitleHeaderBar(false);
        ptrFrame = view.findViewById(R.id.ptrFrame);
        recyclerView = view.findViewById(R.id.recyclerView);
        mMyOrderAdapter = new MyOrderAdapter();
        recyclerView.setAdapter(mMyOrderAdapter);
        eventBusRegister(this);
    }

    /**
     * Only the transition to visible reloads, and only for a logged-in user; hiding the tab sends
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && CacheUtils.isLogin()) {
            queryFirstPage();
        }
    }

    @Override
    protected void initListener(View view) {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // PtrDefaultHandler lets the pull start only when the list cannot scroll further
                // up, so a drag in the middle of the list scrolls rather than refreshes.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });
        mMyOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryNextPage();
            }
        });

        // Only views listed here reach the child-click listener below; a new row button needs its
        // id added here too.
        mMyOrderAdapter.addChildClickViewIds(R.id.tvRefund, R.id.tvInfo, R.id.tvCanleOrder, R.id.tvGoPay, R.id.tvBuyAgain, R.id.tvRemindShipment);
        mMyOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch below compares the clicked view's id, so exactly one action runs per
                // click.
                OrderListBean.ListBean data = (OrderListBean.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tvRefund) {
                    // The refund screen opens only after the server answers the refund-apply
                    // request.
                    loadRefundData(data);
                }
                if (view.getId() == R.id.tvGoPay) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", data.getOrderId());
                    JumpHelper.launchActivity(mActivity, PayOrderActivity.class, bundle);
                }
                if (view.getId() == R.id.tvCanleOrder) {
                    // The order is cancelled only after the user confirms in the dialog.
                    AlertDialogUtils.alertDialog(mActivity, "是否确定取消支付？", new AlertDialogUtils.OnClickListener() {
                        @Override
                        public void onClick() {
                            cancelOrder(data.getOrderId());
                        }
                    });
                }
                if (view.getId() == R.id.tvInfo) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", data.getOrderId());
                    JumpHelper.launchActivity(mActivity, MyOrderDetailsActivity.class, bundle);
                }
                if (view.getId() == R.id.tvBuyAgain) {
                    buyAgain(data.getOrderId());
                }
                if (view.getId() == R.id.tvRemindShipment) {
                    orderDeliveryNotice(data.getOrderId());
                }
            }
        });
    }

    /**
     * EventBus rejects registering the same subscriber twice, so the isRegistered check keeps
     * repeated initViews calls from failing.
     */
    public void eventBusRegister(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * Checking first makes unregistering harmless when this object was never registered.
     */
    public void eventBusUnregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public void queryFirstPage() {
        // Load-more is turned off before the reset, so reaching the bottom cannot request page 2
        // while page 1 is being fetched.
        mMyOrderAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // The counter moves forward before the request is sent. onError moves it back for the
        // retry.
        currentPage = currentPage + 1;
        loadData();
    }

    /**
     * Builds the list request from this tab's page, the shared page size, the cached organization
     * and purchaser when present, the tab's status, the host's search keyword, and a window from
     * three months ago to today.
     */
    public void loadData() {
        HttpParams params = new HttpParams();
        params.put("current", currentPage);
        params.put("pageSize", Constants.pageSize);
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The "status" argument is the tab's order status.
        params.put("orderStatus", getArguments().getString("status"));
        // The host activity must be a MyOrderActivity; its keyWord field is read at send time, so
        // a new keyword takes effect on the next load.
        params.put("searchKeywords", ((MyOrderActivity) mActivity).keyWord);
        params.put("channelType", "");
        Calendar now = Calendar.getInstance();
        // Calendar.add moves back three calendar months and clamps the day when the earlier month
        // is shorter.
        now.add(Calendar.MONTH, -3);//默认筛选为3个月的订单
        params.put("startDate", DateFormatUtils.getDateToString(now.getTimeInMillis()));
        params.put("endDate", DateFormatUtils.currentData());
        // The loading view serves as the empty view while the request is in flight, so an empty
        // list shows progress instead of nothing.
        mMyOrderAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.myOrderList).upJson(params).execute(new SimpleCallBack<OrderListBean>() {
            // The host's paging helpers read its page counter: it gets this list's page right
            // before each call.
            @Override
            public void onError(ApiException e) {
                mActivity.currentPage = currentPage;
                // A retry from the error view reloads from page 1, not from the page that failed.
                mActivity.loadError(ptrFrame, mMyOrderAdapter, e, mActivity.errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        queryFirstPage();
                    }
                });
                // Takes back whatever counter the host's helper left, so any change it makes on
                // failure becomes this tab's page.
                currentPage = mActivity.currentPage;
            }

            @Override
            public void onSuccess(OrderListBean bean) {
                mActivity.currentPage = currentPage;
                // The host helper gets this tab's page number and the page's items together, so it
                // can tell a first page from a later one.
                mActivity.loadMore(ptrFrame, recyclerView, mMyOrderAdapter, bean.getList());
            }
        });
    }

    private void cancelOrder(String orderId) {
        // The body is {"orderIdList":[orderId]}, a one-element list, so a single cancel uses the
        // same request shape as cancelling several.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonArray.add(orderId);
        jsonObject.add("orderIdList", jsonArray);
        HttpManager.post(HttpApi.cancelOrder).upJson(jsonObject).execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // super.onError runs first so the progress-dialog callback finishes its own error
                // handling before the message toast.
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object bean) {
                // Reloads from page 1, so the cancelled order shows its new status.
                queryFirstPage();
            }
        });
    }

    /**
     * The order id goes both into the URL's {orderId} placeholder and into the JSON body; success
     * only shows a toast and does not reload the list.
     */
    private void buyAgain(String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.post(HttpApi.orderAgain.replace("{orderId}", orderId)).upJson(params).execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object bean) {
                mActivity.toast("操作成功");
            }
        });
    }

    /**
     * Sends the shipment reminder for one order the same way, with the id in the path and the
     * body; the list is left unchanged.
     */
    private void orderDeliveryNotice(String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.post(HttpApi.orderDeliveryNotice.replace("{orderId}", orderId)).upJson(params).execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object bean) {
                mActivity.toast("已催促商家发货");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register in initViews, so a recreated view can
        // register again.
        eventBusUnregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every object posted to the default bus on the main thread and treats it as a
     * MessageEvent; only the BUY_AGAIN tag causes a reload, other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object data) {
        MessageEvent event = (MessageEvent) data;
        if (event.getTag().equals(Constants.BUY_AGAIN)) {
            queryFirstPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the refund screen launched by loadRefundData with CALLBACK_RESULT; RESULT_OK
        // closes the whole host activity, other results and codes do nothing.
        if (requestCode == Constants.CALLBACK_RESULT) {
            if (resultCode == BaseActivity.RESULT_OK) {
                mActivity.finish();
            }
        }
    }

    /**
     * Asks the server about refund for this order with the cached organization and purchaser; the
     * returned bean is not read, a success just opens RefundApplyActivity.
     */
    private void loadRefundData(OrderListBean.ListBean data) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.refundApply.replace("{orderId}", data.getOrderId())).params(params).execute(new ProgressDialogCallBack<RefundApplyBean>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mActivity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(RefundApplyBean beans) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", data.getOrderId());
                // Launching from the fragment with a request code routes the result to this
                // fragment's onActivityResult.
                JumpHelper.launchFragmentByCode(MyOrderFragment.this, RefundApplyActivity.class, bundle, Constants.CALLBACK_RESULT);
            }
        });
    }
}
