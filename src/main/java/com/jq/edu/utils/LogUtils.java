/*
 * Sends debug, info and error messages to Logcat under one tag, turning a null message into the
 * text "null" via String.valueOf.
 */
package com.jq.edu.utils;

import android.util.Log;

/**
 * 日志，统一的 TAG。
 */
public class LogUtils {

    private static final String TAG = "jq.edu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
