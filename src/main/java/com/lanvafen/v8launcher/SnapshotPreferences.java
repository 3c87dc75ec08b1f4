package com.lanvafen.v8launcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences of the event snapshot.
 * 
 */
public class SnapshotPreferences {

    /**
     * Preferences name.
     */
    private final String prefsName = "umeng_event_snapshot";

    /**
     * {@link SharedPreferences}
     */
    private SharedPreferences prefs;

    /**
     * Preferences value.
     */
    private boolean enabled = false;

    /**
     * Cache.
     */
    private Map cache = new HashMap();

    /**
     * Constructor
     * 
     * @param context
     *            {@link Context}
     */
    public SnapshotPreferences(Context context) {
        // Preferences are opened under the fixed name above.
        prefs = PrefsUtils.getPreferences(context, prefsName);
    }

    /**
     * Sets whether event snapshot is enabled.
     * 
     * @param enable
     */
    public void setEnabled(boolean enable) {
        // Only the in-memory flag changes here; nothing is written to the preferences.
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
