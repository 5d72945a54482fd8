package com.norreza.android.youqiwu.utils;

import android.content.Context;

/**
 * Application.onCreate 中 init；应用里没有读取全局 Context 的地方，因此不保存
 */
public class AppContextUtil {

    public static void init(Context context) {
    }
}
