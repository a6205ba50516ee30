/*
 * Logs each adapter callback as an event string in call order, along with the object that made it.
 * Tests can then compare whole sequences and check that every call named one adapter. One instance
 * can serve either listener type.
 */
package com.jh.a;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener the app's ad layer hands in, recording what each adapter reports of itself.
 */
class Calls implements com.jh.d.c, com.jh.d.e {
    final List<String> events = new ArrayList<>();
    private final List<Object> sources = new ArrayList<>();
    List<f> ads;

    private void add(Object from, String event) {
        sources.add(from);
        events.add(event);
    }

    boolean has(String event) {
        return events.contains(event);
    }

    boolean allFrom(Object adapter) {
        // Compares by identity, and also holds on an empty record.
        return sources.stream().allMatch(from -> from == adapter);
    }

    @Override
    public void onReceiveAdSuccess(d from) {
        // Reads isLoaded at the moment of success, so a success reported before the ad is ready
        // shows as a different event.
        add(from, from.isLoaded() ? "loaded" : "loaded but not ready");
    }

    @Override
    public void onReceiveAdFailed(d from, String error) {
        add(from, "failed: " + error.trim());
    }

    @Override
    public void onShowAd(d from) {
        add(from, "shown");
    }

    @Override
    public void onClickAd(d from) {
        add(from, "clicked");
    }

    @Override
    public void onCloseAd(d from) {
        add(from, "closed");
    }

    @Override
    public void onReceiveAdSuccess(e from, List<f> ads) {
        // Only the latest list is kept.
        this.ads = ads;
        add(from, "loaded");
    }

    @Override
    public void onReceiveAdFailed(e from, String error) {
        add(from, "failed: " + error.trim());
    }

    @Override
    public void onShowAd(e from) {
        add(from, "shown");
    }

    @Override
    public void onClickAd(e from) {
        add(from, "clicked");
    }
}
