/*
 * Robolectric tests of the browsing history screen, which shows one tab per kind of content. The
 * history is built on the test server first: through ask calls, by opening TxtDetailActivity, and
 * by reporting wallpapers. The screen is then opened, and each tab's list is compared by DataInfo
 * ids. The helper listOf polls until a fragment of the requested class has a view, because a tab's
 * fragment is created only when the tab is selected. The wallpaper test checks that history comes
 * in pages of ten and that the next page is appended when the end of the list is shown.
 */
package com.example.wygxw.ui.mine.browsingHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J34: what the user looked at, one tab per kind. */
public class MineBrowsingHistoryActivityTest extends AppTestBase {

    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> cls) {
        // find is called again once the poll succeeds; the poll only proves that a matching
        // fragment with a view exists.
        waitFor(() -> find(activity, cls) != null);
        return find(activity, cls).getView().findViewById(R.id.recycler_view);
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not created yet is skipped, so listOf never calls
            // findViewById on a missing view.
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Every adapter item is assumed to be a DataInfo.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((DataInfo) item).getId());
        }
        return ids;
    }

    @Test
    public void eachTabListsWhatWasViewedOfItsKind() {
        loginAs("13800000001");
        // Viewed in the detail screens: two portraits, a picture, and a text opened in the app.
        ask("getPortraitDetail", 1, "id", 1002);
        ask("getPortraitDetail", 1, "id", 1004);
        ask("getPortraitDetail", 1, "id", 3003);
        DataInfo text = new DataInfo();
        text.setId(4005);
        text.setClassifyId(3);
        text.setContentType(3);
        // The text is opened in the real detail screen instead of through ask, so the screen's own
        // report is what records it.
        Robolectric.buildActivity(TxtDetailActivity.class,
                TxtDetailActivity.newIntent(RuntimeEnvironment.getApplication(), text, 0)).setup();
        // That report arrives asynchronously, so the server is polled until it shows up before the
        // next request.
        waitFor(() -> ask("getBrowsingHistory", 1, "classId", 1).getAsJsonArray().size() == 1);
        ask("getRaiseDetail", 1, "id", 4002);

        MineBrowsingHistoryActivity history = Robolectric.buildActivity(MineBrowsingHistoryActivity.class, new Intent())
                .setup().get();
        RecyclerView portraits = listOf(history, BrowsingPortraitFragment.class);
        waitFor(() -> ids(portraits).size() == 2);
        // containsAll checks membership only; the order of the two portraits is not tested.
        assertTrue(ids(portraits).containsAll(List.of(1002, 1004)));

        TabLayout tabs = history.findViewById(R.id.tab_layout);
        assertEquals("美图", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView pictures = listOf(history, BrowsingPictureFragment.class);
        waitFor(() -> ids(pictures).size() == 1);
        assertEquals(List.of(3003), ids(pictures));

        assertEquals("文案", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        RecyclerView texts = listOf(history, BrowsingTxtFragment.class);
        waitFor(() -> ids(texts).size() == 2);
        assertTrue(ids(texts).containsAll(List.of(4005, 4002)));

        // A row opens its detail again.
        texts.measure(0, 0);
        texts.layout(0, 0, 1000, 2000);
        // The position is looked up because the test does not fix the order of 4005 and 4002 in
        // the list.
        int position = ids(texts).indexOf(4005);
        texts.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(TxtDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4005, ((DataInfo) detail.getSerializableExtra("dataInfo")).getId());
    }

    @Test
    public void wallpapersComeTenAPageAndTheNextPageIsAppended() {
        loginAs("13800000001");
        // Twelve wallpapers looked at in the full-screen viewer, which reports each one.
        for (int id = 2001; id <= 2012; id++) {
            // Twelve wallpapers, ids 2001 to 2012, are two more than one page of ten holds.
            ask("reportBrowsing", 1, "id", id);
        }
        MineBrowsingHistoryActivity history = Robolectric.buildActivity(MineBrowsingHistoryActivity.class, new Intent())
                .setup().get();
        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView wallpapers = listOf(history, BrowsingWallpaperFragment.class);
        waitFor(() -> ids(wallpapers).size() == 10);

        // Showing the end of the list asks for page 2.
        wallpapers.measure(0, 0);
        // A layout 100000 high binds every row, including the last one, which makes the list ask
        // for page 2.
        wallpapers.layout(0, 0, 1000, 100000);
        waitFor(() -> ids(wallpapers).size() == 12);
        // Twelve distinct ids mean page 2 added 2011 and 2012 without repeating any id from page
        // 1.
        assertEquals(12, new HashSet<>(ids(wallpapers)).size());
        // Showing the end again when there are no more rows must not add anything, so the count
        // stays at twelve.
        wallpapers.layout(0, 0, 1000, 100000);
        waitFor(() -> true);
        assertEquals(12, ids(wallpapers).size());
    }
}
