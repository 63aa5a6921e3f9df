package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import java.util.HashSet;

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

	@Column(value = "unread_count")
	public Integer unreadCount;

	@Column(value = "max_msgid")
	public Long maxMsgId;

	@Column(value = "notify_msgid")
	public long lastNotifyMsgId;

	@Column(value = "valid")
	public boolean isValid;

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

	public Room() {
		groupMemberCount = 0;
		needUpdate = true;
		commonGroup = CommonGroupFlag.UNCOMMON;
		unreadCount = 0;
		isSendNotification = true;
		// pendingMaxMsgId starts at -1 while maxMsgId starts at 0. The not-null columns
		// pending_msg_id and room_type get their defaults here.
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

	@Override
	public void onAfterSave(boolean isUpdateOrNew) {
		super.onAfterSave(isUpdateOrNew);

		// A room info query is made only when the save was an update or insert and needUpdate is
		// still true.
		if (isUpdateOrNew && needUpdate) {
			sendQueryRoomInfo(this.roomId);
		}
	}

	/**
	 * Process-wide set of room ids already queried. Nothing here removes entries, so each id
	 * passes through only once.
	 */
	static HashSet<String> sRoomIds = new HashSet<String>();

	public static void sendQueryRoomInfo(String roomId) {
		// Repeat calls for the same roomId return at once.
		if (sRoomIds.contains(roomId)) {
			return;
		}
		sRoomIds.add(roomId);

	}
	@Override
	public void onBeginSave(boolean isUpdateOrNew) {
		// Nothing is filled in unless the save is an update or insert.
		if (!isUpdateOrNew) {
			return;
		}
		// An empty or null groupId falls back to roomId.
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

	public Room clone() {
	    try {
		// Shallow copy, so roomOwner and the other references are shared with the original.
		// Returns null if cloning fails.
		return (Room) super.clone();
	    } catch (CloneNotSupportedException e) {
		e.printStackTrace();
	    }
	    return null;
	}

}
