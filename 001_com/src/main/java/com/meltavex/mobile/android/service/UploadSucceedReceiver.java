/*
 * On each broadcast, resets the shared Variables.uploadState to 0 while holding uploadStateLock,
 * so readers using that lock see a consistent value.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Variables;

public class UploadSucceedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (Variables.uploadStateLock) {
            Variables.uploadState = 0;
        }
    }

}
