/*
 * One-button notice built with CodeDialog helpers: the message argument above a full-width confirm
 * button that dismisses the dialog and then calls the listener if one is set.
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
 * 单按钮提示框：参数 message，点“确定”关闭并回调 onEnsureClick
 */
public class SingleEnsureDialog extends CodeDialog {

    public interface ISingleDialogEnsureClickListener {
        void onEnsureClick();
    }

    private ISingleDialogEnsureClickListener mListener;

    public SingleEnsureDialog() {
        super(0.8f);
    }

    public void setOnClickListener(ISingleDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Absent arguments give an empty bundle and a null message.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = column(20, 10);
        root.addView(text(args.getString("message"), 16, false));
        // The button is added directly instead of through row, so it spans the full width with a
        // 16 dp gap above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        root.addView(button("确定", () -> {
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        }), lp);
        return root;
    }
}
