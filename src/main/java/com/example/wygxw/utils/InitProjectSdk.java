/*
 * One instance per process guards SDK start-up with a flag, so the splash screen and the
 * application can both call initSdk without starting the ad and push SDKs twice.
 */
package com.example.wygxw.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.wygxw.base.MyApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the third-party SDKs (ads, push) once the user has accepted the privacy protocol: on
 * acceptance in the splash screen, and at application start on later runs. Runs at most once per
 * process.
 */
public class InitProjectSdk {

    private static final InitProjectSdk INSTANCE = new InitProjectSdk();

    private boolean initialized;

    private InitProjectSdk() {
    }

    public static InitProjectSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdk() {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK calls, so if one of them throws, later calls do not
        // retry.
        initialized = true;
        // Uses the application instance, whatever screen triggers the call.
        Context context = MyApplication.getInstance();
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_AD_APP_ID").build());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }
}
