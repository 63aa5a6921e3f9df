/*
 * Lazily created singleton that fulfils ISyncDefine by turning a friend-list sync request into a
 * SyncFriendListTask and posting it to the XMASyncCenter singleton. Each call prepares the sync
 * utility, builds a task bound to the caller's Handler, configures it with the request values, and
 * then posts it with the given direction.
 */
package com.meltavex.android.xma.impl;

import android.os.Handler;

import com.meltavex.xma.android.XMASyncCenter;
import com.meltavex.xma.android.task.SyncFriendListTask;
import com.meltavex.xma.android.util.FriendSyncUtils;
import com.meltavex.xma.incsync.ISyncDefine;

public class SyncDefineImpl implements ISyncDefine {
    private static SyncDefineImpl mInstance = null;

    private SyncDefineImpl() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized SyncDefineImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SyncDefineImpl();
        }
        return mInstance;
    }

    @Override
    public void syncFriendList(String tid, long lastSyncTime,
            String sessionKey, Handler handler, int direction, long timeout,
            boolean bForceSync) {
        FriendSyncUtils.prepareSync();
        SyncFriendListTask task = FriendSyncUtils
                .newTaskWithHandler(handler);
        task.configure(tid, sessionKey, lastSyncTime, timeout, bForceSync);
        XMASyncCenter.getInstance().post(task, direction);

    }

}
