/*
 * Binds each favourite product row: image, name, price label and price, manufacturer,
 * specification, expiry date and a status badge. Selection lives in mSelectList as product IDs
 * that the hosting fragment edits; convert only reads it to pick the ticked or unticked icon,
 * while isOpen, set through setUpdate, decides whether that icon is shown at all.
 */
package com.zenlevio.hy.functionmodel.collection;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.CollectionBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseQuickAdapter<CollectionBean.ListBean, BaseViewHolder> {
    /**
     * Holds product IDs rather than positions, so a tick follows its product; callers check
     * contains before adding to keep IDs unique.
     */
    public ArrayList<String> mSelectList = new ArrayList<>();
    private boolean isOpen=false;

    public CollectionListAdapter() {
        super(R.layout.layout_coupons_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.ivSelectGoods);
        GlideLoadr.loaderCircularZone(getContext(), item.getImageUrl(), helper.<ImageView>getView(R.id.ivImg));
        helper.setText(R.id.productName, item.getProductName());
        helper.setText(R.id.priceChineseName, item.getPriceChineseName()+"：");
        helper.setText(R.id.manufacturer, DataOptimizeUtils.getInfoData(item.getManufacturer()));
        helper.setText(R.id.specification, "规格：" + DataOptimizeUtils.getInfoData(item.getSpecification()));
        helper.setText(R.id.expireDate, "效期：" + DateFormatUtils.getDateToString(item.getExpireDate()));
        // Badge rules: off shelf shows 已下架; on shelf and out of business shows 超范围; on shelf
        // otherwise hides the badge. setGone(id, true) hides the view.
        if (item.getOnShelf()){
            helper.setGone(R.id.outOfBusiness,true);
            if (item.getOutOfBusiness()){
                helper.setGone(R.id.outOfBusiness,false);
                helper.setText(R.id.outOfBusiness, "超范围");
            }else{
                helper.setGone(R.id.outOfBusiness,true);
            }
        }else{
            helper.setGone(R.id.outOfBusiness,false);
            helper.setText(R.id.outOfBusiness, "已下架");
        }
       helper.setText(R.id.price, DoubleUtils.getStringTwo(item.getBasePrice()));
        imageView.setImageResource(mSelectList.contains(item.getProductId()) ? R.mipmap.res_select_01 : R.mipmap.res_select_02);
        imageView.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    /**
     * Rebinds every row, since the icon visibility of all rows depends on this one flag.
     */
    public void setUpdate(boolean open){
        isOpen = open;
        notifyDataSetChanged();
    }
}
