/*
 * Gives every Robolectric test one StubServer, created once per JVM and reset before each test. It
 * also provides helpers that drive the app: loginAs goes through the real login screen, and
 * waitFor pumps the main looper while replies arrive on other threads. ask posts JSON straight to
 * the server, and click runs pending main-thread work after a click. The static server field and
 * the wygxw.baseUrl property set on the first start are the state every test class shares.
 */
package com.example.wygxw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.account.PasswordLoginActivity;

import com.example.wygxw.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the server stand-in on a free local port, which the app's base URL
 * setting points at, started from its seed again for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() {
        if (server == null) {
            // Port 0 lets the server take a free port, whose address url() then reports.
            server = StubServer.start(0);
            // The property is set only once, so every later test keeps the same URL and must reuse
            // the same server through reset.
            System.setProperty("wygxw.baseUrl", server.url());
        } else {
            server.reset();
        }
        // ButterKnife lets one click through until a task it posts runs; a test that ended before
        // that task ran would leave every later ButterKnife click ignored.
        try {
            // Reaches the static flag inside ButterKnife's DebouncingOnClickListener. If the field
            // is missing, the test fails with an AssertionError instead of running with clicks
            // silently ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's password login screen (seed password "abc123"). */
    protected static UserInfo loginAs(String phone) {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        // check_tv is clicked before the login button, keeping the order the login screen expects
        // from a user.
        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.login).performClick();
        // Success is judged only by MyApplication's userInfo becoming non-null, within waitFor's
        // 20-second limit.
        waitFor(() -> MyApplication.getInstance().userInfo != null);
        return MyApplication.getInstance().userInfo;
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // 20-second wall-clock deadline. Each pass idles the main looper and sleeps 5 ms, so reply
        // threads have time to post their callbacks.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs the work the satisfying callback posted, so the caller's assertions
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the server stand-in directly, as seed user userId (token "tk" + userId), with the given
     * key/value pairs; answers the reply's "data" (null when the call failed).
     */
    protected static JsonElement ask(String method, int userId, Object... kv) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("rnd", "tk" + userId);
        // Pairs are read two at a time: ("page", 1, "size", 20) adds page "1" and size "20". Every
        // value is sent as a string, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < kv.length; k += 2) {
            body.addProperty((String) kv[k], String.valueOf(kv[k + 1]));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + method).openConnection();
            // setDoOutput(true) makes HttpURLConnection send a POST carrying the body written
            // below.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException on an HTTP error status, which the catch turns
            // into an AssertionError.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
                // Only code 0 counts as success; any other code gives null, even if data is
                // present.
                return reply.get("code").getAsInt() == 0 ? reply.get("data") : null;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click listeners ignore a second click
     * until a task they post there has run.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
