/*
 * Builds a loading dialog in code, with no layout resource: a padded, translucent black vertical
 * box holds a spinner and an optional white caption, inside a plain Dialog whose own window
 * background is made transparent.
 */
package com.jq.edu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框工厂。
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * 加载中对话框：转圈加一行文字（msg 为空时只转圈）。
     */
    public static Dialog getLoadingDialog(Context context, String msg, boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        // 16 dp in pixels; at density 2.0 this is 32, and the caption then sits pad / 2 = 16 px
        // below the spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        layout.addView(new ProgressBar(context));
        if (msg != null && msg.length() > 0) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(msg);
            textView.setPadding(0, pad / 2, 0, 0);
            layout.addView(textView);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Even when cancelable, a touch outside never cancels, so only the back key or cancel()
        // reaches the cancel listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
