/*
 * Exercises the matching-portrait screen: its daily count of remaining searches, picking a photo
 * through the single-select folder picker, and the best and further matches shown for it. It also
 * covers what a non-member, a member and a logged-out user see when the limit is reached or the
 * pick is cancelled. The helpers open the activity, copy a seed image from the test resources into
 * the cache as a photo on the device, and hand the picker's result back through Robolectric's
 * receiveResult. The count text is what the tests poll, and reopening the screen shows that the
 * count comes from the server, not only from the activity.
 */
package com.example.wygxw.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.PhotoInfo;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchingPortraitActivityTest extends AppTestBase {

    /**
     * Granted before each test, so no test runs against a missing permission.
     */
    @Before
    public void grantAlbum() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Opens the screen as the portrait tab's banner does. */
    private static MatchingPortraitActivity open() {
        return Robolectric.buildActivity(MatchingPortraitActivity.class,
                new Intent(MyApplication.getInstance(), MatchingPortraitActivity.class)).setup().get();
    }

    /** A photo on the device holding the bytes of a seed image. */
    private static File photo(String seedImage) throws IOException {
        // The copy goes into the app's cache directory. The same seed name always gives the same
        // file, and FileOutputStream overwrites it on each call.
        File file = new File(MyApplication.getInstance().getCacheDir(), "DCIM_" + seedImage);
        // getResourceAsStream returns null for an unknown resource, so a wrong name fails at
        // transferTo with a NullPointerException.
        try (InputStream in = MatchingPortraitActivityTest.class.getResourceAsStream("/img/" + seedImage);
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    /** Taps the search image and hands back the photo as the single-select picker returns it. */
    private static void pick(MatchingPortraitActivity matching, File photo) {
        matching.findViewById(R.id.search_sv).performClick();
        // The search tap must start the picker for a result. multiSelect is read with true as the
        // default, so a missing extra fails the check just as a true one would.
        ShadowActivity.IntentForResult request = shadowOf(matching).getNextStartedActivityForResult();
        assertEquals(PhotoFolderActivity.class.getName(), request.intent.getComponent().getClassName());
        assertFalse(request.intent.getBooleanExtra("multiSelect", true));
        PhotoInfo info = new PhotoInfo();
        info.setAbsolutePath(photo.getAbsolutePath());
        List<PhotoInfo> chosen = new ArrayList<>();
        chosen.add(info);
        // The one-item list goes under choseList; the cast selects the Serializable overload of
        // putExtra, which ArrayList satisfies.
        shadowOf(matching).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("choseList", (Serializable) chosen));
    }

    private static String times(MatchingPortraitActivity matching) {
        return ((TextView) matching.findViewById(R.id.times_tv1)).getText().toString();
    }

    @Test
    public void findMatchesForAPhoto() throws IOException {
        loginAs("13800000002");
        MatchingPortraitActivity matching = open();
        // The first count is waited for because it comes from the server after the activity
        // starts.
        waitFor(() -> times(matching).equals("今日剩余次数：10次"));

        pick(matching, photo("p07.png"));
        RecyclerView more = matching.findViewById(R.id.lovers_portrait_rv);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        // The single search brings the count from 10 down to 9.
        assertEquals("今日剩余次数：9次", times(matching));
        // Best match: the couple portrait holding this very photo; more matches: the other three.
        waitFor(() -> matching.findViewById(R.id.best_user_name_tv) != null);
        assertEquals("小鹿", ((TextView) matching.findViewById(R.id.best_user_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, matching.findViewById(R.id.best_group).getVisibility());
        assertEquals(2, ((RecyclerView) matching.findViewById(R.id.best_recyclerview)).getAdapter().getItemCount());
        assertEquals(3 + 2, more.getAdapter().getItemCount()); // with header and footer
        // A VIP sees no ad offer.
        assertEquals(View.GONE, matching.findViewById(R.id.bottom_pop).getVisibility());

        // The count is the server's: a new visit shows what is left today.
        waitFor(() -> times(open()).equals("今日剩余次数：9次"));
    }

    @Test
    public void dailyLimitOffersVipToANonMember() throws IOException {
        loginAs("13800000001");
        MatchingPortraitActivity matching = open();
        File photo = photo("p01.png");
        View adPop = matching.findViewById(R.id.bottom_pop);
        View limitPop = matching.findViewById(R.id.bottom_pop1);
        // A non-member gets three searches a day, each with the ad offer.
        for (int i = 0; i < 3; i++) {
            pick(matching, photo);
            waitFor(() -> adPop.getVisibility() == View.VISIBLE);
            adPop.setVisibility(View.GONE);
        }
        assertEquals(View.GONE, limitPop.getVisibility());
        // The fourth pick is over the limit: the limit offer appears and the ad offer stays
        // hidden.
        pick(matching, photo);
        waitFor(() -> limitPop.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, adPop.getVisibility());

        limitPop.findViewById(R.id.by_vip_tv).performClick();
        Intent vip = shadowOf(matching).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // comeFrom travels as the string "5", not as an int.
        assertEquals("5", vip.getStringExtra("comeFrom"));
    }

    @Test
    public void dailyLimitOfALifetimeMemberOnlyTellsIt() throws IOException {
        loginAs("13800000005");
        MatchingPortraitActivity matching = open();
        waitFor(() -> times(matching).equals("今日剩余次数：50次"));
        File photo = photo("p01.png");
        // The countdown from 49 to 0 makes fifty picks, matching the 50 shown at the start. Each
        // round builds its own expected text before the wait reads it.
        for (int left = 49; left >= 0; left--) {
            String shown = "今日剩余次数：" + left + "次";
            pick(matching, photo);
            waitFor(() -> times(matching).equals(shown));
        }
        // The pick after the count reaches 0 gives only the toast, and the limit offer stays
        // hidden for this account.
        pick(matching, photo);
        waitFor(() -> "今日查询次数已用完".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, matching.findViewById(R.id.bottom_pop1).getVisibility());
    }

    @Test
    public void loggedOutGoesToLoginAndACancelledPickSendsNothing() {
        // No login happens before opening, so the search tap starts the login screen instead of
        // the picker.
        MatchingPortraitActivity matching = open();
        matching.findViewById(R.id.search_sv).performClick();
        assertEquals(UmAkeyLoginActivity.class.getName(),
                shadowOf(matching).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000002");
        MatchingPortraitActivity again = open();
        waitFor(() -> times(again).equals("今日剩余次数：10次"));
        again.findViewById(R.id.search_sv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(again).getNextStartedActivityForResult();
        // A cancelled result carries no data. The loading view stays hidden, and a fresh visit
        // still reads 10, so no search was spent.
        shadowOf(again).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, again.findViewById(R.id.load).getVisibility());
        waitFor(() -> times(open()).equals("今日剩余次数：10次"));
    }
}
