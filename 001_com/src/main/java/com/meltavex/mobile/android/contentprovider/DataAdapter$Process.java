/*
 * Handle returned by DataAdapter loads; cancel stops any started network progress and sets the
 * flag checked before database results reach the caller.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;

public class DataAdapter$Process {

    public final void cancel() {
        if (progress != null) {
            progress.cancel();
        }
        cancelled = true;
    }

    ServiceProvider$CommunicationProgress progress;
    boolean                               cancelled = false;
}
