/*
 * Opens PortraitDetailActivity under Robolectric from a DataInfo row that holds only an id and a
 * classify, then uses waitFor to hold the test until the asynchronous loads have filled the views.
 * The first test checks the post header, its two images, three labels and two comments. It also
 * checks that recommendations page from 14 to 19 rows and that the visit is recorded in the
 * viewer's browsing history on the server. The second test checks the image-size toggles and that
 * a tapped recommendation starts another detail for that item. The third test checks that no
 * connection, and a start without the post extra, both show the no-network hint and leave the
 * recommendation list without an adapter.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.widget.FlowLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PortraitDetailActivityTest extends AppTestBase {

    /** The row a portrait feed hands on: its id and classify (seed item 1001, two images). */
    private static DataInfo row(int id, int classifyId) {
        // Only the id and classify are set, so every title, image, label and comment asserted
        // below has to come from the detail's own load, not from the extra.
        DataInfo row = new DataInfo();
        row.setId(id);
        row.setClassifyId(classifyId);
        return row;
    }

    private static PortraitDetailActivity open(DataInfo row) {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its loads have already
        // been started when get() returns.
        return Robolectric.buildActivity(PortraitDetailActivity.class,
                PortraitDetailActivity.newIntent(app, row, 0)).setup().get();
    }

    @Test
    public void detailShowsThePostItsCommentsAndPagesRecommendations() {
        loginAs("13800000003");
        PortraitDetailActivity detail = open(row(1001, 25));
        RecyclerView recommend = detail.findViewById(R.id.recommend_view);
        TextView title = detail.findViewById(R.id.content_title);
        // Both conditions are needed because the recommendations and the post arrive separately;
        // waiting on only one would let the other assertions race it.
        waitFor(() -> recommend.getAdapter().getItemCount() > 14 && title.getText().length() > 0);

        assertEquals("今天也要开心", ((TextView) detail.findViewById(R.id.content_title)).getText().toString());
        assertEquals("小鹿", ((TextView) detail.findViewById(R.id.user_nickname_tv)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.grid_view);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(3, ((FlowLayout) detail.findViewById(R.id.label_flow)).getChildCount());
        RecyclerView comments = detail.findViewById(R.id.comment_rv);
        assertEquals(2, comments.getAdapter().getItemCount());

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recommend.getAdapter();
        // The item count was above 14 while the data holds exactly 14, so the adapter has at least
        // one row beyond its data.
        assertEquals(14, adapter.getData().size());
        // The last item-count position is that extra row; binding it asks for the next page, which
        // adds 5 rows for 19 in all.
        recommend.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 19);

        // The detail the user opened is now in their browsing history on the server.
        JsonArray history = ask("getBrowsingHistory", 3, "classId", 24).getAsJsonArray();
        // Only the first entry is checked, so this holds only when the post just opened sits at
        // the head of user 3's history.
        assertEquals(1001, history.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void imageModesAndRecommendedPostsOpenFromTheDetail() {
        PortraitDetailActivity detail = open(row(1001, 25));
        RecyclerView recommend = detail.findViewById(R.id.recommend_view);
        RecyclerView images = detail.findViewById(R.id.grid_view);
        waitFor(() -> recommend.getAdapter().getItemCount() > 14 && images.getLayoutManager() != null);

        // The two buttons swap the span count of the image grid between 4 and 2 in place, with no
        // reload to wait for.
        detail.findViewById(R.id.small_img).performClick();
        assertEquals(4, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());
        detail.findViewById(R.id.big_img).performClick();
        assertEquals(2, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recommend.getAdapter();
        DataInfo first = (DataInfo) adapter.getData().get(0);
        recommend.scrollToPosition(1);
        // The row at position 1 may not be bound yet, so the test scrolls and waits for a holder
        // before clicking inside it.
        waitFor(() -> recommend.findViewHolderForAdapterPosition(1) != null);
        recommend.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_img).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PortraitDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tap was on adapter position 1, but the id expected is that of data index 0, so one
        // non-data row sits in front of the recommendations.
        assertEquals(first.getId(), ((DataInfo) next.getSerializableExtra("dataInfo")).getId());
    }

    @Test
    public void offlineOrMissingPostShowsTheNoNetworkHint() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later; without it the second
        // start would also look offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PortraitDetailActivity offline = open(row(1001, 25));
        assertEquals(app.getString(R.string.nonet_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_network).getVisibility());
        // A null adapter shows that the offline start returns before the recommendation list is
        // set up at all.
        assertNull(((RecyclerView) offline.findViewById(R.id.recommend_view)).getAdapter());

        // Back online, a start without the post extra gives the same hint and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Clearing the toasts makes the next assertion prove that the second start shows its own
        // hint, not the first one's.
        ShadowToast.reset();
        // The plain intent carries no dataInfo extra.
        PortraitDetailActivity missing = Robolectric.buildActivity(PortraitDetailActivity.class,
                new Intent(app, PortraitDetailActivity.class)).setup().get();
        assertEquals(app.getString(R.string.nonet_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.no_network).getVisibility());
        assertNull(((RecyclerView) missing.findViewById(R.id.recommend_view)).getAdapter());
    }
}
