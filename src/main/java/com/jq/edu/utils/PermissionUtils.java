/*
 * Checks and requests runtime permissions for the activity last passed to init(). check() collects
 * the permissions not yet granted; if none, hasPermission runs at once, otherwise a one-off
 * launcher is registered on the activity's result registry and launched for the missing ones. Its
 * callback unregisters the launcher, then calls onGranted or onDenied, and in the jumping variant
 * opens the app's settings page when no denied permission would show a rationale any more.
 */
package com.jq.edu.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限：已全部授予时回调 hasPermission，否则申请，结果回调 onGranted / onDenied。
 * 页面在 onCreate 里 init，之后的申请都挂在最近 init 的页面上。
 */
public class PermissionUtils {

    public interface PermissionCallBack {
        /**
         * 申请前已全部授予。
         */
        void hasPermission();

        /**
         * 申请后全部授予。
         */
        void onGranted();

        /**
         * 申请后有被拒绝的。
         */
        void onDenied();
    }

    private static PermissionUtils instance;
    /**
     * Held weakly so a finished activity can be collected; once it is gone, check() returns
     * without running any callback.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Incremented per request so each registration gets its own key, such as permission_0, then
     * permission_1.
     */
    private int mRequestKey;

    private PermissionUtils() {
    }

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public void init(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * 被拒且不再询问时转到应用设置页。
     */
    public void checkPermission(PermissionCallBack callBack, String... permissions) {
        check(callBack, true, permissions);
    }

    public void checkPermissionWithoutJump(PermissionCallBack callBack, String... permissions) {
        check(callBack, false, permissions);
    }

    private void check(PermissionCallBack callBack, boolean jump, String... permissions) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callBack.hasPermission();
            return;
        }
        // The initialised activity must be a ComponentActivity, or this cast throws
        // ClassCastException.
        ComponentActivity host = (ComponentActivity) activity;
        // A one-element array lets the callback reach its own launcher, which is not yet assigned
        // when the lambda is created.
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = host.getActivityResultRegistry().register("permission_" + (mRequestKey++),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    // An empty result map counts as denied, and a single false value among the
                    // requested permissions is enough to deny.
                    boolean granted = !result.isEmpty() && !result.containsValue(false);
                    if (granted) {
                        callBack.onGranted();
                        return;
                    }
                    callBack.onDenied();
                    // Right after a refusal, a false rationale means the user chose not to be
                    // asked again, which is when the settings page opens.
                    if (jump && !shouldShowRationale(host, denied)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + host.getPackageName()));
                        host.startActivity(intent);
                    }
                });
        holder[0].launch(denied.toArray(new String[0]));
    }

    private static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
