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

/**
 * Shared state for bitmap tasks: two worker pools ("image_task" sized 2, "web_image_task" sized
 * 5), soft-referenced caches, in-flight task maps and pooled tasks and nodes. All lists are
 * guarded by taskLock.
 */
public class BitmapTaskManager {
    /**
     * Successful results are delivered on the main thread through this handler.
     */
    final static Handler mainHandler = new TaskResultHandler(Looper.getMainLooper());
    static {
        TaskPool.create("image_task", 2);
        TaskPool.create("web_image_task", 5);
    }

    static ReentrantLock taskLock = new ReentrantLock();
    private final static HashMap memoryCacheByKey = new HashMap();
    private final static HashMap memoryCacheByOwner = new HashMap();
    private final static LinkedList pendingTasks = new LinkedList();
    private final static LinkedList runningTasks = new LinkedList();
    private final static LinkedList taskPool = new LinkedList();
    private final static HashMap bitmapRefsByKey = new HashMap();
    private final static HashMap bitmapRefsByOwner = new HashMap();

    /**
     * A null processor shares one map. Each processor gets its own map, created on first use, so a
     * url processed two ways is cached twice.
     */
    private static HashMap getCacheMap(BitmapProcessor processor) {
        if (processor == null) {
            return memoryCacheByKey;
        }
        HashMap cacheByOwner = (HashMap) memoryCacheByOwner.get(processor);
        if (cacheByOwner != null) {
            return cacheByOwner;
        }
        cacheByOwner = new HashMap();
        memoryCacheByOwner.put(processor, cacheByOwner);
        return cacheByOwner;
    }

    /**
     * Same per-processor split as getCacheMap, but for tasks in flight.
     */
    private static HashMap getRefMap(BitmapProcessor processor) {
        if (processor == null) {
            return bitmapRefsByKey;
        }
        HashMap refMap = (HashMap) bitmapRefsByOwner.get(processor);
        if (refMap != null) {
            return refMap;
        }
        refMap = new HashMap();
        bitmapRefsByOwner.put(processor, refMap);
        return refMap;
    }

    private static void removeCache(String url, BitmapProcessor processor) {
        HashMap refMap = getRefMap(processor);
        refMap.remove(url);
    }

    /**
     * Runs on the main thread for a successful task, or directly on the worker thread for a
     * failure. Callbacks fire only for a non-null result, while taskLock is held. Afterwards each
     * node is cleared and parked in pendingTasks, and the task is reset and pooled.
     */
    static void finishTask(BitmapTask task) {
        if (task != null) {
            taskLock.lock();
            // Drops the in-flight entry, so the next request for this url starts a new task.
            removeCache(task.url, task.processor);
            // nodeHead is a sentinel; real requests start at next.
            TaskNode node = task.nodeHead.next;
            while (node != null) {
                // Saved before clear() nulls node.next.
                TaskNode tmp = node.next;
                runningTasks.remove(node);
                if (task.result != null) {
                    if (node.callback != null) {
                        Object ref = null;
                        if (node.ref != null) {
                            // The owner may already be collected, in which case the callback
                            // receives null.
                            ref = node.ref.get();
                        }
                        node.callback.onBitmap(ref, task.result);
                    }

                    if (node.urlCallback != null) {
                        node.urlCallback.onUrlBitmap(task.url, task.result);
                    }
                }
                node.clear();
                pendingTasks.addLast(node);
                node = tmp;
            }
            recycleTask(task);
            taskLock.unlock();
        }
    }

    /**
     * Callers hold taskLock, because taskPool is shared.
     */
    private static void recycleTask(BitmapTask task) {
        if (task != null) {
            task.reset();
            taskPool.addLast(task);
        }
    }

    static void putTask(String url, BitmapProcessor processor, BitmapTask task) {
        getRefMap(processor).put(url, task);
    }

    static void putBitmapRef(String url, BitmapProcessor processor, Bitmap bitmap) {
        // A soft reference lets the collector reclaim cached bitmaps under memory pressure.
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
            SoftReference cached = (SoftReference) getCacheMap(processor).get(url);
            Bitmap bitmap = cached == null ? null : (Bitmap) cached.get();
            if (bitmap != null) {
                if (callback != null) {
                    callback.onBitmap(owner, bitmap);
                }
                if (urlCallback != null) {
                    urlCallback.onUrlBitmap(url, bitmap);
                }
                return;
            }
            TaskNode node = (TaskNode) pendingTasks.poll();
            if (node == null) {
                node = new TaskNode();
            }
            node.ref = new WeakReference(owner);
            node.callback = callback;
            node.urlCallback = urlCallback;
            runningTasks.add(node);
            BitmapTask task = (BitmapTask) getRefMap(processor).get(url);
            if (task != null) {
                TaskNode last = task.nodeHead;
                while (last.next != null) {
                    last = last.next;
                }
                last.next = node;
                node.prev = last;
                return;
            }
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
        taskLock.lock();
        for (Iterator iterator = runningTasks.iterator(); iterator.hasNext();) {
            TaskNode node = (TaskNode) iterator.next();
            if (node.ref != null && node.ref.get() == owner) {
                node.callback = null;
                node.urlCallback = null;
            }
        }
        taskLock.unlock();
    }

    /**
     * Reuses a pooled task when one is available. Callers hold taskLock.
     */
    static BitmapTask obtainTask(String url, BitmapSource source, BitmapProcessor processor, TaskNode headNode) {
        BitmapTask task = (BitmapTask) taskPool.poll();
        if (task != null) {
            task.init(url, source, processor, headNode);
        } else {
            task = new BitmapTask(url, source, processor, headNode);
        }
        return task;
    }
}
