/*
 * Loads and shows a standard interstitial ad through the mediation SDK. startRequestAd parses
 * appid and pid and calls ah's initSDK when needed, then loads at once or after
 * mSettingConfigCallback reports that the config is ready. loadAd keeps one TTInterstitialAd and
 * marks success as soon as onInterstitialLoad arrives. startShowAd attaches interstitialAdListener
 * and shows the ad on the UI thread only if it is still ready. onFinishClearCache unregisters the
 * callback and destroys the ad.
 */
package com.jh.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

/**
 * 插屏：
 */
public class ag extends d {
    public static final int ADPLAT_ID = 729;//穿山甲平台标识
    private String TAG = ADPLAT_ID + "------TTJH Inters ";
    private String appid; // ID信息：AD_Network 平台分配的appid pid
    private String pid;
    /**
     * Set in onInterstitialLoad, and cleared at the start of each load, on failure and in cleanup.
     */
    private boolean isLoadSuccess = false;
    private TTInterstitialAd mInterstitialAd;
    private long mTime;
    /**
     * 当聚合能力配置不存在或者配置更新时触发
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            log("load ad 在config 回调中加载广告 ");
            loadAd();
        }
    };


    /**
     * 设置插屏广告监听
     */
    TTInterstitialAdListener interstitialAdListener = new TTInterstitialAdListener() {

        @Override
        public void onInterstitialShow() {
            log(" 展示广告");
            notifyShowAd();

        }

        @Override
        public void onInterstitialClosed() {
            log(" 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdClick() {
            log(" 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdOpened() {
            log(" onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            log(" onAdLeftApplication");
        }
    };

    public ag(Context context, com.jh.b.e adPlatConfig, com.jh.b.a_2 adPlatConfigManager, com.jh.d.c platListener) {
        super(context, adPlatConfig, adPlatConfigManager, platListener);
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);

        // Expects "appid,pid"; "123" or "123," gives fewer than two fields and returns false.
        String adIdVals[] = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) {
            return false;
        }

        appid = adIdVals[0];
        pid = adIdVals[1];
        log("appid : " + appid);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        //初始化SDK
        if (!ah.getInstance().isSdkInit()) {
            ah.getInstance().initSDK(ctx, appid);
        }

        //判断config配置,配置拉取成功时直接调用加载广告接口，失败则等待配置config后回调。
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            log("load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

        // True only means that the load started or is waiting for config; the result comes through
        // the load callback.
        return true;
    }

    /**
     * 加载广告，config就绪时调用
     */
    private void loadAd() {
        isLoadSuccess = false;
        mTime = System.currentTimeMillis();
        // Created on the first load and reused by later loads.
        if (mInterstitialAd == null) {
            mInterstitialAd = new TTInterstitialAd((Activity) ctx, pid);
        }
        mInterstitialAd.loadAd(getAdSlot(), new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Callbacks that arrive while the activity is finishing are ignored, so no failure
                // is reported then.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                isLoadSuccess = false;
                String msg = "paramInt : " + adError.code + " paramString : " + adError.message;
                log(" 请求失败 msg : " + msg);
                notifyRequestAdFail(msg);
            }

            @Override
            public void onInterstitialLoad() {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log(" 请求成功 : " + (System.currentTimeMillis() - mTime));
                // Success is reported as soon as the ad data loads; unlike the video ad, there is
                // no separate caching step.
                isLoadSuccess = true;
                notifyRequestAdSuccess();

            }
        });
    }

    private AdSlot getAdSlot() {

        // Requests a 1080 by 1920 image size with deep links enabled.
        return new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is no longer ready,
                // nothing is shown and nothing is reported.
                if (mInterstitialAd != null && mInterstitialAd.isReady() && isLoadSuccess) {
                    mInterstitialAd.setTTAdInterstitialListener(interstitialAdListener);
                    mInterstitialAd.showAd((Activity) ctx);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the ad exists, the SDK reports it ready, and onInterstitialLoad set
        // the flag.
        return mInterstitialAd != null && mInterstitialAd.isReady() && isLoadSuccess;
    }

    @Override
    public void onFinishClearCache() {
        isLoadSuccess = false;
        if (interstitialAdListener != null) {
            interstitialAdListener = null;
        }
        // Stops a late config callback from starting a new load after cleanup.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Timeout handling is left to the inherited finish call.
        finish();
    }

    /**
     * 插件是否可提前
     */
    @Override
    public boolean reLoadByConfigChang() {
        return true;
    }

    private void log(String msg) {
        // TAG is rebuilt from the configured platId on each call, so log lines carry that id
        // rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------TTJH Inters ";
        com.jh.g.c.LogDByDebug(TAG + msg);
    }
}
