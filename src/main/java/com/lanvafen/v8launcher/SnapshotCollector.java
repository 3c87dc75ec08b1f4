package com.lanvafen.v8launcher;

/**
 * Implemented by the manager, which queues work as background tasks, and by the store that does
 * the work.
 */
public interface SnapshotCollector {

    /**
     * Collect snapshot data and put them to callback.
     * 
     * @param callback
     *            {@link SnapshotCallback}
     */
    void collect(SnapshotCallback callback);

    /**
     * Flush collected snapshot data.
     */
    void flush();

    /**
     * Adds a {@link SnapshotCallback} listener for collecting event snapshot
     * data.
     * 
     * @param callback
     *            {@link SnapshotCallback}
     */
    void addListener(SnapshotCallback callback);
}
