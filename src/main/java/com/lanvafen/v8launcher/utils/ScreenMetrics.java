package com.lanvafen.v8launcher.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels, from the display metrics.
 */
public class ScreenMetrics {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
