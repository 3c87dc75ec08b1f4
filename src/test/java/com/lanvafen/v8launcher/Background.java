package com.lanvafen.v8launcher;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

final class Background {
    /**
     * Waits for the background worker to run all that was submitted so far, then runs what it
     * posted to the main thread.
     */
    static void idle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.submit(new BackgroundTask() {
            @Override
            public void execute() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's work until condition holds, for five seconds at most.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
