/*
 * Sets up process-wide state when the app starts and then holds it for the rest of the process.
 * onCreate stores the singleton, reads the version name and install channel from the package
 * manager, initialises Fresco with a Java-only image pipeline, and runs the SDK set-up only when a
 * saved flag says the protocol was accepted. getInstance returns null until onCreate has run. Mark
 * groups the launch-source flags and the vendor push state.
 */
package com.example.wygxw.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.utils.InitProjectSdk;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The application: holds the signed-in user and the app-wide flags, initialises Fresco, and
 * initialises the SDKs at start when the user accepted the protocol on an earlier run.
 */
public class MyApplication extends Application {

    /**
     * Static so code without a Context can reach it; it is assigned once, in onCreate.
     */
    private static MyApplication instance;

    /**
     * The app's version name, sent with every request as "appVersion".
     */
    public static String versionName;
    /**
     * The install channel from the "UMENG_CHANNEL" meta-data; null when the manifest has none.
     */
    public static String channelName;

    /**
     * The signed-in user; null when logged out.
     */
    public UserInfo userInfo;
    /**
     * Simple mode: text lists leave out the post images.
     */
    public boolean isSimple;
    /**
     * From the server config; 0 hides the partner-app download entry.
     */
    public int showTzzAd;
    /**
     * From the server config; "1" disables Alipay. "0" until the config arrives.
     */
    public String alipayIsDisable = "0";
    /**
     * How the app was opened and the vendor push state.
     */
    public Mark mark = new Mark();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: SharedPreferencesUtil and every toast read the instance.
        instance = this;
        // Both lookups are for this app's own package; if one throws, the exception is only logged
        // and versionName or channelName keeps its null value.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest gives the application no meta-data entries, and
            // then channelName stays null.
            if (info.metaData != null) {
                channelName = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Java memory chunks and transcoder, and no native code, so images decode without the
        // native image pipeline libraries.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // Null keeps the default Drawee config, and false keeps Fresco off native code, in line
        // with the pipeline config above.
        Fresco.initialize(this, config, null, false);
        // A first run waits for the protocol dialog in SplashActivity, which initialises the SDKs
        // on acceptance; later runs do it here.
        Object isParam = SharedPreferencesUtil.getParam("protocolShow", false);
        // getParam returns an Object, so the null check guards the unboxing cast, which would
        // throw on null.
        if (isParam != null && (boolean) isParam) {
            InitProjectSdk.getInstance().initSdk();
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    /**
     * Launch marks (opened from a web link or a notification) and the vendor push registration.
     */
    public static class Mark {
        private boolean fromWeb;
        private boolean fromNotice;
        // Set by OPPO / vivo push registration, which this device doesn't have.
        private boolean oppoPushOk;
        private String oppoRegId;
        private boolean vivoPushOk;

        /**
         * Plain flags that nothing in Mark resets; a caller clears one by passing false.
         */
        public boolean isFromWeb() {
            return fromWeb;
        }

        public void setFromWeb(boolean fromWeb) {
            this.fromWeb = fromWeb;
        }

        public boolean isFromNotice() {
            return fromNotice;
        }

        public void setFromNotice(boolean fromNotice) {
            this.fromNotice = fromNotice;
        }

        public boolean isOppoPushOk() {
            return oppoPushOk;
        }

        public String getOppoRegId() {
            return oppoRegId;
        }

        public boolean isVivoPushOk() {
            return vivoPushOk;
        }
    }
}
