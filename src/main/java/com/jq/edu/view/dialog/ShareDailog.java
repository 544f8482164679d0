package com.jq.edu.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 分享对话框：“微信好友”回调 onEnsureClick，“朋友圈”回调 onCancelClick，点击后关闭
 */
public class ShareDailog extends DialogFragment {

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
        int pad = dp(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(10));

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("分享到");
        tvTitle.setTextSize(16);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setPadding(0, dp(16), 0, 0);
        Button friend = new Button(getContext());
        friend.setText("微信好友");
        friend.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        });
        Button moments = new Button(getContext());
        moments.setText("朋友圈");
        moments.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        buttons.addView(friend, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(moments, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value);
    }
}
