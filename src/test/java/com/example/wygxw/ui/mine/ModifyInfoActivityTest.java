/*
 * Exercises profile editing: picking and cropping a new avatar, choosing a sex, and changing the
 * nickname and signature, each checked against the in-memory user and the server's stored record.
 * Child screens are built from the intents ModifyInfoActivity started for a result. Robolectric
 * does not deliver their results, so the test passes them back by hand through receiveResult. The
 * avatar path needs DevicePhotos registered under the "media" authority and the FileProvider root
 * cache cleared, both before the screen opens.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ModifyInfoActivityTest extends AppTestBase {

    /** The device's picture library: two photos, written to files from the seed images. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * There is nothing to prepare: every query builds its rows afresh.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has four MediaStore image columns: id, file path, folder name and size.
            // Every query returns the same two rows, whatever uri, projection, selection or sort
            // order it is given.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE});
            for (int k = 1; k <= 2; k++) {
                // Each query rewrites p01.png and p02.png into the cache folder, so the paths and
                // sizes in the rows point at real files. The rows get ids 1 and 2 and share the
                // folder name "Camera".
                File f = photo("p0" + k + ".png");
                c.addRow(new Object[]{k, f.getAbsolutePath(), "Camera", f.length()});
            }
            return c;
        }

        /**
         * The other provider operations do nothing: no type, no inserted uri, and zero rows
         * deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File photo(String seedName) {
        // Copies the same-named resource under /img/ on the test classpath into the app's cache
        // folder, replacing any earlier copy, and returns that file. A missing resource gives a
        // null stream, so readAllBytes throws a NullPointerException.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), seedName);
        try (InputStream in = ModifyInfoActivityTest.class.getResourceAsStream("/img/" + seedName)) {
            Files.write(f.toPath(), in.readAllBytes());
        } catch (IOException e) {
            // I/O failures become AssertionError, so callers fail the test without declaring
            // IOException.
            throw new AssertionError(e);
        }
        return f;
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, which outlives a test's own
     * data folder; forgets them so this test's folders are used.
     */
    static void forgetFileProviderRoots() {
        try {
            // This reflects on a private static field; if the field is not found, the helper fails
            // with AssertionError rather than leaving old roots in place.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ModifyInfoActivity openFromMine() {
        // Built with Robolectric's default intent, which carries no extras.
        return Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
    }

    @Test
    public void avatarPickedAndCroppedIsUploaded() throws IOException {
        loginAs("13800000001");
        // Camera and storage are granted before the screen opens, so the avatar tap can go
        // straight on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The provider is registered before the screen opens, so the picker's image query reaches
        // DevicePhotos.
        Robolectric.setupContentProvider(DevicePhotos.class, "media");
        forgetFileProviderRoots();
        ModifyInfoActivity info = openFromMine();
        info.findViewById(R.id.portrait_layout).performClick();
        // Only the intent is kept; it is used to build the picker and later to match the picker's
        // result to this request.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        PhotoFolderActivity folder = Robolectric.buildActivity(PhotoFolderActivity.class, pick).setup().get();
        RecyclerView grid = folder.findViewById(R.id.recycler_view);
        // The camera cell and the two photos.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Robolectric does no layout on its own; measuring and laying out gives the grid bound
        // view holders, without which findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The crop screen can't run here: hand back its result as uCrop does.
        Intent crop = shadowOf(folder).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The picker named the file the crop must write, and copying p02.png's bytes there gives
        // it a real image at that uri. The result intent carries the same uri back, as uCrop's own
        // result does.
        Files.write(new File(out.getPath()).toPath(), Files.readAllBytes(photo("p02.png").toPath()));
        shadowOf(folder).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertTrue(folder.isFinishing());
        // The picker's result code and intent are passed to ModifyInfoActivity under the original
        // pick intent, which starts the upload.
        shadowOf(info).receiveResult(pick, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());

        // The upload is asynchronous, so the test waits for the submitted-for-review toast before
        // it reads the server.
        waitFor(() -> "已提交更改，审核通过后显示".equals(ShadowToast.getTextOfLatestToast()));
        String portrait = ((JsonObject) ask("getLoginInfo", 1)).get("portrait").getAsString();
        // A portrait still ending in avatar0.png would mean the upload did not replace the stored
        // one; the in-memory user must then hold the same new value.
        assertFalse(portrait.endsWith("avatar0.png"));
        assertEquals(portrait, MyApplication.getInstance().userInfo.getPortrait());
    }

    @Test
    public void sexNicknameAndSignatureAreSaved() {
        loginAs("13800000001");
        ModifyInfoActivity info = openFromMine();
        info.findViewById(R.id.sex_layout).performClick();
        // The sex choice opens a list dialog instead of a new screen, so the item is clicked
        // through the dialog's ListView.
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        shadowOf(sexes).performItemClick(0);
        // Saving is asynchronous, so the test polls the in-memory user and checks the server
        // record only after that has changed.
        waitFor(() -> "男生".equals(MyApplication.getInstance().userInfo.getSex()));
        assertEquals("男生", ((JsonObject) ask("getLoginInfo", 1)).get("sex").getAsString());

        info.findViewById(R.id.nickname_layout).performClick();
        Intent nickIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, nickIntent).setup().get();
        EditText nickname = nick.findViewById(R.id.nickname);
        // Eleven characters are one too many: nothing is sent.
        nickname.setText("一二三四五六七八九十一");
        nick.findViewById(R.id.right_txt).performClick();
        // The length check runs on the nickname screen itself; the screen stays open, so the
        // result handed back later comes from the second attempt.
        assertEquals("昵称长度不能大于10", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        // ButterKnife lets one click through per main-loop turn.
        waitFor(() -> true);
        // Four characters, within the limit of ten.
        nickname.setText("小鹿斑比");
        nick.findViewById(R.id.right_txt).performClick();
        waitFor(nick::isFinishing);
        // receiveResult feeds the nickname screen's result code and intent to ModifyInfoActivity
        // under the original request, after which that screen shows the new nickname.
        shadowOf(info).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("小鹿斑比", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
        assertEquals("小鹿斑比", ((JsonObject) ask("getLoginInfo", 1)).get("userName").getAsString());

        info.findViewById(R.id.autograph_layout).performClick();
        Intent signIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The signature screen goes through the same start, finish and hand-back steps as the
        // nickname screen.
        ModifyAutographActivity sign = Robolectric.buildActivity(ModifyAutographActivity.class, signIntent).setup().get();
        ((EditText) sign.findViewById(R.id.autograph)).setText("今天也很好");
        sign.findViewById(R.id.right_txt).performClick();
        waitFor(sign::isFinishing);
        shadowOf(info).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("今天也很好", ((TextView) info.findViewById(R.id.autograph)).getText().toString());
        assertEquals("今天也很好", ((JsonObject) ask("getLoginInfo", 1)).get("autograph").getAsString());
    }
}
