/*
 * Routes taps on home-page items (component grids, banners, grid cells, title bars and promotion
 * headers) to destination screens. Each method reads link fields from the item, picks a target
 * class name and builds a Bundle of extras. Every public method is static and ends in at most one
 * JumpHelper.jumpClass call. Most methods first check CacheUtils.isLogin and send logged-out users
 * to the login screen instead. In the link-driven methods, PROMOTION, COUPON, THRESHOLD_DISCOUNTS,
 * THRESHOLD_GIFTS, SPECIAL_OFFER and NEWS_CENTER map to fixed screens, and any other value is
 * taken as a page id for the generic page screen.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.content.Context;
import android.os.Bundle;

import com.zenlevio.hy.librarybundle.bean.GoodsListDTO;
import com.zenlevio.hy.librarybundle.bean.GridListDTO;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PagesUtils {
    /**
     * Destination screens are held as class-name strings rather than Class objects;
     * JumpHelper.jumpClass receives them together with the context and an optional Bundle.
     */
    private static String loginActivity = "functionmodel.login.LoginActivity";
    private static String goodsDetailsActivity = "functionmodel.details.GoodsDetailsActivity";
    private static String viewMoreActivity = "functionmodel.hmore.ViewMoreActivity";
    private static String couponsCenterActivity = "functionmodel.coupons.CouponsCenterActivity";
    private static String informationActivity = "functionmodel.information.InformationActivity";
    private static String pagesActivity = "page.PagesActivity";
    private static String goodsActivitysInfoActivity = "functionmodel.activitys.GoodsActivitysInfoActivity";
    private static String promoteSpecialActivity = "functionmodel.promote.PromoteSpecialActivity";
    private static String activitySpecialActivity = "functionmodel.promote.ActivitySpecialActivity";

    /**
     * 转换
     * @param data
     */
    public static void JumpPagesGoods(Context mContext,HomeInfoBean.ComponentBean data,int position){
        // The login check comes first, so a logged-out user reaches the login screen whatever the
        // link type, even a type that would otherwise open nothing.
        if (!CacheUtils.isLogin()){
            JumpHelper.jumpClass(mContext,loginActivity,null);
            return;
        }
        // Only DEFAULT and CUSTOMED link types navigate; any other type returns without a jump.
        // getLinkType() must be non-null because equals is called on it.
        if (data.getLinkType().equals("DEFAULT")){
            //组件类型是默认
            List<GoodsListDTO> goodsList = data.getGridsContentList().get(position).getGoodsList();
            Bundle bundle=new Bundle();
            bundle.putString("title",data.getGridsContentList().get(position).getTitle());
            // The cast succeeds only when the runtime list implements Serializable; the goods list
            // travels under key "list" next to "title".
            bundle.putSerializable("list", (Serializable) goodsList);
            JumpHelper.jumpClass(mContext, viewMoreActivity, bundle);
        }else if (data.getLinkType().equals("CUSTOMED")){
            //自定义
            if (data.getLinkValue().equals("PROMOTION")){
                JumpHelper.jumpClass(mContext,promoteSpecialActivity,null);
            }else if (data.getLinkValue().equals("COUPON")){
                JumpHelper.jumpClass(mContext,couponsCenterActivity,null);
            }else if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")||data.getLinkValue().equals("THRESHOLD_GIFTS")||data.getLinkValue().equals("SPECIAL_OFFER")){
                Bundle bundle=new Bundle();
                // The enclosing condition admits only these three values, so exactly one of these
                // ifs matches and title is always set in this branch.
                if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")){
                    bundle.putString("title","满减专区");
                }
                if (data.getLinkValue().equals("THRESHOLD_GIFTS")){
                    bundle.putString("title","满赠专区");
                }
                if (data.getLinkValue().equals("SPECIAL_OFFER")){
                    bundle.putString("title","特价活动");
                }
                bundle.putString("preferentialType",data.getLinkValue());
                JumpHelper.jumpClass(mContext,activitySpecialActivity,bundle);
            }else if (data.getLinkValue().equals("NEWS_CENTER")){
                JumpHelper.jumpClass(mContext,informationActivity,null);
            }else{
                Bundle bundle=new Bundle();
                bundle.putString("pageId",data.getLinkValue());
                JumpHelper.jumpClass(mContext,pagesActivity,bundle);
            }

        }
    }

    /**
     * 转换2
     * @param data
     */
    public static void JumpPagesBanner(Context mContext, ImageLinkListDTO data){
        // A "none" link returns before the login check, so tapping an inert banner never prompts a
        // logged-out user. Banner link types are lowercase ("none", "goods", "page"), and equals
        // is case-sensitive.
        if (data.getLinkType().equals("none")){
            return;
        }
        if (!CacheUtils.isLogin()){
            JumpHelper.jumpClass(mContext,loginActivity,null);
            return;
        }
        // For goods links the product id comes from the nested getLinkGoods() object, not from
        // linkValue. Link types other than goods and page open nothing.
        if (data.getLinkType().equals("goods")){
            Bundle bundle=new Bundle();
            bundle.putString("productId",data.getLinkGoods().getValue());
            JumpHelper.jumpClass(mContext, goodsDetailsActivity, bundle);
        }else if (data.getLinkType().equals("page")){
            if (data.getLinkValue().equals("PROMOTION")){
                JumpHelper.jumpClass(mContext,promoteSpecialActivity,null);
            }else if (data.getLinkValue().equals("COUPON")){
                JumpHelper.jumpClass(mContext,couponsCenterActivity,null);
            }else if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")||data.getLinkValue().equals("THRESHOLD_GIFTS")||data.getLinkValue().equals("SPECIAL_OFFER")){
                Bundle bundle=new Bundle();
                if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")){
                    bundle.putString("title","满减专区");
                }
                if (data.getLinkValue().equals("THRESHOLD_GIFTS")){
                    bundle.putString("title","满赠专区");
                }
                if (data.getLinkValue().equals("SPECIAL_OFFER")){
                    bundle.putString("title","特价活动");
                }
                bundle.putString("preferentialType",data.getLinkValue());
                JumpHelper.jumpClass(mContext,activitySpecialActivity,bundle);
            }else if (data.getLinkValue().equals("NEWS_CENTER")){
                JumpHelper.jumpClass(mContext,informationActivity,null);
            }else{
                Bundle bundle=new Bundle();
                bundle.putString("pageId",data.getLinkValue());
                JumpHelper.jumpClass(mContext,pagesActivity,bundle);
            }
        }
    }

    /**
     * 转换3
     * @param data
     */
    public static void JumpPagesGrids(Context mContext,GridListDTO data){
        // Grid cells carry no link type, so a logged-in tap always navigates, choosing by
        // getPageId() alone. Unmatched ids fall through to the page screen.
        if (!CacheUtils.isLogin()){
            JumpHelper.jumpClass(mContext,loginActivity,null);
            return;
        }
        if (data.getPageId().equals("PROMOTION")){
            JumpHelper.jumpClass(mContext,promoteSpecialActivity,null);
        }else if (data.getPageId().equals("THRESHOLD_DISCOUNTS")||data.getPageId().equals("THRESHOLD_GIFTS")||data.getPageId().equals("SPECIAL_OFFER")){
            Bundle bundle=new Bundle();
            if (data.getPageId().equals("THRESHOLD_DISCOUNTS")){
                bundle.putString("title","满减专区");
            }
            if (data.getPageId().equals("THRESHOLD_GIFTS")){
                bundle.putString("title","满赠专区");
            }
            if (data.getPageId().equals("SPECIAL_OFFER")){
                bundle.putString("title","特价活动");
            }
            bundle.putString("preferentialType",data.getPageId());
            JumpHelper.jumpClass(mContext,activitySpecialActivity,bundle);
        }else if (data.getPageId().equals("COUPON")){
            JumpHelper.jumpClass(mContext,couponsCenterActivity,null);
        }else if (data.getPageId().equals("NEWS_CENTER")){
            JumpHelper.jumpClass(mContext,informationActivity,null);
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("pageId",data.getPageId());
            JumpHelper.jumpClass(mContext,pagesActivity,bundle);
        }
    }

    /**
     * 转换3
     * @param data
     */
    public static void JumpPagesTitle(Context mContext,HomeInfoBean.ComponentBean data){
        // As with banners, a "none" link exits before the login check, so no login screen appears
        // for it.
        if (data.getLinkType().equals("none")){
            return;
        }
        if (!CacheUtils.isLogin()){
            JumpHelper.jumpClass(mContext,loginActivity,null);
            return;
        }
        // Here the goods target is encoded in linkValue as a JSON object whose "value" field is
        // the product id; for example, {"value":"123"} gives productId "123".
        if (data.getLinkType().equals("goods")){
            try {
                JSONObject jsonObject=new JSONObject(data.getLinkValue());
                Bundle bundle=new Bundle();
                bundle.putString("productId",jsonObject.getString("value"));
                JumpHelper.jumpClass(mContext, goodsDetailsActivity, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (data.getLinkType().equals("page")){
            if (data.getLinkValue().equals("PROMOTION")){
                JumpHelper.jumpClass(mContext,promoteSpecialActivity,null);
            }else if (data.getLinkValue().equals("COUPON")){
                JumpHelper.jumpClass(mContext,couponsCenterActivity,null);
            }else if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")||data.getLinkValue().equals("THRESHOLD_GIFTS")||data.getLinkValue().equals("SPECIAL_OFFER")){
                Bundle bundle=new Bundle();
                if (data.getLinkValue().equals("THRESHOLD_DISCOUNTS")){
                    bundle.putString("title","满减专区");
                }
                if (data.getLinkValue().equals("THRESHOLD_GIFTS")){
                    bundle.putString("title","满赠专区");
                }
                if (data.getLinkValue().equals("SPECIAL_OFFER")){
                    bundle.putString("title","特价活动");
                }
                bundle.putString("preferentialType",data.getLinkValue());
                JumpHelper.jumpClass(mContext,activitySpecialActivity,bundle);
            }else if (data.getLinkValue().equals("NEWS_CENTER")){
                JumpHelper.jumpClass(mContext,informationActivity,null);
            }else{
                Bundle bundle=new Bundle();
                bundle.putString("pageId",data.getLinkValue());
                JumpHelper.jumpClass(mContext,pagesActivity,bundle);
            }
        }
    }

    /**
     * 处理自定义
     * @param mContext
     * @param data
     */
    public static void JumpCustomedPromotionTitle(Context mContext, HomeInfoBean.ComponentsBean data){
        // A missing component means there is nothing to open. This method has no login check and
        // passes the promotion id and type, as preferentialId and preferentialType, to the
        // activity info screen.
        if (data.getComponent()==null){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("preferentialId",data.getComponent().getPromotionId());
        bundle.putString("preferentialType",data.getComponent().getType());
        JumpHelper.jumpClass(mContext, goodsActivitysInfoActivity, bundle);
    }

    /**
     * 处理普通
     * @param mContext
     * @param data
     */
    public static void JumpCommonPromotionTitle(Context mContext, HomeInfoBean.ComponentsBean data){
        if (data.getComponent()==null){
            return;
        }
        if (data.getComponent().getType().equals("THRESHOLD_GIFTS")||data.getComponent().getType().equals("THRESHOLD_DISCOUNTS")){

        }else if (data.getComponent().getType().equals("SPECIAL_OFFER")){

        }
        // Only COUPON goes to the coupons center. Every other type, including unknown ones, opens
        // the activity special screen with preferentialType set, and gets a title only when it is
        // one of the three discount kinds.
        if (data.getComponent().getType().equals("COUPON")){
            JumpHelper.jumpClass(mContext,couponsCenterActivity,null);
        }else{
            Bundle bundle=new Bundle();
            if (data.getComponent().getType().equals("THRESHOLD_DISCOUNTS")){
                bundle.putString("title","满减专区");
            }
            if (data.getComponent().getType().equals("THRESHOLD_GIFTS")){
                bundle.putString("title","满赠专区");
            }
            if (data.getComponent().getType().equals("SPECIAL_OFFER")){
                bundle.putString("title","特价活动");
            }
            bundle.putString("preferentialType",data.getComponent().getType());
            JumpHelper.jumpClass(mContext,activitySpecialActivity,bundle);
        }
    }
}
