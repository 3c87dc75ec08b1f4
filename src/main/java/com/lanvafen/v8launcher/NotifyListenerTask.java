package com.lanvafen.v8launcher;

/**
 * Passes a listener to the delegate for collecting.
 * 
 */
class NotifyListenerTask extends BackgroundTask {
    /**
     * {@link EventSnapshotManager}
     */
    final EventSnapshotManager esm;

    /**
     * {@link SnapshotCallback}
     */
    final SnapshotCallback listener;

    /**
     * Constructor
     * 
     * @param esm
     *            {@link EventSnapshotManager}
     * @param callback
     *            {@link SnapshotCallback}
     */
    NotifyListenerTask(EventSnapshotManager esm, SnapshotCallback callback) {
        this.esm = esm;
        this.listener = callback;
    }

    @Override
    public void execute() {
        // Runs on the task runner thread, reading the delegate when the task executes rather than
        // when it was created.
        esm.delegate.collect(listener);
    }

}
