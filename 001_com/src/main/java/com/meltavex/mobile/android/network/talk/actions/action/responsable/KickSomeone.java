/*
 * Asks the server to remove users from a room and, on reply, deletes their local membership rows.
 * The user ids held by the handler drive the local delete, so they should match the ids put in the
 * request.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.List;

public class KickSomeone extends BaseIqResponseActionHandler {
	private Room room;
	private List<String> userIds;

	public KickSomeone(Room room, List<String> userIds) {
		this.room = room;
		this.userIds = userIds;
	}

	/**
	 * Each removed user becomes its own Item carrying only uid.
	 */
	public static Iq createKickRequest(String roomId, List<String> userIds) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "set";
		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_KICK_MEMBER;
		for (String userId : userIds) {
			Item item = new Item();
			item.uid = userId;
			query.items.add(item);
		}
		return iq;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// Each id is resolved to a Contact first. An id with no local Contact is skipped, because
		// the relation table is keyed by contact, not by id.
		for (String userId : userIds) {
			Contact contact = Model.load(Contact.class, "userid=?", userId);
			if (contact != null) {
				new Delete().from(RoomContactRelation.class)
						.where("room=? and contact=?", room, contact).execute();
			}
		}
	}
}
