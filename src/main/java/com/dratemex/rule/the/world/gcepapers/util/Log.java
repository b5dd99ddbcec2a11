/*
 * Wraps android.util.Log and debug toasts behind one switch; while MODE_DEBUG is false, every
 * method here does nothing.
 */
package com.dratemex.rule.the.world.gcepapers.util;

import android.content.Context;
import android.widget.Toast;

/**
 * This class handles logging
 */
public class Log {
    /**
     * A static final constant, so the compiler can drop every guarded block; set it to true to get
     * log output and debug toasts.
     */
    public static final boolean MODE_DEBUG = false;
    public static void d(String TAG, String Message) {
        if (MODE_DEBUG) {
            android.util.Log.d(TAG, Message);
        }
    }
    public static void i(String TAG, String Message) {
        if (MODE_DEBUG) {
            android.util.Log.i(TAG, Message);
        }
    }

    public static void e(String TAG, String Message) {
        if (MODE_DEBUG) {
            android.util.Log.e(TAG, Message);
        }
    }
    public static void v(String TAG, String Message) {
        if (MODE_DEBUG) {
            android.util.Log.v(TAG, Message);
        }
    }
    public static void w(String TAG, String Message) {
        if (MODE_DEBUG) {
            android.util.Log.w(TAG, Message);
        }
    }
    /**
     * Shown only when MODE_DEBUG is true, so messages users must always see should not be routed
     * through here.
     */
    public static void showToast(Context mContext, String message) {
        if (MODE_DEBUG) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
