package com.meltavex.mobile.android.network.talk.actions.action;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * A member left a group: the member is taken off the group (or the group made invalid when it was the user).
 */
public abstract class SomeoneQuitRoomAction extends Action<XMPPNode> {

    public SomeoneQuitRoomAction() {
        super(XMPPNode.class);
    }

    /** a presence of a group (from the room host) of type "quit" */
    @Override
    public boolean checkActionType(XMPPNode node) {
        if (!(node instanceof Presence)) {
            return false;
        }
        Presence presence = (Presence) node;
        return presence.from != null && presence.from.contains(TalkNamespace.ROOM_HOST)
                && "quit".equals(presence.type);
    }

    /** the member a room presence is about: the resource of its from (room@host/uid) */
    static String memberId(Presence presence) {
        int slash = presence.from.indexOf('/');
        return slash < 0 ? null : presence.from.substring(slash + 1);
    }

    public void handleQuit(Presence presence) {
        Room room = Room.getRoom(presence.getFromId(), null);
        String memberId = memberId(presence);
        if (memberId == null) {
            return;
        }
        if (memberId.equals(String.valueOf(TalkManager.INSTANCE.getUserId()))) {
            // the user left the group: it stays in the history, no longer valid
            room.isValid = false;
            room.needUpdate = false;
            room.save();
            return;
        }
        Contact contact = Model.load(Contact.class, "userid = ?", memberId);
        if (contact != null) {
            new Delete().from(RoomContactRelation.class).where("room = ? and contact = ?", room, contact).execute();
        }
        if (room.groupMemberCount != null && room.groupMemberCount > 0) {
            room.groupMemberCount = room.groupMemberCount - 1;
        }
        room.needUpdate = false;
        room.save();
        Room.updateSession(room);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handleQuit((Presence) node);
    }
}
