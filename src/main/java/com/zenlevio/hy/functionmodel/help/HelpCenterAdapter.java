/*
 * Binds help-center documents to rows, showing a category heading only at the start of each run of
 * items that share a type name. Tapping the row's title area opens the document in
 * WebViewActivity. The grouping compares each item with the one before it in the adapter data, so
 * each category gets a single heading only when items arrive ordered by type.
 */
package com.zenlevio.hy.functionmodel.help;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.web.WebViewActivity;
import com.zenlevio.hy.librarybundle.bean.HelpCenterBean;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;

/**
 * 帮助中心
 *
 */
public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterBean.ListBean, BaseViewHolder> {

    public HelpCenterAdapter() {
        super(R.layout.layout_help_center_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterBean.ListBean data) {

        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTypeName = helper.getView(R.id.tvTypeName);
        LinearLayout llTitleView = helper.getView(R.id.llTitleView);

        // Example: types A, A, B give headings at positions 0 and 2 and none at 1. Handling
        // position 0 separately avoids reading index -1.
        if (helper.getAdapterPosition() == 0) {
            tvTypeName.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
            tvTypeName.setText(data.getTypeName());
        } else {
            // The heading's visibility is set in both branches because rows are recycled, and a
            // reused view could otherwise keep the previous row's state.
            if (data.getTypeName().equals(getData().get(helper.getAdapterPosition() - 1).getTypeName())) {
                tvTypeName.setVisibility(View.GONE);
                tvTitle.setText(data.getTitle());
            } else {
                tvTypeName.setVisibility(View.VISIBLE);
                tvTitle.setText(data.getTitle());
                tvTypeName.setText(data.getTypeName());
            }
        }

        // The document's content field is passed under the url key, together with its title.
        llTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", data.getTitle());
                bundle.putString("url", data.getContent());
                JumpHelper.launchActivity(getContext(), WebViewActivity.class, bundle);
            }
        });
    }
}
