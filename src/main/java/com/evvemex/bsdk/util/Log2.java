/*
 * Thin wrappers over android.util.Log: debug messages are formatted with Locale.US so numbers
 * print alike on every device, and error messages pass through unchanged.
 */
package com.evvemex.bsdk.util;

import android.util.Log;

import java.util.Locale;

/**
 * SDK日志
 */
public final class Log2 {

    private Log2() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
