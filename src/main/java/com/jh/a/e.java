/*
 * Runs a native ad request under a time-out posted to the main thread's Handler. handle arms the
 * time-out and then starts the subclass's request. The subclass reports through
 * notifyRequestAdSuccess or notifyRequestAdFail, and both cancel the time-out. If the time-out
 * fires first, the runnable marks isTimeOut, lets the subclass stop and tells the listener of the
 * failure. finish also cancels it, so a finished adapter never reports a time-out.
 */
package com.jh.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Base of the native adapters: keeps what the caller hands in, limits each request to its
 * time-out and passes each outcome on to the caller's listener, naming the adapter.
 */
public abstract class e {
    protected Context ctx;
    protected com.jh.b.f adPlatConfig;
    protected com.jh.b.a_2 adzConfig;
    protected com.jh.d.e coreListener;
    /**
     * Turns true when the request's time-out fired before a result.
     */
    protected boolean isTimeOut = false;
    private int reqOutTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before the listener hears, so a subclass can recognise and drop a result that
            // arrives later; the notify methods themselves never check it.
            isTimeOut = true;
            requestTimeOut();
            notifyRequestAdFail("request time out");
        }
    };

    public e(Context context, com.jh.b.f adPlatConfig, com.jh.b.a_2 adzConfig, com.jh.d.e listener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.coreListener = listener;
    }

    /**
     * Starts a request that fails once reqOutTime milliseconds pass without a result. Returns
     * false, and arms nothing, when the adapter can't request.
     */
    public boolean handle(int reqOutTime) {
        isTimeOut = false;
        setReqOutTime(reqOutTime);
        // Armed before the request starts, so a result reported from inside startRequestAd cancels
        // it. The delay comes from the stored field rather than the argument, so an override of
        // setReqOutTime decides it.
        handler.postDelayed(timeOutRunnable, this.reqOutTime);
        if (!startRequestAd(reqOutTime)) {
            handler.removeCallbacks(timeOutRunnable);
            return false;
        }
        return true;
    }

    public abstract boolean startRequestAd(int baseIntervals);

    public abstract void onFinishClearCache();

    public abstract void requestTimeOut();

    public void setReqOutTime(int t) {
        reqOutTime = t;
    }

    /**
     * The adapter's own time-out; 0 where it has none.
     */
    public int getCostomSkipOutTime() {
        return 0;
    }

    public void finish() {
        handler.removeCallbacks(timeOutRunnable);
        onFinishClearCache();
    }

    public void notifyRequestAdSuccess(List<f> ads) {
        handler.removeCallbacks(timeOutRunnable);
        coreListener.onReceiveAdSuccess(this, ads);
    }

    public void notifyRequestAdFail(String error) {
        handler.removeCallbacks(timeOutRunnable);
        coreListener.onReceiveAdFailed(this, error);
    }

    public void notifyShowAd() {
        coreListener.onShowAd(this);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }
}
