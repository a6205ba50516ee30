// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), written for this project from its callers; see README.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdServer;

import java.util.Collections;
import java.util.List;

/**
 * One loaded native ad: its material, for a template ad the view that render() builds, and the
 * show and click events of the views registered for it.
 */
public class TTNativeAd {
    private final Context context;
    private final AdServer.Material material;
    private final boolean express;
    private TTNativeAdListener listener;
    private View expressView;
    private boolean shown;
    private boolean destroyed;

    TTNativeAd(Context context, AdServer.Material material, boolean express) {
        this.context = context;
        this.material = material;
        this.express = express;
    }

    public String getTitle() {
        return material.title;
    }

    public String getDescription() {
        return material.description;
    }

    public String getActionText() {
        return material.actionText;
    }

    public String getImageUrl() {
        return material.imageUrl;
    }

    public String getIconUrl() {
        return material.iconUrl;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a template ad's view, a plain card with its title, and reports the render.
     */
    public void render() {
        if (!express || destroyed || !(listener instanceof TTNativeExpressAdListener)) {
            return;
        }
        TextView card = new TextView(context);
        card.setText(material.title);
        card.setTextColor(Color.BLACK);
        card.setBackgroundColor(Color.WHITE);
        watch(card, Collections.singletonList(card));
        expressView = card;
        ((TTNativeExpressAdListener) listener).onRenderSuccess(card,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getExpressView() {
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             TTViewBinder viewBinder) {
        watch(container, clickViews);
    }

    /**
     * Reports a click on each of clickViews, and the show once the container is on a window.
     */
    private void watch(View container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed && listener != null) {
                    listener.onAdClick();
                }
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !destroyed && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
