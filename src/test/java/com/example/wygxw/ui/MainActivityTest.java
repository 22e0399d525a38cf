/*
 * Checks the main screen against the StubServer: push id registration, tab routing with and
 * without a login, the home header's buttons, the double-Back exit and the notification prompt.
 * Every test opens MainActivity through openMain, which records the controller so closeMain can
 * take each instance down after the test. Intents are read with getNextStartedActivity, which
 * consumes them, so each check sees only the launch its own click caused.
 */
package com.example.wygxw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.home.search.SearchActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.release.ReleaseClassifyActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * One list per test, since JUnit creates a new instance for each test method.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void closeMain() {
        // MainActivity stays an EventBus subscriber until it is destroyed.
        for (ActivityController<MainActivity> c : opened) {
            // Walks the lifecycle down in order, so destroy runs from a stopped activity.
            c.pause().stop().destroy();
        }
    }

    private MainActivity openMain() {
        // setup() drives the activity through create, start, resume and making it visible.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** J04: the push id is bound while logged out, then bound again to the user who logs in. */
    @Test
    public void registersPushIdWithServer() {
        openMain();
        // Read from the push SDK, so the test doesn't depend on which id it assigns.
        String regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // Waiting for the stored push_token gives the registration time to reach the server before
        // devices() is read.
        waitFor(() -> regId.equals(SharedPreferencesUtil.getParam("push_token", "push_token")));
        JsonObject device = server.devices().get(0);
        assertEquals(regId, device.get("deviceId").getAsString());
        assertEquals(1, device.get("deviceType").getAsInt());
        // userId 0 is the binding recorded while nobody is logged in.
        assertEquals(0, device.get("userId").getAsInt());

        int userId = loginAs("13800000003").getUserId();
        // Logging in rebinds the same device entry instead of adding a second one, which the size
        // check confirms.
        waitFor(() -> server.devices().get(0).get("userId").getAsInt() == userId);
        assertEquals(1, server.devices().size());
    }

    /** J05: logged out, the follow, message and mine tabs and the release button open the login screen. */
    @Test
    public void loggedOutTabsOpenLogin() {
        MainActivity main = openMain();
        ViewPager2 pages = main.findViewById(R.id.vp2);
        for (int tab : new int[]{R.id.navigation_follow, R.id.navigation_message, R.id.navigation_mine}) {
            // Each blocked tab must leave the pager on page 0 with home still checked, so no
            // logged-in page ever shows.
            main.findViewById(tab).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
            // All three tabs send the action FollowTab; the release button sends ReleaseTab.
            assertEquals("FollowTab", next.getAction());
            assertEquals(0, pages.getCurrentItem());
            assertTrue(main.<BottomNavigationView>findViewById(R.id.nav_view)
                    .getMenu().findItem(R.id.navigation_home).isChecked());
        }
        main.findViewById(R.id.release_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ReleaseTab", next.getAction());
    }

    /** J05: logged in, the tabs show their pages and release opens the classify choice. */
    @Test
    public void loggedInTabsShow() {
        // Logging in first means MainActivity opens with userInfo already set.
        loginAs("13800000003");
        MainActivity main = openMain();
        ViewPager2 pages = main.findViewById(R.id.vp2);
        main.findViewById(R.id.navigation_follow).performClick();
        // Tabs map to pages: follow 1, message 2, mine 3, and home 0 below.
        assertEquals(1, pages.getCurrentItem());
        main.findViewById(R.id.navigation_message).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.navigation_mine).performClick();
        assertEquals(3, pages.getCurrentItem());
        TextView name = main.findViewById(R.id.user_nickname);
        // Waits for the mine page to fill the logged-in user's nickname from the server.
        waitFor(() -> name.isShown() && "星河".contentEquals(name.getText()));
        // No login screen may have opened while switching tabs.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.release_iv).performClick();
        assertEquals(ReleaseClassifyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.navigation_home).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /** J05: home header: search opens at the current tab, VIP needs a login, simple mode shows on 文案 only. */
    @Test
    public void homeHeaderActions() {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        View simple = main.findViewById(R.id.jian_iv);
        tabs.getTabAt(2).select();
        // Idling lets work posted by the tab-selected callback run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, simple.getVisibility());
        main.findViewById(R.id.search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets the selected tab index as the extra position; a result of -1
        // would mean the extra is missing.
        assertEquals(2, search.getIntExtra("position", -1));

        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, simple.getVisibility());
        boolean before = MyApplication.getInstance().isSimple;
        simple.performClick();
        // Each click flips the global isSimple flag and mirrors it in the view's selected state.
        assertEquals(!before, MyApplication.getInstance().isSimple);
        assertEquals(!before, simple.isSelected());

        main.findViewById(R.id.vip_iv).performClick();
        assertEquals(UmAkeyLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login happens while main is still open, so the VIP button must read the login state
        // at click time.
        loginAs("13800000001");
        main.findViewById(R.id.vip_iv).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // VipActivity receives comeFrom as the string "11", not as an int.
        assertEquals("11", vip.getStringExtra("comeFrom"));
    }

    /** J05: the first Back only warns; a second one within two seconds leaves. */
    @Test
    public void backTwiceExits() {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, well inside the two-second window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** J05: with notifications off, the first launch asks once to open the app's settings. */
    @Test
    public void notificationsOffAsksOnce() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Disabled before the activity opens, because the check runs during setup.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.off_notification),
                ((TextView) dialog.findViewById(R.id.content_info)).getText().toString());
        // Confirming opens the app's details page in system settings, addressed by a package: URI.
        dialog.findViewById(R.id.content_confirm).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        // A second MainActivity must show no new dialog, which proves the prompt appears only on
        // the first launch.
        int shown = ShadowDialog.getShownDialogs().size();
        openMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
