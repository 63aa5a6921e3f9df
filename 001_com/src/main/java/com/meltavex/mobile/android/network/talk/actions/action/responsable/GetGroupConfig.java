/*
 * Fetches a room's configuration and saves it into the local Room table. It updates the existing
 * row when there is one, or creates a new row.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class GetGroupConfig extends BaseIqResponseActionHandler {
	public static Iq createGroupConfigRequest(String roomId) {
		Iq iq = new Iq();
		// The target address is the room id joined to a fixed room domain.
		iq.to = String.format("%s@muc.chat.example", roomId);
		iq.type = "get";

		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_GROUP_CONFIG;

		return iq;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// Looks up the room by the id in the reply, not by the id that was requested. A room that
		// was not found is created with needUpdate set to false.
		Room room = Model.load(Room.class, "room_id = ?", responseNode.query.id.getValue());
		if (room == null) {
			room = new Room();
			room.roomId = responseNode.query.id.getValue();
			room.needUpdate = false;
		}
		room.roomName = responseNode.query.name.getValue();
		// A relationtype of "1" means COMMON, and anything else means UNCOMMON. A type of "100"
		// means FRESH_MAN_GROUP, and anything else means DISCUESSION_GROUP.
		room.commonGroup = "1".equals(responseNode.query.relationTypeNode.getValue()) ? CommonGroupFlag.COMMON
				: CommonGroupFlag.UNCOMMON;
		room.roomType = "100".equals(responseNode.query.typeNode.getValue()) ? RoomType.FRESH_MAN_GROUP
				: RoomType.DISCUESSION_GROUP;
		// Only FRESH_MAN_GROUP rooms take headUrl from the reply; other rooms keep the stored
		// value.
		if (room.roomType == RoomType.FRESH_MAN_GROUP) {
			room.groupHeadUrl = responseNode.query.headUrl.getValue();
		}
		room.save();
	}
}
