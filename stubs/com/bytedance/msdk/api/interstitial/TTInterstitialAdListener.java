// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialClosed();

    void onInterstitialAdClick();

    void onAdOpened();

    void onAdLeftApplication();
}
