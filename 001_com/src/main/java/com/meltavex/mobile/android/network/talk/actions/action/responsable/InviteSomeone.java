/*
 * Builds an invite request for a room and, on reply, records the new members locally. The request
 * uses user id strings, while the handler holds Contact objects and the Room. A caller must give
 * both sides the same people, because only the handler's contacts are written as
 * RoomContactRelation rows. After saving, the room's session entry is updated.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public abstract class InviteSomeone extends BaseIqResponseActionHandler {
	private Room room;
	private ArrayList<Contact> contacts;

	public InviteSomeone(Room room, ArrayList<Contact> contacts) {
		this.room = room;
		this.contacts = contacts;
	}

	/**
	 * Adds one "member" node per invited user id to the Query in the invite namespace. The address
	 * is roomId@ROOM_DOMAIN.
	 */
	public static Iq createInviteRequest(String roomId, ArrayList<String> invitedUserIds) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, TalkNamespace.ROOM_DOMAIN);

		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_INVITE_MEMBER;
		for (String memberId : invitedUserIds) {
			XMPPNode member = new XMPPNode("member");
			member.setValue(memberId);
			query.members.add(member);
		}

		return iq;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// Gathers one relation per contact and saves them all in a single transactionSave batch.
		// It then calls Room.updateSession for the room.
		ArrayList<Model> modelList = new ArrayList<Model>();
		for (Contact contact : contacts) {
			RoomContactRelation relation = new RoomContactRelation();
			relation.contact = contact;
			relation.room = room;
			modelList.add(relation);
		}
		Model.transactionSave(modelList);
		Room.updateSession(room);
	}
}
