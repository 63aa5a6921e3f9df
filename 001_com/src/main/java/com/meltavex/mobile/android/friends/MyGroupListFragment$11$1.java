/*
 * Database request queued when the common-group-change broadcast arrives. On the database side it
 * reloads discussion groups from storage into the fragment and its data holder. When that finishes
 * it refreshes the adapter on the UI side.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class MyGroupListFragment$11$1 extends SampleDBUIRequest {
    private MyGroupListFragment$11 owner;

    MyGroupListFragment$11$1(MyGroupListFragment$11 anonymousClass) {
        super();
        this.owner = anonymousClass;
    }

    @Override
    public void dbOperation() {
        owner.outer.disGroupItems = owner.outer.dataHolder.loadDisGroups();
        // False is the no-error flag, the same value the network success path passes.
        owner.outer.dataHolder.setDisGroups(owner.outer.disGroupItems, false);
    }

    @Override
    public void onDbOperationFinishInUI() {
        owner.outer.adapter.refreshData();
    }
}
