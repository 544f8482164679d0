package com.jq.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.Md5;
import com.jq.edu.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.TreeMap;

import backend.Backend;

/**
 * The tests' one shared helper: the backend replacement on a loopback port, waiting for the app's Rx calls, logging in, and
 * reading and tapping views.
 */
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

    /** Logs in the way LoginActivity does: the login call, the saved account and user, the services rebuilt with the token. */
    public static UserInfo login(String phone, String password) {
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("phone", phone);
        m.put("password", Md5.encrypt(password));
        UserInfo user = Api.getInstance().mJXServiceNoToken.doLogin(m).toBlocking().first().getData();
        if (user == null) return null;
        SpUtil.setLogin(true);
        SpUtil.setAccount(phone);
        SpUtil.saveUser(user);
        Api.getInstance().initService(user.getToken());
        return user;
    }

    /** Measures and lays out the activity's window on a 1080x1920 screen. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Every text under v, a line each. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first view under v of the given type. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the first text view under v that shows text; false when there is none. */
    public static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
