package com.jq.edu.data;

/**
 * 常量。广告位等在各平台申请后填写。
 */
public class C {
    /**
     * BeiZi 广告的应用 ID。
     */
    public static final String APPID = "YOUR_BEIZI_APP_ID";
    /**
     * BeiZi 开屏广告位 ID。
     */
    public static final String SPACE_ID_SPLASH = "YOUR_BEIZI_SPLASH_SPACE_ID";
}
