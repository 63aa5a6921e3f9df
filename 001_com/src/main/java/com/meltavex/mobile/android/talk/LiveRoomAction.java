/*
 * Handles Message nodes of type "live_notify". When a message has a publishLivestream value of
 * "3", the handler opens the anchor-auth-success screen from the current top activity and stops.
 * Otherwise it builds a LiveRoomState from the message's live room node through LiveRoomInfo,
 * marks it with the room-info mask, and broadcasts it as a serializable extra under the
 * live-room-info-changed action. broadcastRoomState and buildRoomState repeat parts of this flow
 * for a given message.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.AnchorAuthSuccessActivity;
import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveRoomAction extends Action {
	private static String TAG = "LiveRoomAction";
	
	public LiveRoomAction() {
		super(Message.class);
	}

	/**
	 * 广播直播间当前状态
	 * 
	 * @param message
	 */
	private void broadcastRoomState(Message message) {
		new StringBuilder().append(message.toXMLString());
		LiveRoomState roomState = null;
		try {
			if (message != null) {
				if (message.publishLivestream != null
						&& "3".equals(message.publishLivestream.getValue())) {
					Variables.getTopActivity().startActivity(new Intent(Variables.getTopActivity(),
							AnchorAuthSuccessActivity.class));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 取得直播间信息
		if (message != null && message.liveRoomNode != null)
			roomState = new LiveRoomAction$LiveRoomInfo(this, message.liveRoomNode).buildState();
		if (roomState != null) {
			roomState.broadcastMask = LiveRoomState.MASK_ROOM_INFO;
			Intent intent = new Intent();
			intent.setAction("com.meltavex.mobile.android.live_room_info_changed");
			Bundle bundle = new Bundle();
			bundle.putSerializable("live_room_state",
					roomState);
			intent.putExtras(bundle);
			RenrenApplication
					.getContext().sendBroadcast(intent);
		}
	}

	/**
	 * <p>
	 * 更新直播间状态。
	 * </p>
	 * */
	@Override
	public void onRecvNode(XMPPNode node) {
		Message message = (Message) node;
		new StringBuilder().append(message.toXMLString());
		LiveRoomState roomState = null;
		// If starting the activity throws, for example because getTopActivity returns null, the
		// exception is printed and the message falls through to the room-state broadcast instead
		// of returning.
		try {
			if (message != null) {
				if (message.publishLivestream != null
						&& "3".equals(message.publishLivestream.getValue())) {
					Variables.getTopActivity().startActivity(new Intent(Variables.getTopActivity(),
							AnchorAuthSuccessActivity.class));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 取得直播间信息
		if (message != null && message.liveRoomNode != null)
			roomState = new LiveRoomAction$LiveRoomInfo(this, message.liveRoomNode).buildState();
		if (roomState != null) {
			// The mask marks this broadcast as carrying room info. The state travels in a Bundle
			// under "live_room_state", so LiveRoomState has to be Serializable.
			roomState.broadcastMask = LiveRoomState.MASK_ROOM_INFO;
			Intent intent = new Intent();
			intent.setAction("com.meltavex.mobile.android.live_room_info_changed");
			Bundle bundle = new Bundle();
			bundle.putSerializable("live_room_state",
					roomState);
			intent.putExtras(bundle);
			RenrenApplication
					.getContext().sendBroadcast(intent);
		}
	}

	@Override
	public boolean checkActionType(XMPPNode node) {
		return isLiveNotifyMessage((Message) node);
	}

	/**
	 * 判断消息类型
	 */
	private static boolean isLiveNotifyMessage(Message message) {
		// Matches only the exact type "live_notify".
		return message.type.equals("live_notify");
	}

	/**
	 * Returns the parsed value only when it is a JsonObject; any other parsed value, or null,
	 * gives null.
	 */
	private static JsonObject parseObject(String jsonString) {
		JsonValue jsonValue = JsonParser.parse(jsonString);
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			return (JsonObject) jsonValue;
		} else {
			return null;
		}
	}

	/**
	 * 从消息构造直播间状态对象。
	 */
	private LiveRoomState buildRoomState(Message message) {
		// Returns null when the message or its live room node is missing; otherwise it returns the
		// state that LiveRoomInfo builds.
		if (message != null) {
			if (message.liveRoomNode != null) {
				LiveRoomState roomState = new LiveRoomAction$LiveRoomInfo(this, message.liveRoomNode)
						.buildState();
				return roomState;
			}
		}
		return null;
	}
}
