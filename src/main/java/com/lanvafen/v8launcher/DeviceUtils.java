package com.lanvafen.v8launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * What the app and the device tell of themselves. A value the device does not give is null.
 */
public class DeviceUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : String.valueOf(info.versionCode);
    }

    public static String getCpu() {
        return Build.CPU_ABI;
    }

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId(Context context) {
        try {
            return getTelephony(context).getDeviceId();
        } catch (Exception e) {
            // newer releases give it to system apps only
            return null;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The screen's height at index 0 and its width at index 1, in pixels.
     */
    public static int[] getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] { metrics.heightPixels, metrics.widthPixels };
    }

    /**
     * The active network's kind ("Wi-Fi", "2G/3G" for mobile data, else "Unknown") and, for mobile
     * data, its subtype ("" otherwise).
     */
    public static String[] getAccessInfo(Context context) {
        String[] result = { "Unknown", "" };
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return result;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            result[0] = "Wi-Fi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            result[0] = "2G/3G";
            result[1] = info.getSubtypeName();
        }
        return result;
    }

    public static String getSimOperator(Context context) {
        return getTelephony(context).getSimOperator();
    }

    /**
     * The network operator's code (MCC and MNC) and name.
     */
    public static String[] getCarrierInfo(Context context) {
        TelephonyManager telephony = getTelephony(context);
        return new String[] { telephony.getNetworkOperator(), telephony.getNetworkOperatorName() };
    }

    /**
     * The default time zone's offset from UTC in whole hours.
     */
    public static int getTimezone(Context context) {
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }
}
