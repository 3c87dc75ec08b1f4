package com.lanvafen.v8launcher;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Named pools of worker threads.
 */
public class TaskPool {
    private static final HashMap pools = new HashMap();

    /**
     * Creating a name that exists keeps the existing pool.
     */
    public static synchronized void create(String name, int threads) {
        if (!pools.containsKey(name)) {
            pools.put(name, Executors.newFixedThreadPool(threads));
        }
    }

    public static synchronized void post(String name, AsyncTask2 task) {
        ((Executor) pools.get(name)).execute(task);
    }
}
