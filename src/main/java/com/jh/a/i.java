/*
 * Adds nothing to the interstitial base; it only passes its constructor arguments through.
 */
package com.jh.a;

import android.content.Context;

/**
 * Base of the video interstitial adapters.
 */
public abstract class i extends d {

    public i(Context context, com.jh.b.e adPlatConfig, com.jh.b.a_2 adzConfig, com.jh.d.c listener) {
        super(context, adPlatConfig, adzConfig, listener);
    }
}
