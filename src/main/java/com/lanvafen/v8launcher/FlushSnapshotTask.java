package com.lanvafen.v8launcher;

/**
 * Task for flushing snapshot.
 * 
 */
class FlushSnapshotTask extends BackgroundTask {

    /**
     * {@link EventSnapshotManager}
     */
    final EventSnapshotManager esm;

    /**
     * Constructor
     * 
     * @param esm
     *            {@link EventSnapshotManager}
     */
    FlushSnapshotTask(EventSnapshotManager esm) {
        this.esm = esm;
    }

    @Override
    public void execute() {
        // The delegate is read when the task runs, on the task runner thread.
        esm.delegate.flush();
    }
}
