package com.lanvafen.v8launcher.utils;

/**
 * Sizes of the home screen's cells and of the 3x3 grid a folder icon is drawn from, in pixels.
 * A home-screen cell is a quarter of the screen width; the folder grid is a square as wide as the
 * screen.
 */
public class LayoutMetrics {
    public static int getScreenWidth() {
        return ScreenMetrics.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenMetrics.getScreenHeight();
    }

    public static int getGridWidth() {
        return getScreenWidth();
    }

    public static int getGridHeight() {
        return getScreenWidth();
    }

    public static int getIconWidth() {
        return getScreenWidth() / 4;
    }

    public static int getIconHeight() {
        return getIconWidth();
    }

    public static float getIconCornerRadius() {
        return getIconWidth() / 8f;
    }
}
