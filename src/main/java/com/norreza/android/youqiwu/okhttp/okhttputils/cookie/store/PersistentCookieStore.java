/*
 * Keeps cookies in an in-memory map keyed first by cookie domain and then by a name@domain+path
 * token. Each change is mirrored into SharedPreferences so the constructor can rebuild the map.
 * OkHttpUtils.setCookieStore connects saveCookies and loadCookies to OkHttp's CookieJar. Every
 * public method is synchronized, so the map and the preferences change together. Expired cookies
 * are removed when a response resends them or when loadCookies meets them. Construct this only
 * after OkHttpUtils.init.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化的 Cookie 存储（含会话 Cookie），保存在 SharedPreferences "okhttp_cookie" 中，
 * 应用重启后仍然有效，过期的 Cookie 在读取时丢弃。
 * 文件中：键 域名 = 该域名下各 Cookie 键（逗号分隔）；键 "cookie_" + Cookie 键 = Set-Cookie 格式的文本。
 * 需要先调用 OkHttpUtils.init。
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "okhttp_cookie";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * 域名 -> (Cookie 键 -> Cookie)
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore() {
        cookiePrefs = OkHttpUtils.getContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        cookies = new ConcurrentHashMap<>();
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            // Skips the per-cookie text entries and any value that is not a string, so only host
            // index entries drive the loop.
            if (host.startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                String text = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                if (text == null) {
                    continue;
                }
                // Cookie.parse returns null when the text does not parse or does not match the
                // host, and such entries are left out of memory. Expired cookies still load here
                // and are removed on the next loadCookies.
                Cookie cookie = decodeCookie(host, text);
                if (cookie != null) {
                    getHostCookies(host).put(name, cookie);
                }
            }
        }
    }

    private ConcurrentHashMap<String, Cookie> getHostCookies(String host) {
        ConcurrentHashMap<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        // OkHttp gives cookies without an expiry a far-future expiresAt, so session cookies never
        // count as expired here and survive restarts.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static Cookie decodeCookie(String host, String text) {
        // The scheme is needed only to build an HttpUrl, which gives Cookie.parse a host to check
        // the cookie's domain against.
        HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
        return Cookie.parse(url, text);
    }

    private void saveHost(SharedPreferences.Editor editor, String host) {
        ConcurrentHashMap<String, Cookie> map = cookies.get(host);
        // A host with no cookies left loses both its index entry and its in-memory map, so empty
        // hosts do not remain in either place.
        if (map == null || map.isEmpty()) {
            editor.remove(host);
            cookies.remove(host);
        } else {
            editor.putString(host, TextUtils.join(",", map.keySet()));
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl httpUrl, List<Cookie> cookieList) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        List<String> hosts = new ArrayList<>();
        for (Cookie cookie : cookieList) {
            // Cookies are filed by their own domain, not the request host, so a cookie set for
            // example.com from a response of sub.example.com goes under example.com.
            String host = cookie.domain();
            String token = getCookieToken(cookie);
            // A cookie that arrives already expired deletes the stored cookie with the same token
            // and is not itself stored.
            if (isExpired(cookie)) {
                ConcurrentHashMap<String, Cookie> map = cookies.get(host);
                if (map != null) {
                    map.remove(token);
                }
                editor.remove(COOKIE_NAME_PREFIX + token);
            } else {
                getHostCookies(host).put(token, cookie);
                editor.putString(COOKIE_NAME_PREFIX + token, cookie.toString());
            }
            // Each touched host is collected once, so its index is rewritten only once, after all
            // cookies have been handled.
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
        for (String host : hosts) {
            saveHost(editor, host);
        }
        // apply writes the file in the background, while the in-memory map has already been
        // updated.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl httpUrl) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> expired = new ArrayList<>();
        // Every host is scanned, not only httpUrl's host, because Cookie.matches applies the
        // domain, path and secure rules itself.
        for (ConcurrentHashMap<String, Cookie> map : cookies.values()) {
            for (Cookie cookie : map.values()) {
                if (isExpired(cookie)) {
                    expired.add(cookie);
                } else if (cookie.matches(httpUrl)) {
                    result.add(cookie);
                }
            }
        }
        // Expired cookies are collected first and removed after the scan; removeCookie locks the
        // same monitor, and Java monitors are reentrant, so this call does not block.
        for (Cookie cookie : expired) {
            removeCookie(httpUrl, cookie);
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        // No expiry filter is applied here, so cookies that have expired but are not yet removed
        // are included.
        List<Cookie> result = new ArrayList<>();
        for (ConcurrentHashMap<String, Cookie> map : cookies.values()) {
            result.addAll(map.values());
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookies(HttpUrl httpUrl) {
        // Only the exact host key is looked up, so for sub.example.com the cookies filed under
        // example.com stay in place.
        String host = httpUrl.host();
        ConcurrentHashMap<String, Cookie> map = cookies.remove(host);
        if (map == null) {
            return false;
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (String token : map.keySet()) {
            editor.remove(COOKIE_NAME_PREFIX + token);
        }
        editor.remove(host);
        editor.apply();
        return true;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl httpUrl, Cookie cookie) {
        String host = cookie.domain();
        ConcurrentHashMap<String, Cookie> map = cookies.get(host);
        String token = getCookieToken(cookie);
        // Returns false, changing nothing, when the cookie's token is not stored.
        if (map == null || map.remove(token) == null) {
            return false;
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        editor.remove(COOKIE_NAME_PREFIX + token);
        saveHost(editor, host);
        editor.apply();
        return true;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        // Clears every key in the okhttp_cookie preferences, index entries and cookie texts alike.
        cookiePrefs.edit().clear().apply();
        return true;
    }
}
