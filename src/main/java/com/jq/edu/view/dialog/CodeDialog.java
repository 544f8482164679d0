/*
 * Holds the view-building helpers shared by the dialogs in this package, each converting dp values
 * with the display density. Subclasses pass a width share to the constructor and build their
 * content in onCreateView from column, text, button and row. onStart then resizes the window to
 * that share of the screen width.
 */
package com.jq.edu.view.dialog;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * 代码搭建的对话框的共用部分：竖排容器、居中文字、点击后先关闭再回调的按钮、按钮行、按屏宽比例设置的窗口宽度。
 */
abstract class CodeDialog extends DialogFragment {

    /**
     * 窗口宽度占屏幕宽度的比例。
     */
    private final float widthShare;

    CodeDialog(float widthShare) {
        this.widthShare = widthShare;
    }

    /**
     * padding is applied to the left, top and right in dp, and the bottom gets its own value.
     */
    LinearLayout column(int padding, int bottom) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(padding), dp(padding), dp(padding), dp(bottom));
        return root;
    }

    TextView text(CharSequence text, int sp, boolean bold) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            // Bold text is treated as a heading and gets 10 dp of space below it.
            tv.setPadding(0, 0, 0, dp(10));
        }
        return tv;
    }

    /**
     * 点击后关闭，再执行 then（可空）。
     */
    Button button(String text, Runnable then) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismiss is requested before the callback runs; a null then just closes the dialog.
            dismiss();
            if (then != null) {
                then.run();
            }
        });
        return button;
    }

    LinearLayout row(int top, Button... buttons) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(0, dp(top), 0, 0);
        for (Button b : buttons) {
            // Width 0 with weight 1 shares the row equally; for example, three buttons each take a
            // third.
            row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created, so the size is set here rather than
        // in the constructor.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // For example, a screen 1080 px wide at share 0.8 gives an 864 px window; the height
            // wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * widthShare);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    int dp(int value) {
        // Truncates the result: 10 dp at density 2.75 becomes 27 px.
        return (int) (getResources().getDisplayMetrics().density * value);
    }
}
