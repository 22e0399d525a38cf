/*
 * Exercises the comment popup of PortraitDetailActivity against the test server. comments opens
 * the popup, keeps it in the popup field and waits until the adapter holds the expected number of
 * top-level comments. writeButton and list look inside that stored popup, so they only work after
 * comments has run. Sending goes through the CommentDialog fragment, found by scanning the
 * fragment manager. Each change is checked twice: once in the adapter and once in what the server
 * returns through heldComments or heldReplies.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.ui.SplashActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.CommentListAdapter;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.widget.CommentDialog;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments and replies in the detail screens' comment popup: list, order, more replies, paging,
 * send, reply, delete one's own, and the login and phone gates.
 */
public class CommentsTest extends ContentActionsTestBase {

    /**
     * Replaced on every comments call, so after a second detail screen is opened it refers to that
     * screen's popup.
     */
    private PopupWindow popup;

    /** Opens the comment popup of the portrait detail for this content and waits for its list. */
    private CommentListAdapter comments(PortraitDetailActivity a, int expected) {
        a.findViewById(R.id.comment_count_rl).performClick();
        popup = latestPopup();
        CommentListAdapter adapter = (CommentListAdapter) list().getAdapter();
        // A list row sits one position after its data index (getItem(1) is shown by rowAt(list(),
        // 2)), so the wait counts getData rather than the item count.
        waitFor(() -> adapter.getData().size() == expected);
        return adapter;
    }

    /** The popup's "write a comment" bar (each comment row has a comment_tv too). */
    private View writeButton() {
        return popup.getContentView().findViewById(R.id.fl).findViewById(R.id.comment_tv);
    }

    private RecyclerView list() {
        return popup.getContentView().findViewById(R.id.comment_rv);
    }

    private static List<String> texts(List<Comment> list) {
        List<String> out = new ArrayList<>();
        for (Comment c : list) out.add(c.getContent());
        return out;
    }

