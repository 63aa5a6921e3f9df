/*
 * Stores one chat message as a row of the history table and converts between rows and message
 * nodes. Received nodes become rows through getModulesFromNode. It starts each row from
 * getTemplateFromNode and splits the content into one row per voice, image, card or node, plus one
 * text row. getMessageNode goes the other way and builds a node to send. Typed content travels
 * through the xmlNode column: onBeginSave copies the public node field that matches the message
 * type into it, and onAfterSave and onQueryFinish copy it back, both through the static field map
 * that onCreate fills. The data0 to data6 columns are generic slots whose meaning depends on the
 * type.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.util.Pair;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;
import com.meltavex.mobile.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.LiveGiftMsg;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.xmpp.node.Img;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.RichBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.Voice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天记录表
 * 
 */
@Table(value = "history")
public final class MessageHistory extends Model implements IObtainHistory {
	/**
	 * Values for secretServiceState, which starts at 0, a value that is neither of these.
	 */
	public static final int SECRET_SERVICE_STAUE_INVALID = 1;
	public static final int SECRET_SERVICE_STAUE_SUCCESS = 2;
	
	public static final String UNREAD = "unread";
	public static final String READ = "read";

	public static final String CAN_POEN = "canopen";
	public static final String DESTORY = "destory";
	public static final String INVALID = "invalid";
	public static final String POEN_ED = "opened";
	public static final String CAPTURE = "capture";
	public static final String OVERDUE = "overdue";
	
	/**
	 * Played flag kept in data1 of audio and music audio rows. Received voices start unplayed,
	 * sent ones are marked played in onBeginSave, and setAudioPlayed switches it.
	 */
	public static final String VOICE_PLAYED = "voice_played";
	public static final String VOICE_UNPLAYED = "voice_unplayed";
	
	public @Column(value = "secret_fromId") String secretFromId;
	public @Column(value = "secret_toId") String secretToId;
	public @Column(value = "secret_gift_img") String secretGiftImg;
	public @Column(value = "secret_gift_name") String secretGiftName;
	public @Column(value = "secret_gift_postscript") String secretGiftPostscript;
	public @Column(value = "secret_gift_acturl") String secretGiftActurl;
	public @Column(value = "secret_gift_level") String secretGiftLevel;
	public @Column(value = "secret_gift_stute") String secretGiftState;
	public @Column(value = "secret_gift_acturl_ios") String secretGiftActurlForIos;
	/**
	 * Serialized content node of node-typed messages. It is kept in step with the public node
	 * field that matches the type: written from it before a save, and copied back into it after a
	 * save or query.
	 */
	@Column(value = "xml")
	private XMPPNode xmlNode;
	@Column(value = "secretServiceState")
	public int secretServiceState = 0;
	/**
	 * 发送方向 (接受还是发送)
	 */
	public @Column(value = "direction", notNull = true) MessageDirection direction;

	/**
	 * 接收人的userid
	 */
	public @Column(value = "to_id", notNull = true) String sessionId = null;

	/**
	 * 时间戳
	 */
	@Column(value = "time_stamp", notNull = true)
	public long timeStamp = System.currentTimeMillis();

	/**
	 * 本地生成消息ID
	 */
	public @Column(value = "local_id") String localId = String
			.valueOf(System.nanoTime());

	/**
	 * 服务器返回的 消息ID
	 */
	public @Column(value = "recordId") String recordId;

	/**
	 * 消息类型
	 */
	public @Column(value = "type", notNull = true) MessageType type;

	/** 消息存在位置 */
	public @Column(value = "location") int location = 0;

    /**
     * 消息所属人
     */
    public @Column(value = "contact") Contact speaker;

	/**
	 * Deep-copied by clone, so a cloned message never shares its room object with the original.
	 */
	public @Column(value = "room") Room room;

	/**
	 * Meaning depends on type. Text rows hold the text here. Audio rows hold the url in data0, the
	 * played flag in data1 and the file size in data5. Image rows hold the url, large url and tiny
	 * url in data0 to data2. Business cards use data0 to data5. Other node types hold the node's
	 * class name in data0.
	 */
	public @Column(value = "data0", notNull = true) String data0;

	public @Column(value = "data1") String data1;

	public @Column(value = "data2") String data2;

	public @Column(value = "data3") String data3;

	public @Column(value = "data4") String data4;

	public @Column(value = "data5") String data5;

	public @Column(value = "data6") String data6;

