/*
 * A report's device part: hardware, build and identifier values, each under a fixed snake_case
 * key, so the map nests as one JSON object in the report. SnapshotStore fills it once and reuses
 * it for every later report.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class DeviceInfo extends HashMap {
    public void setCpu(String cpu) {
        put("cpu", cpu);
    }

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId);
    }

    public void setMacAddress(String macAddress) {
        put("mac_address", macAddress);
    }

    public void setAndroidId(String androidId) {
        put("android_id", androidId);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setOsName(String osName) {
        put("os_name", osName);
    }

    public void setOsVersion(String osVersion) {
        put("os_version", osVersion);
    }

    /**
     * A nested map with width and height keys, written as a JSON object inside this one.
     */
    public void setResolution(ScreenSize resolution) {
        put("resolution", resolution);
    }

    public void setBoard(String board) {
        put("board", board);
    }

    public void setBrand(String brand) {
        put("brand", brand);
    }

    /**
     * Stored as a Long, in milliseconds as Build.TIME gives it.
     */
    public void setBuildTime(long buildTime) {
        put("build_time", buildTime);
    }

    public void setManufacturer(String manufacturer) {
        put("manufacturer", manufacturer);
    }

    public void setBuildId(String buildId) {
        put("build_id", buildId);
    }

    public void setDevice(String device) {
        put("device", device);
    }
}
