/*
 * Reply handler for the discussion-group list IQ. Both paths set disGroupsLoaded and call
 * afterLoading, so the combined screen update can complete. Success also sends a room-info query
 * for each parsed item.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$7 extends QueryGroupList {
    private MyGroupListFragment outer;
    private boolean isRefresh;

    MyGroupListFragment$7(MyGroupListFragment fragment, boolean isRefresh) {
        this.outer = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        new StringBuilder("getDisGroupListFromNet onRecvErrorNode = ").append(node.toString());
        // An error keeps the previous discussion items in the data holder, marked with the error
        // flag. The node's message becomes the text that afterLoading may show.
        this.outer.disGroupsLoaded = true;
        this.outer.disGroupError = true;
        this.outer.dataHolder.setDisGroups(this.outer.disGroupItems, true);
        this.outer.disGroupErrorMsg = node.getErrorMsg();
        this.outer.afterLoading(this.isRefresh);
    }

    @Override
    public final void onProcessNode(Iq iq) {
        // The base processing runs before parsing, and parseDisGroups reads the IQ itself.
        super.onProcessNode(iq);
        this.outer.disGroupItems = ExpandableFriendsDataHolder.parseDisGroups(iq);
        // A null parse leaves the data holder's previous discussion groups untouched.
        if (this.outer.disGroupItems != null) {
            this.outer.dataHolder.setDisGroups(this.outer.disGroupItems, false);
        }
        this.outer.disGroupsLoaded = true;
        // afterLoading runs before the room queries, so the list can render from the parsed items.
        // Details then arrive through MyGroupListFragment$9 and the refresh handler.
        this.outer.afterLoading(this.isRefresh);
        if (this.outer.disGroupItems != null) {
            for (FriendItem friendItem : this.outer.disGroupItems) {
                this.outer.loadRoomInfo(friendItem.room);
            }
        }
    }
}
