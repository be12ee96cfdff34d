package com.zenlevio.hy.librarybundle.utils;

import android.text.TextUtils;

/**
 * Product data as display text.
 */
public class DataOptimizeUtils {

    /**
     * The text, or "--" when empty.
     */
    public static String getInfoData(String info) {
        return TextUtils.isEmpty(info) ? "--" : info;
    }

    /**
     * The number without trailing zeros: 100.0 gives "100"; none gives "0".
     */
    public static String getFonmtData(Double value) {
        return DoubleUtils.clearZero(value);
    }

    public static String formatZero(Double value) {
        return DoubleUtils.clearZero(value);
    }

    /**
     * As formatZero, but "--" when there is no value.
     */
    public static String formatZeroTag(Double value) {
        return value == null ? "--" : DoubleUtils.clearZero(value);
    }

    /**
     * The price with two decimals when the product can be bought (on shelf, within the business
     * scope, not sold out), otherwise "--".
     */
    public static String getPriceData(String price, Boolean onShelf, Boolean outOfBusiness, Boolean outOfSale) {
        if (Boolean.TRUE.equals(onShelf) && !Boolean.TRUE.equals(outOfBusiness) && !Boolean.TRUE.equals(outOfSale)) {
            return DoubleUtils.getStringTwo(price);
        }
        return "--";
    }
}
