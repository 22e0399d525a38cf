/*
 * Opens TxtDetailActivity from intents built the way a text feed row builds them for seed items
 * 4001 to 4010. The tests then step through texts with next and previous, hit the ends of the
 * list, recover from offline through the retry button, and open with the comments popup. shownText
 * and author read what the detail shows, and shownText waits for the card to be bound before
 * reading it.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.bean.DataInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TxtDetailActivityTest extends AppTestBase {

    /** The intent a text feed row builds for a tap on its content (seed items 4001-4010, class 3). */
    private static Intent rowIntent(int id) {
        DataInfo row = new DataInfo();
        row.setId(id);
        row.setClassifyId(3);
        // Classify 3 and content type 3 mark the row as a text, matching the seed items.
        row.setContentType(3);
        return TxtDetailActivity.newIntent(RuntimeEnvironment.getApplication(), row, 0);
    }

    private static TxtDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(TxtDetailActivity.class, intent).setup().get();
    }

    /** The text the post's card shows, once the detail has loaded. */
    private static String shownText(TxtDetailActivity detail) {
        RecyclerView grid = detail.findViewById(R.id.grid_view);
        // The card is bound only after the load and layout, so its holder is awaited before its
        // text is read.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv)).getText().toString();
    }

    private static String author(TxtDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.user_nickname)).getText().toString();
    }

    @Test
    public void nextAndPreviousMoveThroughTheTexts() {
        TxtDetailActivity detail = open(rowIntent(4005));
        waitFor(() -> "星河".equals(author(detail)));
        assertEquals("愿所有的等待都有回音。", shownText(detail));
        BaseQuickAdapter<?, ?> recommends = (BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.recommend_view)).getAdapter();
        // The detail shows five recommended texts alongside the post.
        assertEquals(5, recommends.getData().size());

        // Going by the end tests below, next moves towards 4010 and previous towards 4001. From
        // 4005, one previous returns to the start and a second one lands one text before it.
        detail.findViewById(R.id.next).performClick();
        waitFor(() -> "小鹿".equals(author(detail)));
        assertEquals("早安，给自己一个微笑。", shownText(detail));

        detail.findViewById(R.id.previous).performClick();
        waitFor(() -> "星河".equals(author(detail)));
        detail.findViewById(R.id.previous).performClick();
        waitFor(() -> "木子".equals(author(detail)));
    }

    @Test
    public void theEndsOfTheListSayThereIsNoMore() {
        Context app = RuntimeEnvironment.getApplication();
        TxtDetailActivity newest = open(rowIntent(4001));
        waitFor(() -> "木子".equals(author(newest)));
        newest.findViewById(R.id.previous).performClick();
        // No wait is needed because the first_data toast is shown at once, with no request.
        assertEquals(app.getString(R.string.first_data), ShadowToast.getTextOfLatestToast());

        TxtDetailActivity oldest = open(rowIntent(4010));
        waitFor(() -> "清风".equals(author(oldest)));
        oldest.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.finally_data), ShadowToast.getTextOfLatestToast());
        // The author is unchanged, so at the end of the list next loads nothing.
        assertEquals("清风", author(oldest));
    }

    @Test
    public void offlineShowsTheHintAndRetryLoadsOnceOnline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        TxtDetailActivity detail = open(rowIntent(4005));
        assertEquals(app.getString(R.string.nonet_exception), ShadowToast.getTextOfLatestToast());
        View noNetwork = detail.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        detail.findViewById(R.id.no_network_retry).performClick();
        // A retry while still offline shows the no_network toast and keeps the hint in place.
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idle(); // the retry button takes one tap a frame
        detail.findViewById(R.id.no_network_retry).performClick();
        waitFor(() -> "星河".equals(author(detail)));
        // The hint hides only once the retried load has succeeded.
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals("愿所有的等待都有回音。", shownText(detail));
    }

    @Test
    public void aRowsCommentButtonOpensTheDetailWithItsComments() {
        Intent intent = rowIntent(4001);
        // The comment action makes the detail open its comments popup once the post has loaded.
        intent.setAction("comment");
        TxtDetailActivity detail = open(intent);
        waitFor(() -> "木子".equals(author(detail)));

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.comment_rv);
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The comments arrive after the popup opens, so the test waits for the single comment
        // before reading it.
        waitFor(() -> comments.getData().size() == 1);
        assertEquals("说得真好", ((Comment) comments.getData().get(0)).getContent());
    }
}
