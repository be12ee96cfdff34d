/*
 * Binds each product row of the promotion list: name, specification, manufacturer, a two-decimal
 * price and the image. It then hands the shelf and sale flags to an authority helper along with
 * the sold-out view and the buy button. The caller chooses the item layout through the
 * constructor. Tapping the row opens product details by id. Tapping the buy button, shown only to
 * logged-in users, fetches the full product and opens the add-to-cart dialog with it.
 */
package com.zenlevio.hy.home.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

/**
 * Because the layout id is passed in, the same binding serves the grid and single-column item
 * layouts, so each of those layouts needs every view id used in convert.
 */
public class CustomedPromotionModuleItemAdapter extends BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder> {

    public CustomedPromotionModuleItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final GoodsListBean.ListBean data) {
        helper.setText(R.id.commonName, data.getProductName());
        helper.setText(R.id.specification, DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(data.getManufacturer()));
        helper.setText(R.id.wholesalePrice, DoubleUtils.getStringTwo(data.getBasePrice()));

        GoodsAuthorityUtils.goodsAuthority(data.getOnShelf(), data.getOutOfBusiness(), data.getOutOfSale(),
                helper.getView(R.id.outOfBusiness),
                helper.getView(R.id.imgBuy));
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));

        // setGone runs after the authority helper, so login status settles the buy button's final
        // visibility.
        helper.setGone(R.id.imgBuy, !CacheUtils.isLogin());
        // Listeners are reset on every bind because row views are recycled, and each one captures
        // this row's data.
        helper.getView(R.id.imgBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGoodsInfo(data.getProductId());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getProductId());
                JumpHelper.launchActivity(getContext(), GoodsDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * Only success is handled. The product bean goes through Gson to a JSON string and then to a
     * JSON object, which is the form the cart dialog takes.
     */
    public void getGoodsInfo(String productId) {
        HttpManager.getGoodsInfo(productId, new HttpManager.OnInfoSuccessListener() {
            @Override
            public void success(ProductsBean productsBean) {
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(productsBean)));
            }
        });
    }

}
