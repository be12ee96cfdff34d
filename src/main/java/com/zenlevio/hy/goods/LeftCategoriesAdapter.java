/*
 * Draws the left category column: the item at selectPosition gets a white background, a red title
 * and a visible line, while the other items stay grey with black text. Category names are broken
 * into short lines by getTitle.
 */
package com.zenlevio.hy.goods;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;

public class LeftCategoriesAdapter extends BaseQuickAdapter<CategoriesPortalBean, BaseViewHolder> {
    private int selectPosition = 0;

    public LeftCategoriesAdapter() {
        super(R.layout.layout_item_categories_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesPortalBean data) {
        helper.setText(R.id.tvTitle, getTitle(data.getCategoryName()));
        helper.setBackgroundColor(R.id.relItemView, Color.parseColor(helper.getAdapterPosition() == selectPosition ? "#FFFFFF" : "#F4F4F4"));
        helper.setTextColor(R.id.tvTitle, Color.parseColor(helper.getAdapterPosition() == selectPosition ? "#CA3425" : "#000000"));
        helper.setVisible(R.id.viewLine, helper.getAdapterPosition() == selectPosition);
    }

    /**
     * Redraws the whole list because both the old and the new selected row must change.
     */
    public void setPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }


    // Breaks the name into lines of four characters each
    private String getTitle(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        if (content.length() == 4) {
            return content;
        }
        // Counting from one puts a newline after every fourth character, so a six-character name
        // becomes four characters, a newline and two characters, and an eight-character name ends
        // with a newline; a name of exactly four characters is returned unchanged above.
        for (int i = 1; i < content.length() + 1; i++) {
            if (i % 4 == 0) {
                stringBuilder.append(content.charAt(i - 1));
                stringBuilder.append('\n');
            } else {
                stringBuilder.append(content.charAt(i - 1));
            }
        }
        return stringBuilder.toString();
    }
}
