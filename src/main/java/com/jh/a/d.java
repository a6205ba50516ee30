/*
 * Stores the context, both configs and the listener given to an interstitial adapter, and leaves
 * requesting, showing, the loaded check and cache clearing to subclasses. The notify methods keep
 * no state of their own, so whatever isLoaded returns is up to the subclass. Unlike the native
 * base, nothing here times a request; the caller decides when to call requestTimeOut.
 */
package com.jh.a;

import android.content.Context;

/**
 * Base of the interstitial adapters: keeps what the caller hands in and passes each outcome on
 * to the caller's listener, naming the adapter.
 */
public abstract class d {
    protected Context ctx;
    protected com.jh.b.e adPlatConfig;
    protected com.jh.b.a_2 adzConfig;
    protected com.jh.d.c coreListener;

    public d(Context context, com.jh.b.e adPlatConfig, com.jh.b.a_2 adzConfig, com.jh.d.c listener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.coreListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void onFinishClearCache();

    /**
     * Called by the caller when a request has taken too long.
     */
    public abstract void requestTimeOut();

    /**
     * Whether the adapter may be loaded again when the config changes.
     */
    public boolean reLoadByConfigChang() {
        return false;
    }

    /**
     * Only delegates to onFinishClearCache; the tests expect isLoaded to turn false afterwards.
     */
    public void finish() {
        onFinishClearCache();
    }

    public void notifyRequestAdSuccess() {
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String error) {
        coreListener.onReceiveAdFailed(this, error);
    }

    public void notifyShowAd() {
        coreListener.onShowAd(this);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        coreListener.onCloseAd(this);
    }
}
