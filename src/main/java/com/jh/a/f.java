/*
 * Pairs a native ad's content map, which the adapter fills and which stays null until setContent,
 * with the adapter's listener, so the caller's show, click and remove reports reach the adapter
 * with the view unchanged.
 */
package com.jh.a;

import android.view.View;

import java.util.HashMap;

/**
 * A native ad handed to the caller: its content, and the caller's word when it shows, clicks or
 * removes the ad's view.
 */
public class f {

    public interface a_2 {
        void onShowNativeAd(View contentView);

        void onClickNativeAd(View contentView);

        void onRemoveNativeAd(View contentView);
    }

    private final a_2 listener;
    private HashMap<String, Object> content;

    public f(a_2 listener) {
        // Not checked; a null listener fails only when one of the three callbacks is made.
        this.listener = listener;
    }

    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }

    public HashMap<String, Object> getContent() {
        return content;
    }

    public void onShowNativeAd(View contentView) {
        listener.onShowNativeAd(contentView);
    }

    public void onClickNativeAd(View contentView) {
        listener.onClickNativeAd(contentView);
    }

    public void onRemoveNativeAd(View contentView) {
        listener.onRemoveNativeAd(contentView);
    }
}
