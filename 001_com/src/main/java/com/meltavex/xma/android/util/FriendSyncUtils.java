package com.meltavex.xma.android.util;

import android.os.Handler;

import com.meltavex.xma.android.task.SyncFriendListTask;

/**
 * Creates the friend list sync tasks that report to a caller's handler.
 */
public class FriendSyncUtils {
    private static SyncFriendListTask sLastTask;

    /** Cancels the task handed out last, so only the newest sync reports to its handler. */
    public static synchronized void prepareSync() {
        if (sLastTask != null) {
            sLastTask.cancel();
            sLastTask = null;
        }
    }

    public static synchronized SyncFriendListTask newTaskWithHandler(Handler handler) {
        sLastTask = new SyncFriendListTask(handler);
        return sLastTask;
    }
}
