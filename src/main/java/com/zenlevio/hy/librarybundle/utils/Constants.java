/*
 * Groups the string tags carried by MessageEvent objects, request codes for activity results,
 * paging and countdown values, and the default ids for organization, customer, platform, terminal
 * and channel.
 */
package com.zenlevio.hy.librarybundle.utils;

/**
 * Shared constants. Each EventBus tag's value is its own name.
 */
public class Constants {
    //EventBus 标签
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    /**
     * A tag is matched by its string value, so two tags sharing a value could not be told apart;
     * keep each value unique.
     */
    public static final String LOGIN_OUT = "LOGIN_OUT";
    public static final String EC_LOGINOUT = "EC_LOGINOUT";
    public static final String UNAUTHORIZED = "UNAUTHORIZED";
    public static final String UPDATE_GOODS_CART = "UPDATE_GOODS_CART";
    public static final String UPDATE_MAIN_TAB = "UPDATE_MAIN_TAB";
    public static final String SEARCH_SUCCESS = "SEARCH_SUCCESS";
    public static final String COLLECT_ORDERS_TAB = "COLLECT_ORDERS_TAB";
    public static final String COLLECT_ORDERS_GOODS = "COLLECT_ORDERS_GOODS";
    public static final String GET_COUPON = "GET_COUPON";
    public static final String PAY_WEIXIN_RESULT = "PAY_WEIXIN_RESULT";
    public static final String BUY_AGAIN = "BUY_AGAIN";

    //startActivityForResult 请求码 (apart from the 1004/1005 camera/gallery and 69 crop codes)
    public static final int CALLBACK_RESULT = 2001;
    public static final int CALLBACK_REFRESH = 2002;

    //每页条数
    public static final int pageSize = 10;
    //验证码倒计时 (ms)
    public static final long TIME_CONSUMING = 60 * 1000;

    //默认组织、客户、平台、终端与渠道
    public static final String organizationId = "1000";
    /**
     * Each default is a fixed string, so changing one changes it for every piece of code that
     * reads the constant.
     */
    public static final String customerNo = "C0001";
    public static final String platformNo = "P0001";
    public static final String terminal = "APP";
    public static final String channelName = "Official";
}
