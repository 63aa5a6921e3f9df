/*
 * Sender for the discussion-group list IQ, paired with the MyGroupListFragment$7 reply handler.
 * When the send fails, it also completes the discussion half of the load.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$8 extends IqNodeMessage {
    private MyGroupListFragment outer;
    private boolean isRefresh;

    MyGroupListFragment$8(MyGroupListFragment fragment, Iq iq, ResponseActionHandler handler, boolean isRefresh) {
        super(iq, handler);
        this.outer = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStatusChanged(int status) {
        // Only statuses 3 and 5 are handled. They set the same loaded and error state as an error
        // reply, with a fixed message. Any other status waits for the reply handler.
        if (status == 3 || status == 5) {
            this.outer.disGroupsLoaded = true;
            this.outer.disGroupError = true;
            this.outer.disGroupErrorMsg = "加载讨论组出错，请稍后重试";
            this.outer.dataHolder.setDisGroups(this.outer.disGroupItems, true);
            this.outer.afterLoading(this.isRefresh);
        }
    }
}
