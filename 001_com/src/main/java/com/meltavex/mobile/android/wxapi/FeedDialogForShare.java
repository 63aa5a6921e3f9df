/*
 * Dialog that shares a stored message to a target chosen before it appears: a session, an existing
 * room or a list of contacts. A setTarget method must run first, or onCreate dismisses at once.
 * onCreate binds the views, builds a FeedShareDialogDataModel and shows the preview layout for its
 * feed type. sendShareText queues a forwarded copy of the message, plus the comment as text when
 * it is not blank. Several contacts first get a room created asynchronously. mHandler carries both
 * the size messages and the runnables posted from network callbacks.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.FeedShareDialogDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class FeedDialogForShare extends Dialog {
	Context mContext;
	MessageHistory messageHistory;
	/**
	 * Set by each setTarget method; onCreate dismisses the dialog while it is still false.
	 */
	private boolean isSet = false;

	/**
	 * The Send handler checks these targets in the order session, room, contacts, so a non-null
	 * session wins even if the others are set.
	 */
	Session session;
	Room room;
	/**
	 * Holds the caller's own list, which is cleared after a created room receives the share.
	 */
	ArrayList<Contact> contacts;

	private FeedShareDialogDataModel dataModel;
	private LayoutInflater mInflater;
	private View progressBarLayout;
	
	// view讯息栏
	private View statusLayout;
	private View blogLayout;
	private View photoLayout;
	private View albumLayout;
	private View videoLayout;
	private View linkLayout;

	// 取消和发送按钮
	private Button cancelButton;
	private Button sendButton;
	
	// 标题及图标
	private TextView titleView;
	private View textContainer;
	private ImageView iconView;
	
	// 信息可编辑栏目
	EditText commentEdit;

	/**
	 * Its params are swapped by SizeHandler. normalLayoutParams is the original params object, and
	 * wrapLayoutParams is a copy with a wrap-content height.
	 */
	CommonDialogResizeFrameLayoutForShare resizeLayout;
	public FrameLayout.LayoutParams normalLayoutParams, wrapLayoutParams;
	/**
	 * Static, so all instances share it and each bindViews call rewrites it.
	 */
	protected static int defaultHeight;
	/**
	 * Only the height-driven message, code 2, reads or changes this flag.
	 */
	boolean expanded = true;
	public int stateIdle = 0; // 暂不动
	/**
	 * SizeHandler compares message.what with this field, so changing it changes which code applies
	 * the explicit wrap height from arg1.
	 */
	public int resizeMessageCode = 1; // resize使能码

	/**
	 * The default Handler constructor binds it to the Looper of the thread that builds the dialog;
	 * both resize messages and posted callbacks run there.
	 */
	public Handler mHandler = new FeedDialogForShare$SizeHandler(this);

	private FeedDialogForShare(Context context) {
		super(context, 2131821059);
		mContext = context;
	}

	private FeedDialogForShare(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * 查看控件
	 */
	private void bindViews() {
		// This must run after setContentView, or findViewById returns null for these views.
		statusLayout = findViewById(R.id.status_layout);
		videoLayout = findViewById(R.id.video_layout);
		blogLayout = findViewById(R.id.blog_layout);
		photoLayout = findViewById(R.id.photo_layout);
		albumLayout = findViewById(R.id.album_layout);
		linkLayout = findViewById(R.id.link_layout);
		
		cancelButton = (Button) findViewById(R.id.share_cancel_button);
		sendButton = (Button) findViewById(R.id.share_send_button);
		
		titleView = (TextView) findViewById(R.id.share_title);
		textContainer = findViewById(R.id.share_title_text_container);
		iconView = (ImageView) findViewById(R.id.share_photo_icon);
		
		commentEdit = (EditText) findViewById(R.id.share_comment);

		// 动态大小控制
		resizeLayout = (CommonDialogResizeFrameLayoutForShare) findViewById(R.id.share_dialog_select_friend_root);
		// The copy takes its size and margins from the original params before its height is
		// switched to wrap-content.
		normalLayoutParams = (FrameLayout.LayoutParams) resizeLayout
				.getLayoutParams();
		wrapLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) normalLayoutParams);
		wrapLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// defaultHeight and mHandler go to the layout-change listener; SizeHandler also compares
		// heights against defaultHeight.
		defaultHeight = mContext.getResources().getDimensionPixelSize(
				2131165479);

		// 初始化及注册监听事件
		CommonDialogForShare$CommonShareDialogLayoutChangeListener listener = new CommonDialogForShare$CommonShareDialogLayoutChangeListener(
				defaultHeight, mHandler);
		resizeLayout.setOnLayoutChangeListener(listener);
	}

	/**
	 * 读取分享类型和内容
	 */
	private void initData() {
		// Needs messageHistory from a setTarget method; initViews reads all preview content from
		// this model.
		dataModel = new FeedShareDialogDataModel(messageHistory);
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// These options give album, video and link covers a placeholder and a failure image; the
		// photo image loads with null options.
		LoadOptions options = new LoadOptions();
		// 加载过程图
		options.stubImage = 2131231004;
		// 加载失败图
		options.imageOnFail = 2131231004;
		
		titleView.setText(dataModel.getDialogTitle());

		if (dataModel.hasTitleImage()) {
			iconView.setVisibility(View.VISIBLE);
			textContainer.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.GONE);
			textContainer.setVisibility(View.VISIBLE);
		}

		// Only the layout for the model's feed type is made visible; any other type shows no
		// preview.
		switch (dataModel.getFeedType()) {
		case STATUS:
			statusLayout.setVisibility(View.VISIBLE);
			setRichText((TextView) findViewById(R.id.source_status), dataModel.getContent());
			break;

		case BLOG:
		case SHARE_BLOG:
			blogLayout.setVisibility(View.VISIBLE);
			TextView tittleView = (TextView) findViewById(R.id.blog_title);
			TextView descView = ((TextView) findViewById(R.id.source_blog));
			tittleView.setText(dataModel.getTitle());
			setRichText(descView, dataModel.getContent());
			break;

		case PHOTO:
		case SHARE_PHOTO:
			photoLayout.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView photoImageView = (AutoAttachRecyclingImageView) findViewById(R.id.photo_image);
			String picUrlPhoto = dataModel.getPicUrl();
			// A null or empty URL becomes an empty string before loading; the same applies in each
			// case below.
			String picUrlPhotoPattern = TextUtils.isEmpty(picUrlPhoto) ? ""
					: picUrlPhoto;
			photoImageView.loadImage(picUrlPhotoPattern, null, null);
			break;

		case ALBUM:
		case SHARE_ALBUM:
			albumLayout.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView albumCoverView = (AutoAttachRecyclingImageView) findViewById(R.id.album_cover);
			TextView albumNameView = (TextView) findViewById(R.id.album_name);
			TextView albumCountView = (TextView) findViewById(R.id.album_count);
			String picUrlAlbum = dataModel.getPicUrl();
			String picUrlAlbumPattern = TextUtils.isEmpty(picUrlAlbum) ? ""
					: picUrlAlbum;
			albumCoverView.loadImage(picUrlAlbumPattern, options, null);
			albumNameView.setText(dataModel.getTitle());
			albumCountView.setText(dataModel.getContent());
			break;

		case VIDEO:
		case SHORT_VIDEO:
			videoLayout.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView videoImageView = (AutoAttachRecyclingImageView) findViewById(R.id.video_image_cover);
			TextView videoTitleView = (TextView) findViewById(R.id.video_title);
			String picUrlVideo = dataModel.getPicUrl();
			String picUrlVideoPattern = TextUtils.isEmpty(picUrlVideo) ? ""
					: picUrlVideo;
			videoImageView.loadImage(picUrlVideoPattern, options, null);
			setRichText(videoTitleView, dataModel.getContent());
			break;

		case LINK:
			linkLayout.setVisibility(View.VISIBLE);
			AutoAttachRecyclingImageView linkImageView = (AutoAttachRecyclingImageView) findViewById(R.id.link_image_cover);
			TextView linkTitleView = (TextView) findViewById(R.id.link_title);
			String picUrlLink = dataModel.getPicUrl();
			String picUrlLinkPattern = TextUtils.isEmpty(picUrlLink) ? ""
					: picUrlLink;
			linkImageView.loadImage(picUrlLinkPattern, options, null);
			setRichText(linkTitleView, dataModel.getContent());
			break;

		default:
			break;
		}

        cancelButton.setOnClickListener(new FeedDialogForShare$2(this));

        sendButton.setOnClickListener(new FeedDialogForShare$3(this));
        // The keyboard starts hidden, and the window resizes while the keyboard is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Each setter stores the message plus one kind of target and marks the dialog ready; none of
	 * them clears the other target fields.
	 */
	private void setTargetSession(MessageHistory messageHistory, Session session) {
		this.messageHistory = messageHistory;
		this.session = session;
		isSet = true;
	}

	private void setTargetRoom(MessageHistory messageHistory, Room room) {
		this.messageHistory = messageHistory;
		this.room = room;
		isSet = true;
	}

	private void setTargetContacts(MessageHistory messageHistory, ArrayList<Contact> contacts) {
		this.messageHistory = messageHistory;
		this.contacts = contacts;
		isSet = true;
	}

	/**
	 * Shows the overlay and then sends the room request. $4 handles the reply and $5 watches its
	 * status, and both report back through mHandler.
	 */
	protected final void createRoomAndShare() {
		FeedDialogForShare$4 createRoomHandler = new FeedDialogForShare$4(this,
				contacts);
		showProgressBar();
		new FeedDialogForShare$5(this, CreateRoom.createRoomRequest(contacts),
				createRoomHandler).send();
	}

	private void showProgressBar() {
		progressBarLayout.setVisibility(View.VISIBLE);
	}

	public final void dismissProgressBar() {
		// The null check covers callers that run when onCreate never inflated the overlay.
		if (progressBarLayout == null) {
			return;
		}
		progressBarLayout.setVisibility(View.GONE);
	}

	protected final void sendShareText(long targetId, MessageSource source,
			String fontText) {
		// The forwarded message is always queued first; the comment follows only when it has
		// visible content.
		DBEvent.sendDbRequest(new FeedDialogForShare$6(this, null, targetId,
				source));
		if (fontText != null) {
			// 空白附言不发送
			if ("".equals(fontText)) {
				return;
			}
			// Only spaces, CR and LF are removed. Two spaces and a newline therefore become empty
			// and are skipped, while a lone tab is still sent.
			if ("".equals(fontText.replace(" ", "").replace("\r", "")
					.replace("\n", ""))) {
				return;
			}
			DBEvent.sendDbRequest(new FeedDialogForShare$7(this, null,
					targetId, fontText, source));
		}
	}

	public final MessageHistory createMessage(long sessionId, String text,
			MessageType msgType, MessageSource source) {
		// Builds an unsaved outgoing message; the caller saves and sends it.
		MessageHistory mh = new MessageHistory();
		mh.type = msgType;
		// Any source other than SINGLE or GROUP leaves source unset. GROUP also takes the dialog's
		// current room, which is null unless a room target or a created room was stored.
		if (source == MessageSource.SINGLE) {
			mh.source = MessageSource.SINGLE;
		} else if(source == MessageSource.GROUP) {
			mh.source = MessageSource.GROUP;
			mh.room = room;
		}
		mh.status = MessageStatus.SEND_ING;
		mh.direction = MessageDirection.SEND_TO_SERVER;
		mh.sessionId = String.valueOf(sessionId);
		mh.data0 = text;
		mh.fname = Variables.user_name;

		Contact local = Contact.getContact(String.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		if (local == null) {
			local = Contact.getContact(String.valueOf(Variables.user_id),
					Variables.user_name, Variables.head_url);
		}
		mh.speaker = local;
		return mh;
	}
	
    public final MessageHistory prepareForwardMessage(MessageHistory mh,
			long sessionId, MessageSource source) {
        // Only FEED_TO_TALK and APPMSG are addressed here; any other type is returned untouched,
        // with no target, status or speaker set.
        if (mh.type == MessageType.FEED_TO_TALK || mh.type == MessageType.APPMSG) {
            // A message with a sessionId is replaced by a new MessageHistory sharing the
            // original's payload object, leaving the original unchanged. A message without one is
            // modified in place.
            if (mh.sessionId != null) {
                MessageHistory newMh = new MessageHistory();
                if (mh.type == MessageType.APPMSG) {
                	newMh.type = MessageType.APPMSG;
                    newMh.appMsg = new AppMsg();
                    newMh.appMsg = mh.appMsg;
                } else {
                	newMh.type = MessageType.FEED_TO_TALK;
                    newMh.feedTalk = new FeedTalk();
                    newMh.feedTalk = mh.feedTalk;
                }
                mh = newMh;
            }
        } else {
            return mh;
        }

        // Addressing mirrors createMessage: the source, the room for GROUP, SEND_ING, outgoing
        // direction and the target id as a string.
        if (source == MessageSource.SINGLE) {
        	mh.source = MessageSource.SINGLE;
		} else if(source == MessageSource.GROUP) {
			mh.source = MessageSource.GROUP;
			mh.room = room;
		}
		mh.status = MessageStatus.SEND_ING;
		mh.direction = MessageDirection.SEND_TO_SERVER;
		mh.sessionId = String.valueOf(sessionId);
		// 显示自己发的用户名
		mh.fname = Variables.user_name;
		
        // 获取本人联系人信息
		Contact notifyedContact = Contact.getContact(
				String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		if (notifyedContact == null) {
			notifyedContact = Contact.getContact(
					String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
		}

		mh.speaker = notifyedContact;

		return mh;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Without a target the dialog dismisses before super.onCreate, so no views or progress
		// overlay are created.
		if (!isSet) {
			this.dismiss();
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(mContext).inflate(
				2131428695,
				(ViewGroup) findViewById(R.id.share_dialog_select_friend_root)));

		mInflater = LayoutInflater.from(mContext);
		progressBarLayout = mInflater.inflate(2131428553, null);
		progressBarLayout.setFocusable(true);
		progressBarLayout.setOnTouchListener(new FeedDialogForShare$1(this));
		
		// Order matters: bindViews sets the views and initData builds the model, and initViews
		// needs both.
		bindViews();
		initData();
		initViews();
	}
	
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any focus change, gained or lost, sends code 0, so SizeHandler restores the normal
		// params.
		Message msg = new Message();
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	/**
	 * 富文本节点解析
	 */
	private void setRichText(TextView textView, String text) {
		// Null or empty text leaves the view unchanged; otherwise the parsed spans are shown,
		// falling back to plain text when the parser returns null.
		if(!TextUtils.isEmpty(text)){
			SpannableStringBuilder sb = RichTextParser.getInstance().parse(
					getContext(), text);
			if (sb != null) {
				textView.setText(sb);
			} else {
				textView.setText(text);
			}
		}
	}
}
