package com.lanvafen.v8launcher;

/**
 * One background worker: submitted tasks run one after another, in order.
 */
public class TaskRunner {
    static {
        TaskPool.create("task_runner", 1);
    }

    public static void submit(BackgroundTask task) {
        TaskPool.post("task_runner", task);
    }
}
