/*
 * open and next hand back live activities, and both finish by calling run. run advances the paused
 * main looper and real time together in 20 ms steps, so replies from background threads get posted
 * and handled. texts and describe then read what those activities show by walking their view
 * trees.
 */
package co.valmera.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user sees it under Robolectric: runs the main looper while the app's background
 * work (network calls to the backend stand-in, timers) goes on in real time, follows the activities
 * it starts, and reads the texts on screen.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper for about {@code millis} of both the looper's clock and real time. */
    public static void run(long millis) {
        // Works in 20 ms steps, so millis is rounded up: 100 gives five steps, 30 gives two (about
        // 40 ms), and 0 gives none. idleFor moves the looper's clock and runs whatever falls due,
        // while the real sleep lets background threads finish and post.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    /**
     * Waits up to {@code millis} for the app to start an activity (from {@code from} or the application)
     * and opens it; null when none was started.
     */
    public static Activity next(Activity from, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 20) {
            // getNextStartedActivity removes the intent it returns, so each start is seen once;
            // the activity's queue is checked before the application's.
            Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component is dropped here and polling continues, so implicit
            // intents are never opened.
            if (intent != null && intent.getComponent() != null) return open(intent);
            run(20);
        }
        return null;
    }

    /** Opens the activity that {@code intent} names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as the system does at launch.
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            run(100);
            return a;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded becomes an unchecked exception, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The activity's name and its visible texts, one line. */
    public static String describe(Activity a) {
        return a.getClass().getSimpleName() + " " + texts(a);
    }

    private static void collect(View v, List<String> out) {
        // isShown is also false inside a hidden parent, so whole hidden subtrees are skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            // Texts are trimmed and blank ones are left out. An empty field with hint Name adds
            // (Name), while a field holding only spaces adds nothing.
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
            CharSequence hint = ((TextView) v).getHint();
            if ((s == null || s.length() == 0) && hint != null) out.add("(" + hint + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupted status for callers instead of swallowing it; run's loop
            // carries on regardless.
            Thread.currentThread().interrupt();
        }
    }
}
