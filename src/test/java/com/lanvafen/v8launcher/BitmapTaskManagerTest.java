/*
 * Checks that BitmapTaskManager shares one load among requests for the same key, hands the result
 * only to owners that were not cancelled, keeps it for later requests, stores it only while
 * holding taskLock, and keeps nothing when the load fails. Source blocks each load on a latch, so
 * the tests can line up several requests while one load is still in flight. The record callback
 * lists each owner it is told about, in order, in told.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapTaskManagerTest {
    /** Answers after release, counting its loads. */
    static class Source implements BitmapSource {
        /**
         * Each load waits here until the test counts the latch down; after five seconds the wait
         * ends and the load returns anyway.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Counting loads lets a test tell a request that joined a running load or hit the cache
         * (count unchanged) from one that started a new load.
         */
        final AtomicInteger loads = new AtomicInteger();
        /**
         * Left null, which the failure test uses as a failed load.
         */
        Bitmap answer;

        @Override
        public Bitmap loadBitmap(String url) {
            loads.incrementAndGet();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return answer;
        }
    }

    final List<Object> told = new ArrayList<>();
    /**
     * Owners are plain strings, so the assertions can compare who was told and in what order.
     */
    final BitmapCallback record = (owner, bitmap) -> told.add(owner);

    @Test
    public void requestsJoinTheTaskInFlightThenHitTheCache() throws Exception {
        Source source = new Source();
        source.answer = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Both requests use the key "join" while the load is blocked, so the second one joins the
        // first load; cancelling "cancelled" before release leaves only "first" to be told.
        BitmapTaskManager.request("join", source, null, "cancelled", record, null);
        BitmapTaskManager.request("join", source, null, "first", record, null);
        BitmapTaskManager.cancel("cancelled");
        source.release.countDown();
        Background.until(() -> told.size() == 1);
        assertEquals("first", told.get(0));
        // This request comes after the result arrived and is answered at once: told.get(1) is read
        // with no waiting, and loads stays 1.
        BitmapTaskManager.request("join", source, null, "second", record, null);
        assertEquals("second", told.get(1));
        assertEquals(1, source.loads.get());
    }

    @Test
    public void aResultIsCachedOnlyUnderTheLock() throws Exception {
        Source source = new Source();
        source.answer = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.release.countDown();
        // With the test thread holding taskLock, the finished load cannot store its result, so it
        // stays in flight.
        BitmapTaskManager.taskLock.lock();
        BitmapTaskManager.request("locked", source, null, "first", record, null);
        Background.until(() -> source.loads.get() == 1);
        // Gives the load time to return and reach the lock.
        Thread.sleep(100);
        // the loaded task waits for the lock, so this request joins it and nobody is told yet
        BitmapTaskManager.request("locked", source, null, "second", record, null);
        assertTrue(told.isEmpty());
        BitmapTaskManager.taskLock.unlock();
        // After unlocking, the one load answers both owners.
        Background.until(() -> told.size() == 2);
    }

    @Test
    public void failureTellsNobodyAndIsNotKept() throws Exception {
        Source source = new Source();
        source.release.countDown();
        // Answer is null, so this load fails.
        BitmapTaskManager.request("fail", source, null, "first", record, null);
        Background.until(() -> source.loads.get() == 1);
        Thread.sleep(100);
        // A second load (count 2) shows the failure was not cached and the request did not join a
        // dead task.
        BitmapTaskManager.request("fail", source, null, "second", record, null);
        Background.until(() -> source.loads.get() == 2);
        Thread.sleep(100);
        Background.until(() -> true);
        assertTrue(told.isEmpty());
    }
}
