/*
 * Logs in, opens the fourth home tab's text feed, loads its second page, and picks the first row
 * that is not the user's own and is neither followed nor collected yet. It taps collect, follow
 * and share, choosing the third grid entry of the share popup. It then polls the server's copy of
 * the item until all three changes show. The adapter's own row object must agree as well, and a
 * tap on the text must open the text detail for that same item.
 */
package com.example.wygxw.ui.home;

import static com.example.wygxw.ui.home.HomeFeeds.clickChild;
import static com.example.wygxw.ui.home.HomeFeeds.clickRow;
import static com.example.wygxw.ui.home.HomeFeeds.page;
import static com.example.wygxw.ui.home.HomeFeeds.popupList;
import static com.example.wygxw.ui.home.HomeFeeds.recycler;
import static com.example.wygxw.ui.home.HomeFeeds.rows;
import static com.example.wygxw.ui.home.HomeFeeds.scrollToEnd;
import static com.example.wygxw.ui.home.HomeFeeds.selectHomeTab;
import static com.example.wygxw.ui.home.HomeFeeds.serverItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HomeTxtFragmentTest extends AppTestBase {

    @Test
    public void textFeedRowActionsReachTheServer() throws Exception {
        UserInfo me = loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectHomeTab(main, 3);
        // The first page is only required to have at least 7 rows, while the full list must reach
        // exactly 10 after scrolling.
        waitFor(() -> rows(page(main, 3, 0)).size() >= 7);
        Fragment recommended = page(main, 3, 0);
        RecyclerView rv = recycler(recommended);
        scrollToEnd(rv);
        waitFor(() -> rows(recommended).size() == 10);

        List<?> rows = rows(recommended);
        int at = 0;
        // The scan skips rows on which collect or follow would not change anything: the user's own
        // items and ones already followed or collected.
        while (((DataInfo<?>) rows.get(at)).getUserId() == me.getUserId()
                || ((DataInfo<?>) rows.get(at)).getIsFollow() != 0 || ((DataInfo<?>) rows.get(at)).getIsCollect() != 0) {
            at++;
        }
        DataInfo<?> item = (DataInfo<?>) rows.get(at);
        // The share count is read before any tap, so the server check can demand exactly one more.
        int shares = item.getShareNum();

        clickChild(rv, at, R.id.item_collect);
        clickChild(rv, at, R.id.follow_btn);
        // share through WeChat, which this test lets succeed
        UMShareAPI.nextResult(null);
        clickChild(rv, at, R.id.item_share);
        clickRow(popupList(R.id.grid_view), 2);
        int id = item.getId();
        // The lambda cannot throw a checked exception, so a failed server query is wrapped in an
        // AssertionError.
        waitFor(() -> {
            try {
                DataInfo<?> now = serverItem(3, id, me);
                return now.getIsCollect() == 1 && now.getIsFollow() != 0 && now.getShareNum() == shares + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, item.getIsCollect());
        // Follow is only required to be non-zero, because the value depends on whether the author
        // already follows back.
        assertNotEquals(0, item.getIsFollow());

        clickChild(rv, at, R.id.content);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TxtDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent must carry the same item, identified by the id taken before the taps.
        assertEquals(id, ((DataInfo<?>) detail.getSerializableExtra("dataInfo")).getId());
    }
}
