/*
 * Shows one promotion block on the home page, and each bind starts two separate requests. One
 * fetches the promotion's title and end time; its reply sets the title and starts a one-second
 * countdown that writes into the date view. The other fetches the first ten products matching the
 * promotion and fills a nested list. The component's layout string picks that list's layout
 * manager and item layout. The date view and the countdown timer are fields, so a later bind
 * points the countdown at the newest view and stops the old timer before starting a new one.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.PromotionEndBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.Date;

public class CustomedPromotionModuleAdapter extends BaseDelegateAdapter {

    /**
     * Set on every bind and read by TimeCount.onTick, so the countdown always writes into the most
     * recently bound view.
     */
    private TextView tvDateTime;
    /**
     * Holds the only running countdown, so startTime can cancel it first; otherwise two timers
     * would write into the same text view.
     */
    private TimeCount time;
    private HomeInfoBean.ComponentsBean bean;

    public CustomedPromotionModuleAdapter(Context mContext, HomeInfoBean.ComponentsBean bean, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper, R.layout.layout_common_promotion_module, 1);
        this.bean = bean;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Must be assigned before the end-time request, because the timer started from that reply
        // writes into this field.
        tvDateTime = holder.getView(R.id.tvDateTime);
        getPromotionEndTime(holder, bean.getComponent().getPromotionId(), bean.getComponent().getType());

        RecyclerView mRecyclerView = holder.getView(R.id.recyclerView);
        int type = R.layout.layout_goods_module_list;
        // A layout other than these two keeps the default grid item layout and sets no layout
        // manager here.
        if (bean.getComponent().getLayout().equals("double-column")) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else if (bean.getComponent().getLayout().equals("single-column")) {
            type = R.layout.layout_goods_module_list_03;
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // A new item adapter is made on every bind and starts empty; loadData fills it when its
        // request returns.
        CustomedPromotionModuleItemAdapter adapter = new CustomedPromotionModuleItemAdapter(type);
        mRecyclerView.setAdapter(adapter);
        loadData(adapter, bean.getComponent().getPromotionId(), bean.getComponent().getType());

        holder.getView(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PagesUtils.JumpCustomedPromotionTitle(mContext, bean);
            }
        });
    }

    /**
     * Organization and purchaser ids are sent only when they are cached; the promotion id goes out
     * as schemeId.
     */
    private void getPromotionEndTime(BaseViewHolder holder, String promotionId, String promotionType) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("promotionType", promotionType);
        params.put("schemeId", promotionId);
        HttpManager.get(HttpApi.getPromotionEndTime)
                .params(params)
                .execute(new SimpleCallBack<PromotionEndBean>() {
                    // Failures are ignored, so the title and countdown keep whatever they last
                    // showed.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(PromotionEndBean beans) {
                        holder.setText(R.id.tvTitle, beans.getSchemeName());
                        // remaining time until the promotion ends
                        Long remainingTime = new Date(beans.getEndTime()).getTime() - new Date().getTime();
                        // For example, an end time 90000 ms after the current time gives 90000,
                        // which startTime counts down in one-second ticks; an end time already
                        // past gives a negative value, and CountDownTimer then goes straight to
                        // onFinish.
                        startTime(remainingTime);
                    }
                });
    }

    /**
     * Each call stops the running timer and counts down the remainingTime passed in.
     */
    public void startTime(Long remainingTime) {
        if (time != null) {
            time.cancel();
        }
        // A 1000 ms interval makes onTick run about once a second with the milliseconds still
        // left.
        time = new TimeCount(remainingTime, 1000);
        time.start();
    }

    /**
     * Inner, non-static class, so onTick can reach the adapter's tvDateTime field.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formatting the remaining milliseconds into text is left to the helper, which also
            // writes into the view.
            DateFormatUtils.getActivitysDateTime(millisUntilFinished, tvDateTime);
        }

        /**
         * Nothing is reset at the end, so the last text onTick wrote stays on screen.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * Always asks for page 1 with 10 items. Paging, organization and purchaser go in the query
     * string, while the JSON body carries the search condition, with the promotion id and type as
     * its only non-empty filters.
     */
    private void loadData(final CustomedPromotionModuleItemAdapter adapter, String promotionId, String promotionType) {
        HttpParams params = new HttpParams();
        params.put("current", 1);
        params.put("pageSize", 10);
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("keywords", "");

        JsonObject jsonObject = new JsonObject();
        JsonObject searchCondition = new JsonObject();
        searchCondition.add("theRadio", new JsonArray());
        searchCondition.addProperty("preferentialId", promotionId);
        searchCondition.addProperty("preferentialType", promotionType);
        searchCondition.add("markers", new JsonArray());
        searchCondition.add("multipleChoice", new JsonArray());
        searchCondition.add("numericalRange", new JsonArray());
        jsonObject.add("searchCondition", searchCondition);
        // Adds sortCondition with a null value, so no sort order is requested.
        jsonObject.add("sortCondition", null);

        HttpManager.post(HttpApi.searchProductInfos + "?" + params.toString())
                .upJson(jsonObject)
                .execute(new SimpleCallBack<GoodsListBean>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(GoodsListBean beans) {
                // Replaces the nested list with the reply; on error the list stays empty from the
                // fresh adapter.
                adapter.setList(beans.getList());
            }
        });
    }
}
