/*
 * Sends a "set" quit request for a discussion group. When the server answers, it removes that room
 * locally: its row, its messages through GroupDao, its member relations and its group session. It
 * then broadcasts two intents so the chat views refresh.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public abstract class QuitRoom extends BaseIqResponseActionHandler {

	public static Iq createNode(String discussId) {
		return buildRequest(discussId);
	}

	public static Iq createQuitRequest(String discussId) {
		return buildRequest(discussId);
	}


	public static Iq buildRequest(String discussId) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", discussId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.QUIT_ROOM_XMLNS;
		return iq;
	}

	@Override
	public void onProcessNode(Iq contentNode) {
		// The room id is the sender text before "@".
		final String roomId = contentNode.from.split("[@]")[0];
		// The room is loaded before its row is deleted because the relation delete below matches
		// on the Room object; if no row existed, the relations are skipped.
		final Room currentRoom = Model.load(Room.class, "room_id=?", roomId);
		new Delete().from(Room.class).where("room_id = ?", roomId).execute();
		GroupDao.deleteRoomMessage(roomId);
		if (null != currentRoom) {
			new Delete().from(RoomContactRelation.class)
					.where("room=?", currentRoom).execute();
		}
		// Sessions are matched by id and group source, so a one-to-one session with the same id
		// stays.
		new Delete()
				.from(Session.class)
				.where("sid = ? and source = ?", roomId, MessageSource.GROUP)
				.execute();
		// The broadcasts go out only after every delete above has run, so the receivers see the
		// room already gone.
		final Context context = TalkManager.INSTANCE.getContext();
		context.sendBroadcast(new Intent("com.meltavex.mobile.android.desktop.chat"));
		context.sendBroadcast(new Intent("update_chat_session_list"));
	}

}