    /** The server's top-level comments of 1001, oldest first. */
    private static List<String> heldComments() {
        List<String> out = new ArrayList<>();
        // pageSize 50 fetches every comment in one call, so the comparison sees the whole list;
        // the query is made as viewer 3.
        for (JsonElement e : ask("getCommentList", 3, "id", 1001, "pageSize", 50).getAsJsonArray()) {
            out.add(e.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    private static JsonArray heldReplies(int commentId) {
        return ask("getReplyList", 3, "replyId", commentId, "pageSize", 50).getAsJsonArray();
    }

    /** Types into the comment dialog that just opened and sends it. */
    private static void write(PortraitDetailActivity a, String text) {
        waitFor(() -> dialog(a) != null);
        Dialog d = dialog(a).getDialog();
        TextView send = d.findViewById(R.id.send_comment);
        // The send button starts disabled and is enabled only once the content box has text, so
        // this also checks the empty-text guard.
        assertFalse(send.isEnabled());
        ((EditText) d.findViewById(R.id.comment_content)).setText(text);
        assertTrue(send.isEnabled());
        send.performClick();
    }

    private static CommentDialog dialog(PortraitDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Requiring a non-null dialog skips CommentDialog fragments without one, so the wait
            // in write keeps polling until the dialog exists.
            if (f instanceof CommentDialog && ((CommentDialog) f).getDialog() != null) return (CommentDialog) f;
        }
        return null;
    }

    @Test
    public void commentsListInOrderWithMoreReplies() {
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        CommentListAdapter adapter = comments(a, 2);
        // The header shows a count of 6 while only two top-level comments are listed.
        assertEquals("评论6", ((TextView) popup.getContentView().findViewById(R.id.comment_num_tv)).getText().toString());
        // The default order matches heldComments, oldest first.
        assertEquals(List.of("好好看，拿走了", "求同款"), texts(adapter.getData()));

        Comment asked = adapter.getItem(1);
        // Only three replies come with the comment; the rest load through the row's more-replies
        // link.
        assertEquals(3, asked.getCommentReplyList().size());
        // Row 2 shows data item 1, because of the one-position offset.
        View more = rowAt(list(), 2).findViewById(R.id.load_more_reply_tv);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> asked.getCommentReplyList().size() == 4);
        assertEquals("一起一起", asked.getCommentReplyList().get(3).getContent());

        ((SwitchCompat) popup.getContentView().findViewById(R.id.the_order_switch)).setChecked(true);
        // Checking the order switch reloads the list newest first, so the test waits until the
        // first item has changed.
        waitFor(() -> "求同款".equals(adapter.getItem(0).getContent()));
        assertEquals(List.of("求同款", "好好看，拿走了"), texts(adapter.getData()));
    }

    @Test
    public void commentsComeTenAPage() {
        // Eleven extra comments from user 5 make thirteen in all, more than one page of ten.
        for (int k = 1; k <= 11; k++) {
            ask("releaseComments", 5, "id", 1001, "content", "第" + k + "条");
        }
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        CommentListAdapter adapter = comments(a, 10);
        // Laying out the last row scrolls the list to its end, which loads the next page: 10 + 3 =
        // 13.
        rowAt(list(), adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 13);
        // The newest comment is last, at index 12, because the list runs oldest first.
        assertEquals("第11条", adapter.getItem(12).getContent());
    }

    @Test
    public void sendCommentAndReplies() {
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        CommentListAdapter adapter = comments(a, 2);

        writeButton().performClick();
        write(a, "收藏了");
        // A new comment goes to the top of the adapter, although the server lists it last.
        waitFor(() -> "收藏了".equals(adapter.getItem(0).getContent()));
        assertEquals(List.of("好好看，拿走了", "求同款", "收藏了"), heldComments());

        // Reply to the comment now second in the list.
        rowAt(list(), 2).performClick();
        // After that insert, the former first comment is item 1 at row 2; tapping a comment row
        // opens a reply dialog for it.
        write(a, "同感");
        waitFor(() -> adapter.getItem(1).getCommentReplyList().size() == 1);
        assertEquals("同感", adapter.getItem(1).getCommentReplyList().get(0).getContent());
        // A reply to a top-level comment is stored in that comment's reply list on the server,
        // here comment 1.
        assertEquals("同感", heldReplies(1).get(0).getAsJsonObject().get("content").getAsString());

        // Reply to the first reply under the third comment.
        RecyclerView replies = rowAt(list(), 3).findViewById(R.id.reply_comments_rv);
        rowAt(replies, 0).performClick();
        write(a, "+1");
        // The third comment starts with its three inline replies, so one more reply makes four.
        waitFor(() -> adapter.getItem(2).getCommentReplyList().size() == 4);
        // A reply to a reply is placed right after the reply it answers, at index 1, and carries a
        // replyUser, while the server appends it at the end.
        assertEquals("+1", adapter.getItem(2).getCommentReplyList().get(1).getContent());
        assertEquals("小鹿", adapter.getItem(2).getCommentReplyList().get(1).getReplyUser().getUserName());
        JsonArray held = heldReplies(2);
        assertEquals("+1", held.get(held.size() - 1).getAsJsonObject().get("content").getAsString());
        assertEquals("小鹿", held.get(held.size() - 1).getAsJsonObject().getAsJsonObject("replyUser").get("userName").getAsString());
    }

    @Test
    public void writingNeedsLoginAndPhone() {
        // Nobody is logged in, so the write bar leads to login with this screen's name as the
        // action.
        PortraitDetailActivity out = open(PortraitDetailActivity.class, 1001);
        comments(out, 2);
        writeButton().performClick();
        Intent login = nextStarted(out);
        assertEquals(UmAkeyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PortraitDetailActivity", login.getAction());
        popup.dismiss();

        // A WeChat account that never bound a phone, logged in again from its stored token.
        SharedPreferencesUtil.setParam("autoLogin", true);
        SharedPreferencesUtil.setParam("userToken", "tk4");
        SharedPreferencesUtil.setParam("userName", "微信用户4");
        SharedPreferencesUtil.setParam("userId", "4");
        // Starting the splash screen with autoLogin set logs the stored account in; the wait makes
        // sure userInfo is present before the detail opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MyApplication.getInstance().userInfo != null);
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        comments(a, 2);
        writeButton().performClick();
        // Logged in but without a bound phone, writing leads to BindPhoneActivity, and the server
        // still holds only the two comments.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(List.of("好好看，拿走了", "求同款"), heldComments());
    }

    @Test
    public void deleteIsOfferedOnlyForOwnComments() {
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        CommentListAdapter adapter = comments(a, 2);

        rowAt(list(), 1).performLongClick();
        RecyclerView menu = latestPopup().getContentView().findViewById(R.id.recycler_view);
        // Another user's comment offers two menu entries; the second copies the comment's text.
        assertEquals(2, menu.getAdapter().getItemCount());
        rowAt(menu, 1).performClick();
        assertEquals("好好看，拿走了", clipboardText());

        rowAt(list(), 2).performLongClick();
        menu = latestPopup().getContentView().findViewById(R.id.recycler_view);
        // The user's own comment, data item 1 at row 2, gets a third entry that deletes it from
        // both the adapter and the server.
        assertEquals(3, menu.getAdapter().getItemCount());
        rowAt(menu, 2).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(List.of("好好看，拿走了"), heldComments());
    }
}
