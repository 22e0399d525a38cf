/*
 * Holds the shared navigation helpers that the other release tests import statically, plus the
 * tests for the release chooser screen. openChooser and openNext take the newest intent an
 * activity started, check its target class and build that activity. Because getNextStartedActivity
 * removes the intent it returns, each started intent can be opened only once. clickItem waits for
 * a RecyclerView row to be laid out before tapping it. The tests cover which screen each kind
 * opens, the login and phone-binding gates, refused storage permission and the VIP icon.
 */
package com.example.wygxw.ui.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.SplashActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.common.PhotoFolderChoseActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J46: choosing what to publish from the main screen's release button. */
public class ReleaseClassifyActivityTest extends AppTestBase {

    /** Clicks Main's release button and opens the screen it starts. */
    static ReleaseClassifyActivity openChooser() {
        // Builds a new MainActivity on each call, which lets a loop get a fresh chooser every
        // time.
        return openChooser(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static ReleaseClassifyActivity openChooser(MainActivity main) {
        // This only reaches the chooser when someone is logged in; otherwise the login screen
        // starts and the class check below fails.
        main.findViewById(R.id.release_iv).performClick();
        // Pops the intent from the shadow's queue, so a second call returns the next intent or
        // null.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checking the target first gives a clear failure instead of building the wrong activity.
        assertEquals(ReleaseClassifyActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are ready to use.
        return Robolectric.buildActivity(ReleaseClassifyActivity.class, next).setup().get();
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the list row at this position, once the list has laid it out. */
    static void clickItem(RecyclerView list, int position) {
        // A RecyclerView binds only the rows on screen, so findViewHolderForAdapterPosition
        // returns null for a row that has not been scrolled into view.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    static void grantMediaPermissions() {
        // Grants camera and all-files storage. refusedPermissionsKeepTheChooserOpen grants only
        // CAMERA so that storage still has to be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Test
    public void eachKindOpensItsReleaseScreen() {
        loginAs("13800000001");
        grantMediaPermissions();
        // Each row holds the view id name, the class the tap must start, and the expected
        // classifyType extra. That extra is null for the text and nickname screens, which get
        // none.
        String[][] kinds = {
                {"portrait_tv", PhotoFolderChoseActivity.class.getName(), "头像"},
                {"wallpaper_tv", PhotoFolderChoseActivity.class.getName(), "壁纸"},
                {"picture_tv", PhotoFolderChoseActivity.class.getName(), "美图"},
                {"txt_tv", ReleaseAutographActivity.class.getName(), null},
                {"nickname_tv", ReleaseNicknameActivity.class.getName(), null},
        };
        // A new chooser is needed for each kind, because every successful tap finishes the one it
        // came from.
        for (String[] kind : kinds) {
            ReleaseClassifyActivity chooser = openChooser();
            // The table holds id names, so they are resolved at runtime. An unknown name gives 0,
            // which makes findViewById return null and the click throw.
            int id = chooser.getResources().getIdentifier(kind[0], "id", chooser.getPackageName());
            chooser.findViewById(id).performClick();
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(kind[1], next.getComponent().getClassName());
            // getStringExtra returns null when the extra is absent, which matches the null entries
            // in the table.
            assertEquals(kind[2], next.getStringExtra("classifyType"));
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void releaseButtonNeedsLogin() {
        // No loginAs here, so no user is signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.release_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ReleaseTab", next.getAction());
    }

    @Test
    public void userWithoutPhoneIsSentToBindIt() {
        // A WeChat account that never bound a phone, logged in again from its stored token.
        SharedPreferencesUtil.setParam("autoLogin", true);
        SharedPreferencesUtil.setParam("userToken", "tk4");
        SharedPreferencesUtil.setParam("userName", "微信用户4");
        SharedPreferencesUtil.setParam("userId", "4");
        // The splash screen performs the login from the stored values, so this runs instead of
        // loginAs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // userInfo is filled in asynchronously, so the test waits for it before reading the phone.
        waitFor(() -> MyApplication.getInstance().userInfo != null);
        // An empty phone is the condition that sends the user to the binding screen.
        assertEquals("", MyApplication.getInstance().userInfo.getPhone());
        grantMediaPermissions();

        ReleaseClassifyActivity chooser = openChooser();
        chooser.findViewById(R.id.portrait_tv).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the successful paths, the chooser stays open.
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void refusedPermissionsKeepTheChooserOpen() {
        loginAs("13800000001");
        // With only CAMERA granted, the storage permission is still requested when a kind is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReleaseClassifyActivity chooser = openChooser();

        // Storage refused once: the request may be asked again.
        chooser.findViewById(R.id.portrait_tv).performClick();
        // True lets the rationale be shown, so the request may be made again.
        answerPermissionRequest(chooser, true);
        // showedToast matches any toast shown so far, while the next line checks the last one, so
        // the rationale came before the failure message.
        assertTrue(ShadowToast.showedToast("需要您赋予权限才能访问您的相册"));
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // answerPermissionRequest has already taken the request intent, so null here means nothing
        // else was started.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertFalse(chooser.isFinishing());

        // Storage refused for good: the app's settings page opens.
        chooser.findViewById(R.id.portrait_tv).performClick();
        // False means the permission was refused for good.
        answerPermissionRequest(chooser, false);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(chooser).getNextStartedActivity().getAction());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void vipIconOffersMembershipOnlyToNonMembers() {
        loginAs("13800000001");
        ReleaseClassifyActivity chooser = openChooser();
        // User 13800000001 is not a member, so the icon opens VipActivity with comeFrom "7".
        chooser.findViewById(R.id.open_vip_iv).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("comeFrom"));

        // The second user is a member, so the same tap starts nothing.
        loginAs("13800000002");
        chooser = openChooser();
        chooser.findViewById(R.id.open_vip_iv).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    /**
     * Answers the pending permission request the way the system's permission screen does: storage
     * denied, with the rationale still allowed (askAgain) or not.
     */
    private static void answerPermissionRequest(Activity activity, boolean askAgain) {
        // This must be set before the result is delivered, because the app checks the rationale
        // flag while it handles the denial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.MANAGE_EXTERNAL_STORAGE, askAgain);
        // The framework sends requestPermissions out as a started intent, which Robolectric
        // records; it carries the names of the permissions asked for.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all 0, which is PERMISSION_GRANTED, so every entry has to be set to
        // PERMISSION_DENIED (-1) explicitly.
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_DENIED;
        }
        // Names and results go back under the same extra keys the framework reads when it
        // dispatches onRequestPermissionsResult.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        waitFor(() -> true);
    }
}
