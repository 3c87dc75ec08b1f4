/*
 * A report's sensor part: a list under the key sensors.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;
import java.util.List;

public class SensorInfo extends HashMap {
    public void setSensors(List sensors) {
        put("sensors", sensors);
    }
}
