package com.meltavex.mobile.android.network.talk.actions.action;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Room;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * The info of a group changed: a new name (the presence text) is stored and the group info queried again.
 */
public abstract class NotifyRoomInfoAction extends Action<XMPPNode> {

    public NotifyRoomInfoAction() {
        super(XMPPNode.class);
    }

    /** a presence of a group (from the room host) of type "roominfo" */
    @Override
    public boolean checkActionType(XMPPNode node) {
        if (!(node instanceof Presence)) {
            return false;
        }
        Presence presence = (Presence) node;
        return presence.from != null && presence.from.contains(TalkNamespace.ROOM_HOST)
                && "roominfo".equals(presence.type);
    }

    /** the member a room presence is about: the resource of its from (room@host/uid) */
    static String memberId(Presence presence) {
        int slash = presence.from.indexOf('/');
        return slash < 0 ? null : presence.from.substring(slash + 1);
    }

    public void handleRoomInfo(Presence presence) {
        Room room = Room.getRoom(presence.getFromId(), presence.text);
        room.needUpdate = true;
        room.save();
        Room.updateSession(room);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handleRoomInfo((Presence) node);
    }
}
