// Stand-in for the unserved MNZXingCode scanner (com.google.zxing.client.android): written from this app's calls; a picture given by the host stands for the camera frame and is decoded with zxing core.
package com.google.zxing.client.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
