// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdServer;
import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;

/**
 * Loads the native ad of one placement from the ad server.
 */
public class TTUnifiedNativeAd {
    private final Context context;
    private final String pid;
    private boolean destroyed;

    public TTUnifiedNativeAd(Context context, String pid) {
        this.context = context;
        this.pid = pid;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        boolean express = adSlot.getAdStyleType() == AdSlot.TYPE_EXPRESS_AD;
        AdServer.load(pid, new AdServer.Callback() {
            @Override
            public void onLoaded(AdServer.Material material) {
                if (!destroyed) {
                    // Always hands over exactly one ad, whatever count the slot asked for, whereas
                    // the SDK's native load can return several, up to the slot's ad count.
                    callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, material, express)));
                }
            }

            @Override
            public void onFailed(AdError error) {
                if (!destroyed) {
                    callback.onAdLoadedFial(error);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
