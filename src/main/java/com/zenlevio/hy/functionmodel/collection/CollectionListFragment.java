/*
 * Shows one tab of the favourites list, filtered by the status code passed in its arguments, and
 * lets the user select items and remove them from favourites. loadData sends the filter to the
 * search endpoint and swaps the adapter's empty view between loading, error and no-data states;
 * collectCancel posts the selected product IDs and reloads on success. Edit mode is not stored
 * here: each tap and refresh reads it from the host CollectionListActivity via getManage, so this
 * fragment works only inside that activity.
 */
package com.zenlevio.hy.functionmodel.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CollectionBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class CollectionListFragment extends LazyAdapterFragment {
    private View noDataView;
    private View errorView;
    private RecyclerView recyclerView;
    private CollectionListAdapter mCollectionListAdapter;
    private ImageView ivSelectImg;
    private LinearLayout layButtomView;

    @Override
    public void lazyInit() {
        // The first fetch waits until the base class calls lazyInit rather than starting in
        // initViews.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected void initViews(View view) {
        showTitleHeaderBar(false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The error and no-data views are built by the host activity around the list; errorView
        // gets a retry click in initListener.
        errorView = mActivity.errorView(recyclerView);
        mCollectionListAdapter = new CollectionListAdapter();
        recyclerView.setAdapter(mCollectionListAdapter);

        noDataView = mActivity.noDataView(recyclerView);
        ivSelectImg= view.findViewById(R.id.ivSelectImg);
        layButtomView= view.findViewById(R.id.layButtomView);

        // Picks the empty-state text from the same status code that loadData sends; an unknown
        // code leaves the layout's default text.
        switch (getArguments().getString("status")){
            case "ALL":
                ((TextView)noDataView.findViewById(R.id.tvEmptyDes)).setText("暂无收藏商品");
                break;
            case "PRICE_REDUCTION":
                ((TextView)noDataView.findViewById(R.id.tvEmptyDes)).setText("暂无降价商品");
                break;
            case "INVALID":
                ((TextView)noDataView.findViewById(R.id.tvEmptyDes)).setText("暂无失效商品");
                break;
        }

        // Syncs the bottom bar and select icons to the activity's current mode, covering tabs
        // created after the toggle was already clicked.
        setUpdate();
    }

    @Override
    protected void initListener(View view) {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        mCollectionListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CollectionBean.ListBean item = (CollectionBean.ListBean) adapter.getItem(position);
                // In edit mode a tap toggles the product ID in the selection; otherwise it opens
                // the details screen for that product.
                if (((CollectionListActivity)mActivity).getManage()) {
                    if (mCollectionListAdapter.mSelectList.contains(item.getProductId())) {
                        mCollectionListAdapter.mSelectList.remove(item.getProductId());
                    } else {
                        mCollectionListAdapter.mSelectList.add(item.getProductId());
                    }

                    // The select-all icon is ticked only when the selection count equals the
                    // loaded row count, e.g. 3 of 3 selected.
                    ivSelectImg.setImageResource(mCollectionListAdapter.mSelectList.size() == adapter.getData().size() ? R.mipmap.res_select_01 : R.mipmap.res_select_02);
                    mCollectionListAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", item.getProductId());
                    JumpHelper.launchActivity(mActivity, GoodsDetailsActivity.class, bundle);
                }

            }
        });

        //全选
        ivSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every row is already selected the selection is cleared, else the missing IDs
                // are added. With 3 rows and 1 selected, the loop adds the other 2, both sizes
                // become 3, and the icon turns ticked.
                if (mCollectionListAdapter.mSelectList.size() == mCollectionListAdapter.getData().size()) {//已经全选了
                    mCollectionListAdapter.mSelectList.clear();
                } else {
                    for (CollectionBean.ListBean bean : mCollectionListAdapter.getData()) {
                        // The contains check keeps IDs unique, which the size comparisons rely on.
                        if (!mCollectionListAdapter.mSelectList.contains(bean.getProductId()))
                            mCollectionListAdapter.mSelectList.add(bean.getProductId());
                    }
                }

                ivSelectImg.setImageResource(mCollectionListAdapter.mSelectList.size() == mCollectionListAdapter.getData().size() ? R.mipmap.res_select_01 : R.mipmap.res_select_02);
                mCollectionListAdapter.notifyDataSetChanged();
            }
        });

        //取消收藏
        view.findViewById(R.id.collectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when no product is selected.
                if (mCollectionListAdapter.mSelectList.size()==0){
                    return;
                }
                collectCancel();
            }
        });
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        // The tab's status code is the search filter: ALL, PRICE_REDUCTION or INVALID.
        params.put("collectSearchType",getArguments().getString("status"));

        // The loading view appears only while the list holds no rows, as on the first load.
        mCollectionListAdapter.setEmptyView(mActivity.loadingView(recyclerView));

        // The parameters go both into the query string and into the JSON body.
        HttpManager.post(HttpApi.collectSearch+"?"+params.toString()).upJson(params)
                .execute(new SimpleCallBack<CollectionBean>() {
                    @Override
                    public void onError(ApiException e) {
                        mCollectionListAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(CollectionBean beans) {
                        // Clearing first lets the empty view appear when the result has no rows.
                        mCollectionListAdapter.setList(null);

                        if (beans.getList()==null){
                            mCollectionListAdapter.setEmptyView(noDataView);
                            return;
                        }

                        if (beans.getList().size()==0){
                            mCollectionListAdapter.setEmptyView(noDataView);
                        }else{
                            mCollectionListAdapter.setList(beans.getList());
                            // Reapplies the mode so rows loaded during edit mode show their select
                            // icons.
                            mCollectionListAdapter.setUpdate(((CollectionListActivity)mActivity).getManage());
                        }
                    }
                });
    }

    /**
     * Called by the activity after each toggle and once from initViews; it needs the views to
     * exist, which is why the activity skips fragments not yet added.
     */
    public void setUpdate(){
        layButtomView.setVisibility(((CollectionListActivity)mActivity).getManage()?View.VISIBLE:View.GONE);
        mCollectionListAdapter.setUpdate(((CollectionListActivity)mActivity).getManage());
    }

    private void collectCancel() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }

        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray=new JsonArray();
        // Sends every selected ID as the productIds array in the JSON body.
        for(String id: mCollectionListAdapter.mSelectList) {
            jsonArray.add(id);
        }
        jsonObject.add("productIds",jsonArray);

        HttpManager.post(HttpApi.collectCancel+"?"+params.toString()).upJson(jsonObject)
                .execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // Calling super keeps the base callback's error handling alongside the
                        // toast.
                        super.onError(e);
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // The selection is cleared before reloading, since the removed IDs no
                        // longer belong to any row.
                        mCollectionListAdapter.mSelectList.clear();
                        loadData();
                    }
                });
    }
}
