/*
 * Loads and shows a full-screen video ad through the mediation SDK. startRequestAd parses appid
 * and pid and calls ah's initSDK when its isSdkInit is false. It then loads at once, or registers
 * mSettingConfigCallback so the load starts when the SDK config arrives. loadAd reuses one
 * TTFullVideoAd and counts the ad as loaded only once its video is cached, not when the ad data
 * arrives. startShowAd shows the ad on the UI thread with fullVideoAdListener, which forwards
 * show, close and click events, and onFinishClearCache unregisters the callback and destroys the
 * ad.
 */
package com.jh.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

/**
 * 全屏视频广告
 */
public class af extends i {

    public static final int ADPLAT_ID = 730;//穿山甲平台标识
    public static final boolean IS_VIDEO_INTERS = true;
    private static String TAG = ADPLAT_ID + "------TTJH Full Screen Video Inters ";
    private String appid; // ID信息：AD_Network 平台分配的appid pid
    private String pid;
    /**
     * Set only in onFullVideoCached, and cleared at the start of each loadAd, on load failure and
     * in cleanup.
     */
    private boolean isLoadSuccess = false;
    private TTFullVideoAd mTTFullVideoAd;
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


    public af(Context context, com.jh.b.e adPlatConfig, com.jh.b.a_2 adPlatConfigManager, com.jh.d.c platListener) {
        super(context, adPlatConfig, adPlatConfigManager, platListener);
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);

        // Expects "appid,pid": fewer than two fields, or an empty first or second field, makes the
        // method return false.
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

        // True means that the load started or is waiting for config, not that a video is ready.
        return true;
    }


    /**
     * 加载广告，config就绪时调用
     */
    private void loadAd() {

        isLoadSuccess = false;
        mTime = System.currentTimeMillis();
        // The ad object is created on the first load and reused by later loads.
        if (mTTFullVideoAd == null) {
            mTTFullVideoAd = new TTFullVideoAd((Activity) ctx, pid);
        }
        mTTFullVideoAd.loadFullAd(getAdSlot(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // A failed load clears the flag, so an ad cached by an earlier load no longer
                // counts as loaded.
                isLoadSuccess = false;
                String msg = "paramInt : " + adError.code + " paramString : " + adError.message;
                log(" 请求失败 msg : " + msg);
                notifyRequestAdFail(msg);
            }

            @Override
            public void onFullVideoAdLoad() {
                //广告加载完成，视频可能尚未缓存，成功在onFullVideoCached中上报
                log(" 请求成功 : " + (System.currentTimeMillis() - mTime));
            }

            @Override
            public void onFullVideoCached() {
                //视频缓存完成后才算加载成功
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                isLoadSuccess = true;
                notifyRequestAdSuccess();

                log(" 缓存请求成功 : " + (System.currentTimeMillis() - mTime));
            }
        });
    }

    private AdSlot getAdSlot() {
        TTVideoOption videoOption = ah.getTTVideoOption();
        // Orientation is read when the slot is built, so the load uses the orientation the screen
        // had at that moment.
        int orientation = ctx.getResources().getConfiguration().orientation;
        return new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setSupportDeepLink(true)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //按当前屏幕方向播放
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
                if (mTTFullVideoAd != null && mTTFullVideoAd.isReady() && isLoadSuccess) { // 展示前再校验广告是否有效
                    mTTFullVideoAd.showFullAd((Activity) ctx, fullVideoAdListener);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the ad exists, the SDK reports it ready, and its video finished
        // caching.
        return mTTFullVideoAd != null && mTTFullVideoAd.isReady() && isLoadSuccess;
    }

    @Override
    public void onFinishClearCache() {
        isLoadSuccess = false;
        if (fullVideoAdListener != null) {
            fullVideoAdListener = null;
        }
        // Stops a late config callback from starting a new load after cleanup.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTFullVideoAd != null) {
            mTTFullVideoAd.destroy();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Timeout handling is left to the inherited finish call.
        finish();
    }

    private void log(String msg) {
        // TAG is rebuilt from the configured platId on each call, so log lines carry that id
        // rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------TTJH Full Screen Video Inters ";
        com.jh.g.c.LogDByDebug(TAG + msg);
    }

    /**
     * 全屏视频广告监听
     */
    TTFullVideoAdListener fullVideoAdListener = new TTFullVideoAdListener() {

        @Override
        public void onFullVideoAdShow(){
            log(" 展示广告");
            notifyShowAd();
        }

        @Override
        public void onFullVideoAdClosed(){
            log(" 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onFullVideoAdClick(){
            log(" onAdVideoBarClick 点击下载广告");
            notifyClickAd();
        }

        // Skips, completions and video errors are only logged and raise no notification; closing
        // is reported only through onFullVideoAdClosed.
        @Override
        public void onSkippedVideo(){
            log(" onSkippedVideo 点击跳过");
        }

        @Override
        public void onVideoComplete(){
            log(" onVideoComplete");
        }

        @Override
        public void onVideoError(){
            log(" onVideoError");
        }

    };


}
