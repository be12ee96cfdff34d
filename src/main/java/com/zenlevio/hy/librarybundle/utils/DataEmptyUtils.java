package com.zenlevio.hy.librarybundle.utils;

public class DataEmptyUtils {

    /**
     * The text, or "" for null.
     */
    public static String isEmpty(String text) {
        return text == null ? "" : text;
    }
}
