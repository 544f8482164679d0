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
 * 单按钮提示框：参数 message，点“确定”关闭并回调 onEnsureClick
 */
public class SingleEnsureDialog extends DialogFragment {

    public interface ISingleDialogEnsureClickListener {
        void onEnsureClick();
    }

    private ISingleDialogEnsureClickListener mListener;

    public void setOnClickListener(ISingleDialogEnsureClickListener listener) {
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

        TextView tvMessage = new TextView(getContext());
        tvMessage.setText(args.getString("message"));
        tvMessage.setTextSize(16);
        tvMessage.setGravity(Gravity.CENTER);
        root.addView(tvMessage);

        Button ensure = new Button(getContext());
        ensure.setText("确定");
        ensure.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onEnsureClick();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        root.addView(ensure, lp);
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