	/**
	 * 消息状态
	 */
	public @Column(value = "status") MessageStatus status;

	/**
	 * 消息来源(接收)
	 */
	public @Column(value = "msg_source", notNull = true) MessageSource source;

	/**
	 * 音频消息时长
	 */
	public @Column(value = "playtime") Integer playTime = 0;

	/**
	 * 消息在服务器的ID
	 */
	public @Column(value = "msg_key") long msgKey = -1;

	/**
	 * 是否从列表中删除
	 */
	public @Column(value = "removed") boolean isRemoveFromList = false;

	/**
	 * 是否被删除
	 */
	public @Column(value = "deleted") boolean isDeleted = false;

	public @Column(value = "num0") int num0;
	public @Column(value = "num1") int num1;

	/**
	 * Copied into the rich body by getMessageNode; on receipt only text rows take atIds from the
	 * rich body.
	 */
	public @Column(value = "at_type") ChatAtType atType;
	public @Column(value = "at_ids") String atIds;

	// 重发功能
	@Column(value = "last_msg_key")
	public long lastMsgKey = 0;

	/**
	 * Taken from the node on receipt and written back into the node on send.
	 */
	@Column(value = "fname")
	public String fname;

	/**
	 * 消息来源于feed时，由 data0 与 data6 (以 | 分隔) 及 data1~data5 解析出 feedTalk
	 */
	private void onFeed2TalkMessage() {
		// data0 must split into at least four parts on "|" and the first part must parse as an
		// integer, or this throws. Example: data0 "2|f|u|s" gives type 2, kept both as a number
		// and as "2", with feedId "f", userId "u" and sourceId "s".
		String[] info = data0.split("\\|");
		int type = Integer.parseInt(info[0]);
		this.feedTalk = new FeedTalk();
		this.feedTalk.type = info[0];
		this.feedTalk.feedId = info[1];
		this.feedTalk.userId = info[2];
		this.feedTalk.sourceId = info[3];
		this.feedTalk.userName = this.data1;
		// data6 needs at least three "|" parts, holding goodId, likeCount and isLike in that
		// order.
		String[] funcInfo = this.data6.split("\\|");
		this.feedTalk.goodId = funcInfo[0];
		this.feedTalk.likeCount = funcInfo[1];
		this.feedTalk.isLike = funcInfo[2];
		// Each case picks which data slots hold title, content, urls and media id. A SHARE_ kind
		// shares its case with the plain kind and differs only in isFoward being "1" instead of
		// "0". STATUS reads its forward flag from data3, LINK, VIDEO and NAME_CARD always set "1",
		// and any other kind keeps only the common fields set above.
		switch (Feed2TalkType.getFeed2TalkType(type)) {
		case SHARE_PHOTO:
		case PHOTO:
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.isFoward = "0";
			if (Feed2TalkType.getFeed2TalkType(type) == Feed2TalkType.SHARE_PHOTO) {
				this.feedTalk.isFoward = "1";
			}
			break;

		case SHARE_ALBUM:
		case ALBUM:
			this.feedTalk.title = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.content = this.data5;
			this.feedTalk.isFoward = "0";
			if (Feed2TalkType.getFeed2TalkType(type) == Feed2TalkType.SHARE_ALBUM) {
				this.feedTalk.isFoward = "1";
			}
			break;

		case SHARE_LIVE:
		case LIVE:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.mediaId = this.data4;
			this.feedTalk.isFoward = "0";
			if (Feed2TalkType.getFeed2TalkType(type) == Feed2TalkType.SHARE_LIVE) {
				this.feedTalk.isFoward = "1";
			}
			break;

		case STATUS:
			this.feedTalk.content = this.data2;
			this.feedTalk.isFoward = this.data3;
			break;

		case SHARE_BLOG:
		case BLOG:
			this.feedTalk.title = this.data2;
			this.feedTalk.content = this.data3;
			this.feedTalk.isFoward = "0";
			if (Feed2TalkType.getFeed2TalkType(type) == Feed2TalkType.SHARE_BLOG) {
				this.feedTalk.isFoward = "1";
			}
			break;
		case LINK:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.shareIcon = this.data4;
			this.feedTalk.shareUrl = this.data5;
			this.feedTalk.isFoward = "1";
			break;
		case VIDEO:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.videoUrl = this.data4;
			this.feedTalk.isFoward = "1";
			break;
		case NAME_CARD:
			this.feedTalk.content = this.data2;
			this.feedTalk.mainUrl = this.data3;
			this.feedTalk.shareIcon = this.data4;
			this.feedTalk.shareUrl = this.data5;
			this.feedTalk.isFoward = "1";
			break;
		default:
			break;
		}

	}

