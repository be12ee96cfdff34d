/*
 * Binds a grid of menu entries, read by position from mGridsData in BaseDelegateAdapter. Each
 * entry shows a title and an icon loaded at 45 dp, and a tap goes through
 * PagesUtils.JumpPagesGrids. The showName flag, fixed at construction, decides whether titles are
 * visible.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.GridListDTO;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class GridsAdapter extends BaseDelegateAdapter {

    /**
     * This must not be null, because it is unboxed every time an item is bound.
     */
    private Boolean showName;

    public GridsAdapter(Context context, Boolean showName, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.layout_item_tab, -1);
        this.showName = showName;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // The position indexes mGridsData directly, so it must be below that list's size.
        GridListDTO data = mGridsData.get(position);
        holder.setText(R.id.tvTitle, data.getTitle());
        holder.setTextColorRes(R.id.tvTitle, android.R.color.black);
        // The title is hidden and never shown again here; this stays consistent across recycled
        // views because showName does not change for the adapter's lifetime.
        if (!showName) {
            holder.setGone(R.id.tvTitle, true);
        }
        GlideLoadr.loaderMenu(mContext, data.getImageUrl(), holder.getView(R.id.imgMenu), PtrLocalDisplay.dp2px(45));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面跳转
                PagesUtils.JumpPagesGrids(mContext, data);
            }
        });
    }
}
