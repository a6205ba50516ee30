/*
 * Unlike the interstitial listener it has no close callback, and success carries the ads built.
 */
package com.jh.d;

import com.jh.a.f;

import java.util.List;

/**
 * The caller's listener for a native adapter; each call names the adapter.
 */
public interface e {
    void onReceiveAdSuccess(com.jh.a.e adapter, List<f> ads);

    void onReceiveAdFailed(com.jh.a.e adapter, String error);

    void onShowAd(com.jh.a.e adapter);

    void onClickAd(com.jh.a.e adapter);
}
