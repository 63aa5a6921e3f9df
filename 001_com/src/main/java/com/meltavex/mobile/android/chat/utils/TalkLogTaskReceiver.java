/*
 * Broadcast target of the repeating upload alarm: each delivery queues and uploads log files,
 * skips when offline and shows no toasts.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

public class TalkLogTaskReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Methods.log("onReceive");
    TalkLogUploader.INSTANCE.uploadAll(true, false);
  }
}
