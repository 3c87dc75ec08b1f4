/*
 * A report's network part: access type, operator values and the time zone offset, each under a
 * fixed key.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class NetworkInfo extends HashMap {
    public void setAccessType(AccessType accessType) {
        put("access_type", accessType.name());
    }

    public void setAccessSubtype(String accessSubtype) {
        put("access_subtype", accessSubtype);
    }

    public void setSimOperator(String simOperator) {
        put("sim_operator", simOperator);
    }

    public void setCarrierCode(String carrierCode) {
        put("carrier_code", carrierCode);
    }

    public void setCarrierName(String carrierName) {
        put("carrier_name", carrierName);
    }

    /**
     * Whole hours from UTC, so UTC+5:30 is stored as 5.
     */
    public void setTimezone(int timezone) {
        put("timezone", timezone);
    }
}
