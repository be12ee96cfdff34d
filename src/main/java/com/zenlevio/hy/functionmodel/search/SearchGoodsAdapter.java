/*
 * Shows each suggestion string as the tvTitle text of layout_search_goods. The search screen fills
 * it with setList and reads rows back as strings on click.
 */
package com.zenlevio.hy.functionmodel.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;

// 搜索商品列表
public class SearchGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
	public SearchGoodsAdapter() {
		super(R.layout.layout_search_goods);
	}

	@Override
	protected void convert(BaseViewHolder helper, String data) {
		helper.setText(R.id.tvTitle, data);
	}
}
