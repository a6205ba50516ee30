/*
 * Makes solid-colour drawables.
 */
package com.pdragon.game.feed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class c {

    /**
     * A plain background of the given colour for a native ad's button.
     */
    public static Drawable a(int color) {
        // With only a colour set, it fills its bounds as a plain rectangle, without gradient or
        // corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
