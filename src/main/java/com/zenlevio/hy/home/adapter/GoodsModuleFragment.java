/*
 * Supplies a fragment that inflates the goods module layout and turns off the title header bar,
 * with empty listener setup and lazy-init hooks.
 */
package com.zenlevio.hy.home.adapter;

import android.view.View;

import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.LazyAdapterFragment;

public class GoodsModuleFragment extends LazyAdapterFragment {




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_module;
    }

    @Override
    protected void initViews(View view) {
        showTitleHeaderBar(false);
    }

    @Override
    protected void initListener(View view) {

    }

    /**
     * Left empty, so this hook does no loading.
     */
    @Override
    public void lazyInit() {

    }
}
