/*
 * Runs the content actions of PortraitDetailActivity and TxtDetailActivity against the test
 * server. Each action is checked on both sides: the screen's views, toasts and started intents,
 * and what held then returns for a given viewer. Tests log in (or deliberately do not), open the
 * screen through the base class and act. They then wait for server state instead of assuming the
 * action finished at once. Saving tests read the public Pictures directory through album.
 * VIP-dependent behaviour is switched by setting VIP on the server and logging in again, so the
 * app reloads the user.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * What a user does on content from its detail screens: like/collect, follow the author, share,
 * delete one's own, save images or a text card, copy.
 */
public class ContentActionsTest extends ContentActionsTestBase {

    private static int collectNum(int id, int viewer) {
        return held(id, viewer).get("collectNum").getAsInt();
    }

    private static int isCollect(int id, int viewer) {
        return held(id, viewer).get("isCollect").getAsInt();
    }

    private static int isFollow(int id, int viewer) {
        return held(id, viewer).get("isFollow").getAsInt();
    }

    private static int imageRes(PortraitDetailActivity a) {
        // Reads, through Robolectric's shadow, which drawable resource the follow icon was created
        // from, because the follow state shows only in that image.
        return shadowOf(((ImageView) a.findViewById(R.id.follow_btn_iv)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView shareBoard(PortraitDetailActivity a, int button) {
        a.findViewById(button).performClick();
        return latestPopup().getContentView().findViewById(R.id.grid_view);
    }

    private static File[] album(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // Files still ending in .tmp are skipped, so a save in progress is not counted.
        File[] files = dir.listFiles((d, n) -> !n.endsWith(".tmp"));
        // listFiles returns null when the directory does not exist, which counts as an empty
        // album.
        return files == null ? new File[0] : files;
    }

    private static String appAlbum() {
        MyApplication app = MyApplication.getInstance();
        // The app's album folder is named after its application label.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    private static void grantStorage() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** Logs in again so the app holds what the server now says of the user (e.g. VIP). */
    private static void loginAgain(String phone) {
        MyApplication.getInstance().setUserInfo(null);
        loginAs(phone);
    }

    // ---- J17 like / collect ----

    @Test
    public void likeOnPortraitDetailFollowsServer() {
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        TextView count = a.findViewById(R.id.like_num_tv);
        // Content 1001 starts with one like.
        assertEquals("1", count.getText().toString());

        a.findViewById(R.id.collect_layout).performClick();
        // Collecting raises the counter from 1 to 2, and the server then reports isCollect 1 and
        // collectNum 2 for viewer 3.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", count.getText().toString());
        assertTrue(a.findViewById(R.id.collect).isSelected());
        assertEquals(1, isCollect(1001, 3));
        assertEquals(2, collectNum(1001, 3));

        // A second tap undoes it; waiting on the server's isCollect keeps the counter from being
        // read before the reply arrives.
        a.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> isCollect(1001, 3) == 0);
        assertEquals("1", count.getText().toString());
        assertFalse(a.findViewById(R.id.collect).isSelected());
        assertEquals(1, collectNum(1001, 3));
    }

    @Test
    public void likeNeedsLogin() {
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        a.findViewById(R.id.collect_layout).performClick();
        Intent next = nextStarted(a);
        assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
        // The expected action here is ScreenDetailActivity, and the server count stays at 1
        // because nothing was sent.
        assertEquals("ScreenDetailActivity", next.getAction());
        assertEquals(1, collectNum(1001, 3));
    }

    @Test
    public void textCollectAlreadyMadeElsewhereCountsAsCollected() {
        loginAs("13800000003");
        TxtDetailActivity a = open(TxtDetailActivity.class, 4001);
        assertFalse(a.findViewById(R.id.collect).isSelected());
        // The same user collects it from another device meanwhile.
        ask("addCollect", 3, "id", 4001);

        a.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.collect).isSelected());
        // When the server already holds the collect, both the already-collected toast and the
        // success toast appear, the view ends selected, and collectNum stays at 1 rather than
        // becoming 2.
        assertTrue(ShadowToast.showedToast("已经收藏过了"));
        assertEquals(1, isCollect(4001, 3));
        assertEquals(1, collectNum(4001, 3));

        // Uncollecting afterwards works from the synced state.
        a.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> isCollect(4001, 3) == 0);
        assertFalse(a.findViewById(R.id.collect).isSelected());
    }

