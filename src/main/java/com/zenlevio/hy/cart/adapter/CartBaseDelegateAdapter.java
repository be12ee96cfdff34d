/*
 * Base section adapter for a vlayout DelegateAdapter screen. Each instance inflates one layout for
 * every row and supplies its own LayoutHelper. It sizes itself from one of four lists, picked by a
 * type string. A notify method sets that type, replaces the matching list and redraws the section;
 * getItemCount then reads that list when the count is -1. The base onBindViewHolder only wires a
 * row click that forwards ordinary items to the listener. The shown subclasses call super first
 * and then bind rows from their own list.
 */
package com.zenlevio.hy.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.home.OnItemClickListener;
import com.zenlevio.hy.librarybundle.bean.CartBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CartBaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    public Context mContext;
    public LayoutHelper mHelper;
    /**
     * A fixed row count, or -1 to follow the size of the list chosen by type.
     */
    private final int mCount;
    /**
     * Drawn once per instance in the constructor; every row reports it and onCreateViewHolder
     * inflates only for it.
     */
    private final int mViewTypeItem;
    public OnItemClickListener listener;
    private final int mLayoutId;
    /**
     * Starts empty, so getItemCount takes its default branch until a notify method sets a known
     * key.
     */
    private String type = "";
    /**
     * One list per section kind; each notify method fills exactly one, and only the list named by
     * type is counted.
     */
    public List<CartBean.OrdinaryItemsBean> mOrdinaryData = new ArrayList<>();
    public List<CartBean.GiftGroupsBean> mGiftGroupData = new ArrayList<>();
    public List<CartBean.GiftGroupsBean> mFullGroupData = new ArrayList<>();
    public List<CartBean.OrdinaryItemsBean> mLoseData = new ArrayList<>();

    public CartBaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count) {
        this.mContext = context;
        this.mCount = count;
        this.mHelper = layoutHelper;
        this.mLayoutId = layoutId;
        this.mViewTypeItem = getRandom();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the view type this instance reports gets an inflated holder; any other type returns
        // null.
        if (viewType == mViewTypeItem)
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // Only the ordinary-items section forwards clicks from here; other types ignore
                // the row click in this base.
                if (type.equals("NoActivitiesAdapter")) {
                    // The position was captured at bind time and indexes mOrdinaryData. An empty
                    // list sends no click.
                    if (mOrdinaryData.size() > 0) {
                        listener.onItemClick(holder, mOrdinaryData.get(position), view);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeItem;
    }

    private int getRandom() {
        // nextInt(10000) yields 0 to 9999, so the result is 1 to 10000.
        return new Random().nextInt(10000) + 1;
    }

    /**
     * A count of -1 means the size of the list that belongs to the current type is used.
     */
    @Override
    public int getItemCount() {
        // The type picks which list sizes the section. For example, count -1 with type
        // "mLoseGoodAdapter" and 3 lost items gives 3 rows. An unrecognised type, including the
        // initial empty one, returns mCount, or no rows for count -1.
        switch (type) {
            case "NoActivitiesAdapter":
                return mCount == -1 ? mOrdinaryData.size() : mCount;
            case "mGiftActivitiesAdapter":
                return mCount == -1 ? mGiftGroupData.size() : mCount;
            case "mFullMinusAdapter":
                return mCount == -1 ? mFullGroupData.size() : mCount;
            case "mLoseGoodAdapter":
                return mCount == -1 ? mLoseData.size() : mCount;
            default:
                return mCount == -1 ? 0 : mCount;
        }
    }

    /**
     * Each notify method sets the type, replaces its list with the given items and redraws the
     * whole section.
     */
    public void notifyDataGridsSetChanged(String type, List<CartBean.OrdinaryItemsBean> beans) {
        this.type = type;
        // Clearing before addAll leaves only the new items, and the field keeps its own list, so
        // later changes to the caller's list do not reach it.
        this.mOrdinaryData.clear();
        this.mOrdinaryData.addAll(beans);
        // A full redraw, because rows are not diffed and the count may change with the new list.
        notifyDataSetChanged();

    }

    public void notifyDataGiftGroupSetChanged(String type, List<CartBean.GiftGroupsBean> list) {
        this.type = type;
        this.mGiftGroupData.clear();
        this.mGiftGroupData.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataFullGroupSetChanged(String type, List<CartBean.GiftGroupsBean> list) {
        this.type = type;
        this.mFullGroupData.clear();
        this.mFullGroupData.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataLoseSetChanged(String type, List<CartBean.OrdinaryItemsBean> list) {
        this.type = type;
        this.mLoseData.clear();
        this.mLoseData.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Replaces any earlier listener; null makes row clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
