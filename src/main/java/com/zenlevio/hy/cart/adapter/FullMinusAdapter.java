/*
 * Binds one cart section row per threshold-discount group from mFullGroupData. Each row shows what
 * the group still lacks and the discount it earns, a nested list of the group's cart items, and a
 * button that posts an order-collection event for this promotion. Count -1 ties the row count to
 * mFullGroupData once notifyDataFullGroupSetChanged sets type "mFullMinusAdapter".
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
 * @Description：满减活动
 */
public class FullMinusAdapter extends CartBaseDelegateAdapter {

    private CartFragment mCartFragment;

    public FullMinusAdapter(Context context, LayoutHelper helper, CartFragment fragment) {
        super(context, helper, R.layout.layout_full_minus, -1);
        mCartFragment = fragment;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position indexes mFullGroupData, the same list getItemCount sizes for this type.
        final CartBean.GiftGroupsBean data = mFullGroupData.get(position);
        if (data.getLackRuleDetail() != null) {
            // Joins the lacking threshold and the quota into one label; without a lack rule the
            // label is cleared, so a recycled row keeps no old text.
            holder.setText(R.id.threshold, "差" + DataOptimizeUtils.formatZeroTag(data.getLackRuleDetail().getLackThreshold()) + "减" + DataOptimizeUtils.formatZeroTag(data.getLackRuleDetail().getQuota()));
        } else {
            holder.setText(R.id.threshold, "");
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A fresh nested adapter is made on every bind and given the fragment, so item buttons can
        // call back for quantity and selection changes.
        FullMinusItemAdapter adapter = new FullMinusItemAdapter(mCartFragment);
        recyclerView.setAdapter(adapter);
        adapter.setList(data.getCartItems());

        holder.getView(R.id.tvGoGoods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonObject params = new JsonObject();
                params.addProperty("preferentialId", data.getPreferentialId());
                params.addProperty("preferentialType", "THRESHOLD_DISCOUNTS");
                // Posted on the default EventBus under COLLECT_ORDERS_TAB, carrying this group's
                // preferential id and the type THRESHOLD_DISCOUNTS.
                EventBus.getDefault().post(new MessageEvent(Constants.COLLECT_ORDERS_TAB, params));
            }
        });
    }


}
