package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

import java.util.List;

/**
 * Location groups: rooms of type FRESH_MAN_GROUP, stored by their group id.
 */
public final class LbsGroupDao extends BaseTalkDao {

	/**
	 * The location groups the user has joined (the user id names whose list it is; the table holds
	 * the current user's groups only).
	 */
	public static List<Room> getAllJoinedGroup(String userId) {
		return new Select().from(Room.class)
				.where("room_type = ? and lbsgroup_has_joined = ?", RoomType.FRESH_MAN_GROUP, true)
				.orderBy("time_stamp DESC").execute();
	}

	public static void updateIsSendNotification(String groupId, boolean isSendNotification) {
		new Update(Room.class).set("notification = ?", isSendNotification).where("room_id = ?", groupId).execute();
	}

	/**
	 * Leaving drops the group, its messages and its session.
	 */
	public static void leaveGroup(String groupId) {
		new Delete().from(MessageHistory.class).where("msg_source = ? and to_id = ?", MessageSource.GROUP, groupId)
				.execute();
		new Delete().from(Session.class).where("sid = ? and source = ?", groupId, MessageSource.GROUP).execute();
		new Delete().from(Room.class).where("room_id = ?", groupId).execute();
	}

	/**
	 * Stores the group's info (as a new room or over the stored one) and returns the room.
	 */
	public static Room insertOrUpdateGroupById(String groupId, String groupName, String headUrl,
			String description, Integer memberCount, Integer maxMemberCount, Integer notifyType,
			Integer visibleType, String groupNumber, String ownerId, boolean isSendNotification,
			String ownerName, int userType, boolean hasJoined, double latitude, double longitude,
			String poiName, Integer groupType, int groupLevel, long groupScore, int groupVipType,
			String levelIcon) {
		Room room = new Select().from(Room.class).where("room_id = ?", groupId).executeSingle();
		if (room == null) {
			room = new Room();
			room.roomId = groupId;
		}
		room.needUpdate = false;
		room.roomType = RoomType.FRESH_MAN_GROUP;
		room.groupId = groupId;
		room.roomName = groupName == null ? "" : groupName;
		room.groupHeadUrl = headUrl;
		room.groupDescription = description;
		room.groupMemberCount = memberCount;
		room.maxMemberCount = maxMemberCount;
		room.notifyType = notifyType;
		room.visibleType = visibleType;
		room.groupNumber = groupNumber;
		room.groupOwnerId = ownerId;
		room.isSendNotification = isSendNotification;
		room.groupOwnerName = ownerName;
		room.userType = userType;
		room.lbsgroupHasJoined = hasJoined;
		room.latitude = latitude;
		room.longitude = longitude;
		room.poiName = poiName;
		room.groupType = groupType;
		room.groupLevel = groupLevel;
		room.groupScore = groupScore;
		room.groupVipType = groupVipType;
		room.levelIcon = levelIcon;
		room.timeStamp = System.currentTimeMillis();
		room.save();
		return room;
	}
}
