/*
 * Share target dialog built with CodeDialog helpers: a prompt line over two equal buttons that
 * dismiss the dialog and then call the listener. It reads no arguments.
 */
package com.jq.edu.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 分享对话框：“微信好友”回调 onEnsureClick，“朋友圈”回调 onCancelClick，点击后关闭
 */
public class ShareDailog extends CodeDialog {

    public interface IDialogEnsureClickListener {
        void onEnsureClick();

        void onCancelClick();
    }

    private IDialogEnsureClickListener mListener;

    public ShareDailog() {
        super(0.8f);
    }

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = column(20, 10);
        root.addView(text("分享到", 16, false));
        // The listener methods are used by position: the left button calls onEnsureClick and the
        // right one calls onCancelClick, so callers must map them to the share targets.
        root.addView(row(16, button("微信好友", () -> {
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        }), button("朋友圈", () -> {
            if (mListener != null) {
                mListener.onCancelClick();
            }
        })));
        return root;
    }
}
