/*
 * Stores a group or chat room as a row of the room table, keyed by its unique room id. getRoom and
 * newGroup look a room up by id, then create and save it when it is missing. updateSession copies
 * its display data into its group session, and getContacts reads its members through GroupDao.
 * Saving first fills an empty groupId from roomId. After the save, when needUpdate is set, the id
 * is registered through sendQueryRoomInfo, whose static set lets each id through once per process.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.utils.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Table(value = "room")
public final class Room extends Model {
	/**
	 * 群id 或聊天室的id是必须的
	 */
	@Column(value = "room_id", notNull = true, unique = true)
	public String roomId;

	/**
	 * 群名字或聊天室名字是必须的
	 */
	@Column(value = "room_name", notNull = true)
	public String roomName;
	
	@Column(value = "common_group")
	public CommonGroupFlag commonGroup;
	
	@Column(value = "notification")
	public boolean isSendNotification;

	/**
	 * Compared with Config.defaultLimit by isTooManyUnreadcount; it may be null, which counts as
	 * not too many.
	 */
	@Column(value = "unread_count")
	public Integer unreadCount;

	@Column(value = "max_msgid")
	public Long maxMsgId;

	@Column(value = "notify_msgid")
	public long lastNotifyMsgId;

	@Column(value = "valid")
	public boolean isValid;

	/**
	 * Starts at -1 from the constructor; the column is not null, so the default is needed.
	 */
	@Column(value = "pending_msg_id", notNull = true)
	public long pendingMaxMsgId;

	@Column(value = "groupid")
	public String groupId;

	@Column(value = "groupnumber")
	public String groupNumber;

	@Column(value = "usertype")
	public Integer userType;

	@Column(value = "groupheadurl")
	public String groupHeadUrl;

	@Column(value = "groupmembercount")
	public Integer groupMemberCount;

	@Column(value = "groupdescription")
	public String groupDescription;

	@Column(value = "groupownerid")
	public String groupOwnerId;

	@Column(value = "groupownername")
	public String groupOwnerName;

	@Column(value = "room_owner")
	public Contact roomOwner;
	
	@Column(value = "room_type" , notNull = true)
	public RoomType roomType;

	@Column(value = "maxmembercount")
	public Integer maxMemberCount;

	@Column(value = "notifytype")
	public Integer notifyType;

	@Column(value = "visibleType")
	public Integer visibleType;

	@Column(value = "poiName")
	public String poiName;

	@Column(value = "lbsgroup_has_joined")
	public boolean lbsgroupHasJoined;

	@Column(value = "latitude")
	public double latitude;

	@Column(value = "longitude")
	public double longitude;

	@Column(value = "grouptype")
	public Integer groupType;

	@Column(value = "sn_set_unread")
	public boolean setUnreadCountFromSN;

	@Column(value = "time_stamp")
	public long timeStamp;

	@Column(value = "group_level")
	public int groupLevel;

	@Column(value = "group_score")
	public long groupScore;

	@Column(value = "group_vip_type")
	public int groupVipType;

	@Column(value = "level_icon")
	public String levelIcon;

	@Column(value = "flash_notification")
	public boolean isFlashChatSendNotification;

	// 是否需要更新
	public boolean needUpdate = true;

	/**
	 * Gives every boxed and not-null column a value before the first save: no unread messages,
	 * maxMsgId 0, pendingMaxMsgId -1, notifications on, a valid discussion group at position 0,0.
	 */
	public Room() {
		groupMemberCount = 0;
		needUpdate = true;
		commonGroup = CommonGroupFlag.UNCOMMON;
		unreadCount = 0;
		isSendNotification = true;
		pendingMaxMsgId = -1l;
		maxMsgId = 0l;
		isValid = true;
		lastNotifyMsgId = 0;
		roomType = RoomType.DISCUESSION_GROUP;
		groupMemberCount = 0;
		maxMemberCount = 0;
		notifyType = 1;
		visibleType = 0;
		lbsgroupHasJoined = true;
		latitude = 0;
		longitude = 0;
		groupType = 0;
		timeStamp = 0;
	}

	/**
	 * Only a save flagged true with needUpdate set registers the room; getRoom clears needUpdate
	 * when it only renames, and newGroup clears it as well.
	 */
	@Override
	public void onAfterSave(boolean isUpdateOrNew) {
		super.onAfterSave(isUpdateOrNew);

		if (isUpdateOrNew && needUpdate) {
			sendQueryRoomInfo(this.roomId);
		}
	}

	/**
	 * Shared by all rooms in the process and never cleared here, so an id passes at most once.
	 */
	static HashSet<String> sRoomIds = new HashSet<String>();

	/**
	 * Records the id only; a second call with the same id returns at once.
	 */
	public static void sendQueryRoomInfo(String roomId) {
		if (sRoomIds.contains(roomId)) {
			return;
		}
		sRoomIds.add(roomId);

	}
	/**
	 * The stored room of that id, or a new one saved with that name (the id when there is none);
	 * a given name replaces the stored one.
	 */
	public static Room getRoom(String roomId, String roomName) {
		// Example: if room "a" is stored as "Old", a call with "New" renames it and saves it
		// without registering it again, while a call with an empty name returns it unchanged.
		Room room = new Select().from(Room.class).where("room_id = ?", roomId).executeSingle();
		if (room == null) {
			room = new Room();
			room.roomId = roomId;
			room.roomName = TextUtils.isEmpty(roomName) ? roomId : roomName;
			room.save();
		} else if (!TextUtils.isEmpty(roomName) && !roomName.equals(room.roomName)) {
			room.roomName = roomName;
			room.needUpdate = false;
			room.save();
		}
		return room;
	}

	/**
	 * The location group of that id, stored if it is new.
	 */
	public static Room newGroup(long groupId) {
		String id = String.valueOf(groupId);
		Room room = new Select().from(Room.class).where("room_id = ?", id).executeSingle();
		if (room == null) {
			room = new Room();
			room.roomId = id;
			room.groupId = id;
			room.roomName = id;
			room.roomType = RoomType.FRESH_MAN_GROUP;
			room.needUpdate = false;
			room.save();
		}
		return room;
	}

	/**
	 * Copies the room's name, type and member count into its session entry, if it has one.
	 */
	public static void updateSession(Room room) {
		Session session = Session.getSession(room.roomId, MessageSource.GROUP);
		if (session == null) {
			return;
		}
		session.name = room.roomName;
		session.roomType = room.roomType;
		session.isSendNotification = room.isSendNotification;
		// A null member count or an empty head url leaves the session's own value in place.
		if (room.groupMemberCount != null) {
			session.roomPeopleNum = room.groupMemberCount;
		}
		if (!TextUtils.isEmpty(room.groupHeadUrl)) {
			session.largeHeadUrl = room.groupHeadUrl;
		}
		session.save();
	}

	public List<Contact> getContacts() {
		return GroupDao.getContactFromRoom(this);
	}

	/**
	 * Ids come in the order GroupDao returns the contacts.
	 */
	public List<String> getContactsIdList() {
		List<String> ids = new ArrayList<String>();
		for (Contact contact : getContacts()) {
			ids.add(contact.userId);
		}
		return ids;
	}

	/**
	 * More unread messages than one page of the chat shows.
	 */
	public boolean isTooManyUnreadcount() {
		return unreadCount != null && unreadCount > Config.defaultLimit;
	}

	/**
	 * Acts only on saves flagged true, and does not call super. Example: room "123" with no group
	 * id is saved with groupId "123".
	 */
	@Override
	public void onBeginSave(boolean isUpdateOrNew) {
		if (!isUpdateOrNew) {
			return;
		}
		if (TextUtils.isEmpty(this.groupId)) {

			this.groupId = this.roomId;
		}
	}
	@Override
	public String toString() {
		return "Room{" +
				"roomId='" + roomId + '\'' +
				", roomName='" + roomName + '\'' +
				", commonGroup=" + commonGroup +
				", isSendNotification=" + isSendNotification +
				", unreadCount=" + unreadCount +
				", maxMsgId=" + maxMsgId +
				", lastNotifyMsgId=" + lastNotifyMsgId +
				", isValid=" + isValid +
				", pendingMaxMsgId=" + pendingMaxMsgId +
				", groupId=" + groupId +
				", groupHeadUrl=" + groupHeadUrl +
				", groupMemberCount=" + groupMemberCount +
				", groupDescription=" + groupDescription +
				", groupOwnerId=" + groupOwnerId +
				", groupOwnerName=" + groupOwnerName +
				'}';
	}

	/**
	 * Used by MessageHistory.clone to give a copied message its own room; returns null if cloning
	 * fails.
	 */
	public Room clone() {
	    try {
		return (Room) super.clone();
	    } catch (CloneNotSupportedException e) {
		e.printStackTrace();
	    }
	    return null;
	}

}
