/*
 * Doubly linked node for one waiting bitmap request, holding its owner weakly together with its
 * callbacks; BitmapTaskManager clears nodes and pools them for reuse.
 */
package com.lanvafen.v8launcher;

import java.lang.ref.WeakReference;

class TaskNode {
    public WeakReference ref;
    public BitmapCallback callback;
    public UrlBitmapCallback urlCallback;
    public TaskNode prev;
    public TaskNode next;

    public TaskNode() {
    }

    /**
     * Drops every reference, so a pooled node keeps no owner, callback or neighbour reachable.
     */
    public void clear() {
        this.ref = null;
        this.callback = null;
        this.urlCallback = null;
        this.prev = null;
        this.next = null;
    }
}
