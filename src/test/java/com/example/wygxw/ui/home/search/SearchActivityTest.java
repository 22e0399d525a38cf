/*
 * Exercises the search screen, opened from the home header's search icon. Its per-category pages
 * are fragments tagged "f" plus their position and are chosen through the search bar's dropdown
 * popup. It covers the portrait page's hot searches, paged results and kept keyword history
 * (newest first, at most ten, deletable), and the users page's hot ranking and name search with
 * follow and unfollow. It also covers the text page's collect and follow actions, including an
 * author with a closed account and a logged-out user. Rows are checked against the server's own
 * view, fetched with ask as a given viewer, so the adapter's copy and the server must agree.
 */
package com.example.wygxw.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Ranking;
import com.example.wygxw.bean.SearchHistory;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.label.LabelPortraitActivity;
import com.example.wygxw.ui.mine.UserPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /** Opens search from the home header's search icon, as the user does. */
    private static SearchActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // f0 is the tag of the main activity's first page. Clicking its search icon only records
        // an intent, so that intent is used to build SearchActivity under Robolectric.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.requireView().findViewById(R.id.search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static Fragment page(SearchActivity search, int position) {
        // Returns null until the fragment for that position has been created.
        return search.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Picks a category in the search bar's dropdown, as the user does; answers its page. */
    private static Fragment pick(SearchActivity search, int position) {
        search.findViewById(R.id.classify).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.recycler_view), position).performClick();
        // The wait needs the page to be resumed, not merely created, so its view exists before the
        // caller reads from it.
        waitFor(() -> page(search, position) != null && page(search, position).isResumed());
        return page(search, position);
    }

    private static List<?> rows(Fragment page, int recyclerId) {
        RecyclerView rv = page.requireView().findViewById(recyclerId);
        // getData gives the adapter's own list, so changes made to its items later are seen by the
        // tests.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static void searchFor(SearchActivity search, String key) {
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText(key);
        // IME_ACTION_SEARCH goes down the same path as the keyboard's search key; idling the main
        // looper then runs whatever that posted.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // An off-screen row has no view holder. Scrolling to it and forcing a measure and layout
        // at 1080 by 1920 binds it at once, without waiting for a frame.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchPortraitsPagesHotTagsAndKeepsHistory() {
        SearchActivity search = openFromHome();
        Fragment portraits = page(search, 0);
        assertEquals("头像", ((TextView) search.findViewById(R.id.classify)).getText().toString());

        // hot searches: the local matching entry first, then the server's portrait labels
        android.view.ViewGroup hot = portraits.requireView().findViewById(R.id.search_hot);
        // More than two children means the local entry and at least two server labels have
        // arrived.
        waitFor(() -> hot.getChildCount() > 2);
        assertEquals("查找另一半情头", ((TextView) hot.getChildAt(0)).getText().toString());
        // with no history yet, the history list is hidden, not the hot searches
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, portraits.requireView().findViewById(R.id.history_recycler_view).getVisibility());

        // an empty keyword only gives the hint
        searchFor(search, "  ");
        assertEquals(search.getString(R.string.enter_keyword_hint), ShadowToast.getTextOfLatestToast());

        // "治愈" is on all 20 portraits: 14, then the rest with no ad row in front
        searchFor(search, "治愈");
        waitFor(() -> rows(portraits, R.id.recycler_view).size() == 14);
        RecyclerView results = portraits.requireView().findViewById(R.id.recycler_view);
        // Scrolling to the last item asks for the next page, which brings the total to 20.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(portraits, R.id.recycler_view).size() == 20);
        for (Object row : rows(portraits, R.id.recycler_view)) {
            assertEquals(1, ((DataInfo<?>) row).getItemType());
        }
        row(results, 3).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(PortraitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((DataInfo<?>) rows(portraits, R.id.recycler_view).get(3)).getId(),
                ((DataInfo<?>) detail.getSerializableExtra("dataInfo")).getId());

        // a hot label opens its label page
        TextView tag = (TextView) hot.getChildAt(1);
        tag.performClick();
        Intent label = shadowOf(search).getNextStartedActivity();
        assertEquals(LabelPortraitActivity.class.getName(), label.getComponent().getClassName());

        // the keyword was kept on the device and is offered the next time
        SearchHistoryDao dao = new SearchHistoryDao(search);
        assertEquals("治愈", dao.getList("头像").get(0).getSearchKey());
        SearchActivity again = openFromHome();
        Fragment next = page(again, 0);
        RecyclerView history = next.requireView().findViewById(R.id.history_recycler_view);
        // The history adapter holds plain strings, so its data compares equal to a one-item list.
        assertEquals(List.of("治愈"), rows(next, R.id.history_recycler_view));
        row(history, 0).performClick();
        waitFor(() -> rows(next, R.id.recycler_view).size() == 14);
        assertEquals("治愈", ((EditText) again.findViewById(R.id.keyword)).getText().toString());
        // Searching that keyword again from history leaves a single entry, so a repeated keyword
        // is not stored twice.
        assertEquals(1, dao.getList("头像").size());

        // deleting the entry removes it from the device too
        row(history, 0).findViewById(R.id.delete).performClick();
        assertEquals(0, rows(next, R.id.history_recycler_view).size());
        assertEquals(0, dao.getList("头像").size());
    }

    @Test
    public void historyKeepsTheTenNewestKeywords() {
        SearchActivity search = openFromHome();
        Fragment portraits = page(search, 0);
        SearchHistoryDao dao = new SearchHistoryDao(search);
        String[] keys = {"治愈", "简约", "可爱", "酷", "甜蜜", "动漫", "山水", "情侣", "男生", "女生", "卡通"};
        for (String key : keys) {
            int before = dao.getList("头像").size();
            searchFor(search, key);
            // From the eleventh key on, before is already 10, so Math.min keeps the expected size
            // at 10. The key must also be first, which shows the newest entry leads.
            waitFor(() -> !search.isFinishing() && dao.getList("头像").size() == Math.min(10, before + 1)
                    && dao.getList("头像").get(0).getSearchKey().equals(key));
        }
        List<SearchHistory> kept = dao.getList("头像");
        assertEquals(10, kept.size());
        // the oldest ("治愈") gave its place to the eleventh
        for (SearchHistory h : kept) {
            assertTrue(!"治愈".equals(h.getSearchKey()));
        }
    }

    /** The text item as the server now shows it to the viewer, found by a text search. */
    private static JsonObject textOnServer(int viewer, String key, int id) {
        // The query is made as the given viewer, so isCollect and isFollow are that viewer's
        // state. An id not among the results fails the test.
        for (JsonElement e : ask("search", viewer, "type", 1, "classId", 1, "keyWord", key).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** The viewer's follow state of the one user the server finds by that name. */
    private static int followOnServer(int viewer, String name) {
        // Only the first user found is read, so the name must match that user first.
        return ask("search", viewer, "type", 2, "keyWord", name).getAsJsonArray().get(0)
                .getAsJsonObject().get("isFollow").getAsInt();
    }

    private static int indexOfAuthor(List<?> rows, int userId) {
        for (int k = 0; k < rows.size(); k++) {
            if (((DataInfo<?>) rows.get(k)).getUserId() == userId) {
                return k;
            }
        }
        throw new AssertionError("no row of user " + userId);
    }

    private static void assertLoginOpened(SearchActivity search, String action) {
        Intent login = shadowOf(search).getNextStartedActivity();
        assertEquals(UmAkeyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent's action tells which row action asked for login.
        assertEquals(action, login.getAction());
    }

    @Test
    public void usersTabShowsHotUsersAndFollowsAFoundUser() {
        // another user renames himself so that two names hold "清风"
        ask("updateUserInfo", 3, "nickName", "清风星河");
        loginAs("13800000005");
        SearchActivity search = openFromHome();
        Fragment users = pick(search, 5);
        assertEquals("用户", ((TextView) search.findViewById(R.id.classify)).getText().toString());

        // hot users: the server's ranking by fans, at most ten; one opens that user's page
        RecyclerView hot = users.requireView().findViewById(R.id.search_hot_recycler_view);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 1);
        List<String> ranked = new ArrayList<>();
        for (JsonElement e : ask("getRankingList", 5, "type", 2).getAsJsonArray()) {
            ranked.add(e.getAsJsonObject().get("nickname").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (Object r : rows(users, R.id.search_hot_recycler_view)) {
            shown.add(((Ranking) r).getNickname());
        }
        // The shown names must equal the server's ranking cut to ten, in the same order.
        assertEquals(ranked.subList(0, Math.min(10, ranked.size())), shown);
        row(hot, 1).performClick();
        Intent hotPage = shadowOf(search).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), hotPage.getComponent().getClassName());
        assertEquals(((Ranking) rows(users, R.id.search_hot_recycler_view).get(1)).getUserId(),
                hotPage.getIntExtra("userId", 0));

        // a keyword finds users by name; a result opens that user's page
        searchFor(search, "清风");
        // After the rename, two users match the keyword.
        waitFor(() -> rows(users, R.id.recycler_view).size() == 2);
        RecyclerView found = users.requireView().findViewById(R.id.recycler_view);
        UserInfo star = (UserInfo) rows(users, R.id.recycler_view).get(1);
        assertEquals("清风星河", star.getUserName());
        row(found, 1).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("userId", 0));

        // follow reaches the server (星河 already follows 木子, so they follow each other), then unfollow
        assertEquals(0, star.getIsFollow());
        row(found, 1).findViewById(R.id.follow).performClick();
        // A follow of a user who already follows back gives 2, and unfollow returns it to 0.
        waitFor(() -> star.getIsFollow() == 2);
        assertEquals(2, followOnServer(5, "清风星河"));
        row(found, 1).findViewById(R.id.follow).performClick();
        waitFor(() -> star.getIsFollow() == 0);
        assertEquals(0, followOnServer(5, "清风星河"));
        // The other result's follow state is left unchanged.
        assertEquals(0, ((UserInfo) rows(users, R.id.recycler_view).get(0)).getIsFollow());
    }

    @Test
    public void textResultsCollectAndFollowOnTheServerButNotAClosedAccount() {
        // The account is closed before login, so its items come back with the closed state.
        server.closeAccount(2);
        loginAs("13800000001");
        SearchActivity search = openFromHome();
        Fragment texts = pick(search, 3);
        searchFor(search, "励志");
        waitFor(() -> rows(texts, R.id.recycler_view).size() == 4);
        RecyclerView results = texts.requireView().findViewById(R.id.recycler_view);
        List<?> list = rows(texts, R.id.recycler_view);
        // The row is found by author rather than by position, because the order of results is not
        // relied on.
        int at = indexOfAuthor(list, 5);
        DataInfo<?> info = (DataInfo<?>) list.get(at);
        int count = info.getCollectNum();

        // collect, then take it back: the row's count and the server agree
        row(results, at).findViewById(R.id.item_collect).performClick();
        waitFor(() -> info.getIsCollect() == 1);
        // The row's count goes up by one on the device, and the server reports the same number.
        assertEquals(count + 1, info.getCollectNum());
        assertEquals(1, textOnServer(1, "励志", info.getId()).get("isCollect").getAsInt());
        assertEquals(count + 1, textOnServer(1, "励志", info.getId()).get("collectNum").getAsInt());
        row(results, at).findViewById(R.id.item_collect).performClick();
        waitFor(() -> info.getIsCollect() == 0);
        assertEquals(count, info.getCollectNum());
        assertEquals(0, textOnServer(1, "励志", info.getId()).get("isCollect").getAsInt());

        // following the author marks every row of that author (木子 follows 小鹿: each other), then unfollow
        row(results, at).findViewById(R.id.follow_btn).performClick();
        waitFor(() -> info.getIsFollow() == 2);
        // Every row of that author must carry the new state, not only the tapped one.
        for (Object r : list) {
            DataInfo<?> d = (DataInfo<?>) r;
            assertTrue(d.getUserId() != 5 || d.getIsFollow() == 2);
        }
        assertEquals(2, textOnServer(1, "励志", info.getId()).get("isFollow").getAsInt());
        row(results, at).findViewById(R.id.follow_btn).performClick();
        waitFor(() -> info.getIsFollow() == 0);
        for (Object r : list) {
            DataInfo<?> d = (DataInfo<?>) r;
            assertTrue(d.getUserId() != 5 || d.getIsFollow() == 0);
        }
        assertEquals(0, textOnServer(1, "励志", info.getId()).get("isFollow").getAsInt());

        // a closed account shows under the log-off name; its follow button only gives the tip
        int closed = indexOfAuthor(list, 2);
        DataInfo<?> gone = (DataInfo<?>) list.get(closed);
        assertEquals(search.getString(R.string.log_off_name),
                ((TextView) row(results, closed).findViewById(R.id.user_nickname)).getText().toString());
        // Idling runs the work the click posted before the toast is read.
        row(results, closed).findViewById(R.id.follow_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.log_off_tip), ShadowToast.getTextOfLatestToast());
        // 小鹿 still follows the account: no unfollow was sent
        assertEquals(2, gone.getIsFollow());
        assertEquals(2, textOnServer(1, "励志", gone.getId()).get("isFollow").getAsInt());
    }

    @Test
    public void rowActionsAskToLogInFirst() {
        SearchActivity search = openFromHome();
        Fragment texts = pick(search, 3);
        searchFor(search, "励志");
        waitFor(() -> rows(texts, R.id.recycler_view).size() == 4);
        RecyclerView results = texts.requireView().findViewById(R.id.recycler_view);
        row(results, 0).findViewById(R.id.follow_btn).performClick();
        // Logged out, each row action starts the login screen, carrying an action of its own.
        assertLoginOpened(search, "SearchActivity_Txt_Follow");
        row(results, 0).findViewById(R.id.item_collect).performClick();
        assertLoginOpened(search, "SearchActivity_Txt_Collect");

        // the users tab searches the kept keyword on opening; then a user search
        Fragment users = pick(search, 5);
        // The users page searches the kept keyword as it opens and shows a dialog. The test waits
        // for that dialog to close before searching again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        searchFor(search, "清风");
        // Only one user matches the keyword in this test.
        waitFor(() -> rows(users, R.id.recycler_view).size() == 1);
        RecyclerView found = users.requireView().findViewById(R.id.recycler_view);
        row(found, 0).findViewById(R.id.follow).performClick();
        assertLoginOpened(search, "SearchActivity_User_Follow");
    }
}
