package com.jq.edu.view.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 购买须知对话框：参数 message 为须知正文（可滚动）。
 * 点“同意”回调 onEnsureClick，点“取消”回调 onCancelClick，点击后关闭。
 */
public class BuyDailog extends DialogFragment {

    public interface IDialogEnsureClickListener {
        void onEnsureClick();

        void onCancelClick();
    }

    private IDialogEnsureClickListener mListener;

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(10));

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("购买须知");
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, 0, dp(10));
        root.addView(tvTitle);

        ScrollView scrollView = new ScrollView(getContext());
        TextView tvContent = new TextView(getContext());
        tvContent.setText(args.getString("message"));
        tvContent.setTextSize(14);
        scrollView.addView(tvContent);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.5f)));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setPadding(0, dp(16), 0, 0);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        Button ensure = new Button(getContext());
        ensure.setText("同意");
        ensure.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ensure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value);
    }
}
