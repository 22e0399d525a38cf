/*
 * Exercises FeedbackActivity's two forms, the problem form and the infringement complaint form, by
 * filling fields, picking photos through PhotoFolderActivity and submitting to the stub server.
 * Before each test the camera and storage permissions are granted, the media provider from
 * ModifyInfoActivityTest is installed as the album, and a user is logged in before the activity is
 * built. Each test first walks the validation toasts in field order, asserts that nothing reached
 * the server, then completes the form and checks the single record the server received.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.ui.common.PhotoFolderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J42: product feedback and infringement complaints, with the chosen images uploaded first. */
public class FeedbackActivityTest extends AppTestBase {

    private FeedbackActivity feedback;

    @Before
    public void openFromMine() {
        // Granted before the activity is built, so the photo picking in pickPhotos runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The device's photos: p01.png and p02.png.
        Robolectric.setupContentProvider(ModifyInfoActivityTest.DevicePhotos.class, "media");
        loginAs("13800000001");
        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Finds a form by fragment class rather than by tab position, failing with the class name when
     * no such fragment is attached.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : feedback.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps sure and answers the hint it toasts. */
    private static String submit(View page) {
        // Reset first so the latest toast read after the tap is the one this tap caused.
        ShadowToast.reset();
        click(page.findViewById(R.id.sure));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the grid's add tile, picks the first count photos in the album screen and hands its result back. */
    private void pickPhotos(View page, int count) {
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // The add tile is the last cell of the grid, so its position is the item count minus one;
        // before any pick that is position 0.
        int add = grid.getAdapter().getItemCount() - 1;
        // A view holder exists only after a layout pass, so the grid is measured and laid out
        // inside the wait until the add tile's position is bound.
        waitFor(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            return grid.findViewHolderForAdapterPosition(add) != null;
        });
        grid.findViewHolderForAdapterPosition(add).itemView.performClick();
        // The tile starts the album for a result; the test builds that album activity itself from
        // the captured intent, since Robolectric does not launch it.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(PhotoFolderActivity.class.getName(), pick.intent.getComponent().getClassName());
        PhotoFolderActivity folder = Robolectric.buildActivity(PhotoFolderActivity.class, pick.intent).setup().get();
        RecyclerView photos = folder.findViewById(R.id.recycler_view);
        // The camera cell and the two photos.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
        // Picks start at position 1, past the camera cell, so count 2 selects both photos and
        // count 1 only the first.
        for (int k = 1; k <= count; k++) {
            // Each pick redraws the grid.
            photos.measure(0, 0);
            photos.layout(0, 0, 1000, 2000);
            photos.findViewHolderForAdapterPosition(k).itemView.performClick();
        }
        click(folder.findViewById(R.id.sure));
        // The album's result code and intent are handed back under the original request, which is
        // how the chosen photos reach the form's grid.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        waitFor(() -> true);
    }

    /**
     * A record without images may lack the key entirely, so a missing images array counts as 0.
     */
    private static int images(JsonObject sent) {
        return sent.has("images") ? sent.getAsJsonArray("images").size() : 0;
    }

    @Test
    public void problemWithTwoImagesIsSent() {
        Context app = RuntimeEnvironment.getApplication();
        View page = page(FeedbackProblemFragment.class);
        // The hints come in field order: content first, then contact, one toast per tap.
        assertEquals(app.getString(R.string.feedback_content_null_hint), submit(page));
        type(page, R.id.problem, "保存的图片打不开");
        assertEquals(app.getString(R.string.feedback_contact_null_hint), submit(page));
        // Neither refused submit may reach the server, so its feedback list is still empty.
        assertTrue(server.feedback().isEmpty());

        pickPhotos(page, 2);
        // The counter shows photos picked over the limit, 2 of 4.
        assertEquals("2/4", ((TextView) page.findViewById(R.id.count)).getText().toString());
        type(page, R.id.contact, "deer@example.com");
        click(page.findViewById(R.id.sure));
        // On success the activity finishes, so waiting for finishing waits out the image upload
        // and the feedback request together.
        waitFor(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        List<JsonObject> sent = server.feedback();
        assertEquals(1, sent.size());
        // The problem form sends feedbackType "2", the complaint form below sends "3".
        assertEquals("2", sent.get(0).get("feedbackType").getAsString());
        assertEquals("保存的图片打不开", sent.get(0).get("content").getAsString());
        assertEquals("deer@example.com", sent.get(0).get("email").getAsString());
        assertEquals(2, images(sent.get(0)));
        // The images went up before the feedback: their addresses are the server's own.
        String url = sent.get(0).getAsJsonArray("images").get(0).getAsString();
        // The first image address must start with the stub server's base url, which shows the
        // image was uploaded there before the feedback went out.
        assertTrue(url, url.startsWith(server.url()));
    }

    @Test
    public void complaintNeedsNameEmailAndPhoneAndCarriesItsImage() {
        Context app = RuntimeEnvironment.getApplication();
        View page = page(FeedbackComplaintFragment.class);
        // The complaint form refuses in the order content, name, email, phone, one hint per
        // submit.
        assertEquals(app.getString(R.string.feedback_content_null_hint), submit(page));
        type(page, R.id.problem, "我的原创头像被他人发布");
        assertEquals(app.getString(R.string.feedback_name_null_hint), submit(page));
        type(page, R.id.feedback_name, "小鹿");
        assertEquals(app.getString(R.string.feedback_email_null_hint), submit(page));
        type(page, R.id.feedback_email, "deer@example.com");
        assertEquals(app.getString(R.string.feedback_phone_null_hint), submit(page));
        assertTrue(server.feedback().isEmpty());

        pickPhotos(page, 1);
        assertEquals("1/4", ((TextView) page.findViewById(R.id.count)).getText().toString());
        type(page, R.id.feedback_phone, "13800000001");
        type(page, R.id.feedback_company, "小鹿工作室");
        // Company is filled in before this submit as well, so it is checked in the sent record.
        click(page.findViewById(R.id.sure));
        waitFor(feedback::isFinishing);

        List<JsonObject> sent = server.feedback();
        assertEquals(1, sent.size());
        assertEquals("3", sent.get(0).get("feedbackType").getAsString());
        assertEquals("小鹿", sent.get(0).get("name").getAsString());
        assertEquals("13800000001", sent.get(0).get("phone").getAsString());
        assertEquals("小鹿工作室", sent.get(0).get("company").getAsString());
        // One picked photo yields exactly one image in the complaint record.
        assertEquals(1, images(sent.get(0)));
    }
}
