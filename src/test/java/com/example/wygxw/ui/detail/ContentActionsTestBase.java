/*
 * Gives the detail-screen tests a shared setup on top of AppTestBase and its test server. open
 * fetches a content row from the server, wraps it in an intent the way a list does, starts the
 * screen and waits until its loading view is gone. start keeps every controller, so closeScreens
 * can tear all of them down after each test. The static helpers read state back: held from the
 * server for one viewer, popups and started intents from Robolectric shadows, list rows by forcing
 * layout, and the clipboard's primary clip.
 */
package com.example.wygxw.ui.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the content-action tests share: opening a detail screen the way a list does (the list row
 * as the "dataInfo" extra), the popups it shows, and the rows inside them.
 */
public abstract class ContentActionsTestBase extends AppTestBase {

    /**
     * Holds every controller created by start, in start order, for teardown after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so none stays registered with the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Runs pause and stop before destroy, so each screen goes through its usual teardown
            // callbacks.
            c.pause().stop().destroy();
        }
    }

    /** The list row the server gives for this content, as the lists hand it to a detail screen. */
    protected static DataInfo row(int id) {
        // The row is read from the server's content/<id> path and parsed into DataInfo with Gson,
        // so the extra matches what the server serves.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "content/" + id).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, DataInfo.class);
        } catch (IOException e) {
            // Any I/O failure is rethrown as an AssertionError and fails the test here.
            throw new AssertionError(e);
        }
    }

    /** Opens a detail screen for the content as a list row tap does and waits for its detail. */
    protected <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = new Intent(MyApplication.getInstance(), screen);
        intent.putExtra("dataInfo", row(id));
        // The position extra is always 0 for screens opened this way.
        intent.putExtra("position", 0);
        T activity = start(screen, intent);
        // The screen has to contain a loading_data view; the wait ends once that view is hidden.
        waitFor(() -> activity.findViewById(R.id.loading_data).getVisibility() == View.GONE);
        return activity;
    }

    /** Starts a screen from an intent and keeps it to close after the test. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The content item as the server holds it for this viewer, or null once it is gone. */
    protected static JsonObject held(int id, int viewerId) {
        JsonElement e = ask("getPortraitDetail", viewerId, "id", id);
        // When ask returns null, the content is gone and null is passed on.
        return e == null ? null : e.getAsJsonObject();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
    }

    /** The row at this adapter position of a list, laid out first when it is not yet. */
    protected static View rowAt(RecyclerView list, int position) {
        // Lets pending main-thread work run first, so rows bound by recent updates exist.
        waitFor(() -> true);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A row that is not laid out yet is scrolled to; the whole window is then measured at
            // 1080 wide and up to 1920 tall and laid out, so the RecyclerView creates its holder.
            list.scrollToPosition(position);
            ViewGroup root = (ViewGroup) list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    protected static String clipboardText() {
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read, as text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
