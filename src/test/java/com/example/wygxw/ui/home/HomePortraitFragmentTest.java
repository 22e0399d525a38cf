/*
 * Covers the default home tab, the portrait one. It checks the recommended feed's paging and its
 * tab strip, the cycle popup behind a second tap on 好评, and a tap on an item whose author is gone.
 * It also checks the classify popup that rebuilds the tabs and reloads the feed, and the banner's
 * two kinds of target. Each step first waits for the load it triggered and then reads rows
 * straight from the page fragments, so the assertions see what the adapters hold rather than what
 * is drawn.
 */
package com.example.wygxw.ui.home;

import static com.example.wygxw.ui.home.HomeFeeds.clickRow;
import static com.example.wygxw.ui.home.HomeFeeds.homeTab;
import static com.example.wygxw.ui.home.HomeFeeds.page;
import static com.example.wygxw.ui.home.HomeFeeds.popupList;
import static com.example.wygxw.ui.home.HomeFeeds.recycler;
import static com.example.wygxw.ui.home.HomeFeeds.rows;
import static com.example.wygxw.ui.home.HomeFeeds.scrollToEnd;
import static com.example.wygxw.ui.home.HomeFeeds.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class HomePortraitFragmentTest extends AppTestBase {

    @Test
    public void recommendedFeedPagesWithoutAdRowsAndOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No tab is selected first, because the portrait tab sits at index 0 and is shown as soon
        // as the main activity starts.
        waitFor(() -> rows(page(main, 0, 0)).size() == 14);
        Fragment recommended = page(main, 0, 0);
        // 推荐, 好评, 刚刚 and the seven labels of the portrait classes
        TabLayout tabs = homeTab(main, 0).requireView().findViewById(R.id.tab_layout);
        // The count of 10 is the three fixed tabs plus seven class labels. The title is read from
        // the tab's custom view, because these tabs carry custom views rather than plain text.
        assertEquals(10, tabs.getTabCount());
        assertEquals("好评", ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        RecyclerView rv = recycler(recommended);
        scrollToEnd(rv);
        // the second page follows once the list and the (unfilled) feed ad have both answered
        waitFor(() -> rows(recommended).size() == 20);
        // The type of every row is checked, not just the count, which shows that no row of another
        // kind got in among the 20.
        for (Object row : rows(recommended)) {
            assertEquals(1, ((DataInfo<?>) row).getItemType());
        }

        DataInfo<?> first = (DataInfo<?>) rows(recommended).get(0);
        clickRow(rv, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PortraitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((DataInfo<?>) detail.getSerializableExtra("dataInfo")).getId());
    }

    @Test
    public void hotCycleClassifyPickBannerAndLostItem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(page(main, 0, 0)).size() == 14);
        Fragment portrait = homeTab(main, 0);
        TabLayout tabs = portrait.requireView().findViewById(R.id.tab_layout);

        // 好评 within the default month: all 20 portraits, first page of 14
        selectTab(portrait, 1);
        waitFor(() -> rows(page(main, 0, 1)).size() == 14);
        // a second tap on 好评 opens the cycle popup; 周榜 keeps the six of the last 7 days
        tabs.getTabAt(1).select();
        // popupList finds the popup shown by that second tap, and its first row picks the cycle.
        clickRow(popupList(), 0);
        waitFor(() -> rows(page(main, 0, 1)).size() == 6);
        for (Object row : rows(page(main, 0, 1))) {
            // Every kept row must have an id of at most 1006, so the filter itself is checked, not
            // only the count of six.
            assertTrue(((DataInfo<?>) row).getId() <= 1006);
        }

        // an item whose author is gone only gives a hint
        DataInfo<?> lost = (DataInfo<?>) rows(page(main, 0, 1)).get(0);
        // The author id is changed by reflection on the very object the adapter holds. The click
        // handler therefore sees 0 without any change on the server.
        java.lang.reflect.Field userId = DataInfo.class.getDeclaredField("userId");
        userId.setAccessible(true);
        userId.setInt(lost, 0);
        clickRow(recycler(page(main, 0, 1)), 0);
        assertEquals(main.getString(R.string.data_lose), ShadowToast.getTextOfLatestToast());
        // No activity may start, so the toast is the tap's only effect.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // classify pick 情侣头像: its one label after the three fixed tabs, recommended of class 25
        portrait.requireView().findViewById(R.id.selected_tv).performClick();
        clickRow(popupList(), 1);
        // Both conditions are polled together because rebuilding the tab strip and reloading the
        // recommended page finish separately. Four tabs means the three fixed ones plus the single
        // label of the chosen class.
        waitFor(() -> tabs.getTabCount() == 4 && rows(page(main, 0, 0)).size() == 4);
        assertEquals("情侣头像", ((android.widget.TextView) portrait.requireView().findViewById(R.id.selected_tv)).getText().toString());
        for (Object row : rows(page(main, 0, 0))) {
            assertEquals(25, ((DataInfo<?>) row).getClassifyId());
        }

        // banner: the server's web banner, then the local last one opening the matching page
        Banner banner = portrait.requireView().findViewById(R.id.banner_img);
        // The banner's first child is used as its ViewPager. instantiateItem builds the page views
        // directly, so they can be clicked without swiping.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Waiting for three pages makes sure the server's banner is in place before positions 0
        // and 2 are clicked.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        ((android.view.View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the url is checked, because its start is the test server's address.
        assertTrue(web.getStringExtra("url").endsWith("/content/1001"));
        ((android.view.View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        assertEquals(MatchingPortraitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
