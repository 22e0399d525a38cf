/*
 * Runs the app from main as a JUnit job. main starts a StubServer, publishes its URL as a system
 * property, runs the single start test through JUnitCore, and exits with the result. The test
 * accepts the splash consent dialog and builds whichever activity the splash started. It then
 * waits until a list shows more than one row and prints each screen's visible texts and list
 * sizes. waitFor pumps Robolectric's main looper, so replies from network threads get delivered.
 */
package com.example.wygxw.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.R;
import com.example.wygxw.stubserver.StubServer;
import com.example.wygxw.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The app's start on this machine. Robolectric is the host: it creates MyApplication from the
 * manifest and launches the launcher activity on a fresh install, as Android would; this class only
 * does the host's part (start the server stand-in, press what a first-time user presses, follow the
 * intents the app starts) and prints what each screen shows.
 *
 * <p>Run: {@code mvn -q -B test-compile exec:exec@start}
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Retrofit and OkHttp deliver on Android's main thread only on a Dalvik VM name.
        System.setProperty("java.vm.name", "Dalvik");
        // An optional first argument fixes the port; without one, 0 takes a free port. A
        // non-numeric argument throws NumberFormatException before anything starts.
        StubServer server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("wygxw.baseUrl", server.url());
        System.out.println("Server stand-in: " + server.url());
        // runClasses blocks until the test ends, so the server stays up for the whole run.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // Exit code is 0 only when every test passed; System.exit ends the process even if other
        // threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog the splash showed during setup. If none was shown, this is null and
        // the next line throws.
        Dialog protocol = ShadowDialog.getLatestDialog();
        print("SplashActivity, dialog", protocol.getWindow().getDecorView());
        // Agreeing is what lets the splash start its next activity.
        protocol.findViewById(R.id.content_sure).performClick();
        // The result of waitFor is ignored. If nothing was started, getNextStartedActivity returns
        // null and the following lines throw.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the intent without launching it, so the class is read from the
        // intent and built with that same intent, keeping its extras.
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        View root = main.getWindow().getDecorView();
        // A list with more than one row is the sign the feed has loaded. A timeout here doesn't
        // fail; the screen is printed as it stands.
        waitFor(() -> firstFilledList(root) != null);
        print(main.getClass().getSimpleName(), root);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Reads the class name from the intent's explicit component and checks that it is an
            // Activity subclass.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        // Stops when the condition holds or after 15 s; the 10 ms sleep gives network threads time
        // to post.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of failing, so the loop still ends only by
                // the condition or the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Evaluated again so the caller learns whether the condition held at the end, not only
        // that the loop stopped.
        return condition.getAsBoolean();
    }

    /**
     * Depth-first search with the parent tested before its children; the first match in child
     * order wins.
     */
    private static RecyclerView firstFilledList(View view) {
        // isShown requires the view and all its ancestors to be visible, so lists on hidden pages
        // are skipped.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 1) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstFilledList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        StringBuilder out = new StringBuilder();
        describe(root, out);
        System.out.print(out);
    }

    /** The texts a user sees, and each list with its number of rows. */
    private static void describe(View view, StringBuilder out) {
        // A hidden view prunes its whole subtree from the printout.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines are flattened so each text stays on one output line.
                out.append("  ").append(text.replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // A list is reported by row count, but its children are still walked below, so rows
            // already laid out also print their texts.
            out.append("  [list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
