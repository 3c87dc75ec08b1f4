package com.lanvafen.v8launcher;

/**
 * Work for TaskRunner's background worker.
 */
public abstract class BackgroundTask extends AsyncTask2 {
    @Override
    public abstract void execute();
}
