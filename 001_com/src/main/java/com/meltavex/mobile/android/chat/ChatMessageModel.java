/*
 * Wraps one stored chat record (MessageHistory) together with the state a chat list row needs,
 * such as voice playback, selection and download flags, and acts as the subject for a single
 * CObserver that redraws that row. Static helpers build outgoing records of many kinds (feed
 * shares, group votes and feeds, location activity notices, app cards and secret-message control
 * messages), usually save them inside a DB request, and pass them to sendModelMessage, which shows
 * the model in the open chat list and starts the send. sendMessageNode wraps the record in a
 * network message; the outcome callbacks write SEND_SUCCESS or SEND_FAILED to the record, save it,
 * update the session and then post the attached MessageSendCallBack to the application handler.
 * The callback is captured when a send starts, so it has to be set before sendNodeMessage is
 * called. The two legacy-row constructors build a single-chat record from old table fields, so the
 * rest of the class works on them unchanged.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.CObserver;
import com.meltavex.mobile.android.chat.utils.CSubject;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.utils.TLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Album;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessageModel implements CSubject, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 5 * 60 * 1000 = 300000 ms, five minutes, which is the gap isTimeGapExceeded compares
	 * against.
	 */
	private static int timeGapThreshold = 5 * 60 * 1000;
	/**
	 * Filled from data0 for AUDIO and MUSIC_AUDIO records, or from voiceUrl in the legacy
	 * constructors, and stays "" for every other type.
	 */
	public String mVoiceUrl = "";
	public boolean playEnabled = true;
	/**
	 * Playback start in epoch milliseconds, read by getSecond; 0 means playback has not started
	 * and makes getSecond return -1.
	 */
	public long mStartTime = 0;
	public boolean recording = false;
	public boolean playing = false;
	/** True while the message's video is being downloaded. */
	public boolean downloading = false;
	/**
	 * The one observer notified by notifyRedraw and notifyStateChanged; registerObserver replaces
	 * it and unregisterObserver clears it.
	 */
	public CObserver observer = null;
	/**
	 * Starts at 3 and is overwritten by every notifyStateChanged call, even when no observer is
	 * attached.
	 */
	public int mState = 3;

	public boolean selected = false;
	public boolean highlighted = false;
	public String voip_duration;
	/**
	 * Built at the end of the two main constructors from the finished model, so it sees fields
	 * already copied from the record.
	 */
	private FeedDataModel feedDataModel = null;
	/**
	 * 这里作为appmsg类型的消息使用
	 */
	public ArrayList<Item> newsItems = new ArrayList<Item>();


	/**
	 * Set through setMessagSendCallBack; sendMessageNode reads it once when a send starts, so a
	 * callback set later does not reach a send that is already running.
	 */
	private MessageSendCallBack sendCallBack;

	/**
	 * The backing record. Send callbacks read this field when they fire rather than when the send
	 * starts, so setMessageHistory during a send changes which record gets the final status.
	 */
	MessageHistory messageHistory;

	/**
	 * content, the user ids, the name and the timestamp are copies taken at construction; later
	 * changes to the record do not update them.
	 */
	public String content;
	public long fromUserId;
	public long toUserId;
	public long timeStamp;
	public String fromUserName;
	public String from_status;
	private String extraText;
	private String extraTitle;
	private String extraUrl;

	// 旧版聊天记录表(ChatDAO)和轮询取消息(EnquireMessageThread)用的字段
	public int id;
	/** 1: 自己发出的；其它: 收到的 */
	public int comeFrom;
	public long chatTime;
	public String message;
	public String toName;
	public String fromName;
	public long toChatId;
	public long fromChatId;
	public int messageType;
	public String voiceUrl;
	public int sendSuccess;
	public int voiceTime;
	public long serverTime;
	public boolean hasServerTime;
	public boolean isSent;
	public String msgKey;
	/** 推送消息的类型(1 是语音)和 action；离线消息的标记和原发送时间；语音还没播过 */
	public int msgType;
	public String action;
	public boolean isOffline;
	public long offlineTime;
	public boolean unplayed;
	/** 本地语音：录下的数据，和 VarComponent.audioPath 下的文件名 */
	public byte[] voiceData;
	public String voicePath;
	/** 对方的id、名字，消息时间和状态("speeking"/"canceled") */
	public long userId;
	public String name;
	public long time;
	public String state;
	public boolean isRead;
	/** 视频消息：上传中、已取消、上传回来后还要再处理一次 */
	public boolean inProgress;
	public boolean progressCanceled;
	public boolean flagTwo;

	/**
	 * Copies content from data0, sender and receiver ids from getFromAndToUid, the status text
	 * from data2, the voip duration from data4, and the news items and timestamp from the record.
	 */
	public ChatMessageModel(MessageHistory messageHistory) {
		this.messageHistory = messageHistory;
		this.content = messageHistory.data0;
		Pair<Long, Long> fromAndToUid = messageHistory.getFromAndToUid();
		this.fromUserId = fromAndToUid.first;
		this.toUserId = fromAndToUid.second;
		this.fromUserName = messageHistory.fname;
		String data1 = messageHistory.data1;
		from_status = messageHistory.data2;
		String data3 = messageHistory.data3;
		voip_duration = messageHistory.data4;
		String data5 = messageHistory.data5;
		// The record's news list replaces the field only when both appMsg and its newsItems holder
		// exist; otherwise the empty list created with the field remains.
		if (messageHistory.appMsg != null && messageHistory.appMsg.newsItems != null) {
			newsItems = messageHistory.appMsg.newsItems.newsItems;
		}
		timeStamp = messageHistory.timeStamp;
		getMessageHistory().playTime = messageHistory.playTime;

		// Audio and music audio records keep their voice URL in data0, so the same value becomes
		// the playable URL.
		if(messageHistory.type == MessageType.AUDIO  || messageHistory.type == MessageType.MUSIC_AUDIO){
			mVoiceUrl = messageHistory.data0;
		}
		this.feedDataModel = new FeedDataModel(this);
	}

	/**
	 * 旧版聊天记录表的一行。同时建一条单聊的MessageHistory，其余方法照常可用。
	 */
	public ChatMessageModel(String message, int comeFrom, long chatTime, String toName, long toChatId,
			long fromChatId, int id, String fromName, int messageType, String voiceUrl, int voiceTime,
			int sendSuccess) {
		this.message = message;
		this.comeFrom = comeFrom;
		this.chatTime = chatTime;
		this.toName = toName;
		this.toChatId = toChatId;
		this.fromChatId = fromChatId;
		this.id = id;
		this.fromName = fromName;
		this.messageType = messageType;
		this.voiceUrl = voiceUrl;
		this.voiceTime = voiceTime;
		this.sendSuccess = sendSuccess;
		// Only sendSuccess == 1 counts as sent; any other value, including 0 or 2, leaves isSent
		// false.
		this.isSent = sendSuccess == 1;

		MessageHistory history = new MessageHistory();
		// A non-null, non-empty voiceUrl makes the row an AUDIO record with the URL in data0;
		// otherwise it is a TEXT record carrying the message text.
		boolean audio = voiceUrl != null && voiceUrl.length() > 0;
		history.type = audio ? MessageType.AUDIO : MessageType.TEXT;
		history.data0 = audio ? voiceUrl : message;
		history.fname = fromName;
		history.timeStamp = chatTime;
		history.source = MessageSource.SINGLE;
		// The session id is always toChatId, whichever direction the row came from.
		history.sessionId = String.valueOf(toChatId);
		// comeFrom 1 marks a row this user sent; any other value is treated as received.
		history.direction = comeFrom == 1 ? MessageDirection.SEND_TO_SERVER : MessageDirection.RECV_FROM_SERVER;
		this.messageHistory = history;

		this.content = message;
		// Example: with fromChatId 10 and toChatId 20, comeFrom 1 gives from 10 to 20, while
		// comeFrom 0 swaps them to from 20 to 10.
		this.fromUserId = comeFrom == 1 ? fromChatId : toChatId;
		this.toUserId = comeFrom == 1 ? toChatId : fromChatId;
		this.fromUserName = fromName;
		this.timeStamp = chatTime;
		if (audio) {
			mVoiceUrl = voiceUrl;
		}
		this.feedDataModel = new FeedDataModel(this);
	}

	/**
	 * 推送里解析出的一条消息：同上，再带上 action 和消息的 msgkey。
	 */
	public ChatMessageModel(String message, int comeFrom, long chatTime, String toName, long toChatId,
			long fromChatId, int id, String fromName, int messageType, String voiceUrl, int voiceTime,
			int sendSuccess, String action, String msgKey) {
		// Runs the legacy constructor first, so the record and copied fields exist before the
		// push-specific fields are added.
		this(message, comeFrom, chatTime, toName, toChatId, fromChatId, id, fromName, messageType, voiceUrl,
				voiceTime, sendSuccess);
		// msgType repeats messageType, so push handling can read the type from either field.
		this.msgType = messageType;
		this.action = action;
		this.msgKey = msgKey;
	}

	/**
	 * Only FEED_TO_TALK and APPMSG records are changed; records of any other type come back
	 * unchanged.
	 */
	public static MessageHistory prepareFeedHistory(MessageHistory history, long receiverId) {
		if (history.type == MessageType.FEED_TO_TALK || history.type == MessageType.APPMSG) {
			// A record that already belongs to a session is not modified: a fresh record takes
			// only its app or feed payload. A record without a session id is modified in place and
			// returned.
			if (history.sessionId != null) {
				MessageHistory h = new MessageHistory();
				if(history.type == MessageType.APPMSG){
					h.type = MessageType.APPMSG;
					h.appMsg = new AppMsg();
					h.appMsg = history.appMsg;
				}else{
					h.type = MessageType.FEED_TO_TALK;
					h.feedTalk = new FeedTalk();
					h.feedTalk = history.feedTalk;
				}
				
				history = h;
			}
			// Marks the result as an outgoing single-chat message to receiverId, still being sent,
			// with the current user as the named speaker.
			history.source = MessageSource.SINGLE;
			history.status = MessageStatus.SEND_ING;
			history.direction = MessageDirection.SEND_TO_SERVER;
			history.sessionId = String.valueOf(receiverId);
			history.fname = Variables.user_name;
			Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
			if (contact == null) {
				contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
						Variables.head_url);
			}
			history.speaker = contact;
		}
		return history;
	}

	public static void sendModelMessage(final ChatMessageModel model, long receiverId) {
		// The adapter is looked up before the post. If no chat list is registered for receiverId,
		// the message is still sent but no row is added.
		final ChatListAdapter adapter = Variables.chatListAdapters.get(receiverId);
		// A fresh TextSendImpl is attached before sending so the send outcome reaches this model.
		model.setMessagSendCallBack(new TextSendImpl(model));
		// Adding the row is posted to the application handler, but sendNodeMessage below runs at
		// once on the calling thread, so the send can begin before the row appears.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					new StringBuilder("adapter hashcode ---").append(adapter.hashCode());
					adapter.addMessageToListView(model, true);
				}
			}
		});

		model.sendNodeMessage();
	}

	/**
	 * Builds an Ack read report for the room or session and logs its XML. It broadcasts
	 * "update_chat_session_list" only while the chat screen's visible flag is set, then sends the
	 * node with EventType.DIRECT.
	 */
	public static void sendReadReport(final MessageSource source, final String roomId, final boolean isRoom) {
		final Ack readReportNode = MessageUtils.getReadReportNode(source, roomId, isRoom);
		Methods.logInfo(ChatMessageModel.class, "RR", readReportNode.toXMLString());
		if (ChatSessionContentFragment.chatVisible) {
			TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
		}
		new NodeMessage<>(readReportNode, EventType.DIRECT).send();
	}

	public static void sendGroupAlbumFeed(final Room room, final Album album, final String newsFeedSourceId,
			final String feed) {
		// Nothing is sent unless the album, its photos and its photo list all exist.
		if (album != null && album.photos != null && album.photos.photoList != null) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					MessageHistory history = ChatUtil.buildGroupHistory(room, "", "", MessageType.GROUP_FEED, 0);
					GroupFeed groupFeed = new GroupFeed();
					groupFeed.newsFeedSourceId = newsFeedSourceId;
					groupFeed.groupId = room.roomId;
					// The feed type depends on photo count: two or more photos give "1622", and
					// zero or one photo gives "1621".
					groupFeed.newsFeedType = album.photos.photoList.size() > 1 ? "1622" : "1621";
					groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
					groupFeed.newsFeedUserName = Variables.user_name;
					groupFeed.description = feed;
					groupFeed.album = new Album();
					groupFeed.album = album;
					groupFeed.isShare = "0";
					history.groupFeed = groupFeed;
					// The record is saved before the model wraps it, so the model and the send see
					// the stored record.
					history.save();
					ChatMessageModel model = new ChatMessageModel(history);
					// room.roomId must parse as a long, otherwise Long.parseLong throws inside the
					// DB operation.
					sendModelMessage(model, Long.parseLong(room.roomId));
				}

				// All work, including the send, happens in dbOperation, so nothing is left for the
				// UI callback.
				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}
	}

	public static void sendLbsCreateActivity(final Room room, final LbsActivity activity) {
		// Requires activity, its location and room to be non-null. id, subject and time are read
		// without checks, so they must also be present.
		if (activity != null && activity.location != null && room != null) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					MessageHistory history = ChatUtil.buildGroupHistory(room, "", "",
							MessageType.LBS_GROUP_CREATE_ACTIVITY, 0);
					// The activity id, subject and time go to data0, data1 and data2, and the
					// address goes to data5; the cancel notice below uses the same layout.
					history.data0 = activity.id.getValue();
					history.data1 = activity.subject.getValue();
					history.data2 = activity.time.getValue();
					history.data5 = activity.location.address;

					ChatMessageModel model = new ChatMessageModel(history);
					history.save();
					sendModelMessage(model, Long.parseLong(room.roomId));
				}

				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}
	}

	/**
	 * voteId must parse as a long greater than 0 and the title must be non-empty; a non-numeric
	 * voteId throws here before any DB work is queued.
	 */
	public static void sendGroupVote(final String groupId, final GroupVote groupVote) {
		if (Long.parseLong(groupVote.voteId) > 0 && !TextUtils.isEmpty(groupVote.title)) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					MessageHistory history = null;
					// Unlike the buildGroupHistory callers, this record is assembled field by
					// field, with the room looked up by groupId and an empty second argument.
					Room room = Room.getRoom(groupId, "");
					history = new MessageHistory();
					history.direction = MessageDirection.SEND_TO_SERVER;
					history.source = MessageSource.GROUP;
					history.sessionId = groupId;
					history.status = MessageStatus.SEND_ING;
					history.fname = Variables.user_name;
					history.type = MessageType.GROUP_VOTE;
					history.room = room;
					history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
							Variables.head_url);
					history.groupVote = groupVote;
					history.save();
					ChatMessageModel model = new ChatMessageModel(history);
					sendModelMessage(model, Long.parseLong(groupId));
				}

				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}
	}

	public static void sendLbsCancelActivity(final Room room, final LbsActivity activity) {
		// The log line is written only when both location and time are set; it does not affect
		// whether the notice is sent.
		if (activity.location != null && activity.time != null) {
			Methods.log("sendLbsCancleGroupActivity  act " + activity.time + " location " + activity.location);
		}
		// Sending requires a location and a room; activity itself is dereferenced without a null
		// check above.
		if (activity.location != null && room != null) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					MessageHistory history = ChatUtil.buildGroupHistory(room, "", "",
							MessageType.LBS_GROUP_CANCEL_ACTIVITY, 0);
					ChatMessageModel model = new ChatMessageModel(history);
					history.data0 = activity.id.getValue();
					history.data1 = activity.subject.getValue();
					history.data2 = activity.time.getValue();
					history.data5 = activity.location.address;
					history.save();
					sendModelMessage(model, Long.parseLong(room.roomId));
				}

				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}

	}

	/**
	 * Returns an unsaved outgoing single-chat record of the given type with text in data0; the
	 * caller must save and send it.
	 */
	public static MessageHistory buildMessageHistory(long receiverId, String text, MessageType type) {
		MessageHistory history = null;
		history = new MessageHistory();
		history.type = type;
		history.source = MessageSource.SINGLE;
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(receiverId);
		history.data0 = text;
		history.fname = Variables.user_name;
		Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		if (contact == null) {
			contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		}
		history.speaker = contact;
		return history;
	}

	public static boolean isTimeGapExceeded(long previousTime, long currentTime) {
		// The gap is measured in either order and must be strictly larger than the threshold.
		// Example: 0 and 300000 gives false, while 0 and 300001 gives true.
		return (Math.abs(currentTime - previousTime) > timeGapThreshold);
	}

	/**
	 * 阅后即焚时，发送给对方destroy消息
	 */
	public static void destroySecretResource(MessageHistory history) {

		DBEvent.sendDbRequest(new DBInUiRequest(history) {

			// A null model, which comes from an unknown source or a failed build, sends nothing.
			private void notifyNodeSent(ChatMessageModel model) {
				if (model != null)
					model.sendNodeMessage();
			}

			private ChatMessageModel createModel(MessageHistory history) {
				MessageHistory messageHistory = null;
				// sessionId must be numeric, otherwise Long.valueOf throws NumberFormatException.
				long rid = Long.valueOf(history.sessionId);
				String destroyKey = history.data1;
				long msgKey = history.msgKey;
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, "", "", MessageType.READ_SECRET, 0);
					break;
				case GROUP:
					// For groups the room is loaded by room_id equal to the numeric session id.
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid), "", "",
							MessageType.READ_SECRET, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					messageHistory.data1 = destroyKey;
					messageHistory.data0 = String.valueOf(msgKey);
					messageHistory.save();
					return model;
				} else {
					return null;
				}
			}

			@Override
			public Object dbOperation(Object object) {
				// Runs inside the DB request; the returned model, or null, becomes result in
				// onDbOperationFinishInUI.
				MessageHistory history = (MessageHistory) object;
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				String destroyKey = history.data1;
				long msgKey = history.msgKey;
				// Only SINGLE and GROUP sources produce a control record; any other source returns
				// null, so nothing is sent.
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, "", "", MessageType.READ_SECRET, 0);
					break;
				case GROUP:
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid), "", "",
							MessageType.READ_SECRET, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					// The model holds the same record object, so data0 and data1 set next are in
					// the record when sendNodeMessage later builds its node.
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					messageHistory.data1 = destroyKey;
					// The control record carries the original message key as text in data0 and the
					// original destroy key in data1.
					messageHistory.data0 = String.valueOf(msgKey);
					messageHistory.save();
					return model;
				} else {
					return null;
				}
			}

			@Override
			public void onDbOperationFinishInUI(Object object, Object result) {
				// Sends with sendNodeMessage directly: the control message is not added to a chat
				// list and has no send callback.
				notifyNodeSent((ChatMessageModel) result);
			}
		});

		// The key is read from the original record on the calling thread, independent of the DB
		// request above.
		final String key = history.data1;
		ServiceProvider.destroyChatSecretResource(new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response, Throwable error) {
				// The server response is only logged; nothing here reacts to a failed destroy.
				Methods.logInfo(null, "chat", response.toJsonString());
				new StringBuilder("json ").append(response.toJsonString());
			}
		}, key);

	}

	/**
	 * 发送领取礼物的消息
	 */
	public static void sendOpenSecretGift(MessageHistory history) {
		DBEvent.sendDbRequest(new DBInUiRequest(history) {
			// This private method shares the static method's name, so the call inside must name
			// the class explicitly.
			private void sendModelMessage(MessageHistory history, ChatMessageModel model) {
				if (model != null)
					ChatMessageModel.sendModelMessage(model, Long.valueOf(history.sessionId));
			}

			private ChatMessageModel createGiftModel(MessageHistory history) {
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, history.data0, "",
							MessageType.OPEN_SECRET_GIFT, 0);
					break;
				case GROUP:
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid),
							history.data0, "", MessageType.OPEN_SECRET_GIFT, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					messageHistory.recordId = history.recordId;
					messageHistory.secretGiftLevel = history.secretGiftLevel;
					messageHistory.secretGiftState = history.secretGiftState;
					messageHistory.data0 = history.fname;
					messageHistory.data1 = "你领取了" + history.fname + "的礼物!";
					messageHistory.save();
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					return model;
				} else {
					return null;
				}
			}

			@Override
			public Object dbOperation(Object object) {
				MessageHistory history = (MessageHistory) object;
				MessageHistory messageHistory = null;
				// The session id of the original record is reused, so the gift notice goes to the
				// same chat or group.
				long rid = Long.valueOf(history.sessionId);
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, history.data0, "",
							MessageType.OPEN_SECRET_GIFT, 0);
					break;
				case GROUP:
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid),
							history.data0, "", MessageType.OPEN_SECRET_GIFT, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					// Copies the gift's record id, level and state, so the receiving side can
					// match the notice to the original gift.
					messageHistory.recordId = history.recordId;
					messageHistory.secretGiftLevel = history.secretGiftLevel;
					messageHistory.secretGiftState = history.secretGiftState;
					// data0 is replaced with the giver's name, and data1 becomes the display text
					// "你领取了<name>的礼物!".
					messageHistory.data0 = history.fname;
					messageHistory.data1 = "你领取了" + history.fname + "的礼物!";
					messageHistory.save();
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					return model;
				} else {
					return null;
				}
			}

			@Override
			public void onDbOperationFinishInUI(Object object, Object result) {
				// The session id for display comes from the original record passed to the request,
				// not from the new one.
				sendModelMessage((MessageHistory) object, (ChatMessageModel) result);
			}
		});
	}

	/**
	 * 发送重置消息
	 */
	public static void sendSecretGiftReset(MessageHistory history) {
		DBEvent.sendDbRequest(new DBInUiRequest(history) {
			private void notifyNodeSent(ChatMessageModel model) {
				if (model != null)
					model.sendNodeMessage();
			}

			private ChatMessageModel createResetModel(MessageHistory history) {
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				String destroyKey = history.data1;
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, history.data0, "",
							MessageType.SECRET_GIFT_RESET, 0);
					break;
				case GROUP:
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid),
							history.data0, "", MessageType.SECRET_GIFT_RESET, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					messageHistory.recordId = history.recordId;
					messageHistory.secretGiftLevel = history.secretGiftLevel;
					messageHistory.secretGiftState = history.secretGiftState;
					messageHistory.data1 = destroyKey;
					messageHistory.data0 = history.fname;
					messageHistory.save();
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					return model;
				} else {
					return null;
				}
			}

			@Override
			public Object dbOperation(Object object) {
				MessageHistory history = (MessageHistory) object;
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				String destroyKey = history.data1;
				switch (history.source) {
				case SINGLE:
					messageHistory = ChatUtil.buildSingleHistory(rid, history.data0, "",
							MessageType.SECRET_GIFT_RESET, 0);
					break;
				case GROUP:
					messageHistory = ChatUtil.buildGroupHistory(Model.load(Room.class, "room_id=?", rid),
							history.data0, "", MessageType.SECRET_GIFT_RESET, 0);
					break;
				default:
					return null;
				}
				if (messageHistory != null) {
					messageHistory.recordId = history.recordId;
					messageHistory.secretGiftLevel = history.secretGiftLevel;
					messageHistory.secretGiftState = history.secretGiftState;
					// The reset keeps the original destroy key in data1 and puts the original
					// sender's name in data0.
					messageHistory.data1 = destroyKey;
					messageHistory.data0 = history.fname;
					messageHistory.save();
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					return model;
				} else {
					return null;
				}
			}

			@Override
			public void onDbOperationFinishInUI(Object object, Object result) {
				notifyNodeSent((ChatMessageModel) result);
			}
		});

	}

	/**
	 * 截屏提醒处理，存入本地，然后发出去
	 */
	public static void sendCaptureScreenSecret(MessageHistory history) {
		DBEvent.sendDbRequest(new DBInUiRequest(history) {
			private void notifyNodeSent(ChatMessageModel model) {
				if (model != null)
					model.sendNodeMessage();
			}

			private ChatMessageModel createCaptureModel(MessageHistory history) {
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				long msgKey = history.msgKey;
				String destroyKey = history.data1;
				messageHistory = ChatUtil.buildSingleHistory(rid, "", "", MessageType.CAPTURE_SREEN_SECRET, 0);
				if (messageHistory != null) {
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					messageHistory.data1 = destroyKey;
					messageHistory.data0 = String.valueOf(msgKey);
					messageHistory.save();
					return model;
				} else {
					return null;
				}
			}

			@Override
			public Object dbOperation(Object object) {
				MessageHistory history = (MessageHistory) object;
				MessageHistory messageHistory = null;
				long rid = Long.valueOf(history.sessionId);
				// As with the destroy notice, the original message key goes to data0 as text and
				// the original data1 is carried over.
				long msgKey = history.msgKey;
				String destroyKey = history.data1;
				messageHistory = ChatUtil.buildSingleHistory(rid, "", "", MessageType.CAPTURE_SREEN_SECRET, 0);
				if (messageHistory != null) {
					ChatMessageModel model = new ChatMessageModel(messageHistory);
					messageHistory.data1 = destroyKey;
					messageHistory.data0 = String.valueOf(msgKey);
					messageHistory.save();
					return model;
				} else {
					return null;
				}
			}

			@Override
			public void onDbOperationFinishInUI(Object object, Object result) {
				notifyNodeSent((ChatMessageModel) result);
			}
		});

	}

	public static void sendGroupFeed(final String groupId, final String newsFeedSourceId, final String feed) {
		// newsFeedSourceId must parse as a long greater than 0 and feed must be non-empty; a
		// non-numeric id throws before the DB request is queued.
		if (Long.parseLong(newsFeedSourceId) > 0 && !TextUtils.isEmpty(feed)) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void dbOperation() {
					MessageHistory history = null;
					Room room = Room.getRoom(groupId, "");
					history = new MessageHistory();
					history.direction = MessageDirection.SEND_TO_SERVER;
					history.source = MessageSource.GROUP;
					history.sessionId = groupId;
					history.status = MessageStatus.SEND_ING;
					history.fname = Variables.user_name;
					history.type = MessageType.GROUP_FEED;
					history.room = room;
					history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
							Variables.head_url);
					GroupFeed groupFeed = new GroupFeed();
					groupFeed.groupId = groupId;
					// A plain feed share always uses type "1620", unlike the photo-count choice in
					// sendGroupAlbumFeed.
					groupFeed.newsFeedType = "1620";
					groupFeed.newsFeedSourceId = newsFeedSourceId;
					groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
					groupFeed.newsFeedUserName = Variables.user_name;
					groupFeed.description = feed;
					groupFeed.isShare = "0";
					history.groupFeed = groupFeed;
					history.save();
					ChatMessageModel model = new ChatMessageModel(history);
					sendModelMessage(model, Long.parseLong(groupId));
				}

				@Override
				public void onDbOperationFinishInUI() {
				}
			});
		}
	}

	/**
	 * Stores a single-chat APPMSG record carrying appMsg, then sends it from inside the DB
	 * operation.
	 */
	public static void sendAppGameMessage(final long sessionId, final AppMsg appMsg) {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {

			@Override
			public void dbOperation() {
				MessageHistory history = ChatUtil.buildSingleHistory(sessionId, "", "", MessageType.APPMSG, 0);
				history.appMsg = appMsg;
				history.save();
				ChatMessageModel model = new ChatMessageModel(history);
				sendModelMessage(model, sessionId);

			}

			@Override
			public void onDbOperationFinishInUI() {
			}
		});
	}

	/**
	 * Wraps each string in an XMPPNode named for its element, with fixed sdkVer "1.0", action "1"
	 * and type "11"; values are passed to setValue unchanged, null included.
	 */
	public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
			final String description, final String url, final String resLowUrl, final String resHighUrl,
			final String extInfo, final AppInfo appInfo) {
		final AppMsg appMsg = new AppMsg();
		appMsg.appId = appId;
		appMsg.sdkVer = "1.0";
		appMsg.title = new XMPPNode("title");
		appMsg.title.setValue(title);
		appMsg.description = new XMPPNode("des");
		appMsg.description.setValue(description);
		appMsg.action = new XMPPNode("action");
		appMsg.action.setValue("1");
		appMsg.type = new XMPPNode("type");
		appMsg.type.setValue("11");
		appMsg.url = new XMPPNode("url");
		appMsg.url.setValue(url);
		appMsg.resLowUrl = new XMPPNode("reslowurl");
		appMsg.resLowUrl.setValue(resLowUrl);
		appMsg.resHighUrl = new XMPPNode("reshighurl");
		appMsg.resHighUrl.setValue(resHighUrl);
		appMsg.extInfo = new XMPPNode("extinfo");
		appMsg.extInfo.setValue(extInfo);

		appMsg.appInfo = appInfo;
		sendAppGameMessage(sessionId, appMsg);
	}

	/**
	 * Builds the AppInfo element tree, encoding isInternalApp as "1" or "0", and then delegates to
	 * the AppInfo overload.
	 */
	public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
			final String description, final String url, final String resLowUrl, final String resHighUrl,
			final String extInfo, final String appName, final String appUrl, final String packageName,
			final String scheme, final String version, final String param, final String appSize,
			final boolean isInternalApp) {
		AppInfo appInfo = new AppInfo();

		appInfo.appName = new XMPPNode("appname");
		appInfo.appName.setValue(appName);
		appInfo.appUrl = new XMPPNode("appurl");
		appInfo.appUrl.setValue(appUrl);
		appInfo.packageName = new XMPPNode("packagename");
		appInfo.packageName.setValue(packageName);
		appInfo.scheme = new XMPPNode("scheme");
		appInfo.scheme.setValue(scheme);
		appInfo.version = new XMPPNode("version");
		appInfo.version.setValue(version);
		appInfo.param = new XMPPNode("param");
		appInfo.param.setValue(param);
		appInfo.appSize = new XMPPNode("appsize");
		appInfo.appSize.setValue(appSize);
		appInfo.isInternalApp = new XMPPNode("isinternalapp");
		appInfo.isInternalApp.setValue(isInternalApp ? "1" : "0");
		sendAppGameMessage(sessionId, appId, title, description, url, resLowUrl, resHighUrl, extInfo, appInfo);
	}

	/**
	 * Identical to the previous overload, except that a non-empty newDownloadUrl adds its own
	 * node; a null or empty one leaves that field unset.
	 */
	public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
			final String description, final String url, final String resLowUrl, final String resHighUrl,
			final String extInfo, final String appName, final String appUrl, final String packageName,
			final String scheme, final String version, final String param, final String appSize,
			final boolean isInternalApp, final String newDownloadUrl) {
		AppInfo appInfo = new AppInfo();

		appInfo.appName = new XMPPNode("appname");
		appInfo.appName.setValue(appName);
		appInfo.appUrl = new XMPPNode("appurl");
		appInfo.appUrl.setValue(appUrl);
		appInfo.packageName = new XMPPNode("packagename");
		appInfo.packageName.setValue(packageName);
		appInfo.scheme = new XMPPNode("scheme");
		appInfo.scheme.setValue(scheme);
		appInfo.version = new XMPPNode("version");
		appInfo.version.setValue(version);
		appInfo.param = new XMPPNode("param");
		appInfo.param.setValue(param);
		appInfo.appSize = new XMPPNode("appsize");
		appInfo.appSize.setValue(appSize);
		appInfo.isInternalApp = new XMPPNode("isinternalapp");
		appInfo.isInternalApp.setValue(isInternalApp ? "1" : "0");
		if (!TextUtils.isEmpty(newDownloadUrl)) {
			appInfo.newDownloadUrl = new XMPPNode("newDownloadUrl");
			appInfo.newDownloadUrl.setValue(newDownloadUrl);
		}
		sendAppGameMessage(sessionId, appId, title, description, url, resLowUrl, resHighUrl, extInfo, appInfo);
	}

	public final FeedDataModel getFeedDataModel() {
		return feedDataModel;
	}


	public final MessageSendCallBack getSendCallBack() {
		return sendCallBack;
	}

	/**
	 * True，如果本消息是接收得来的
	 */
	public final boolean isReceived() {
		return getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER;
	}

	/**
	 * True，如果本消息是本人发出的
	 */
	public final boolean isOutgoing() {
		return getMessageHistory().direction == MessageDirection.SEND_TO_SERVER;
	}

	/**
	 * True，如果本消息发送失败
	 */
	public final boolean isSendFailed() {
		return getMessageHistory().status == MessageStatus.SEND_FAILED;
	}

	@Override
	public final void registerObserver(CObserver observer) {
		if (observer != null) {
			observer.unbindSubject();
			observer.bindSubject(this);
		}
		this.observer = observer;

	}

	/**
	 * Changes the status only in memory; nothing is saved until a send callback or other code
	 * calls save.
	 */
	public final void setStatus(MessageStatus status) {
		getMessageHistory().status = status;
	}

	@Override
	public final void notifyRedraw(int startIndex, int howMany) {
		if (observer != null) {
			observer.onRedraw(startIndex, howMany);
		} else {
			T.log("UI: Observer is NULL in notifyRedraw :type=%s,data(%s, %s), msgkey=%d, localid=%s",
					messageHistory.type, messageHistory.data0, messageHistory.data1, messageHistory.msgKey,
					messageHistory.localId);
		}

	}

	/**
	 * onlyDB is passed to getMessageNode to choose the node that is sent. The outcome is handled
	 * by the BaseSendAction built here together with status changes on the network message.
	 */
	public final void sendMessageNode(boolean onlyDB) {

		Methods.log("=============>>>>>>>>  " + messageHistory.data2);
		T.log("UI: send :type=%s,data(%s, %s), msgkey=%d, localid=%s", messageHistory.type,
				messageHistory.data0, messageHistory.data1, messageHistory.msgKey, messageHistory.localId);
		// Captured once here, so the callbacks use the callback that was current when the send
		// began.
		final MessageSendCallBack callBack = sendCallBack;
		final BaseSendAction action = new BaseSendAction(messageHistory) {
			@Override
			public void onSendSuccess() {
				final MessageHistory history = ChatMessageModel.this.messageHistory;
				Methods.log("sendSuccess ======>>>>>  " + history.data2);
				T.log("UI: sendSuccess :type=%s,data(%s, %s), msgkey=%d, localid=%s", history.type,
						history.data0, history.data1, history.msgKey, history.localId);
				Methods.logInfo(null, "wyf", "sendSuccess");
				// Status is set, then saved, then pushed to the session, so the session update
				// sees the final status.
				history.status = MessageStatus.SEND_SUCCESS;
				history.save();
				Session.updateSession(history);
				// UI notification is posted to the application handler after the database work, so
				// the callback sees the saved status.
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						MessageHistory current = ChatMessageModel.this.messageHistory;
						if (callBack != null) {
							callBack.onSendSuccess();
						} else {
							T.log("UI: CallBack is NULL in onSendSuccess:type=%s,data(%s, %s), msgkey=%d, localid=%s",
									current.type, current.data0, current.data1, current.msgKey, current.localId);
						}

					}
				});

			}

			@Override
			public void notifyFinished(final boolean needUpdateList) {
				final MessageHistory history = ChatMessageModel.this.messageHistory;
				TLog.log("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
						history.type, history.data0, history.data1, history.msgKey, history.localId);
				history.status = MessageStatus.SEND_FAILED;
				history.save();
				Session.updateSession(history);
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						MessageHistory current = ChatMessageModel.this.messageHistory;
						if (callBack != null) {
							callBack.onSendError(needUpdateList);
						} else {
							T.log("UI: CallBack is NULL in onSendFailed :type=%s,data(%s, %s), msgkey=%d, localid=%s",
									current.type, current.data0, current.data1, current.msgKey, current.localId);
						}

					}
				});
			}

			@Override
			public void onResendRequired() {
				Methods.logInfo(null, "wyf", "onUpdate");
				long sessionId = Long.parseLong(ChatMessageModel.this.messageHistory.sessionId);
				if (Variables.chatListAdapters.containsKey(sessionId)) {
					Variables.chatListAdapters.get(Long.parseLong(ChatMessageModel.this.messageHistory.sessionId))
							.loadMessagesFromDb();
				}
			}
		};
		
		// The session is updated with the record's current SEND_ING state before the send begins.
		Session.updateSession(messageHistory);
		new ChatResponsableMessage(messageHistory.getMessageNode(onlyDB), action) {
			@Override
			public void onStatusChanged(int status) {
				// The base handling runs first, and only then can the failure path mark the record
				// failed.
				super.onStatusChanged(status);
				// 3 和 5 为发送出错的状态
				if (status == 3 || status == 5) {
					action.notifyFinished(true);
				}
			}
		}.send();
	}

	@Override
	public final void unregisterObserver(CObserver observer) {
		if (this.observer == observer) {
			this.observer = null;
		}
	}

	public final void setMessageHistory(MessageHistory messageHistory) {
		this.messageHistory = messageHistory;
	}

	@Override
	public final void notifyStateChanged(int state) {
		// The state is stored even with no observer, so a later observer can read mState.
		this.mState = state;
		if (observer != null) {
			observer.onStateChanged(state, messageHistory.direction);
		}
	}

	public MessageHistory getMessageHistory() {
		return messageHistory;
	}

	/**
	 * Returns the seconds of playback left, or -1. Elapsed seconds are truncated: with playTime 10
	 * and a start 3.7 s ago, time is 3 and the result is 7. It returns -1 when mStartTime is 0 or
	 * elapsed time exceeds playTime, and 0 at exactly playTime.
	 */
	public final int getSecond() {

		int time = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
		Methods.logInfo(null, "voicetime", "time---" + time);
		if (mStartTime == 0 || time > messageHistory.playTime.intValue()) {
			return -1;
		} else {
			return messageHistory.playTime.intValue() - time;
		}

	}

	/**
	 * A normal send, not the onlyDB variant; the node is built from the record's current fields.
	 */
	public void sendNodeMessage() {
		sendMessageNode(false);
	}

	/**
	 * Must be called before sending, because sendMessageNode captures the callback at the start of
	 * each send.
	 */
	public void setMessagSendCallBack(MessageSendCallBack messagSendCallBack) {
		this.sendCallBack = messagSendCallBack;
	}

}
