/*
 * Shows one full-width image carousel as a single row of a vlayout list. The base class inflates
 * layout_view_banner for that row. Each bind sizes the carousel to a 24:9 strip of the screen
 * width, sets its indicator and timing, and feeds it mBannerData, which callers fill through
 * notifyBannerDataSetChanged. Tapping a slide passes that slide's entry to PagesUtils for
 * navigation.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class BannerAdapter extends BaseDelegateAdapter {

    /**
     * 默认切换时间
     */
    private int switchTime = 3;
    public OnTabItemClickListener listener;

    public interface OnTabItemClickListener {
        void onItemClick(int position);
    }

    public BannerAdapter(Context mContext, LayoutHelper mHelper, int switchTime) {
        // A count of 1 makes getItemCount return 1 for any componentType, so the whole banner list
        // shows in one carousel row.
        super(mContext, mHelper, R.layout.layout_view_banner, 1);
        this.switchTime = switchTime;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Nine twenty-fourths of the screen width: a 1080 px screen gives 1080 * 9 / 24 = 405 px.
        // Multiplying first means the integer division truncates only once.
        final int bannerH = PtrLocalDisplay.SCREEN_WIDTH_PIXELS * 9 / 24;
        // The carousel is reconfigured on every bind and takes whatever mBannerData holds at that
        // moment.
        setBannerView(holder.getView(R.id.banner), bannerH).setDatas(mBannerData);

    }

    private Banner setBannerView(Banner banner, int bannerH) {
        //banner添加布局具体设置
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.height = bannerH;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        banner.setLayoutParams(lp);
        banner.setAdapter(new ImageHomeNetAdapter());//设置自己适配器
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setIndicatorWidth((int) BannerUtils.dp2px(8), (int) BannerUtils.dp2px(8));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(6));
        banner.setScrollTime(1200);//滚动时间
        // With the default of 3 this gives 3000 ms. The long literal keeps the product in long
        // arithmetic.
        banner.setLoopTime(switchTime * 1000L);//自动滚动时间
        banner.setIndicatorSelectedColorRes(R.color.color_red);
        banner.setIndicatorNormalColorRes(R.color.white);
        banner.setIndicatorRadius(0);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Banner data is always mBannerData, so each item is an ImageLinkListDTO.
                ImageLinkListDTO bean = (ImageLinkListDTO) data;
                PagesUtils.JumpPagesBanner(mContext,bean);

            }
        });
        return banner;
    }


    public void setTabOnItemClickListener(OnTabItemClickListener listener) {
        this.listener = listener;
    }


}
