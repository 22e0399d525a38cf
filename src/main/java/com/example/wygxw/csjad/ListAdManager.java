/*
 * Each loadFeedAd() call requests feed ads, keeps the first, and passes it to render(). render()
 * registers an express render listener and then calls ad.render(). The result reaches
 * AdRenderCall.loadAdResult from whichever callback ends the attempt. Each ad that reaches
 * render() is kept in loadedAds whether it rendered or not, and destroy() releases them all and
 * empties the list. The callback carries only the ad, so with several loads in flight results
 * cannot be matched to the call that started them.
 */
package com.example.wygxw.csjad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one express feed ad per loadFeedAd() call for the list screens, renders it, and hands it
 * to AdRenderCall.loadAdResult once: the rendered ad, or null when none loads or renders.
 */
public class ListAdManager {
    private static final String TAG = "ListAdManager";

    /**
     * The hosting Activity; the list adapters cast it for the dislike dialog.
     */
    private final Context context;
    private final AdRenderCall adRenderCall;
    /**
     * Grows by one for every load that returns at least one ad, until destroy() clears it.
     */
    private final List<TTFeedAd> loadedAds = new ArrayList<>();

    public ListAdManager(Context context, AdRenderCall adRenderCall) {
        this.context = context;
        this.adRenderCall = adRenderCall;
    }

    /**
     * Each call creates its own AdNative and listener, so overlapping calls run independently.
     */
    public void loadFeedAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "feed load fail: " + code + ", " + msg);
                // A load error is reported as null, so the caller always gets an answer for this
                // load.
                adRenderCall.loadAdResult(null);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list counts as a failed load and is reported the same way as
                // onError.
                if (ads == null || ads.isEmpty()) {
                    adRenderCall.loadAdResult(null);
                    return;
                }
                // Any ads after the first are ignored and never added to loadedAds, so destroy()
                // does not release them.
                render(ads.get(0));
            }
        });
    }

    /**
     * The adapters only attach express ads that are already rendered, so the ad is delivered from
     * onRenderSuccess; any other ad counts as none.
     */
    private void render(TTFeedAd ad) {
        // The ad is added before the express check so that ads rejected below are also released by
        // destroy().
        loadedAds.add(ad);
        MediationNativeManager manager = ad.getMediationManager();
        if (manager == null || !manager.isExpress()) {
            adRenderCall.loadAdResult(null);
            return;
        }
        // The listener is set before render() so that neither a success nor a failure callback can
        // be missed.
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "feed render fail: " + code + ", " + msg);
                adRenderCall.loadAdResult(null);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                // The view, size and isExpress values are ignored; the captured ad itself is
                // passed on.
                adRenderCall.loadAdResult(ad);
            }
        });
        ad.render();
    }

    /**
     * This also destroys ads already handed to adapters, so call it only once their views are no
     * longer shown.
     */
    public void destroy() {
        for (TTFeedAd ad : loadedAds) {
            ad.destroy();
        }
        loadedAds.clear();
    }

    /**
     * A null argument means this load produced no usable ad, and implementations must handle it.
     */
    public interface AdRenderCall {
        void loadAdResult(TTFeedAd ad);
    }
}
