/*
 * Shows the shipment details of one order whose id comes from the intent extras under "orderId".
 * The page has a list of shipment cards and a list of goods not yet shipped. On create it requests
 * the shipment list, and only after that succeeds does it request the unshipped summary, so the
 * content layout appears only once both calls have returned. If either call fails, the loading
 * view gives way to an error view, and clicking it restarts the chain. Each card's buttons either
 * confirm receipt of that shipment with a POST, updating the card in place and setting RESULT_OK,
 * or open the logistics screen with the card's logistics number.
 */
package com.zenlevio.hy.functionmodel.deliver;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.logistics.LogisticsActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.ShipReadyInfoBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * @describe 发货详情 页面
 */
public class DeliverInfoActivity extends TitleBaseActivity {

    /**
     * Holds the main content; it is made visible only in the success path of shipReadyInfo, after
     * both chained requests have returned.
     */
    private LinearLayout llContentView;
    /**
     * Loading and error placeholders; each request step sets them so that the two are not shown
     * together.
     */
    private View inLoadView;
    private View inErrorView;
    /**
     * 发货单数量
     */
    private TextView OverInfo;
    /**
     * 发货单列表
     */
    private RecyclerView OverRecyclerView;
    /**
     * Summary line for unshipped goods, filled from the category and item counts returned by
     * shipReadyInfo.
     */
    private TextView NotInfo;
    /**
     * 未发商品列表
     */
    private RecyclerView NotRecyclerView;
    /**
     * Adapter for the shipment cards; its items are the ShipReadyInfoBean list from shipInfo, and
     * confirmOrder edits them by position.
     */
    private DeliverInfoOverAdapter mDeliverInfoOverAdapter;
    /**
     * Adapter for the goods still to ship, fed from getOrderShipProduct of the shipReadyInfo
     * response.
     */
    private DeliverInfoAdapter mNotDeliverInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_info);
        // Views and adapters must exist before initListener registers clicks on them and before
        // the shipInfo callbacks touch them.
        initViews();
        initListener();
        shipInfo();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("发货详情");
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        NotRecyclerView = findViewById(R.id.NotRecyclerView);
        mNotDeliverInfoAdapter = new DeliverInfoAdapter();
        NotRecyclerView.setAdapter(mNotDeliverInfoAdapter);
        OverInfo = findViewById(R.id.OverInfo);
        OverRecyclerView = findViewById(R.id.OverRecyclerView);
        NotInfo = findViewById(R.id.NotInfo);
        mDeliverInfoOverAdapter = new DeliverInfoOverAdapter();
        OverRecyclerView.setAdapter(mDeliverInfoOverAdapter);
    }

    @Override
    protected void initListener() {
        //重新加载
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole chain from the shipment list, not just the step that
                // failed.
                shipInfo();
            }
        });
        // Child clicks are delivered only for ids registered here, so the receipt and logistics
        // buttons in the card layout must be listed.
        mDeliverInfoOverAdapter.addChildClickViewIds(R.id.tvShipGood, R.id.tvLogistics);
        mDeliverInfoOverAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Item at the clicked position; its shipId names the shipment to confirm, and its
                // logisticsNo is passed on to the logistics screen.
                ShipReadyInfoBean shipment = (ShipReadyInfoBean) adapter.getItem(position);
                if (view.getId() == R.id.tvShipGood) {
                    confirmOrder(shipment.getShipId(), position);
                } else if (view.getId() == R.id.tvLogistics) {
                    Bundle bundle = new Bundle();
                    bundle.putString("logisticsNo", shipment.getLogisticsNo());
                    JumpHelper.launchActivity(DeliverInfoActivity.this, LogisticsActivity.class, bundle);
                }

            }
        });
    }

    /**
     * 发货概览信息
     */
    private void shipInfo() {
        HttpParams httpParams = new HttpParams();
        // organizationId and purchaserId are added only when the cached values exist, so an empty
        // cache sends the request without them; every request method rebuilds its params this way.
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // Show loading and hide any earlier error before the first of the two chained requests.
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // The {orderId} placeholder is filled from the intent extras, so the activity must be
        // started with a Bundle holding orderId.
        HttpManager.get(HttpApi.shipInfo.replace("{orderId}",
                getIntent().getExtras().getString("orderId"))).params(httpParams).execute(new SimpleCallBack<List<ShipReadyInfoBean>>() {
            @Override
            public void onError(ApiException e) {
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<ShipReadyInfoBean> beans) {
                // The second request starts only here, so the content view stays hidden until the
                // shipment list has loaded; a failure of that second request also ends in the
                // error view.
                shipReadyInfo();
                StringBuffer overInfoText = new StringBuffer();
                // Example: three shipments render as 本订单包含 followed by 3 inside a coloured font
                // tag, then 个发货单, parsed through Html.fromHtml.
                overInfoText.append("本订单包含").append(" <font color=\"#CA3425\">" + beans.size() + "</font> ").append("个发货单");
                OverInfo.setText(Html.fromHtml(overInfoText.toString()));
                mDeliverInfoOverAdapter.setList(beans);
            }
        });
    }

    /**
     * 发货详情信息
     */
    private void shipReadyInfo() {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        HttpManager.get(HttpApi.shipReadyInfo.replace("{orderId}",
                getIntent().getExtras().getString("orderId"))).params(httpParams).execute(new SimpleCallBack<ShipReadyInfoBean>() {
            @Override
            public void onError(ApiException e) {
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ShipReadyInfoBean beans) {
                // Last step of the chain: reveal the content and clear both placeholders.
                llContentView.setVisibility(View.VISIBLE);
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);
                //未发货统计
                StringBuffer notInfoText = new StringBuffer();
                // Example: getCategoryNumber 2 and getTotalNumber 5 render as 本订单剩余 2 类 5 件未发,
                // with both numbers coloured.
                notInfoText.append("本订单剩余").append(" <font color=\"#CA3425\">" + beans.getCategoryNumber() + "</font> ").append("类")
                        .append(" <font color=\"#CA3425\">" + beans.getTotalNumber() + "</font> ").append("件未发");
                NotInfo.setText(Html.fromHtml(notInfoText.toString()));
                mNotDeliverInfoAdapter.setList(beans.getOrderShipProduct());
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmOrder(String shipId, int position) {
        HttpParams httpParams = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            httpParams.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // Both the order id and the chosen shipment's id are substituted into the URL; the
        // callback is tied to progressDialog.
        HttpManager.post(HttpApi.confirmOrder.replace("{orderId}",
                getIntent().getExtras().getString("orderId"))
                .replace("{shipId}", shipId)).
                params(httpParams).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                // On failure the loaded page stays in place and only the error message is toasted;
                // the error view is not shown here.
                super.onError(e);
                inLoadView.setVisibility(View.GONE);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                inLoadView.setVisibility(View.GONE);
                // The page is not reloaded; instead the clicked card is flagged received locally
                // and the list is rebound, which makes DeliverInfoOverAdapter hide its receipt
                // button and show 已收货.
                mDeliverInfoOverAdapter.getData().get(position).setReceived(true);
                mDeliverInfoOverAdapter.notifyDataSetChanged();
                // RESULT_OK tells the calling screen that a receipt was confirmed.
                setResult(RESULT_OK);
            }
        });
    }
}
