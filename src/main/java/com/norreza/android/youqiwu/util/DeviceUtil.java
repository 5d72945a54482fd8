/*
 * Static helpers that read Build fields and the screen width, open the dialler and hide the soft
 * keyboard; none of them keeps any state.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备信息与常用设备操作
 */
public class DeviceUtil {

    /**
     * 机型，如 "MI 6"
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 品牌，如 "Xiaomi"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本号，如 "9"
     */
    public static String getOsBuildVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * API level as a number, for comparisons such as SDK_INT >= 24 in AppUtil.installApk.
     */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 打开拨号界面并填好号码（用户在拨号界面确认后拨出，不需要 CALL_PHONE 权限）；
     * 调用方的 title 都为 null，不用
     */
    public static void callphone(Activity activity, String title, String phone) {
        // The number goes into the tel: uri as given, with no removal of spaces or symbols.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 收起软键盘
     */
    public static void closeKeyBoard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
