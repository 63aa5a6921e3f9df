/*
 * Broadcast receiver for the delete-group and profile-refresh actions registered in onCreate. Each
 * broadcast hands the reload to DBEvent as a MyGroupListFragment$12$1.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class MyGroupListFragment$12 extends BroadcastReceiver {
    /**
     * MyGroupListFragment$12$1 reads this field to reach the fragment.
     */
    final MyGroupListFragment outer;

    MyGroupListFragment$12(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DBEvent.sendDbRequest(new MyGroupListFragment$12$1(this));
    }
}
