/*
 * Checks the saved-image screen. Saves reported for a user are listed under one tab per kind; a
 * long press offers a delete that removes both the row and the server's record; a tap opens the
 * detail screen; and a kind with nothing saved shows the empty view. The package-visible static
 * helpers wait for a fragment's list to exist, count an adapter's rows, and lay a list out so that
 * its rows can be reached.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.common.fragment.PictureFragment;
import com.example.wygxw.ui.common.fragment.PortraitFragment;
import com.example.wygxw.ui.common.fragment.ScreenFragment;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J33: the saved records per kind, and deleting one with a long press. */
public class MySaveActivityTest extends AppTestBase {

    static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Tab fragments get their views asynchronously, so the helper waits for one of the given
        // class to have a view; find runs again because the lambda does not keep its result.
        waitFor(() -> find(activity, cls) != null);
        return find(activity, cls).getView().findViewById(R.id.recycler_view);
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Only fragments that already have a view count, so a fragment still being created is
        // skipped and the caller keeps waiting.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    static int rows(RecyclerView list) {
        // -1 means there is no adapter yet, which is kept apart from 0, an adapter whose list is
        // empty.
        return list.getAdapter() == null ? -1 : adapter(list).getData().size();
    }

    /** The laid-out row at this position, or null while there is none. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass Robolectric has no bound holders; every call uses the
        // same fixed bounds of 1000 by 2000.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** What the detail screens report when the user saves an image. */
    private static void saved(int id) {
        // Each record is sent with type "2" and a url made from its id; 1002, for example, gives
        // img1002.png.
        ask("saveImageReport", 1, "id", id, "type", "2", "url", "img" + id + ".png");
    }

    @Test
    public void savedRecordsByKindAndLongPressDeletes() {
        loginAs("13800000001");
        // Of these five saves, three must end up in the portrait list and two under wallpapers, as
        // the counts below require.
        saved(1002);
        saved(1005);
        saved(1013);
        saved(2001);
        saved(2004);

        MySaveActivity save = Robolectric.buildActivity(MySaveActivity.class, new Intent()).setup().get();
        RecyclerView portraits = listOf(save, PortraitFragment.class);
        // rows stays at -1 until the adapter is set, so this one wait covers both the adapter
        // arriving and its data loading.
        waitFor(() -> rows(portraits) == 3);

        // A long press shows the row's delete button; the row goes and so does the server's record.
        View first = row(portraits, 0);
        // The id is read before the delete, because the row's item leaves the adapter when it is
        // deleted.
        int deleted = ((DataInfo) adapter(portraits).getItem(0)).getId();
        first.performLongClick();
        View delete = first.findViewById(R.id.delete_rl);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The row leaves the list at once, while the server-side removal is polled for separately.
        assertEquals(2, rows(portraits));
        waitFor(() -> ask("getSaveRecordList", 1, "classId", 24).getAsJsonArray().size() == 2);
        // The record's id followed by a comma must no longer appear anywhere in the JSON text of
        // the classId 24 list, which the wait above found at two entries.
        assertEquals(-1, ask("getSaveRecordList", 1, "classId", 24).toString().indexOf("\"id\":" + deleted + ","));

        // A tap opens the portrait's detail.
        row(portraits, 0).performClick();
        Intent detail = shadowOf(save).getNextStartedActivity();
        assertEquals(PortraitDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The wallpaper tab lists the saved wallpapers.
        TabLayout tabs = save.findViewById(R.id.tab_layout);
        assertEquals("壁纸", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        RecyclerView wallpapers = listOf(save, ScreenFragment.class);
        waitFor(() -> rows(wallpapers) == 2);
        // Without a classId the server lists all four remaining records, across every kind.
        assertEquals(4, ask("getSaveRecordList", 1).getAsJsonArray().size());

        // Nothing saved of the third kind: its tab shows the empty view.
        tabs.getTabAt(2).select();
        RecyclerView pictures = listOf(save, PictureFragment.class);
        // While the data stays empty, the adapter shows its empty view as row 0, so the check
        // looks for the refresh view inside that row.
        waitFor(() -> row(pictures, 0) != null && row(pictures, 0).findViewById(R.id.empty_content_refresh) != null);
        assertEquals(0, rows(pictures));
    }
}
