// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
