/*
 * Shows short toasts and five kinds of DialogFragment. Each dialog helper creates the fragment,
 * packs its text or flags into an arguments Bundle under fixed keys, sets the click listener, and
 * passes it to show(), which adds it under a fixed tag in a fragment transaction.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jq.edu.ui.App;
import com.jq.edu.view.dialog.BuyDailog;
import com.jq.edu.view.dialog.EnsureDialog;
import com.jq.edu.view.dialog.PictureDialog;
import com.jq.edu.view.dialog.ShareDailog;
import com.jq.edu.view.dialog.SingleEnsureDialog;

/**
 * 提示：短提示用 Toast，其余是各种确认框（DialogFragment，参数放在 arguments 里）。
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        // Uses the application context, so it can be called with no activity at hand.
        showToast(App.getAppContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只有“确定”的提示框。
     */
    public static void showSingleDialog(FragmentActivity activity, String msg) {
        showSingleDialog(activity, msg, null);
    }

    public static void showSingleDialog(FragmentActivity activity, String msg,
                                        SingleEnsureDialog.ISingleDialogEnsureClickListener listener) {
        SingleEnsureDialog dialog = new SingleEnsureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        dialog.setArguments(bundle);
        // The listener is not put in the arguments, so it is not part of what the Bundle restores.
        dialog.setOnClickListener(listener);
        show(activity, dialog, "single");
    }

    /**
     * 确定 / 取消 框。
     */
    public static void showDialog(FragmentActivity activity, String msg, EnsureDialog.IDialogEnsureClickListener listener) {
        showDialog(activity, msg, null, null, null, listener);
    }

    /**
     * 带标题和按钮文字的确定 / 取消 框；为 null 的项用对话框自己的默认文字。
     */
    public static void showDialog(FragmentActivity activity, String msg, String title, String positive, String negative,
                                  EnsureDialog.IDialogEnsureClickListener listener) {
        EnsureDialog dialog = new EnsureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        // putString also stores null values, so these keys are present even when no text was
        // given.
        bundle.putString("title", title);
        bundle.putString("positive", positive);
        bundle.putString("negative", negative);
        dialog.setArguments(bundle);
        dialog.setOnClickListener(listener);
        show(activity, dialog, "ensure");
    }

    /**
     * 图片弹窗（活动海报）。
     */
    public static void showPicDialog(FragmentActivity activity, String picUrl, boolean isFillscreen, boolean isNeedCloseBtn,
                                     PictureDialog.IDialogEnsureClickListener listener) {
        PictureDialog dialog = new PictureDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", picUrl);
        // Both flags travel in the fragment's arguments, so they survive the dialog being
        // recreated.
        bundle.putBoolean("isFillscreen", isFillscreen);
        bundle.putBoolean("isNeedCloseBtn", isNeedCloseBtn);
        dialog.setArguments(bundle);
        dialog.setOnClickListener(listener);
        show(activity, dialog, "picture");
    }

    /**
     * 购买须知框，message 是须知正文。
     */
    public static void showBuyDialog(FragmentActivity activity, String message, BuyDailog.IDialogEnsureClickListener listener) {
        BuyDailog dialog = new BuyDailog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.setOnClickListener(listener);
        show(activity, dialog, "buy");
    }

    /**
     * 分享框。
     */
    public static void shareDialog(FragmentActivity activity, ShareDailog.IDialogEnsureClickListener listener) {
        ShareDailog dialog = new ShareDailog();
        // The share dialog gets no arguments, only the listener.
        dialog.setOnClickListener(listener);
        show(activity, dialog, "share");
    }

    /**
     * No existing fragment with the tag is looked up, so calling a helper twice stacks two dialogs
     * with the same tag; the commit runs asynchronously, so the dialog appears after the current
     * main-thread work.
     */
    private static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        // 页面已保存状态（如已在后台）时也能加上，不抛异常
        activity.getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
