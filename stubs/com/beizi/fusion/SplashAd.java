// Stand-in for the unserved BeiZi ad SDK (com.beizi.fusion): a splash ad that never fills, so the app goes on.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    /** 没有可展示的广告 */
    public static final int ERROR_NO_AD = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long totalTime) {
        this.listener = listener;
    }

    /** The load fails like a request that finds no ad: the listener hears it later on the main thread. */
    public void loadAd(int widthDp, int heightDp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD);
                }
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public int getECPM() {
        return 0;
    }

    public void cancel(Context context) {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
