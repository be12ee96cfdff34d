/*
 * Base for the home-page sections of a vlayout DelegateAdapter. Each instance owns one
 * LayoutHelper, one item layout and an item count, and inflates that layout into BaseViewHolder
 * rows. A componentType string is set together with data by the two notify methods. It decides
 * whether the row count and the click payload come from the banner list or the grid list. Row
 * clicks go to an OnItemClickListener along with the matching entry, and subclasses call
 * super.onBindViewHolder to keep that wiring.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.home.OnItemClickListener;
import com.zenlevio.hy.librarybundle.bean.GridListDTO;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public LayoutHelper mHelper;
    public Context mContext;
    public OnItemClickListener listener;
    /**
     * These lists are filled only by the notify methods, which clear them and refill them in
     * place, so subclasses can keep reading the same list objects.
     */
    public List<ImageLinkListDTO> mBannerData = new ArrayList<>();
    public List<GridListDTO> mGridsData = new ArrayList<>();
    /**
     * This is either a fixed row count or -1. A value of -1 means the size of the list chosen by
     * componentType, for "swiper" and "grids".
     */
    private final int mCount;
    private final int mLayoutId;
    /**
     * One view type is drawn at construction and reported for every row. onCreateViewHolder
     * inflates only for that type.
     */
    private final int mViewTypeItem;
    /**
     * The value is "def" until a notify method runs. In that state getItemCount returns mCount and
     * row clicks reach no listener call.
     */
    private String componentType = "def";

    public BaseDelegateAdapter(Context context,
                               LayoutHelper helper,
                               int layoutId,
                               int count) {
        this.mContext = context;
        this.mCount = count;
        this.mHelper = helper;
        this.mLayoutId = layoutId;
        this.mViewTypeItem = getRandom();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mViewTypeItem) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A new click listener is attached on each bind. It captures this holder and the bound
        // position, and uses that position to index the chosen list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one that is set after binding still takes
                // effect.
                if (listener == null) return;
                switch (componentType) {
                    case "swiper":
                        // position indexes the data list directly, so the item count must not
                        // exceed the list size.
                        if (mBannerData.size() > 0) {
                            listener.onItemClick(holder, mBannerData.get(position), v);
                        }
                        break;

                    case "grids":
                        if (mGridsData.size() > 0) {
                            listener.onItemClick(holder, mGridsData.get(position), v);
                        }
                        break;

                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeItem;
    }

    private int getRandom() {
        // nextInt(10000) yields 0 to 9999, so the view type falls between 1 and 10000.
        return new Random().nextInt(10000) + 1;
    }

    @Override
    public int getItemCount() {
        switch (componentType) {
            case "swiper":
                // With mCount -1 and five banners this returns 5. With mCount 1 it returns 1,
                // whatever the list holds.
                return mCount == -1 ? mBannerData.size() : mCount;

            case "grids":
                return mCount == -1 ? mGridsData.size() : mCount;
            default:
                return mCount;
        }
    }

    public void notifyBannerDataSetChanged(String componentType, List<ImageLinkListDTO> beans) {
        // A null list leaves both the data and componentType as they were, and skips the refresh.
        if (beans == null) return;
        this.componentType = componentType;
        this.mBannerData.clear();
        this.mBannerData.addAll(beans);
        // A full refresh is used because the row count can change with the new list.
        notifyDataSetChanged();
    }

    public void notifyDataGridsSetChanged(String componentType, List<GridListDTO> beans) {
        if (beans == null) return;
        this.componentType = componentType;
        this.mGridsData.clear();
        this.mGridsData.addAll(beans);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
