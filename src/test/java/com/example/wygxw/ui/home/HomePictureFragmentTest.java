/*
 * Moves the main screen to the third home tab and waits for the picture feed's first page. It then
 * scrolls to load the next page and checks that every row has item type 1. Next it switches to the
 * third inner tab and checks the order of the first two rows by id. Last, it taps the second row
 * and reads the detail activity that starts, along with the item serialized into it.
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
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.detail.PictureDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePictureFragmentTest extends AppTestBase {

    @Test
    public void pictureFeedPagesAndLatestOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectHomeTab(main, 2);
        // The page is looked up again on each poll because the fragment at (2, 0) may not exist
        // until the tab is laid out. Once 14 rows have arrived, it is held in a local variable.
        waitFor(() -> rows(page(main, 2, 0)).size() == 14);
        Fragment recommended = page(main, 2, 0);
        scrollToEnd(recycler(recommended));
        // Going from 14 to 18 rows shows that the second request was appended to the first page,
        // not put in its place.
        waitFor(() -> rows(recommended).size() == 18);
        for (Object row : rows(recommended)) {
            assertEquals(1, ((DataInfo<?>) row).getItemType());
        }

        // 刚刚: newest first, a tap opens that picture
        selectTab(homeTab(main, 2), 2);
        waitFor(() -> rows(page(main, 2, 2)).size() == 14);
        Fragment latest = page(main, 2, 2);
        assertEquals(3001, ((DataInfo<?>) rows(latest).get(0)).getId());
        assertEquals(3002, ((DataInfo<?>) rows(latest).get(1)).getId());
        clickRow(recycler(latest), 1);
        // getNextStartedActivity takes the oldest recorded intent off Robolectric's queue, so this
        // is the one the tap just above started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3002, ((DataInfo<?>) detail.getSerializableExtra("dataInfo")).getId());
    }
}
