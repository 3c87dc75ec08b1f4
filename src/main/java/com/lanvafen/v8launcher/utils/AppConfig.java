package com.lanvafen.v8launcher.utils;

/**
 * App-wide settings.
 */
public class AppConfig {
    /**
     * Alpha of the white panel behind a folder's icons, from 0 (invisible) to 255 (opaque).
     */
    public static int panelAlpha = 200;

    /**
     * Address of the wallpaper and update server, from the setting "launcher.server" (a system
     * property); this machine's port 8080 when unset. It ends with a slash.
     */
    public static String getBaseUrl() {
        return System.getProperty("launcher.server", "http://localhost:8080/");
    }

    public static int getPanelAlpha() {
        return panelAlpha;
    }
}
