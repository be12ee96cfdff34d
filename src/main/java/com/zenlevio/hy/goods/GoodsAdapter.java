/*
 * Binds one product row per list item and lets the buy icon open an add-to-cart dialog for that
 * item. The row shows name, price, manufacturer, specification, expiry, item number, stock, status
 * and promotion badges, selling points and a rounded image. The adapter mixes in load-more paging,
 * so its owner appends pages and reports load state through it.
 */
package com.zenlevio.hy.goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;

public class GoodsAdapter extends BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsAdapter() {
        super(R.layout.layout_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.ListBean data) {
        ImageView imageView = helper.getView(R.id.imgBuy);
        helper.setText(R.id.productName, data.getProductName());
        helper.setText(R.id.priceChineseName, data.getPriceChineseName() + "：");//统一响应价格名称
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        // The manufacturer row and specification are hidden for signed-out users; login is checked
        // on each bind, so a login change shows once rows are bound again.
        helper.setGone(R.id.llManufacturer, !CacheUtils.isLogin());
        helper.setGone(R.id.specification, !CacheUtils.isLogin());
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + DataOptimizeUtils.getInfoData(data.getProductErpNo()));
        helper.setText(R.id.inventory, "库存：" + DataOptimizeUtils.getInfoData(data.getInventory()));
        // The item's shelf, business and sale flags drive both the status text here and, in the
        // next call, the out-of-business label and the buy icon.
        GoodsAuthorityUtils.goodsStateDes(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.productDes));
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));
        GoodsAuthorityUtils.activitysFlag(data.getPreferentialTypes(), helper.getView(R.id.coupon), helper.getView(R.id.specialOffer), helper.getView(R.id.thresholdGifts), helper.getView(R.id.thresholdDiscounts));
        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getBasePrice()));
        // Selling points are hidden when null or empty, so rows without them take no space.
        helper.setGone(R.id.sellingPoints, TextUtils.isEmpty(data.getSellingPoints()));
        helper.setText(R.id.sellingPoints, data.getSellingPoints());
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        // The listener is set again on every bind, so a recycled row opens the dialog for the item
        // it currently shows; Gson turns the item into JSON text, which becomes a JSON object for
        // the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(data)));
            }
        });

    }
}
