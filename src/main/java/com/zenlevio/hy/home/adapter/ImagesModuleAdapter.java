/*
 * Lays out up to six linked images in the slots ivImg01 to ivImg06, plus a container named
 * llBuotmImg, as a single item. notifyData stores a component's image link list and imageNum, then
 * asks for a rebind. onBindViewHolder uses imageNum to decide which slots are visible, and the
 * list size to decide which slots get an image and a tag. onClick reads the tapped slot's tag and
 * routes it through PagesUtils.JumpPagesBanner, so binding must set tags before taps can be
 * routed.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;

import java.util.List;

/*
 * 图片模块
 * */
public class ImagesModuleAdapter extends BaseDelegateAdapter implements View.OnClickListener {

    /**
     * Holds the links from the last accepted notifyData; while it is null, binding sets visibility
     * only, and taps do nothing.
     */
    private List<ImageLinkListDTO> data;
    /**
     * Stays -1 until notifyData runs; with -1 no count branch below matches, and llBuotmImg is
     * hidden because -1 <= 3.
     */
    private Integer imageNum = -1;

    public ImagesModuleAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.layout_item_img, 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // llBuotmImg shows only for four or more images; for example, imageNum 5 shows it and
        // imageNum 3 hides it.
        holder.setGone(R.id.llBuotmImg, imageNum <= 3);
        // Visible slots per count: 1 hides 02 and 03; 2 shows 02 and hides 03; 3 shows 03; 4 hides
        // 03 and 06, leaving 01, 02, 04 and 05; 5 hides 03 only. Any other value, 6 included,
        // leaves visibility as the layout or an earlier bind set it.
        if (imageNum == 1) {
            holder.setGone(R.id.ivImg02, true);
            holder.setGone(R.id.ivImg03, true);
        } else if (imageNum == 2) {
            holder.setGone(R.id.ivImg02, false);
            holder.setGone(R.id.ivImg03, true);
        } else if (imageNum == 3) {
            holder.setGone(R.id.ivImg03, false);
        } else if (imageNum == 4) {
            holder.setGone(R.id.ivImg03, true);
            holder.setGone(R.id.ivImg06, true);
        } else if (imageNum == 5) {
            holder.setGone(R.id.ivImg03, true);
        }

        // Returning here also skips attaching the click listeners.
        if (data == null) return;
        // Images are placed by list size, not by imageNum: lists of four or five skip ivImg03 and
        // continue at ivImg04. For example, five links fill 01, 02, 04, 05 and 06. A size of 0 or
        // above 6 matches no case, so nothing loads, but the listeners are still attached.
        switch (data.size()) {
            case 1:
                // The tag keeps the link on its view so that onClick can find which link was
                // tapped.
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                break;
            case 2:
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                holder.getView(R.id.ivImg02).setTag(data.get(1));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                GlideLoadr.loaderZone(mContext, data.get(1).getImageUrl(), holder.getView(R.id.ivImg02));
                break;
            case 3:
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                holder.getView(R.id.ivImg02).setTag(data.get(1));
                holder.getView(R.id.ivImg03).setTag(data.get(2));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                GlideLoadr.loaderZone(mContext, data.get(1).getImageUrl(), holder.getView(R.id.ivImg02));
                GlideLoadr.loaderZone(mContext, data.get(2).getImageUrl(), holder.getView(R.id.ivImg03));
                break;
            case 4:
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                holder.getView(R.id.ivImg02).setTag(data.get(1));
                holder.getView(R.id.ivImg04).setTag(data.get(2));
                holder.getView(R.id.ivImg05).setTag(data.get(3));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                GlideLoadr.loaderZone(mContext, data.get(1).getImageUrl(), holder.getView(R.id.ivImg02));
                GlideLoadr.loaderZone(mContext, data.get(2).getImageUrl(), holder.getView(R.id.ivImg04));
                GlideLoadr.loaderZone(mContext, data.get(3).getImageUrl(), holder.getView(R.id.ivImg05));
                break;
            case 5:
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                holder.getView(R.id.ivImg02).setTag(data.get(1));
                holder.getView(R.id.ivImg04).setTag(data.get(2));
                holder.getView(R.id.ivImg05).setTag(data.get(3));
                holder.getView(R.id.ivImg06).setTag(data.get(4));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                GlideLoadr.loaderZone(mContext, data.get(1).getImageUrl(), holder.getView(R.id.ivImg02));
                GlideLoadr.loaderZone(mContext, data.get(2).getImageUrl(), holder.getView(R.id.ivImg04));
                GlideLoadr.loaderZone(mContext, data.get(3).getImageUrl(), holder.getView(R.id.ivImg05));
                GlideLoadr.loaderZone(mContext, data.get(4).getImageUrl(), holder.getView(R.id.ivImg06));
                break;
            case 6:
                holder.getView(R.id.ivImg01).setTag(data.get(0));
                holder.getView(R.id.ivImg02).setTag(data.get(1));
                holder.getView(R.id.ivImg03).setTag(data.get(2));
                holder.getView(R.id.ivImg04).setTag(data.get(3));
                holder.getView(R.id.ivImg05).setTag(data.get(4));
                holder.getView(R.id.ivImg06).setTag(data.get(5));
                GlideLoadr.loaderZone(mContext, data.get(0).getImageUrl(), holder.getView(R.id.ivImg01));
                GlideLoadr.loaderZone(mContext, data.get(1).getImageUrl(), holder.getView(R.id.ivImg02));
                GlideLoadr.loaderZone(mContext, data.get(2).getImageUrl(), holder.getView(R.id.ivImg03));
                GlideLoadr.loaderZone(mContext, data.get(3).getImageUrl(), holder.getView(R.id.ivImg04));
                GlideLoadr.loaderZone(mContext, data.get(4).getImageUrl(), holder.getView(R.id.ivImg05));
                GlideLoadr.loaderZone(mContext, data.get(5).getImageUrl(), holder.getView(R.id.ivImg06));
                break;
        }

        //不判断显示与否，统一设置点击事件
        holder.getView(R.id.ivImg01).setOnClickListener(this);
        holder.getView(R.id.ivImg02).setOnClickListener(this);
        holder.getView(R.id.ivImg03).setOnClickListener(this);
        holder.getView(R.id.ivImg04).setOnClickListener(this);
        holder.getView(R.id.ivImg05).setOnClickListener(this);
        holder.getView(R.id.ivImg06).setOnClickListener(this);
    }

    /*数据刷新*/
    public void notifyData(HomeInfoBean.ComponentBean componentBean) {
        // A null component or a null link list is ignored, and the earlier data and imageNum stay
        // in place.
        if (componentBean == null || componentBean.getImageLinkList() == null) return;
        data = componentBean.getImageLinkList();
        if (data == null) return;
        // imageNum comes from the component separately from the list, so visibility follows
        // imageNum while image loading follows the list's size.
        imageNum = componentBean.getImageNum();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only onBindViewHolder sets tags here, and always to an ImageLinkListDTO, so the cast
        // holds; a slot that no bind has filled gives null.
        if (data == null) return;
        // The link comes from the tapped view's tag.
        ImageLinkListDTO link = (ImageLinkListDTO) v.getTag();
        PagesUtils.JumpPagesBanner(mContext, link);
    }
}
