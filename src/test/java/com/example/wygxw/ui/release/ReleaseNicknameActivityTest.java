/*
 * Tests the nickname release screen. The first test publishes a couple's pair of names, reached
 * through the chooser. It checks that choosing the couple classify swaps the single name field for
 * two, and that both names reach the card and the stored item. The second test runs the checks in
 * their fixed order: name, classify, label count, and finally the second name the couple classify
 * needs.
 */
package com.example.wygxw.ui.release;

import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.grantMediaPermissions;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openChooser;
import static com.example.wygxw.ui.release.ReleaseClassifyActivityTest.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.widget.FlowLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J49: publishing a nickname, or a couple's pair of names. */
public class ReleaseNicknameActivityTest extends AppTestBase {

    @Test
    public void publishCoupleNicknames() {
        // Added to classify 7, 情侣网名, which brings its label count to two.
        server.addLabel(7, "甜");
        loginAs("13800000001");
        grantMediaPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseClassifyActivity chooser = openChooser(main);
        click(chooser.findViewById(R.id.nickname_tv));

        ReleaseNicknameActivity release = openNext(chooser, ReleaseNicknameActivity.class);
        FlowLayout classifies = release.findViewById(R.id.chose_classify);
        // The four classifies load asynchronously.
        waitFor(() -> classifies.getChildCount() == 4);
        assertEquals("情侣网名", ((TextView) classifies.getChildAt(0)).getText().toString());
        // Choosing the couple classify hides the single name field and shows the two-name layout.
        classifies.getChildAt(0).performClick();
        assertEquals(View.GONE, release.findViewById(R.id.nickname).getVisibility());
        assertEquals(View.VISIBLE, release.findViewById(R.id.love_man_layout).getVisibility());
        FlowLayout labels = release.findViewById(R.id.chose_label);
        waitFor(() -> labels.getChildCount() == 2);
        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        ((EditText) release.findViewById(R.id.love_man)).setText("山有木兮");
        ((EditText) release.findViewById(R.id.love_woman)).setText("心悦君兮");
        click(release.findViewById(R.id.release_tab_btn));
        waitFor(release::isFinishing);

        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        assertEquals("山有木兮", ((TextView) card.getContentView().findViewById(R.id.content)).getText().toString());
        assertEquals("心悦君兮", ((TextView) card.getContentView().findViewById(R.id.content_two)).getText().toString());

        // The query uses classId 2, while the item's classifyId is 7.
        JsonObject mine = ask("getUserIndex", 1, "classId", 2).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(7, mine.get("classifyId").getAsInt());
        assertEquals("山有木兮", mine.get("contentOne").getAsString());
        assertEquals("心悦君兮", mine.get("contentTwo").getAsString());
        assertEquals(2, mine.getAsJsonArray("labelList").size());
    }

    @Test
    public void nicknameChecksGiveTheirHints() {
        for (int i = 0; i < 5; i++) {
            server.addLabel(53, "标签" + i);
        }
        loginAs("13800000001");
        // Built directly, without the chooser.
        ReleaseNicknameActivity release = Robolectric.buildActivity(ReleaseNicknameActivity.class).setup().get();
        FlowLayout classifies = release.findViewById(R.id.chose_classify);
        waitFor(() -> classifies.getChildCount() == 4);
        View send = release.findViewById(R.id.release_tab_btn);

        // The empty name is reported before the missing classify.
        click(send);
        assertEquals(release.getString(R.string.nickname_null_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.nickname)).setText("南风");
        click(send);
        assertEquals(release.getString(R.string.classify_count_hint), ShadowToast.getTextOfLatestToast());

        // The five labels added above plus one already there make six.
        classifies.getChildAt(2).performClick(); // 男生: six labels
        FlowLayout labels = release.findViewById(R.id.chose_label);
        waitFor(() -> labels.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            labels.getChildAt(i).performClick();
        }
        assertEquals(release.getString(R.string.label_count_hint), ShadowToast.getTextOfLatestToast());
        // Only five labels can be selected, so the sixth tap is refused.
        assertFalse(labels.getChildAt(5).isSelected());

        // The couple classify needs both names; only the man's is set, so publishing stops with
        // love_name_null_hint and the screen stays open.
        classifies.getChildAt(0).performClick(); // 情侣: two names wanted
        ((EditText) release.findViewById(R.id.love_man)).setText("南风");
        click(send);
        assertEquals(release.getString(R.string.love_name_null_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }
}
