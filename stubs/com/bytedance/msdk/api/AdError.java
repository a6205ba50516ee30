// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

/**
 * Why a load failed.
 */
public class AdError {
    public static final int ERROR_CODE_NO_SERVER = 40001;
    public static final int ERROR_CODE_NETWORK = 40002;
    public static final int ERROR_CODE_BAD_AD = 40003;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
