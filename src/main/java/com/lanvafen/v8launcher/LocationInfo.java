/*
 * A report's location part: latitude and longitude as Doubles and the fix time as a Long.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class LocationInfo extends HashMap {
    public void setLatitude(double latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(double longitude) {
        put("longitude", longitude);
    }

    public void setTime(long time) {
        put("time", time);
    }
}
