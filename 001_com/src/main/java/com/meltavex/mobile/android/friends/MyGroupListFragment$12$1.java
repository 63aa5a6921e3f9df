/*
 * Database request queued on a delete-group or profile-refresh broadcast. It reloads location
 * groups through the static loader, stores them in the fragment and data holder, then refreshes
 * the adapter on the UI side.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class MyGroupListFragment$12$1 extends SampleDBUIRequest {
    private MyGroupListFragment$12 owner;

    MyGroupListFragment$12$1(MyGroupListFragment$12 anonymousClass) {
        super();
        this.owner = anonymousClass;
    }

    @Override
    public void dbOperation() {
        owner.outer.lbsGroupItems = ExpandableFriendsDataHolder.loadLbsGroups();
        // False is the no-error flag, matching the HTTP success path in MyGroupListFragment$5.
        owner.outer.dataHolder.setLbsGroup(owner.outer.lbsGroupItems, false);
    }

    @Override
    public void onDbOperationFinishInUI() {
        owner.outer.adapter.refreshData();
    }
}
