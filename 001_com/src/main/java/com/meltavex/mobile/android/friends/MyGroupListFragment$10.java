/*
 * Sends the room-info query IQ that loadRoomInfo builds. The IQ and the MyGroupListFragment$9
 * reply handler go straight to the IqNodeMessage base, and this subclass adds no behaviour.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$10 extends IqNodeMessage {
    private MyGroupListFragment outer;

    MyGroupListFragment$10(MyGroupListFragment fragment, Iq iq, ResponseActionHandler handler) {
        super(iq, handler);
    }
}
