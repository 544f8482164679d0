/*
 * Lazily created, synchronized singleton exposing one boolean through canShowInnerActivityCard;
 * the flag has no setter, so callers can only read it.
 */
package com.jq.edu.config;

/**
 * 开屏卡片：只有开屏广告带卡片时才在本页展示。
 */
public class SplashCardManager {

    private static SplashCardManager instance;
    private boolean mCanShowInnerActivityCard;

    private SplashCardManager() {
    }

    public static synchronized SplashCardManager getInstance() {
        if (instance == null) {
            instance = new SplashCardManager();
        }
        return instance;
    }

    public boolean canShowInnerActivityCard() {
        return mCanShowInnerActivityCard;
    }
}
