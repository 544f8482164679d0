// Stand-in for the unserved CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): a plain replacement written from this app's calls; ads never load.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** No splash ad is ever loaded by the stand-in; the type is what the app's listeners name. */
public interface CSJSplashAd {

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    MediationManager getMediationManager();

    interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface MediationManager {

        void destroy();
    }
}
