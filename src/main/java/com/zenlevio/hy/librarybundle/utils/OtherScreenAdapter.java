package com.zenlevio.hy.librarybundle.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag tiles of the goods filter. Each tile's sub is the marker sent in searchCondition.markers
 * (the product flag of that name); the tiles whose marker is in setListData's list show selected.
 */
public class OtherScreenAdapter extends BaseQuickAdapter<CommTabEntity, BaseViewHolder> {
    private List<String> selectedMarkers = new ArrayList<>();

    public OtherScreenAdapter() {
        super(R.layout.layout_item_other_manufacturer);
        List<CommTabEntity> tags = new ArrayList<>();
        tags.add(new CommTabEntity(1, "新品", "newProduct", 0));
        tags.add(new CommTabEntity(2, "特价", "special", 0));
        tags.add(new CommTabEntity(3, "控销", "control", 0));
        tags.add(new CommTabEntity(4, "自有品牌", "selfware", 0));
        tags.add(new CommTabEntity(5, "可拆零", "separable", 0));
        setList(tags);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommTabEntity item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.getView(R.id.tvTitle).setSelected(selectedMarkers.contains(item.getSub()));
    }

    public void setListData(List<String> markers) {
        this.selectedMarkers = markers;
        notifyDataSetChanged();
    }
}