	/**
	 * After each save the stored xmlNode is copied back into its node field, so the object in
	 * memory matches what was written.
	 */
	@Override
	public void onAfterSave(boolean isNew) {
		super.onAfterSave(isNew);
		if (this.status == MessageStatus.SEND_SUCCESS
				&& this.direction == MessageDirection.SEND_TO_SERVER) {
			if (this.type == MessageType.INFO) {
			}
		}

		if (this.direction == MessageDirection.RECV_FROM_SERVER) {
			if (this.source == MessageSource.OFFLINE) {

			} else if (this.source == MessageSource.ONLINE_CONFIRM_UNREAD) {
			}
		}
		setXmlNodeFieldFromDB();
	}

	/**
	 * Runs before each save. For sent messages other than INFO, a status of SEND_ING or
	 * SEND_FAILED copies the current msgKey into lastMsgKey, and the user's own audio is marked
	 * played so it never shows as unplayed. setXmlNodeFromField runs last, so xmlNode and data0
	 * reflect the fields as they stand at save time.
	 */
	@Override
	public void onBeginSave(boolean isNew) {
		super.onBeginSave(isNew);
		if (this.direction == MessageDirection.SEND_TO_SERVER) {
			if (type != MessageType.INFO) {
				switch (status) {
				case SEND_ING:
					lastMsgKey = msgKey;
					break;
				case SEND_FAILED:
					lastMsgKey = msgKey;
				}
				if (this.type == MessageType.AUDIO
						|| this.type == MessageType.MUSIC_AUDIO) {
					this.data1 = VOICE_PLAYED;
				}
			}
		}
		if (isNew) {
			if (this.direction == MessageDirection.SEND_TO_SERVER) {
				if (type == MessageType.SECRET_IMAGE) {
				} else if (type == MessageType.SECRET_GIFT) {

				}
			}
		}
		setXmlNodeFromField();
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		INNER_NODE_FIELD_MAP.clear();
		for (Field f : MessageHistory.class.getFields()) {
			if (isFieldTypeEqualsXMPPNode(f)) {
				INNER_NODE_FIELD_MAP.put(f.getType(), f);
			}
		}
	}
	/**
	 * After loading, restores the node field from xmlNode. If a business card or feed-to-talk row
	 * still lacks its object, that object is rebuilt from the data slots and the row is saved
	 * once, so later loads find it already set.
	 */
	@Override
	public void onQueryFinish() {
		super.onQueryFinish();
		setXmlNodeFieldFromDB();
		if (this.type == MessageType.BUSINESS_CARD) {
			if (this.businessCard == null) {
				this.businessCard = new BusinessCard();
				this.businessCard.username = this.data0;
				this.businessCard.description = this.data1;
				this.businessCard.userid = this.data2;
				this.businessCard.headurl = this.data3;
				this.businessCard.type = this.data4;
				this.businessCard.subtype = this.data5;
				this.save();
			}
		} else if (this.type == MessageType.FEED_TO_TALK) {
			if (this.feedTalk == null) {
				onFeed2TalkMessage();
				this.save();
			}

		}
	}
	/**
	 * The copy is made a new message: fresh localId, deletion flags cleared, its own speaker and
	 * room copies, and a null id so it does not carry the original's row id. Returns null if
	 * cloning fails.
	 */
	@Override
	public MessageHistory clone() {
		try {
			MessageHistory history = (MessageHistory) super.clone();
			history.isDeleted = false;
			history.isRemoveFromList = false;
			history.localId = String.valueOf(System.nanoTime());
			if (this.speaker != null) {
				history.speaker = this.speaker.clone();
			}
			if (this.room != null) {
				history.room = this.room.clone();
			}
			history.setId(null);
			return history;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A message the server has keyed is stored once: one that is in the table already (same key,
	 * kind, session and type, e.g. pushed and then fetched again) is not inserted a second time.
	 */
	@Override
	public boolean needInsert() {
		if (msgKey <= 0 || source == null || sessionId == null || type == null) {
			return true;
		}
		return BaseTalkDao.queryLong(
				"select COUNT(*) from history where msg_key = ? and msg_source = ? and to_id = ? and type = ?",
				new String[] { String.valueOf(msgKey), source.name(), sessionId, type.name() }) == 0;
	}

	/**
	 * sessionId must be a numeric user id, or parseLong throws. Example: with user 7 and sessionId
	 * "1001", a received message gives (1001, 7) and a sent one gives (7, 1001). Any other
	 * direction keeps the received order.
	 */
	public Pair<Long, Long> getFromAndToUid() {
		long myUserId = TalkManager.INSTANCE.getUserId();
		long other = Long.parseLong(sessionId);
		long from = other;
		long to = myUserId;
		switch (direction) {
		case RECV_FROM_SERVER:
			from = other;
			to = myUserId;
			break;
		case SEND_TO_SERVER:
			from = myUserId;
			to = other;
			break;
		}
		return Pair.create(from, to);
	}

    public LiveGiftMsg liveGiftMsg;
    public AppMsg appMsg;
    public BusinessCard businessCard;
    public FeedTalk feedTalk;
    public GroupFeed groupFeed;
    public GroupVote groupVote;
    public GroupFeedComment groupFeedComment;

    /**
     * Selects the fields for the node map: fields that are not ORM columns and whose type is an
     * XMPPNode subclass.
     */
    private static boolean isFieldTypeEqualsXMPPNode(final Field f) {
		return f.getAnnotation(Column.class) == null
				&& ReflectionUtils.isSubclassOf(f.getType(), XMPPNode.class);
	}

	/**
	 * Looks up the field by the type's node class and sets it to xmlNode; types without a node
	 * class are left alone. The map must contain that class, which onCreate provides only when a
	 * matching public field exists.
	 */
	private void setXmlNodeFieldFromDB() {
		final Class<?> type = this.type.getNodeClass();
		if (type == null) {
			return;
		}
		try {
			final Field field = INNER_NODE_FIELD_MAP.get(type);

			field.set(this, this.xmlNode);

		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by all instances. put makes each field accessible, so the reflective get and set
	 * calls work without further access checks.
	 */
	static final HashMap<Class<?>, Field> INNER_NODE_FIELD_MAP = new HashMap<Class<?>, Field>() {

		@Override
		public Field put(final Class<?> key, final Field value) {
			value.setAccessible(true);
			return super.put(key, value);
		}
	};

	/**
	 * Reverse of setXmlNodeFieldFromDB: reads the node field into xmlNode and writes the node's
	 * class name into data0, a not-null column.
	 */
	private void setXmlNodeFromField() {
		final Class<?> type = this.type.getNodeClass();
		if (type == null) {
			return;
		}
		this.data0 = type.getName();
		try {
			final Field field = INNER_NODE_FIELD_MAP.get(type);

			this.xmlNode = (XMPPNode) field.get(this);

		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A history of the message's addressing and keys, without content: direction and session
	 * from the from/to ids (a "muc" type is a group message, whose session is the group), the
	 * message keys, time and sender name.
	 */
	public static MessageHistory getTemplateFromNode(Message node) {
		MessageHistory history = new MessageHistory();
		long myId = TalkManager.INSTANCE.getUserId();
		String fromId = node.getFromId();
		// The sender is compared as id text: a fromId of "7" matches user 7, and anything else
		// counts as received.
		boolean fromMe = String.valueOf(myId).equals(fromId);
		boolean group = node.type != null && node.type.startsWith("muc");
		history.source = group ? MessageSource.GROUP : MessageSource.SINGLE;
		history.direction = fromMe ? MessageDirection.SEND_TO_SERVER : MessageDirection.RECV_FROM_SERVER;
		// Group messages and the user's own messages use the to id as session, which is the group
		// or the peer. A received single message uses the sender.
		history.sessionId = group || fromMe ? node.getToId() : fromId;
		history.status = MessageStatus.SEND_SUCCESS;
		// A missing or non-numeric key gives -1, the same as an unkeyed local message; a missing
		// time gives the current time.
		history.msgKey = parseLong(node.msgkey, -1);
		history.lastMsgKey = parseLong(node.lastMsgkey, 0);
		history.timeStamp = parseLong(node.time, System.currentTimeMillis());
		history.fname = node.fname;
		// getMessageNode writes localId into the rich body, so a node built from a sent history
		// yields that same localId here.
		if (node.richBody != null && !TextUtils.isEmpty(node.richBody.localId)) {
			history.localId = node.richBody.localId;
		}
		// A bare template is an empty text row; callers set the real type and content.
		history.type = MessageType.TEXT;
		history.data0 = "";
		return history;
	}

	/**
	 * The histories a received message holds: one per voice or image of its rich body, one for a
	 * card or app node, and one for its text (the rich body's font texts, else the body).
	 */
	public static ArrayList<MessageHistory> getModulesFromNode(Message node) {
		ArrayList<MessageHistory> list = new ArrayList<MessageHistory>();
		RichBody rich = node.richBody;
		if (rich != null) {
			for (Voice voice : rich.voices) {
				MessageHistory h = getTemplateFromNode(node);
				h.type = MessageType.AUDIO;
				// Prefers the voice url over src; an unreadable play time becomes 0.
				h.data0 = voice.url != null ? voice.url : voice.src;
				h.data1 = VOICE_UNPLAYED;
				h.data5 = voice.filesize;
				h.playTime = (int) parseLong(voice.playTime, 0);
				list.add(h);
			}
			for (Img img : rich.imgs) {
				MessageHistory h = getTemplateFromNode(node);
				h.type = MessageType.IMAGE;
				h.data0 = img.url != null ? img.url : img.mainUrl;
				h.data1 = img.largeUrl;
				h.data2 = img.tinyUrl;
				list.add(h);
			}
			addNodeHistory(list, node, MessageType.APPMSG, rich.appMsg);
			addNodeHistory(list, node, MessageType.GROUP_FEED, rich.groupFeed);
			addNodeHistory(list, node, MessageType.GROUP_VOTE, rich.groupVote);
			addNodeHistory(list, node, MessageType.GROUP_FEED_COMMENT, rich.groupFeedComment);
			addNodeHistory(list, node, MessageType.FEED_TO_TALK, rich.feed);
			addNodeHistory(list, node, MessageType.LIVE_GIFT_MSG, rich.liveGiftMsg);
			for (BusinessCard card : rich.businessCards) {
				addNodeHistory(list, node, MessageType.BUSINESS_CARD, card);
			}
		}
		StringBuilder text = new StringBuilder();
		if (rich != null) {
			for (XMPPNode font : rich.fonts) {
				if (font.getValue() != null) {
					text.append(font.getValue());
				}
			}
		}
		if (text.length() == 0 && node.body != null && node.body.getValue() != null) {
			text.append(node.body.getValue());
		}
		// A text row is added when there is text or when nothing else was found, so the list is
		// never empty. Example: two images and no text give two rows, and a message with no
		// content gives one empty TEXT row.
		if (text.length() > 0 || list.isEmpty()) {
			MessageHistory h = getTemplateFromNode(node);
			h.type = MessageType.TEXT;
			h.data0 = text.toString();
			if (rich != null) {
				h.atIds = rich.atIds;
			}
			list.add(h);
		}
		return list;
	}

	/**
	 * Null content adds nothing. Otherwise the node goes into xmlNode and straight into its field.
	 * A business card is also spread over data0 to data5 in the order onQueryFinish reads it back,
	 * while other nodes store their class name in data0, as setXmlNodeFromField does.
	 */
	private static void addNodeHistory(List<MessageHistory> list, Message message, MessageType type,
			XMPPNode content) {
		if (content == null) {
			return;
		}
		MessageHistory h = getTemplateFromNode(message);
		h.type = type;
		h.xmlNode = content;
		h.setXmlNodeFieldFromDB();
		if (type == MessageType.BUSINESS_CARD) {
			BusinessCard card = (BusinessCard) content;
			h.data0 = card.username;
			h.data1 = card.description;
			h.data2 = card.userid;
			h.data3 = card.headurl;
			h.data4 = card.type;
			h.data5 = card.subtype;
		} else {
			h.data0 = type.getNodeClass() != null ? type.getNodeClass().getName() : "";
		}
		list.add(h);
	}

	/**
	 * Trims the text first; empty or non-numeric text gives the default. Example: " 42 " gives 42,
	 * while "4x" gives the default.
	 */
	private static long parseLong(String value, long defaultValue) {
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Only audio and music audio rows change, because other types hold different content in data1.
	 * The change is made in memory only; nothing is saved here.
	 */
	public static void setAudioPlayed(List<MessageHistory> histories, boolean played) {
		for (MessageHistory h : histories) {
			if (h.type == MessageType.AUDIO || h.type == MessageType.MUSIC_AUDIO) {
				h.data1 = played ? VOICE_PLAYED : VOICE_UNPLAYED;
			}
		}
	}

	/**
	 * Received messages other than info messages count as unread.
	 */
	public static int getUnreadCount(List<MessageHistory> histories) {
		int count = 0;
		for (MessageHistory h : histories) {
			// The played flag plays no part: every received row that is not INFO counts.
			if (h.direction == MessageDirection.RECV_FROM_SERVER && h.type != MessageType.INFO) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Deletes the session's messages on this device and refreshes the session list's last messages.
	 */
	public static void clearLocalMesg(String sessionId, MessageSource source) {
		// Matching on both source and session keeps a group's rows apart from a single chat that
		// has the same id.
		new Delete().from(MessageHistory.class).where("msg_source = ? and to_id = ?", source, sessionId).execute();
		// Runs after the delete, so the session list no longer shows a deleted message as the last
		// one.
		Session.reloadMessageHistory();
	}

	/**
	 * Builds the node for sending, so no message key is attached.
	 */
	public Message getMessageNode() {
		return getMessageNode(false);
	}

	/**
	 * The message node that sends this history: addressed from the user to the session (a group
	 * message to the group domain), the local id as id, the content in the rich body. onlyDB: the
	 * node is only kept (not sent), so the message key of the history goes with it.
	 */
	public Message getMessageNode(boolean onlyDB) {
		Message node = new Message();
		boolean group = source == MessageSource.GROUP;
		// Group messages get type "muc" and the room domain; getTemplateFromNode recognises them
		// by that prefix.
		node.type = group ? "muc" : "chat";
		node.from = TalkManager.INSTANCE.getUserId() + "@" + TalkNamespace.USER_DOMAIN;
		node.to = sessionId + "@" + (group ? TalkNamespace.ROOM_DOMAIN : TalkNamespace.USER_DOMAIN);
		node.id = localId;
		node.fname = fname;
		// An unkeyed history (msgKey of 0 or less) never adds a key, even when onlyDB is set.
		if (onlyDB && msgKey > 0) {
			node.msgkey = String.valueOf(msgKey);
		}
		RichBody rich = new RichBody();
		rich.localId = localId;
		rich.type = type == null ? null : type.getRichbodyType();
		rich.atType = atType == null ? null : atType.name();
		rich.atIds = atIds;
		node.richBody = rich;
		// Branch order: audio becomes a voice, image or secret image becomes an img, any other
		// type with a node class adds its xmlNode as a child, and everything else, text included,
		// becomes one font holding data0. Example: an IMAGE row with data0 "a", data1 "b" and
		// data2 "c" gives one img with url a, largeUrl b and tinyUrl c.
		if (type == MessageType.AUDIO || type == MessageType.MUSIC_AUDIO) {
			Voice voice = new Voice();
			voice.url = data0;
			voice.filesize = data5;
			voice.playTime = playTime == null ? null : String.valueOf(playTime);
			rich.voices.add(voice);
		} else if (type == MessageType.IMAGE || type == MessageType.SECRET_IMAGE) {
			Img img = new Img();
			img.url = data0;
			img.largeUrl = data1;
			img.tinyUrl = data2;
			rich.imgs.add(img);
		} else if (type != null && type.getNodeClass() != null) {
			// Refreshes xmlNode from the field first, so the current field content is sent; this
			// also rewrites data0 to the class name.
			setXmlNodeFromField();
			if (xmlNode != null) {
				rich.addChildNode(xmlNode);
			}
		} else {
			XMPPNode font = new XMPPNode("font");
			font.setValue(data0);
			rich.fonts.add(font);
		}
		return node;
	}

	/**
	 * An unkeyed history gives "-1".
	 */
	@Override
	public String getMsgkey() {
		return String.valueOf(msgKey);
	}

	/**
	 * A null session gives the text "null".
	 */
	@Override
	public String getSessionId() {
		return String.valueOf(sessionId);
	}

	@Override
	public MessageSource getSource() {
		return source;
	}

	/**
	 * && binds tighter than ||. Every received message is valid, a sent one only when its status
	 * is SEND_SUCCESS, and a null direction is never valid.
	 */
	@Override
	public boolean isValid() {
		return this.direction == MessageDirection.RECV_FROM_SERVER
				|| this.direction == MessageDirection.SEND_TO_SERVER
				&& this.status == MessageStatus.SEND_SUCCESS;
	}

}
