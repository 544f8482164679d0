/*
 * Asks for runtime permissions and reports the outcome to a listener. When every permission is
 * already granted the listener is called at once and nothing is stored. Otherwise the listener is
 * kept in a static field until the caller forwards the system's answer to
 * onRequestPermissionsResult. Only one request can be pending, since a new request replaces the
 * stored listener.
 */
package com.tortanix.learn.camera;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请: 已全部授予时直接回调; 否则向系统申请，结果由 onRequestPermissionsResult 交给最近一次申请的监听
 */
public class XPermissionUtils {

    /**
     * The listener of the request in progress; null when none is pending.
     */
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        /**
         * @param alwaysDenied 有权限被勾选“不再询问”
         */
        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        if (getDeniedPermissions(activity, permissions).length == 0) {
            listener.onPermissionGranted();
            return;
        }
        mListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 申请被打断时结果为空: 不算授予，也不算拒绝
        if (mListener == null || grantResults.length == 0) {
            return;
        }
        OnPermissionListener listener = mListener;
        List<String> denied = new ArrayList<>();
        boolean alwaysDenied = false;
        // The request code is not compared, so any forwarded result goes to the stored listener.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a denial, shouldShowRequestPermissionRationale returns false when the user
                // chose not to be asked again, so a single such permission marks the whole result
                // as always denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    alwaysDenied = true;
                }
            }
        }
        // 提醒框再次申请时(拒绝且可再问)还要用到监听，其余结果用完即清
        if (denied.isEmpty() || alwaysDenied) {
            mListener = null;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied.toArray(new String[0]), alwaysDenied);
        }
    }

    /**
     * Keeps the order of the input array.
     */
    private static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
