/*
 * Robolectric tests that drive image publishing end to end. Each one seeds device photos through
 * MediaImages, sometimes logs a user in on the test server, and walks through the album picker
 * PhotoFolderChoseActivity and then ReleaseImgActivity. It then checks the toast, popup or dialog
 * the app shows and queries the server through ask to see what was stored. Screens open either
 * through the shared helpers from ReleaseClassifyActivityTest or through openPicker here, and
 * MediaImages.install comes first in every test so the picker has photos to load.
 */
package com.example.wygxw.ui.release;

import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.clickItem;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.grantMediaPermissions;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openChooser;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.common.PhotoFolderChoseActivity;
import com.example.wygxw.ui.widget.FlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J47: publishing images picked from the device's albums. */
public class ReleaseImgActivityTest extends AppTestBase {

    @Test
    public void publishPortraitsPickedFromTwoAlbums() {
        // The fourth argument of add sets recency, so the photo with the highest number is listed
        // first, as the order comment below shows.
        MediaImages media = MediaImages.install();
        media.add("Camera", 200, 200, 1, false);
        media.add("Camera", 800, 800, 2, true); // over 1000 KB: Luban compresses it to JPEG
        media.add("Screenshots", 300, 300, 3, false);
        // The returned label id is expected later as the second entry of the stored item's
        // labelList.
        int label = server.addLabel(26, "阳光");
        loginAs("13800000001");
        grantMediaPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseClassifyActivity chooser = openChooser(main);
        click(chooser.findViewById(R.id.portrait_tv));

        // All photos, newest first after the camera tile: Screenshots/3, Camera/2, Camera/1.
        PhotoFolderChoseActivity picker = openNext(chooser, PhotoFolderChoseActivity.class);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        // Four rows are the camera tile at position 0 plus three photos, so photo positions start
        // at 1.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Positions 2 and 3 are Camera/2 and Camera/1, picked in that order.
        clickItem(grid, 2);
        clickItem(grid, 3);
        // Tapping the title opens the album list as a PopupWindow, fetched below as the
        // application's latest popup.
        click(picker.findViewById(R.id.title));
        PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView albumList = albums.getContentView().findViewById(R.id.album_pop_window_list);
        // Rows bind asynchronously, so the test waits until the second row exists before reading
        // the counts.
        waitFor(() -> albumList.findViewHolderForAdapterPosition(1) != null);
        // Each album row counts its own photos: Screenshots 1, Camera 2.
        assertEquals("1", ((TextView) albumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_count)).getText().toString());
        assertEquals("2", ((TextView) albumList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_count)).getText().toString());
        clickItem(albumList, 0);
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        // Two rows are the camera tile and the single screenshot; picks made in the all-photos
        // view survive the album switch, which is why three photos reach the release screen.
        assertEquals(2, grid.getAdapter().getItemCount());
        clickItem(grid, 1);
        click(picker.findViewById(R.id.sure));

        ReleaseImgActivity release = openNext(picker, ReleaseImgActivity.class);
        RecyclerView images = release.findViewById(R.id.recycler_view);
        assertEquals(4, images.getAdapter().getItemCount()); // three photos and the add tile
        clickItem(images, 1); // the second photo becomes the cover
        ((EditText) release.findViewById(R.id.content_title)).setText("夏天的头像");
        FlowLayout classifies = release.findViewById(R.id.chose_classify);
        assertEquals(5, classifies.getChildCount());
        classifies.getChildAt(1).performClick(); // 男生头像
        FlowLayout labels = release.findViewById(R.id.chose_label);
        // Labels load only after a classify is chosen; this classify, stored as 26, shows an
        // existing label plus the one added above.
        waitFor(() -> labels.getChildCount() == 2);
        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        click(release.findViewById(R.id.release_tab_btn));
        // The release screen finishes itself once the upload succeeds, and only then does the main
        // screen show the result popup.
        waitFor(release::isFinishing);

        // The main screen tells of the release and offers membership to this non-member.
        PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(result.isShowing());
        // tv2 marks a repeated image (it is visible in the wallpaper test), so it stays hidden for
        // fresh photos.
        assertEquals(View.GONE, result.getContentView().findViewById(R.id.tv2).getVisibility());
        assertEquals(View.VISIBLE, result.getContentView().findViewById(R.id.vip_group).getVisibility());

        // The new portrait heads the user's page and the classify's latest feed.
        JsonObject mine = ask("getUserIndex", 1, "classId", 24).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("夏天的头像", mine.get("title").getAsString());
        assertEquals(26, mine.get("classifyId").getAsInt());
        JsonArray urls = mine.getAsJsonArray("images");
        assertEquals(3, urls.size());
        // Upload order follows pick order: Camera/2 was compressed to JPEG, while Camera/1 keeps
        // its PNG form.
        assertTrue(urls.get(0).getAsString().endsWith(".jpg"));
        assertTrue(urls.get(1).getAsString().endsWith(".png"));
        // The cover is the image tapped at position 1 on the release screen, the second uploaded.
        assertEquals(urls.get(1), mine.get("coverImg"));
        // labelIds gives the same "[a, b]" form as a list's toString, so the ids are compared as
        // one string.
        assertEquals("[102, " + label + "]", labelIds(mine));
        JsonObject latest = ask("getClassifyDataList", 1, "classId", 26, "type", 2).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(mine.get("id"), latest.get("id"));
    }

    @Test
    public void pickerKeepsToTheLimitAndToPictureShapes() {
        MediaImages media = MediaImages.install();
        for (int i = 1; i <= 11; i++) {
            media.add("Camera", 60, 60, i, false);
        }
        // With the highest number this tall photo sits at grid position 1, so the loop below picks
        // it along with nine squares.
        media.add("Camera", 100, 200, 12, false); // newest: taller than 1.2 times its width
        PhotoFolderChoseActivity portraits = openPicker("头像");
        RecyclerView grid = portraits.findViewById(R.id.recycler_view);
        for (int i = 1; i <= 11; i++) {
            clickItem(grid, i);
        }
        // The eleventh pick is refused with the limit toast, leaving ten selected.
        assertEquals("最多只能选择10张图片", ShadowToast.getTextOfLatestToast());
        clickItem(grid, 12);
        assertEquals("最多只能选择10张图片", ShadowToast.getTextOfLatestToast());
        // Deselecting position 3 frees a slot, so the refused position 12 is accepted next.
        clickItem(grid, 3); // one less, then one more fits again
        clickItem(grid, 12);
        click(portraits.findViewById(R.id.sure));
        ReleaseImgActivity release = openNext(portraits, ReleaseImgActivity.class);
        // ten photos and the add tile, which the picker then keeps at ten
        assertEquals(11, release.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());

        PhotoFolderChoseActivity pictures = openPicker("美图");
        RecyclerView pictureGrid = pictures.findViewById(R.id.recycler_view);
        clickItem(pictureGrid, 1);
        // The same tall photo is refused in this kind with size_tip, so only the square at
        // position 2 is kept.
        assertEquals(pictures.getString(R.string.size_tip), ShadowToast.getTextOfLatestToast());
        clickItem(pictureGrid, 2);
        click(pictures.findViewById(R.id.sure));
        release = openNext(pictures, ReleaseImgActivity.class);
        // One photo plus the add tile.
        assertEquals(2, release.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void releaseChecksGiveTheirHints() {
        MediaImages.install();
        for (int i = 0; i < 5; i++) {
            server.addLabel(25, "标签" + i);
        }
        loginAs("13800000001");
        PhotoFolderChoseActivity picker = openPicker("头像");
        // Confirming with no photos still opens the release screen, which lets the image check be
        // reached last.
        click(picker.findViewById(R.id.sure)); // nothing picked
        ReleaseImgActivity release = openNext(picker, ReleaseImgActivity.class);
        View send = release.findViewById(R.id.release_tab_btn);

        // The checks run in a fixed order, title, then classify, then portrait images, so each fix
        // reveals the next hint.
        click(send);
        assertEquals(release.getString(R.string.title_content_null_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.content_title)).setText("情侣头像");
        click(send);
        assertEquals(release.getString(R.string.classify_count_hint), ShadowToast.getTextOfLatestToast());
        FlowLayout classifies = release.findViewById(R.id.chose_classify);
        // This classify shows the five labels added above plus one more, six in all.
        classifies.getChildAt(0).performClick(); // 情侣头像: six labels
        click(send);
        assertEquals(release.getString(R.string.upload_portrait_null_hint), ShadowToast.getTextOfLatestToast());

        FlowLayout labels = release.findViewById(R.id.chose_label);
        waitFor(() -> labels.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            labels.getChildAt(i).performClick();
        }
        // Only five labels may be chosen: the sixth tap is refused with label_count_hint and
        // leaves that chip unselected.
        assertEquals(release.getString(R.string.label_count_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(labels.getChildAt(4).isSelected());
        assertFalse(labels.getChildAt(5).isSelected());
        // Failed checks leave the send button usable.
        assertTrue(send.isClickable());
    }

    @Test
    public void knownWallpaperIsMarkedAsRepeatedForAMember() {
        MediaImages media = MediaImages.install();
        media.add("Camera", 90, 160, 1, false);
        // The copied file has the same content as a wallpaper the server already holds, which the
        // result popup reports through tv2.
        media.copy("Download", "/img/w25.png"); // a wallpaper already on the server
        loginAs("13800000002");
        // The main screen must exist before release, since it is the one that shows the result
        // popup.
        Robolectric.buildActivity(MainActivity.class).setup(); // shows the result
        PhotoFolderChoseActivity picker = openPicker("壁纸");
        clickItem(picker.findViewById(R.id.recycler_view), 1); // one tap goes on to release

        ReleaseImgActivity release = openNext(picker, ReleaseImgActivity.class);
        ((EditText) release.findViewById(R.id.content_title)).setText("星空");
        click(release.findViewById(R.id.release_tab_btn));
        waitFor(release::isFinishing);

        PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(result.isShowing());
        assertEquals(View.VISIBLE, result.getContentView().findViewById(R.id.tv2).getVisibility());
        // vip_group stays hidden for this member, unlike the non-member in the first test.
        assertEquals(View.GONE, result.getContentView().findViewById(R.id.vip_group).getVisibility());
        JsonObject mine = ask("getUserIndex", 2, "classId", 93).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("星空", mine.get("title").getAsString());
        assertEquals(1, mine.getAsJsonArray("images").size());
    }

    @Test
    public void userWithoutTheRightToPublishIsTold() {
        MediaImages media = MediaImages.install();
        media.add("Camera", 120, 100, 1, false);
        media.add("Camera", 100, 100, 2, false);
        loginAs("13800000006");
        Robolectric.buildActivity(MainActivity.class).setup(); // shows the result
        PhotoFolderChoseActivity picker = openPicker("美图");
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        clickItem(grid, 1);
        clickItem(grid, 2);
        click(picker.findViewById(R.id.sure));

        ReleaseImgActivity release = openNext(picker, ReleaseImgActivity.class);
        ((EditText) release.findViewById(R.id.content_title)).setText("街角");
        click(release.findViewById(R.id.release_tab_btn));
        waitFor(release::isFinishing);

        // Instead of the result popup, a dialog with a content_sure button tells this user they
        // may not publish.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNotNull(tip.findViewById(R.id.content_sure));
        // An empty index confirms the server stored nothing for user 6.
        assertEquals(0, ask("getUserIndex", 6).getAsJsonArray().size());
    }

    /** Opens the album picker as the release chooser does for this kind, its photos loaded. */
    private static PhotoFolderChoseActivity openPicker(String classifyType) {
        // The classifyType extra matches what the release chooser passes for each kind, and it
        // decides the picker's limits and shape rules.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFolderChoseActivity.class)
                .putExtra("classifyType", classifyType);
        PhotoFolderChoseActivity picker = Robolectric.buildActivity(PhotoFolderChoseActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Photos load asynchronously; callers may click grid rows only once the adapter is set.
        waitFor(() -> grid.getAdapter() != null);
        return picker;
    }

    private static String labelIds(JsonObject item) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement l : item.getAsJsonArray("labelList")) {
            // A separator goes before every id except the first, so no trailing comma appears.
            ids.append(ids.length() == 0 ? "" : ", ").append(l.getAsJsonObject().get("id").getAsInt());
        }
        return "[" + ids + "]";
    }
}
