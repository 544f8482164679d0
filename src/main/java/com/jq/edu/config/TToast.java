/*
 * Static shortcuts for showing a Toast, defaulting to the short duration.
 */
package com.jq.edu.config;

import android.content.Context;
import android.widget.Toast;

/**
 * 广告相关页面用的 Toast。
 */
public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        // Uses the application context so the Toast holds no reference to the caller's Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
