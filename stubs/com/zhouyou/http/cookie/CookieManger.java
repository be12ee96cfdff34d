// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies servers set, per host, and sends them back on matching requests. Cookies with an
 * expiry date are also kept in the app's preferences, so they outlive the process.
 */
public class CookieManger implements CookieJar {
    private final SharedPreferences prefs;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieManger(Context context) {
        prefs = context.getSharedPreferences("http_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> kept = cookies(url.host());
        Set<String> persisted = new HashSet<>();
        for (Cookie cookie : newCookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            kept.add(cookie);
        }
        long now = System.currentTimeMillis();
        for (int i = kept.size() - 1; i >= 0; i--) {
            if (kept.get(i).expiresAt() <= now) kept.remove(i);
            else if (kept.get(i).persistent()) persisted.add(kept.get(i).toString());
        }
        prefs.edit().putStringSet(url.host(), persisted).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies(url.host())) {
            if (cookie.expiresAt() > now && cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    private List<Cookie> cookies(String host) {
        List<Cookie> list = cookies.get(host);
        if (list == null) {
            list = new ArrayList<>();
            HttpUrl url = HttpUrl.get("http://" + host + "/");
            for (String saved : prefs.getStringSet(host, new HashSet<>())) {
                Cookie cookie = Cookie.parse(url, saved);
                if (cookie != null) list.add(cookie);
            }
            cookies.put(host, list);
        }
        return list;
    }
}
