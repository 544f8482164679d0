package com.jq.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jq.edu.api.Api;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The tests' one shared helper: the backend replacement on a loopback port, and waiting for the app's Rx calls. */
public final class Host {
    private static Backend backend;

    private Host() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            Api.BASE_URL = backend.url();
        }
        return backend;
    }

    /** Runs the main looper until the background calls have delivered and nothing is left to do. */
    public static void settle() {
        for (int quiet = 0, round = 0; quiet < 5 && round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getName().startsWith("RxIoScheduler") && t.getState() == Thread.State.RUNNABLE);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = idle ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, the way the system would, and lets it settle. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        settle();
        return c.get();
    }
}
