/*
 * Collects a report's parts under fixed keys such as app, device and events, then turns the whole
 * map into one JSON object. SnapshotStore fills it in reportTo, and flush writes the JSON to a
 * file.
 */
package com.lanvafen.v8launcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One report: its parts by name, readable as JSON. The report's data types are maps of their
 * values as well.
 */
public class ReportBuilder extends HashMap {
    public void setSession(Session session) {
        put("session", session);
    }

    public void setAppInfo(AppInfo appInfo) {
        put("app", appInfo);
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        put("device", deviceInfo);
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        put("network", networkInfo);
    }

    public void setUserInfo(UserInfo userInfo) {
        put("user", userInfo);
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        put("location", locationInfo);
    }

    public void setSensorInfo(SensorInfo sensorInfo) {
        put("sensor", sensorInfo);
    }

    public void setLocaleInfo(LocaleInfo localeInfo) {
        put("locale", localeInfo);
    }

    public void setExtras(Map extras) {
        put("extras", extras);
    }

    /**
     * The events list is made on the first event and appended to after that, so events keep the
     * order of the calls.
     */
    public void addEvent(String event) {
        List events = (List) get("events");
        if (events == null) {
            events = new ArrayList();
            put("events", events);
        }
        events.add(event);
    }

    public String toJson() {
        // JSONObject turns the nested maps and lists into JSON objects and arrays.
        return new JSONObject(this).toString();
    }
}
