// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClosed();

    void onFullVideoAdClick();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
