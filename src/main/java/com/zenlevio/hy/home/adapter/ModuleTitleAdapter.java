/*
 * Renders a module's title bar from a ComponentBean stored by notifyData, as an image or as styled
 * text depending on the component's mode. IMAGE mode hides the text and loads imageUrl. TEXT mode
 * hides the image, sets the text, and applies any font color, background color and font size. It
 * also sends row taps to PagesUtils.JumpPagesTitle. Binding reads the stored component directly,
 * so notifyData has to run before the first bind.
 */
package com.zenlevio.hy.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.bean.HomeInfoBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataEmptyUtils;
import com.zenlevio.hy.librarybundle.utils.PagesUtils;

/*
 * 模块标题
 * */
public class ModuleTitleAdapter extends BaseDelegateAdapter {

    /**
     * Null until notifyData runs.
     */
    private HomeInfoBean.ComponentBean data;

    public ModuleTitleAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.layout_module_title, 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // getMode must not be null, since equals is called on it; a mode other than IMAGE or TEXT
        // leaves the view unchanged.
        if (data.getMode().equals("IMAGE")) {   //组件模式：IMAGE 图片,TEXT 文字
            holder.setGone(R.id.ivImg, false);
            holder.setGone(R.id.tvText, true);
            GlideLoadr.loaderZone(mContext, data.getImageUrl(), holder.getView(R.id.ivImg));
        }

        // A color string that Color.parseColor cannot read is skipped like an empty one, and the
        // view keeps its color.
        if (data.getMode().equals("TEXT")) {
            TextView tvText = holder.getView(R.id.tvText);
            holder.setGone(R.id.ivImg, true);
            holder.setGone(R.id.tvText, false);

            //字体
            holder.setText(R.id.tvText, DataEmptyUtils.isEmpty(data.getText()));

            //字体颜色
            if (!TextUtils.isEmpty(data.getFontColor()))
                try {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                    // IllegalArgumentException for anything it cannot read, which is caught just
                    // below.
                    holder.setTextColor(R.id.tvText, Color.parseColor(data.getFontColor()));
                } catch (IllegalArgumentException e) {
                }

            //背景色
            if (!TextUtils.isEmpty(data.getBgColor()))
                try {
                    holder.setBackgroundColor(R.id.tvText, Color.parseColor(data.getBgColor()));
                } catch (IllegalArgumentException e) {
                }

            //字体大小
            if(data.getFontSize()!=null) {

                // 设置文字尺寸，按屏幕密度换算
                tvText.setTextSize(px2sp(data.getFontSize().intValue()));

                tvText.setTextSize(data.getFontSize().intValue());
            }

            // Only TEXT mode attaches a row click handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagesUtils.JumpPagesTitle(mContext, data);
                }
            });
        }
    }

    /*数据刷新*/
    public void notifyData(HomeInfoBean.ComponentBean componentBean) {
        // A null component is ignored, and the earlier one stays.
        if (componentBean == null) return;
        data = componentBean;
        notifyDataSetChanged();
    }

    /**
     * 根据手机分辨率从 px 的单位 转成为 sp
     * 文字
     */
    public int px2sp(float pxValue) {
        // The value is divided by screen density and rounded to the nearest integer by adding 0.5
        // before truncating; for example, 30 px at density 2.0 gives 30 / 2 + 0.5 = 15.5, which
        // becomes 15.
        final float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
