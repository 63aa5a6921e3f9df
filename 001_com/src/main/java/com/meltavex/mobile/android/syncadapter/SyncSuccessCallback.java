package com.meltavex.mobile.android.syncadapter;

import android.content.Context;
import android.content.SyncResult;

/**
 * The sync finished: the number of contacts written goes into the result, and the waiting
 * onPerformSync is woken.
 */
public class SyncSuccessCallback {

    private final SyncAdapter adapter;
    private final SyncResult syncResult;
    private final SyncManager syncer;

    public SyncSuccessCallback(SyncAdapter adapter, SyncResult syncResult, SyncManager syncer) {
        this.adapter = adapter;
        this.syncResult = syncResult;
        this.syncer = syncer;
    }

    public void onSynced(int inserted, int updated) {
        syncResult.stats.numInserts += inserted;
        syncResult.stats.numUpdates += updated;
        Context context = SyncAdapter.contextOf(adapter);
        synchronized (context) {
            context.notifyAll();
        }
    }
}
