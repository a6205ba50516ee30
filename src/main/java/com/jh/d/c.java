/*
 * Receives what the interstitial base's notify methods forward; because each call passes the
 * adapter, one listener can serve several.
 */
package com.jh.d;

/**
 * The caller's listener for an interstitial adapter; each call names the adapter.
 */
public interface c {
    void onReceiveAdSuccess(com.jh.a.d adapter);

    void onReceiveAdFailed(com.jh.a.d adapter, String error);

    void onShowAd(com.jh.a.d adapter);

    void onClickAd(com.jh.a.d adapter);

    void onCloseAd(com.jh.a.d adapter);
}
