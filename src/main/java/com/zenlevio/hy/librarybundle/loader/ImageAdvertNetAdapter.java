/*
 * Banner adapter that shows each ImageLinkListDTO as one image page. The banner creates a holder
 * per page from the banner_image layout and binds it by loading the item's image URL with Glide.
 * The list given to the constructor goes to BannerAdapter as is.
 */
package com.zenlevio.hy.librarybundle.loader;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageAdvertNetAdapter extends BannerAdapter<ImageLinkListDTO, BannerImageHolder> {

    //提供此构造方法给外部
    public ImageAdvertNetAdapter(List<ImageLinkListDTO> datas) {
        super(datas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The inflated layout root is cast to ImageView, so banner_image must have an ImageView as
        // its root.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, ImageLinkListDTO data, int position, int size) {
        //图片加载自己实现
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.res_occupation)//占位图
                .error(R.mipmap.res_occupation)//加载错误图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存策略


        // RESOURCE keeps the decoded image on disk, unlike the GlideLoadr helpers, so a banner
        // image can be reused after it leaves memory; with() on the view binds the request to that
        // view's host lifecycle.
        Glide.with(holder.imageView)
                .load(data.getImageUrl())
                .apply(options)
                .into(holder.imageView);

    }
}
