package com.lanvafen.v8launcher;

/**
 * Callback for event snapshot data.
 * 
 */
public interface SnapshotCallback {

    /**
     * Called when data is collected.
     * 
     * @param builder
     *            {@link ReportBuilder}
     * @param channel
     *            Channel info, NOT be null.
     */
    void onSnapshot(ReportBuilder builder, String channel);
}
