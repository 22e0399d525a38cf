/*
 * Stand-in for the carrier one-key login SDK, a sign-in service not rebuilt here: only what
 * UmAkeyLoginActivity calls. This device has no SIM the carrier can vouch for, so getLoginToken
 * answers that one-key login is unavailable, unless a test's own call to nextSimPhone gives it the
 * SIM's number: then it hands back a login token for that number. phoneOf is the carrier's side of
 * the check, which the app's server (here the server stand-in) asks to turn a token into its number.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UMVerifyHelper {

    /** Answers getLoginToken on the main thread. */
    public interface TokenResultListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String message);
    }

    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static String nextSimPhone;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMVerifyHelper getInstance(Context context) {
        return new UMVerifyHelper();
    }

    /** Test-only: the next getLoginToken finds a SIM with this number. */
    public static synchronized void nextSimPhone(String phone) {
        nextSimPhone = phone;
    }

    /** The number a token was issued for, once; null for a token the carrier never issued. */
    public static String phoneOf(String token) {
        return token == null ? null : issued.remove(token);
    }

    public void getLoginToken(TokenResultListener listener) {
        String phone;
        synchronized (UMVerifyHelper.class) {
            phone = nextSimPhone;
            nextSimPhone = null;
        }
        main.post(() -> {
            if (phone == null) {
                listener.onTokenFailed("未检测到可用的SIM卡，一键登录不可用");
                return;
            }
            // The token is a random UUID kept only in this process for phoneOf, unlike the SDK,
            // whose token is issued and checked by the carrier.
            String token = UUID.randomUUID().toString();
            issued.put(token, phone);
            listener.onTokenSuccess(token);
        });
    }
}
