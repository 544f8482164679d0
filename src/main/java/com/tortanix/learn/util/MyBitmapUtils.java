/*
 * Converts dp to pixels, rounded to nearest: 16 dp at density 1.5 gives (int) 24.5 = 24.
 */
package com.tortanix.learn.util;

import android.content.Context;

public final class MyBitmapUtils {

    private MyBitmapUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
