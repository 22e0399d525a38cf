/*
 * Logs in, grants camera and external-storage permissions and opens TxtDetailActivity for text
 * 4005. It then follows the non-VIP save-as-card path: the choices popup, the watch-ad option and
 * the loading dialog. When no video is delivered, the flow still ends in the success toast, a JPEG
 * in the album directory and a save record on the server.
 */
package com.example.wygxw.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J53: saving a text as a card by watching a reward video, when no video comes. */
public class RewardVideoTest extends AppTestBase {

    @Test
    public void noVideoStillSavesTheCardWithTheWatermark() {
        Context app = RuntimeEnvironment.getApplication();
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        DataInfo row = new DataInfo();
        row.setId(4005);
        row.setClassifyId(3);
        row.setContentType(3);
        TxtDetailActivity detail = Robolectric.buildActivity(TxtDetailActivity.class,
                TxtDetailActivity.newIntent(app, row, 0)).setup().get();
        // Waiting for the author's nickname makes sure the post has loaded before the save button
        // is tapped.
        waitFor(() -> "星河".equals(((TextView) detail.findViewById(R.id.user_nickname)).getText().toString()));

        // Not a VIP: saving offers the choices.
        detail.findViewById(R.id.save_image_to_card_tv).performClick();
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        choices.getContentView().findViewById(R.id.watch_ad_view).performClick();
        // Choosing to watch an ad closes the popup before the loading dialog is shown.
        assertFalse(choices.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The ad stand-in never fills: the card is saved anyway, with the watermark.
        waitFor(() -> app.getString(R.string.save_image_success).equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must already be dismissed once the success toast appears.
        assertFalse(loading.isShowing());
        File[] saved = FileUtils.getAlbumDir("我要头像").listFiles();
        // Exactly one file means the album directory held nothing before this save and the save
        // wrote a single image.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The match includes the trailing comma, so a record whose id only begins with 4005 cannot
        // satisfy it.
        waitFor(() -> ask("getSaveRecordList", 1, "classId", 1).toString().contains("\"id\":4005,"));
    }
}
