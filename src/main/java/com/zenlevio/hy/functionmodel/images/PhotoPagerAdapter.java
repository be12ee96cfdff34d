/*
 * Shows each PhotoInfos entry as its own page. instantiateItem builds a new ImageView, starts a
 * Glide load of the entry's path into it and adds it to the pager, and destroyItem removes that
 * same view. The view is also the page key, which isViewFromObject checks by identity.
 */
package com.zenlevio.hy.functionmodel.images;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenlevio.hy.librarybundle.entity.PhotoInfos;

import java.util.List;

/**
 * One full-size picture per page, loaded with Glide from the PhotoInfos path.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PhotoInfos> mPaths;

    public PhotoPagerAdapter(Context context, List<PhotoInfos> paths) {
        this.mContext = context;
        // The list is kept by reference, so the pager sees changes to it only after
        // notifyDataSetChanged.
        this.mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mPaths.get(position).getPath()).into(imageView);
        // With MATCH_PARENT in both directions and FIT_CENTER, the whole picture is scaled into
        // the page and keeps its aspect ratio.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
