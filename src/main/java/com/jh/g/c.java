/*
 * Writes each message to Logcat at debug level under one fixed tag.
 */
package com.jh.g;

import android.util.Log;

public class c {
    private static final String TAG = "DBT-Debug";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
