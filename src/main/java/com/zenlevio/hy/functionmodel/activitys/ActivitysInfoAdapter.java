/*
 * Binds the coupon-eligible products into rows: text fields, price, badge views and the image.
 * Implementing LoadMoreModule gives the adapter the load-more module that ActivitysInfoActivity
 * uses for paging. The buy icon opens an add-to-cart dialog with the whole item serialized to
 * JSON.
 */
package com.zenlevio.hy.functionmodel.activitys;

import android.text.TextUtils;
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

public class ActivitysInfoAdapter extends BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public ActivitysInfoAdapter() {
        super(R.layout.layout_activitys_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.ListBean data) {

        // Kept as a local so the same view is handed to GoodsAuthorityUtils and given the buy
        // click listener.
        ImageView imgBuy = helper.getView(R.id.imgBuy);
        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.priceChineseName, data.getPriceChineseName() + "：");
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        // The manufacturer row and the specification are hidden when no user is logged in; this is
        // checked again on every bind.
        helper.setGone(R.id.llManufacturer, !CacheUtils.isLogin());
        helper.setGone(R.id.specification, !CacheUtils.isLogin());
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + DataOptimizeUtils.getInfoData(data.getProductErpNo()));
        helper.setText(R.id.inventory, "库存：" + DataOptimizeUtils.getInfoData(data.getInventory()));
        // The shelf, business and sale flags are passed with the out-of-business view and the buy
        // icon, so GoodsAuthorityUtils decides how those two views look.
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.outOfBusiness), imgBuy);
        GoodsAuthorityUtils.activitysFlag(data.getPreferentialTypes(), helper.getView(R.id.coupon), helper.getView(R.id.specialOffer), helper.getView(R.id.thresholdGifts), helper.getView(R.id.thresholdDiscounts));
        // Placed after activitysFlag so the coupon tag ends up visible whatever that call set,
        // since every row here belongs to the coupon.
        helper.getView(R.id.coupon).setVisibility(View.VISIBLE);

        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getBasePrice()));
        // Hidden when the selling points are null or empty, so blank rows take no space.
        helper.setGone(R.id.sellingPoints, TextUtils.isEmpty(data.getSellingPoints()));
        helper.setText(R.id.sellingPoints, data.getSellingPoints());

        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));

        imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is serialized with Gson and converted to a JsonObject, so the dialog
                // receives every field of the item.
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(data)));
            }
        });
    }

}
