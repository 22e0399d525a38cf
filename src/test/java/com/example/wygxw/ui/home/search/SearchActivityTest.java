package com.example.wygxw.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.SearchHistory;
import com.example.wygxw.db.SearchHistoryDao;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.label.LabelPortraitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /** Opens search from the home header's search icon, as the user does. */
    private static SearchActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        home.requireView().findViewById(R.id.search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static Fragment page(SearchActivity search, int position) {
        return search.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static List<?> rows(Fragment page, int recyclerId) {
        RecyclerView rv = page.requireView().findViewById(recyclerId);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static void searchFor(SearchActivity search, String key) {
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText(key);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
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
        waitFor(() -> hot.getChildCount() > 2);
        assertEquals("查找另一半情头", ((TextView) hot.getChildAt(0)).getText().toString());

        // an empty keyword only gives the hint
        searchFor(search, "  ");
        assertEquals(search.getString(R.string.enter_keyword_hint), ShadowToast.getTextOfLatestToast());

        // "治愈" is on all 20 portraits: 14, then the rest with no ad row in front
        searchFor(search, "治愈");
        waitFor(() -> rows(portraits, R.id.recycler_view).size() == 14);
        RecyclerView results = portraits.requireView().findViewById(R.id.recycler_view);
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
        assertEquals(List.of("治愈"), rows(next, R.id.history_recycler_view));
        row(history, 0).performClick();
        waitFor(() -> rows(next, R.id.recycler_view).size() == 14);
        assertEquals("治愈", ((EditText) again.findViewById(R.id.keyword)).getText().toString());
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
}
