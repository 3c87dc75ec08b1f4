/*
 * Deduplicates and caches asynchronous bitmap loads. request answers from a memory cache of soft
 * references when it can. Otherwise it queues the caller's callbacks on a TaskNode, which either
 * joins the task already loading the same url and processor or starts a new BitmapTask posted to
 * the "image_task" pool. Worker tasks store results with putBitmapRef and post themselves to
 * mainHandler, which calls finishTask to run callbacks and recycle nodes and tasks. The static
 * maps and lists are shared state, and each use of them in these classes happens with taskLock
 * held.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class BitmapTaskManager {
    /**
     * Bound to the main looper, so finishTask, and with it every successful callback, runs on the
     * UI thread.
     */
    final static Handler mainHandler = new TaskResultHandler(Looper.getMainLooper());
    static {
        // Creates the two named pools that request and BitmapTask post to.
        TaskPool.create("image_task", 2);
        TaskPool.create("web_image_task", 5);
    }

    /**
     * Reentrant, so a callback run by request or finishTask while the lock is held can call
     * request again on the same thread without deadlocking.
     */
    static ReentrantLock taskLock = new ReentrantLock();
    /**
     * Cache for loads with no processor, mapping each url to a SoftReference of its bitmap; the
     * garbage collector may empty these entries under memory pressure.
     */
    private final static HashMap memoryCache = new HashMap();
    /**
     * Holds one url map per processor, so the same url loaded through different processors is
     * cached separately; lookups follow the processor's equals and hashCode.
     */
    private final static HashMap memoryCacheByProcessor = new HashMap();
    /**
     * Cleared nodes that request reuses.
     */
    private final static LinkedList freeNodes = new LinkedList();
    /**
     * Every node whose task has not finished yet; cancel scans this list.
     */
    private final static LinkedList waitingNodes = new LinkedList();
    /**
     * Reset tasks that obtainTask reuses.
     */
    private final static LinkedList taskPool = new LinkedList();
    /**
     * In-flight tasks by url for loads with no processor; tasksInFlightByProcessor holds one such
     * map for each processor.
     */
    private final static HashMap tasksInFlight = new HashMap();
    private final static HashMap tasksInFlightByProcessor = new HashMap();

    /**
     * Picks the cache map for a processor, creating and keeping an empty one on first use;
     * per-processor maps are never removed.
     */
    private static HashMap getCacheMap(BitmapProcessor processor) {
        if (processor == null) {
            return memoryCache;
        }
        HashMap processorCache = (HashMap) memoryCacheByProcessor.get(processor);
        if (processorCache != null) {
            return processorCache;
        }
        processorCache = new HashMap();
        memoryCacheByProcessor.put(processor, processorCache);
        return processorCache;
    }

    private static HashMap getTaskMap(BitmapProcessor processor) {
        if (processor == null) {
            return tasksInFlight;
        }
        HashMap taskMap = (HashMap) tasksInFlightByProcessor.get(processor);
        if (taskMap != null) {
            return taskMap;
        }
        taskMap = new HashMap();
        tasksInFlightByProcessor.put(processor, taskMap);
        return taskMap;
    }

    /**
     * Called when a task finishes, so the next request for the url starts a fresh task rather than
     * joining a finished one.
     */
    private static void removeTask(String url, BitmapProcessor processor) {
        getTaskMap(processor).remove(url);
    }

    /**
     * Runs on the main thread for a successful task, or directly on the worker thread for a
     * failure. Callbacks fire only for a non-null result, while taskLock is held. Afterwards each
     * node is cleared and parked in freeNodes, and the task is reset and pooled.
     */
    static void finishTask(BitmapTask task) {
        if (task != null) {
            taskLock.lock();
            removeTask(task.url, task.processor);
            TaskNode node = task.nodeHead.next;
            while (node != null) {
                // Saved before clear wipes the node's links.
                TaskNode next = node.next;
                // TaskNode does not override equals, so this linear scan removes exactly this
                // node.
                waitingNodes.remove(node);
                if (task.result != null) {
                    if (node.callback != null) {
                        Object ref = null;
                        if (node.ref != null) {
                            // The owner is held weakly, so this is null once the owner has been
                            // collected.
                            ref = node.ref.get();
                        }
                        node.callback.onBitmap(ref, task.result);
                    }

                    if (node.urlCallback != null) {
                        node.urlCallback.onUrlBitmap(task.url, task.result);
                    }
                }
                node.clear();
                freeNodes.addLast(node);
                node = next;
            }
            // After recycling, the task's url, processor and result are gone.
            recycleTask(task);
            taskLock.unlock();
        }
    }

    private static void recycleTask(BitmapTask task) {
        if (task != null) {
            task.reset();
            taskPool.addLast(task);
        }
    }

    static void putTask(String url, BitmapProcessor processor, BitmapTask task) {
        getTaskMap(processor).put(url, task);
    }

    static void putBitmapRef(String url, BitmapProcessor processor, Bitmap bitmap) {
        // Overwrites any earlier entry for the same url and processor.
        SoftReference ref = new SoftReference(bitmap);
        getCacheMap(processor).put(url, ref);
    }

    /**
     * Requests url for owner. A bitmap in the memory cache is handed over at once; otherwise the
     * request joins the task in flight for the same url and processor, or starts a new task on
     * "image_task". A null source tries the cached file first, then a download.
     */
    static void request(String url, BitmapSource source, BitmapProcessor processor, Object owner,
                        BitmapCallback callback, UrlBitmapCallback urlCallback) {
        taskLock.lock();
        try {
            // An entry whose referent has been collected counts as a miss and leads to a new load.
            SoftReference cached = (SoftReference) getCacheMap(processor).get(url);
            Bitmap bitmap = cached == null ? null : (Bitmap) cached.get();
            if (bitmap != null) {
                // On a hit the callbacks run synchronously on the calling thread with the lock
                // held; the return below still unlocks through finally.
                if (callback != null) {
                    callback.onBitmap(owner, bitmap);
                }
                if (urlCallback != null) {
                    urlCallback.onUrlBitmap(url, bitmap);
                }
                return;
            }
            TaskNode node = (TaskNode) freeNodes.poll();
            if (node == null) {
                node = new TaskNode();
            }
            // Even a null owner gets a WeakReference, and its get then returns null.
            node.ref = new WeakReference(owner);
            node.callback = callback;
            node.urlCallback = urlCallback;
            waitingNodes.add(node);
            // Example: two requests arrive for the same url with a null processor. The first
            // creates a task, the second finds it here and is appended, and one load serves both.
            BitmapTask task = (BitmapTask) getTaskMap(processor).get(url);
            if (task != null) {
                // Walks from the sentinel to the tail, so appending costs one step for each node
                // already waiting.
                TaskNode last = task.nodeHead;
                while (last.next != null) {
                    last = last.next;
                }
                last.next = node;
                node.prev = last;
                return;
            }
            // The new node becomes the first waiter, right after the task's sentinel.
            task = obtainTask(url, source, processor, node);
            putTask(url, processor, task);
            TaskPool.post("image_task", task);
        } finally {
            taskLock.unlock();
        }
    }

    /**
     * Requests of owner still running are not told when their task finishes.
     */
    static void cancel(Object owner) {
        // Matching nodes stay linked to their task, and once both callbacks are null finishTask
        // just frees them. Owners are compared by identity, so cancel(null) also matches nodes
        // whose owner was null or has been collected.
        taskLock.lock();
        for (Iterator iterator = waitingNodes.iterator(); iterator.hasNext();) {
            TaskNode node = (TaskNode) iterator.next();
            if (node.ref != null && node.ref.get() == owner) {
                node.callback = null;
                node.urlCallback = null;
            }
        }
        taskLock.unlock();
    }

    static BitmapTask obtainTask(String url, BitmapSource source, BitmapProcessor processor, TaskNode headNode) {
        // Reuses a pooled task when one is free, and otherwise allocates a new one.
        BitmapTask task = (BitmapTask) taskPool.poll();
        if (task != null) {
            task.init(url, source, processor, headNode);
        } else {
            task = new BitmapTask(url, source, processor, headNode);
        }
        return task;
    }
}
