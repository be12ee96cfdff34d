/*
 * Lists four fixed sorting choices for a goods pop-up menu and marks the one whose title equals
 * the current selection; callers change the selection through setTitle, which redraws every row.
 */
package com.zenlevio.hy.goods;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.ComprehensiveBean;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveAdapter extends BaseQuickAdapter<ComprehensiveBean, BaseViewHolder> {
    private List<ComprehensiveBean> mList = new ArrayList<>();
    /**
     * Selected option, matched against each row's title ignoring case; it starts on the first
     * option, so that row is highlighted before any setTitle call.
     */
    private String title = "综合排序";

    public ComprehensiveAdapter() {
        super(R.layout.pop_menu);
        mList.add(new ComprehensiveBean("综合排序", "COMPREHENSIVE_RANKING", "DESC"));
        mList.add(new ComprehensiveBean("销量由高到低", "SALES_VOLUME", "DESC"));
        mList.add(new ComprehensiveBean("价格由低到高", "PRICE", "ASC"));
        mList.add(new ComprehensiveBean("价格由高到低", "PRICE", "DESC"));
        setList(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComprehensiveBean data) {
        helper.setText(R.id.tvTitle, data.getTitle());
        // A row counts as selected when its title equals title ignoring case; a value that matches
        // no title leaves every row grey with no check mark.
        helper.setTextColor(R.id.tvTitle, Color.parseColor(data.getTitle().equalsIgnoreCase(title) ? "#CA3425" : "#333333"));
        helper.setVisible(R.id.ivCheck, data.getTitle().equalsIgnoreCase(title));
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }
}
