/*
 * Checks the message centre: unread counts per notice kind, the collect notice list with opening
 * and deleting, and the comment, fans and system lists. Each test first makes other users act on
 * user 1's content through the stub server, then logs in as user 1, so the screens read notices
 * that already exist. Lists are laid out by hand before view holders are looked up, and the row
 * count is -1 while no adapter is set. The fans test also turns the network off and back on to
 * check that a pull loads a list that opened offline.
 */
package com.example.wygxw.ui.mine.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.ui.detail.ScreenDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

public class MessageActivityTest extends AppTestBase {

    /** Two notices of each kind for user 1, made by other users' actions on the server. */
    private static void othersActOnUser1() {
        ask("releaseComment", 2, "id", 1001, "content", "好看");
        ask("releaseComment", 3, "id", 1006, "content", "喜欢");
        ask("addFollow", 6, "toUid", 1);
        ask("addFollow", 3, "toUid", 1);
        ask("addCollect", 2, "id", 1006);
        ask("addCollect", 3, "id", 2005);
    }

    /**
     * Measures and lays out the list at 1000 by 3000 so each row's view holder exists before a
     * click; without a layout pass the lookup returns null.
     */
    private static RecyclerView laidOut(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static int rows(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void unreadCountsThenCollectNoticesOpenAndDelete() {
        othersActOnUser1();
        loginAs("13800000001");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        @SuppressWarnings("unchecked")
        List<NoticeUnRead> kinds = (List<NoticeUnRead>) ((BaseQuickAdapter<?, ?>) ((RecyclerView) messages.findViewById(R.id.recycler_view)).getAdapter()).getData();
        // The wait is on index 3 only; the loop then checks every kind, so it fails if any other
        // count differs from 2.
        waitFor(() -> kinds.get(3).getUnread() == 2);
        for (NoticeUnRead kind : kinds) {
            assertEquals(2, kind.getUnread());
        }
        // Tapping kind 2 sets its local unread count to 0 at once, before the notice screen is
        // built.
        laidOut(messages).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0, kinds.get(2).getUnread());
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(NoticePraiseCollectActivity.class.getName(), open.getComponent().getClassName());

        // The captured intent is replayed into a new NoticePraiseCollectActivity, since
        // Robolectric does not launch it.
        NoticePraiseCollectActivity praise = Robolectric.buildActivity(NoticePraiseCollectActivity.class, open).setup().get();
        waitFor(() -> rows(praise) == 2);
        // The wallpaper collect opens the wallpaper pager.
        List<?> notices = ((BaseQuickAdapter<?, ?>) ((RecyclerView) praise.findViewById(R.id.recycler_view)).getAdapter()).getData();
        // The order of the two notices is not assumed: the row whose dataId is 2005 is the
        // wallpaper collect, and the other row sits at 1 minus that index.
        int wallpaper = ((Notice) notices.get(0)).getDataId() == 2005 ? 0 : 1;
        laidOut(praise).findViewHolderForAdapterPosition(wallpaper).itemView.findViewById(R.id.content).performClick();
        Intent detail = shadowOf(praise).getNextStartedActivity();
        assertEquals(ScreenDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The wallpaper pager must get type 9 and the DataInfo of item 2005.
        assertEquals(9, detail.getIntExtra("type", -1));
        assertEquals(2005, ((DataInfo) detail.getSerializableExtra("dataInfo")).getId());

        // Deleting the other notice leaves one row, and the same data reference now has the 2005
        // notice at index 0; the server's list for msg_type 3 must also hold one entry.
        laidOut(praise).findViewHolderForAdapterPosition(1 - wallpaper).itemView.findViewById(R.id.delete).performClick();
        waitFor(() -> rows(praise) == 1);
        assertEquals(2005, ((Notice) notices.get(0)).getDataId());
        assertEquals(1, ask("getNoticeList", 1, "msg_type", 3).getAsJsonArray().size());
    }

    @Test
    public void commentFansAndSystemNoticeLists() {
        othersActOnUser1();
        loginAs("13800000001");
        NoticeCommentActivity comments = Robolectric.buildActivity(NoticeCommentActivity.class).setup().get();
        NoticeFansActivity fans = Robolectric.buildActivity(NoticeFansActivity.class).setup().get();
        NoticeSystemActivity system = Robolectric.buildActivity(NoticeSystemActivity.class).setup().get();
        // All three activities are built before one wait, so their loads run side by side.
        waitFor(() -> rows(comments) == 2 && rows(fans) == 2 && rows(system) == 2);
        // Reading a list marks it read on the server.
        NoticeUnRead unRead = new com.google.gson.Gson().fromJson(ask("getNoticeUnRead", 1), NoticeUnRead.class);
        // After these three lists are read their server counts sum to 0, while the collect and
        // praise count stays 2 because that list was not opened in this test.
        assertEquals(0, unRead.getCommentNum() + unRead.getFollowNum() + unRead.getSysNum());
        assertEquals(2, unRead.getCollectPraiseNum());

        // Opened with no network, the fans list loads when the network is back and the user pulls.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the new activity start offline and show no_network; the
        // saved NetworkInfo is put back before the pull.
        shadowOf(cm).setActiveNetworkInfo(null);
        NoticeFansActivity offline = Robolectric.buildActivity(NoticeFansActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_network).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The pull calls the refresh listener directly, since no touch drag starts a refresh here.
        pull(offline.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> rows(offline) == 2);
    }

    /** A pull on the list: the refresh layout hands it to its listener. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // mListener is SwipeRefreshLayout's private listener field, read by reflection; a
            // missing field or refused access becomes an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
