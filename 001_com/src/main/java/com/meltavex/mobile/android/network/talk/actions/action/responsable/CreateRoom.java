/*
 * Builds a create-room request listing the invited members. When the reply comes back, it stores
 * the new Room with the current user as owner. It also saves one RoomContactRelation per invited
 * contact and one for the current user. The handler keeps the contact list it was built with, so
 * pass the same list to the constructor and to the request builder. getRoom returns null until a
 * response has been processed.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public abstract class CreateRoom extends BaseIqResponseActionHandler {
	/**
	 * 不包括自己
	 */
	private ArrayList<Contact> contacts;

	public CreateRoom(ArrayList<Contact> contacts) {
		this.contacts = contacts;
	}

	/**
	 * The request holds one Item with one "member" node per contact, valued by userId. An empty
	 * list still sends one Item, with no members.
	 */
	public static Iq createRoomRequest(ArrayList<Contact> contacts) {
		Iq iq = new Iq();
		iq.type = "set";
		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_CREATE_ROOM;
		Item items = new Item();
		query.items.add(items);
		for (Contact contact : contacts) {
			XMPPNode member = new XMPPNode("member");
			member.setValue(contact.userId);
			items.members.add(member);
		}
		return iq;
	}

	/**
	 * Returns the same request as createRoomRequest.
	 */
	public static Iq buildCreateNode(ArrayList<Contact> contacts) {
		return createRoomRequest(contacts);
	}

	/**
	 * Assigned only in onProcessNode.
	 */
	private Room room;

	public final Room getRoom() {
		return room;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// The name comes from the response's first item, so a reply with no items throws here. The
		// room id is the local part of the sender address: "r42@host" gives "r42".
		String name = responseNode.query.items.get(0).name;
		String roomId = responseNode.from.split("[@]")[0];
		Contact selfContact = Contact.getContact(String.valueOf(TalkManager.INSTANCE.getUserId()),
				TalkManager.INSTANCE.getUserName(), null);
		// 创建room,并保存至数据库
		room = Room.getRoom(roomId, name);
		room.roomOwner = selfContact;
		// Counts only the contacts passed in, because that list leaves out the current user.
		room.groupMemberCount = contacts.size();
		room.save();
		// Saves one relation row per invited contact, then one for the current user, so the room
		// has size+1 member rows.
		for (Contact contact : contacts) {
			RoomContactRelation relation = new RoomContactRelation();
			relation.room = room;
			relation.contact = contact;
			relation.save();
		}
		RoomContactRelation roomContactRelationSelf = new RoomContactRelation();
		roomContactRelationSelf.room = room;
		roomContactRelationSelf.contact = selfContact;
		roomContactRelationSelf.save();
	}
}
