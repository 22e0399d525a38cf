/*
 * Requests a reward video ad for the given activity, shows it as soon as the SDK reports it
 * cached, and reports one outcome to the CallBack. loadRewardVideoAd resets the per-load flags and
 * passes a listener that stores the ad and attaches interactionListener. That listener records
 * whether the reward is valid, and it calls answer when the ad closes or the video fails. answer
 * lets only the first outcome of each load through, and destroyAd releases the mediation manager
 * of the last ad stored.
 */
package com.example.wygxw.csjad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Loads and shows a reward video, then answers once per load: success() when the ad closes with
 * a valid reward, fail() when it fails to load or play, or closes without one.
 */
public class VideoAdManager {
    private static final String TAG = "VideoAdManager";

    private final Activity activity;
    private final CallBack callBack;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Written only by onRewardArrived and read when the ad closes. If no reward callback comes
     * before close, the close reports fail.
     */
    private boolean rewardValid;
    /**
     * Set by the first answer of a load and cleared by the next loadRewardVideoAd, so each load
     * reaches the caller once.
     */
    private boolean answered;

    public VideoAdManager(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void loadRewardVideoAd() {
        // Both flags are reset before the request, so an earlier load's reward or answer cannot
        // leak into this one.
        rewardValid = false;
        answered = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setRewardName("rewardName")
                        .setRewardAmount(100).build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // This listener answers fail on a load error or a null cached ad. Otherwise it shows the
        // ad straight from the cached callback, so there is no separate show call.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "reward load fail: " + code + ", " + msg);
                answer(false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is only stored here. It is attached and shown in onRewardVideoCached(ad),
                // which replaces this reference with the ad it receives.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                if (ad == null) {
                    answer(false);
                    return;
                }
                // The listener is attached before showing, so close, error and reward callbacks
                // from this showing reach the shared flags.
                ad.setRewardAdInteractionListener(interactionListener);
                ad.showRewardVideoAd(activity);
            }
        });
    }

    private final TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            // The value is read at close time. For example, onRewardArrived(true, …) followed by
            // onAdClose gives success. A close with no reward callback gives fail.
            answer(rewardValid);
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
            // If a close follows the error, answered is already true, so that close's result is
            // dropped and the caller sees only fail.
            answer(false);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // A later callback overwrites an earlier one. Only the value held when onAdClose runs
            // counts.
            rewardValid = isRewardValid;
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * Only the first outcome of a load reaches the caller.
     */
    private void answer(boolean success) {
        // Every outcome after the first is dropped, whether it is a success or a fail, until
        // loadRewardVideoAd clears the flag.
        if (answered) {
            return;
        }
        answered = true;
        if (success) {
            callBack.success();
        } else {
            callBack.fail();
        }
    }

    public void destroyAd() {
        // Nothing happens if no ad was stored or if the ad has no mediation manager.
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
    }

    public interface CallBack {
        void success();

        void fail();
    }
}
