/*
 * One tab of the owned-coupon list. It loads claimed coupons of the status given in the "status"
 * argument, starting from lazyInit rather than at creation. Each load first shows a loading
 * placeholder as the adapter's empty view. The result then fills the list, or shows the no-data
 * view when nothing comes back; a failed request shows the error view, and tapping it reruns the
 * load. All placeholder views come from the host activity (mActivity) and are created in
 * initViews, which must run before any load.
 */
package com.zenlevio.hy.functionmodel.coupons;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * @Description: 优惠券View
 */
public class CouponsFragment extends LazyAdapterFragment {

    private CouponsAdapter mCouponsAdapter;

    private RecyclerView recyclerView;//优惠券列表

    private View errorView;
    private View noDataView;

    @Override
    public void lazyInit() {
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
        // Built once and reused, so the click listener added in initListener stays attached across
        // reloads.
        errorView = mActivity.errorView(recyclerView);
        mCouponsAdapter = new CouponsAdapter();
        recyclerView.setAdapter(mCouponsAdapter);

        noDataView = mActivity.noDataView(recyclerView);
        TextView tvEmptyDes = noDataView.findViewById(R.id.tvEmptyDes);
        // The no-data view is built once here, with its text set a single time.
        tvEmptyDes.setText("还没有领取优惠券，快去领取吧~");
    }

    @Override
    protected void initListener(View view) {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * 加载优惠券列表
     */
    private void loadData() {
        HttpParams params = new HttpParams();

        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // The status must come from the arguments Bundle that CouponsActivity sets; without it
        // getArguments returns null and this call throws. received=true limits the results to
        // coupons already claimed.
        params.put("couponStatus", getArguments().getString("status"));
        params.put("received", true);

        // Set as the empty view before the request, so it appears only while the adapter holds no
        // rows.
        mCouponsAdapter.setEmptyView(mActivity.loadingView(recyclerView));
        HttpManager.post(HttpApi.personalCenter)
                .upJson(params)
                .execute(new SimpleCallBack<List<CouponsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        mCouponsAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onSuccess(List<CouponsBean> beans) {
                        // On an empty result setList is not called. Rows from an earlier
                        // successful load therefore stay, and the no-data view appears only when
                        // the list was already empty.
                        if (beans.size() != 0) {
                            mCouponsAdapter.setList(beans);
                        } else {
                            mCouponsAdapter.setEmptyView(noDataView);
                        }
                    }
                });
    }
}
