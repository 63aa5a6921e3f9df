/*
 * Resets the shared upload failure counter to zero on any broadcast, writing it under AppState's
 * state lock.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppState;

public class UploadFailReciver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    synchronized (AppState.stateLock) {
      AppState.uploadFailCount = 0;
    }
  }

}
