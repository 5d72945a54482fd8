package com.norreza.android.youqiwu.okhttp.okhttputils.cache;

/**
 * 缓存模式。应用只用 NO_CACHE：每次都走网络，不读不写缓存。
 */
public enum CacheMode {
    /**
     * 不使用缓存
     */
    NO_CACHE
}
