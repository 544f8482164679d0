/*
 * Static holder for the ad SDK: get returns the SDK's ad manager, and start calls init only while
 * the static flag is false, with init itself only setting that flag.
 */
package com.jq.edu.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 的入口。
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 同意隐私协议后初始化（App.isShow）。
     */
    public static void init(Context context) {
        sInit = true;
    }

    /**
     * 开屏广告前启动；未经 init 时先初始化。
     */
    public static void start(Context context) {
        if (!sInit) {
            init(context);
        }
    }
}
