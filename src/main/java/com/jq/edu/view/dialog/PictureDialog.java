/*
 * Shows a remote image loaded by Glide above a row of buttons that depends on the arguments: up to
 * two activity buttons chosen by boolean flags, then a close button that always comes last. Every
 * button dismisses the dialog; the activity buttons then call their listener method.
 */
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动图片弹窗：参数 url 为图片地址；isFillscreen、isNeedCloseBtn 两个位置上页面传入的是
 * 题库活动、课程活动标记（PopupBean 的 tkActivity、kcActivity）。
 * 有活动时显示对应按钮，点击关闭并回调 onTkClick/onKcClick；“关闭”只关闭。
 */
public class PictureDialog extends CodeDialog {

    public interface IDialogEnsureClickListener {
        void onKcClick();

        void onTkClick();
    }

    private IDialogEnsureClickListener mListener;

    public PictureDialog() {
        super(0.85f);
    }

    public void setOnClickListener(IDialogEnsureClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = column(10, 10);

        ImageView image = new ImageView(getContext());
        // Adjusting bounds with a wrapped height lets the image keep its natural aspect ratio at
        // full width.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The load is tied to this fragment's lifecycle, so Glide stops the request when the
        // dialog goes away.
        Glide.with(this).load(args.getString("url")).into(image);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<Button> buttons = new ArrayList<>();
        // Missing flags read as false, so with no arguments only the close button appears.
        if (args.getBoolean("isFillscreen")) {
            buttons.add(button("题库活动", () -> {
                if (mListener != null) {
                    mListener.onTkClick();
                }
            }));
        }
        if (args.getBoolean("isNeedCloseBtn")) {
            buttons.add(button("课程活动", () -> {
                if (mListener != null) {
                    mListener.onKcClick();
                }
            }));
        }
        // A null action means this button only closes the dialog.
        buttons.add(button("关闭", null));
        // The buttons share the row equally, whether there are one, two or three.
        root.addView(row(0, buttons.toArray(new Button[0])));
        return root;
    }
}
