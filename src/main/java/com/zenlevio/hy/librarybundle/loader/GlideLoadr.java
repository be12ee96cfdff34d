/*
 * Static helpers that load a URL into an ImageView with Glide, each applying a fixed set of
 * request options for one kind of screen element. Every method first returns without loading if
 * the context is null or its Activity is finishing. It then builds a RequestOptions and hands url,
 * options and view to Glide.with(context). The methods differ only in placeholder, error image,
 * target size and corner transform; all of them disable the disk cache and the crossfade
 * animation, and no state is kept between calls.
 */
package com.zenlevio.hy.librarybundle.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.utils.CornersTransform;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class GlideLoadr {
    /**
     * 一般用于首页九宫格/底部Tab栏
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderMenu(Context context, String url, final ImageView imageView) {
        // A non-null context is cast straight to Activity, so callers must pass an Activity. A
        // finishing one is skipped so that no Glide request starts for a screen that is being torn
        // down.
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Reusing the view's current drawable as placeholder keeps the old image visible until the
        // new one arrives. SIZE_ORIGINAL makes Glide decode at the image's own dimensions instead
        // of the view's measured size, and dontAnimate shows the result without a crossfade.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)/*原始大小*/
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide.with(context) ties the request to the Activity's lifecycle, and into(imageView)
        // replaces any earlier request still pending on the same view.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 一般用于首页九宫格/底部Tab栏
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderMenu(Context context, String url, final ImageView imageView , int px) {
        // Same Activity guard as the three-argument loaderMenu; only the target size differs.
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // px is passed straight to override as the width and height, so for example 48 means 48 by
        // 48 pixels.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .override( px, px)
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 病症专区
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderZone(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Unlike the menu loaders, the placeholder here is the fixed default image rather than
        // whatever the view already showed. The bitmap is passed through CornersTransform with the
        // value returned by PtrLocalDisplay.dp2px(8).
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .transform(new CornersTransform(PtrLocalDisplay.dp2px(8)))/*圆角*/
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 病症专区 疾病百科
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderCircularZone(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Keeps the view's current drawable as placeholder, falls back to res_icon_emtry_01 on
        // error and passes dp2px(5) to CornersTransform.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.mipmap.res_icon_emtry_01)
                .transform(new CornersTransform(PtrLocalDisplay.dp2px(5)))/*圆角*/
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 病症专区 疾病百科
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderCircularZoneInto(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Builds exactly the same request as loaderCircularZone, so the two methods give the same
        // result for the same arguments.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.mipmap.res_icon_emtry_01)
                .transform(new CornersTransform(PtrLocalDisplay.dp2px(5)))/*圆角*/
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 登录界面Logo
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderLoginLogo(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // The request targets 790 by 248 pixels whatever the view's own size is.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .override(790, 248)
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 首页/医院科室
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderCommon(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Same options as the three-argument loaderMenu: current drawable as placeholder, original
        // size and no disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)/*原始大小*/
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 科室分类
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderClassifyMenu(Context context, String url, final ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // With centerCrop and override(100, 100) the image is scaled to cover a 100 by 100 square
        // and the overflow is trimmed. For example, a 200 by 100 source keeps its scale of 1 (the
        // larger of 100/200 and 100/100), and its middle 100 columns are kept.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .centerCrop()
                .override(100, 100)
                .dontAnimate()
                /*只缓存在内存中*/
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 设置头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderSetHeader(Context context, String url, ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // RoundedCorners takes its radius in pixels, not dp, so 10 gives a visibly smaller curve
        // on denser screens.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .transform(new RoundedCorners(10))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 展示头像
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loaderHeader(Context context, String url, ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        // Builds the same request as loaderSetHeader.
        RequestOptions options = new RequestOptions()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.default_image)
                .transform(new RoundedCorners(10))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
