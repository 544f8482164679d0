/*
 * Lazily created, synchronized singleton exposing one boolean through isSupportSplashClickEye; the
 * flag has no setter, so callers can only read it.
 */
package com.jq.edu.config;

/**
 * 开屏点睛：只有开屏广告支持点睛时才留在开屏页。
 */
public class SplashClickEyeManager {

    private static SplashClickEyeManager instance;
    private boolean mIsSupportSplashClickEye;

    private SplashClickEyeManager() {
    }

    public static synchronized SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }
}
