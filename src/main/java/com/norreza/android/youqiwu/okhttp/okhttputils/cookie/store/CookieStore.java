/*
 * Declares a per-URL cookie store: cookies are saved and loaded by HttpUrl, listed in full, and
 * removed for one URL, one cookie or everything.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl httpUrl, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl httpUrl);

    List<Cookie> getAllCookie();

    boolean removeCookies(HttpUrl httpUrl);

    boolean removeCookie(HttpUrl httpUrl, Cookie cookie);

    boolean removeAllCookie();

}
