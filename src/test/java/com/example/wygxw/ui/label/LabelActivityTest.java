/*
 * Drives the app from the main screen's home tab, through search, into a label screen, and checks
 * what that screen shows and where its search icon leads. hotTag does the shared navigation and
 * returns the intent the tapped hot tag started. Each test builds the label activity from that
 * intent and waits for its tabs. It then inspects the page under the selected tab, checks the rows
 * it loads and checks the position extra the search icon sends. Pager pages are looked up by the
 * fragment tag "f" + position, which page, rows and hotTag all rely on.
 */
package com.example.wygxw.ui.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.home.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LabelActivityTest extends AppTestBase {

    /** Opens search on a home tab from the home header and taps a hot tag; returns what it starts. */
    private static Intent hotTag(int homeTab, int tag) {
        // setup() takes the activity through to resumed, so the home fragment and its view exist
        // before the tag lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        ((TabLayout) home.requireView().findViewById(R.id.tab_layout)).getTabAt(homeTab).select();
        home.requireView().findViewById(R.id.search).performClick();
        // The intent recorded by the click is handed to a real SearchActivity, so that activity
        // receives the extras the home screen put in it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment page = search.getSupportFragmentManager().findFragmentByTag("f" + homeTab);
        ViewGroup hot = page.requireView().findViewById(R.id.search_hot);
        // Hot tags arrive asynchronously, so the test waits until index tag exists; for example,
        // tag 7 needs at least eight children.
        waitFor(() -> hot.getChildCount() > tag);
        hot.getChildAt(tag).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /**
     * Returns an empty list instead of failing while the pager has not yet created the page, its
     * view or its adapter, so waitFor conditions can poll it from the start.
     */
    private static List<?> rows(Fragment page) {
        if (page == null || page.getView() == null) {
            return List.of();
        }
        RecyclerView rv = page.requireView().findViewById(R.id.recycler_view);
        return rv.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void portraitLabelPageFromHotSearchShowsThatLabel() {
        // the most used portrait label (治愈, on all 20) heads the hot searches after the local entry
        Intent intent = hotTag(0, 1);
        assertEquals(LabelPortraitActivity.class.getName(), intent.getComponent().getClassName());
        // The label screen is built from the very intent the hot tag started, so the tapped label
        // reaches it through that intent's extras.
        LabelPortraitActivity label = Robolectric.buildActivity(LabelPortraitActivity.class, intent).setup().get();
        TabLayout tabs = label.findViewById(R.id.tab_layout);
        // Seven tabs are expected once the label list has loaded; the waits below depend on the
        // tabs existing.
        waitFor(() -> tabs.getTabCount() == 7);
        assertEquals("头像", ((TextView) label.findViewById(R.id.title)).getText().toString());
        // the pager opens on the tapped label
        int selected = tabs.getSelectedTabPosition();
        assertEquals("治愈", ((TextView) tabs.getTabAt(selected).getCustomView()).getText().toString());
        // The first load fills 14 rows. Scrolling to the last row brings the next load, and the
        // total of 20 matches the number of portraits the opening comment gives for this label.
        waitFor(() -> rows(page(label, selected)).size() == 14);
        RecyclerView rv = page(label, selected).requireView().findViewById(R.id.recycler_view);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(page(label, selected)).size() == 20);
        // The checks run over all 20 rows, so they cover both loads and not only the first page.
        for (Object row : rows(page(label, selected))) {
            assertEquals(1, ((DataInfo<?>) row).getItemType());
            assertTrue(((DataInfo<?>) row).getId() < 2000);
        }

        label.findViewById(R.id.right_img).performClick();
        Intent search = shadowOf(label).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check. A value of 0 means search opens
        // on the same home tab the test started from.
        assertEquals(0, search.getIntExtra("position", -1));
    }

    @Test
    public void nicknameLabelPageSearchesNicknames() {
        // Home tab 4 and hot tag index 1 lead to the text label screen instead of the portrait
        // one.
        Intent intent = hotTag(4, 1);
        assertEquals(LabelTxtActivity.class.getName(), intent.getComponent().getClassName());
        LabelTxtActivity label = Robolectric.buildActivity(LabelTxtActivity.class, intent).setup().get();
        TabLayout tabs = label.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 5);
        int selected = tabs.getSelectedTabPosition();
        assertEquals("好听", ((TextView) tabs.getTabAt(selected).getCustomView()).getText().toString());
        // The check uses at least seven rows and not an exact count, because this test only needs
        // the page to have loaded before it taps the icon.
        waitFor(() -> rows(page(label, selected)).size() >= 7);

        // a nickname classify name leads the search icon to the nickname search
        label.findViewById(R.id.right_img).performClick();
        assertEquals(4, shadowOf(label).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void nicknameClassifyPageSearchesNicknames() {
        // Hot tag index 7 carries a classifyName extra. The same text label screen is built from
        // it, and its search icon must still lead to position 4.
        Intent intent = hotTag(4, 7);
        assertEquals("女生网名", intent.getStringExtra("classifyName"));
        LabelTxtActivity label = Robolectric.buildActivity(LabelTxtActivity.class, intent).setup().get();
        label.findViewById(R.id.right_img).performClick();
        assertEquals(4, shadowOf(label).getNextStartedActivity().getIntExtra("position", -1));
    }

    /**
     * Returns null until the pager has created the fragment for that position; rows tolerates that
     * null.
     */
    private static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }
}
