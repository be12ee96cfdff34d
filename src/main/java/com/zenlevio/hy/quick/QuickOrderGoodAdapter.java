/*
 * Binds each quick-order goods item to the shared goods list row, and implements LoadMoreModule so
 * the list adapter can page in more items. For every row, convert fills the labelled text fields,
 * passes the shelf and sale flags to GoodsAuthorityUtils to set the status text, the
 * out-of-business view and the buy icon, marks promotion badges from the preferential types,
 * formats the base price and loads the product image. Tapping the buy icon opens the add-to-cart
 * dialog with the whole item serialized to JSON.
 */
package com.zenlevio.hy.quick;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.QuickOrderBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;

public class QuickOrderGoodAdapter extends BaseQuickAdapter<QuickOrderBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public QuickOrderGoodAdapter() {
        super(R.layout.layout_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuickOrderBean.ListBean data) {
        ImageView imgBuy = helper.getView(R.id.imgBuy);
        helper.setText(R.id.productName, data.getProductName());
        // The full-width colon is appended so the price label reads as a prefix to the price value
        // beside it.
        helper.setText(R.id.priceChineseName, data.getPriceChineseName() + "：");
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(data.getExpireDate()));
        helper.setText(R.id.productErpNo, "货号：" + DataOptimizeUtils.getInfoData(data.getProductErpNo()));
        helper.setText(R.id.inventory, "库存：" + DataOptimizeUtils.getInfoData(data.getInventory()));
        // The same three flags feed both calls: the first writes the status description, the
        // second decides the out-of-business view and the buy icon.
        GoodsAuthorityUtils.goodsStateDes(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.productDes));
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(), helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));
        // Each of the four badge views is set from the one preferential-types value, so an item
        // can show several badges at once.
        GoodsAuthorityUtils.activitysFlag(data.getPreferentialTypes(), helper.getView(R.id.coupon), helper.getView(R.id.specialOffer), helper.getView(R.id.thresholdGifts), helper.getView(R.id.thresholdDiscounts));
        helper.setText(R.id.price, DoubleUtils.getStringTwo(data.getBasePrice()));
        // Empty or null selling points hide the view, so rows without them leave no blank line.
        helper.setGone(R.id.sellingPoints, TextUtils.isEmpty(data.getSellingPoints()));
        helper.setText(R.id.sellingPoints, data.getSellingPoints());
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        // The listener is reattached on every bind so a recycled row always acts on its current
        // item, captured through the final parameter.
        imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is turned into a JSON string with Gson and then into a JSON object,
                // which the cart dialog receives instead of the bean.
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(data)));
            }
        });
    }

}
