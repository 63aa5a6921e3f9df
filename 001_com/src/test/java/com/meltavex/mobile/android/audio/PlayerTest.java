package com.meltavex.mobile.android.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice player's thread with nothing queued.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static void waitUntilWaiting(Thread t) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (t.getState() != Thread.State.WAITING && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    @Test
    public void resumeWithEmptyQueueKeepsThePlayerThread() throws Exception {
        final Throwable[] crash = new Throwable[1];
        Player player = new Player();
        player.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crash[0] = e;
            }
        });
        player.start();
        waitUntilWaiting(player);
        // Woken again and again, so one wake-up lands while the thread waits on its queue.
        for (int i = 0; i < 10; i++) {
            player.resumePlayback();
            Thread.sleep(30);
        }
        try {
            assertNull(crash[0]);
            assertTrue(player.isAlive());
        } finally {
            player.stopPlayback();
        }
    }

    @Test
    public void pauseWithNoFileOpenReturns() throws Exception {
        final Player player = new Player();
        player.resumePlayback();
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                player.pause();
            }
        });
        caller.setDaemon(true);
        caller.start();
        caller.join(2000);
        assertFalse(caller.isAlive());
    }
}
