/*
 * Holds the app's folder paths, all under one root in external storage, computed once when the
 * class loads.
 */
package com.norreza.android.youqiwu.util;

import android.os.Environment;

/**
 * 用于定义本地路径
 */

public class SDCardPaths {
    //全局存储图片路径
    public static String root = Environment.getExternalStorageDirectory()+"/youqiwu";// 根目录

    public static final String FOLDERNAME = root+ "/image"; // 相机所用图片地址

    public static final String FILEPATH = root+ "/document"; // 文档地址

    public static final String CACHE = root + "/cache"; // 缓存

}
