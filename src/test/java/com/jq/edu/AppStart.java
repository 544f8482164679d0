/*
 * Drives the whole app under Robolectric as a user would, starting from the manifest's launcher
 * intent. The test loops, and each round settles the host and then does one of three things: it
 * starts any activity the current one asked for, or it taps the next queued text, or it sleeps for
 * a second. It stops after three quiet rounds in a row. Every screen reached goes through show,
 * which prints the activity class and its visible texts and, through save, renders the window and
 * any showing dialog to a PNG. The shot counter is the only state these calls share, and it
 * numbers the files in the order they were taken.
 */
package com.jq.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start (README): the host plays the phone. It launches the manifest's launcher activity with the Application class, lets the
 * app run its own flow, follows each activity the app starts, saves a PNG of each screen (target/screens) and prints the resumed
 * activity and its visible texts. -Dtaps=a,b taps the views showing those texts, one after another, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.jq.edu.ui.App.class)
public class AppStart {
    /**
     * Count of images saved so far in this run. It is incremented before use, so the first file is
     * 01-..., and it keeps growing across activities and dialogs.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Called before the launch intent is resolved, so whatever it prepares is in place before
        // the first activity is created. Its return value is not used.
        Host.backend();
        Deque<String> taps = new ArrayDeque<>();
        // An absent or empty property splits to a single empty string, which the isEmpty check
        // drops, so no taps are queued. Texts are tapped in the order given, and a text containing
        // a comma cannot be given.
        for (String t : System.getProperty("taps", "").split(",")) if (!t.isEmpty()) taps.add(t);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jq.edu");
        Activity current = start(launch);
        // idle counts consecutive rounds with nothing to do. A new activity or a tap resets it, so
        // the run ends only after about three seconds of real sleep with no event.
        for (int idle = 0; idle < 3; ) {
            Host.settle();
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once. Only starts made by the current activity are seen.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                idle = 0;
            } else if (!taps.isEmpty()) {
                tap(current, taps.poll());
                idle = 0;
            } else {
                // A wall-clock wait, not looper time, so work on other threads gets real time
                // before the next settle.
                Thread.sleep(1000);
                idle++;
            }
        }
    }

    private Activity start(Intent intent) throws Exception {
        // The class is loaded by the component name in the intent. An intent without an explicit
        // component fails here, and asSubclass throws if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so it
        // has a window before its screen is captured.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        show(a);
        return a;
    }

    private void tap(Activity a, String text) throws Exception {
        // The latest dialog, if still showing, receives the tap instead of the activity behind it,
        // as a modal dialog would.
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        View v = find(root, text);
        System.out.println("> tap \"" + text + "\"" + (v == null ? ": not on screen" : ""));
        // A text that is not found is reported and skipped rather than failing the run.
        if (v != null) v.performClick();
        Host.settle();
        // Shows the same activity again even if the click started another one; the new activity is
        // picked up in the next loop round.
        show(a);
    }

    private View find(View v, String text) {
        // Invisible or gone subtrees are skipped. The search is depth-first in child order, so the
        // first match in that order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Climbs from the matching label to the nearest view, itself included, that has a
            // click listener, since a row or container often handles the click. The climb stops at
            // a parent that is not a View. If no view on the way has a listener, the label itself
            // is returned.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p.hasOnClickListeners()) return p;
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void show(Activity a) throws Exception {
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("   dialog:");
            save(d.getWindow().getDecorView(), a.getClass().getSimpleName() + "-dialog");
        }
    }

    private void save(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts);
        int w = 1080, h = 1920;
        // AT_MOST lets the root take its wrapped size up to 1080x1920. The max(1, ...) guards are
        // needed because createBitmap rejects a width or height of zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()));
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The class-level NATIVE graphics mode is what makes this draw produce real pixels in the
        // bitmap.
        root.draw(new android.graphics.Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third capture taken on MainActivity becomes 03-MainActivity.png; past
        // 99 the number simply grows wider.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + f);
    }

    private void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and line breaks are flattened so each text stays on one printed
        // line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append("   | ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
