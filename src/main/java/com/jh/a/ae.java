/*
 * Loads one template (express) native ad through the mediation SDK and shows it as a dimmed
 * full-screen overlay with its own close button. startRequestAd parses the appid and pid and calls
 * ah's initSDK when its isSdkInit is false. It then calls loadAd at once, or waits for
 * mSettingConfigCallback when the SDK config is not loaded yet. loadCallback keeps the first
 * returned ad, attaches expressAdListener and renders it, and only onRenderSuccess marks the ad
 * loaded. startShowAd builds the overlay from that rendered ad on the UI thread, and
 * onFinishClearCache unregisters the config callback and destroys the SDK objects.
 */
package com.jh.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.pdragon.game.R;

import java.util.List;

/**
 * 模版插屏信息流
 */
public class ae extends d {
    public static final int ADPLAT_ID = 731;//穿山甲平台标识
    private String TAG = ADPLAT_ID + "------TTJH Express Inters ";
    private String appid; // ID信息：AD_Network 平台分配的appid pid
    private String pid;
    /**
     * Set true only by onRenderSuccess, and cleared at the start of every loadAd, on load failure
     * and in onFinishClearCache; isLoaded returns it directly.
     */
    private boolean isLoadSuccess = false;

    /**
     * Overlay that initView adds to the activity content; the close button removes it and sets
     * this field to null.
     */
    private RelativeLayout rootLayout = null;
    private TTNativeAdView mTTNativeAdView;
    /**
     * Ad kept by onAdLoaded; initView reads its express view, so this must be set before
     * startShowAd runs.
     */
    private TTNativeAd mTTNativeAd;
    private TTUnifiedNativeAd mTTUnifiedNativeAd;
    /**
     * Start time of the current load in milliseconds, used only for the elapsed time in logs; a
     * load started at 1000 and answered at 1350 logs 350.
     */
    private long mTime;
    /**
     * 当聚合能力配置不存在或者配置更新时触发
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            log("load ad 在config 回调中加载广告 ");
            // The config is now ready, so the request that startRequestAd deferred is issued here.
            loadAd();
        }
    };

    /**
     * 设置原生广告加载监听
     */
    TTNativeAdLoadCallback loadCallback = new TTNativeAdLoadCallback() {
        @Override
        public void onAdLoaded(List<TTNativeAd> ads) {
            // ctx is cast to Activity here and in every other method, so the adapter needs an
            // Activity context; results that arrive while the activity is finishing are dropped
            // without any notification.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求成功 : " + (System.currentTimeMillis() - mTime));
            // An empty list or a null first element counts as a failed request, because only
            // element 0 is ever used.
            if (ads == null || ads.size() == 0 || ads.get(0) == null) {

                log(" ad is null request failed");

                notifyRequestAdFail(" request failed");
                return;
            }

            // Only the first ad is kept, which matches the single ad that getAdSlot asks for.
            mTTNativeAd = ads.get(0);
            mTTNativeAd.setTTNativeAdListener(expressAdListener);
            // 调用render方法后才会触发onRenderSuccess和onRenderFail回调
            mTTNativeAd.render();

        }

        @Override
        public void onAdLoadedFial(AdError adError) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            isLoadSuccess = false;
            // The code and text are joined into one message; for example, code 3 with message
            // "timeout" gives "paramInt : 3 paramString : timeout".
            String msg = "paramInt : " + adError.code + " paramString : " + adError.message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }
    };

    /**
     * 模版广告渲染状态监听
     */
    TTNativeExpressAdListener expressAdListener = new TTNativeExpressAdListener() {
        @Override
        public void onAdClick() {
            log(" 广告点击 : ");
            notifyClickAd();
        }

        @Override
        public void onAdShow() {
            log(" 广告展示 : ");
        }


        @Override
        public void onRenderFail(View view, String s, int i) {
            log(" onRenderFail s : " + s + "  i : " + i);
            // A render failure is reported as a request failure in the same format as a load
            // error, so the ad never counts as loaded.
            notifyRequestAdFail("paramInt : " + i + " paramString : " + s);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            log(" onRenderSuccess v : " + v + "  v1 : " + v1);
            // Success is reported only after rendering, because initView needs a rendered express
            // view to show.
            isLoadSuccess = true;
            notifyRequestAdSuccess();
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

    public ae(Context context, com.jh.b.e adPlatConfig, com.jh.b.a_2 adPlatConfigManager, com.jh.d.c platListener) {
        super(context, adPlatConfig, adPlatConfigManager, platListener);
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);

        // adIdVals must hold "appid,pid"; "123,456" gives appid 123 and pid 456, and extra fields
        // are ignored. "123" alone returns false, and so does "123,", because String.split drops
        // trailing empty strings.
        String adIdVals[] = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) {
            return false;
        }

        appid = adIdVals[0];
        pid = adIdVals[1];
        log("appid : " + appid);
        log("pid : " + pid);

        // ",456" splits into an empty appid and is rejected here.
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
            //config配置回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

        // True only means that a load has started or is waiting for config; the outcome arrives
        // later through the callbacks.
        return true;
    }

    /**
     * 加载广告，config就绪时调用
     */
    private void loadAd() {
        // Reset so that isLoaded reports false while this load is in flight.
        isLoadSuccess = false;
        mTime = System.currentTimeMillis();
        // A new loader is constructed for pid on every call.
        mTTUnifiedNativeAd = new TTUnifiedNativeAd(ctx, pid);
        mTTUnifiedNativeAd.loadAd(getAdSlot(), loadCallback);
    }

    private AdSlot getAdSlot() {
        TTVideoOption videoOption = ah.getTTVideoOption2();
        // Requests the template style with a 640 by 320 image size and one ad per request.
        return new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(AdSlot.TYPE_EXPRESS_AD)//（模版相关设置，也就是说支持模版，就必须设置它）
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();
    }

    private void initView() {
        log(" initView 请求成功  ");
        rootLayout = new RelativeLayout(ctx);
        ((Activity) ctx).addContentView(rootLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Black at alpha 160 out of 255 dims the screen behind the ad.
        rootLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps on the dimmed area from reaching the views
                // underneath.
                return true;
            }
        });
        // 添加广告adview
        mTTNativeAdView = new TTNativeAdView(ctx);
        // The close button's ALIGN_RIGHT and ABOVE rules refer to this id, so both must use the
        // same view id.
        mTTNativeAdView.setId(5001);
        // 获取模版广告view
        View view = mTTNativeAd.getExpressView();
        mTTNativeAdView.addView(view);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.addView(mTTNativeAdView, adParams);
        // 添加关闭按钮
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the close button just above the ad view, with their right edges aligned.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mTTNativeAdView.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, mTTNativeAdView.getId());
        Drawable adCloseDrawable = ctx.getResources().getDrawable(R.drawable.ic_ad_close_outview);
        Button closeBt = new Button(ctx);
        closeBt.setBackgroundDrawable(adCloseDrawable);
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the overlay has been removed, a second tap skips the view work, but the
                // log and notifyCloseAd still run on each tap.
                if (rootLayout != null) {
                    // 移除遮罩层
                    ViewGroup parent = (ViewGroup) rootLayout.getParent();
                    if (parent != null) {
                        parent.removeView(rootLayout);
                        rootLayout = null;
                    }
                }
                log("onADClosed");
                notifyCloseAd();
            }
        });
        rootLayout.addView(closeBt, layoutParams);
        // 展示广告 onShowAd
        notifyShowAd();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Nothing is shown when the activity is missing or finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initView adds views to the activity, so it runs on the UI thread.
                initView();
            }
        });

    }

    @Override
    public boolean isLoaded() {
        return isLoadSuccess;
    }

    @Override
    public void onFinishClearCache() {
        // The flag is cleared first, so isLoaded is already false while the SDK objects are being
        // destroyed.
        isLoadSuccess = false;
        if (interstitialAdListener != null) {
            interstitialAdListener = null;
        }
        // Unregistering stops a late config callback from starting a new load after cleanup.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTUnifiedNativeAd != null) {
            mTTUnifiedNativeAd.destroy();
        }
        if (mTTNativeAd != null) {
            mTTNativeAd.destroy();
        }
        if (loadCallback != null) {
            loadCallback = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Timeout handling is left entirely to the inherited finish call.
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
        TAG = adPlatConfig.platId + "------TTJH Express Inters ";
        com.jh.g.c.LogDByDebug(TAG + msg);
    }
}
