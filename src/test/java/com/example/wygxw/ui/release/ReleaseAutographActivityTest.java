/*
 * Tests the text-signature release from start to finish under Robolectric. Each screen is built
 * from the intent the previous screen started, using the helpers borrowed from
 * ReleaseClassifyActivityTest. The first test goes from the chooser to the signature screen, fills
 * in text and labels, and picks and crops a background through PhotoFolderActivity. It then
 * publishes and checks both the card on the main screen and the item the test server stored. The
 * second test checks the two text rules: empty text, and the five-line limit applied while typing.
 */
package com.example.wygxw.ui.release;

import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.clickItem;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.grantMediaPermissions;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openChooser;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.example.wygxw.ui.widget.FlowLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** J48: publishing a signature text, with a background image cropped from the albums. */
public class ReleaseAutographActivityTest extends AppTestBase {

    @Test
    public void publishSignatureOverACroppedPhoto() throws IOException {
        MediaImages media = MediaImages.install();
        // An older photo goes in first, so the one added next is newest and sits at grid position
        // 1, right after the camera tile.
        media.add("Camera", 300, 300, 1, false);
        // Kept so its bytes can stand in for uCrop's output further down.
        File photo = media.add("Camera", 400, 300, 2, false);
        loginAs("13800000001");
        grantMediaPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseClassifyActivity chooser = openChooser(main);
        // txt_tv leads to ReleaseAutographActivity with no classifyType extra.
        click(chooser.findViewById(R.id.txt_tv));

        ReleaseAutographActivity release = openNext(chooser, ReleaseAutographActivity.class);
        FlowLayout classifies = release.findViewById(R.id.chose_classify);
        FlowLayout labels = release.findViewById(R.id.chose_label);
        // Labels arrive asynchronously, so children can only be indexed after all four exist.
        waitFor(() -> labels.getChildCount() == 4);
        assertEquals("文案", ((TextView) classifies.getChildAt(0)).getText().toString());
        // The only classify, 文案, starts out selected without a tap; its stored id turns out to be
        // 3.
        assertTrue(classifies.getChildAt(0).isSelected());
        ((EditText) release.findViewById(R.id.autograph)).setText("晚风很温柔\n你也是");
        // Two labels are tapped here, which is why labelList holds 2 entries later.
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();

        // Background: pick the newest photo, crop it square (uCrop's result handed back), return.
        release.findViewById(R.id.change_img_tv).performClick();
        // Kept as the request intent, because receiveResult below must be given the same intent
        // that started the folder screen.
        Intent pick = shadowOf(release).getNextStartedActivity();
        PhotoFolderActivity folder = Robolectric.buildActivity(PhotoFolderActivity.class, pick).setup().get();
        waitFor(() -> folder.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recycler_view).getAdapter() != null);
        clickItem(folder.findViewById(R.id.recycler_view), 1);
        Intent crop = shadowOf(folder).getNextStartedActivity();
        // No uCrop activity runs, so the test writes the file uCrop would have written to this
        // output Uri.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // REPLACE_EXISTING stops the copy from throwing if a file already sits at that path.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(folder).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The folder screen finishes as soon as it gets a successful crop.
        assertTrue(folder.isFinishing());
        // Robolectric does not pass a finished activity's result to one built separately, so the
        // folder's own code and intent are relayed by hand.
        shadowOf(release).receiveResult(pick, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());

        click(release.findViewById(R.id.release_tab_btn));
        // The screen only finishes once publishing has gone through.
        waitFor(release::isFinishing);

        // The main screen shows the card to save or share.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        // The card shows the text exactly as typed, line break included.
        assertEquals("晚风很温柔\n你也是", ((TextView) card.getContentView().findViewById(R.id.content)).getText().toString());

        // Asks the test server for user 1's items under classId 1 and reads the first one.
        JsonObject mine = ask("getUserIndex", 1, "classId", 1).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("晚风很温柔\n你也是", mine.get("contentOne").getAsString());
        // The stored classifyId is 3, which is not the classId 1 used in the query.
        assertEquals(3, mine.get("classifyId").getAsInt());
        // The single cropped background becomes the only image.
        assertEquals(1, mine.getAsJsonArray("images").size());
        assertEquals(2, mine.getAsJsonArray("labelList").size());
    }

    @Test
    public void textChecksGiveTheirHints() {
        loginAs("13800000001");
        // Built directly, without the chooser, so its intent carries no extras.
        ReleaseAutographActivity release = Robolectric.buildActivity(ReleaseAutographActivity.class).setup().get();
        FlowLayout labels = release.findViewById(R.id.chose_label);
        // Waiting for the labels makes sure the screen has finished loading before the checks run.
        waitFor(() -> labels.getChildCount() == 4);
        EditText text = release.findViewById(R.id.autograph);

        click(release.findViewById(R.id.release_tab_btn));
        // An empty signature reuses the nickname_null_hint string.
        assertEquals(release.getString(R.string.nickname_null_hint), ShadowToast.getTextOfLatestToast());

        // The line limit is enforced as the text changes, not when publishing: six lines are cut
        // back to the first five, and a toast is shown.
        text.setText("1\n2\n3\n4\n5\n6");
        assertEquals("内容不能超过5行", ShadowToast.getTextOfLatestToast());
        assertEquals("1\n2\n3\n4\n5", text.getText().toString());
    }
}
