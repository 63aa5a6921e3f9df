package com.meltavex.mobile.android.syncadapter;

import android.content.Context;
import android.util.Log;

/**
 * The sync failed; the waiting onPerformSync is woken.
 */
public class SyncErrorCallback {

    private final SyncAdapter adapter;

    public SyncErrorCallback(SyncAdapter adapter) {
        this.adapter = adapter;
    }

    public void onError(String message) {
        Log.w("SyncAdapter", "sync failed: " + message);
        Context context = SyncAdapter.contextOf(adapter);
        synchronized (context) {
            context.notifyAll();
        }
    }
}
