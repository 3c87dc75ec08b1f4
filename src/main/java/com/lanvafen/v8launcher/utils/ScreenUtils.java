package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;

import com.lanvafen.v8launcher.DeviceUtils;
import com.lanvafen.v8launcher.PrefsUtils;

/**
 * Settings and screen helpers of the settings and wallpaper screens.
 */
public class ScreenUtils {
    private static String PREFS_NAME = "launcher_settings";

    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return PrefsUtils.getPreferences(context, PREFS_NAME).getInt(key, defValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        PrefsUtils.getPreferences(context, PREFS_NAME).edit().putInt(key, value).apply();
    }

    /**
     * Package of the activity that HOME resolves to by default, or null when nothing resolves.
     * With several home apps and no default, this is the system chooser's package.
     */
    public static String getDefaultHomePackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * Screen size in pixels as the wallpaper server takes it, e.g. "1080x1920".
     */
    public static String screenParam(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
