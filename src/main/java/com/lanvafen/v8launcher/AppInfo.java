/*
 * A report's app part: each setter stores its value under a fixed snake_case key, so the map nests
 * as one JSON object in the report. SnapshotStore fills it once and reuses the same object for
 * every later report.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class AppInfo extends HashMap {
    public void setAppKey(String appKey) {
        put("app_key", appKey);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setWrapperType(String wrapperType) {
        put("wrapper_type", wrapperType);
    }

    public void setWrapperVersion(String wrapperVersion) {
        put("wrapper_version", wrapperVersion);
    }

    public void setPackageName(String packageName) {
        put("package_name", packageName);
    }

    /**
     * Stored as the constant's name, such as "ANDROID", not as the enum value.
     */
    public void setPlatform(Platform platform) {
        put("platform", platform.name());
    }

    public void setSdkVersion(String sdkVersion) {
        put("sdk_version", sdkVersion);
    }

    public void setVersionName(String versionName) {
        put("version_name", versionName);
    }

    /**
     * Kept as an Integer, unlike the string fields around it.
     */
    public void setVersionCode(int versionCode) {
        put("version_code", versionCode);
    }

    public void setSdkType(String sdkType) {
        put("sdk_type", sdkType);
    }

    public void setReportMode(int reportMode) {
        put("report_mode", reportMode);
    }
}
