/*
 * Covers UmAkeyLoginActivity, the entry MainActivity opens when a tab needs a logged-in user. The
 * intent's action names the gate, here FollowTab or NoticeSystemActivity. The entry either
 * forwards to code or password login or logs in the SIM's number through UMVerifyHelper. It checks
 * for a user each time it resumes: it stays open while no one is logged in, finishes once someone
 * is, and for the notice gate it then opens the notice screen. MainActivity's pager moves to the
 * follow page only after a login.
 */
package com.example.wygxw.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.mine.message.NoticeSystemActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** J26: the login entry every login gate opens. */
public class UmAkeyLoginActivityTest extends AppTestBase {

    @Test
    public void followTabGateLeadsToLoginsAndBackToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        ViewPager2 pager = main.findViewById(R.id.vp2);
        nav.setSelectedItemId(R.id.navigation_follow);
        // While logged out, choosing the follow tab opens the entry and leaves the pager on page
        // 0.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(UmAkeyLoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("FollowTab", gate.getAction());
        assertEquals(0, pager.getCurrentItem());

        // A controller is kept so that the entry's lifecycle can be driven by hand below.
        ActivityController<UmAkeyLoginActivity> entry = Robolectric.buildActivity(UmAkeyLoginActivity.class, gate).setup();
        entry.get().findViewById(R.id.other_login_rl).performClick();
        assertEquals(CodeLoginActivity.class.getName(),
                shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
        entry.get().findViewById(R.id.text_tv).performClick();
        Intent password = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), password.getComponent().getClassName());

        // Backing out of the login screen without logging in leaves the entry in place.
        entry.pause().stop().restart().resume();
        assertFalse(entry.get().isFinishing());

        // The entry is stopped as if the password screen lay on top of it.
        entry.pause().stop();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, password).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.check_tv).performClick();
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        // On its return with user 1 logged in, the resume check finishes the entry.
        entry.restart().resume();
        assertTrue(entry.get().isFinishing());

        nav.setSelectedItemId(R.id.navigation_follow);
        // The tab switch now goes through, and page 1 is the follow page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, MyApplication.getInstance().userInfo.getUserId());
    }

    @Test
    public void oneKeyLoginLogsTheSimsNumberInAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_follow);
        // The next SIM lookup returns this number, so the entry logs in without a tap.
        UMVerifyHelper.nextSimPhone("13912345678");
        UmAkeyLoginActivity entry = Robolectric.buildActivity(UmAkeyLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(entry::isFinishing);

        UserInfo user = MyApplication.getInstance().userInfo;
        assertEquals("13912345678", user.getPhone());
        // a new number: the server made its account
        assertEquals(user.getUserId(), ask("search", 1, "type", 2, "keyWord", user.getUserId())
                .getAsJsonArray().get(0).getAsJsonObject().get("userId").getAsInt());
        nav.setSelectedItemId(R.id.navigation_follow);
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.vp2)).getCurrentItem());
    }

    @Test
    public void withoutASimTheEntryOffersBothLoginsAndTheArrowCloses() {
        UmAkeyLoginActivity entry = Robolectric.buildActivity(UmAkeyLoginActivity.class).setup().get();
        // The main looper is drained so the SIM lookup, with no number set, is done before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, MyApplication.getInstance().userInfo);
        ViewGroup others = entry.findViewById(R.id.other_login_rl);
        List<String> words = new ArrayList<>();
        // Only the visible labels are collected; with no SIM both password and code login are
        // offered.
        for (int k = 0; k < others.getChildCount(); k++) {
            View child = others.getChildAt(k);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                words.add(((TextView) child).getText().toString());
            }
        }
        assertEquals(List.of("密码登录", "验证码登录"), words);
        entry.findViewById(R.id.a_key_login_arrows_iv).performClick();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void noticeGateOpensTheNoticeAfterLogin() {
        Intent gate = new Intent(MyApplication.getInstance(), UmAkeyLoginActivity.class);
        gate.setAction("NoticeSystemActivity");
        ActivityController<UmAkeyLoginActivity> entry = Robolectric.buildActivity(UmAkeyLoginActivity.class, gate).setup();
        // The entry is stopped while loginAs logs in that phone's user elsewhere.
        entry.pause().stop();
        loginAs("13800000002");
        entry.restart().resume();
        // With the NoticeSystemActivity action, resuming after the login opens the notice screen
        // and finishes the entry.
        assertEquals(NoticeSystemActivity.class.getName(),
                shadowOf(entry.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
    }
}
