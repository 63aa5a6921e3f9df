/*
 * Requests a discussion group's info and, on the reply, rewrites the local copy. It loads or
 * creates the Room for the id before "@" in the sender, updates its name, owner and member count,
 * and saves it. It then replaces every member relation with the contacts in the reply and
 * refreshes the session last. The room and contact list stay in the room and contacts fields after
 * handling.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public class QueryRoomInfo extends BaseIqResponseActionHandler {

	/**
	 * createNode, createQueryRequest and createIq forward to buildRequest.
	 */
	public static Iq createNode(String discussId) {
		return buildRequest(discussId);
	}

	public static Iq createQueryRequest(String discussId) {
		return buildRequest(discussId);
	}

	public static Iq createIq(String discussId) {
		return buildRequest(discussId);
	}


	public static Iq buildRequest(String discussId) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", discussId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.ROOM_INFO_XMLNS;
		return iq;
	}

	/**
	 * Both fields are set by onProcessNode and are null until a reply has been handled.
	 */
	protected Room room;
	protected ArrayList<Contact> contacts;
	
	@Override
	public boolean needTransaction() {
		return true;
	}

	@Override
	public void onProcessNode(Iq node) {
		final long s = System.currentTimeMillis();
		// The room id is the sender text before "@", e.g. "123@host" gives "123"; a sender with no
		// "@" is used whole.
		final String roomId = node.from.split("[@]")[0];
		Room room = new Select().from(Room.class).where("room_id=?", roomId)
				.executeSingle();
		// Rooms not stored yet are created here with needUpdate false.
		if (null == room) {
			room = new Room();
			room.roomId = roomId;
			room.needUpdate = false;
		}
		this.room = room;
		room.roomName = node.query.name.getValue();
		final XMPPNode creator = node.query.creator;
		if (null != creator && !TextUtils.isEmpty(creator.getValue())) {
			room.roomOwner = Contact.getContactIfNull(creator.getValue());
		}
		
		// The member count comes from itemsCount, not from the number of items; Integer.valueOf
		// throws NumberFormatException on non-numeric text.
		final XMPPNode itemsCount = node.query.itemsCount;
		if(null != itemsCount && !TextUtils.isEmpty(itemsCount.getValue())) {
			room.groupMemberCount =  Integer.valueOf(itemsCount.getValue());
		}

		// The room is saved before the relations are rewritten because each relation references
		// it.
		room.save();

		// 删掉以前的群成员关系
		new Delete().from(RoomContactRelation.class).where("room=?", room)
				.execute();
		// 更新新的群信息
		contacts = new ArrayList<Contact>(node.query.items.size());
		// contacts keeps the reply's item order; an empty items list leaves the room with no
		// relations.
		for (Item item : node.query.items) {
			final Contact contact = Contact.getContact(item.uid, item.name,
					item.portrait);
			contacts.add(contact);
			RoomContactRelation relation = new RoomContactRelation();
			relation.room = room;
			relation.contact = contact;
			relation.save();
		}
		Room.updateSession(room);
		T.logTime("Query Room:%s use time:%d", this.room.roomName,
				System.currentTimeMillis() - s);
	}
}
