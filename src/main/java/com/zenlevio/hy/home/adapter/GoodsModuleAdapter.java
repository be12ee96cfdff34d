/*
 * Shows a goods component of the home page from the goods lists already held in the component
 * bean, with no request made on bind. notifyData has to supply the bean before the first bind.
 * With more than one grid, each grid gets a tab, and selecting a tab swaps the nested list to that
 * grid's goods, capped at displayNum. Selecting a tab also tags both "more" views with the tab
 * index, so their clicks open that grid's goods page. With one grid the header shows its title;
 * with none the header row is hidden.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.GoodsListDTO;
import com.zenlevio.hy.librarybundle.bean.GridsContentListDTO;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.SearchProductInfosByIdBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class GoodsModuleAdapter extends BaseDelegateAdapter {
    /**
     * Assigned in onBindViewHolder and used by initTab, so initTab only works after a bind.
     */
    private TabLayout tabLayout;
    private HomeInfoBean.ComponentBean data;
    /**
     * Both views carry the selected grid index as their tag, which the click handlers read back.
     */
    private TextView tvMore, tvMoreList;

    public GoodsModuleAdapter(Context context, LayoutHelper helper) {
        super(context, helper, R.layout.layout_goods_module, 1);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        tvMoreList = holder.getView(R.id.tvMoreList);
        tvMore = holder.getView(R.id.tvMore);
        tabLayout = holder.getView(R.id.tabLayout);
        // The listener of an earlier bind of this view is dropped; the one added below replaces it.
        tabLayout.clearOnTabSelectedListeners();

        // Reset to the first grid, matching the list filled from grid 0 further down, until a tab
        // is selected.
        tvMoreList.setTag(0);
        tvMore.setTag(0);

        // The color strings must be in a form Color.parseColor accepts, such as "#RRGGBB", or it
        // throws.
        holder.setBackgroundColor(R.id.llTabLayout, Color.parseColor(data.getGridsBgColor()));
        tabLayout.setBackgroundColor(Color.parseColor(data.getGridsBgColor()));

        holder.setTextColor(R.id.tvTitle, Color.parseColor(data.getGridsTextColor()));

        // For example, 3 grids show tabs and tvMoreList, 1 grid shows its title and tvMore, and 0
        // grids hide the whole header row.
        if (data.getGridsNum() > 1) {
            tvMoreList.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            // Unselected tabs are black and the selected tab uses the grid text color.
            tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor(data.getGridsTextColor()));
            initTab();
        } else {
            tvMoreList.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
            if (data.getGridsNum() != 0) {
                holder.setGone(R.id.llTabLayout, false);
                if (data.getGridsContentList() != null && data.getGridsContentList().size() > 0) {
                    holder.setText(R.id.tvTitle, data.getGridsContentList().get(0).getTitle());
                }
            } else {
                holder.setGone(R.id.llTabLayout, true);
            }
        }

        RecyclerView mRecyclerView = holder.getView(R.id.recyclerView);
        int type = R.layout.layout_goods_module_list;
        // An empty layout gives a two-column grid. A non-empty value other than the three known
        // ones sets no layout manager and keeps the default item layout.
        if (!TextUtils.isEmpty(data.getGoodsLayout())) {
            if (data.getGoodsLayout().equals("roll-horizontally")) {
                type = R.layout.layout_goods_module_list_02;
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else if (data.getGoodsLayout().equals("single-column")) {
                type = R.layout.layout_goods_module_list_03;
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
            } else if (data.getGoodsLayout().equals("double-column")) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }

        GoodsModuleListAdapter adapter = new GoodsModuleListAdapter(type);
        mRecyclerView.setAdapter(adapter);

        // For example, with displayNum 6 and 10 goods, subList shows the first 6 as a view of the
        // bean's list; 6 or fewer are shown whole.
        if (data.getGridsContentList() != null && data.getGridsContentList().size() > 0) {
            if (data.getGridsContentList().get(0).getGoodsList() != null) {
                if (data.getGridsContentList().get(0).getGoodsList().size() > data.getDisplayNum()) {
                    List<GoodsListDTO> datas = data.getGridsContentList().get(0).getGoodsList().subList(0, data.getDisplayNum());
                    adapter.setList(datas);
                } else {
                    adapter.setList(data.getGridsContentList().get(0).getGoodsList());
                }
            } else {
                // Passing null leaves the nested list with no items.
                adapter.setList(null);
            }
        }

        // initTab runs before this listener is added, so selecting the first tab while it is built
        // does not reach the listener; the initial list comes from the block above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tvMore.setTag(tab.getPosition());
                tvMoreList.setTag(tab.getPosition());

                // Tab positions match grid-list indices because initTab adds one tab per entry in
                // order.
                if (data.getGridsContentList().get(tab.getPosition()) != null
                        && data.getGridsContentList().get(tab.getPosition()).getGoodsList() != null) {
                    if (data.getGridsContentList().get(tab.getPosition()).getGoodsList().size() > data.getDisplayNum()) {
                        List<GoodsListDTO> datas = data.getGridsContentList().get(tab.getPosition())
                                .getGoodsList().subList(0, data.getDisplayNum());
                        adapter.setList(datas);
                    } else {
                        adapter.setList(data.getGridsContentList().get(tab.getPosition()).getGoodsList());
                    }
                } else {
                    adapter.setList(null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the Integer set at bind or tab selection, turned back into a grid
                // index through its string form.
                PagesUtils.JumpPagesGoods(mContext, data, Integer.parseInt(view.getTag().toString()));
            }
        });
        tvMoreList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PagesUtils.JumpPagesGoods(mContext, data, Integer.parseInt(view.getTag().toString()));
            }
        });
    }

    /**
     * A null bean or a bean without a grid list is ignored and the previous data stays. A bean
     * with a grid list but a null grid count is stored without a refresh.
     */
    public void notifyData(HomeInfoBean.ComponentBean data) {
        if (data == null || data.getGridsContentList() == null) {
            return;
        }
        this.data = data;
        if (data.getGridsNum() != null && this.data.getGridsContentList() != null) {
            notifyDataSetChanged();
        }
    }

    public void initTab() {
        // Clears tabs from an earlier bind so rebinding does not add duplicates.
        tabLayout.removeAllTabs();
        for (int i = 0; i < data.getGridsContentList().size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(data.getGridsContentList().get(i).getTitle());
        }

        // The first child of the TabLayout is the strip holding the tab views, which is where the
        // dividers go.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE); //设置分割线的样式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divder)); //设置分割线的形状
        linearLayout.setDividerPadding(PtrLocalDisplay.dp2px(10));  //分割线padding
    }

    /**
     * Requests the given products by id, setting pageSize to the number of ids so all of them come
     * back in one page. The purchaser goes in the JSON body and the organization in the query
     * string. The reply replaces the adapter's list, and failures are ignored.
     */
    private void loadData(final GoodsModuleListAdapter adapter, List<GoodsListDTO> productsList) {
        JsonArray productIds = new JsonArray();
        for (GoodsListDTO productsBean : productsList) {
            productIds.add(productsBean.getProductId());
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("current", 1);
        jsonObject.addProperty("pageSize", productIds.size());
        jsonObject.add("productIds", productIds);
        if (CacheUtils.getPurchaser() != null) {
            jsonObject.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }

        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        HttpManager.post(HttpApi.searchProductInfosById + "?" + params.toString()).upJson(jsonObject.toString()).syncRequest(false).execute(new SimpleCallBack<SearchProductInfosByIdBean>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(SearchProductInfosByIdBean beans) {
                adapter.setList(beans.getList());
            }
        });
    }
}
