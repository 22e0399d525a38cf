/*
 * Opens ScreenDetailActivity, a wallpaper pager, from intents that carry a full DataInfo fetched
 * from the server plus a list type. Each test then reads the pager adapter's data. The tests cover
 * swiping through and loading more of the feed, the browsing history this records, and that each
 * type (0, 1, 3, 4, 5) pages through its own list. They also cover that follow acts on the
 * wallpaper on screen, that the pages survive a stop and restart, and that an offline start loads
 * nothing.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ScreenDetailActivityTest extends AppTestBase {

    /** The intent a wallpaper grid builds for a tapped wallpaper, before its list's own extras. */
    private static Intent rowIntent(int id, int type) {
        // The row is read back from the server for viewer 0 rather than built by hand, so the
        // extra holds a complete DataInfo, as a grid would pass it.
        DataInfo row = new Gson().fromJson(ask("getPortraitDetail", 0, "id", id), DataInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenDetailActivity.class);
        intent.putExtra("dataInfo", row);
        // type picks the list the pager walks through; the list-specific extras such as labelId,
        // keyword or cycle are added afterwards by the tests that need them.
        intent.putExtra("type", type);
        return intent;
    }

    private static ScreenDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(ScreenDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<DataInfo> pages(ScreenDetailActivity screen) {
        RecyclerView pager = screen.findViewById(R.id.wallpaper_rv);
        // The cast is unchecked because the adapter's element type is erased at runtime.
        return ((BaseQuickAdapter<DataInfo, ?>) pager.getAdapter()).getData();
    }

    private static List<Integer> ids(List<DataInfo> list) {
        List<Integer> ids = new ArrayList<>();
        for (DataInfo d : list) ids.add(d.getId());
        return ids;
    }

    private static String shown(ScreenDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Swipes the pager to a page and lets it settle. */
    private static void swipeTo(ScreenDetailActivity screen, int position) {
        RecyclerView pager = screen.findViewById(R.id.wallpaper_rv);
        pager.smoothScrollToPosition(position);
        // Advancing the main looper's clock by two seconds lets the smooth scroll finish and the
        // page-change callbacks run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipingPagesThroughTheFeedAndLoadsMore() {
        loginAs("13800000006");
        ScreenDetailActivity screen = open(rowIntent(2001, 0));
        // A type 0 start shows 5 pages, with the tapped wallpaper at index 0.
        waitFor(() -> pages(screen).size() == 5);
        assertEquals(2001, pages(screen).get(0).getId());
        assertEquals("清风", shown(screen, R.id.name_tv));
        assertEquals("远山1", shown(screen, R.id.content_tv));

        swipeTo(screen, 1);
        DataInfo second = pages(screen).get(1);
        assertEquals(second.getTitle(), shown(screen, R.id.content_tv));
        assertEquals(second.getUserName(), shown(screen, R.id.name_tv));

        // Past the last wallpaper the next page loads.
        swipeTo(screen, 5);
        waitFor(() -> pages(screen).size() == 10);

        // Each wallpaper the user settled on is in their browsing history on the server.
        List<Integer> seen = new ArrayList<>();
        for (JsonElement e : ask("getBrowsingHistory", 6, "classId", 93).getAsJsonArray()) {
            seen.add(e.getAsJsonObject().get("id").getAsInt());
        }
        // Only membership is checked, so the order in which the server returns history does not
        // matter.
        assertTrue(seen.contains(2001) && seen.contains(second.getId()));
    }

    @Test
    public void eachListTypeKeepsToItsOwnList() {
        // Label page (type 4): only wallpapers with the label, newest first.
        Intent label = rowIntent(2001, 4);
        label.putExtra("labelId", 202);
        label.putExtra("zId", "2001");
        ScreenDetailActivity byLabel = open(label);
        waitFor(() -> pages(byLabel).size() == 5);
        // The pages hold the labelled wallpapers with 2001 first, 2004 next and so on, every third
        // id.
        assertEquals(List.of(2001, 2004, 2007, 2010, 2013), ids(pages(byLabel)));

        // User page (type 3): only the author's wallpapers.
        ScreenDetailActivity byUser = open(rowIntent(2004, 3));
        waitFor(() -> pages(byUser).size() == 4);
        assertEquals(List.of(2004, 2009, 2012, 2017), ids(pages(byUser)));

        // Search (type 5): wallpapers matching the keyword.
        Intent search = rowIntent(2003, 5);
        search.putExtra("keyword", "插画");
        ScreenDetailActivity byKeyword = open(search);
        waitFor(() -> pages(byKeyword).size() == 5);
        assertEquals(List.of(2003, 2006, 2009, 2012, 2015), ids(pages(byKeyword)));

        // Hot list (type 1): the cycle and classify the hot tab passes on.
        Intent hot = rowIntent(2001, 1);
        hot.putExtra("cycle", "30");
        hot.putExtra("classifyId", "93");
        ScreenDetailActivity byHot = open(hot);
        waitFor(() -> pages(byHot).size() == 5);
        // The expected hot page is rebuilt from the server's own hot list (cycle 30, classify 93,
        // 18 rows). It takes up to five ids in order, starting at 2001; for a list such as 2005,
        // 2001, 2003, 2008, 2002, 2009 it yields 2001, 2003, 2008, 2002, 2009.
        JsonArray hotList = ask("getClassifyDataList", 0, "classId", 93, "type", 1, "cycle", 30, "pageSize", 18).getAsJsonArray();
        List<Integer> expected = new ArrayList<>();
        boolean from = false;
        for (JsonElement e : hotList) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            // from stays true once 2001 has been passed, so every later id is collected until five
            // are held.
            from |= id == 2001;
            if (from && expected.size() < 5) expected.add(id);
        }
        assertEquals(expected, ids(pages(byHot)));
    }

    @Test
    public void followGoesToTheShownWallpapersAuthorNotTheFirstOnes() {
        // Closing account 2 makes a follow aimed at that author end in the log-off tip, which
        // tells apart whose wallpaper the button acts on.
        server.closeAccount(2);
        loginAs("13800000006");
        ScreenDetailActivity screen = open(rowIntent(2001, 0));
        waitFor(() -> pages(screen).size() == 5);
        screen.findViewById(R.id.follow_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first wallpaper's author is user 2, so the tip here shows that follow targeted the
        // page on screen.
        assertEquals(screen.getString(R.string.log_off_tip), ShadowToast.getTextOfLatestToast());

        int at = 1;
        while (pages(screen).get(at).getUserId() == 2) at++;
        DataInfo other = pages(screen).get(at);
        swipeTo(screen, at);
        screen.findViewById(R.id.follow_iv).performClick();
        // The follow counts only when the server, asked as viewer 6, reports the other wallpaper's
        // author as followed.
        waitFor(() -> ask("getPortraitDetail", 6, "id", other.getId()).getAsJsonObject().get("isFollow").getAsInt() != 0);
    }

    @Test
    public void comingBackFromTheAuthorsPageKeepsThePages() {
        ActivityController<ScreenDetailActivity> controller =
                Robolectric.buildActivity(ScreenDetailActivity.class, rowIntent(2001, 0)).setup();
        ScreenDetailActivity screen = controller.get();
        waitFor(() -> pages(screen).size() == 5);
        List<Integer> shown = ids(pages(screen));
        screen.findViewById(R.id.name_tv).performClick();
        assertEquals(UserPageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Going through pause, stop, restart, start and resume mimics coming back from the user
        // page; the pages must match the earlier ids, so none of these steps reloads or reorders
        // them.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ids(pages(screen)));
    }

    @Test
    public void offlineSaysTheServerIsUnreachableAndLoadsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScreenDetailActivity screen = open(rowIntent(2001, 0));
        // This checks a literal text rather than a string resource, unlike the other offline
        // assertions.
        assertEquals("服务器开小差了哦", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) screen.findViewById(R.id.wallpaper_rv)).getAdapter());
    }
}
