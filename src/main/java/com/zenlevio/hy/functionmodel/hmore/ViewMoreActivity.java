/*
 * Shows full product rows for a set of ids that arrive as a serializable GoodsListDTO list in the
 * launching intent, and closes at once if that list is absent. It asks the search-by-id endpoint
 * for all those ids in one page and fills the adapter. It reloads on pull-to-refresh or from the
 * error view's retry. Tapping a row opens product details, and tapping its buy icon fetches
 * current product info and opens the add-to-cart dialog.
 */
package com.zenlevio.hy.functionmodel.hmore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.GoodsListDTO;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.bean.SearchProductInfosByIdBean;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ViewMoreActivity extends TitleBaseActivity {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    /**
     * Set from the intent before initViews runs; loadData iterates it, so it must be non-null
     * before the first load.
     */
    private List<GoodsListDTO> list;
    private ViewMoreAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more);

        // Each check guards the next dereference. Without the list there is nothing to query, so
        // the screen finishes without setting up views.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getSerializable("list") == null) {
            finish();
        } else {
            list = (List<GoodsListDTO>) getIntent().getExtras().getSerializable("list");
            initViews();
            initListener();
        }
    }

    @Override
    protected void initViews() {
        // Extras are known to be non-null here, because onCreate calls initViews only after
        // checking them.
        setHeaderTitle(getIntent().getExtras().getString("title"));
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new ViewMoreAdapter();

        recyclerView.setAdapter(mAdapter);

        // The first load starts here, inside initViews, before initListener attaches the refresh
        // handler and click listeners.
        loadData();
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        // Registering the buy icon as a child click view sends its taps to the child listener
        // rather than to the row click listener.
        mAdapter.addChildClickViewIds(R.id.imgBuy);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The cast matches what setList stores, since ProductsBean is the adapter's
                // element type.
                ProductsBean item = (ProductsBean) adapter.getItem(position);
                getGoodsInfo(item.getProductId());
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ProductsBean item = (ProductsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("productId", item.getProductId());
                JumpHelper.launchActivity(ViewMoreActivity.this, GoodsDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Looks up one product by id and, on success, serializes the bean with Gson into a JSON object
     * for the cart dialog.
     */
    public void getGoodsInfo(String productId) {
        HttpManager.getGoodsInfo(productId, new HttpManager.OnInfoSuccessListener() {
            @Override
            public void success(ProductsBean bean) {

                AlertDialogUtils.alertGoodsCartDialog(ViewMoreActivity.this, GsonUtils.toJsonObject(new Gson().toJson(bean)));
            }
        });
    }

    private void loadData() {
        // All ids from the intent go in one request, because pageSize equals the id count. For
        // example, three DTOs give current 1 and pageSize 3, and the whole set comes back as one
        // page.
        JsonArray productIds = new JsonArray();
        for (GoodsListDTO dto : list) {
            productIds.add(dto.getProductId());
        }

        HttpParams params = new HttpParams();

        JsonObject object = new JsonObject();
        object.addProperty("current", 1);
        object.addProperty("pageSize", productIds.size());
        object.add("productIds", productIds);

        // purchaserId goes in the JSON body, while organizationId goes into params, which is only
        // appended to the URL as a query string.
        if (CacheUtils.getPurchaser() != null) {
            object.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        // The loading layout fills the empty list until a callback replaces it with data or the
        // error view.
        mAdapter.setEmptyView(R.layout.loading_view);
        HttpManager.post(HttpApi.searchProductInfosById + "?" + params.toString())
                .upJson(object.toString())
                .syncRequest(false)
                .execute(new SimpleCallBack<SearchProductInfosByIdBean>() {
            @Override
            public void onError(ApiException e) {
                // loadError receives the refresh layout, the adapter, the exception, a freshly
                // built error view and a retry callback that reruns loadData.
                loadError(ptrFrame, mAdapter, e, errorView(recyclerView), new BaseActivity.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });
            }

            @Override
            public void onSuccess(SearchProductInfosByIdBean beans) {
                ptrFrame.refreshComplete();
                // setList replaces rather than appends, so a refresh does not duplicate rows.
                mAdapter.setList(beans.getList());
            }
        });
    }
}
