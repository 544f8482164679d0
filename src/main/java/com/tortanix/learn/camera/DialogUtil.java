/*
 * Two AlertDialogs for the camera permission flow, each with a 取消 button that only closes it. The
 * one for a permission denied for good sends the user to this app's details page in system
 * settings. The other asks again for the denied permissions with the caller's request code, so the
 * answer arrives in that activity's onRequestPermissionsResult.
 */
package com.tortanix.learn.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * 权限相关的提示框
 */
public class DialogUtil {

    /**
     * 权限被拒绝且不再询问: 引导到应用设置页
     */
    public static void showPermissionDeniedDialog(final Activity activity, String permission) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少" + permission + "权限，请在“设置-应用-权限”中开启后重试")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings page expects a package: Uri naming the app, built here from
                        // the activity's own package name.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 权限被拒绝: 说明用途后再次申请
     */
    public static void showPermissionRemindDiaog(final Activity activity, String permission,
                                                 final String[] deniedPermissions, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("拍照验证需要" + permission + "权限，请允许")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reusing the caller's request code makes the retry's answer come back
                        // through the same onRequestPermissionsResult path as the first request.
                        ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
                    }
                })
                .show();
    }
}
