/*
 * Wraps android.util.Log behind one static switch. Messages at every level are passed on only
 * while enabled is true, which holds from class load and after init. After destory, all of them
 * are dropped until init runs again.
 */
package com.ly.sdk.log;

import android.content.Context;

/**
 * SDK 日志，转给 android.util.Log。init 打开，destory 关闭(应用结束时)
 */
public class Log {

    /**
     * Starts true, so messages are logged even before init is called.
     */
    private static boolean enabled = true;

    public static void init(Context context) {
        enabled = true;
        android.util.Log.d("LYSDK", "log init: " + context.getPackageName());
    }

    public static void destory() {
        // Logged before the switch goes off, since afterwards every wrapper method drops its
        // message.
        android.util.Log.d("LYSDK", "log destory");
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
