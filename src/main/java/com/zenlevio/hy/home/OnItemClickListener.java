package com.zenlevio.hy.home;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface OnItemClickListener {

    /**
     * callback method to be invoked when an item in this view has been
     * clicked
     *
     * @param mViewHolder
     * @param mClick
     * @param clickView
     */
    void onItemClick(BaseViewHolder mViewHolder, Object mClick, View clickView);
}
