/*
 * Reads facts about the app's own package and starts an APK install. The version and label helpers
 * ask PackageManager about this app's package, installApk builds a view intent for the file, and
 * compareVersion orders two version-name strings such as those that getVersionName returns.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用信息与安装
 */
public class AppUtil {

    /**
     * 版本号 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo, which already includes versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 版本名 versionName，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用名称（清单中 application 的 label）
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 打开系统安装界面安装 apk；7.0 及以上通过 FileProvider 授权
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the start from a non-Activity context, such as an application or service
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.norreza.android.youqiwu.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Compares dotted version names part by part as numbers; a part's text from its first
     * non-digit on is ignored, and a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Example: compareVersion("1.10", "1.9") compares 1 with 1, then 10 with 9 and returns
            // 1, where a plain string comparison would rank "1.9" higher; "2.0.1-beta" against
            // "2.0.1" drops "-beta" and returns 0.
            String p = i < x.length ? x[i].replaceAll("\\D.*$", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D.*$", "") : "";
            // A part with no leading digits, such as "v2", counts as 0; a part with more digits
            // than a long can hold makes parseLong throw NumberFormatException.
            long m = p.isEmpty() ? 0 : Long.parseLong(p);
            long n = q.isEmpty() ? 0 : Long.parseLong(q);
            if (m != n) {
                return m > n ? 1 : -1;
            }
        }
        return 0;
    }
}
