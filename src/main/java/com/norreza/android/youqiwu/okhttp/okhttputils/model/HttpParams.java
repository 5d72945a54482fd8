/*
 * Collects request parameters in two insertion-ordered maps, one for strings and one for files,
 * which BaseRequest merges with the common parameters. Putting an existing key replaces its value
 * but keeps the key's original position.
 */
package com.norreza.android.youqiwu.okhttp.okhttputils.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 请求参数：普通参数和文件参数分开存放，按放入顺序发送。
 * 有文件参数时请求体为 multipart/form-data，否则为 x-www-form-urlencoded。
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
