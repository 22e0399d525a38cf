/*
 * Robolectric tests of the settings screen, run against the test server from AppTestBase. Each
 * test logs in by phone number, opens SettingActivity, and waits for the version check the screen
 * makes on opening. It then clicks rows and reads what the shadows recorded: started activities
 * and services, dialogs, toasts and popup windows. The upgrade test passes the recorded service
 * intent to a built UpgradeService and waits for the install activity that service starts. The
 * up-to-date test changes the static MyApplication.versionName and puts it back in finally, so
 * later tests see the original value.
 */
package com.example.wygxw.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.service.UpgradeService;
import com.example.wygxw.ui.common.ProtocolActivity;
import com.example.wygxw.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingActivityTest extends AppTestBase {

    /**
     * setup() runs create, start and resume and makes the window visible, so the version check
     * made on opening has already started when this returns.
     */
    private SettingActivity openFromMine() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() {
        loginAs("13800000001");
        SettingActivity settings = openFromMine();
        View newPoint = settings.findViewById(R.id.new_point);
        // The red dot only appears once the server's answer says a newer version exists, so the
        // offer below depends on this wait.
        waitFor(() -> newPoint.getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.check_update).performClick();
        // The click starts a new check whose answer comes later, so this polls until the latest
        // dialog is the one carrying an upgrade button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.upgrade) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        dialog.findViewById(R.id.upgrade).performClick();

        // The upgrade button starts UpgradeService and does not download anything itself; the url
        // extra is the test server's base URL followed by files/update.apk.
        Intent service = shadowOf(settings).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        assertEquals(server.url() + "files/update.apk", service.getStringExtra("url"));
        ModifyInfoActivityTest.forgetFileProviderRoots();
        // Delivers one start command (flags 0, start id 1) to a service built from the recorded
        // intent, which is what begins the download.
        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        // This is where the download is expected to land: apk/upgrade.apk under the application's
        // files directory.
        File apk = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk"), "upgrade.apk");
        // peek does not consume the intent, so the getNextStartedActivity call below still returns
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file shows the bytes were written before the install intent was started.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void upToDateAppHasNothingToOffer() {
        String version = MyApplication.versionName;
        // Setting the running version to "1.1.0", the version the upgrade test is offered, means
        // the server has nothing newer.
        MyApplication.versionName = "1.1.0";
        try {
            loginAs("13800000001");
            SettingActivity settings = openFromMine();
            // The check made on opening finds nothing new: no red dot.
            waitFor(() -> settings.findViewById(R.id.new_point).getVisibility() == View.GONE);
            settings.findViewById(R.id.check_update).performClick();
            // A manual check that finds nothing new answers with the latest_version toast and no
            // dialog.
            waitFor(() -> settings.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // versionName is static and would leak into later tests if it were not restored.
            MyApplication.versionName = version;
        }
    }

    @Test
    public void recommendAboutPoliciesAndPushSwitch() {
        loginAs("13800000001");
        SettingActivity settings = openFromMine();
        waitFor(() -> settings.findViewById(R.id.new_point).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.recommend_to_friend).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = board.getContentView().findViewById(R.id.grid_view);
        // The list is measured and laid out at 1000 by 1000; before layout,
        // findViewHolderForAdapterPosition finds no holder.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 1000);
        // No QQ on this phone: the share says it failed.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> settings.getString(R.string.share_failure_toast).equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.about).performClick();
        // getNextStartedActivity consumes the intent it returns, so each click is read right after
        // it happens.
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(((TextView) aboutActivity.findViewById(R.id.version)).getText().toString().contains(MyApplication.versionName));

        waitFor(() -> true);
        settings.findViewById(R.id.privacy_policy_layout).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        waitFor(() -> true);
        settings.findViewById(R.id.protocol_layout).performClick();
        Intent protocol = shadowOf(settings).getNextStartedActivity();
        // The privacy and protocol rows both open ProtocolActivity; only the title extra tells
        // them apart.
        assertEquals(ProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(settings.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        assertEquals(settings.getString(R.string.protocol), protocol.getStringExtra("title"));

        waitFor(() -> true);
        settings.findViewById(R.id.push_set).performClick();
        Intent push = shadowOf(settings).getNextStartedActivity();
        PushMessageSetActivity pushSet = Robolectric.buildActivity(PushMessageSetActivity.class, push).setup().get();
        CompoundButton toggle = pushSet.findViewById(R.id.message_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The stored value is read with a default of true, so a result of false proves the click
        // wrote it.
        assertEquals(false, SharedPreferencesUtil.getParam("pushStatus", true));
    }
}
