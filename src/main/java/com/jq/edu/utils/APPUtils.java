/*
 * Static helpers for package queries, device id lookup and the update prompt. The package checks
 * turn PackageManager's NameNotFoundException into a false or null result instead of throwing.
 * getDeviceIMEI falls back from the telephony id to ANDROID_ID. checkVersion only shows the dialog
 * and leaves the update itself to the listener.
 */
package com.jq.edu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.jq.edu.data.entity.VersionInfo;

/**
 * 应用相关的工具方法。
 */
public class APPUtils {

    public interface AppClickListener {
        void onAppClick();
    }

    /**
     * 是否安装了指定包名的应用。
     */
    public static boolean checkHasInstalledApp(Context context, String pkgName) {
        try {
            // Flags 0 requests only basic info; reaching the next line means the package was
            // found. On Android 11 and later, package visibility rules can hide packages the
            // manifest does not declare, which makes this return false.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了微信。
     */
    public static boolean isWeixinAvilible(Context context) {
        return checkHasInstalledApp(context, "com.tencent.mm");
    }

    /**
     * 清单里页面的 label（没有时为应用名）。
     */
    public static String getActivityLabel(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return info.loadLabel(activity.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle a null label when the component cannot be found.
            return null;
        }
    }

    /**
     * 设备号：能读到 IMEI 就用 IMEI，否则用 ANDROID_ID。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without READ_PHONE_STATE, and on Android 10 and
            // later for apps lacking privileged access; the catch absorbs this and leaves imei
            // null.
            imei = tm.getDeviceId();
        } catch (Exception ignored) {
        }
        // Covers both a failed lookup and a null or empty id; ANDROID_ID itself can still come
        // back null.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /**
     * 提示有新版本，点“立即更新”时回调。
     */
    public static void checkVersion(VersionInfo.DataBean data, Activity activity, AppClickListener listener) {
        // The negative button has no listener, so it only dismisses the dialog; data must not be
        // null, because getVersion is called while the message is built.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本：" + data.getVersion() + "，是否立即更新？")
                .setPositiveButton("立即更新", (dialog, which) -> listener.onAppClick())
                .setNegativeButton("以后再说", null)
                .show();
    }
}
