// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in's ad server: an ad of placement pid is GET &lt;base&gt;/&lt;pid&gt;.json, base being
 * the system property msdk.server. The fetch runs off the main thread and its result is posted
 * to the main thread.
 */
public class AdServer {
    public static final String SERVER_PROPERTY = "msdk.server";

    /**
     * An ad's material; the URLs are absolute, iconUrl null where the ad has none.
     */
    public static class Material {
        public final String title, description, actionText, imageUrl, iconUrl;

        Material(String title, String description, String actionText, String imageUrl, String iconUrl) {
            this.title = title;
            this.description = description;
            this.actionText = actionText;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
        }
    }

    public interface Callback {
        void onLoaded(Material material);

        void onFailed(AdError error);
    }

    public static void load(String pid, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object result = fetch(pid);
            main.post(() -> {
                if (result instanceof Material) {
                    callback.onLoaded((Material) result);
                } else {
                    callback.onFailed((AdError) result);
                }
            });
        }, "msdk-load-" + pid).start();
    }

    private static Object fetch(String pid) {
        // This stub reads the ad from a JSON file under the base URL held in this system property,
        // and fails with code 40001 when the property is unset or empty; the real mediation SDK
        // requests ads from its ad networks instead.
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty()) {
            return new AdError(AdError.ERROR_CODE_NO_SERVER, "no ad server: the system property "
                    + SERVER_PROPERTY + " is not set");
        }
        URL url;
        String body;
        try {
            url = new URL(new URL(base.endsWith("/") ? base : base + "/"), pid + ".json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    return new AdError(AdError.ERROR_CODE_NETWORK, "HTTP " + status + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new AdError(AdError.ERROR_CODE_NETWORK, "network error: " + e);
        }
        try {
            JSONObject ad = new JSONObject(body);
            String icon = ad.optString("iconUrl", "");
            return new Material(ad.getString("title"), ad.optString("description"),
                    ad.optString("actionText"), new URL(url, ad.getString("imageUrl")).toString(),
                    icon.isEmpty() ? null : new URL(url, icon).toString());
        } catch (JSONException | IOException e) {
            return new AdError(AdError.ERROR_CODE_BAD_AD, "bad ad JSON from " + url + ": " + e.getMessage());
        }
    }

    /**
     * Puts a plain full-screen view with the ad's title over the activity: tapping the title is
     * a click, its Close button dismisses it.
     */
    public static void showFullScreen(Activity activity, Material material, Runnable shown,
                                      Runnable clicked, Runnable closed) {
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(material.title);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(v -> clicked.run());
        screen.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) screen.getParent()).removeView(screen);
            closed.run();
        });
        screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The real SDK shows the network's creative, while this stub overlays only a white screen
        // carrying the title and a Close button.
        activity.addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown.run();
    }
}
