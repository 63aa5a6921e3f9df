package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Group (discussion room) queries.
 */
public final class GroupDao extends BaseTalkDao {

	public static List<Room> getDiscussionRoom() {
		return new Select().from(Room.class).where("room_type = ?", RoomType.DISCUESSION_GROUP).execute();
	}

	/**
	 * The members of the room (through the room/contact relation table).
	 */
	public static List<Contact> getContactFromRoom(Room room) {
		List<Contact> contacts = new ArrayList<Contact>();
		if (room == null || room.getId() == null) {
			return contacts;
		}
		List<RoomContactRelation> relations = new Select().from(RoomContactRelation.class)
				.where("room = ?", room).execute();
		for (RoomContactRelation relation : relations) {
			if (relation.contact != null) {
				contacts.add(relation.contact);
			}
		}
		return contacts;
	}

	public static List<MessageHistory> getLastMessageByUid(Room room, int limit) {
		return getLastMessageByUid(room, limit, 0);
	}

	/**
	 * The newest messages of the group, limit of them after skipping offset; each received one gets
	 * its speaker loaded.
	 */
	public static List<MessageHistory> getLastMessageByUid(Room room, int limit, int offset) {
		From from = getGroupChatFrom().where("to_id = ?", room.roomId).limit(limit);
		if (offset != 0) {
			from.offset(offset);
		}
		List<MessageHistory> result = from.execute(false);
		for (MessageHistory m : result) {
			m.room = room;
			if (m.speaker != null && m.speaker.getId() != null) {
				Contact speaker = new Select().from(Contact.class).where("Id = ?", m.speaker.getId()).executeSingle();
				if (speaker != null) {
					m.speaker = speaker;
				}
			}
		}
		return result;
	}

	/**
	 * Takes the group off the session list: its messages are flagged removed (kept in the
	 * history), its unread count cleared and its session deleted.
	 */
	public static void removeItemFromSession(String roomId) {
		new Update(MessageHistory.class).set("removed = ?", true)
				.where("msg_source = ? and to_id = ?", MessageSource.GROUP, roomId).execute();
		new Update(Room.class).set("unread_count = ?", 0).where("room_id = ?", roomId).execute();
		new Delete().from(Session.class).where("sid = ? and source = ?", roomId, MessageSource.GROUP).execute();
	}

	public static void deleteRoomMessage(String roomId) {
		new Delete().from(MessageHistory.class).where("msg_source = ? and to_id = ?", MessageSource.GROUP, roomId)
				.execute();
	}

	private static From getGroupChatFrom() {
		return GET_MESSAGE.clone().where("msg_source = ?", MessageSource.GROUP);
	}
}
