/*
 * Exercises the poster tool, opened with two lines of text and optionally an image url. It covers
 * editing the text, replacing the image from the picker, choosing a font from a popup, and saving.
 * The save path depends on membership and login: a non-member gets a popup of options, a member
 * saves at once, and an empty text only gives a hint. Saved files are counted in a subfolder of
 * the public Pictures folder before and after, so each save must add exactly one file. Popups are
 * read through Robolectric's latest popup window on the application.
 */
package com.example.wygxw.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PostersToolActivityTest extends AppTestBase {

    /**
     * These two lines go in as the txt and txt1 extras, and the text view starts with them joined
     * by a newline.
     */
    private static final String TXT = "把日子过成喜欢的样子。";
    private static final String TXT1 = "慢慢来，一切都来得及。";

    @Before
    public void grantAlbum() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Opens the tool as a signature's "make the same" button does. */
    private static PostersToolActivity open(String url) {
        Intent intent = new Intent(MyApplication.getInstance(), PostersToolActivity.class)
                .putExtra("txt", TXT).putExtra("txt1", TXT1);
        // The url is added only when one is given. Without it the screen shows the upload-image
        // label, and with it the mask image shows at once.
        if (url != null) intent.putExtra("url", url);
        return Robolectric.buildActivity(PostersToolActivity.class, intent).setup().get();
    }

    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
    }

    private static int savedPictures() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "我要头像").listFiles();
        // listFiles returns null while the folder does not exist yet, which counts as zero, so the
        // first save of a run still counts as one more.
        return files == null ? 0 : files.length;
    }

    @Test
    public void editChangeImageAndFontThenSaveWithWatermark() throws IOException {
        loginAs("13800000001");
        PostersToolActivity poster = open(null);
        TextView autograph = text(poster, R.id.autograph);
        assertEquals(TXT + "\n" + TXT1, autograph.getText().toString());
        assertEquals(poster.getString(R.string.up_load_img), text(poster, R.id.change_img_tv).getText().toString());
        autograph.setText("今天的风很甜，你也是。");

        // Change image: the picker crops and hands back the file.
        poster.findViewById(R.id.change_img_tv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        assertEquals(PhotoFolderActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is opened with the flag autograph.
        assertEquals("autograph", request.intent.getStringExtra("flag"));
        File cropped = new File(poster.getCacheDir(), "crop.png");
        try (InputStream in = getClass().getResourceAsStream("/img/t67.png");
             FileOutputStream out = new FileOutputStream(cropped)) {
            in.transferTo(out);
        }
        // The picker hands back a File under the extra "file". After it, the mask shows and the
        // label changes to the change-image text.
        shadowOf(poster).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("file", cropped));
        assertEquals(View.VISIBLE, poster.findViewById(R.id.mask_iv).getVisibility());
        assertEquals(poster.getString(R.string.change_img), text(poster, R.id.change_img_tv).getText().toString());

        // Change font: the second font of the popup list.
        poster.findViewById(R.id.change_txt_type_tv).performClick();
        PopupWindow fonts = latestPopup();
        assertTrue(fonts.isShowing());
        RecyclerView list = fonts.getContentView().findViewById(R.id.recycler_view);
        assertEquals(3 + 1, list.getAdapter().getItemCount()); // three fonts and the footer
        // The wait makes sure the second row has been laid out and has a view holder before its
        // button is clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();
        assertFalse(fonts.isShowing());
        // After the second font is picked, the text size must equal 20sp converted to pixels with
        // the activity's own display metrics. The tolerance of 0.01 absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, poster.getResources().getDisplayMetrics()),
                autograph.getTextSize(), 0.01f);

        // Not a member: the save options; saving directly puts the watermark on.
        int before = savedPictures();
        poster.findViewById(R.id.save_tv).performClick();
        PopupWindow options = latestPopup();
        assertTrue(options.isShowing());
        // For a non-member, the download group inside the options popup is hidden.
        assertEquals(View.GONE, options.getContentView().findViewById(R.id.download_group).getVisibility());
        options.getContentView().findViewById(R.id.save_directly).performClick();
        assertFalse(options.isShowing());
        assertEquals(poster.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, savedPictures());
    }

    @Test
    public void memberSavesWithoutWatermarkOrOptions() {
        // Membership is set on the server before login and before the tool opens.
        server.setVip(1, "1", 30);
        loginAs("13800000001");
        // Opening with an image url shows the mask at once, with no picker step.
        PostersToolActivity poster = open(server.url() + "files/t67.png");
        assertEquals(View.VISIBLE, poster.findViewById(R.id.mask_iv).getVisibility());
        int before = savedPictures();
        poster.findViewById(R.id.save_tv).performClick();
        // No popup window was shown at all, so saving went straight through.
        assertNull(latestPopup());
        assertEquals(poster.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, savedPictures());
    }

    @Test
    public void emptyTextGivesItsHintAndTheVipOptionNeedsLogin() {
        PostersToolActivity poster = open(null);
        // With the text cleared, save stops at the hint and opens no popup.
        text(poster, R.id.autograph).setText("");
        poster.findViewById(R.id.save_tv).performClick();
        assertEquals(poster.getString(R.string.save_toast), ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());

        // Logged out: the VIP option of the save options leads to login.
        text(poster, R.id.autograph).setText(TXT);
        poster.findViewById(R.id.save_tv).performClick();
        latestPopup().getContentView().findViewById(R.id.go_buy_vip).performClick();
        assertEquals(UmAkeyLoginActivity.class.getName(),
                shadowOf(poster).getNextStartedActivity().getComponent().getClassName());

        // Logged in without VIP: it leads to the VIP screen.
        loginAs("13800000001");
        // Login happens while the same activity stays open, so the member check is made at the
        // time of the tap.
        poster.findViewById(R.id.save_tv).performClick();
        latestPopup().getContentView().findViewById(R.id.go_buy_vip).performClick();
        Intent vip = shadowOf(poster).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // This screen sends comeFrom "2", where the matching screen sends "5".
        assertEquals("2", vip.getStringExtra("comeFrom"));
    }
}
