package com.jq.edu;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jq.edu.ui.App;
import com.jq.edu.utils.ActivityUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The manifest's App. Static state outlives a test in one JVM: ARouter is reset before App inits it again, and the activities
 * of earlier tests (Robolectric never destroys them) leave ActivityUtils' list, or goLogin would start the login page from one,
 * and FileProvider forgets the roots it cached under an earlier test's folders.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notYetInitialised) {
        }
        ((List<?>) ReflectionHelpers.getStaticField(ActivityUtils.class, "activityList")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Host.backend();
        super.onCreate();
    }
}
