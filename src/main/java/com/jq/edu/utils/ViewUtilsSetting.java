/*
 * Rounds a view's corners with an outline provider holding a rounded rectangle plus clipping to
 * it; both public methods go through clip(), differing only in whether the outline reaches below
 * the view.
 */
package com.jq.edu.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 用轮廓裁出圆角。
 */
public class ViewUtilsSetting {

    /**
     * 四个角都是圆角。
     */
    public static void setClipViewCornerRadius(View view, int radius) {
        clip(view, radius, false);
    }

    /**
     * 只有上边两个角是圆角，下边不圆。
     */
    public static void setClipViewCornerRadiusNo(View view, int radius) {
        clip(view, radius, true);
    }

    private static void clip(View view, int radius, boolean topOnly) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // 只圆上边时把轮廓向下多画一个半径，下边的圆角落在视图外
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight() + (topOnly ? radius : 0), radius);
            }
        });
        // Without this the outline only shapes the shadow and the content is not cut.
        view.setClipToOutline(true);
    }
}
