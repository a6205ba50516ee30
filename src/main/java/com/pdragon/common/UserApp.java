/*
 * Keeps the running Application in a static field from onCreate, so curApp gives null before then,
 * and offers two context helpers.
 */
package com.pdragon.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's Application.
 */
public class UserApp extends Application {
    private static UserApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static UserApp curApp() {
        return app;
    }

    public static boolean isTabletDevice(Context context) {
        // The mask keeps only the size bits, so large and extra-large screens both count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }
}
