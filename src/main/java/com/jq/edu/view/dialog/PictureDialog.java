package com.jq.edu.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * 活动图片弹窗：参数 url 为图片地址；isFillscreen、isNeedCloseBtn 两个位置上页面传入的是
 * 题库活动、课程活动标记（PopupBean 的 tkActivity、kcActivity）。
 * 有活动时显示对应按钮，点击关闭并回调 onTkClick/onKcClick；“关闭”只关闭。
 */
public class PictureDialog extends DialogFragment {

    public interface IDialogEnsureClickListener {
        void onKcClick();

        void onTkClick();
    }

    private IDialogEnsureClickListener mListener;

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int pad = dp(10);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(args.getString("url")).into(image);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        boolean tkActivity = args.getBoolean("isFillscreen");
        boolean kcActivity = args.getBoolean("isNeedCloseBtn");
        LinearLayout buttons = new LinearLayout(getContext());
        if (tkActivity) {
            Button tk = new Button(getContext());
            tk.setText("题库活动");
            tk.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onTkClick();
                }
            });
            buttons.addView(tk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (kcActivity) {
            Button kc = new Button(getContext());
            kc.setText("课程活动");
            kc.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onKcClick();
                }
            });
            buttons.addView(kc, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        buttons.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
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
