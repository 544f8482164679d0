/*
 * Shows a view as a full-width popup at the bottom of a parent layout and dismisses it when that
 * view is touched.
 */
package com.jq.edu.utils;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class WindowUtil {
    /**
     * The popup is focusable and already showing when returned; a touch that reaches mPopWindow
     * itself dismisses it, and returning true consumes that touch.
     */
    public static PopupWindow getBootomWindow(View mPopWindow,RelativeLayout parentView) {
        final PopupWindow popupWindow = new PopupWindow(mPopWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);



        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(true);
        mPopWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        return popupWindow;
    }
}
