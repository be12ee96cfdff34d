/*
 * Maps a product's Boolean state flags and promotion list onto Android views. goodsStateDes drives
 * a single status label. goodsAuthority, onShelf and outofbusiness form a chain that sets a status
 * label plus a buy icon's image and enabled state: each checks one flag, and only when that flag
 * is false does it pass the remaining flags on. activitysFlag toggles four promotion labels. Every
 * method writes straight into the given views and keeps no state of its own.
 */
package com.zenlevio.hy.librarybundle.authority;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.PreferentialTypesBean;

import java.util.List;

public class GoodsAuthorityUtils {

    /**
     * 展示上下架信息
     */
    public static void goodsStateDes(Boolean onShelf, Boolean outofbusiness, Boolean outofsale, TextView productDes) {

        // The label is hidden only when the item is on shelf and neither other flag is set; all
        // three Booleans are unboxed here, so they must be non-null.
        if (onShelf && !outofbusiness && !outofsale) {
            productDes.setVisibility(View.GONE);
        } else {
            productDes.setVisibility(View.VISIBLE);
            // Priority here is out-of-range first, then sold out, then off shelf; e.g.
            // outofbusiness=true with outofsale=true shows 超范围.
            if (outofbusiness) {
                productDes.setText("超范围");
                productDes.setTextColor(Color.parseColor("#FF9A1D"));
    
    
                productDes.setBackgroundResource(R.drawable.shape_view_bg_29);
            } else {
                if (outofsale) {
                    productDes.setText("告罄");
                    productDes.setTextColor(Color.parseColor("#6CB4C2"));
                    
                    
                    productDes.setBackgroundResource(R.drawable.shape_view_bg_30);
                } else {
                    productDes.setText("已下架");
                    productDes.setTextColor(Color.parseColor("#FF9A1D"));
    
                  
                    
                    productDes.setBackgroundResource(R.drawable.shape_view_bg_29);
                }
            }
        }
    }


    /**
     * 处理商品的所有状态
     */
    public static void goodsAuthority(Boolean onShelf, Boolean outofbusiness, Boolean outofsale, TextView outOfBusiness, ImageView imgBuy) {
         // 告罄
        if (outofsale == null) {
            // A null flag returns before touching any view, so the views keep whatever state they
            // already had.
            return;
        }
        // Sold out overrides the other flags: buying is disabled and the shelf and range flags are
        // never checked.
        if (outofsale) {
            outOfBusiness.setVisibility(View.VISIBLE);
            imgBuy.setImageResource(R.mipmap.res_icon_buy_display);
            imgBuy.setEnabled(false);
            outOfBusiness.setText("告罄");

        } else {
            outOfBusiness.setVisibility(View.GONE);
            imgBuy.setImageResource(R.mipmap.res_icon_buy);
            imgBuy.setEnabled(true);
            // Views are reset to the buyable state before delegating, so if onShelf is null the
            // item stays enabled with the label hidden. Example: onShelf=true and
            // outofbusiness=true pass through onShelf to outofbusiness, which shows 超范围 and
            // disables buying.
            onShelf(onShelf, outofbusiness, outOfBusiness, imgBuy);
        }
    }


    /**
     * 处理商品的上下架状态
     */
    public static void onShelf(Boolean onShelf, Boolean outofbusiness, TextView outOfBusiness, ImageView imgBuy) {

        if (onShelf == null) {
            return;
        }
        if (onShelf) {
            outOfBusiness.setVisibility(View.GONE);
            imgBuy.setImageResource(R.mipmap.res_icon_buy);
            imgBuy.setEnabled(true);
            // Being on shelf is not enough on its own: the range flag can still disable buying.
            outofbusiness(outofbusiness, outOfBusiness, imgBuy);
        } else {
            outOfBusiness.setVisibility(View.VISIBLE);
            outOfBusiness.setText("已下架");
            imgBuy.setEnabled(false);
            imgBuy.setImageResource(R.mipmap.res_icon_buy_display);
        }

    }


    /**
     * 处理商品的经营范围
     */
    public static void outofbusiness(Boolean outofbusiness, TextView outOfBusiness, ImageView imgBuy) {

        // A null range flag leaves the enabled state that the caller already set in place.
        if (outofbusiness == null) {
            return;
        }
        if (outofbusiness) {
            outOfBusiness.setVisibility(View.VISIBLE);
            imgBuy.setImageResource(R.mipmap.res_icon_buy_display);
            imgBuy.setEnabled(false);
            outOfBusiness.setText("超范围");
        } else {
            outOfBusiness.setVisibility(View.GONE);
            imgBuy.setImageResource(R.mipmap.res_icon_buy);
            imgBuy.setEnabled(true);
        }
    }


    public static void activitysFlag(List<PreferentialTypesBean> data, TextView coupon, TextView specialOffer,
                                     TextView thresholdGifts, TextView thresholdDiscounts) {
        // All four labels are hidden first, so a label shown by an earlier call is cleared when
        // the new list lacks its type; an empty list leaves all four hidden.
        coupon.setVisibility(View.GONE);
        specialOffer.setVisibility(View.GONE);
        thresholdGifts.setVisibility(View.GONE);
        thresholdDiscounts.setVisibility(View.GONE);
        // Each bean is checked against all four types; if a type appears twice, the later bean's
        // description overwrites the earlier one.
        for (PreferentialTypesBean bean : data) {
            // 优惠券
            if (bean.getPreferentialTypeEnum().equals("COUPON")) {
                coupon.setVisibility(View.VISIBLE);
                coupon.setText(bean.getPreferentialTypeDesc());
            }
            // 特惠
            if (bean.getPreferentialTypeEnum().equals("SPECIAL_OFFER")) {
                specialOffer.setVisibility(View.VISIBLE);
                specialOffer.setText(bean.getPreferentialTypeDesc());
            }
            // 门槛满赠
            if (bean.getPreferentialTypeEnum().equals("THRESHOLD_GIFTS")) {
                thresholdGifts.setVisibility(View.VISIBLE);
                thresholdGifts.setText(bean.getPreferentialTypeDesc());
            }
            // 门槛满减
            if (bean.getPreferentialTypeEnum().equals("THRESHOLD_DISCOUNTS")) {
                thresholdDiscounts.setVisibility(View.VISIBLE);
                thresholdDiscounts.setText(bean.getPreferentialTypeDesc());
            }

        }
    }


}
