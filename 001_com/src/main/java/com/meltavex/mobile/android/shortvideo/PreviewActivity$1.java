/*
 * Receiver for the finish broadcast: unless the activity is already finishing, it clears the
 * shared pendingBundle and finishes that activity, whatever Intent arrives.
 */
package com.meltavex.mobile.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreviewActivity$1 extends BroadcastReceiver
{
    private PreviewActivity activity;

    PreviewActivity$1(PreviewActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (!activity.isFinishing())
      {
        PreviewActivity.pendingBundle = null;
        activity.finish();
      }
    }
}
