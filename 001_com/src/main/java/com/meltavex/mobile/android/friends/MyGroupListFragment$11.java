/*
 * Broadcast receiver registered in onCreate for the common-group-change action. Each broadcast
 * queues a MyGroupListFragment$11$1 through DBEvent instead of reloading inside onReceive.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class MyGroupListFragment$11 extends BroadcastReceiver {
    /**
     * MyGroupListFragment$11$1 reads this field to reach the fragment's lists and adapter.
     */
    final MyGroupListFragment outer;

    MyGroupListFragment$11(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DBEvent.sendDbRequest(new MyGroupListFragment$11$1(this));
    }
}
