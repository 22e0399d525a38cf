/*
 * Tests PictureDetailActivity started through its newIntent factory with a hand-built row, the way
 * the picture feed opens it. One test waits for the detail and the first page of recommendations
 * and checks the title, author, image grid and labels. It then scrolls to the end to load another
 * page and checks the browsing history. The other test cuts the network and checks the offline
 * hint.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class PictureDetailActivityTest extends AppTestBase {

    /** Opens the detail the way the picture feed does, with the tapped row (seed item 3001). */
    private static PictureDetailActivity open() {
        DataInfo row = new DataInfo();
        row.setId(3001);
        // Only the id and classify id are set; the title and the rest appear later from the
        // server, as the waits below show.
        row.setClassifyId(86);
        // newIntent receives the row and position 2.
        return Robolectric.buildActivity(PictureDetailActivity.class,
                PictureDetailActivity.newIntent(RuntimeEnvironment.getApplication(), row, 2)).setup().get();
    }

    @Test
    public void detailShowsThePictureAndPagesRecommendations() {
        loginAs("13800000005");
        PictureDetailActivity detail = open();
        RecyclerView recommend = detail.findViewById(R.id.recommend_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recommend.getAdapter();
        TextView title = detail.findViewById(R.id.content_title);
        // Waits for both the fourteen-item first recommendation page and the title, since either
        // may arrive first.
        waitFor(() -> adapter.getData().size() == 14 && title.getText().length() > 0);

        assertEquals("城市一角", ((TextView) detail.findViewById(R.id.content_title)).getText().toString());
        assertEquals("星河", ((TextView) detail.findViewById(R.id.user_nickname_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.grid_view)).getAdapter().getItemCount());
        assertEquals(2, ((FlowLayout) detail.findViewById(R.id.label_flow)).getChildCount());

        // Scrolling to the last item loads the next page, taking the recommendations from 14 to
        // 17.
        recommend.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 17);
        // The item just viewed comes first in the browsing history the server returns for user 5.
        JsonArray history = ask("getBrowsingHistory", 5, "classId", 85).getAsJsonArray();
        assertEquals(3001, history.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void offlineShowsTheNoNetworkHint() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the no-network toast and view and never sets a
        // recommendation adapter.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        PictureDetailActivity detail = open();
        assertEquals(app.getString(R.string.nonet_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_network).getVisibility());
        assertNull(((RecyclerView) detail.findViewById(R.id.recommend_view)).getAdapter());
    }
}
