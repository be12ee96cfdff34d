/*
 * Renders promoted products in a list or grid whose row layout is chosen by the caller. Each row
 * shows the product's name, specification, manufacturer, base price and image. GoodsAuthorityUtils
 * sets the state of the out-of-business label and the buy button from the shelf and sale flags,
 * and the buy button is then hidden for logged-out users. Tapping the row opens the product
 * details by id, and tapping buy fetches the product and opens the add-to-cart dialog with it.
 */
package com.zenlevio.hy.home.adapter;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.bean.PromotionDataBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

public class CommonPromotionModuleItemAdapter extends BaseQuickAdapter<PromotionDataBean.ListBean, BaseViewHolder> {

    /**
     * The given layout must contain every view id that convert sets.
     */
    public CommonPromotionModuleItemAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionDataBean.ListBean data) {
        helper.setText(R.id.commonName, data.getProductName());
        helper.setText(R.id.specification, DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.wholesalePrice, DoubleUtils.getStringTwo(data.getBasePrice()));
        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(),
                helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));

        // This runs after goodsAuthority, so for a logged-out user the buy button ends up gone
        // whatever that call decided.
        helper.setGone(R.id.imgBuy, !CacheUtils.isLogin());
        helper.getView(R.id.imgBuy).setOnClickListener(view -> {
            getGoodsInfo(data.getProductId());

        });

        // Listeners are replaced on each bind, so a recycled row acts on the product it currently
        // shows.
        helper.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("productId", data.getProductId());
            JumpHelper.launchActivity(getContext(), GoodsDetailsActivity.class, bundle);
        });

    }

    /**
     * The dialog opens only from the success callback. The fetched bean is serialized with Gson
     * and parsed back into a JSON object for the dialog.
     */
    public void getGoodsInfo(String id) {
        HttpManager.getGoodsInfo(id, new HttpManager.OnInfoSuccessListener() {
            @Override
            public void success(ProductsBean bean) {
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(bean)));
            }
        });
    }

}
