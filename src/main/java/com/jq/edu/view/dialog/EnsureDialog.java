/*
 * Confirmation dialog built with CodeDialog helpers from its fragment arguments: an optional bold
 * title, the message, and a row with the negative button on the left and the positive one on the
 * right. Either button dismisses the dialog and then notifies the listener if one is set.
 */
package com.jq.edu.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 确认对话框：参数 title（可空）、message、positive、negative（按钮文字，默认 确定/取消）。
 * 点确认回调 onEnsureClick，点取消回调 onCancelClick，点击后关闭。
 */
public class EnsureDialog extends CodeDialog {

    public interface IDialogEnsureClickListener {
        void onEnsureClick();

        void onCancelClick();
    }

    private IDialogEnsureClickListener mListener;

    public EnsureDialog() {
        // The window width is 80% of the screen.
        super(0.8f);
    }

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = column(20, 10);
        String title = args.getString("title");
        // The title is left out entirely when it is missing or empty, instead of leaving a blank
        // heading.
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(title, 18, true));
        }
        root.addView(text(args.getString("message"), 16, false));
        // Labels fall back to the defaults when the key is missing or holds null.
        root.addView(row(16, button(args.getString("negative", "取消"), () -> {
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }), button(args.getString("positive", "确定"), () -> {
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        })));
        return root;
    }
}
