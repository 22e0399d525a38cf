/*
 * Checks that the Mine tab shows the logged-in user's profile counts and unread-message badge, and
 * that every entry on it starts the right screen. The tab is found by tag "f3" in MainActivity's
 * fragment manager, which is the tag ViewPager2's FragmentStateAdapter gives the page at position
 * 3 by default. Entries are checked only by the intent they start; none of the target screens is
 * built.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.mine.browsingHistory.MineBrowsingHistoryActivity;
import com.example.wygxw.ui.mine.message.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineFragmentTest extends AppTestBase {

    @Test
    public void mineTabShowsUserAndOpensEachEntry() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.nav_view))
                .setSelectedItemId(R.id.navigation_mine);
        View mine = main.getSupportFragmentManager().findFragmentByTag("f3").getView();
        TextView msgNum = mine.findViewById(R.id.msg_num);
        // The profile and message data load asynchronously; waiting for the unread badge to appear
        // gives those loads time to land before any of the texts are read.
        waitFor(() -> msgNum.getVisibility() == View.VISIBLE);
        assertEquals("小鹿", ((TextView) mine.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("2 关注", ((TextView) mine.findViewById(R.id.mine_follow)).getText().toString());
        assertEquals("2 粉丝", ((TextView) mine.findViewById(R.id.mine_fans)).getText().toString());
        // The two welcome notices are unread.
        assertEquals("2", msgNum.getText().toString());

        // ids and screens are parallel arrays: the entry at index k must start screens[k]. For
        // example, index 10, the setting entry, must start SettingActivity. A new entry needs
        // adding to both arrays at the same position.
        int[] ids = {R.id.mine_enter, R.id.modify_profile, R.id.mine_follow, R.id.mine_fans, R.id.mine_release,
                R.id.mine_collect, R.id.save_record_tv, R.id.browsing_history_tv, R.id.message_reminder_iv,
                R.id.feedback, R.id.setting, R.id.portrait};
        Class<?>[] screens = {UserPageActivity.class, ModifyInfoActivity.class, FollowActivity.class, FansActivity.class,
                MineReleaseActivity.class, MineCollectActivity.class, MySaveActivity.class,
                MineBrowsingHistoryActivity.class, MessageActivity.class, FeedbackActivity.class,
                SettingActivity.class, PreviewPortraitActivity.class};
        for (int k = 0; k < ids.length; k++) {
            mine.findViewById(ids[k]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[k].getName(), next.getComponent().getClassName());
        }
    }
}