    // ---- J18 follow / unfollow ----

    @Test
    public void followAuthorOnPortraitDetailFollowsServer() {
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        // The author is not followed at first.
        assertEquals(R.drawable.follow_no_icon, imageRes(a));

        a.findViewById(R.id.follow_btn_iv).performClick();
        // The author already follows this user, so both now follow each other.
        waitFor(() -> isFollow(1001, 3) == 2);
        // isFollow 2 means both follow each other; the portrait screen shows follow_has_icon for
        // it.
        assertEquals(R.drawable.follow_has_icon, imageRes(a));

        a.findViewById(R.id.follow_btn_iv).performClick();
        waitFor(() -> isFollow(1001, 3) == 0);
        assertEquals(R.drawable.follow_no_icon, imageRes(a));
    }

    @Test
    public void textDetailFollowNeedsLoginAndShowsMutualFollow() {
        TxtDetailActivity out = open(TxtDetailActivity.class, 4003);
        out.findViewById(R.id.follow_btn).performClick();
        Intent next = nextStarted(out);
        assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TxtDetailActivity", next.getAction());

        loginAs("13800000003");
        TxtDetailActivity a = open(TxtDetailActivity.class, 4003);
        a.findViewById(R.id.follow_btn).performClick();
        waitFor(() -> isFollow(4003, 3) == 2);
        // The text screen shows a separate mutual icon for isFollow 2; the icon changes after the
        // server does, so it is polled as well.
        waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.follow_btn)).getDrawable()).getCreatedFromResId() == R.drawable.follow_each_icon);

        a.findViewById(R.id.follow_btn).performClick();
        waitFor(() -> isFollow(4003, 3) == 0);
    }

    // ---- J19 share ----

    @Test
    public void shareSuccessIsReportedToServer() {
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);

        // The share through board position 2 ends in the failure toast and is not counted in
        // shareNum.
        rowAt(shareBoard(a, R.id.share_layout), 2).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, held(1001, 3).get("shareNum").getAsInt());

        // With nextResult(null) set, the next share ends in the success toast and the server's
        // shareNum rises to 1.
        UMShareAPI.nextResult(null);
        rowAt(shareBoard(a, R.id.share_layout), 3).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> held(1001, 3).get("shareNum").getAsInt() == 1);
    }

    // ---- J21 delete own content ----

    @Test
    public void deleteOwnContentOnlyAfterConfirming() {
        loginAs("13800000001");
        PortraitDetailActivity other = open(PortraitDetailActivity.class, 1002);
        // On another user's content the right-hand board has five entries; on content 1001, this
        // user's own, a sixth entry at position 5 offers deletion.
        assertEquals(5, shareBoard(other, R.id.right_img).getAdapter().getItemCount());

        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        RecyclerView board = shareBoard(a, R.id.right_img);
        assertEquals(6, board.getAdapter().getItemCount());
        rowAt(board, 5).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancelling has to leave the content in place, which the like below and held confirm.
        confirm.findViewById(R.id.cancel_delete).performClick();
        // Liking it still works: the content was not deleted by opening the dialog.
        a.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // held returns null once the content is gone, so a non-null result means it survived.
        assertNotNull(held(1001, 1));

        rowAt(shareBoard(a, R.id.right_img), 5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming deletes the content on the server and finishes the detail screen.
        assertTrue(a.isFinishing());
        assertNull(held(1001, 1));
    }

    // ---- J22 save images ----

    @Test
    public void oneKeyDownloadIsForVipOnly() {
        PortraitDetailActivity out = open(PortraitDetailActivity.class, 1001);
        out.findViewById(R.id.a_key_download).performClick();
        // Logged out, one-key download leads to login first.
        assertEquals(UmAkeyLoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());

        grantStorage();
        loginAs("13800000003");
        PortraitDetailActivity a = open(PortraitDetailActivity.class, 1001);
        a.findViewById(R.id.a_key_download).performClick();
        Intent vip = nextStarted(a);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // A logged-in user without VIP is sent to VipActivity with comeFrom 3, and nothing is
        // saved.
        assertEquals("3", vip.getStringExtra("comeFrom"));
        assertEquals(0, album(appAlbum()).length);

        // Once the server marks user 3 as VIP and the app reloads the user, the same tap saves
        // directly.
        server.setVip(3, "1", 30);
        loginAgain("13800000003");
        PortraitDetailActivity vipScreen = open(PortraitDetailActivity.class, 1001);
        vipScreen.findViewById(R.id.a_key_download).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The toast is already shown when the click returns, but the files are written later, so
        // the album is polled until it holds two.
        waitFor(() -> album(appAlbum()).length == 2);
        // No screen is started for a VIP.
        assertNull(nextStarted(vipScreen));
    }

    // ---- J23 save a text as an image card ----

    @Test
    public void textCardSaveOffersWatermarkedCopyUnlessVip() {
        grantStorage();
        loginAs("13800000003");
        TxtDetailActivity a = open(TxtDetailActivity.class, 4001);
        a.findViewById(R.id.save_image_to_card_tv).performClick();
        PopupWindow options = latestPopup();
        assertTrue(options.isShowing());
        // Without VIP, saving a card opens an options popup; its buy option leads to VipActivity
        // with comeFrom 2.
        options.getContentView().findViewById(R.id.go_buy_vip).performClick();
        Intent vip = nextStarted(a);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("2", vip.getStringExtra("comeFrom"));

        a.findViewById(R.id.save_image_to_card_tv).performClick();
        // The direct option saves one file into the album checked below and adds a save record on
        // the server.
        latestPopup().getContentView().findViewById(R.id.save_directly).performClick();
        assertEquals(a.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, album("我要头像").length);
        waitFor(() -> ask("getSaveRecordList", 3).getAsJsonArray().size() == 1);

        server.setVip(3, "1", 30);
        loginAgain("13800000003");
        TxtDetailActivity vipScreen = open(TxtDetailActivity.class, 4001);
        PopupWindow before = latestPopup();
        vipScreen.findViewById(R.id.save_image_to_card_tv).performClick();
        // For a VIP no new popup appears (latestPopup is still the one from before the tap), and a
        // second file lands in the album.
        assertSame(before, latestPopup());
        assertEquals(2, album("我要头像").length);
    }

    // ---- J24 copy ----

    @Test
    public void copyTextAndContentId() {
        loginAs("13800000003");
        TxtDetailActivity a = open(TxtDetailActivity.class, 4001);
        a.findViewById(R.id.copy_tv).performClick();
        assertEquals("把日子过成喜欢的样子。", clipboardText());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // Copying the text also adds a save record on the server.
        waitFor(() -> ask("getSaveRecordList", 3).getAsJsonArray().size() == 1);

        // Long-pressing the id view copies only the bare content id.
        a.findViewById(R.id.data_id_tv).performLongClick();
        assertEquals("4001", clipboardText());

        PortraitDetailActivity p = open(PortraitDetailActivity.class, 1002);
        TextView id = p.findViewById(R.id.copy_tv);
        // On the portrait screen copy_tv shows the id inside other text, yet its long press copies
        // just the id.
        assertTrue(id.getText().toString().contains("1002"));
        id.performLongClick();
        assertEquals("1002", clipboardText());
    }
}
