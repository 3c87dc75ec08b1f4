package com.lanvafen.v8launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Analytics settings. The app key and the channel are the manifest's meta-data APP_KEY and
 * CHANNEL.
 */
public class Config {
    /**
     * With this off, a crash is kept without its stack trace.
     */
    public static boolean reportCrashDetail = true;
    public static String wrapperType = null;
    public static String wrapperVersion = null;
    public static String sdkType = "java";
    public static String deviceExtraKey = null;
    public static String deviceExtraValue = null;
    /**
     * How reports are sent: 0 when the app flushes them itself.
     */
    public static int reportMode = 0;

    public static String getAppKey(Context context) {
        return getMetaData(context, "APP_KEY");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    public static int getReportMode() {
        return reportMode;
    }

    private static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
