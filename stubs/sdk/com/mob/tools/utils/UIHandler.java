/*
 * Stand-in for the MobTools UI handler (com.mob.tools.utils.UIHandler) that comes with ShareSDK,
 * written from this app's calls (LoginActivity): the message is handed to the callback on the main
 * thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static boolean sendMessage(Message msg, final Handler.Callback callback) {
        final Message copy = Message.obtain(msg);
        return handler().post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(copy);
            }
        });
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = new Message();
        msg.what = what;
        return sendMessage(msg, callback);
    }
}
