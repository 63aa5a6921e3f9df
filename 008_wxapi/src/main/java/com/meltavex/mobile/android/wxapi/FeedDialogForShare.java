/*
 * Shows a preview of one chat message as a share card and sends it to a single target: a session,
 * a room, or one or more contacts. One of the setTarget methods must run before onCreate; they
 * store the message and target and set hasData, and without them onCreate only dismisses. On send,
 * sendShareMessages copies the message for the target through copyForSend and queues it as a
 * database request, followed by an optional text message. With several contacts, createRoomAndSend
 * first creates a group room. SizeHandler swaps the root layout params when the soft keyboard
 * resizes the window.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.FeedShareDialogDataModel;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 分享feed类型的对话框。</br>
 * 在设置数据的时候,未加数据校验(是否设置了session或room，contact等项)，如未设置，则不显示弹出框。
 */
public class FeedDialogForShare extends Dialog {

	/**
	 * Static, so it is shared by every instance, and each bindViews call overwrites it with the
	 * pixel size of a dimension resource. SizeHandler compares new heights against it to decide
	 * when to restore the resized params.
	 */
	protected static int defaultHeight = 0;

	/**
	 * True while resizedLayoutParams is applied. It is set to false once a shrink is seen and the
	 * full params are applied.
	 */
	boolean fullHeight = true;

	Context mContext;

	public FrameLayout.LayoutParams fullLayoutParams;

	private FeedShareDialogDataModel dataModel;

	private Button cancelButton;

	private Button sendButton;

	private ImageView imageView;

	private TextView titleView;

	CommonDialogResizeFrameLayoutForShare resizeLayout;

	public FrameLayout.LayoutParams resizedLayoutParams;

	/**
	 * Message code that makes SizeHandler apply fullLayoutParams with arg1 as the height.
	 */
	public int sizeMessageWhat = 1;

	private View loadingView;

	private LayoutInflater inflater;

	EditText inputEdit;

	/**
	 * 是否已设置分享的消息与目标。
	 */
	private boolean hasData = false;

	Session session;// 目标会话

	Room room; // 目标room

	ArrayList<Contact> contacts;// 目标联系人

	/**
	 * 头部信息预览。
	 */
	private View statusContainer;

	private View videoContainer;

	private View blogContainer;

	private View photoContainer;

	private View albumContainer;

	private View linkContainer;

	private View imagePlaceholder;

	/**
	 * Message code 0, which makes SizeHandler reapply resizedLayoutParams. onWindowFocusChanged
	 * sends it.
	 */
	public int sizeNone = 0;

	public Handler mHandler = new SizeHandler(this);

	/**
	 * Holds the dialog through a WeakReference, so queued messages do not keep a closed dialog
	 * alive. If it has been collected, messages are ignored.
	 */
	public static class SizeHandler extends Handler {

		private WeakReference<FeedDialogForShare> shareRef;

		public SizeHandler(FeedDialogForShare share) {
			this.shareRef = new WeakReference<FeedDialogForShare>(share);
		}

		@Override
		public void handleMessage(Message msg) {
			FeedDialogForShare feedDialogForShare = shareRef.get();
			if (feedDialogForShare != null) {
				if (msg.what == 0) {
					// Code 0 restores the params that were read from the inflated root in
					// bindViews.
					feedDialogForShare.resizeLayout
							.setLayoutParams(feedDialogForShare.resizedLayoutParams);
				} else if (msg.what == feedDialogForShare.sizeMessageWhat) {
					feedDialogForShare.fullLayoutParams.height = msg.arg1;
					feedDialogForShare.resizeLayout
							.setLayoutParams(feedDialogForShare.fullLayoutParams);
				} else if (msg.what == 2) {
					int nowY = msg.arg1;
					int oldY = msg.arg2;
					if (nowY < oldY) {
						feedDialogForShare.fullHeight = false;
						feedDialogForShare.resizeLayout
								.setLayoutParams(feedDialogForShare.fullLayoutParams);
					} else {
						if (!feedDialogForShare.fullHeight
								&& nowY >= defaultHeight) {
							feedDialogForShare.fullHeight = true;
							feedDialogForShare.resizeLayout
									.setLayoutParams(feedDialogForShare.resizedLayoutParams);
						}
					}
				} else {
					// 未知的消息不处理
					return;
				}
				// Reached only for codes 0, sizeMessageWhat and 2, because unknown codes return
				// early.
				feedDialogForShare.resizeLayout.invalidate();
			}
		}
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void initDataModel() {
		dataModel = new FeedShareDialogDataModel(messageHistory);
	}

