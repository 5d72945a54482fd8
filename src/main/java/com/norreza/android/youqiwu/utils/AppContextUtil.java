package com.norreza.android.youqiwu.utils;

import android.content.Context;

/**
 * 保存全局 Application Context，在 Application.onCreate 中 init
 */
public class AppContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
