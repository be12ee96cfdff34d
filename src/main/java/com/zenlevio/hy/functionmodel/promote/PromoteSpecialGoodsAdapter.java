/*
 * Binds one promotion goods row: name, price label, manufacturer, specification, expiry, ERP
 * number, stock, two-decimal base price, image, availability and promotion badges. Manufacturer
 * and specification are hidden when the user is not logged in. The buy icon opens the add-to-cart
 * dialog for the row's goods. Implementing LoadMoreModule is what gives ActivitySpecialActivity
 * its getLoadMoreModule() for paging.
 */
package com.zenlevio.hy.functionmodel.promote;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.PromotionDataBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;

public class PromoteSpecialGoodsAdapter extends BaseQuickAdapter<PromotionDataBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public PromoteSpecialGoodsAdapter() {
        super(R.layout.layout_promote_special_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionDataBean.ListBean data) {
        ImageView imgBuy = helper.getView(R.id.imgBuy);
        helper.setText(R.id.productName, data.getProductName());
        // A full-width colon is appended to the price label, so a label such as 会员价 shows as
        // "会员价：".
        helper.setText(R.id.priceChineseName, data.getPriceChineseName() + "：");
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        // setGone(id, true) hides the view, so both lines are hidden whenever isLogin() is false,
        // while their text is still set.
        helper.setGone(R.id.llManufacturer, !CacheUtils.isLogin());
        helper.setGone(R.id.specification, !CacheUtils.isLogin());
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + DataOptimizeUtils.getInfoData(data.getProductErpNo()));
        helper.setText(R.id.inventory, "库存：" + DataOptimizeUtils.getInfoData(data.getInventory()));
        // The shelf, business and sale flags decide the state of the outOfBusiness view and the
        // buy icon together.
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(),
                helper.getView(R.id.outOfBusiness), imgBuy);
        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getBasePrice()));
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        GoodsAuthorityUtils.activitysFlag(data.getPreferentialTypes(), helper.getView(R.id.coupon),
                helper.getView(R.id.specialOffer), helper.getView(R.id.thresholdGifts), helper.getView(R.id.thresholdDiscounts));
        // The listener is set again on each bind, so a recycled row's buy icon always acts on the
        // data currently shown in it.
        imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is serialized with Gson and then converted to a JSON object, which is
                // the form the cart dialog receives.
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(data)));
            }
        });
    }
}
