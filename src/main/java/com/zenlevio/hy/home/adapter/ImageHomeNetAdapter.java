/*
 * Supplies banner pages: each ImageLinkListDTO gets an ImageView inflated from banner_image. Glide
 * loads the entry's image URL into it with 6 dp rounded corners, using default_image as both
 * placeholder and error image. The constructor passes no initial data list.
 */
package com.zenlevio.hy.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class ImageHomeNetAdapter extends BannerAdapter<ImageLinkListDTO, BannerImageHolder> {

    public ImageHomeNetAdapter() {
        super(null);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, ImageLinkListDTO data, int position, int size) {
        // DiskCacheStrategy.RESOURCE stores the decoded, transformed image on disk rather than the
        // original download, so the rounded version is what gets reused.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .transform(new RoundedCorners(PtrLocalDisplay.dp2px(6)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide.with(view) ties the request to the view's lifecycle, and into() cancels the
        // holder's earlier load when the holder is reused.
        Glide.with(holder.imageView)
                .load(data.getImageUrl())
                .apply(options)
                .into(holder.imageView);
    }
}
