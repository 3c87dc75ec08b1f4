/*
 * Reads the device's last known network location into a LocationInfo for reports. Each getInstance
 * call makes a new provider that asks the system service again. No location request is started, so
 * the location may be old.
 */
package com.lanvafen.v8launcher;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationProvider {
    private Context context;

    private LocationProvider(Context context) {
        this.context = context;
    }

    public static LocationProvider getInstance(Context context) {
        return new LocationProvider(context);
    }

    /**
     * The last known network location, or null when there is none.
     */
    public LocationInfo getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without location permission this call throws, and SnapshotStore catches it.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setTime(location.getTime());
        return info;
    }
}