	private void bindViews() {
		statusContainer = findViewById(R.id.dialog_share_feed_status_container);
		videoContainer = findViewById(R.id.dialog_share_feed_message_video_container);
		blogContainer = findViewById(R.id.dialog_share_feed_message_blog_container);
		photoContainer = findViewById(R.id.dialog_share_feed_message_photo_container);
		albumContainer = findViewById(R.id.dialog_share_feed_message_album_container);
		linkContainer = findViewById(R.id.dialog_share_feed_message_link_container);
		cancelButton = (Button) findViewById(R.id.dialog_share_feed_cancel);
		sendButton = (Button) findViewById(R.id.dialog_share_feed_send);
		titleView = (TextView) findViewById(R.id.dialog_share_feed_title);
		imagePlaceholder = findViewById(R.id.dialog_share_feed_title_image_layout);
		imageView = (ImageView) findViewById(R.id.dialog_share_feed_title_image);
		inputEdit = (EditText) findViewById(R.id.dialog_share_feed_input_edit);

		// resizedLayoutParams is the root's own params object. fullLayoutParams copies its size
		// and margins and then gets a WRAP_CONTENT height, so the two can be swapped without
		// either changing the other.
		resizeLayout = (CommonDialogResizeFrameLayoutForShare) findViewById(R.id.root);
		resizedLayoutParams = (android.widget.FrameLayout.LayoutParams) resizeLayout
				.getLayoutParams();
		fullLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) resizedLayoutParams);
		fullLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		defaultHeight = mContext.getResources().getDimensionPixelSize(
				2131034126);
		// The listener receives defaultHeight and mHandler, so layout changes of the root reach
		// SizeHandler on the handler's thread.
		resizeLayout
				.setOnLayoutChangeListener(new CommonDialogForShare.CommonShareDialogLayoutChangeListener(
						defaultHeight, mHandler));

	}

	/**
	 * An empty or null value leaves the view's current text untouched. If the parser returns null,
	 * the raw string is shown instead.
	 */
	private void setRichText(TextView textView, String value) {
		if (!TextUtils.isEmpty(value)) {
			SpannableStringBuilder content = com.meltavex.mobile.android.utils.RichTextParser
					.getInstance().parseRichText(getContext(), value);
			if (null != content) {
				textView.setText(content);
			} else {
				textView.setText(value);
			}
		}
	}

	/**
	 * 要拷贝并分享的消息数据，如文本、图片等。
	 */
	MessageHistory messageHistory;

	/**
	 * Both constructors only store the context. The target and message must be set afterwards
	 * through a setTarget method.
	 */
	private FeedDialogForShare(Context context) {
		super(context, R.style.dialog);
		mContext = context;
	}

	private FeedDialogForShare(Context context, int rid) {
		super(context, rid);
		mContext = context;
	}

	/**
	 * 设置分享的消息与目标群
	 * 
	 * @param messageHistory
	 * @param room
	 *            目标群room
	 */
	private void setTargetRoom(MessageHistory messageHistory, Room room) {
		this.messageHistory = messageHistory;
		this.room = room;
		hasData = true;
	}

	/**
	 * 设置分享的消息与目标会话
	 * 
	 * @param messageHistory
	 * @param session
	 *            目标会话
	 */
	private void setTargetSession(MessageHistory messageHistory, Session session) {
		this.messageHistory = messageHistory;
		this.session = session;
		hasData = true;
	}

	/**
	 * 设置分享的消息与目标联系人
	 * 
	 * @param messageHistory
	 * @param contacts
	 *            目标联系人
	 */
	private void setTargetContacts(MessageHistory messageHistory,
			ArrayList<Contact> contacts) {
		this.messageHistory = messageHistory;
		this.contacts = contacts;
		hasData = true;
	}

	/**
	 * Requires bindViews and initDataModel to have run, because it reads both the bound views and
	 * dataModel. The feed type picks exactly one preview container to make visible.
	 */
	private void initViews() {
		String content;
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		titleView.setText(dataModel.getHeaderTitle());
		if (dataModel.hasHeaderImage()) {
			imageView.setVisibility(View.VISIBLE);
			imagePlaceholder.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.GONE);
			imagePlaceholder.setVisibility(View.VISIBLE);
		}
		// A feed type that is not listed makes no container visible here. Only the header title
		// and image slot are set for it.
		switch (dataModel.getFeedType()) {
		case STATUS:
			statusContainer.setVisibility(View.VISIBLE);
			content = dataModel.getContent();
			TextView statusContent = (TextView) findViewById(R.id.dialog_share_feed_status_content);
			setRichText(statusContent, content);
			break;
		case BLOG:
		case SHARE_BLOG:
			blogContainer.setVisibility(View.VISIBLE);
			TextView blogTitle = (TextView) findViewById(R.id.dialog_share_feed_blog_title);
			TextView blogContent = (TextView) findViewById(R.id.dialog_share_feed_message_blog_content);
			blogTitle.setText(dataModel.getTitle());
			setRichText(blogContent, dataModel.getContent());
			break;
		case PHOTO:
		case SHARE_PHOTO:
			photoContainer.setVisibility(View.VISIBLE);
			// Unlike the album, video and link cases, the photo image is loaded without the
			// default-head LoadOptions.
			AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_share_feed_message_photo_image);
			if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
				image.loadImage(dataModel.getPicUrl(), null, null);
			} else {
				image.loadImage("", null, null);
			}
			break;
		case ALBUM:
		case SHARE_ALBUM:
			albumContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView albumImage = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_share_feed_album_image);
			TextView albumTitle = (TextView) findViewById(R.id.dialog_share_feed_album_title);
			TextView albumContent = (TextView) findViewById(R.id.dialog_share_feed_album_content);
			if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
				albumImage.loadImage(dataModel.getPicUrl(),
						options,
						null);
			} else {
				albumImage.loadImage("",
						options,
						null);
			}
			albumTitle.setText(dataModel.getTitle());
			albumContent.setText(dataModel.getContent());
			break;
		case VIDEO:
		case SHORT_VIDEO:
			videoContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView videoImage = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_share_feed_video_image);
			TextView videoContent = (TextView) findViewById(R.id.dialog_share_feed_video_content);
			if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
				videoImage.loadImage(dataModel.getPicUrl(),
						options, null);
			} else {
				videoImage.loadImage("", options, null);
			}
			setRichText(videoContent, dataModel.getContent());
			break;
		case LINK:
			linkContainer.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView linkImage = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_share_feed_link_image);
			TextView linkContent = (TextView) findViewById(R.id.dialog_share_feed_link_content);
			if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
				linkImage.loadImage(dataModel.getPicUrl(),
						options, null);
			} else {
				linkImage.loadImage("", options, null);
			}
			setRichText(linkContent, dataModel.getContent());
			break;
		default:
			break;
		}
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getCurrentFocus() != null) {
					((InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				dismiss();

			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared message is always sent. The typed text is passed along and sent as a
				// separate text message only when it has visible content.
				String text = null;
				if (inputEdit.getText() != null) {
					text = inputEdit.getText().toString();
				}
				// session.sid, room.roomId and contact.userId are parsed with Long.parseLong, so a
				// non-numeric id throws NumberFormatException here.
				if (null != session) {
					sendShareMessages(Long.parseLong(session.sid),
							session.source, text);
				} else if (null != room) {
					sendShareMessages(Long.parseLong(room.roomId),
							MessageSource.GROUP, text);
				} else if (contacts.size() == 1) {
					Contact contact = contacts.get(0);
					sendShareMessages(Long.parseLong(contact.userId),
							MessageSource.SINGLE, text);
				} else if (contacts.size() > 1) {
					createRoomAndSend();
				}

				// The keyboard is hidden before dismiss, while the focused view's window token is
				// still valid.
				if (getCurrentFocus() != null) {
					((InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				dismiss();
			}
		});
		// Keeps the keyboard closed on open. ADJUST_RESIZE lets the window shrink when the
		// keyboard appears, which drives the layout-change listener and SizeHandler.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 隐藏加载提示框。
	 */
	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建群组并发送信息
	 */
	protected final void createRoomAndSend() {
		loadingView.setVisibility(View.VISIBLE);
		CreateRoom createRoom = new CreateRoom(contacts) {
			@Override
			public final void onProcessNode(final Iq iq) {
				super.onProcessNode(iq);
				// The created room is stored in the room field before sending. buildMessage and
				// copyForSend read that field to set mh.room for GROUP messages.
				final Room room = getRoom();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Methods.logInfo(null, "dev", "onProcessNode create room");
						hideLoading();
						Methods.logInfo(null, "dev", "create room return name "
								+ room.roomName);
						String content = null;
						if (inputEdit.getText() != null) {
							content = inputEdit.getText().toString();
						}
						FeedDialogForShare.this.room = room;
						sendShareMessages(Long.parseLong(room.roomId),
								MessageSource.GROUP, content);
						// Cleared only after both send requests have been queued for the new room.
						contacts.clear(); // 清空赋值
					}
				});
			}

			@Override
			public void onReceiveErrorNode(final Iq iq) {
				super.onReceiveErrorNode(iq);
				mHandler.post(new Runnable() {
					public void run() {
						Methods.logInfo(null, "dev", "onReceiveErrorNode create room");
						hideLoading();
						Methods.showToast(iq.getErrorMsg(), true);
					}
				});
			}

		};
		IqNodeMessage nodeMessage = new IqNodeMessage(
				CreateRoom.buildCreateRoomIq(contacts), createRoom) {

			@Override
			public void onStatusChanged(int code) {
				// Only status codes 3 and 5 are handled, by hiding loading and showing the
				// create-room error toast. Every other code is ignored.
				switch (code) {
				case 3:
				case 5:
					mHandler.post(new Runnable() {
						public void run() {
							hideLoading();
							Methods.showToast(R.string.chat_streams_create_room_error, true);
						}
					});
					break;
				}
			}

		};

		nodeMessage.send();

	}

	/**
	 * Builds a new outgoing message. source is copied only for SINGLE or GROUP, and for GROUP the
	 * current room field is attached. Any other source leaves mh.source unset.
	 */
	public final MessageHistory buildMessage(long sessionId, String data0,
			MessageType type, MessageSource source) {
		MessageHistory mh = new MessageHistory();
		mh.type = type;
		if (source == MessageSource.SINGLE) {
			mh.source = source;
		} else if (source == MessageSource.GROUP) {
			mh.source = source;
			mh.room = room;
		}
		mh.status = MessageStatus.SEND_ING;
		mh.direction = MessageDirection.SEND_TO_SERVER;
		mh.sessionId = String.valueOf(sessionId);
		mh.data0 = data0;
		mh.fname = Variables.user_name;
		// The speaker is the current user, built from the Variables user id, name and head URL.
		Contact contact = Contact.getContact(String.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		if (contact != null) {
			mh.speaker = contact;
		} else {
			mh.speaker = Contact.getContact(String.valueOf(Variables.user_id),
					Variables.user_name, Variables.head_url);
		}
		return mh;
	}

	/**
	 * 如果{@link MessageHistory#sessionId}不为空,
	 * 则当{@link MessageHistory#type}为{@link MessageType#APPMSG}或
	 * {@link MessageType#FEED_TO_TALK}时为第二次分享，拷贝信息。修改信息的sid与接收方。
	 * 
	 * @param sourceMessageHistory
	 * @param sessionId
	 *            接收方用户id或群的id。
	 * @param source
	 *            消息来源
	 */
	public final MessageHistory copyForSend(
			MessageHistory sourceMessageHistory, long sessionId,
			MessageSource source) {
		// Only FEED_TO_TALK and APPMSG messages are retargeted. Any other type is returned as the
		// same object, unchanged.
		MessageHistory mh = sourceMessageHistory;
		if (mh.type == MessageType.FEED_TO_TALK
				|| mh.type == MessageType.APPMSG) {
			// 如果是会话中的信息则需要重新设置
			if (null != mh.sessionId) {
				MessageHistory secondHistory = new MessageHistory();
				if (mh.type == MessageType.APPMSG) {
					secondHistory.type = MessageType.APPMSG;
					secondHistory.appMsg = new AppMsg();
					secondHistory.appMsg = mh.appMsg;
					mh = secondHistory;
				} else if (mh.type == MessageType.FEED_TO_TALK) {
					secondHistory.type = MessageType.FEED_TO_TALK;
					secondHistory.feedTalk = new FeedTalk();
					secondHistory.feedTalk = mh.feedTalk;
					mh = secondHistory;
				}
			}
			if (source == MessageSource.SINGLE) {
				mh.source = source;
			} else if (source == MessageSource.GROUP) {
				mh.source = source;
				mh.room = room;
			}
			mh.status = MessageStatus.SEND_ING;
			mh.direction = MessageDirection.SEND_TO_SERVER;
			// For example, sessionId 1024 with GROUP gives sessionId "1024", source GROUP and room
			// set to the current room field.
			mh.sessionId = String.valueOf(sessionId);
			mh.fname = Variables.user_name;
			Contact contact = Contact.getContact(
					String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
			if (contact != null) {
				mh.speaker = contact;
			} else {
				mh.speaker = Contact.getContact(
						String.valueOf(Variables.user_id),
						Variables.user_name, Variables.head_url);
			}
		}
		return mh;
	}

	/**
	 * Queues up to two database requests. The shared message goes first, with a
	 * Feed2TalkSendCallBack. A plain text message follows with no callback.
	 */
	protected final void sendShareMessages(final long sessionId,
			final MessageSource source, final String content) {
		// 发送分享的信息
		DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(
				null) {
			@Override
			public ChatMessageModel dbOperation(Object obj) {
				// Inside each request, the message is saved before it is sent and dispatched, so
				// the persisted record exists when ChatMessageDispatcher delivers it to listeners.
				MessageHistory mh = copyForSend(messageHistory, sessionId,
						source);
				mh.save();
				ChatMessageModel message = new ChatMessageModel(mh);
				message.setMessagSendCallBack(new Feed2TalkSendCallBack(
						message));
				message.sendNodeMessage();
				ChatMessageDispatcher.getInstance().dispatchMessage(
						message.getMessageHistory());
				return message;
			}

			@Override
			public void onDbOperationFinishInUI(Object param,
					ChatMessageModel responseData) {
			}

		});
		// Only spaces, CR and LF are stripped for this check. For example, " \r\n" sends nothing
		// extra, while a tab or other whitespace would still produce a text message.
		if (null != content && !"".equals(content)
				&& !"".equals(content.replace(" ", "").replace("\r", "").replace("\n", ""))) {
			// 发送输入的文本信息
			DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(
					null) {
				@Override
				public ChatMessageModel dbOperation(Object obj) {
					MessageHistory mh = buildMessage(sessionId, content,
							MessageType.TEXT, source);
					mh.save();
					ChatMessageModel message = new ChatMessageModel(mh);
					message.setMessagSendCallBack(null);
					message.sendNodeMessage();
					ChatMessageDispatcher.getInstance().dispatchMessage(
							message.getMessageHistory());
					return message;
				}

				@Override
				public void onDbOperationFinishInUI(Object param,
						ChatMessageModel responseData) {
				}

			});
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Without target data, the dialog dismisses before super.onCreate and inflates nothing.
		if (!hasData) {
			dismiss();
		} else {
			super.onCreate(savedInstanceState);
			setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_share_feed, (ViewGroup) findViewById(R.id.root)));
			inflater = (LayoutInflater) LayoutInflater.from(mContext);
			loadingView = inflater.inflate(R.layout.dialog_share_friends_loading_layout, null);
			// 设置 loading 可获取焦点并拦截触摸事件。
			loadingView.setFocusable(true);
			// Returning true consumes every touch on the loading view, so input under it is
			// blocked while it is showing.
			loadingView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// The order matters. Views are bound first, the data model is then built from
			// messageHistory, and initViews needs both.
			bindViews();
			initDataModel();
			initViews();

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Every focus change, gained or lost, posts code sizeNone (0), which puts back
		// resizedLayoutParams.
		Message msg = new Message();
		msg.what = sizeNone;
		mHandler.sendMessage(msg);
	}
}
