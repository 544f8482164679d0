/*
 * Keeps a static list of open activities, held through soft references, so the app can count them,
 * finish them all and end the process, or finish them and reopen the login screen. Activities must
 * be registered with addActivity and dropped with delActivity as they come and go. Two click
 * throttles share one timestamp, and two helpers commit a single fragment add or replace.
 */
package com.jq.edu.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jq.edu.base.BaseAppManager;
import com.jq.edu.ui.login.LoginActivity;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtils {

    /**
     * Soft references let the collector reclaim an activity while it is still listed. Such cleared
     * entries stay in the list until exit empties it, so size counts them too.
     */
    private static List<SoftReference<AppCompatActivity>> activityList = new LinkedList<SoftReference<AppCompatActivity>>();

    private ActivityUtils() {

    }

    /**
     * add Activity
     */
    public static void addActivity(AppCompatActivity activity) {
        activityList.add(new SoftReference(activity));
    }

    /**
     * 从集合中移除数据
     */
    public static void delActivity(Activity activity) {
        Iterator<SoftReference<AppCompatActivity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            SoftReference<AppCompatActivity> value = iterator.next();
            if (value != null && value.get() != null) {
                // Matches by equals on the live activity, and every matching entry is removed, so
                // an activity added twice is dropped entirely.
                if (activity.equals(value.get())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 集合长度
     */
    public static int size() {
        return activityList.size();
    }

    public static void exit() {
        Iterator<SoftReference<AppCompatActivity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            SoftReference<AppCompatActivity> value = iterator.next();
            if (value != null && value.get() != null) {
                value.get().finish();
            }
            // Removes each entry whether or not its activity was still alive, so the list is empty
            // before the process is ended.
            iterator.remove();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 关闭所有页面并返回登录页
     */
    public static void goLogin() {
        // Walks from newest to oldest so that the first registered activity, at index 0, is
        // handled last and launches LoginActivity before it finishes. The list itself is not
        // emptied here.
        for(int i = activityList.size()-1; i >= 0; i--) {
            SoftReference<AppCompatActivity> value = activityList.get(i);
            if (value != null) {
                if(i == 0) { // 第一个重启为登录
                    // The account is read before setLogin(false) and written back afterwards, so
                    // the stored account survives the logout.
                    String account = SpUtil.getAccount();
                    SpUtil.setLogin(false);
                    SpUtil.setAccount(account);
                    BaseAppManager.getInstance().clearAll();
                    AppCompatActivity activity = value.get();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", -1);
                    activity.startActivity(intent);
                    value.get().finish();
                }else {
                    value.get().finish();
                }
            }
        }
    }

    private static final int SPACE_TIME = 2000;
    private static long lastClickTime;

    /**
     * 判断按钮是否快速点击（连续两次间隔时间小于SPACE_TIME，返回可判定为快速点击，不执行后面的逻辑）
     *
     * @return false 间隔大于SPACE_TIME；ture 小于SPACE_TIME
     */
    public synchronized static boolean isQuickCall() {
        long currentTime = System.currentTimeMillis();
        boolean isQuickCall;
        // Example: calls at 10000 ms and 11500 ms are 1500 ms apart, within 2000, so the second
        // call returns true. The timestamp is updated on every call, so steady tapping keeps
        // returning true.
        if (currentTime - lastClickTime <= SPACE_TIME) {
            isQuickCall = true;
        } else {
            isQuickCall = false;
        }
        lastClickTime = currentTime;
        return isQuickCall;

    }

    /**
     * Uses the same check with a 1000 ms window. It shares lastClickTime with isQuickCall, so a
     * call to either one restarts the window for both.
     */
    public synchronized static boolean isQuickCall1() {
        long currentTime = System.currentTimeMillis();
        boolean isQuickCall;
        if (currentTime - lastClickTime <= 1000) {
            isQuickCall = true;
        } else {
            isQuickCall = false;
        }
        lastClickTime = currentTime;
        return isQuickCall;

    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    public static void replaceFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                 @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

}
