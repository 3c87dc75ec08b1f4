/*
 * Lists the names of the sensors the device reports, for the sensor part of a report. Each
 * getInstance call makes a new provider, and each getSensorInfo call asks the system service
 * again, so the list is not cached.
 */
package com.lanvafen.v8launcher;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SensorProvider {
    private Context context;

    private SensorProvider(Context context) {
        this.context = context;
    }

    public static SensorProvider getInstance(Context context) {
        return new SensorProvider(context);
    }

    /**
     * The names of the device's sensors.
     */
    public SensorInfo getSensorInfo() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The list stays empty, not null, when the device lists no sensors.
        ArrayList names = new ArrayList();
        for (Iterator iterator = manager.getSensorList(Sensor.TYPE_ALL).iterator(); iterator.hasNext();) {
            names.add(((Sensor) iterator.next()).getName());
        }
        SensorInfo info = new SensorInfo();
        info.setSensors(names);
        return info;
    }
}
