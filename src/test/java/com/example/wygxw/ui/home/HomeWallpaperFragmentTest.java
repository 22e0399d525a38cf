/*
 * Opens the second home tab, the wallpaper one, and checks its tab strip. For three kinds of page
 * (recommended, 好评 and the first label tab), it checks that the list pages as expected and that a
 * tap starts ScreenDetailActivity with that page's extras. The type extra differs per page, with
 * 0, 1 and 4 asserted. The 好评 page adds its cycle and class as strings, and the label page adds
 * the label id and the clicked row's zId.
 */
package com.example.wygxw.ui.home;

import static com.example.wygxw.ui.home.HomeFeeds.clickRow;
import static com.example.wygxw.ui.home.HomeFeeds.homeTab;
import static com.example.wygxw.ui.home.HomeFeeds.page;
import static com.example.wygxw.ui.home.HomeFeeds.recycler;
import static com.example.wygxw.ui.home.HomeFeeds.rows;
import static com.example.wygxw.ui.home.HomeFeeds.scrollToEnd;
import static com.example.wygxw.ui.home.HomeFeeds.selectHomeTab;
import static com.example.wygxw.ui.home.HomeFeeds.selectTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeWallpaperFragmentTest extends AppTestBase {

    @Test
    public void wallpaperFeedPagesAndOpensDetailPerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectHomeTab(main, 1);
        waitFor(() -> rows(page(main, 1, 0)).size() == 14);
        Fragment wallpaper = homeTab(main, 1);
        // 推荐, 好评, 刚刚 and the four wallpaper labels
        assertEquals(7, ((TabLayout) wallpaper.requireView().findViewById(R.id.tab_layout)).getTabCount());

        // recommended: second page of the 18 wallpapers, no ad row in front of it
        Fragment recommended = page(main, 1, 0);
        scrollToEnd(recycler(recommended));
        waitFor(() -> rows(recommended).size() == 18);
        // The 18 distinct ids equal the 18 rows, so the second page repeated no item of the first.
        assertEquals(18, rows(recommended).stream().map(r -> ((DataInfo<?>) r).getId()).distinct().count());
        clickRow(recycler(recommended), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, detail.getIntExtra("type", -1));

        // 好评 opens the detail with its cycle and class
        selectTab(wallpaper, 1);
        waitFor(() -> rows(page(main, 1, 1)).size() == 14);
        clickRow(recycler(page(main, 1, 1)), 1);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("type", -1));
        // cycle and classifyId travel as strings, not ints, so they are compared as text.
        assertEquals("30", detail.getStringExtra("cycle"));
        assertEquals("93", detail.getStringExtra("classifyId"));

        // the first label tab (风景, on all 18) pages through getDataByLabel
        selectTab(wallpaper, 3);
        waitFor(() -> rows(page(main, 1, 3)).size() == 14);
        Fragment label = page(main, 1, 3);
        scrollToEnd(recycler(label));
        waitFor(() -> rows(label).size() == 18);
        // The item is taken before the click, so the zId it passes can be compared with the row at
        // that same position.
        DataInfo<?> item = (DataInfo<?>) rows(label).get(2);
        clickRow(recycler(label), 2);
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(4, detail.getIntExtra("type", -1));
        assertEquals(201, detail.getIntExtra("labelId", -1));
        assertEquals(item.getzId(), detail.getStringExtra("zId"));
    }
}
