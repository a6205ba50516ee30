package com.pdragon.ad;

/**
 * How a native ad's content is handed to the caller.
 */
public class FeedAdsType {
    /**
     * The content holds the ad's built view.
     */
    public static final int DATA_VIEW_ADMOB = 1;
}
