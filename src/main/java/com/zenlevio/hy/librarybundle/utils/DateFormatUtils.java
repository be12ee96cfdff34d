package com.zenlevio.hy.librarybundle.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates (epoch milliseconds) as text, and countdowns of remaining milliseconds.
 */
public class DateFormatUtils {

    private static String format(Long time, String pattern) {
        if (time == null) {
            return "--";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * yyyy-MM-dd, "--" for none.
     */
    public static String getDateToString(Long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm:ss, "--" for none.
     */
    public static String getDateString(Long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String currentData() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Time left to pay, e.g. "14 分 05 秒".
     */
    public static String getPayTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d 分 %02d 秒", seconds / 60, seconds % 60);
    }

    /**
     * Time left of a promotion, split into days, hours, minutes and seconds.
     */
    public static void getActivitysTime(long millis, TextView tvDay, TextView tvHour, TextView tvMinute, TextView tvSecond) {
        long seconds = millis / 1000;
        tvDay.setText(String.valueOf(seconds / 86400));
        tvHour.setText(String.format(Locale.CHINA, "%02d", seconds % 86400 / 3600));
        tvMinute.setText(String.format(Locale.CHINA, "%02d", seconds % 3600 / 60));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    /**
     * Time left of a promotion in one text, e.g. "2天 03:15:09".
     */
    public static void getActivitysDateTime(long millis, TextView tvDateTime) {
        long seconds = millis / 1000;
        tvDateTime.setText(String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60));
    }

    /**
     * Mobile number with the middle four digits hidden: 138****5678.
     */
    public static String minMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
