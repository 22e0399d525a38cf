/*
 * Drives the two ways of leaving an account from Settings on the Mine tab under Robolectric, then
 * checks the in-memory user, the stored preferences and the main screen's tabs. Each test logs in
 * a seeded user, builds MainActivity, switches to the Mine tab and reaches SettingActivity through
 * openSetting. Every later screen is built from the intent the screen before it started, so each
 * step relies on the one before having fired its intent.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J40 log out and J41 log off, both from Settings on the Mine tab. */
public class LogOutTest extends AppTestBase {

    @Test
    public void logOutClearsStoredLoginAndTabs() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        ViewPager2 pager = main.findViewById(R.id.vp2);
        nav.setSelectedItemId(R.id.navigation_mine);
        // Page 3 is the Mine page, so the logged-in user got past the tab gate before logout is
        // exercised.
        assertEquals(3, pager.getCurrentItem());
        TextView nickname = main.findViewById(R.id.user_nickname);
        assertEquals("小鹿", nickname.getText().toString());

        SettingActivity setting = openSetting(main);
        click(setting.findViewById(R.id.logout));
        // Settings finishing is the first sign that logout ran; the checks below look at the state
        // it left behind.
        assertTrue(setting.isFinishing());

        assertNull(MyApplication.getInstance().userInfo);
        // Each default passed to getParam differs from the expected value, so a check fails if the
        // key was removed or never written. For example, autoLogin defaults to true here, so
        // reading false shows logout stored false; the "x" defaults show the token and id were set
        // to empty strings.
        assertEquals(false, SharedPreferencesUtil.getParam("autoLogin", true));
        assertEquals("", SharedPreferencesUtil.getParam("userToken", "x"));
        assertEquals("", SharedPreferencesUtil.getParam("userId", "x"));
        // MainActivity was not rebuilt, so logout itself must have reset the same pager and
        // navigation view to page 0 and the home item.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertEquals("", nickname.getText().toString());
        // The tabs are gated again.
        nav.setSelectedItemId(R.id.navigation_mine);
        // With no user, selecting Mine leaves the pager on page 0 and starts the one-key login
        // screen, which the shadow's started-activity queue reports next.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(UmAkeyLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOffNeedsAgreementThenDeletesAccount() {
        // This test deletes its account on the server, so it logs in a different seeded user; the
        // lookup of user 6 further down checks that the account is gone.
        loginAs("13800000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        SettingActivity setting = openSetting(main);
        click(setting.findViewById(R.id.log_off));
        // Settings opens the log-off notice as its own activity, and the test builds it from that
        // exact intent so that any extras reach it.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LogOffTipActivity.class.getName(), intent.getComponent().getClassName());
        LogOffTipActivity logOff = Robolectric.buildActivity(LogOffTipActivity.class, intent).setup().get();

        // Confirming before the agreement is ticked only shows a toast, and the user must still be
        // present afterwards.
        logOff.findViewById(R.id.sure_log_off).performClick();
        assertEquals("请先阅读并同意注销须知", ShadowToast.getTextOfLatestToast());
        assertNotNull(MyApplication.getInstance().userInfo);

        // With the agreement ticked, confirming sends the deletion; the answer arrives
        // asynchronously, so the test waits for the completion dialog to show before it checks any
        // state.
        logOff.findViewById(R.id.agree).performClick();
        logOff.findViewById(R.id.sure_log_off).performClick();
        View done = logOff.findViewById(R.id.dialog);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertNull(MyApplication.getInstance().userInfo);
        assertEquals(false, SharedPreferencesUtil.getParam("autoLogin", true));
        // The MainActivity built earlier is checked as well: its pager went back to page 0 without
        // the activity being recreated.
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vp2)).getCurrentItem());
        // The server no longer knows the account.
        assertNull(ask("getLoginInfo", 6));

        // Dismissing the dialog goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so screens
        // above it are dropped, and the notice screen finishes itself.
        logOff.findViewById(R.id.i_know_Tv).performClick();
        Intent back = shadowOf(logOff).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(logOff.isFinishing());
    }

    /** Mine tab → Settings. */
    private static SettingActivity openSetting(MainActivity main) {
        // Under Robolectric the tap only queues an intent; the helper checks that intent's target,
        // builds SettingActivity from it and asserts that the screen survived setup, so callers
        // get a live screen.
        main.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertFalse(setting.isFinishing());
        return setting;
    }
}
