package com.example.wygxw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.content_sure).performClick();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
    }

    @Test
    public void storedLoginLogsInAgainAtLaunch() {
        int userId = loginAs("13800000002").getUserId();
        MyApplication.getInstance().setUserInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MyApplication.getInstance().userInfo != null);
        assertEquals(userId, MyApplication.getInstance().userInfo.getUserId());
    }
}
