/*
 * Drives the home screen's nickname feed inside a real MainActivity under Robolectric and checks
 * paging, the latest tab, the classify filter, the error toast and the login gate on collect and
 * follow. Each test builds a fresh MainActivity, switches to home tab 4 and waits on the row lists
 * of that tab's pages before asserting anything, so every check runs only after the stub server's
 * answer is bound. The test that stops the server starts it again in a finally block, so the tests
 * after it have a running server.
 */
package com.example.wygxw.ui.home;

import static com.example.wygxw.ui.home.HomeFeeds.clickChild;
import static com.example.wygxw.ui.home.HomeFeeds.clickRow;
import static com.example.wygxw.ui.home.HomeFeeds.homeTab;
import static com.example.wygxw.ui.home.HomeFeeds.page;
import static com.example.wygxw.ui.home.HomeFeeds.popupList;
import static com.example.wygxw.ui.home.HomeFeeds.recycler;
import static com.example.wygxw.ui.home.HomeFeeds.rows;
import static com.example.wygxw.ui.home.HomeFeeds.scrollToEnd;
import static com.example.wygxw.ui.home.HomeFeeds.selectHomeTab;
import static com.example.wygxw.ui.home.HomeFeeds.selectTab;
import static com.example.wygxw.ui.home.HomeFeeds.serverItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.stubserver.StubServer;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.detail.TxtDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeNicknameFragmentTest extends AppTestBase {

    @Test
    public void nicknameFeedPagesPicksClassifyAndOpensLatest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectHomeTab(main, 4);
        // The first page is awaited at 7 or more rows before the scroll, so the scroll to the end
        // can ask for the next page; exactly 10 rows afterwards is the size once that page is
        // appended.
        waitFor(() -> rows(page(main, 4, 0)).size() >= 7);
        Fragment recommended = page(main, 4, 0);
        scrollToEnd(recycler(recommended));
        waitFor(() -> rows(recommended).size() == 10);

        // 刚刚: newest first; a tap on the text opens its detail
        Fragment nickname = homeTab(main, 4);
        // Child tab 2 of the nickname fragment is the 刚刚 list; ids 5001 and 5002 in rows 0 and 1
        // show that its order is kept as the server sends it.
        selectTab(nickname, 2);
        waitFor(() -> rows(page(main, 4, 2)).size() >= 7);
        assertEquals(5001, ((DataInfo<?>) rows(page(main, 4, 2)).get(0)).getId());
        assertEquals(5002, ((DataInfo<?>) rows(page(main, 4, 2)).get(1)).getId());
        // The tap goes to the R.id.content child of row 1, not the row itself, and the started
        // intent must carry that same row's DataInfo, id 5002.
        clickChild(recycler(page(main, 4, 2)), 1, R.id.content);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TxtDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5002, ((DataInfo<?>) detail.getSerializableExtra("dataInfo")).getId());

        // classify pick 女生网名: recommended of class 52 only
        nickname.requireView().findViewById(R.id.selected_tv).performClick();
        // Row 2 of the popup is the 女生网名 entry; the pick reloads the recommended page (index 0),
        // so its size drops to 3 and every row must carry classifyId 52.
        clickRow(popupList(), 2);
        waitFor(() -> rows(page(main, 4, 0)).size() == 3);
        assertEquals("女生网名", ((TextView) nickname.requireView().findViewById(R.id.selected_tv)).getText().toString());
        for (Object row : rows(page(main, 4, 0))) {
            assertEquals(52, ((DataInfo<?>) row).getClassifyId());
        }
    }

    @Test
    public void labelsThatCannotBeFetchedSaySo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home tab 0 is loaded while the server is still up, so only the requests made by
        // selecting tab 4 hit the stopped server.
        waitFor(() -> rows(page(main, 0, 0)).size() > 0);
        // The port is kept so the server can be started again on the same port it had.
        int port = server.port();
        server.stop();
        try {
            ShadowToast.reset();
            selectHomeTab(main, 4);
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // The latest toast must be the generic error_request string, not a server message,
            // because no server answered.
            assertEquals(main.getString(R.string.error_request), ShadowToast.getTextOfLatestToast());
        } finally {
            server = StubServer.start(port);
        }
    }

    @Test
    public void collectAndFollowAskForLoginFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectHomeTab(main, 4);
        waitFor(() -> rows(page(main, 4, 0)).size() >= 7);
        RecyclerView rv = recycler(page(main, 4, 0));
        DataInfo<?> item = (DataInfo<?>) rows(page(main, 4, 0)).get(0);
        // The collect count is read before any tap, so the server's copy can be compared with it
        // at the end.
        int collects = item.getCollectNum();

        clickChild(rv, 0, R.id.item_collect);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UmAkeyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent's action is LabelTxtActivity, even though the tap came from the home
        // feed list.
        assertEquals("LabelTxtActivity", login.getAction());
        clickChild(rv, 0, R.id.follow_btn);
        assertEquals(UmAkeyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // nothing was sent: the row and the server are as before
        assertEquals(0, item.getIsCollect());
        // A second account is logged in only to read the item back; serverItem fetches it as that
        // user, and an unchanged collectNum proves the tap without login sent no collect.
        UserInfo other = loginAs("13800000002");
        DataInfo<?> now = serverItem(item.getClassifyId(), item.getId(), other);
        assertEquals(collects, now.getCollectNum());
    }
}
