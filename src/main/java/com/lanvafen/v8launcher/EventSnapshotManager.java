package com.lanvafen.v8launcher;

import android.content.Context;

/**
 * Singleton that hands snapshot requests to a {@link SnapshotStore} through
 * background tasks.
 */
public final class EventSnapshotManager implements SnapshotCollector {

    /**
     * Singleton instance of {@link EventSnapshotManager}.
     */
    private static EventSnapshotManager instance = null;

    /**
     * {@link Context}
     */
    private Context appContext;

    /**
     * Snapshot delegate.
     */
    SnapshotCollector delegate;

    /**
     * Private constructor.
     * 
     * @param context
     *            {@link Context}
     */
    private EventSnapshotManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in by the caller.
        appContext = context.getApplicationContext();
        this.delegate = new SnapshotStore(appContext);
    }

    /**
     * Gets singleton instance of {@link EventSnapshotManager}.
     * 
     * @param context
     *            {@link Context}
     * @return {@link EventSnapshotManager}
     */
    public static synchronized EventSnapshotManager getInstance(Context context) {
        // A null context on the first call leaves the instance unset and returns null; once
        // created, later contexts are ignored.
        if (instance == null && context != null) {
            instance = new EventSnapshotManager(context);
        }
        return instance;
    }

    @Override
    public void collect(SnapshotCallback callback) {
        // Collecting and flushing run on the task runner, while adding a listener reaches the
        // delegate directly on the calling thread.
        TaskRunner.submit(new NotifyListenerTask(this, callback));
    }

    @Override
    public void flush() {
        TaskRunner.submit(new FlushSnapshotTask(this));
    }

    @Override
    public void addListener(SnapshotCallback callback) {
        delegate.addListener(callback);
    }
}
