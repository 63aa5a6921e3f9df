/*
 * Builds group-config "set" requests that rename a room or mark it common or uncommon. On reply it
 * saves the change to the Room the handler was built with. Which change is applied depends on the
 * request that was sent.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public abstract class NotifyGroupConfig extends BaseIqResponseActionHandler {
	protected NotifyGroupConfig(Room room) {
		this.room = room;
	}

	private Room room;

	/**
	 * COMMON is sent as "1", and any other flag is sent as "0".
	 */
	public static Iq createRelationTypeRequest(String roomId, CommonGroupFlag commonGroup) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "set";
		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_GROUP_CONFIG;
		query.relationTypeNode = new XMPPNode("relationtype");
		query.relationTypeNode.setValue(commonGroup == CommonGroupFlag.COMMON ? "1" : "0");

		return iq;
	}

	public static Iq createNameRequest(String roomId, String newName) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "set";
		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_GROUP_CONFIG;
		query.name = new XMPPNode("name");
		query.name.setValue(newName);
		return iq;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// A rename needs a name in both the request and the reply, and the new name comes from the
		// reply. The relation type comes from the request, because the reply's value is not read.
		// A "0" gives UNCOMMON, and anything else gives COMMON. A request with neither field
		// changes nothing.
		if (getRequestNode().query.name != null && responseNode.query.name != null) {
			// 修改群名
			room.roomName = responseNode.query.name.getValue();
			room.save();

		} else if (getRequestNode().query.relationTypeNode != null) {
			// 设置为普通群 或 修改为为常用群
			room.commonGroup = "0".equals(getRequestNode().query.relationTypeNode.getValue()) ? CommonGroupFlag.UNCOMMON
					: CommonGroupFlag.COMMON;
			room.save();
		}
	}
}
