// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.FullScreenAd;

/**
 * A full-screen video of one placement: loaded from the ad server, then cached (the stand-in
 * has no video, so caching is one more turn of the main thread), shown full screen.
 */
public class TTFullVideoAd extends FullScreenAd {

    public TTFullVideoAd(Activity activity, String pid) {
        super(pid);
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        load(loaded -> {
            callback.onFullVideoAdLoad();
            new Handler(Looper.getMainLooper()).post(whileAlive(() -> {
                material = loaded;
                callback.onFullVideoCached();
            }));
        }, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        show(activity, listener::onFullVideoAdShow, listener::onFullVideoAdClick, listener::onFullVideoAdClosed);
    }
}
