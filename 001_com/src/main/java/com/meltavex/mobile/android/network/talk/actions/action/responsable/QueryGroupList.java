/*
 * Fetches the user's group list and syncs the local room table with it. There are two request
 * forms: the plain list, and the common-group list marked by query type "1" and relation type "1".
 * onProcessNode reads the type back from the request it answers. For the plain list it marks every
 * room invalid, re-validates and saves each returned room, then deletes discussion groups that are
 * still invalid together with their member links, group messages and sessions. For the common list
 * it only updates the returned rooms.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public abstract class QueryGroupList extends BaseIqResponseActionHandler {

	/**
	 * createNode, buildQuery and createIq each return buildGroupListRequest().
	 */
	public static Iq createNode() {
		return buildGroupListRequest();
	}

	public static Iq buildQuery() {
		return buildGroupListRequest();
	}

	public static Iq createIq() {
		return buildGroupListRequest();
	}


	public static Iq buildGroupListRequest() {
		Iq iq = new Iq();
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.GROUP_LIST_XMLNS;
		return iq;
	}
	
	public static Iq buildCommonGroupListRequest() {
		Iq iq = new Iq();
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.GROUP_LIST_XMLNS;
		iq.query.type = "1";
		iq.query.relationType = "1";
		return iq;
	}
	
	/**
	 * Returns true, asking for the reply to be handled in a transaction.
	 */
	@Override
	public boolean needTransaction() {
		return true;
	}


	@Override
	public void onProcessNode(Iq contentNode) {
		final Iq request = getRequestNode();
		final boolean isCommonGroup = "1"
				.equals(request.query.type);
		// Only the full list shows which rooms are gone, so only it resets every room to invalid;
		// a common-only reply lists a subset and must leave the other rooms valid.
		if (!isCommonGroup) {
			new Update(Room.class).set("valid = ?", false).execute();
		}
		for (Item i : contentNode.query.items) {
			Room room = Room.getRoom(i.id, i.name);
			room.timeStamp = System.currentTimeMillis();
			room.isValid = true;
			// relationType "1" gives COMMON; any other value, including null, gives UNCOMMON.
			room.commonGroup = "1"
					.equals(i.relationType) ? CommonGroupFlag.COMMON
					: CommonGroupFlag.UNCOMMON;
			// Any listed room that is not a discussion group is marked as joined.
			if(room.roomType != RoomType.DISCUESSION_GROUP) {
				room.lbsgroupHasJoined = true;
			}
			room.save();
		}

		// Common-group replies stop here, so rooms missing from that reply keep their state and
		// nothing is deleted.
		if (isCommonGroup) {
			return;
		}
		// 删除无效的讨论组
		new Delete()
				.from(RoomContactRelation.class)
				.where("room in (select Id from room where valid = ? and room_type = ?)",
						false, RoomType.DISCUESSION_GROUP).execute();

		// Messages and sessions are matched by room_id and group source, so one-to-one data with
		// the same id stays.
		new Delete()
				.from(MessageHistory.class)
				.where("to_id in (select room_id from room where valid = ? and room_type = ?) and msg_source = ?",
						false, RoomType.DISCUESSION_GROUP, MessageSource.GROUP).execute();

		new Delete()
				.from(Session.class)
				.where("sid in (select room_id from room where valid = ?and room_type = ?) and source = ?",
						false, RoomType.DISCUESSION_GROUP, MessageSource.GROUP).execute();

		// Room rows go last because the three deletes above find their targets through subqueries
		// on invalid rooms; removing rooms first would leave those rows behind.
		new Delete().from(Room.class)
				.where("valid = ? and room_type = ?", false, RoomType.DISCUESSION_GROUP).execute();
	}

}
