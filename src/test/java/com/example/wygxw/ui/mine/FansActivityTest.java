/*
 * Checks the fans list for the logged-in user and for another user, and the follows list that
 * changes when the user follows someone back. rows reads the list adapter's data, or null before
 * an adapter exists, so the waits check for null first. positionOf finds a user's row by id and
 * fails the test if the user is absent. Following a fan is checked in the row, on the server and
 * in FollowActivity.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FansActivityTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static List<UserInfo> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? null : (List<UserInfo>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Throws AssertionError instead of returning -1, so a bare call such as the one for user 6
     * below works as an assertion.
     */
    private static int positionOf(List<UserInfo> users, int userId) {
        for (int k = 0; k < users.size(); k++) {
            if (users.get(k).getUserId() == userId) {
                return k;
            }
        }
        throw new AssertionError("no user " + userId);
    }

    @Test
    public void myFansWithFollowBackAndMyFollows() {
        loginAs("13800000001");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("userId", 1)).setup().get();
        waitFor(() -> rows(fans) != null && rows(fans).size() == 2);
        assertEquals(fans.getString(R.string.mine_fans), ((TextView) fans.findViewById(R.id.title)).getText().toString());
        // User 2 and user 1 follow each other; user 5 is not followed back yet.
        int five = positionOf(rows(fans), 5);
        assertEquals(0, rows(fans).get(five).getIsFollow());
        // With exactly two rows, 1 - five is the other row: if user 5 is at 0, user 2 is at 1, and
        // the reverse. An isFollow of 2 marks the mutual follow.
        assertEquals(2, rows(fans).get(1 - five).getIsFollow());
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // Giving the list a size and a layout makes it bind its rows; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(five).itemView.findViewById(R.id.follow).performClick();
        // The tapped row's isFollow changes from 0 to 2, the same value the mutual pair shows.
        waitFor(() -> rows(fans).get(five).getIsFollow() == 2);
        assertTrue(ask("getFollowList", 1).toString().contains("\"userId\":5"));

        // My follows now hold users 2, 3 and 5.
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        waitFor(() -> rows(follows) != null && rows(follows).size() == 3);
    }

    @Test
    public void anotherUsersFansAreTheirs() {
        loginAs("13800000001");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("userId", 2)).setup().get();
        // Users 1 and 6 follow user 2.
        waitFor(() -> rows(fans) != null && rows(fans).size() == 2);
        // Viewing another user's fans uses a different title string from the user's own fans
        // screen.
        assertEquals(fans.getString(R.string.ta_fans), ((TextView) fans.findViewById(R.id.title)).getText().toString());
        positionOf(rows(fans), 6);
    }
}
