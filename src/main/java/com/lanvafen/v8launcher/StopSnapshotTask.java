/*
 * Background task that, when run, turns off snapshot collection on the SnapshotStore given at
 * construction by calling its stop.
 */
package com.lanvafen.v8launcher;

class StopSnapshotTask extends BackgroundTask {
    /**
     * {@link SnapshotStore}
     */
    final SnapshotStore store;

    /**
     * Constructor
     * 
     * @param ss
     *            {@link SnapshotStore}
     */
    StopSnapshotTask(SnapshotStore ss) {
        this.store = ss;
    }

    @Override
    public void execute() {
       store.stop();
    }

}
