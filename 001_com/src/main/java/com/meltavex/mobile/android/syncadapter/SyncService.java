/*
 * Keeps one process-wide SyncAdapter, created lazily in onCreate under a static lock so concurrent
 * service creations build it once, and onBind hands its binder to the framework, or null before
 * creation.
 */
package com.meltavex.mobile.android.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    private static SyncAdapter syncAdapter;
    private static final Object syncLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter == null ? null : syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
