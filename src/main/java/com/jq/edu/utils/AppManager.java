/*
 * Hooks one ActivityLifecycleCallbacks into the Application so that BaseAppManager's activity list
 * follows the system lifecycle. Each Activity is added in onActivityCreated and removed in
 * onActivityDestroyed, and the other callbacks do nothing. init must run before the first Activity
 * is created, because earlier Activities are never added. Each extra init call registers another
 * callback.
 */
package com.jq.edu.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jq.edu.base.BaseAppManager;

/**
 * 应用管理：把每个创建的页面登记到 BaseAppManager，销毁时移除，供 clearAll 统一关闭。
 */
public class AppManager {

    /**
     * The private constructor blocks instantiation; only the static init is used.
     */
    private AppManager() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BaseAppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                BaseAppManager.getInstance().removeActivity(activity);
            }
        });
    }
}
