/*
 * Static helpers that read screen width and height from the resources' display metrics, in pixels
 * or dp, plus one that detaches a view from its parent.
 */
package com.jq.edu.config;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸等界面工具。
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        // Resource metrics may leave out system bar areas; getRealHeight measures the full display
        // instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // dp is pixels divided by density; for example 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }

    /**
     * 含状态栏、导航栏在内的屏幕真实高度。
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static void removeFromParent(View view) {
        // Does nothing for a null view or when the parent is not a ViewGroup, as with a detached
        // view.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
