/*
 * Builds the purchase notice dialog in code using CodeDialog helpers: a bold title, the message
 * argument in a scroll view, and a two-button row. Both buttons dismiss the dialog first and then
 * call the listener if one is set.
 */
package com.jq.edu.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 购买须知对话框：参数 message 为须知正文（可滚动）。
 * 点“同意”回调 onEnsureClick，点“取消”回调 onCancelClick，点击后关闭。
 */
public class BuyDailog extends CodeDialog {

    public interface IDialogEnsureClickListener {
        void onEnsureClick();

        void onCancelClick();
    }

    private IDialogEnsureClickListener mListener;

    public BuyDailog() {
        // The window takes 85% of the screen width, which CodeDialog.onStart applies.
        super(0.85f);
    }

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, so the content text is simply null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = column(20, 10);
        root.addView(text("购买须知", 18, true));

        ScrollView scrollView = new ScrollView(getContext());
        TextView tvContent = new TextView(getContext());
        tvContent.setText(args.getString("message"));
        tvContent.setTextSize(14);
        scrollView.addView(tvContent);
        // The scroll area is fixed at half the screen height, so long notices scroll while the
        // buttons stay visible.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.5f)));

        // Cancel sits on the left and agree on the right, each taking half the row.
        root.addView(row(16, button("取消", () -> {
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }), button("同意", () -> {
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        })));
        return root;
    }
}
