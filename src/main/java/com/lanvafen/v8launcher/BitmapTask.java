/*
 * Loads one bitmap on a worker thread for every request waiting on the same url and processor.
 * BitmapTaskManager creates, pools and reuses these tasks, and the waiting requests hang off the
 * sentinel nodeHead as a linked list. A task without a source first tries the default source, and
 * if that yields nothing it passes its waiters to a new task backed by WebImageSource. A
 * successful result is processed, cached and handed to the main thread for delivery, while a
 * failure finishes the task at once.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.os.Message;

class BitmapTask extends AsyncTask2 {
    public Bitmap result;
    public String url;
    public BitmapSource source;
    public BitmapProcessor processor;
    /**
     * Sentinel that is never cleared or pooled; the first waiting node is nodeHead.next, and that
     * node's prev points back here.
     */
    public TaskNode nodeHead = new TaskNode();

    public BitmapTask(String url, BitmapSource source, BitmapProcessor processor, TaskNode headNode) {
        init(url, source, processor, headNode);
    }

    /**
     * Clears every field before the task goes back to BitmapTaskManager's pool; it only detaches
     * the node list, and finishTask is what frees the nodes.
     */
    public void reset() {
        this.url = null;
        this.source = null;
        this.processor = null;
        this.result = null;
        this.nodeHead.next = null;
    }

    public void init(String url, BitmapSource source, BitmapProcessor processor, TaskNode headNode) {
        this.url = url;
        this.source = source;
        this.processor = processor;
        // headNode may be null, which leaves the task with no waiters.
        nodeHead.next = headNode;
        if (headNode != null) {
            headNode.prev = nodeHead;
        }
    }

    @Override
    protected void execute() {
        if (source == null) {
            result = ImageSourceBase.getDefault().loadBitmap(url);
            if (result == null) {
                // not available locally: hand the waiting nodes over to a web download task
                String url = this.url;
                BitmapProcessor processor = this.processor;
                TaskNode node = this.nodeHead.next;
                // Detached first so that finishTask frees none of these waiters and fires no
                // callback for them.
                this.nodeHead.next = null;
                BitmapTaskManager.finishTask(this);
                BitmapTaskManager.taskLock.lock();
                // Registered under the same url and processor so that later requests join this new
                // task instead of starting another.
                BitmapTask task = BitmapTaskManager.obtainTask(url, WebImageSource.getInstance(), processor, node);
                BitmapTaskManager.putTask(url, processor, task);
                TaskPool.post("web_image_task", task);
                BitmapTaskManager.taskLock.unlock();
                return;
            }
        } else {
            result = source.loadBitmap(url);
        }

        // The processed bitmap, not the raw one, is what gets cached under the processor and
        // delivered.
        if (result != null && processor != null) {
            result = processor.process(result);
        }

        // On failure finishTask runs here on the worker thread and frees every waiting node
        // without calling it.
        if (result == null) {
            BitmapTaskManager.finishTask(this);
        } else {
            BitmapTaskManager.taskLock.lock();
            BitmapTaskManager.putBitmapRef(this.url, this.processor, result);
            BitmapTaskManager.taskLock.unlock();
            // Delivery moves to the main thread, where TaskResultHandler matches this message code
            // and calls finishTask.
            Message message = BitmapTaskManager.mainHandler.obtainMessage(65536);
            message.obj = this;
            BitmapTaskManager.mainHandler.sendMessage(message);
        }
    }

}
