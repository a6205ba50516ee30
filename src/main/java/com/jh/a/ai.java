/*
 * Adapts one mediated native feed ad to the host's ad-platform framework. startRequestAd reads an
 * app id and a placement id from the config, makes sure the SDK is initialized through ah, and
 * starts loading once the SDK config is available. After a load, the first returned ad's main
 * image and then its optional icon are fetched with Volley. Only then does initView build a
 * bottom-bar layout, bind it to the ad and report success. The load and image callbacks return
 * early once isTimeOut is set, and onFinishClearCache releases the callback and both SDK objects.
 */
package com.jh.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.pdragon.ad.FeedAdsType;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ai extends e
{
    private static String TAG = "729------TTJH Native ";
    /**
     * This is a fixed platform id. log builds its tag from adPlatConfig.platId, not from this
     * constant.
     */
    public static final int ADPLAT_ID = 729;


    private TTNativeAd mTTNativeAd;
    private TTUnifiedNativeAd mTTUnifiedNativeAd;

    /**
     * Main image bitmap. It must be non-null before initView runs, because the success path only
     * continues when the download returns one.
     */
    private Bitmap mImgBitmap = null;
    /**
     * Optional icon bitmap. When it is null, initView reuses mImgBitmap for the icon view.
     */
    private Bitmap mIconBitmap = null;
    private String appid;
    private String pid;
    //定义一个VolleySingleton变量singleton
    private VolleySingleton singleton;

    /**
     * Request timeout in milliseconds: 10 * 1000 = 10 000. It is returned by getCostomSkipOutTime
     * and passed up by setReqOutTime.
     */
    private int ReqOutTime = 10 * 1000;


    public ai(Context context, com.jh.b.f adPlatConfig,
                    com.jh.b.a_2 adPlatConfigManager, com.jh.d.e platListener)
    {
        super(context, adPlatConfig, adPlatConfigManager, platListener);
    }

    /**
     * The passed value t is not used; the parent always receives the fixed ReqOutTime of 10 000
     * ms.
     */
    @Override
    public void setReqOutTime(int t)
    {

        log(" setReqOutTime ReqOutTime : " + ReqOutTime);
        super.setReqOutTime(ReqOutTime);
    }

    @Override
    public int getCostomSkipOutTime()
    {
        log(" getCostomSkipOutTime ReqOutTime : " + ReqOutTime);
        return ReqOutTime;
    }

    /**
     * Returns true once a load has been started or deferred, not when an ad has arrived.
     */
    @Override
    public boolean startRequestAd( int baseIntervals)
    {
        log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);

        // For example, "123,456" gives appid 123 and pid 456, and any parts after the second are
        // ignored. "123," splits to one part because trailing empty strings are dropped, so it
        // returns false. ",456" keeps an empty appid and fails the isEmpty check below.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2)
        {
            return false;
        }

        appid = adIdVals[0];
        pid = adIdVals[1];

        log("appid : " + appid);
        log("pid : " + pid);


        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid))
        {
            return false;
        }

        // ah's flag is process-wide, so only the appid of the first adapter to get here
        // initializes the SDK.
        if (!ah.getInstance().isSdkInit()){
            ah.getInstance().initSDK(ctx, appid);
        }

        // If the SDK config is not loaded yet, loading waits for mSettingConfigCallback, which
        // calls loadAd when the config arrives.
        if(TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        }else {
            log("load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
        return true;
    }


    /**
     * Each call creates a new unified-ad loader for pid and asks for one ad. Results arrive in
     * loadCallback, which later queues image downloads on singleton.
     */
    private void loadAd(){
        log(" loadAd : " );

        mTTUnifiedNativeAd = new TTUnifiedNativeAd(ctx, pid);//信息流广告
        mTTUnifiedNativeAd.loadAd(getAdSlot(), loadCallback);

        //通过getInstance()方法获取单例对象，并赋值给singleton变量
        singleton = VolleySingleton.getInstance(UserApp.curApp());
    }

    /**
     * Registered only when the config was not yet loaded, and unregistered in onFinishClearCache.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            log("load ad 在config 回调中加载广告 ");

            loadAd();
        }
    };



    /**
     * NOTE:广告请求类，请求广告使用
     */

    TTNativeAdLoadCallback loadCallback = new TTNativeAdLoadCallback() {
        // Only the first ad is used. An empty or null list, or a null first entry, counts as a
        // failure.
        @Override
        public void onAdLoaded(List<TTNativeAd> refs) {
            if (isTimeOut){
                return;
            }

            if (refs == null || refs.size() == 0 || refs.get(0) == null){
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            log(" 请求成功  refs.size() : " + refs.size());
            // The ad is kept in a field so that initView, registerView and onFinishClearCache can
            // reach it.
            mTTNativeAd = refs.get(0);
            String imgUrl = mTTNativeAd.getImageUrl();
            String iconUrl =  mTTNativeAd.getIconUrl();
            log(" 请求成功  imgUrl : " + imgUrl );
            log(" 请求成功  iconUrl : " + iconUrl );
            if (!TextUtils.isEmpty(imgUrl)){
                // Volley treats a max width and height of 0 as decoding at full size. RGB_565
                // takes 2 bytes per pixel, so a 640x320 image uses 409 600 bytes.
                ImageRequest imageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        // Drops the result when the request has timed out or the host activity is
                        // finishing. ctx is cast to Activity here, so it is expected to be one.
                        if (isTimeOut || ctx == null ||  ((Activity) ctx).isFinishing()) {
                            return;                     }

                        log(" onResponse Img bitmap : " + bitmap);

                        mImgBitmap = bitmap;
                        if (mImgBitmap!=null){

                            // Without an icon URL the view is built right away, and the main image
                            // is reused as the icon.
                            if (TextUtils.isEmpty(iconUrl)){
                                initView();
                            }else {
                                requestIcon(iconUrl);

                            }
                        }else {
                            // A null bitmap from a successful response is treated like a download
                            // failure.
                            notifyRequestAdFail(" 网络图片请求失败");
                        }
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {


                        if (isTimeOut || ctx == null ||  ((Activity) ctx).isFinishing()) {
                            return;                     }

                        log(" 网络图片请求失败");
                        notifyRequestAdFail(" 网络图片请求失败");
                    }
                });
                //将图片请求加入singleton的请求队列
                singleton.addToRequestQueue(imageRequest);
            }else {
                // A main image is required; an ad without one is reported as a failed request.
                notifyRequestAdFail(" imgUrl is empty");
            }
        }

        // Reports the SDK error as "paramInt : <code> paramString : <message>", unless the request
        // has already timed out.
        @Override
        public void onAdLoadedFial(AdError adError) {

            if (isTimeOut){
                return;
            }
            String msg = "paramInt : " + adError.code
                    + " paramString : " + adError.message;

            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }
    };



    /**
     * NOTE: 广告展示点击等交互监听
     */
    TTNativeAdListener nativeListener = new TTNativeAdListener(){

        // The SDK calls these after initView registers the views. They are not guarded by
        // isTimeOut.
        @Override
        public void onAdClick() {
            log(" 广告点击 : ");
            notifyClickAd();
        }

        @Override
        public void onAdShow() {
            log(" 广告展示 : ");
            notifyShowAd();
        }
    };



    /**
     * Asks for one ad at image size 640x320, with deep links allowed and video options from
     * ah.getTTVideoOption. The style type value 2 is passed as given.
     */
    private AdSlot getAdSlot(){
         TTVideoOption videoOption = ah.getTTVideoOption();

        return  new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(2)
                .setSupportDeepLink(true) //deep link
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();
    }



    /**
     * A failed icon download is not fatal. Both the success and the error path call initView, and
     * on error mIconBitmap stays null, so the main image stands in as the icon.
     */
    private void requestIcon(String iconUrl){
        if (!TextUtils.isEmpty(iconUrl)){
            ImageRequest imageRequest = new ImageRequest(iconUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {

                    if (isTimeOut || ctx == null ||  ((Activity) ctx).isFinishing()) {
                        return;                     }

                    log(" onResponse Icon bitmap : " + bitmap);
                    mIconBitmap = bitmap;
                    initView();
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (isTimeOut || ctx == null ||  ((Activity) ctx).isFinishing()) {
                        return;                     }

                    log(" Icon  请求失败");
                    initView();
                }
            });
            singleton.addToRequestQueue(imageRequest);
        }
    }

    /**
     * Builds the ad view in code and hands it to the SDK. The fixed ids 1001 to 1007 only need to
     * be distinct within this layout, because the binder and the RelativeLayout rules read them
     * back with getId. Every created view is also added to clickViewList, so the whole ad area is
     * clickable.
     */
    private void initView(){

        //自⼰渲染时，需要⽤到的view都要放到本list中，便于管理view上的事件
        List<View> clickViewList = new ArrayList<>();
        //新建⼀个TTNativeAdView对象，⽤于存放⼴告view素材
        TTNativeAdView adContainer = new TTNativeAdView(ctx);
        adContainer.setId(1001);
        clickViewList.add(adContainer);
        FrameLayout mediaViewContainer = new FrameLayout(ctx);
        mediaViewContainer.setId(1002);
        ImageView mainImageView = new ImageView(ctx);
        mainImageView.setId(1003);
        mainImageView.setImageBitmap(mImgBitmap);
        mediaViewContainer.addView(mainImageView);
        adContainer.addView(mediaViewContainer);
        clickViewList.add(mediaViewContainer);


        boolean isTablet = UserApp.isTabletDevice(ctx);
        RelativeLayout  bottomBar = new RelativeLayout(ctx);
        bottomBar.setBackgroundColor(Color.WHITE);
        // The bottom bar is 70 dp high on tablets and 42 dp otherwise. It is pinned to the
        // container's bottom with a 20 dp right margin and a 14 dp bottom margin.
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                CommonUtil.dip2px(ctx,isTablet ? 70 : 42));
        bottomBarParams.gravity = Gravity.BOTTOM;
        bottomBarParams.setMargins(0, 0, CommonUtil.dip2px(ctx, 20),CommonUtil.dip2px(ctx, 14) );
        adContainer.addView(bottomBar, bottomBarParams);
        clickViewList.add(bottomBar);


        ImageView iconImageView = new ImageView(ctx);
        iconImageView.setId(1004);
        // Falls back to the main image when no icon was downloaded.
        iconImageView.setImageBitmap(mIconBitmap!=null ? mIconBitmap : mImgBitmap);
        RelativeLayout.LayoutParams iconParams
                = new RelativeLayout.LayoutParams(
                CommonUtil.dip2px(ctx, isTablet ? 70 : 42),
                CommonUtil.dip2px(ctx,isTablet ?  70 : 42));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        bottomBar.addView(iconImageView, iconParams);
        clickViewList.add(iconImageView);

        log("  mTTNativeAd.getActionText() :  " + mTTNativeAd.getActionText() );
        // The button label defaults to "下载" and switches to "查看" only when the SDK's action text
        // contains it. Any other action text, or none, keeps the default.
        String action = "下载";
        if (!TextUtils.isEmpty(mTTNativeAd.getActionText())){
            if (mTTNativeAd.getActionText().contains("查看")){
                action = "查看";
            }
        }

        log("  action :  " + action  );

        Button creativeButton = new Button(ctx);
        creativeButton.setId(1005);
        creativeButton.setText(action);
        creativeButton.setBackgroundDrawable(com.pdragon.game.feed.c.a(Color.argb(30,30,30,30)));
        creativeButton.setTextColor(Color.BLACK);
        creativeButton.setPadding(0, 0, 0, 0);
        // The button is 80x60 dp with 24 sp text on tablets and 48x30 dp with 14 sp text
        // otherwise. It sits at the bar's right edge, centered vertically.
        creativeButton.setTextSize(isTablet ? 24 : 14);
        creativeButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams buttonParams
                = new RelativeLayout.LayoutParams(
                CommonUtil.dip2px(ctx,isTablet ? 80 : 48),
                CommonUtil.dip2px(ctx,isTablet ? 60 : 30));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomBar.addView(creativeButton, buttonParams);
        clickViewList.add(creativeButton);


        String titleStr = mTTNativeAd.getTitle();
        String descStr =  mTTNativeAd.getDescription();
        log(" titleStr : "  + titleStr);
        log(" descStr :  "  + descStr);

        TextView title = new TextView(ctx);
        title.setId(1006);
        title.setText(titleStr);
        title.setTextColor(Color.BLACK);
        title.setSingleLine();
        // Title and description both use 24 sp on tablets and 12 sp otherwise, limited to one line
        // with a trailing ellipsis.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 24 : 12);
        title.setMaxEms(30);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        RelativeLayout.LayoutParams titleParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Title and description sit between the icon and the button. The title keeps a 4 dp top
        // margin, while desc is pinned to the bar's bottom.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, creativeButton.getId());
        titleParams.setMargins(CommonUtil.dip2px(ctx, 4), CommonUtil.dip2px(ctx, 4), CommonUtil.dip2px(ctx, 4), 0);
        bottomBar.addView(title, titleParams);
        clickViewList.add(title);


        TextView desc = new TextView(ctx);
        desc.setId(1007);
        desc.setText(descStr);
        desc.setTextColor(Color.BLACK);
        desc.setSingleLine();
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet ? 24 : 12);
        desc.setMaxEms(30);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setMaxLines(1);
        RelativeLayout.LayoutParams descParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
        descParams.addRule(RelativeLayout.LEFT_OF, creativeButton.getId());
        descParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        descParams.setMargins(CommonUtil.dip2px(ctx, 4), 0, CommonUtil.dip2px(ctx, 4), CommonUtil.dip2px(ctx, 4));
        bottomBar.addView(desc, descParams);
        clickViewList.add(desc);


        // Maps each view id to its asset role. The main image role points at mediaViewContainer,
        // not at mainImageView.
        TTViewBinder binder = new TTViewBinder.Builder(adContainer.getId())
                .titleId(title.getId())
                .decriptionTextId(desc.getId())
                .mainImageId(mediaViewContainer.getId())
                .callToActionId(creativeButton.getId())
                .iconImageId(iconImageView.getId()) // 注册素材中 icon 图片
                .build();

        //注册广告容器及可点击的view
        mTTNativeAd.registerView(adContainer, clickViewList,null, binder);
        //注册⼴告交互类型监听器，⽤于监听点击、显示等事件
        mTTNativeAd.setTTNativeAdListener(nativeListener);

        // Describes the built view to the host: parent_view and media_view carry the container and
        // the image holder, and type carries the FeedAdsType value shown. The three f.a_2
        // callbacks below only log.
        HashMap<String, Object> referObject = new HashMap<String, Object>();
        referObject.put("ration_name", "M头条");
        referObject.put("company", "Admob");
        referObject.put("parent_view", adContainer);
        referObject.put("media_view", mediaViewContainer);
        referObject.put("type", FeedAdsType.DATA_VIEW_ADMOB);
        List<f> adInfos = new ArrayList<f>();
        f adInfo = new f(new f.a_2() {
            @Override
            public void onShowNativeAd(View contentView) {
                log("DAUNativeAdsInfoListener onShowNativeAd : ");
            }

            @Override
            public void onClickNativeAd(View contentView) {
                log("DAUNativeAdsInfoListener onClickNativeAd : ");
            }

            @Override
            public void onRemoveNativeAd(View contentView) {
                log("DAUNativeAdsInfoListener onRemoveNativeAd : ");
            }

        });

        adInfo.setContent(referObject);
        // 添加⼴告信息
        adInfos.add(adInfo);
        // Reports a list holding this single ad info as the request result.
        notifyRequestAdSuccess(adInfos);
    }


    /**
     * Drops the load callback reference, stops a pending config callback and destroys both SDK
     * objects. The null checks let this run whether or not a load ever happened.
     */
    @Override
    public void onFinishClearCache()
    {
        if (loadCallback != null){
            loadCallback = null;
        }
        // Unregistering keeps a later config update from loading a cleared adapter.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (mTTNativeAd != null){
            mTTNativeAd.destroy();
        }

        if (mTTUnifiedNativeAd != null){
            mTTUnifiedNativeAd.destroy();
        }
    }

    @Override
    public void requestTimeOut(){

        log(" requestTimeOut");
        finish();
    }

    /**
     * TAG is static, so each call rewrites it with this instance's platId for every ai instance
     * before logging.
     */
    private void log(String msg)
    {
        TAG = adPlatConfig.platId + "------TTJH Native ";
        com.jh.g.c.LogDByDebug(TAG + msg);
    }

}
