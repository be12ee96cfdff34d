/*
 * Builds vlayout LayoutHelpers for the home list, all sharing one 15dp spacing. One is a linear
 * helper with left and right margins; the others are grid helpers with equal horizontal and
 * vertical gaps on a white background.
 */
package com.zenlevio.hy.home;

import android.graphics.Color;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class LayoutViewHelper {
    /**
     * Converted once, when the class loads, from 15dp to pixels for the device display.
     */
    static int spacing = PtrLocalDisplay.dp2px(15);

    public static LayoutHelper getMarginLeftOrRight() {
        final LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMarginLeft(spacing);
        helper.setMarginRight(spacing);
        return helper;
    }

    public static LayoutHelper getGridLayoutHelper(int spanCount) {
        final GridLayoutHelper helper = new GridLayoutHelper(spanCount);
        helper.setVGap(spacing);
        helper.setHGap(spacing);
        // With auto-expand off, a short last row keeps normal column widths. For example, 6 items
        // in 4 columns give a second row of 2 items that are not stretched.
        helper.setAutoExpand(false);
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    public static LayoutHelper getCartGridLayoutHelper(int spanCount) {
        final GridLayoutHelper helper = new GridLayoutHelper(spanCount);
        helper.setVGap(spacing);
        helper.setHGap(spacing);
        helper.setAutoExpand(false);
        helper.setBgColor(Color.WHITE);
        return helper;
    }
}
