/*
 * Gives the whole process one shared entry point to the TTMediationAdSdk. getInstance lazily
 * creates the single ah. initSDK initializes the SDK only while the static mIsInit flag is false,
 * and isSdkInit reports that flag. buildConfig assembles the TTAdConfig from the given app id and
 * the label of the app's own package. The two static getTTVideoOption builders return per-request
 * video settings for the mediated networks and need no instance.
 */
package com.jh.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.pdragon.common.UserApp;

public class ah
{

    private static String TAG = "TTJHManagerHolder---";
    private static ah instance;

    /**
     * Static, so every ah instance shares it. Once set it stays true for the life of the process;
     * nothing here resets it.
     */
    private static boolean mIsInit ;


    /**
     * Double-checked locking. The unsynchronized null test keeps later calls lock-free. The second
     * test inside the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ah getInstance()
    {
        if (instance == null)
        {
            synchronized (ah.class)
            {
                if (instance == null)
                {
                    instance = new ah();
                }
            }
        }

        return instance;
    }


    public boolean isSdkInit(){
      return mIsInit;
    }

    /**
     * Only the first call while mIsInit is false initializes the SDK. Later calls just log, even
     * with a different appid, so the first caller's appid stays in effect.
     */
    public void initSDK(Context context,String appid){

          com.jh.g.c.LogDByDebug("initSDK mIsInit : " + mIsInit);

            if (!mIsInit){
                // The flag is set before initialize is called, so a later call does not repeat
                // initialization, whatever initialize does.
                mIsInit = true;
                TTMediationAdSdk.initialize(context, buildConfig(context, appid));
                com.jh.g.c.LogDByDebug("initSDK mIsInit true ");
            }

    }

    /**
     * appName comes from getAppName and can be null. Debug logging is on and paid Pangle mode is
     * off. The numeric theme and download network-type arguments are passed through as given.
     */
    private static TTAdConfig buildConfig(Context context,String appid) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .appName(getAppName(context))
                .isPanglePaid(false)
                .openDebugLog(true)
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(false)
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .build();
    }

    /**
     * Looks up the label of the package named by UserApp.getAppPkgName through the PackageManager.
     * Any exception, such as the package not being found or the label not being a String when
     * cast, yields null instead of propagating.
     */
    private static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(UserApp.getAppPkgName(context), 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            appName = null;
        }
        return appName;
    }

    // 创建TTVideoOption对象

    public static TTVideoOption getTTVideoOption(){

        // These settings feed ai.getAdSlot. The GDT duration limits and the three policy values
        // are left at 0, the Baidu part caches video on Wi-Fi only, and Pangle video plays unmuted
        // at AdMob app volume 1.
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true) //广点通 激励/全屏自动开始播放时的静音设置
                .setGDTDetailPageMuted(false) //广点通 视频广告详情页播放时的静音设置
                .setGDTEnableDetailPage(true) //广点通 设置视频下载结束后，是否可以点击进入落地页
                .setGDTEnableUserControl(false) //广点通 是否显示用户操作栏组件
                .setGDTMaxVideoDuration(0) //广点通 最大视频时长，
                .setGDTMinVideoDuration(0) //广点通 最小视频时长
                .setAutoPlayPolicy(0) //广点通 自动播放策略
                .setDownAPPConfirmPolicy(0) //广点通 Banner 条幅下载框弹窗设置（开关）
                .setBrowserType(0) //广点通 跳转落地页所使用的浏览器类型
                .build();

        BaiduExtraOptions baiduExtraOptions = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(2) //Baidu 选择视频规格类型
                .setCacheVideoOnlyWifi(true) //Baidu 是否只在wifi模式下缓存视频
                .build();


        return new TTVideoOption.Builder()
                .setMuted(false) //Pangle 设置视频素材是否静音播放
                .setAdmobAppVolume(1) //Admob App音量，取值0f-1f
                .setGDTExtraOption(gdtExtraOption) //设置广点通SDK视频的特殊配置
                .setBaiduExtraOption(baiduExtraOptions) //设置百度SDK视频的特殊配置
                .build();
    }


    /**
     * Same as getTTVideoOption except that the GDT options also call setFeedExpressType(2). Each
     * call builds fresh option objects.
     */
    public static TTVideoOption getTTVideoOption2(){

        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true) //广点通 激励/全屏自动开始播放时的静音设置
                .setGDTDetailPageMuted(false) //广点通 视频广告详情页播放时的静音设置
                .setGDTEnableDetailPage(true) //广点通 设置视频下载结束后，是否可以点击进入落地页
                .setGDTEnableUserControl(false) //广点通 是否显示用户操作栏组件
                .setGDTMaxVideoDuration(0) //广点通 最大视频时长，
                .setGDTMinVideoDuration(0) //广点通 最小视频时长
                .setFeedExpressType(2) //广点通 信息流广告视频播放模式
                .setAutoPlayPolicy(0) //广点通 自动播放策略
                .setDownAPPConfirmPolicy(0) //广点通 Banner 条幅下载框弹窗设置（开关）
                .setBrowserType(0) //广点通 跳转落地页所使用的浏览器类型
                .build();

        BaiduExtraOptions baiduExtraOptions = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(2) //Baidu 选择视频规格类型
                .setCacheVideoOnlyWifi(true) //Baidu 是否只在wifi模式下缓存视频
                .build();


        return new TTVideoOption.Builder()
                .setMuted(false) //Pangle 设置视频素材是否静音播放
                .setAdmobAppVolume(1) //Admob App音量，取值0f-1f
                .setGDTExtraOption(gdtExtraOption) //设置广点通SDK视频的特殊配置
                .setBaiduExtraOption(baiduExtraOptions) //设置百度SDK视频的特殊配置
                .build();
    }

}
