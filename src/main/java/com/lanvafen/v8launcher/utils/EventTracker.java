/*
 * Records a named event by registering a snapshot listener that adds it to a report builder when
 * the snapshot manager builds a report.
 */
package com.lanvafen.v8launcher.utils;

import com.lanvafen.v8launcher.EventSnapshotManager;
import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.ReportBuilder;
import com.lanvafen.v8launcher.SnapshotCallback;

public class EventTracker {
    /**
     * Puts the event into the next report.
     */
    public static void onEvent(final String event) {
        // The manager is fetched with the application context, so callers need no context of their
        // own.
        EventSnapshotManager.getInstance(LaucherApplication.getAppContext()).addListener(new SnapshotCallback() {
            @Override
            public void onSnapshot(ReportBuilder builder, String channel) {
                builder.addEvent(event);
            }
        });
    }
}
