/*
 * Declares four no-argument callbacks for start, stop, prepare and finish.
 */
package com.lanvafen.v8launcher;

/**
 * Lifecycle callbacks.
 * 
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onPrepare();

    void onFinish();
}
