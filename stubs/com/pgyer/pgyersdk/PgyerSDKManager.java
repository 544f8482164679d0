// Stand-in for the unserved Pgyer update SDK (com.pgyer.pgyersdk): a plain replacement written from this app's calls; it never finds a new version.
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pgyer.pgyersdk.callback.CheckoutCallBack;

public final class PgyerSDKManager {

    private PgyerSDKManager() {
    }

    /** Answers later on the main thread, as a check against a server would; there is never a newer build. */
    public static void checkVersionUpdate(Activity activity, final CheckoutCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onNonentityVersionExist("当前已是最新版本");
            }
        });
    }

    public static final class Init {

        public Init setContext(Application application) {
            return this;
        }

        public void start() {
        }
    }
}
