// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * What the interstitial and the full video share: the ad of one placement, loaded from the ad
 * server and shown full screen; once destroyed, none of its callbacks run.
 */
public class FullScreenAd {
    private final String pid;
    protected AdServer.Material material;
    private boolean destroyed;

    protected FullScreenAd(String pid) {
        this.pid = pid;
    }

    protected void load(Consumer<AdServer.Material> loaded, Consumer<AdError> failed) {
        AdServer.load(pid, new AdServer.Callback() {
            @Override
            public void onLoaded(AdServer.Material ad) {
                if (!destroyed) {
                    loaded.accept(ad);
                }
            }

            @Override
            public void onFailed(AdError error) {
                if (!destroyed) {
                    failed.accept(error);
                }
            }
        });
    }

    protected Runnable whileAlive(Runnable callback) {
        return () -> {
            if (!destroyed) {
                callback.run();
            }
        };
    }

    public boolean isReady() {
        return material != null && !destroyed;
    }

    protected void show(Activity activity, Runnable shown, Runnable clicked, Runnable closed) {
        AdServer.showFullScreen(activity, material, whileAlive(shown), whileAlive(clicked), whileAlive(closed));
    }

    public void destroy() {
        destroyed = true;
    }
}
