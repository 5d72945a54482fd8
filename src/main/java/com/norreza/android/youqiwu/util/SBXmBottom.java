/*
 * Hides the navigation bar on the activity's window only when DeviceUtil reports one exact brand
 * string.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.view.View;

public class SBXmBottom {

    public static void sb(Activity activity) {
        String type = DeviceUtil.getDeviceBrand();
        boolean isMeizu = type.equals("Meizu");
        if(isMeizu) {
            // 隐藏导航栏
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
