/*
 * BroadcastReceiver that closes the chat screen. On any broadcast it logs, and if the fragment has
 * an activity it sets keepVariables and finishes that activity; with no activity it only logs.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$5 extends BroadcastReceiver
{
    private ChatContentFragment fragment;
    
    ChatContentFragment$5(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Methods.log(null, "screen", "receiver finishself ChatContent");
        // Without an activity nothing is finished, and keepVariables keeps its old value.
        if (this.fragment.activity != null) {
            Methods.log(null, "screen", "receiver finishself set notToDestroy");
            // keepVariables is set before finish(), so it is already true while the activity shuts
            // down.
            this.fragment.keepVariables = true;
            this.fragment.activity.finish();
        }
    }
}
