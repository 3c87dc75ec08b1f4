package com.lanvafen.v8launcher;

/**
 * Work for a TaskPool: execute() runs on one of the pool's threads.
 */
public abstract class AsyncTask2 implements Runnable {
    protected abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
