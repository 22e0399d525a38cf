/*
 * Static helpers that reach the nested home pagers by fragment tag, tap tabs and rows, and read
 * the data of the list on a page. After each tap they idle the main looper, so the fragments and
 * callbacks it triggers have already run. The finders return null or an empty list while a level
 * is not made yet, so tests can poll them inside waitFor. serverItem reads an item back from the
 * server API for a given viewer, and popupList reads the list in the latest popup.
 */
package com.example.wygxw.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches the home feeds the way the app hosts them: MainActivity's pager holds HomeFragment
 * ("f0"), whose pager holds one fragment per home tab, whose pager holds one page per label tab.
 */
final class HomeFeeds {

    /**
     * A private constructor, because the class holds only static helpers.
     */
    private HomeFeeds() {
    }

    static Fragment homeTab(MainActivity main, int tab) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        // Tags f followed by a position are the tags ViewPager2's FragmentStateAdapter gives its
        // fragments, so tab indexes map straight onto tags.
        return home == null ? null : home.getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    /** The label-tab page at index page of home tab tab, or null while it is not made. */
    static Fragment page(MainActivity main, int tab, int page) {
        Fragment host = homeTab(main, tab);
        // The result is null when either the home tab or its page has not been created yet.
        return host == null ? null : host.getChildFragmentManager().findFragmentByTag("f" + page);
    }

    /** Selects a home tab (头像 0 … 网名 4) as a tap on the home tab strip does. */
    static void selectHomeTab(MainActivity main, int tab) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        ((TabLayout) home.requireView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idling lets the pager create the newly selected fragment before a caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a label tab inside a home tab's fragment (or label page). */
    static void selectTab(Fragment host, int tab) {
        ((TabLayout) host.requireView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView recycler(Fragment page) {
        return page.requireView().findViewById(R.id.recycler_view);
    }

    /** The rows a page shows, or an empty list before its view is made. */
    static List<?> rows(Fragment page) {
        if (page == null || page.getView() == null) {
            // An empty list, not null, lets waitFor predicates call size() at any time.
            return List.of();
        }
        RecyclerView rv = recycler(page);
        return rv.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Scrolls a list to its end, which binds the load-more row and asks for the next page. */
    static void scrollToEnd(RecyclerView rv) {
        // The last adapter position is the row past the data, and binding it starts the next
        // page's request.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at an adapter position, laid out first when it is not yet. */
    static View row(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
            // With exact 1080 by 1920 specs the list has a real size to lay out in, so the
            // scrolled-to row gets a holder. If the row still is not bound, the lookup below
            // throws.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at an adapter position. */
    static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view inside the row at an adapter position. */
    static void clickChild(RecyclerView rv, int position, int viewId) {
        row(rv, position).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An item as the server now holds it for this viewer (its class's newest 50). */
    static DataInfo<?> serverItem(int classId, int id, UserInfo viewer) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        // type 2 and a page size of 50 fetch the class's newest 50, so an item older than those
        // returns null.
        map.put("type", 2);
        map.put("pageSize", 50);
        map.put("userId", viewer.getUserId());
        // The viewer's id and token are sent so that per-viewer fields such as isCollect are as
        // this user sees them.
        map.put("rnd", viewer.getToken());
        // The call runs synchronously on the test thread and takes the body as present.
        for (DataInfo<?> it : APIService.apiService.getClassifyDataList(map).execute().body().getData()) {
            if (it.getId() == id) {
                return it;
            }
        }
        return null;
    }

    /** The list inside the popup window shown last. */
    static RecyclerView popupList() {
        return popupList(R.id.recycler_view);
    }

    static RecyclerView popupList(int id) {
        // This throws when no popup has been shown, because the latest popup is used without a
        // null check.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }
}
