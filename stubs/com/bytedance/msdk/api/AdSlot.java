// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

/**
 * What a request asks for; the stand-in keeps only the ad style (1 is a template ad).
 */
public class AdSlot {
    public static final int TYPE_EXPRESS_AD = 1;

    private int adStyleType;

    public int getAdStyleType() {
        return adStyleType;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
