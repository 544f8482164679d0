/*
 * Singleton list of Activity references shared app-wide; every method is synchronized on the
 * instance, so adds, removes and clearAll never interleave.
 */
package com.jq.edu.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：AppManager 登记的页面都在这里，clearAll 关闭全部。
 */
public class BaseAppManager {

    private static BaseAppManager instance;
    private final List<Activity> mActivities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有登记的页面并清空。
     */
    public synchronized void clearAll() {
        // Copy, then clear, so a removeActivity made while pages finish cannot alter the list
        // being walked.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            // Pages already closing are skipped rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
