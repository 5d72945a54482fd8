/*
 * Installs one process-wide handler for uncaught exceptions. init records the context and the
 * handler that was installed before, and uncaughtException logs the crash with version, device and
 * thread, then passes it on to that earlier handler. Nothing is logged by this class unless init
 * has run before the crash.
 */
package com.norreza.android.youqiwu.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志（版本、机型、堆栈）后交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The context is kept so the version name can be read at crash time.
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不能把自己当成默认处理器，否则会无限递归
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "崩溃 version=" + AppUtil.getVersionName(mContext) + " model=" + Build.MODEL
                + " android=" + Build.VERSION.RELEASE + " thread=" + thread.getName(), ex);
        // When no handler was installed before init, the exception is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
