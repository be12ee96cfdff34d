/*
 * Binds one cart section row per threshold-gift group from mGiftGroupData. Each row shows a label
 * that either says the gift is already earned or states how much is still missing. Below it are a
 * nested list of the group's cart items, a nested list of its gift items and a button that posts
 * an order-collection event for this promotion. Count -1 ties the row count to mGiftGroupData
 * after notifyDataGiftGroupSetChanged sets type "mGiftActivitiesAdapter".
 */
package com.zenlevio.hy.cart.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zenlevio.hy.R;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description：满赠活动
 */
public class GiftActivitiesAdapter extends CartBaseDelegateAdapter {

    private CartFragment mCartFragment;

    public GiftActivitiesAdapter(Context context, LayoutHelper helper, CartFragment cartFragment) {
        super(context, helper, R.layout.layout_gift_activities, -1);
        mCartFragment = cartFragment;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position indexes mGiftGroupData, the list getItemCount uses for this type.
        final CartBean.GiftGroupsBean data = mGiftGroupData.get(position);
        // An earned group shows a fixed label and skips the lack rule entirely.
        if (data.getEnjoy()) {
            holder.setText(R.id.threshold, "已享已下赠品");
        } else {
            // AMOUNT shows lackThreshold in yuan, and QUANTITY shows it in pieces. Both read the
            // lack rule detail. For any other unit the label is not set here.
            if (data.getThresholdUnit().equals("AMOUNT")) {
                holder.setText(R.id.threshold, "还差" + DataOptimizeUtils.formatZero(data.getLackRuleDetail().getLackThreshold()) + "元得新赠品");
            }
            if (data.getThresholdUnit().equals("QUANTITY")) {
                holder.setText(R.id.threshold, "还差" + DataOptimizeUtils.formatZero(data.getLackRuleDetail().getLackThreshold()) + "件得新赠品");
            }
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Purchased items get an adapter bound to the fragment, so their buttons can change
        // quantity and selection.
        GiftActivitiesItemAdapter adapter = new GiftActivitiesItemAdapter(mCartFragment);
        recyclerView.setAdapter(adapter);
        adapter.setList(data.getCartItems());

        RecyclerView recyclerViewZeng = holder.getView(R.id.recyclerViewZeng);
        // Gift items get a display-only adapter with no fragment, since gifts are not edited here.
        GiftActivitiesNoAdapter adapterZeng = new GiftActivitiesNoAdapter();
        recyclerViewZeng.setAdapter(adapterZeng);
        adapterZeng.setList(data.getGiftItems());

        holder.getView(R.id.tvGoGoods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonObject params = new JsonObject();
                params.addProperty("preferentialId", data.getPreferentialId());
                // Same event as the discount section, but with the type THRESHOLD_GIFTS and this
                // group's preferential id.
                params.addProperty("preferentialType", "THRESHOLD_GIFTS");
                EventBus.getDefault().post(new MessageEvent(Constants.COLLECT_ORDERS_TAB, params));
            }
        });
    }
}
