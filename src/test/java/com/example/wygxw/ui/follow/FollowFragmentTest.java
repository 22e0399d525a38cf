/*
 * Logs in as user 1, opens MainActivity, switches the bottom navigation to the follow page and
 * reads its child tab fragments. The test checks that the portrait tab lists only posts by
 * followed users 2 and 3. It also checks that tapping a row of the wallpaper tab starts
 * ScreenDetailActivity with list type 8.
 */
package com.example.wygxw.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FollowFragmentTest extends AppTestBase {

    private static RecyclerView listOf(Fragment host, Class<? extends Fragment> cls) {
        // It searches the host's child fragments for one of the given class that already has a
        // view, and returns null while none has, which the waitFor predicates below tolerate.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static List<?> rows(RecyclerView list) {
        // Null is returned both before the list exists and before its adapter is set, so callers
        // test for null before taking the size.
        return list == null || list.getAdapter() == null ? null : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void followTabShowsWhatFollowedUsersPublished() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_follow);
        // The follow page is found under the tag f1, the tag ViewPager2's FragmentStateAdapter
        // gives the fragment at position 1.
        Fragment follow = main.getSupportFragmentManager().findFragmentByTag("f1");
        // User 1 follows users 2 and 3, who have five portraits each.
        waitFor(() -> rows(listOf(follow, FollowPortraitFragment.class)) != null
                && rows(listOf(follow, FollowPortraitFragment.class)).size() == 10);
        for (Object row : rows(listOf(follow, FollowPortraitFragment.class))) {
            int author = ((DataInfo) row).getUserId();
            // Ten rows, each by user 2 or 3, match five portraits from each followed user.
            assertTrue(author == 2 || author == 3);
        }

        ((TabLayout) follow.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> rows(listOf(follow, FollowScreenFragment.class)) != null
                && rows(listOf(follow, FollowScreenFragment.class)).size() == 10);
        RecyclerView wallpapers = listOf(follow, FollowScreenFragment.class);
        // Measuring with zero specs and laying out at 1000 by 3000 makes the list bind its
        // holders, so the row at position 0 exists to click.
        wallpapers.measure(0, 0);
        wallpapers.layout(0, 0, 1000, 3000);
        wallpapers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 8 is the type extra the follow wallpaper list passes, and ScreenDetailActivity pages
        // through that list by it.
        assertEquals(8, detail.getIntExtra("type", -1));
    }
}
