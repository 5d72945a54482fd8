/*
 * Shows a short toast from any thread. Toast is created directly on the main thread, and the same
 * call is posted to the main looper from anywhere else.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时提示。可在任意线程调用，非主线程时转到主线程显示。
 */
public class WKToast {

    public static void show(final Context context, final String msg) {
        // A thread without a looper gets null here, which also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
