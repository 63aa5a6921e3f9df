/*
 * Opens the queue screen in response to a broadcast, but only when Variables.user_id is positive
 * and the intent does not carry isShowVideoList set to true.
 */
package com.meltavex.mobile.android.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class QueueBroadcastReceiver extends BroadcastReceiver
{
    public QueueBroadcastReceiver()
    {
        super();
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Methods.logInfo("QueueBroadcastReceiver", "@onReceive");
        // A zero or negative user id ends handling, so no screen opens.
        if (Variables.user_id  <= 0)
            return;
        
        if (!intent.getBooleanExtra("isShowVideoList", false)) {
            Intent i = new Intent(context, NewQueueActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's non-Activity context.
            // CLEAR_TOP brings an existing NewQueueActivity to the front by closing the activities
            // above it in the task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(intent.getData());
            context.startActivity(i);
        }
    }
}
