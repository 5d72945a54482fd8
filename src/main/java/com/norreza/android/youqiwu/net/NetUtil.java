/*
 * Reports whether the device has no usable network by asking the system ConnectivityManager for
 * the active network; having no network and having one that is not connected both count as
 * unavailable.
 */
package com.norreza.android.youqiwu.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 网络是否不可用：没有已连接的网络时返回 true
     * （调用处在请求异常时据此提示 lib_net_conn_error）
     */
    public static boolean networkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
