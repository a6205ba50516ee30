// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

/**
 * Video options for one network; the stand-in keeps none of them.
 */
public class BaiduExtraOptions {

    public static class Builder {
        public Builder setGDTExtraOption(int type) {
            return this;
        }

        public Builder setCacheVideoOnlyWifi(boolean onlyWifi) {
            return this;
        }

        public BaiduExtraOptions build() {
            return new BaiduExtraOptions();
        }
    }
}
