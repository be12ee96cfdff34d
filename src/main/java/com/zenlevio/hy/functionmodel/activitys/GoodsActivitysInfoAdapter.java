/*
 * Binds each product of the promotion list into its row layout, and implements LoadMoreModule so
 * the activity can page it. Text fields go through the formatting helpers, availability and
 * promotion badges are delegated to GoodsAuthorityUtils, and the buy icon opens a cart dialog with
 * the row's item.
 */
package com.zenlevio.hy.functionmodel.activitys;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;

/**
 * 活动详情
 */
public class GoodsActivitysInfoAdapter extends BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsActivitysInfoAdapter() {
        super(R.layout.layout_goods_activity_sinfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.ListBean data) {
        ImageView imgBuy = helper.getView(R.id.imgBuy);

        helper.setText(R.id.productName, data.getProductName());
        // A full-width colon is appended so the price type reads as a label before the price.
        helper.setText(R.id.priceChineseName, data.getPriceChineseName() + "：");
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        // The manufacturer row and specification are hidden when not logged in; the other fields
        // show either way.
        helper.setGone(R.id.llManufacturer, !CacheUtils.isLogin());
        helper.setGone(R.id.specification, !CacheUtils.isLogin());
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + DataOptimizeUtils.getInfoData(data.getProductErpNo()));//产品编号
        helper.setText(R.id.inventory, "库存：" + DataOptimizeUtils.getInfoData(data.getInventory()));

        // The shelf, business and sale flags decide the state of the outOfBusiness view and the
        // buy icon.
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));

        // The item's preferential types decide which of the four promotion badges are shown.
        GoodsAuthorityUtils.activitysFlag(data.getPreferentialTypes(), helper.getView(R.id.coupon), helper.getView(R.id.specialOffer), helper.getView(R.id.thresholdGifts), helper.getView(R.id.thresholdDiscounts));

        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getBasePrice()));

        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));

        // The listener is set again on every bind because row views are reused; each one captures
        // the item bound at that time.
        imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is serialized with Gson and turned back into a JsonObject, the form the
                // cart dialog takes.
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(data)));
            }
        });
    }
}
