// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.FullScreenAd;

/**
 * An interstitial of one placement: loaded from the ad server, shown full screen.
 */
public class TTInterstitialAd extends FullScreenAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String pid) {
        super(pid);
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        load(loaded -> {
            material = loaded;
            callback.onInterstitialLoad();
        }, callback::onInterstitialLoadFail);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity, () -> listener.onInterstitialShow(), () -> listener.onInterstitialAdClick(),
                () -> listener.onInterstitialClosed());
    }
}
