package com.jq.edu.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DisplayUtil {

    /**
     * dp 转 px，再加上 offset 个像素。
     */
    public static int dpToPx(Context context, int dp, int offset) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f) + offset;
    }
}
