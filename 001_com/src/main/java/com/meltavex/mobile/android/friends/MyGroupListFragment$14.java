/*
 * Handler whose every message just calls notifyDataSetChanged on the adapter.
 * MyGroupListFragment$9 sends it an empty message after each room-info update.
 */
package com.meltavex.mobile.android.friends;

import android.os.Handler;
import android.os.Message;

class MyGroupListFragment$14 extends Handler {
    private MyGroupListFragment outer;

    MyGroupListFragment$14(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.outer.adapter.notifyDataSetChanged();
    }
}
