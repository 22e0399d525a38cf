/*
 * Drives SplashActivity through its launches and checks which activity each one routes to and what
 * shows there. The launches cover first start with consent, later starts, a stored login, push
 * taps in the app's own and vendor formats, a malformed push and deep links. Robolectric records
 * started intents without launching them, so each follow-on screen is built by hand from the
 * routed intent. routed waits until the splash has started something and confirms the splash
 * closed itself. filledList is the shared sign that a screen's list has loaded.
 */
package com.example.wygxw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.mine.message.NoticeCommentActivity;
import com.example.wygxw.ui.mine.message.NoticeSystemActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    /** J01: a fresh install asks for consent; agreeing opens the main screen with the home feed. */
    @Test
    public void firstLaunchAsksConsentThenOpensMain() {
        // The server's showTzzAdd 1 later appears as MyApplication.showTzzAd; the wait below
        // proves the config call finished while the dialog was still up.
        server.setConfig("showTzzAdd", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));
        // Not cancelable: Back leaves it up and nothing routes on. "Disagree" ends the process, so
        // it is not pressed here.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        waitFor(() -> MyApplication.getInstance().showTzzAd == 1);
        // While consent is pending nothing is started, even though the config has arrived.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.findViewById(R.id.content_sure).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores protocolShow as true, which the later-launch tests set directly to skip
        // the dialog.
        assertEquals(true, SharedPreferencesUtil.getParam("protocolShow", false));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the splash produced, extras included.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        View root = main.get().getWindow().getDecorView();
        // More than one row means the home feed loaded from the server.
        waitFor(() -> filledList(root) != null);
        // Destroyed so MainActivity doesn't stay an EventBus subscriber into later tests.
        main.destroy();
    }

    /** After consent was given, the splash shows no dialog, swallows Back and routes on once no ad fills. */
    @Test
    public void laterLaunchSkipsConsent() {
        // Consent is already stored, so setup goes straight to routing.
        SharedPreferencesUtil.setParam("protocolShow", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null because Robolectric clears shown dialogs between tests and this launch shows none.
        assertNull(ShadowDialog.getLatestDialog());
        // onKeyDown returning true means Back is consumed while the splash waits.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent next = routed(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J02: a stored login logs in again at launch, without asking for consent. */
    @Test
    public void storedLoginLogsInAgainAtLaunch() {
        int userId = loginAs("13800000002").getUserId();
        // Clearing userInfo after the login leaves only the stored login for the splash to use.
        MyApplication.getInstance().setUserInfo(null);
        // Counting shown dialogs lets the test prove that the splash adds none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> MyApplication.getInstance().userInfo != null);
        // The same userId and the seed user's name show that the splash logged in again from the
        // stored login.
        assertEquals(userId, MyApplication.getInstance().userInfo.getUserId());
        assertEquals("清风", MyApplication.getInstance().userInfo.getUserName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), routed(splash).getComponent().getClassName());
    }

    /** J03: a push tap (escaped JSON with a trailing newline) opens the detail it names. */
    @Test
    public void pushTapOpensTheContentItNames() {
        SharedPreferencesUtil.setParam("protocolShow", true);
        // The extra is the JSON object encoded again as a JSON string literal, with escaped quotes
        // and a trailing \n. The splash must unwrap it before reading msgType 1, contentType 1,
        // classId 25 and id 1006, which route to PortraitDetailActivity.
        Intent push = new Intent(Intent.ACTION_MAIN)
                .putExtra("extraStr", "\"{\\\"msgType\\\":1,\\\"contentType\\\":1,\\\"classId\\\":25,\\\"id\\\":1006}\\n\"");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent next = routed(splash);
        assertEquals(PortraitDetailActivity.class.getName(), next.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TOP, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        DataInfo named = (DataInfo) next.getSerializableExtra("dataInfo");
        // The push's id and classId arrive as DataInfo's id and classifyId.
        assertEquals(1006, named.getId());
        assertEquals(25, named.getClassifyId());

        PortraitDetailActivity detail = Robolectric.buildActivity(PortraitDetailActivity.class, next).setup().get();
        TextView author = detail.findViewById(R.id.user_nickname_tv);
        // The author name shows the detail screen fetched item 1006 from the server.
        waitFor(() -> "小鹿".contentEquals(author.getText()));
    }

    /** J03: vendor push actions carry separate extras; notices need a login, else the login screen opens. */
    @Test
    public void vendorPushOpensTheNoticeScreens() {
        SharedPreferencesUtil.setParam("protocolShow", true);
        // The huawei action carries msgType as a string.
        Intent huawei = new Intent("com.example.wygxw.huaweiPushAction").putExtra("msgType", "3");
        Intent next = routed(Robolectric.buildActivity(SplashActivity.class, huawei).setup().get());
        assertEquals(UmAkeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NoticeCommentActivity", next.getAction());
        // The isFromNotice mark is set even though the login screen opens instead of the notice.
        assertTrue(MyApplication.getInstance().mark.isFromNotice());

        loginAs("13800000001");
        // The oppo action carries msgType as an int, and it is accepted as well.
        Intent oppo = new Intent("com.example.wygxw.oppoPushAction").putExtra("msgType", 2);
        next = routed(Robolectric.buildActivity(SplashActivity.class, oppo).setup().get());
        assertEquals(NoticeSystemActivity.class.getName(), next.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(NoticeSystemActivity.class, next).setup().get();
        waitFor(() -> filledList(notices.getWindow().getDecorView()) != null);
        // Opened from a notice, Back goes to the main screen.
        notices.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Back from the notice screen also clears the mark.
        assertFalse(MyApplication.getInstance().mark.isFromNotice());

        // The same huawei intent with msgType 3 now opens the comment notices, because a user is
        // logged in.
        next = routed(Robolectric.buildActivity(SplashActivity.class, huawei).setup().get());
        assertEquals(NoticeCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J03: a push whose id is not a number is caught: nothing opens and the splash still closes. */
    @Test
    public void pushWithNonNumericIdOpensNothing() {
        SharedPreferencesUtil.setParam("protocolShow", true);
        // "x12" can't be parsed as a number, which is the case this test covers.
        Intent push = new Intent().putExtra("extraStr", "{\"msgType\":1,\"contentType\":2,\"classId\":85,\"id\":\"x12\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // Waits on isFinishing, because no intent will ever appear.
        waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** J03: a deep link opens the detail or the user page it names; install parameters are fetched once. */
    @Test
    public void deepLinkOpensDetailOrUserPage() {
        SharedPreferencesUtil.setParam("protocolShow", true);
        // type=detail with activity=picture selects PictureDetailActivity, and id and classifyId
        // fill its DataInfo.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("wygxw://open?type=detail&activity=picture&id=3004&classifyId=85"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = routed(splash);
        assertEquals(PictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3004, ((DataInfo) next.getSerializableExtra("dataInfo")).getId());
        assertTrue(MyApplication.getInstance().mark.isFromWeb());
        // Opened from a link, Back goes to the main screen.
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, next).setup().get();
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().mark.isFromWeb());
        // Advances the looper clock by two seconds so delayed tasks run before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("key_Has_Get_InstallParams", false));

        // The same intent object is reused with new data; type=homePage routes by userId.
        link.setData(Uri.parse("wygxw://open?type=homePage&userId=3"));
        next = routed(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(UserPageActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UserPageActivity.class, next).setup().get();
        TextView name = page.findViewById(R.id.user_nickname);
        waitFor(() -> "星河".contentEquals(name.getText()));

        // A link the link service can't read: its error reaches a splash that has already closed,
        // so no dialog is put up on it.
        link.setData(Uri.parse("mailto:someone"));
        // The latest dialog before this launch; if it is still the latest afterwards, no new
        // dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // Idling delivers the link service's error after the splash has already finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** The activity the splash routed to, once it has finished. */
    private static Intent routed(SplashActivity splash) {
        // AppTestBase.waitFor fails after 20 s if nothing is started.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent, so a second call would return null.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The first list on screen with more than one row, or null. */
    static RecyclerView filledList(View view) {
        // Needs a visible view with an adapter holding at least two items; a single item doesn't
        // count.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 1) {
            return (RecyclerView) view;
        }
        // Depth-first over children in index order, like AppStart.firstFilledList; it is
        // package-visible so other ui tests can reuse it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = filledList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
