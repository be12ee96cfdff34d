/*
 * Shows one static footer row from layout_module_bottom. Binding adds only the base class's click
 * wiring, which makes no listener call while componentType stays "def".
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;

public class BottomModuleAdapter extends BaseDelegateAdapter {

    public BottomModuleAdapter(Context mContext, LayoutHelper mHelper) {
        super(mContext, mHelper, R.layout.layout_module_bottom, 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }


}
