/*
 * Shows a home-page goods module whose list starts as GoodsListDTO items that carry product ids
 * and is then replaced by full ProductsBean records from the server. When the row at position 0 is
 * bound while it is still a GoodsListDTO, convert calls loadData. loadData posts every id in one
 * request and swaps the whole list with setList on success. Later binds fill each row with name,
 * specification, manufacturer, price, sale state and image. For both item types, a row tap opens
 * GoodsDetailsActivity, and the buy button fetches product info for the cart dialog.
 */
package com.zenlevio.hy.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.R;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.authority.GoodsAuthorityUtils;
import com.zenlevio.hy.librarybundle.bean.GoodsListDTO;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.bean.SearchProductInfosByIdBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;
import com.zenlevio.hy.librarybundle.utils.GsonUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

/**
 * Items are typed as Object because the list holds GoodsListDTO placeholders before loading and
 * ProductsBean records after it.
 */
public class GoodsModuleListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public GoodsModuleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        if (data instanceof GoodsListDTO) {
            // Only position 0 starts the request, so one bind pass sends one request for the whole
            // list rather than one per row. Once setList has put ProductsBean records in the list,
            // this branch no longer matches and the fetch is not sent again.
            if (helper.getLayoutPosition() == 0) {
                loadData();
            }
        }

        if (data instanceof ProductsBean) {
            ProductsBean bean = (ProductsBean) data;
            helper.setText(R.id.commonName, bean.getProductName());
            helper.setText(R.id.specification, DataOptimizeUtils.getInfoData(bean.getSpecification()));
            helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(bean.getManufacturer()));
            // Specification and manufacturer go through DataOptimizeUtils.getInfoData, and the
            // base price is formatted by DoubleUtils.getStringTwo before it is shown.
            helper.setText(R.id.wholesalePrice, DoubleUtils.getStringTwo(bean.getBasePrice()));

            //商品上架、停用、停售状态
            GoodsAuthorityUtils.goodsStateDes(bean.getOnShelf(), bean.getOutOfBusiness(), bean.getOutOfSale(), helper.getView(R.id.productDes));
            // The same three flags (on shelf, out of business, out of sale) drive both the state
            // text and the out-of-business and buy-button views.
            GoodsAuthorityUtils.goodsAuthority(bean.getOnShelf(), bean.getOutOfBusiness(), bean.getOutOfSale(), helper.getView(R.id.outOfBusiness), helper.getView(R.id.imgBuy));
            GlideLoadr.loaderCircularZoneInto(getContext(), bean.getImageUrl(), helper.getView(R.id.ivImg));
            // The next call sets the buy button's visibility again, so in the end it shows only
            // when CacheUtils.isLogin() is true.
            helper.setGone(R.id.imgBuy, true);

            //判断是否登录
            helper.setGone(R.id.imgBuy, !CacheUtils.isLogin());
        }

        // The buy listener is attached for every item, so tapping it on a placeholder row uses the
        // GoodsListDTO's product id, and on a loaded row the ProductsBean's.
        helper.getView(R.id.imgBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data instanceof GoodsListDTO) {
                    GoodsListDTO dto = (GoodsListDTO) data;
                    getGoodsInfo(dto.getProductId());
                }

                if (data instanceof ProductsBean) {
                    ProductsBean bean = (ProductsBean) data;
                    getGoodsInfo(bean.getProductId());
                }
            }
        });
        // A row tap puts the product id under the key "productId" for GoodsDetailsActivity; an
        // item of neither type sends an empty bundle.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (data instanceof GoodsListDTO) {
                    GoodsListDTO dto = (GoodsListDTO) data;
                    bundle.putString("productId", dto.getProductId());
                }
                if (data instanceof ProductsBean) {
                    ProductsBean bean = (ProductsBean) data;
                    bundle.putString("productId", bean.getProductId());
                }

                JumpHelper.launchActivity(getContext(), GoodsDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * 获取商品信息
     */
    public void getGoodsInfo(String productId) {
        // The fetched bean is turned into JSON with Gson and parsed back into a JsonObject, which
        // is the form the cart dialog takes.
        HttpManager.getGoodsInfo(productId, new HttpManager.OnInfoSuccessListener() {
            @Override
            public void success(ProductsBean bean) {
                AlertDialogUtils.alertGoodsCartDialog(getContext(), GsonUtils.toJsonObject(new Gson().toJson(bean)));
            }
        });
    }

    //加载商品信息
    private void loadData() {
        // Runs while every item is still a GoodsListDTO.
        JsonArray array = new JsonArray();
        // Ids are added to the JSON array in list order, one per item.
        for (GoodsListDTO bean : (List<GoodsListDTO>) (List) getData()) {
            array.add(bean.getProductId());
        }

        //创建请求参数
        HttpParams httpParams = new HttpParams();
        // The request asks for page 1 with pageSize equal to the number of ids, so every requested
        // product fits on one page; for example, 8 ids give current 1 and pageSize 8.
        JsonObject json = new JsonObject();
        json.addProperty("current", 1);
        json.addProperty("pageSize", array.size());
        json.add("productIds", array);
        //用户身份标识
        if (CacheUtils.getPurchaser() != null)
            json.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        //机构id
        if (CacheUtils.getDefOrganization() != null)
            httpParams.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        // The organization id goes in the query string built from httpParams, while the ids,
        // paging and purchaserId go in the JSON body; syncRequest(false) sends the request
        // asynchronously.
        HttpManager.post(HttpApi.searchProductInfosById + "?" + httpParams.toString())
                .upJson(json.toString())
                .syncRequest(false)
                .execute(new SimpleCallBack<SearchProductInfosByIdBean>() {
                    @Override
                    public void onSuccess(SearchProductInfosByIdBean beans) {
                        // On success the adapter's whole list is replaced with the returned
                        // records, and the rows are bound again.
                        setList(beans.getList());
                    }

                    // Errors are ignored, so the placeholder rows stay as they are.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
