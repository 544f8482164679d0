package com.jq.edu;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jq.edu.ui.App;

/** The manifest's App; ARouter keeps static state across the tests of one JVM, so it is reset before App inits it again. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notYetInitialised) {
        }
        Host.backend();
        super.onCreate();
    }
}
