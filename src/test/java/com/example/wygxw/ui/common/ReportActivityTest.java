/*
 * Drives ReportActivity through both routes that start it: the share board of a portrait detail
 * and the long-press menu of a comment. Each test opens a detail screen through the base class and
 * captures the intent that screen fires with nextStarted. It then starts that intent itself,
 * because Robolectric records started activities without launching them. submit picks a category,
 * fills the supplement box, taps report and waits for the screen to finish. The assertions then
 * read the report the test server holds, so both the toast and the request fields are checked.
 */
package com.example.wygxw.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.R;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.detail.ContentActionsTestBase;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reporting content from the share board, or a comment from its long-press menu. */
public class ReportActivityTest extends ContentActionsTestBase {

    /** Opens the share board of the portrait detail and taps its report entry. */
    private Intent reportFromBoard(int id) {
        PortraitDetailActivity a = open(PortraitDetailActivity.class, id);
        a.findViewById(R.id.share_layout).performClick();
        RecyclerView board = latestPopup().getContentView().findViewById(R.id.grid_view);
        // Position 4 is the report entry on this board, so a change in the board's entry order
        // breaks these tests.
        rowAt(board, 4).performClick();
        // Returns whatever intent the tap fired: ReportActivity when someone is logged in, the
        // login screen otherwise, as the second test checks.
        return nextStarted(a);
    }

    /** Taps a view, then lets the main thread run (ButterKnife drops a tap until it has). */
    private static void tap(ReportActivity report, int id) {
        report.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void submit(ReportActivity report, int category, String text) {
        tap(report, category);
        ((EditText) report.findViewById(R.id.report_say)).setText(text);
        tap(report, R.id.report);
        // Only a successful submit finishes the screen, so this helper serves the success path;
        // the validation test taps report directly instead.
        waitFor(report::isFinishing);
    }

    @Test
    public void reportContentFromShareBoard() {
        loginAs("13800000003");
        Intent intent = reportFromBoard(1002);
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        // Starting from the captured intent gives the screen exactly the extras the detail screen
        // put in it.
        ReportActivity report = start(ReportActivity.class, intent);

        submit(report, R.id.report_content, "图片与标题不符");
        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> held = server.reports();
        assertEquals(1, held.size());
        assertEquals(1002, held.get(0).get("itemId").getAsInt());
        assertEquals(3, held.get(0).get("userId").getAsInt());
        // Choosing the report_content category is expected to send reason 2.
        assertEquals(2, held.get(0).get("reason").getAsInt());
        assertEquals("图片与标题不符", held.get(0).get("supplement").getAsString());
        // reportType is a string, "1" for content, against "2" for the comment report below.
        assertEquals("1", held.get(0).get("reportType").getAsString());
    }

    @Test
    public void reportAsksForCategoryTextAndLogin() {
        // Nobody is logged in yet, so the report entry leads to login; the intent's action names
        // ReportActivity and its id extra carries the content id.
        Intent login = reportFromBoard(1002);
        assertEquals(UmAkeyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ReportActivity", login.getAction());
        assertEquals(1002, login.getIntExtra("id", 0));

        loginAs("13800000003");
        ReportActivity report = start(ReportActivity.class, reportFromBoard(1002));
        // With no category chosen, the category prompt comes before any other check.
        tap(report, R.id.report);
        assertEquals("请选择举报类别", ShadowToast.getTextOfLatestToast());

        tap(report, R.id.report_advert);
        // Categories are exclusive: choosing report_other clears report_advert.
        tap(report, R.id.report_other);
        assertFalse(report.findViewById(R.id.report_advert).isSelected());
        assertTrue(report.findViewById(R.id.report_other).isSelected());
        // A category without supplement text is refused, so the screen stays open and the server
        // holds no report.
        tap(report, R.id.report);
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void reportCommentFromItsMenu() {
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        a.findViewById(R.id.comment_count_rl).performClick();
        RecyclerView comments = latestPopup().getContentView().findViewById(R.id.comment_rv);
        // Waits for more than two items so that position 2 exists; rowAt only lays rows out, it
        // does not wait for data.
        waitFor(() -> comments.getAdapter().getItemCount() > 2);
        // The long press opens the comment's menu, whose first entry starts the report.
        rowAt(comments, 2).performLongClick();
        RecyclerView menu = latestPopup().getContentView().findViewById(R.id.recycler_view);
        rowAt(menu, 0).performClick();
        Intent intent = nextStarted(a);
        assertEquals("2", intent.getStringExtra("reportType"));

        ReportActivity report = start(ReportActivity.class, intent);
        submit(report, R.id.report_advert, "广告刷屏");
        JsonObject held = server.reports().get(0);
        assertEquals("2", held.get("reportType").getAsString());
        // A comment report carries the comment in plId together with the content in itemId.
        assertEquals(2, held.get("plId").getAsInt());
        assertEquals(1001, held.get("itemId").getAsInt());
    }
}
