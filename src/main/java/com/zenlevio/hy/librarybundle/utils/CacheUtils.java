/*
 * Keeps the app's session and settings in one private SharedPreferences file named app_cache.
 * getInstance assigns the static preferences handle, and every static getter and setter then goes
 * through it; save and read turn objects into Gson JSON strings and back under fixed keys, while
 * the agreement flag, login name and login password are stored as plain values. clear wipes the
 * file but carries the agreement flag across. Writes use apply, so they are queued to disk rather
 * than finished when the call returns.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlevio.hy.librarybundle.bean.GlobalConfigBean;
import com.zenlevio.hy.librarybundle.bean.OrganizationBean;
import com.zenlevio.hy.librarybundle.bean.PurchaserBean;
import com.zenlevio.hy.librarybundle.bean.TokenBean;
import com.zenlevio.hy.librarybundle.bean.UserBean;
import com.zenlevio.hy.librarybundle.bean.WebsiteInfoBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's state kept across restarts, in SharedPreferences (objects as Gson JSON). getInstance
 * must run first (MyApplication does it). Getters of objects return null when nothing is saved.
 */
public class CacheUtils {
    private static final String AGREEMENT = "agreement";
    private static final String TOKEN = "token";
    private static final String LOGIN_NAME = "loginName";
    private static final String LOGIN_PASS = "loginPass";
    private static final String USER = "user";
    private static final String PURCHASER = "purchaser";
    private static final String ORGANIZATION = "organization";
    private static final String DEF_ORGANIZATION = "defOrganization";
    private static final String GLOBAL_CONFIG = "globalConfig";
    private static final String WEBSITE_INFO = "websiteInfo";

    private static CacheUtils instance;
    /**
     * Static and null until getInstance runs, so every other method throws a NullPointerException
     * if called before it.
     */
    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    /**
     * Binds the cache to the application of context.
     */
    public static synchronized CacheUtils getInstance(Context context) {
        // Reassigned on every call, always to the same file, so repeated calls are harmless; the
        // application context keeps the handle independent of the calling Activity.
        sp = context.getApplicationContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    private static void save(String key, Object value) {
        // A null value is written as a null string, which SharedPreferences treats as removing the
        // key, so a later read returns null.
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private static <T> T read(String key, Type type) {
        String json = sp.getString(key, null);
        // Missing or empty JSON gives null; JSON that Gson cannot parse into the type makes it
        // throw instead.
        return TextUtils.isEmpty(json) ? null : gson.<T>fromJson(json, type);
    }

    /**
     * 退出登录: removes everything but the agreement flag.
     */
    public static void clear() {
        // Read before clearing; within one editor clear is applied before the puts whatever their
        // call order, so the flag survives the wipe.
        boolean agreement = getAgreement();
        sp.edit().clear().putBoolean(AGREEMENT, agreement).apply();
    }

    public static boolean isLogin() {
        TokenBean tokenBean = getTokenBean();
        // Logged in means a token bean is saved and its token string is non-empty; a saved bean
        // with an empty token counts as logged out.
        return tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken());
    }

    public static boolean getAgreement() {
        return sp.getBoolean(AGREEMENT, false);
    }

    public static void saveAgreement(boolean agreement) {
        sp.edit().putBoolean(AGREEMENT, agreement).apply();
    }

    public static TokenBean getTokenBean() {
        return read(TOKEN, TokenBean.class);
    }

    public static void saveTokenBean(TokenBean tokenBean) {
        save(TOKEN, tokenBean);
    }

    public static String getLoginName() {
        return sp.getString(LOGIN_NAME, null);
    }

    public static void saveLoginName(String loginName) {
        sp.edit().putString(LOGIN_NAME, loginName).apply();
    }

    public static String getLoginPass() {
        return sp.getString(LOGIN_PASS, null);
    }

    public static void saveLoginPass(String loginPass) {
        sp.edit().putString(LOGIN_PASS, loginPass).apply();
    }

    public static UserBean getUserBean() {
        return read(USER, UserBean.class);
    }

    public static void saveUserBean(UserBean userBean) {
        save(USER, userBean);
    }

    public static PurchaserBean getPurchaser() {
        return read(PURCHASER, PurchaserBean.class);
    }

    public static void savePurchaser(PurchaserBean purchaser) {
        save(PURCHASER, purchaser);
    }

    public static List<OrganizationBean> getOrganization() {
        // A TypeToken keeps the element type, so the list comes back as OrganizationBean objects
        // rather than Gson's default maps.
        return read(ORGANIZATION, new TypeToken<List<OrganizationBean>>() {
        }.getType());
    }

    public static void saveOrganization(List<OrganizationBean> organizations) {
        save(ORGANIZATION, organizations);
    }

    public static OrganizationBean getDefOrganization() {
        return read(DEF_ORGANIZATION, OrganizationBean.class);
    }

    public static void saveDefOrganization(OrganizationBean organization) {
        save(DEF_ORGANIZATION, organization);
    }

    public static GlobalConfigBean getGlobalConfigBean() {
        return read(GLOBAL_CONFIG, GlobalConfigBean.class);
    }

    public static void saveGlobalConfigBean(GlobalConfigBean globalConfigBean) {
        save(GLOBAL_CONFIG, globalConfigBean);
    }

    public static WebsiteInfoBean getWebsiteInfo() {
        return read(WEBSITE_INFO, WebsiteInfoBean.class);
    }

    public static void saveWebsiteInfo(WebsiteInfoBean websiteInfo) {
        save(WEBSITE_INFO, websiteInfo);
    }
}
