/*
 * Covers the user page and the mine screens for releases and collections, each built with
 * Robolectric while user 1 is logged in. Lists are found by fragment class rather than by tab
 * index, tabs are switched by clicking children of the classify_tab row, and a row is tapped only
 * after an explicit measure and layout, because view holders exist only after a layout pass. The
 * follow test also reads the server's follow list to check that the follow was stored, not only
 * shown.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.ui.common.fragment.NicknameFragment;
import com.example.wygxw.ui.common.fragment.PictureFragment;
import com.example.wygxw.ui.common.fragment.PortraitFragment;
import com.example.wygxw.ui.common.fragment.ScreenFragment;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserPageActivityTest extends AppTestBase {

    /** The list of the first fragment of the given class in the activity. */
    static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> cls) {
        // The first matching fragment wins, and its list is the view with id recycler_view inside
        // that fragment's view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static int rows(RecyclerView list) {
        // -1 while no adapter is set keeps a wait on any row count from passing before the list is
        // bound; otherwise it is the size of the adapter's data.
        return list.getAdapter() == null ? -1 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private UserPageActivity openFromMine(int userId) {
        // The userId extra picks whose page opens; 1 is the logged-in user's own page and 5
        // another user's.
        Intent intent = new Intent().putExtra("userId", userId);
        return Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
    }

    @Test
    public void ownPageShowsUserAndReleasesByKind() {
        loginAs("13800000001");
        UserPageActivity page = openFromMine(1);
        TextView name = page.findViewById(R.id.user_nickname);
        RecyclerView portraits = listOf(page, PortraitFragment.class);
        // The name text and 5 portrait rows are awaited together, so the assertions run only after
        // both the profile and the first tab's list are bound.
        waitFor(() -> "小鹿".equals(name.getText().toString()) && rows(portraits) == 5);
        assertEquals("2", ((TextView) page.findViewById(R.id.fans_count)).getText().toString());
        // Another tab loads its kind when shown.
        ((LinearLayout) page.findViewById(R.id.classify_tab)).getChildAt(1).performClick();
        RecyclerView wallpapers = listOf(page, ScreenFragment.class);
        waitFor(() -> rows(wallpapers) == 4);
        wallpapers.measure(0, 0);
        wallpapers.layout(0, 0, 1000, 2000);
        // Row 1 of the wallpaper list is tapped, and the detail intent must carry type 3.
        wallpapers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("type", -1));
    }

    @Test
    public void followFromAnotherUsersPage() {
        loginAs("13800000001");
        UserPageActivity page = openFromMine(5);
        TextView follow = page.findViewById(R.id.follow);
        TextView fans = page.findViewById(R.id.fans_count);
        // Fans at 1 is awaited before the tap, so the later 2 is the count after the follow, not
        // the first load.
        waitFor(() -> "1".equals(fans.getText().toString()));
        assertEquals("关注", follow.getText().toString());
        page.findViewById(R.id.layout_follow).performClick();
        // User 5 already follows user 1, so the two now follow each other.
        waitFor(() -> "2".equals(fans.getText().toString()));
        assertEquals("互相关注", follow.getText().toString());
        // The follow list for user 1 is read from the server through ask and must contain user 5.
        JsonElement follows = ask("getFollowList", 1);
        assertTrue(follows.toString().contains("\"userId\":5"));
    }

    @Test
    public void myReleasesAndMyCollections() {
        loginAs("13800000001");
        MineReleaseActivity releases = Robolectric.buildActivity(MineReleaseActivity.class).setup().get();
        RecyclerView released = listOf(releases, PortraitFragment.class);
        waitFor(() -> rows(released) == 5);

        MineCollectActivity collects = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        RecyclerView collected = listOf(collects, PortraitFragment.class);
        waitFor(() -> rows(collected) == 3);
        // Item 0 of the collected portraits must be id 1005, so the order of the collection is
        // checked, not only its size.
        assertEquals(1005, ((DataInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) collected.getAdapter()).getItem(0)).getId());
        ((LinearLayout) collects.findViewById(R.id.classify_tab)).getChildAt(4).performClick();
        RecyclerView nicknames = listOf(collects, NicknameFragment.class);
        waitFor(() -> rows(nicknames) == 1);
        // Deleting one's own nickname elsewhere leaves the collections as they are.
        DelEvent deleted = new DelEvent();
        // Content type 4 with the nickname tab open; after the event is handled the count must
        // still be 1.
        deleted.setContentType(4);
        EventBus.getDefault().post(deleted);
        waitFor(() -> true);
        assertEquals(1, rows(nicknames));
        ((LinearLayout) collects.findViewById(R.id.classify_tab)).getChildAt(2).performClick();
        RecyclerView pictures = listOf(collects, PictureFragment.class);
        waitFor(() -> rows(pictures) == 3);

        // The first tab's list is tapped last, after other tabs were opened, and its row 0 must
        // still open PortraitDetailActivity.
        collected.measure(0, 0);
        collected.layout(0, 0, 1000, 2000);
        collected.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(collects).getNextStartedActivity();
        assertEquals(PortraitDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
