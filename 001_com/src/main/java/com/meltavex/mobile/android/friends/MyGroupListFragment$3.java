/*
 * Database-queue task that loadGroups queues to start a load. If both loaded flags are already
 * set, it goes straight to afterLoading. Otherwise it starts both network loads.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;

class MyGroupListFragment$3 extends NoArgDBRequest {
    private MyGroupListFragment outer;
    private boolean isRefresh;

    MyGroupListFragment$3(MyGroupListFragment fragment, boolean isRefresh) {
        this.outer = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void dbOperation() {
        if (this.outer.disGroupsLoaded && this.outer.lbsGroupsLoaded) {
            this.outer.afterLoading(this.isRefresh);
            return;
        }
        // Two requests run: the discussion-group IQ and the batched HTTP location-group request.
        // Each reply sets its own loaded flag and calls afterLoading, which does nothing until the
        // second one has arrived.
        this.outer.requestGroupList(this.isRefresh);
        INetRequest[] requests = new INetRequest[3];
        requests[0] = this.outer.requestGroupsForUser(this.isRefresh, true);
        ServiceProvider.m_batchRun(requests);
    }
}
