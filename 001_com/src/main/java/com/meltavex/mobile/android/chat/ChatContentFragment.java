/*
 * Runs the chat screen for one conversation, either a one-to-one chat or a group room, and can
 * also be hosted inside a live-room dialog. onCreate reads the session from the arguments, and
 * onCreateView builds the list, the input bar and the adapter, then starts the banner and database
 * loads. The input panels for emotions, the publisher and voice are inflated from ViewStubs on
 * first use. Sending builds a MessageHistory, shows it in chatAdapter, then saves or uploads it
 * through DBEvent requests or the static send*Model helpers, which attach a MessageSendCallBack.
 * Broadcast receivers are registered once the enter animation ends and removed in onDestroy, and
 * several static maps are shared by every open instance.
 */
package com.meltavex.mobile.android.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.mobile.android.chat.utils.ChatPublisherComponent;
import com.meltavex.mobile.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.mobile.android.chat.utils.ImageSendImpl;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.chat.utils.PoiSendImpl;
import com.meltavex.mobile.android.chat.utils.SecretGiftSendImpl;
import com.meltavex.mobile.android.chat.utils.SecretImageSendImpl;
import com.meltavex.mobile.android.chat.utils.SecretPopView;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.chat.utils.VideoSendImpl;
import com.meltavex.mobile.android.chat.utils.VoiceSendImpl;
import com.meltavex.mobile.android.chat.utils.VoiceUploadResponse;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.mobile.android.chat.view.ChatListView;
import com.meltavex.mobile.android.chat.view.ChatVoiceMicView;
import com.meltavex.mobile.android.chat.view.ChatVoicePublisherView;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.actions.IGetHistoryMessage;
import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.RRResources;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.ui.emotion.common.EmotionService;
import com.meltavex.mobile.android.ui.emotion.privacyimage.DoodleActivity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.recorder.ShortVideoRecorderActivity;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatDraggingView;
import com.meltavex.mobile.android.view.CstViewPager;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.apng.ApngAnimManager;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.voice.RenrenAudioManager;
import com.meltavex.mobile.android.voice.VoiceManager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpRequestWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The BackTop annotation names returnTop, the method that scrolls the message list back toward its
 * start. The class is its own Runnable: run() is a loop that parks on the lock field until
 * notifyRunner or finishRunning wakes it.
 */
@BackTop(method = "returnTop")
@SuppressLint("NewApi")
public class ChatContentFragment extends BaseFragment implements SensorEventListener, IGetHistoryMessage,
		PhotoManager.PickListener, PhotoManager.TakeListener, EmotionComponent.CoolEmotionSelectListener,
		ScrollOverListView.OnPullDownListener, Runnable {

	private static int NORMAL;
	/** 消息页单次加载消息的条数 */
	private static int PAGE_SIZE = 15;
	private static String TAG = "ChatContentFragment";
	private static Long dayMillis;
	/**
	 * Action of the broadcast that finishSelfReceiver listens for. registerReceivers subscribes to
	 * it once the enter animation ends.
	 */
	private static String FINISH_SELF_ACTION = "chatcontentfragment_finish_self_action";
	/**
	 * Request code used by onPhotoPicked when pickMode is 1 to start DoodleActivity.
	 * onActivityResult sends that result to uploadSecretPhoto.
	 */
	private static final int REQUEST_DOODLE = 1001;
	private static final int MAX_LIMIT = 256;
	private static String BIRTHDAY_BLESS_ACTION = "birthday_bless";
	private static String FLASH_CHAT_UNREAD_ACTION = "update_flash_chat_unread";
	/**
	 * Set to true by markImageSent, whatever argument that method gets.
	 */
	static boolean hasSentImage;
	/** 长按头像插入 @ 后置位, 表示输入框处于 @ 输入状态 */
	static boolean atInputMode;
	protected static boolean inForeground;
	private static boolean pendingFlag;
	/**
	 * Filter action for softMessageReceiver.
	 */
	private static String SOFT_MESSAGE_ACTION = "com.meltavex.mobile.chat_soft_message_action";
	private static String GROUP_FILL_MEMBER_ACTION = "com.meltavex.mobile.group_fill_notification_member";
	private static String GROUP_FILL_UPLOAD_PHOTO_ACTION = "com.meltavex.mobile.group_fill_notification_uploadphoto";
	private static String GROUP_FILL_SHARE_ACTION = "com.meltavex.mobile.group_fill_notification_share";
	/**
	 * Filter action for lbsActivityReceiver. Of the four action strings declared just above, it is
	 * the only one that registerReceivers subscribes to.
	 */
	private static String LBS_ACTIVITY_ACTION = "com.meltavex.mobile.lbsgroup.activity";
	/**
	 * Shared by sendBusinessCardBroadcast, which sends it with card_* extras, and by
	 * businessCardReceiver, which registerReceivers subscribes to it.
	 */
	private static String BUSINESS_CARD_ACTION = "com.meltavex.mobile.chat_business_card_action";
	/**
	 * Filter action for groupCardDialogReceiver.
	 */
	private static String GROUP_CARD_DIALOG_ACTION = "com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action";
	/**
	 * Filter action for poiReceiver, whose broadcast ends up in sendPoiMessage through
	 * callSendPoiMessage.
	 */
	private static String POI_ACTION = "com.meltavex.mobile.chat_poi_action";
	/**
	 * Filter action for groupCardSendReceiver.
	 */
	private static String GROUP_CARD_SEND_ACTION = "com.meltavex.mobile.ChatContentFragment.gourp_card_send_to_current_group";
	/**
	 * Filter action for messageReloadReceiver.
	 */
	private static String MESSAGE_LIST_RELOAD_ACTION = "com.meltavex.mobile.chat.ChatContentFragment.message_list_reload";
	/**
	 * Filter action for chatBackgroundReceiver.
	 */
	private static String CHAT_BACKGROUND_ACTION = "com.meltavex.mobile.chat.ChatContentFragment.update_chat_background";
	private static String FLASH_CHAT_ICON_ACTION = "com.meltavex.mobile.chat.ChatContentFragment.update_flash_chat_icon";
	private static int pickerType = 1;
	private static String CHAT_VIDEO_TYPE = "chat_video";
	private static boolean voiceStateFlag;
	/**
	 * onActivityResult answers this request code only by showing the returned URI in a toast.
	 */
	private static final int REQUEST_GALLERY = 200;
	/**
	 * onActivityResult passes the video_path extra for this request code to sendVideoPath with an
	 * empty tag.
	 */
	private static final int REQUEST_VIDEO_GALLERY = 300;
	private static String SPLIT_CHAR = ";";
	private static int fragmentCount;
	/**
	 * The concatenation runs once, when the class initializes, so the key keeps whatever
	 * Variables.user_id held at that moment.
	 */
	public static final String newestActivitiesKey = "newestactivities" + Variables.user_id;
	/** 记录看过的群活动 id(activityids)的 SharedPreferences 名 */
	public static final String SHARED_PREFS_NAME = "chat_group_activity";
	static final int topOffset = -Methods.dipToPx(116);
	static final int bottomOffset = -Methods.dipToPx(150);
	/**
	 * Static, so every chat screen shares it. onDestroy stores the unsent input under mUserId +
	 * chatAction.name() when saveDraft is set. For example, user 123 with NORMAL_MESSAGE gives the
	 * key "123NORMAL_MESSAGE".
	 */
	public static final HashMap<String, String> draftMap = new HashMap<>();
	/**
	 * Uses the same key as draftMap. onDestroy writes false when the voice publisher is visible at
	 * that moment and true otherwise.
	 */
	protected static final HashMap<String, Boolean> sessionStateMap = new HashMap<>();
	/**
	 * Keyed by group id. initData clears the whole map for group chats before loadGroupActivities
	 * refills it, so opening one group chat drops the entries of any other.
	 */
	public static final HashMap<Long, ArrayList<ActivityDataWapper>> groupActivityMap = new HashMap<>();
	/**
	 * Keyed by a message's localId. createRequestWrapper puts a fresh wrapper here, replacing any
	 * earlier one kept for the same message.
	 */
	public static final HashMap<String, HttpRequestWrapper> requestMap = new HashMap<>();
	/**
	 * Keyed by localId. sendVideoModel stores the response of each video file upload it starts.
	 */
	public static final HashMap<String, VideoUploadResponse> videoUploadMap = new HashMap<>();

	/**
	 * Set only in getRightView's non-live branch. It stays null in live-dialog mode, where
	 * refreshRightIcon returns before touching it.
	 */
	private ImageView rightIcon;
	MultiImageManager multiImageManager;
	GroupInfo groupInfo;
	Room room;
	Contact contact;
	ChatListView chatListView;
	RelativeLayout bottomTipLayout;
	TextView bottomTipText;
	/** 底部提示文字的起始横坐标(滚动后复位用)，以及是否已复位 */
	static float tipStartX;
	boolean tipReset = false;
	ImageView bottomTipIcon;
	int pendingCount;
	RelativeLayout inputLayout;
	private Thread workerThread;
	private int pendingState;
	private View backgroundView;
	ChatPublisherComponent publisherComponent;
	Room roomCache;
	ImageView voiceSwitchIcon;
	protected BaseActivity activity;
	Contact speakerContact;
	MessageHistory toSendMessage;
	String extraComment;
	private String fromType;
	private FlashChatDraggingView flashChatView;
	CstViewPager skillPager;
	ChatContentFragment$SkillListPagerAdapter skillPagerAdapter;
	AutoAttachRecyclingImageView apngImageView;
	RadioGroup pageIndicator;
	LinearLayout bannerLayout;
	boolean resumed;
	ImageView emotionIcon;
	/**
	 * Created in onCreate. Its sensor is registered in onResume and unregistered in both onPause
	 * and onStop.
	 */
	private ChatContentFragment$ChatSpeakerEarcapSwitcher speakerSwitcher;
	View popupView;
	/** 输入框上方的提示条，有时才显示 */
	View noticeView;
	/** 自己的联系人记录，在 $38 的 dbOperation 里读出 */
	Contact selfContact;
	/** 打开时从库里读出的最近消息 */
	List<ChatMessageModel> lastMessages;
	/** 带着打开本页的那条消息(活动消息、悄悄话转聊天) */
	MessageHistory actionMessage;
	/** WHISPER_TO_TALK 时随 actionMessage 一起发出的附言 */
	String whisperData;
	/** 已从别处拿到对方头像时为 true，库里存的头像不再覆盖它 */
	boolean headUrlFixed;
	/** 提示条标题的点击 */
	View.OnClickListener noticeClickListener;
	/** 群里新活动的数目 */
	int newActivityCount;
	/** 技能页左右滑动时打开订单列表 */
	boolean shouldOpenOrderList;
	/** 聊天背景图，第一次用时从 bg_view_stub 展开 */
	AutoAttachRecyclingImageView mBackgroundImageView;
	/** 草稿标记，键是 mUserId + messageSource.name() */
	static final HashMap<String, Boolean> sDraftFlagMap = new HashMap<>();
	/** 上一次发出的视频路径，同一路径的重复广播不再发送 */
	String mLastVideoPath = "";
	/** 聊天页在前台时为 true */
	static boolean isShowing;
	ImageView closeIcon;
	/** 收到的视频(what 256，数据 video_path / first_frame_path)在主线程发出 */
	Handler mVideoHandler = new ChatContentFragment$VideoHandler(this);
	/** 第一次收到的群提示编号(NotificationEvent)，10000 表示还没有；群里待参加的活动数 */
	int noticeType = 10000;
	int activityCount;
	PopupWindow popupWindow;
	/** 贴近耳朵听语音时盖住屏幕的黑色遮罩 */
	View blackMaskView;
	PopupWindow blackMaskWindow;
	/**
	 * Opened in onCreate from the "speaker_phone_state" preferences. readPhoneState reads its
	 * "phone_state" flag, which defaults to true.
	 */
	private SharedPreferences prefs;
	RelativeLayout emotionLayout;
	EmotionComponent emotionComponent;
	private LinearLayout titleLayout;
	private RelativeLayout extraLayout;
	private boolean forwardFlag;
	/**
	 * Contacts that createGroupRoom turns into the create-room node, and that it also hands to the
	 * reply callback.
	 */
	ArrayList<Contact> selectedContacts;
	/** 转发群名片广播带来的接收方：类型("session"/"friends"/"chatGroup"/"lbsGroup")及对应对象 */
	String forwardReceiverType;
	GroupInfo forwardGroupInfo;
	Session forwardSession;
	ArrayList forwardContacts;
	Room forwardRoom;
	/** 输入框状态：已开始输入、当前长度、发送按钮可用、不弹出@选人 */
	boolean inputStarted = false;
	int inputLength = 0;
	boolean sendEnabled = false;
	boolean atPickerDisabled = false;
	private boolean greetFlag;
	/**
	 * Only one send-confirmation dialog exists at a time: showSendConfirmDialog dismisses a
	 * showing one before building the next, and onDestroy dismisses it too.
	 */
	RenrenConceptDialog confirmDialog;
	View apngOverlay;
	ProgressBar apngProgress;
	AutoAttachRecyclingImageView apngPreview;
	private ApngAnimManager apngAnimManager;
	boolean apngFlag;
	/**
	 * Read by buildMessage for group messages and then cleared there, so each @ type applies to
	 * just one outgoing group message.
	 */
	ChatAtType atType;
	protected View backBtnView;
	private long mStartTime;
	int paymentMethod;
	int priceIndex;
	Dialog rechargeDialog;
	List<RelativeLayout> relativeLayoutList;
	RelativeLayout rl_tokens_one;
	TextView titleText;
	TokenMoneyRechargeData tokenMoneyRechargeData;
	ImageView wx_statusIcon;
	ImageView zfb_statusIcon;
	/** 消息来源 */
	MessageSource messageSource = MessageSource.SINGLE;
	/** 建群后打开新群时用的消息来源 */
	MessageSource roomSource = MessageSource.GROUP;
	/** 正在支付的陪玩订单，重试时再用 */
	ChatBanner.OrderPlainInfo payingOrder;
	/** 与对方是否好友，由 $2 的 are_friends 更新 */
	boolean isFriend;
	/** 拉黑提示，拉黑成功后收起 */
	ChatContentFragment$BlacklistTip blacklistTip;
	/** 输入框上方的提示条及其两个视图 */
	View noticeBar;
	View noticeBarView;
	View noticeBarExtraView;
	/** 群活动提示：布局、文字、角标，是否已显示；文字滑入的起点和停下的横坐标 */
	RelativeLayout activityNoticeLayout;
	TextView activityNoticeText;
	ImageView activityNoticeBadge;
	boolean activityNoticeShown;
	static float noticeStartX;
	static float noticeRestX;
	/** 是否保存草稿 */
	boolean saveDraft = false;
	boolean fromGreet = false;
	List<ChatMessageModel> pendingModels = new ArrayList<>();
	ArrayList<Contact> contactList = new ArrayList<>();
	/** 群聊人数上限 */
	int maxCount = 10000;
	Handler uiHandler = new ChatContentFragment$1(this);
	/**
	 * Inflated in initView. Every lazily inflated stub (emotion, publisher, voice, bottom tip) is
	 * looked up under it, so it must exist before any of them is first shown.
	 */
	AudioChatChangeByPadLayout rootLayout = null;
	boolean inputEnabled = false;
	EditText mEditText = null;
	Button sendButton = null;
	ImageView emotionButton = null;
	ImageView keyboardButton = null;
	ImageView cancelButton = null;
	RelativeLayout publisherLayout;
	InputMethodManager inputMethodManager = null;
	boolean sendButtonVisible = false;
	int pendingIndex = 0;
	/** 会话用户ID */
	long mUserId = 0L;
	String mUserName = "";
	/**
	 * Monitor shared by waitForRun and notifyRunner. A zero-length array serves here only as an
	 * object to synchronize on.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Set by finishRunning during onDestroy. The run loop checks it each time it wakes and leaves
	 * once it is true.
	 */
	private boolean isFinished = false;
	public View publisherView = null;
	public ChatListAdapter chatAdapter = null;
	/**
	 * Holds the listeners that bindInputListeners attaches to the input bar. onCoolEmotionClick
	 * also builds its database request on it.
	 */
	public ChatContentFragment$ChatEvent chatEvent = new ChatContentFragment$ChatEvent(this);
	ChatContentFragment$InputEvent inputEvent = new ChatContentFragment$InputEvent(this);
	ChatVoicePublisherView voicePublisherView = null;
	ChatVoiceMicView voiceMicView = null;
	private boolean flag = false;
	private MotionEvent lastMotionEvent = null;
	private View.OnTouchListener touchListener = null;
	/** 横竖屏切换记录当前状态的变量 **/
	private int originalOrientation = -1;
	/**
	 * Replaced by the "actionType" argument when one is given. It also forms part of the draftMap
	 * and sessionStateMap keys.
	 */
	protected ChatAction chatAction = ChatAction.NORMAL_MESSAGE;
	/** 是否有更多聊天记录，当所有记录加载完毕后为false */
	private boolean hasMoreHistory = true;
	/**
	 * After history runs out, the first pull shows the no-more tip and clears this flag, and later
	 * pulls only end the refresh.
	 */
	private boolean showNoMoreHint = true;
	String atSource = null;
	Session session = new Session();
	/**
	 * Bound to the looper of the thread that constructs the fragment. delayScroll posts its 200 ms
	 * scroll here.
	 */
	Handler mHandler = new Handler();
	/** 主线程 Handler，聊天里发送、上传、播放的结果由它转回界面线程 */
	public static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Comma-separated ids of the members mentioned with @. handleAtText rebuilds it from the
	 * input, and buildMessage copies it into a group message and then empties it.
	 */
	StringBuffer atIds = new StringBuffer();
	private String recordId = "";
	private String secretGiftState = "";
	private String secretGiftPostscript = "";
	private String secretGiftImg = "";
	private String secretGiftActurl = "";
	private String secretGiftActurlForIos = "";
	private String secretGiftName = "";
	private String secretGiftLevel = "";
	/**
	 * Shared by checkFriend and the batched greet request in onEnterAnimationEnd, so both paths
	 * update isFriend the same way.
	 */
	private INetResponse friendResponse = new ChatContentFragment$2(this);
	/**
	 * When true, onDestroy leaves Variables.chatListAdapters and Variables.chatStateHolder
	 * untouched for the next screen to reuse.
	 */
	protected boolean keepVariables = false;
	private BroadcastReceiver finishSelfReceiver = new ChatContentFragment$5(this);
	/**
	 * Picks what onPhotoPicked does: 0 uploads the photos, 1 opens the doodle editor on the first
	 * one, and any other value ignores the pick.
	 */
	int pickMode = 0;
	/**
	 * Set when loadChatBanner sends a request. onResume loads again while it is false, and
	 * clearBannerLoaded resets it so the next resume retries.
	 */
	boolean bannerLoaded = false;
	private BroadcastReceiver messageReloadReceiver = new ChatContentFragment$6(this);
	private BroadcastReceiver tooManyUnreadReceiver = new ChatContentFragment$7(this);
	private BroadcastReceiver lbsActivityReceiver = new ChatContentFragment$8(this);
	private BroadcastReceiver groupCardDialogReceiver = new ChatContentFragment$9(this);
	private BroadcastReceiver businessCardReceiver = new ChatContentFragment$10(this);
	private BroadcastReceiver groupCardSendReceiver = new ChatContentFragment$11(this);
	private BroadcastReceiver poiReceiver = new ChatContentFragment$12(this);
	String lastText = "";
	Handler mainHandler = new ChatContentFragment$13(this, Looper.getMainLooper());
	private BroadcastReceiver videoPathReceiver = new ChatContentFragment$15(this);
	private BroadcastReceiver softMessageReceiver = new ChatContentFragment$16(this);
	private BroadcastReceiver chatBackgroundReceiver = new ChatContentFragment$17(this);
	private BroadcastReceiver atMemberBackReceiver = new ChatContentFragment$18(this);
	/**
	 * Set by handleAtText. The next onResume focuses the input, toggles the soft keyboard and
	 * clears the flag.
	 */
	boolean requestFocusOnResume = false;
	/**
	 * True only while the deletion branch of handleAtText calls setText, and false again right
	 * after.
	 */
	boolean settingText = false;
	/**
	 * Set only by the three-argument constructor. It switches off the banner, the title icons and
	 * the emotion and keyboard buttons, and routes panel height changes to dialogCallback.
	 */
	protected boolean isLiveDialog = false;
	private Handler voiceHandler = new ChatContentFragment$30(this);
	Runnable hideBannerRunnable = new ChatContentFragment$35(this);
	protected View.OnClickListener defaultClickListener = new ChatContentFragment$53(this);
	View.OnClickListener titleClickListener = new ChatContentFragment$56(this);
	/**
	 * Fallback bundle for parseArguments when the fragment arguments carry no non-zero sessionId.
	 */
	private Bundle savedArgs;
	protected LiveChatContentDialog liveDialog;
	LiveChatDialog.DialogCallback dialogCallback;

	static {
		Long.valueOf(86400000L);
	}

	public ChatContentFragment() {}

	/**
	 * Used when the chat is shown inside a live-room dialog. The bundle given here is read only if
	 * the regular arguments lack a session id.
	 */
	public ChatContentFragment(LiveChatContentDialog liveDialog, Bundle savedArgs,
			LiveChatDialog.DialogCallback dialogCallback) {
		this.savedArgs = savedArgs;
		isLiveDialog = true;
		this.liveDialog = liveDialog;
		this.dialogCallback = dialogCallback;
	}

	static FlashChatDraggingView getFlashChatDraggingView(ChatContentFragment fragment) {
		return null;
	}

	/**
	 * Static bridges like this one let the ChatContentFragment$ helper classes call private
	 * members of a given fragment.
	 */
	static void callShowNoticeDialog(ChatContentFragment fragment) {
		fragment.showNoticeDialog();
	}

	static void callInitEmotionView(ChatContentFragment fragment) {
		fragment.initEmotionView();
	}

	static boolean callContras(ChatContentFragment fragment) {
		return fragment.contras();
	}

	/**
	 * On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
	 * from other apps do not reach it. Older versions use the two-argument form, which has no such
	 * flag.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Called from onEnterAnimationEnd, so broadcasts sent before the enter animation ends are not
	 * received. onDestroy unregisters these same twelve receivers inside one try block, so a
	 * receiver added here must be added there as well.
	 */
	private void registerReceivers() {
		IntentFilter softMessage_filter = new IntentFilter(SOFT_MESSAGE_ACTION);
		registerAppReceiver(softMessageReceiver, softMessage_filter);

		IntentFilter f = new IntentFilter(FINISH_SELF_ACTION);
		registerAppReceiver(finishSelfReceiver, f);

		IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.toomanyunread");
		registerAppReceiver(tooManyUnreadReceiver, filter);

		registerAppReceiver(lbsActivityReceiver, new IntentFilter(LBS_ACTIVITY_ACTION));
		registerAppReceiver(messageReloadReceiver, new IntentFilter(MESSAGE_LIST_RELOAD_ACTION));

		IntentFilter businessCardfilter = new IntentFilter(BUSINESS_CARD_ACTION);
		registerAppReceiver(businessCardReceiver, businessCardfilter);

		IntentFilter groupCardfilter = new IntentFilter(GROUP_CARD_SEND_ACTION);
		registerAppReceiver(groupCardSendReceiver, groupCardfilter);

		IntentFilter poiFilter = new IntentFilter(POI_ACTION);
		registerAppReceiver(poiReceiver, poiFilter);

		registerAppReceiver(groupCardDialogReceiver, new IntentFilter(GROUP_CARD_DIALOG_ACTION));
		// Delivers recorded or picked video paths to videoPathReceiver.
		final IntentFilter videoPathFilter = new IntentFilter("com.meltavex.mobile.android.video.getpath");
		registerAppReceiver(videoPathReceiver, videoPathFilter);
		registerAppReceiver(chatBackgroundReceiver, new IntentFilter(CHAT_BACKGROUND_ACTION));

		final IntentFilter atMemberBackFilter = new IntentFilter(GroupMembersForAtFriendsFragment.atMemberBackAction);
		registerAppReceiver(atMemberBackReceiver, atMemberBackFilter);
	}

	/**
	 * Posts the $19 database request. initView runs it while building the screen, and refreshView
	 * runs it again when the chat background changes.
	 */
	final void initDbData() {
		DBEvent.sendDbRequest(new ChatContentFragment$19(this, null));
	}

	/**
	 * Replaces the emotion button with an enabled send button. initView uses it when the input is
	 * prefilled with the birthday greeting.
	 */
	final void showSendButton() {
		sendButtonVisible = true;
		sendButton.setEnabled(true);
		emotionButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Asynchronous: the answer reaches friendResponse, whose are_friends value sets isFriend
	 * through updateFriendState.
	 */
	private void checkFriend() {
		ServiceProvider.isFriend(friendResponse, Variables.user_id, mUserId);
	}

	/**
	 * Publishes this screen's adapter and session to the global tables: the adapter is stored
	 * under mUserId, and the shared chatStateHolder is pointed at this session with hasMore true.
	 * It runs in onCreateView and on every onResume, onPause sets hasMore to false, and onDestroy
	 * removes both entries unless keepVariables is set.
	 */
	private void initVariablesTable() {
		if (Variables.chatListAdapters != null) {
			Variables.chatListAdapters.put(mUserId, chatAdapter);
		}
		if (Variables.chatStateHolder != null) {
			Methods.debugLog(null, "screen", "initVariablesTable ChatContent-----" + mUserId);
			Variables.chatStateHolder.sessionId = mUserId;
			Variables.chatStateHolder.source = messageSource;
			Variables.chatStateHolder.hasMore = true;
		} else {
			Methods.debugLog(null, "screen", "initVariablesTable ChatContent---NULL--" + mUserId);
			Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(mUserId, messageSource, true);
		}
	}

	/**
	 * The null check on emotionLayout makes repeat calls do nothing, so the stub is inflated and
	 * the component wired once per view.
	 */
	private void initEmotionView() {
		if (emotionLayout == null) {
			emotionLayout = (RelativeLayout) ((ViewStub) rootLayout
					.findViewById(R.id.chat_panel_emotion_stub)).inflate();
			emotionComponent = new EmotionComponent(activity, mEditText, true);
			emotionComponent.init(rootLayout);
			emotionComponent.setCoolEmotionEnabled(true);
			emotionComponent.loadAdapters();
			emotionComponent.setCoolEmotionSelectListener(this);
			EmotionComponent.addEmotionTypeAt(0, new EmotionComponent.EmotionType("nearestEmtion", true));
			EmotionService service = new EmotionService(activity);
			service.setEditText(mEditText);
			emotionComponent.getEmotionPager().setAdapter(emotionComponent.getPagerAdapter());
		}
	}

	/**
	 * Inflates the bottom tip once. Both showBottomTipCount and onPause call it before they read
	 * bottomTipText.
	 */
	final void initSecretView() {
		if (bottomTipLayout == null) {
			bottomTipLayout = (RelativeLayout) ((ViewStub) rootLayout
					.findViewById(R.id.player_tip_stub)).inflate();
			bottomTipIcon = (ImageView) bottomTipLayout.findViewById(R.id.bottom_tip_icon);
			bottomTipText = (TextView) bottomTipLayout.findViewById(R.id.bottom_tip_text);
			bottomTipText.setOnClickListener(new ChatContentFragment$36(this));
		}
	}

	/**
	 * In live mode the banner and pager are only hidden and bannerLoaded stays false, so each
	 * onResume enters this branch again. Otherwise bannerLoaded is set before the request, and $37
	 * handles the reply.
	 */
	final void loadChatBanner() {
		if (isLiveDialog) {
			bannerLayout.setVisibility(View.GONE);
			skillPager.setVisibility(View.GONE);
		} else {
			bannerLoaded = true;
			AccompanyPlayNetUtils.getChatBanner(false, this.mUserId, Variables.user_id,
					new ChatContentFragment$37(this));
		}
	}

	/**
	 * 显示圆角形的选中或者未选中状态的样式
	 */
	private StateListDrawable createCheckedDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.setDither(true);
		stateListDrawable.addState(new int[] { android.R.attr.state_checked },
				createRoundDrawable("#D4D5DA", Methods.dipToPx(5)));
		stateListDrawable.addState(new int[] {},
				createRoundDrawable("#EBECF1", Methods.dipToPx(4)));
		return stateListDrawable;
	}

	/**
	 * Only for GROUP_CHAT: it re-runs the publisher init with FRESH_MAN_GROUP and reapplies live
	 * mode.
	 */
	private void setupPublisher() {
		if (chatAction == ChatAction.GROUP_CHAT) {
			publisherComponent.init(rootLayout, this.messageSource, RoomType.FRESH_MAN_GROUP, mUserId);
			publisherComponent.setLiveMode(isLiveDialog);
		}
	}

	/** 根据会话类型设置标题栏右侧图标及其点击事件 */
	final void refreshRightIcon() {
		if (isLiveDialog) {
			return;
		}
		boolean notify;
		// For a single chat, notify is false only when a contact exists and has isSendNotification
		// off. A missing contact counts as notify on, so no mute icon appears.
		if (messageSource == MessageSource.SINGLE) {
			notify = contact == null || contact.isSendNotification;
			if (Methods.isSystemAccount(mUserId) || Utils.isPublicAccount(mUserId)) {
				rightIcon.setOnClickListener(getAtClickListener());
				if (ThemeManager.getInstance().isNightMode()) {
					rightIcon.setImageResource(2131231128);
				} else {
					rightIcon.setImageResource(2131231129);
				}
			} else {
				if (ThemeManager.getInstance().isNightMode()) {
					rightIcon.setImageResource(2131231128);
				} else {
					rightIcon.setImageResource(2131231129);
				}
				rightIcon.setOnClickListener(titleClickListener);
			}
		} else if (messageSource == MessageSource.GROUP && room != null
				&& room.roomType == RoomType.DISCUESSION_GROUP) {
			notify = room.isSendNotification;
			if (ThemeManager.getInstance().isNightMode()) {
				rightIcon.setImageResource(2131231128);
			} else {
				rightIcon.setImageResource(2131231129);
			}
			rightIcon.setOnClickListener(getAtClickListener());
		} else if (room != null && room.roomType == RoomType.FRESH_MAN_GROUP || chatAction == ChatAction.GROUP_CHAT) {
			notify = room == null || room.isSendNotification;
			rightIcon.setOnClickListener(getAtClickListener());
			if (ThemeManager.getInstance().isNightMode()) {
				rightIcon.setImageResource(2131231119);
			} else {
				rightIcon.setImageResource(2131231120);
			}
		} else {
			notify = true;
		}
		setTitleMuteIcon(!notify);
	}

	/**
	 * Sending is blocked in only two cases, each with a toast: a fresh-man group room the user has
	 * not joined, and a single chat with no contact loaded. For example, a GROUP source with room
	 * null returns true, and a SINGLE source with contact null returns false.
	 */
	private boolean canSendMessage() {
		int tip;
		if (messageSource == MessageSource.GROUP) {
			if (room == null || room.roomType != RoomType.FRESH_MAN_GROUP || room.lbsgroupHasJoined) {
				return true;
			}
			tip = 2131755512;
		} else {
			if (messageSource != MessageSource.SINGLE || contact != null) {
				return true;
			}
			tip = 2131755511;
		}
		Methods.showToast(tip, false);
		return false;
	}

	/**
	 * The positive button runs $40 and the negative runs $39.
	 */
	private void showNoticeDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		builder.setMessage(2131755526);
		builder.setPositiveButton(2131755528, new ChatContentFragment$40(this))
				.setNegativeButton(2131755527, new ChatContentFragment$39(this)).create().show();
	}

	/**
	 * Inflates once. The first init call uses FRESH_MAN_GROUP only for GROUP_CHAT with a room. A
	 * fresh-man room with a group id, or any GROUP_CHAT, repeats init with FRESH_MAN_GROUP, and
	 * the GROUP_CHAT case also reapplies live mode after that repeat.
	 */
	private void initPublisher() {
		if (publisherView == null) {
			publisherView = ((ViewStub) rootLayout.findViewById(2131296976)).inflate();
			publisherComponent = new ChatPublisherComponent(activity, inputEvent);
			if (chatAction == ChatAction.GROUP_CHAT && room != null) {
				publisherComponent.init(rootLayout, messageSource, RoomType.FRESH_MAN_GROUP, mUserId);
			} else {
				publisherComponent.init(rootLayout, messageSource, null, mUserId);
			}
			if (room != null && room.roomType == RoomType.FRESH_MAN_GROUP && !TextUtils.isEmpty(room.groupId)) {
				publisherComponent.init(rootLayout, messageSource, RoomType.FRESH_MAN_GROUP, mUserId);
			}
			publisherComponent.setLiveMode(isLiveDialog);
			if (chatAction == ChatAction.GROUP_CHAT) {
				publisherComponent.init(rootLayout, messageSource, RoomType.FRESH_MAN_GROUP, mUserId);
				publisherComponent.setLiveMode(isLiveDialog);
			}
		}
	}

	/**
	 * Used by the back key. Unlike hideAllPanels it does not null-check emotionButton or
	 * cancelButton, so it needs initView to have run. In live mode it reports a 300 dp height to
	 * the dialog callback before hiding the emotion panel.
	 */
	final void hideInputPanels() {
		if (publisherView != null) {
			publisherView.setVisibility(View.GONE);
		}
		if (emotionLayout != null) {
			if (isLiveDialog && dialogCallback != null) {
				dialogCallback.onHeightChanged(DisplayUtil.dp2px(300.0F));
			}
			emotionLayout.setVisibility(View.GONE);
		}
		emotionButton.setImageResource(R.drawable.chat_add_icon);
		cancelButton.setImageResource(R.drawable.bottom_filter_item_voice_selected);
	}

	/**
	 * True while the voice recorder panel is visible. onDestroy uses it to record the session
	 * state.
	 */
	private boolean contras() {
		return voicePublisherView != null && voicePublisherView.getVisibility() == View.VISIBLE;
	}

	/**
	 * After inflating, showTextInput hides the voice panel at once, so it starts hidden until
	 * showVoiceInput. voiceHandler is cast to its concrete $30 type, which also serves as the
	 * recorder listener.
	 */
	final void initVoicePublisher() {
		if (voicePublisherView == null) {
			voicePublisherView = (ChatVoicePublisherView) ((ViewStub) rootLayout
					.findViewById(R.id.chat_panel_voice)).inflate();
			showTextInput();
			voiceMicView = (ChatVoiceMicView) voicePublisherView.findViewById(R.id.microphone_btn);
			voicePublisherView.setVoiceManagerHandler(voiceHandler);
			voicePublisherView.setRecorderListener((ChatContentFragment$30) voiceHandler);
		}
	}

	/**
	 * The 200 ms delay lets the list lay out pending changes before $42 scrolls it.
	 */
	private void delayScroll() {
		mHandler.postDelayed(new ChatContentFragment$42(this), 200L);
	}

	/**
	 * Needs the views found in initView. The send button's click goes to
	 * chatEvent.birthdayBlessListener.
	 */
	private void bindInputListeners() {
		keyboardButton.setOnClickListener(chatEvent.keyboardClickListener);
		emotionButton.setOnClickListener(chatEvent.emotionClickListener);
		sendButton.setOnClickListener(chatEvent.birthdayBlessListener);
		mEditText.addTextChangedListener(chatEvent.textWatcher);
		mEditText.setOnFocusChangeListener(chatEvent.focusChangeListener);
		mEditText.setOnClickListener(chatEvent.hideNoticeListener);
		cancelButton.setOnClickListener(chatEvent.cancelClickListener);
		voiceSwitchIcon.setOnClickListener(chatEvent.voiceClickListener);
	}

	/** 从最早一条已显示的消息往前加载一页历史消息 */
	private void loadMoreHistory() {
		if (!chatAdapter.messages.isEmpty()) {
			MessageUtils.INSTANCE.getHistoryMessage(chatAdapter.messages.get(0).getMessageHistory(), 15, this,
					chatAdapter.messages.size());
			return;
		}
		MessageUtils.INSTANCE.getHistoryMessage(new ChatContentFragment$47(this), 15, this, 0);
	}

	private void readPhoneState() {
		prefs.getBoolean("phone_state", true);
	}

	/**
	 * Blocks the worker on lock until notifyRunner. An interrupt is printed and the method
	 * returns, so run() checks isFinished again.
	 */
	private void waitForRun() {
		synchronized (lock) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The flag is set before the notify, so the woken loop sees it and exits instead of waiting
	 * again.
	 */
	private void finishRunning() {
		isFinished = true;
		notifyRunner();
	}

	/** 当前是文字输入(输入框可见)而不是语音输入 */
	final boolean isTextInputMode() {
		return mEditText != null && mEditText.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示文字输入布局
	 */
	final void showTextInput() {
		if (voicePublisherView != null) {
			voicePublisherView.setVisibility(View.GONE);
		}
		voiceSwitchIcon.setVisibility(View.GONE);
		mEditText.setVisibility(View.VISIBLE);
		keyboardButton.setImageResource(R.drawable.chat_keyboard_icon);
	}

	/**
	 * 显示语音输入布局
	 */
	private void showVoiceInput() {
		if (voicePublisherView == null) {
			initVoicePublisher();
		}
		voicePublisherView.setVisibility(View.VISIBLE);
		voiceSwitchIcon.setVisibility(View.VISIBLE);
		mEditText.setVisibility(View.INVISIBLE);
		keyboardButton.setImageResource(R.drawable.chat_softkey_board_icon);
	}

	private void postToMain() {
		RenrenApplication.getApplicationHandler().post(new ChatContentFragment$55(this));
	}

	/**
	 * The group's activity id list is delivered to $57.
	 */
	private void loadGroupActivities() {
		ChatContentFragment$57 response = new ChatContentFragment$57(this);
		ServiceProvider.getUserGroupActivityIdList(mUserId, response);
	}

	/**
	 * The message joins two string resources around contact.userName, so contact must be loaded
	 * first. The buttons run $60 and $59.
	 */
	private void showContactConfirmDialog() {
		new RenrenConceptDialog.Builder(activity)
				.setMessage(RenrenApplication.getContext().getResources().getString(2131755359) + contact.userName
						+ RenrenApplication.getContext().getResources().getString(2131755360))
				.setPositiveButton(2131756712, new ChatContentFragment$60(this))
				.setNegativeButton(2131756709, new ChatContentFragment$59(this)).create().show();
	}

	/**
	 * Uses getActivity() rather than the activity field. Touching outside does not close it, so
	 * the user must press the $70 or the $69 button.
	 */
	private void showPayDialog() {
		new RenrenConceptDialog.Builder(getActivity())
				.setMessage("\u4e3b\u4eba,\u4f60\u7684\u4eba\u4eba\u679c\u8c8c\u4f3c\u4e0d\u591f\u652f\u4ed8\u8fd9\u4e2a\u8ba2\u5355\u54e6~")
				.setPositiveButton("\u8dd1\u53bb\u5145\u503c", new ChatContentFragment$70(this))
				.setNegativeBinderButton("\u72e0\u5fc3\u79bb\u5f00", new ChatContentFragment$69(this))
				.setCanceledOnTouchOutside(false).create().show();
	}

	private void updateSession(long sessionId) {}

	static void callShowVoiceInput(ChatContentFragment fragment) {
		fragment.showVoiceInput();
	}

	/**
	 * The file size is formatted into the message. The positive button runs $14 with the same path
	 * and extra, and the negative button only closes the dialog.
	 */
	private void showSendConfirmDialog(String path, String extra) {
		String size = Methods.formatSize(Methods.getFileSize(path));
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new RenrenConceptDialog.Builder(getActivity())
				.setMessage(getActivity().getResources().getString(2131757383, size))
				.setPositiveButton(2131757382, new ChatContentFragment$14(this, path, extra))
				.setNegativeButton(2131757381, null).create();
		confirmDialog.show();
	}

	/**
	 * Uses find(), so a match anywhere in the text is enough, and the pattern is compiled on every
	 * call. For example, "abc123" with "\\d+" returns true.
	 */
	public static boolean matchesPattern(String text, String regex) {
		boolean find = Pattern.compile(regex).matcher(text).find();
		String.valueOf(find);
		return find;
	}

	static void callInitPublisher(ChatContentFragment fragment) {
		fragment.initPublisher();
	}

	/**
	 * 发送视频信息
	 */
	final void sendVideoPath(final String videoPath, final String starlightTag) {
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}
		DBEvent.sendDbRequest(new ChatContentFragment$45(this, null, videoPath, starlightTag));
	}

	static void callDelayScroll(ChatContentFragment fragment) {
		fragment.delayScroll();
	}

	static boolean callCanSendMessage(ChatContentFragment fragment) {
		return fragment.canSendMessage();
	}

	static void callShowContactConfirmDialog(ChatContentFragment fragment) {
		fragment.showContactConfirmDialog();
	}

	/**
	 * Registered under the message's localId so the upload request for that message can be found
	 * later through requestMap.
	 */
	private static HttpRequestWrapper createRequestWrapper(ChatMessageModel model) {
		HttpRequestWrapper wrapper = new HttpRequestWrapper();
		requestMap.put(model.getMessageHistory().localId, wrapper);
		return wrapper;
	}

	static String callGetStarlightTag(ChatContentFragment fragment, PhotoInfoModel imageInfo) {
		return getStarlightTag(imageInfo);
	}

	/**
	 * Only the STARLIGHT filter produces a tag, which is the decimal form of its ordinal. Any
	 * other filter, or a null model, gives "".
	 */
	private static String getStarlightTag(final PhotoInfoModel imageInfo) {
		String tag = "";
		if (imageInfo != null && imageInfo.filterType == FilterType.STARLIGHT.ordinal()) {
			tag = String.valueOf(imageInfo.filterType);
		}
		return tag;
	}

	/** 发送POI的地址信息给服务器端 */
	private void sendPoiMessage(double latitude, double longitude, String poiInfo, String imageUrl) {
		// The longitude goes into data0 through buildMessage, then the latitude goes into data1,
		// the place text into data2 and the map image into data3. The message is shown first, and
		// $44 then saves and sends it.
		final MessageHistory history = buildMessage(mUserId, String.valueOf(longitude), MessageType.POI, 0,
				messageSource);
		history.data1 = String.valueOf(latitude);
		history.data2 = poiInfo;
		history.data3 = imageUrl;
		ChatMessageModel msgModel = new ChatMessageModel(history);
		chatAdapter.addMessageToListView(msgModel, true);
		DBEvent.sendDbRequest(new ChatContentFragment$44(this, null, history, msgModel));
	}

	/** 转发动态到会话，并在附言不为空时追加一条文字消息 */
	private void forwardFeedToTalk(long sessionId, MessageHistory history, String comment) {
		if (history != null) {
			MessageHistory feedHistory = ChatMessageModel.prepareFeedHistory(history, sessionId);
			feedHistory.save();
			ChatMessageModel msgModel = new ChatMessageModel(feedHistory);
			msgModel.setMessagSendCallBack(new Feed2TalkSendCallBack(msgModel));
			msgModel.sendNodeMessage();
			chatAdapter.addMessageToListView(msgModel, true);
			chatListView.setSelection(chatListView.getBottom());
		}
		// The comment text is skipped when it is empty or holds only spaces, CR and LF. For
		// example, " \n " sends nothing, while a tab counts as content. These returns only stop
		// the text message, because the feed part has already been sent.
		if (comment != null) {
			if ("".equals(comment)) {
				return;
			}
			if ("".equals(comment.replace(" ", "").replace("\r", "").replace("\n", ""))) {
				return;
			}
			MessageHistory textHistory = ChatMessageModel.buildMessageHistory(sessionId, comment, MessageType.TEXT);
			textHistory.save();
			ChatMessageModel msgModel = new ChatMessageModel(textHistory);
			msgModel.setMessagSendCallBack(new TextSendImpl(msgModel));
			msgModel.sendNodeMessage();
			chatAdapter.addMessageToListView(msgModel, true);
			chatListView.setSelection(chatListView.getBottom());
		}
	}

	/**
	 * Static, so any screen can send a card. The receiving fragment's businessCardReceiver reads
	 * the card_* extras, where type and subtype travel as ints.
	 */
	public static void sendBusinessCardBroadcast(long uid, String users_name, String headurl, String description,
			int type, int subtype) {
		Intent intent = new Intent(BUSINESS_CARD_ACTION);
		intent.putExtra("card_uid", uid);
		intent.putExtra("card_name", users_name);
		intent.putExtra("card_headurl", headurl);
		intent.putExtra("card_desc", description);
		intent.putExtra("card_type", type);
		intent.putExtra("card_subtype", subtype);
		RenrenApplication.getContext().sendBroadcast(intent);
	}

	/** 发送人人名片消息给服务器端 */
	private void sendBusinessCard(long uid, String users_name, String headurl, String description, String type,
			String subtype) {
		// In a group chat buildMessage also takes the pending atType and atIds and clears them.
		// $43 saves and sends the card after it is shown.
		final MessageHistory history = buildMessage(mUserId, users_name, MessageType.BUSINESS_CARD, 0, messageSource);
		history.businessCard = new BusinessCard();
		history.businessCard.username = users_name;
		history.businessCard.description = description;
		history.businessCard.userid = String.valueOf(uid);
		history.businessCard.headurl = headurl;
		history.businessCard.type = type;
		history.businessCard.subtype = subtype;
		ChatMessageModel msgModel = new ChatMessageModel(history);
		chatAdapter.addMessageToListView(msgModel, true);
		DBEvent.sendDbRequest(new ChatContentFragment$43(this, null, history, msgModel));
	}

	/**
	 * show, startChat, openChat and launch all delegate here. The flash-chat flag passed to the
	 * activity is false.
	 */
	public static void start(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action) {
		Bundle args = new Bundle();
		args.putLong("toUserId", userId);
		args.putString("userName", userName);
		args.putSerializable("chatAction", action);
		args.putSerializable("messageSource", messageSource);
		ChatContentActivity.startFlashChat(context, userId, userName, messageSource, action, false);
	}

	public static void show(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action) {
		start(context, userId, userName, messageSource, action);
	}

	public static void startChat(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action) {
		start(context, userId, userName, messageSource, action);
	}

	public static void openChat(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action) {
		start(context, userId, userName, messageSource, action);
	}

	public static void launch(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action) {
		start(context, userId, userName, messageSource, action);
	}

	public static void startChat(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action, MessageHistory messageHistory) {
		startWithHistory(context, userId, userName, messageSource, action, messageHistory);
	}

	public static void openChatWithMessage(Context context, long userId, String userName,
			MessageSource messageSource, ChatAction action, MessageHistory messageHistory) {
		startWithHistory(context, userId, userName, messageSource, action, messageHistory);
	}

	/**
	 * Unlike startForward, which passes true, the last flag here is false.
	 */
	public static void startWithHistory(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action, MessageHistory messageHistory) {
		ChatContentActivity.startFlashChatWithHistory(context, userId, userName, messageSource, action, messageHistory, false);
	}

	public static void startWithFrom(Context context, long userId, String userName, MessageSource messageSource,
			String fromType, ChatAction action) {
		ChatContentActivity.startChatWithFromType(context, userId, userName, messageSource, fromType, action, false);
	}

	/**
	 * The order matters. The views and adapter are built first, then the subclass hook, then
	 * initData (banner, $38 contact load, group activities) and initDbData ($19).
	 * bindInputListeners in onCreateView depends on the views found here.
	 */
	private void initView(LayoutInflater inflater, ViewGroup container) {
		rootLayout = (AudioChatChangeByPadLayout) inflater.inflate(R.layout.chat_content_fragment_layout, container,
				false);
		chatListView = (ChatListView) rootLayout.findViewById(R.id.chat_list_view);
		RRResources resource = ThemeManager.getInstance().getResources();
		chatListView.setBackgroundColor(resource.getColor(R.color.activity_common_bg));
		chatListView.setVerticalFadingEdgeEnabled(false);
		chatListView.setItemsCanFocus(true);
		chatListView.setUseSimpleProgress(true);
		inputLayout = (RelativeLayout) rootLayout.findViewById(R.id.input_layout);
		sendButton = (Button) rootLayout.findViewById(R.id.chat_send_button);
		cancelButton = (ImageView) rootLayout.findViewById(R.id.chat_cancel_button);
		mEditText = (EditText) rootLayout.findViewById(R.id.chat_inputext);
		mEditText.requestFocus();
		mEditText.setSelection(0);
		emotionButton = (ImageView) rootLayout.findViewById(R.id.chat_emotion_icon);
		keyboardButton = (ImageView) rootLayout.findViewById(R.id.chat_keyboard_icon);
		RelativeLayout.LayoutParams lp;
		// In the live dialog the emotion and keyboard buttons are hidden, and the input gets a 10
		// dp left margin to take their place.
		if (isLiveDialog) {
			emotionButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			lp = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
			lp.setMargins(Methods.dipToPx(10), 0, 0, 0);
		} else {
			emotionButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);
			lp = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
		}
		mEditText.setLayoutParams(lp);
		// A birthday-notice entry prefills the input and turns on the send button right away.
		if (fromType != null && fromType.equals("birthday_notice")) {
			mEditText.setText("\u751f\u65e5\u5feb\u4e50~");
			showSendButton();
		} else {
			mEditText.setHint(R.string.chat_inputext_hint_word);
		}
		chatAdapter = new ChatListAdapter(activity, mUserId, messageSource, chatListView,
				new ChatContentFragment$31(this));
		chatAdapter.setNewMsgListener(new ChatContentFragment$32(this));
		chatAdapter.mEditText = this.mEditText;
		chatAdapter.setLoading(isLiveDialog);
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnPullDownListener(this);
		chatListView.setVerticalFadingEdgeEnabled(false);
		chatListView.setFooterDividersEnabled(false);
		chatListView.setHideFooter();
		backgroundView = rootLayout.findViewById(R.id.chat_set_background);
		backgroundView.setVisibility(View.VISIBLE);
		chatListView.setVisibility(View.VISIBLE);
		// One listener object serves as both scroll and touch listener for the list.
		final ChatListViewScrollListener scrollListener = new ChatListViewScrollListener(chatAdapter, this);
		chatListView.setOnScrollListener(scrollListener);
		chatListView.setOnTouchListener(scrollListener);
		chatListView.setRecyclerListener(new ChatContentFragment$33(this));
		voiceSwitchIcon = (ImageView) rootLayout.findViewById(R.id.chat_record_voice_button);
		skillPager = (CstViewPager) rootLayout.findViewById(R.id.chat_content_fragment_view_pager);
		skillPager.setVisibility(View.GONE);
		bannerLayout = (LinearLayout) rootLayout.findViewById(R.id.chat_top_skill_list_banner);
		pageIndicator = (RadioGroup) rootLayout.findViewById(R.id.chat_banner_index);
		pageIndicator.setVisibility(View.GONE);
		skillPager.addOnPageChangeListener(new ChatContentFragment$34(this));
		initExtraViews();
		initData();
		initDbData();
	}

	/** 子类在基本视图建好后加自己的视图 */
	protected void initExtraViews() {
	}

	/**
	 * The confirm button runs $67 with the order, and the dialog cannot be dismissed by touching
	 * outside it.
	 */
	private void showConfirmFinishDialog(ChatBanner.OrderPlainInfo info) {
		new RenrenConceptDialog.Builder(getActivity()).setMessage("\u786e\u8ba4\u5b8c\u6210?")
				.setPositiveButton("\u786e\u8ba4", new ChatContentFragment$67(this, info))
				.setNegativeBinderButton("\u53d6\u6d88", new ChatContentFragment$66(this))
				.setCanceledOnTouchOutside(false).create().show();
	}

	static void callPostToMain(ChatContentFragment fragment) {
		fragment.postToMain();
	}

	static void callSendPoiMessage(ChatContentFragment fragment, double latitude, double longitude, String poiInfo,
			String imageUrl) {
		fragment.sendPoiMessage(latitude, longitude, poiInfo, imageUrl);
	}

	static void doNothingForSession(ChatContentFragment fragment, long sessionId) {}

	static void callForwardFeedToTalk(ChatContentFragment fragment, long sessionId, MessageHistory history, String comment) {
		fragment.forwardFeedToTalk(sessionId, history, comment);
	}

	static void callSendMessageToPartener(ChatContentFragment fragment, long sessionId, String message, MessageType type,
			String data) {
		fragment.sendMessageToPartener(sessionId, message, type, data);
	}

	static void callSendBusinessCard(ChatContentFragment fragment, long uid, String users_name, String headurl,
			String description, String type, String subtype) {
		fragment.sendBusinessCard(uid, users_name, headurl, description, type, subtype);
	}

	static void callShowConfirmFinishDialog(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.showConfirmFinishDialog(info);
	}

	static void callLoadApngAnim(ChatContentFragment fragment, AutoAttachRecyclingImageView imageView, View loadingView,
			String url) {
		fragment.loadApngAnim(imageView, loadingView, url);
	}

	/** 播放已下载到filePath的APNG动画(在主线程的空闲时刻开始) */
	static void showApngAnimation(ChatContentFragment fragment, AutoAttachRecyclingImageView imageView,
			View placeholderView, String filePath) {
		// The handler goes on the calling thread's queue and runs when that thread next goes idle,
		// so this has to be called on a thread with a Looper, normally the main one.
		Looper.myQueue().addIdleHandler(new ChatContentFragment$22(fragment, filePath, imageView, placeholderView));
	}

	static void callShowSendConfirmDialog(ChatContentFragment fragment, String path, String extra) {
		fragment.showSendConfirmDialog(path, extra);
	}

	/**
	 * Two paths. A history whose data0 equals the audiomessage string is uploaded again: the file
	 * named by data2 is read whole and sent as a single part (sequence "0", partCount 1, mode
	 * "end"), and VoiceUploadResponse then drives the VoiceSendImpl. Any other history is shown
	 * and its node is sent again directly.
	 */
	public static void sendVoiceModel(final ChatMessageModel model, final ChatListAdapter chatAdapter) {
		final UploadVoiceModel uploadVoiceModel = new UploadVoiceModel();
		MessageHistory history = model.getMessageHistory();
		uploadVoiceModel.fileName = history.data2;
		final ChatMessageModel msgModel = new ChatMessageModel(history);
		if (RenrenApplication.getContext().getString(R.string.audiomessage).equals(history.data0)) {
			uploadVoiceModel.fileData = Methods.readFileBytes(uploadVoiceModel.fileName);
			uploadVoiceModel.fromId = (int) Variables.user_id;
			uploadVoiceModel.toId = (int) model.toUserId;
			uploadVoiceModel.sequence = "0";
			uploadVoiceModel.duration = model.getMessageHistory().playTime;
			uploadVoiceModel.partCount = 1;
			uploadVoiceModel.mode = "end";

			chatAdapter.addMessageToListView(msgModel, true);
			final VoiceSendImpl impl = new VoiceSendImpl(msgModel, chatAdapter);
			msgModel.setMessagSendCallBack(impl);
			ServiceProvider.uploadVoiceFile(uploadVoiceModel, new VoiceUploadResponse(impl, msgModel));
			return;
		}
		chatAdapter.addMessageToListView(msgModel, true);
		msgModel.setMessagSendCallBack(new VoiceSendImpl(msgModel, chatAdapter));
		msgModel.sendMessageNode(true);
	}

	/**
	 * The overlay is shown before the cache is checked. A cached file is played on the next idle
	 * moment. Otherwise $23 is posted to switch to the loading view, and the download to a temp
	 * path reports to $24 on success and $25 on failure.
	 */
	private void loadApngAnim(AutoAttachRecyclingImageView imageView, View loadingView, String url) {
		new StringBuilder("loadAPngAnim\uff1a").append(url);
		if (imageView == null || TextUtils.isEmpty(url)) {
			return;
		}
		apngOverlay.setVisibility(View.VISIBLE);
		if (ApngDownloadUtil.isCached(url)) {
			String fileCachePath = ApngDownloadUtil.getCachePath(url);
			if (TextUtils.isEmpty(fileCachePath)) {
				return;
			}
			imageView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			Looper.myQueue().addIdleHandler(new ChatContentFragment$22(this, fileCachePath, imageView, loadingView));
			return;
		}
		RenrenApplication.getApplicationHandler().post(new ChatContentFragment$23(this, imageView, loadingView));
		String savePath = ApngDownloadUtil.getTempPath(url);
		new StringBuilder("loadAPngAnim downLoadApngFiles: ").append(url);
		ApngDownloadUtil.download(url, savePath, new ChatContentFragment$24(this, savePath, url, imageView, loadingView),
				new ChatContentFragment$25(this));
	}

	/** 关闭消息提醒时在标题右侧显示图标 */
	private void setTitleMuteIcon(boolean muted) {
		if (muted) {
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set
			// from its minimum size first.
			Drawable drawable = getResources().getDrawable(2131231103);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleText.setCompoundDrawables(null, null, drawable, null);
			return;
		}
		titleText.setCompoundDrawables(null, null, null, null);
	}

	/** 房间、群或联系人的数据变了之后重画标题栏 */
	final void refreshViews() {
		refreshRightIcon();
	}

	/** 聊天背景换了之后重新读出背景 */
	final void refreshView() {
		initDbData();
	}

	/** 不经过输入监听改了输入框之后，按现在的文字更新发送按钮等 */
	final void onInputChanged() {
		Editable text = mEditText.getText();
		chatEvent.textWatcher.onTextChanged(text, 0, 0, text.length());
	}

	/** 输入栏被收起、又没有面板开着时再显示它 */
	final boolean shouldShowBottomLayout() {
		return inputLayout != null && inputLayout.getVisibility() != View.VISIBLE && !isPanelShowing();
	}

	/** 发送确认框(showSendConfirmDialog)确定后发出这个视频 */
	final void handleClick(String videoPath, String firstFramePath) {
		sendVideoPath(videoPath, null);
	}

	/**
	 * Returns false when either string is null instead of throwing.
	 */
	static boolean urlContains(String url, String part) {
		return url != null && part != null && url.contains(part);
	}

	static void handleUpdateMessage(ChatContentFragment fragment) {
		if (fragment.chatAdapter != null) {
			fragment.chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Always sets the flag and returns true, whatever value is passed.
	 */
	static boolean markImageSent(boolean value) {
		hasSentImage = true;
		return true;
	}

	static HttpRequestWrapper callCreateRequestWrapper(ChatMessageModel model) {
		return createRequestWrapper(model);
	}

	public static void startForward(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action, MessageHistory history, boolean isForward) {
		ChatContentActivity.startFlashChatWithHistory(context, userId, userName, messageSource, action, history, true);
	}

	/**
	 * Public accounts open PublicAccountChatFragment. Every other user goes to the secret-gift
	 * chat activity with the same gift fields.
	 */
	public static void startWithGift(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action, String recordId, String state, String postscript, String img, String actUrl,
			String actUrlIos, String name, String level) {
		if (Utils.isPublicAccount(userId)) {
			PublicAccountChatFragment.startWithSecretGift(context, userId, userName, messageSource, action, recordId,
					state, postscript, img, actUrl, actUrlIos, name, level);
			return;
		}
		ChatContentActivity.startSecretGiftChat(context, userId, userName, messageSource, action, recordId, state, postscript, img,
				actUrl, actUrlIos, name, level);
	}

	public static void startWithFlag(Context context, long userId, String userName, MessageSource messageSource,
			ChatAction action, boolean isFlashChat) {
		ChatContentActivity.startFlashChat(context, userId, userName, messageSource, action, isFlashChat);
	}

	public static void startWithFromFlag(Context context, long userId, String userName, MessageSource messageSource,
			String fromType, ChatAction action, boolean isFlashChat) {
		ChatContentActivity.startChatWithFromType(context, userId, userName, messageSource, fromType, action, true);
	}

	/**
	 * The order is kept in payingOrder so retryPayOrder can send the same order again. $68 handles
	 * the reply.
	 */
	private void payPartnerOrder(ChatBanner.OrderPlainInfo info) {
		payingOrder = info;
		AccompanyPlayNetUtils.payPartnerOrder(false, info.orderId, new ChatContentFragment$68(this, info));
	}

	/** 支付结果要求重试时，按同一订单再付一次 */
	void retryPayOrder(String orderId) {
		// Both ids go through TextUtils.equals, so a retry happens only for the order currently
		// being paid.
		if (payingOrder != null && TextUtils.equals(payingOrder.orderId, orderId)) {
			payPartnerOrder(payingOrder);
		}
	}

	/** are_friends 为 1 时是好友 */
	static void updateFriendState(ChatContentFragment fragment, long areFriends) {
		fragment.isFriend = areFriends == 1;
	}

	/** 提示框确认后，把带进来的那条消息发出去 */
	void handleMessageClick(MessageHistory message) {
		if (message == null || chatAdapter == null) {
			return;
		}
		// Goes through sendMessageByType, which adds the message to the list and picks the send
		// callback for its type.
		sendMessageByType(new ChatMessageModel(message), chatAdapter);
	}

	/** 建群成功后以 source 打开新群的聊天 */
	void openRoom(MessageSource source, Room newRoom) {
		if (newRoom == null || newRoom.roomId == null) {
			return;
		}
		// The room id is parsed as a long, so a non-numeric id throws NumberFormatException.
		startChat(activity, Long.parseLong(newRoom.roomId), newRoom.roomName, source, ChatAction.GROUP_CHAT);
	}

	/** 活动提示第一次用时建在根布局的顶部：文字和角标 */
	void initActivityNotice() {
		activityNoticeLayout = new RelativeLayout(activity);
		activityNoticeText = new TextView(activity);
		activityNoticeText.setVisibility(View.GONE);
		activityNoticeText.setOnClickListener(noticeClickListener);
		activityNoticeBadge = new ImageView(activity);
		activityNoticeBadge.setVisibility(View.GONE);
		activityNoticeLayout.addView(activityNoticeText, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		activityNoticeLayout.addView(activityNoticeBadge, badgeParams);
		if (rootLayout != null) {
			rootLayout.addView(activityNoticeLayout, 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		noticeStartX = Methods.dipToPx(200);
		noticeRestX = 0;
	}

	/** 活动提示显示 5 秒后收起：文字隐去，角标留下 */
	final Runnable hideNoticeTask = () -> {
		if (activityNoticeText != null) {
			activityNoticeText.setVisibility(View.GONE);
		}
		if (activityNoticeBadge != null) {
			activityNoticeBadge.setVisibility(View.VISIBLE);
		}
	};

	static void callShowBottomTipCount(ChatContentFragment fragment, int count) {
		fragment.showBottomTipCount(count);
	}

	static void callAnswerOrder(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.answerOrder(info);
	}

	/**
	 * The message is always shown, but only TEXT-like, audio, big-emoji, card and POI types get a
	 * callback and are sent again. For any other type, such as IMAGE, the message appears in the
	 * list but nothing is sent.
	 */
	public static void sendMessageByType(final ChatMessageModel normalChatModel, final ChatListAdapter chatAdapter) {
		MessageHistory history = normalChatModel.getMessageHistory();
		ChatMessageModel model = new ChatMessageModel(history);
		chatAdapter.addMessageToListView(model, true);
		MessageSendCallBack callBack;
		switch (history.type) {
			case TEXT:
			case FEED_TO_TALK:
			case LBS_GROUP_INVITE:
			case LBS_GROUP_CREATE_ACTIVITY:
			case LBS_GROUP_CANCEL_ACTIVITY:
			case LBS_GROUP_UPLOAD_PHOTOS:
				callBack = new TextSendImpl(model);
				break;
			case MUSIC_AUDIO:
				callBack = new VoiceSendImpl(model, chatAdapter);
				break;
			case BIG_EMJ:
				callBack = new CoolEmotionSendImpl(model);
				break;
			case BUSINESS_CARD:
				callBack = new BusinessCardSendImpl(model);
				break;
			case POI:
				callBack = new PoiSendImpl(model);
				break;
			default:
				callBack = null;
				break;
		}
		if (callBack == null) {
			return;
		}
		model.setMessagSendCallBack(callBack);
		model.sendMessageNode(true);
	}

	/**
	 * Called from parseArguments when a gift record id arrives. An empty id is ignored, and $51
	 * builds, saves and sends the gift message.
	 */
	private void uploadSecretGift(final String recordId, final String state, final String postscript,
			final String img, final String actUrl, final String actUrlIos, final String name, final String level) {
		new StringBuilder("uploadSecretGiftToChat  secretGiftImg =").append(img);
		if (TextUtils.isEmpty(recordId)) {
			return;
		}
		DBEvent.sendDbRequest(new ChatContentFragment$51(this, null, recordId, state, postscript, img, actUrl,
				actUrlIos, name, level));
	}

	/**
	 * 群 groupId 的聊天页是否正在显示(显示 activityId 这个活动的提醒)
	 */
	public static boolean isActivityChatOpen(long activityId, long groupId) {
		// Only the group id decides the answer: the chat counts as open while the session receiver
		// reports that group's session as active.
		return SessionRecevier.isSessionActive(String.valueOf(groupId), MessageSource.GROUP);
	}

	/**
	 * Removes only the first activity with that id and returns true. It returns false when the
	 * group has no entry, an empty list or no match.
	 */
	public static boolean removeGroupActivity(long activityId, long groupId) {
		if (groupActivityMap.get(groupId) != null) {
			if (groupActivityMap.get(Long.valueOf(groupId)).size() == 0) {
				return false;
			}
			for (int i = 0; i < groupActivityMap.get(groupId).size(); i++) {
				if (groupActivityMap.get(Long.valueOf(groupId)).get(i).activityId == activityId) {
					groupActivityMap.get(groupId).remove(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always clears bannerLoaded and returns false, so the next onResume requests the banner
	 * again.
	 */
	static boolean clearBannerLoaded(ChatContentFragment fragment, boolean value) {
		fragment.bannerLoaded = false;
		return false;
	}

	/**
	 * An outgoing history of this chat: a group history in the chat's room, else a single-chat
	 * history to sessionId.
	 */
	MessageHistory createMessageHistory(long sessionId, String data0, MessageType type, int playTime,
			MessageSource source) {
		if (source == MessageSource.GROUP) {
			// When this screen has no room yet, one is looked up by the session id, using
			// mUserName as its name.
			Room target = room != null ? room : Room.getRoom(String.valueOf(sessionId), mUserName);
			return ChatUtil.buildGroupHistory(target, data0, "", type, playTime);
		}
		return ChatUtil.buildSingleHistory(sessionId, data0, "", type, playTime);
	}

	MessageHistory createHistory(long sessionId, String data0, MessageType type, int playTime,
			MessageSource source) {
		return createMessageHistory(sessionId, data0, type, playTime, source);
	}

	/** 转发一条动态：本会话的新消息，带原消息的动态内容 */
	MessageHistory createFeedHistory(MessageHistory original, long sessionId, MessageSource source) {
		MessageHistory history = createHistory(sessionId, original.data0, MessageType.FEED_TO_TALK, 0, source);
		history.feedTalk = original.feedTalk;
		return history;
	}

	/** 转发一条群动态 */
	MessageHistory createGroupFeedHistory(MessageHistory original, long sessionId, MessageSource source) {
		MessageHistory history = createHistory(sessionId, original.data0, MessageType.GROUP_FEED, 0, source);
		history.groupFeed = original.groupFeed;
		return history;
	}

	/** 转发一条群动态评论 */
	MessageHistory createGroupFeedCommentHistory(MessageHistory original, long sessionId, MessageSource source) {
		MessageHistory history = createHistory(sessionId, original.data0, MessageType.GROUP_FEED_COMMENT, 0, source);
		history.groupFeedComment = original.groupFeedComment;
		return history;
	}

	/** 转发一条应用消息 */
	MessageHistory createAppMsgHistory(MessageHistory original, long sessionId, MessageSource source) {
		MessageHistory history = createHistory(sessionId, original.data0, MessageType.APPMSG, 0, source);
		history.appMsg = original.appMsg;
		return history;
	}

	/**
	 * Always a single-chat history from the current user. Unlike buildMessage it leaves atType and
	 * atIds alone.
	 */
	public static MessageHistory buildMessageHistory(long sessionId, String data0, MessageType type, String data1) {
		MessageHistory history = new MessageHistory();
		history.type = type;
		history.source = MessageSource.SINGLE;
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionId);
		history.data0 = data0;
		history.data1 = data1;
		history.fname = Variables.user_name;
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		return history;
	}

	/**
	 * The confirm button runs $72, and touching outside does not close the dialog.
	 */
	private void showImmediateServiceDialog(ChatBanner.OrderPlainInfo info) {
		new RenrenConceptDialog.Builder(getActivity()).setMessage("\u786e\u8ba4\u7acb\u5373\u670d\u52a1?")
				.setPositiveButton("\u786e\u8ba4", new ChatContentFragment$72(this, info))
				.setNegativeBinderButton("\u53d6\u6d88", new ChatContentFragment$71(this))
				.setCanceledOnTouchOutside(false).create().show();
	}

	static void callShowRefundDialog(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.showRefundDialog(info);
	}

	static void callHandleAtText(ChatContentFragment fragment, String after) {
		fragment.handleAtText(after);
	}

	/**
	 * Three paths. When data0 and data1 are both set, only the node is sent again. When only data1
	 * is set, the video file in data3 is uploaded, its response is kept in videoUploadMap and a
	 * request wrapper is registered. When neither is set, a thumbnail is made from data3, with
	 * fallbacks to the image in data4 and then a bundled picture, and uploaded before $46
	 * continues.
	 */
	public static void sendVideoModel(ChatMessageModel model, ChatListAdapter adapter) {
		StatisticsManager.track(null, null, "2");
		MessageHistory messageHistory = model.getMessageHistory();
		ChatMessageModel msgModel = new ChatMessageModel(messageHistory);
		if (!TextUtils.isEmpty(messageHistory.data0) && !TextUtils.isEmpty(messageHistory.data1)) {
			msgModel.setMessagSendCallBack(new VideoSendImpl(msgModel, adapter));
			msgModel.sendMessageNode(true);
			adapter.addMessageToListView(msgModel, true);
			return;
		}
		if (!TextUtils.isEmpty(messageHistory.data1)) {
			VideoSendImpl impl = new VideoSendImpl(msgModel, adapter);
			msgModel.setMessagSendCallBack(impl);
			VideoUploadResponse response = new VideoUploadResponse(impl, msgModel);
			videoUploadMap.put(msgModel.getMessageHistory().localId, response);
			ServiceProvider.uploadChatVideo(response, Methods.readFileBytes(messageHistory.data3),
					createRequestWrapper(model));
			adapter.addMessageToListView(msgModel, true);
			return;
		}
		MessageSendCallBack callBack = new VideoSendImpl(msgModel, adapter);
		msgModel.setMessagSendCallBack(callBack);
		String videoPath = msgModel.getMessageHistory().data3;
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(messageHistory.data4);
		}
		byte[] thumbData = Methods.bitmapToBytes(bitmap == null
				? BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), 2131231131) : bitmap);
		adapter.addMessageToListView(msgModel, true);
		callBack.onSendStart();
		ServiceProvider.uploadPhoto4Chat(new ChatContentFragment$46(msgModel, callBack, videoPath), thumbData, "",
				false, null);
	}

	static boolean enableSaveDraft(ChatContentFragment fragment, boolean value) {
		fragment.saveDraft = true;
		return true;
	}

	private void applyImmediateService(ChatBanner.OrderPlainInfo info) {
		AccompanyPlayNetUtils.applyImmediateService(false, info.orderId, new ChatContentFragment$73(this, info));
	}

	static void callShowImmediateServiceDialog(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.showImmediateServiceDialog(info);
	}

	static void callShowPayDialog(ChatContentFragment fragment, String message) {
		fragment.showPayDialog();
	}

	/**
	 * Only histories whose data6 is empty or "0" are handled, and other histories are neither
	 * shown nor sent. When data0 and data1 are set, the node is sent again. Otherwise the data2
	 * file is uploaded: data4 is parsed case-insensitively, so "TRUE" marks it secret, and in that
	 * case data5 is the password.
	 */
	public static void sendImageModel(ChatMessageModel model, ChatListAdapter adapter) {
		MessageHistory messageHistory = model.getMessageHistory();
		ChatMessageModel msgModel = new ChatMessageModel(messageHistory);
		if (TextUtils.isEmpty(messageHistory.data6) || messageHistory.data6.equals("0")) {
			if (!TextUtils.isEmpty(messageHistory.data0) && !TextUtils.isEmpty(messageHistory.data1)) {
				msgModel.setMessagSendCallBack(new ImageSendImpl(msgModel));
				msgModel.sendMessageNode(true);
				adapter.addMessageToListView(msgModel, true);
				return;
			}
			if (!TextUtils.isEmpty(messageHistory.data2)) {
				byte[] zipData = Methods.readFileBytes(messageHistory.data2);
				ImageSendImpl impl = new ImageSendImpl(msgModel);
				msgModel.setMessagSendCallBack(impl);
				ImageUploadResponse imageResponse = new ImageUploadResponse(impl, msgModel);
				boolean isSecret = Boolean.parseBoolean(messageHistory.data4);
				String secretPassword = isSecret ? messageHistory.data5 : null;
				ServiceProvider.uploadPhoto4Chat(imageResponse, zipData, messageHistory.data3, isSecret,
						secretPassword);
				adapter.addMessageToListView(msgModel, true);
			}
		}
	}

	static boolean clearResumed(ChatContentFragment fragment, boolean value) {
		fragment.resumed = false;
		return false;
	}

	/**
	 * 设置圆角形的背景颜色
	 */
	private static GradientDrawable createRoundDrawable(String bgColor, float radius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setDither(true);
		gradientDrawable.setCornerRadius(radius);
		int radiusForInt = (int) radius;
		gradientDrawable.setSize(radiusForInt, radiusForInt);
		gradientDrawable.setColor(Color.parseColor(bgColor));
		return gradientDrawable;
	}

	private void showRefundDialog(ChatBanner.OrderPlainInfo info) {
		new RenrenConceptDialog.Builder(getActivity()).setMessage("\u786e\u8ba4\u540c\u610f\u9000\u6b3e?")
				.setPositiveButton("\u786e\u8ba4", new ChatContentFragment$75(this, info))
				.setNegativeBinderButton("\u53d6\u6d88", new ChatContentFragment$74(this))
				.setCanceledOnTouchOutside(false).create().show();
	}

	static void callPayPartnerOrder(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.payPartnerOrder(info);
	}

	/**
	 * The app message type string is parsed with Integer.parseInt, so a non-numeric value throws.
	 * FEEDTOTALK adds the message itself and returns, the default case returns without showing it,
	 * and every other case falls through to the add at the end.
	 */
	public static void sendAppMsgModel(ChatMessageModel model, ChatListAdapter adapter) {
		MessageHistory messageHistory = model.getMessageHistory();
		if (messageHistory.appMsg == null) {
			return;
		}
		if (messageHistory.appMsg.type == null) {
			return;
		}
		if (TextUtils.isEmpty(messageHistory.appMsg.type.getValue())) {
			return;
		}
		ChatMessageModel msgModel = new ChatMessageModel(messageHistory);
		CommonShareDialogType shareDialogType = CommonShareDialogType
				.getShareDialogType(Integer.parseInt(messageHistory.appMsg.type.getValue()));
		MessageSendCallBack callBack;
		MultiImageUploadResponse response;
		byte[] data;
		switch (shareDialogType) {
			case ONLY_TEXT:
				callBack = new TextSendImpl(msgModel);
				msgModel.setMessagSendCallBack(callBack);
				msgModel.sendMessageNode(true);
				break;
			case ONLY_PHOTO: {
				boolean hasLowUrl = !TextUtils.isEmpty(messageHistory.appMsg.resLowUrl.getValue());
				boolean hasHighUrl = !TextUtils.isEmpty(messageHistory.appMsg.resHighUrl.getValue());
				if (hasLowUrl && hasHighUrl) {
					callBack = new ImageSendImpl(msgModel);
					msgModel.setMessagSendCallBack(callBack);
					msgModel.sendMessageNode(true);
					break;
				}
				if (hasLowUrl) {
					ImageSendImpl impl = new ImageSendImpl(msgModel);
					msgModel.setMessagSendCallBack(impl);
					// The upload counters are static, so they are reset to zero before each batch
					// this method starts.
					MultiImageUploadResponse.successCount = 0;
					MultiImageUploadResponse.failCount = 0;
					data = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(messageHistory.data2, 2048, 2048));
					response = new MultiImageUploadResponse(impl, msgModel, 1, 2, null);
					ServiceProvider.uploadPhoto4Chat(response, data, null, false, null);
					break;
				}
				if (hasHighUrl) {
					ImageSendImpl impl = new ImageSendImpl(msgModel);
					msgModel.setMessagSendCallBack(impl);
					MultiImageUploadResponse.successCount = 0;
					MultiImageUploadResponse.failCount = 0;
					data = Methods.readFileBytes(messageHistory.data1);
					response = new MultiImageUploadResponse(impl, msgModel, 1, 1, null);
					ServiceProvider.uploadPhoto4Chat(response, data, null, false, null);
					break;
				}
				// With neither URL present, both images are uploaded as a batch of 2: data2
				// decoded to at most 2048x2048, and data1 sent as its raw file bytes.
				byte[] highData = Methods.readFileBytes(messageHistory.data1);
				byte[] lowData = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(messageHistory.data2, 2048, 2048));
				ImageSendImpl impl = new ImageSendImpl(msgModel);
				msgModel.setMessagSendCallBack(impl);
				MultiImageUploadResponse.successCount = 0;
				MultiImageUploadResponse.failCount = 0;
				ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(impl, msgModel, 2, 2, null), lowData,
						null, false, null);
				ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(impl, msgModel, 2, 1, null), highData,
						null, false, null);
				break;
			}
			case PHOTO_TEXT:
			case VOICE:
			case VIDEO: {
				if (messageHistory.appMsg.resLowUrl != null
						&& !TextUtils.isEmpty(messageHistory.appMsg.resLowUrl.getValue())) {
					callBack = new ImageSendImpl(msgModel);
					msgModel.setMessagSendCallBack(callBack);
					msgModel.sendMessageNode(true);
					break;
				}
				if (TextUtils.isEmpty(messageHistory.data1)) {
					callBack = new ImageSendImpl(msgModel);
					msgModel.setMessagSendCallBack(callBack);
					msgModel.sendMessageNode(true);
					break;
				}
				// Only when there is no low-resolution URL and data1 holds a file is the picture
				// uploaded before the message is sent.
				MultiImageUploadResponse.successCount = 0;
				MultiImageUploadResponse.failCount = 0;
				ImageSendImpl impl = new ImageSendImpl(msgModel);
				msgModel.setMessagSendCallBack(impl);
				response = new MultiImageUploadResponse(impl, msgModel, 1, 1, null);
				data = Methods.readFileBytes(messageHistory.data1);
				ServiceProvider.uploadPhoto4Chat(response, data, null, false, null);
				break;
			}
			case APPGAME:
			case NEWAPPGAME:
			case INSETAPPGAME:
			case NEWINSETAPPGAME:
				callBack = new TextSendImpl(msgModel);
				msgModel.setMessagSendCallBack(callBack);
				msgModel.sendMessageNode(true);
				break;
			case FEEDTOTALK:
				msgModel.setMessagSendCallBack(new TextSendImpl(msgModel));
				msgModel.sendMessageNode(true);
				adapter.addMessageToListView(msgModel, true);
				return;
			default:
				return;
		}
		adapter.addMessageToListView(msgModel, true);
	}

	private void showBottomTipCount(int count) {
		// The tip views are created on first use, as onPause does.
		if (bottomTipLayout == null) {
			initSecretView();
		}
		// The spans rely on character positions in the formatted string: 12 sp over 0 to 5, 15 sp
		// over the count digits from 6, and 12 sp from just past the digits plus one to the end.
		// For count 12, the 15 sp span covers 6 to 8, and the last span starts at 9.
		SpannableString string = new SpannableString(getResources().getString(2131756040, Integer.valueOf(count)));
		int length = String.valueOf(count).length();
		string.setSpan(new AbsoluteSizeSpan(Methods.spToPx(12)), 0, 5, 33);
		string.setSpan(new AbsoluteSizeSpan(Methods.spToPx(15)), 6, length + 6, 33);
		string.setSpan(new AbsoluteSizeSpan(Methods.spToPx(12)), length + 7, string.length(), 33);
		bottomTipText.setText(string);
	}

	/**
	 * 处理@人的EditText的聊天框的侦听事件
	 */
	private void handleAtText(String after) {
		// Called with the text to insert at the cursor, which replaces the single character just
		// before the cursor. With non-empty text, the @ ids already in the input and those in the
		// inserted text are re-formatted, and atIds is rebuilt from every id left in the result.
		// With empty text, the character before the cursor is deleted and both halves are
		// re-formatted. Group mentions are matched against room.groupId, so room must be non-null
		// whenever this runs.
		int index;
		if (mEditText == null) {
			return;
		}
		if (!TextUtils.isEmpty(after)) {
			index = mEditText.getSelectionStart();
			if (index <= 0) return;
			// beforeText is the input with the single character just before the cursor cut out.
			// For example, "hi @" with the cursor at 4 gives "hi ".
			String beforeText = mEditText.getText().subSequence(0, index - 1).toString()
					+ mEditText.getText().subSequence(index, mEditText.length());
			ArrayList<Long> before = AtFreqFriendsTools.parseAtUids(beforeText);
			ArrayList<Long> after_list = new ArrayList<Long>();
			after_list.addAll(before);
			ArrayList<Long> after_After = AtFreqFriendsTools.parseAtUids(after);
			ArrayList<Long> after_list_after = new ArrayList<Long>();
			after_list_after.addAll(after_After);
			// Ids mentioned both in the current input and in the inserted text are dropped from
			// after_list, and a mention of the group id itself gets its preceding character
			// removed.
			for (int i = 0; i < after_list.size(); i++) {
				long beforeNum = after_list.get(i);
				if (after_After.contains(beforeNum)) {
					if (room.groupId.equals(String.valueOf(beforeNum))) {
						int tmp = beforeText.indexOf(room.groupId);
						if (tmp > 0) {
							beforeText = AtFreqFriendsTools.removeAtMention(
									beforeText.substring(0, tmp - 1) + beforeText.substring(tmp), beforeNum);
							if (index - 1 > beforeText.length()) {
								index -= (room.groupId.length() + 8);
							}
						}
					}
					after_list.remove(Long.valueOf(beforeNum));
					i--;
				}
			}
			// after_list_after keeps only the inserted ids that the input already mentions.
			for (int i = 0; i < after_list_after.size(); i++) {
				long afterNum = after_list_after.get(i);
				if (!before.contains(afterNum)) {
					after_list_after.remove(Long.valueOf(afterNum));
					i--;
				}
			}
			String atText = after;
			String rs;
			if (after_list_after.size() != 0) {
				for (int i = 0; i < after_list_after.size(); i++) {
					atText = AtFreqFriendsTools.removeAtMention(atText, after_list_after.get(i));
				}
			}
			// The inserted text goes where the removed character was, at index - 1.
			rs = beforeText.substring(0, index - 1) + atText + beforeText.substring(index - 1);
			if (after_list.size() != 0) {
				for (int i = 0; i < after_list.size(); i++) {
					if (room.groupId.equals(String.valueOf(after_list.get(i)))) {
						if (rs.indexOf(room.groupId, index - 1) == -1) {
							int tmp = rs.lastIndexOf(room.groupId, index - 1);
							if (tmp > 0) {
								rs = rs.substring(0, tmp - 1) + rs.substring(tmp);
							}
						} else {
							int groupIndex = rs.indexOf(room.groupId, index - 1);
							if (groupIndex > 0) {
								rs = rs.substring(0, groupIndex - 1) + rs.substring(groupIndex);
							}
						}
					}
					rs = AtFreqFriendsTools.removeAtMention(rs, after_list.get(i));
				}
			}
			ArrayList<Long> atGroupMembers = AtFreqFriendsTools.parseAtUids(rs);
			// rs holds every mention in the input, so atIds is rebuilt from it.
			this.atIds.setLength(0);
			for (Long id : atGroupMembers) {
				this.atIds.append(id);
				this.atIds.append(",");
			}
			// Strips the trailing comma. For example, ids 5 and 7 give "5,7," and then "5,7", and
			// a single id gives "5". With no ids the buffer stays empty.
			if (this.atIds.length() > 1) {
				String atIdString = this.atIds.subSequence(0, this.atIds.length() - 1).toString();
				this.atIds.setLength(0);
				this.atIds.append(atIdString);
			}
			SpannableString sp = AtFreqFriendsTools.buildAtSpannable(activity, rs, R.color.at_id_color);
			mEditText.setText(sp);
			// The cursor is placed after the first occurrence of the inserted text, or at the end
			// when nothing was inserted.
			if (atText != null && atText.length() != 0) {
				mEditText.setSelection(rs.indexOf(atText) + atText.length());
			} else {
				mEditText.setSelection(rs.length());
			}
			requestFocusOnResume = true;
		} else {
			index = mEditText.getSelectionStart();
			if (index <= 0) return;
			// The text before the cursor loses its last character, and each half is re-formatted
			// on its own before they are joined.
			String after_Del = mEditText.getText().subSequence(0, index - 1).toString();
			String after_After_Del = mEditText.getText().subSequence(index, mEditText.length()).toString();
			ArrayList<Long> after_Del_List = AtFreqFriendsTools.parseAtUids(after_Del);
			ArrayList<Long> after_After_Del_List = AtFreqFriendsTools.parseAtUids(after_After_Del);
			if (after_Del_List.size() > 0) {
				int groupIndex = after_Del.indexOf(room.groupId);
				if (groupIndex > 0) {
					after_Del = after_Del.subSequence(0, groupIndex - 1) + after_Del.substring(groupIndex);
				}
				for (int i = 0; i < after_Del_List.size(); i++) {
					after_Del = AtFreqFriendsTools.removeAtMention(after_Del, after_Del_List.get(i).longValue());
				}
			}
			if (after_After_Del_List.size() > 0) {
				int groupIndex = after_After_Del.indexOf(room.groupId);
				if (groupIndex > 0) {
					after_After_Del = after_After_Del.substring(0, groupIndex - 1)
							+ after_After_Del.substring(groupIndex);
				}
				for (int i = 0; i < after_After_Del_List.size(); i++) {
					after_After_Del = AtFreqFriendsTools.removeAtMention(after_After_Del,
							after_After_Del_List.get(i).longValue());
				}
			}
			SpannableString sp = AtFreqFriendsTools.buildAtSpannable(activity, after_Del + after_After_Del,
					R.color.at_id_color);
			settingText = true;
			mEditText.setText(sp);
			settingText = false;
			mEditText.setSelection(after_Del.length());
		}
	}

	private void answerRefund(ChatBanner.OrderPlainInfo info) {
		AccompanyPlayNetUtils.partnerAnswerRefund(false, info.orderId, 0, new ChatContentFragment$76(this, info));
	}

	static void callFinishOrder(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.finishOrder(info);
	}

	/**
	 * When data1 is set, only the node is sent again. Otherwise, when data0 is set, a secret
	 * resource id is requested with the lifetime in playTime. Otherwise, when data2 is set, that
	 * file is uploaded. With none set, the message is only shown.
	 */
	public static void sendSecretImageModel(ChatMessageModel model, ChatListAdapter adapter) {
		MessageHistory messageHistory = model.getMessageHistory();
		ChatMessageModel msgModel = new ChatMessageModel(messageHistory);
		adapter.addMessageToListView(msgModel, true);
		if (!TextUtils.isEmpty(messageHistory.data1)) {
			msgModel.setMessagSendCallBack(new SecretImageSendImpl(msgModel));
			msgModel.sendMessageNode(true);
			return;
		}
		if (!TextUtils.isEmpty(messageHistory.data0)) {
			SecretImageSendImpl impl = new SecretImageSendImpl(msgModel);
			msgModel.setMessagSendCallBack(impl);
			ServiceProvider.getChatSecretResourceId(
					new ImageSecretUploadResponse(messageHistory.playTime, impl, msgModel), messageHistory.playTime,
					Variables.head_url, messageHistory.data0);
			return;
		}
		if (!TextUtils.isEmpty(messageHistory.data2)) {
			SecretImageSendImpl impl = new SecretImageSendImpl(msgModel);
			msgModel.setMessagSendCallBack(impl);
			ServiceProvider.uploadPhoto4Chat(new ImageSecretUploadResponse(messageHistory.playTime, impl, msgModel),
					Methods.readFileBytes(messageHistory.data2), null, false, null);
		}
	}

	/**
	 * Gets the doodle's lifetime and path from onActivityResult. An empty path is ignored, and $50
	 * builds and sends the message.
	 */
	private void uploadSecretPhoto(int livetime, final String path) {
		new StringBuilder("uploadSecretPhotoToChat ").append(livetime).append(" path ").append(path);
		if (TextUtils.isEmpty(path)) {
			return;
		}
		DBEvent.sendDbRequest(new ChatContentFragment$50(this, null, livetime, path));
	}

	private void answerOrder(ChatBanner.OrderPlainInfo info) {
		AccompanyPlayNetUtils.answerOrder(false, info.orderId, 0, new ChatContentFragment$77(this, info));
	}

	static void callApplyImmediateService(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.applyImmediateService(info);
	}

	/**
	 * The gift is always shown, but it is sent again only when its recordId is set.
	 */
	public static void sendSecretGiftModel(ChatMessageModel model, ChatListAdapter adapter) {
		MessageHistory messageHistory = model.getMessageHistory();
		ChatMessageModel msgModel = new ChatMessageModel(messageHistory);
		adapter.addMessageToListView(msgModel, true);
		if (!TextUtils.isEmpty(messageHistory.recordId)) {
			msgModel.setMessagSendCallBack(new SecretGiftSendImpl(msgModel));
			msgModel.sendMessageNode(true);
		}
	}

	/**
	 * Each call starts a new thread. More than one photo goes to $26, while a single photo, an
	 * empty list or null goes to $27.
	 */
	private void startUploadPhotos(final ArrayList<PhotoInfoModel> beans) {
		Thread t;
		if (beans != null && beans.size() > 1) {
			t = new Thread(new ChatContentFragment$26(this, beans));
		} else {
			t = new Thread(new ChatContentFragment$27(this, beans));
		}
		t.start();
	}

	private void finishOrder(ChatBanner.OrderPlainInfo info) {
		AccompanyPlayNetUtils.finishOrder(false, info.orderId, new ChatContentFragment$78(this, info));
	}

	static void callAnswerRefund(ChatContentFragment fragment, ChatBanner.OrderPlainInfo info) {
		fragment.answerRefund(info);
	}

	private void initData() {
		loadChatBanner();
		DBEvent.sendDbRequest(new ChatContentFragment$38(this));
		if (messageSource == MessageSource.GROUP && chatAction == ChatAction.GROUP_CHAT) {
			// The map is static, so this also drops group activities cached by other chat screens.
			groupActivityMap.clear();
			loadGroupActivities();
		}
	}

	/**
	 * Walks the tree depth first. A ViewGroup returns after its children, so the group itself is
	 * never checked against the image view types.
	 */
	public static void recycleViews(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycleViews(group.getChildAt(i));
			}
			return;
		}
		if (view instanceof AutoAttachRecyclingImageView) {
			AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view;
			imageView.setImageDrawable(null);
			imageView.reset();
			new StringBuilder().append(view);
		}
		if (view instanceof MessageHeadView) {
			((MessageHeadView) view).clearImage();
			new StringBuilder().append(view);
		}
		if (view instanceof GifView) {
			new StringBuilder("clean gif view :").append(view);
			GifView gifView = (GifView) view;
			gifView.stopAnimation();
			gifView.setImageDrawable(null);
		}
	}

	/**
	 * Same as the first two steps of initData, without reloading group activities.
	 */
	private void loadData() {
		loadChatBanner();
		DBEvent.sendDbRequest(new ChatContentFragment$38(this));
	}

	private void sendMessageToPartener(long sessionId, String message, MessageType type, String data) {
		DBEvent.sendDbRequest(new ChatContentFragment$79(this, null, sessionId, message, type, data));
	}

	@Override
	public final void onLoadStart() {}

	protected void onEmotionReady() {}

	/**
	 * A null-safe version of hideInputPanels that can run before or after the views exist.
	 */
	public final void hideAllPanels() {
		if (emotionButton != null) {
			emotionButton.setImageResource(R.drawable.chat_add_icon);
		}
		if (publisherView != null) {
			publisherView.setVisibility(View.GONE);
		}
		if (emotionLayout != null) {
			if (isLiveDialog && dialogCallback != null) {
				dialogCallback.onHeightChanged(DisplayUtil.dp2px(300.0F));
			}
			emotionLayout.setVisibility(View.GONE);
		}
		if (cancelButton != null) {
			cancelButton.setImageResource(R.drawable.bottom_filter_item_voice_selected);
		}
	}

	/** 只收起表情面板，表情按钮恢复原图标 */
	final void closeEmotionPanel() {
		if (emotionLayout != null) {
			emotionLayout.setVisibility(View.GONE);
		}
		if (emotionButton != null) {
			emotionButton.setImageResource(R.drawable.chat_add_icon);
		}
	}

	/**
	 * Polled by the worker loop in run() and read by shouldShowBottomLayout.
	 */
	protected final boolean isPanelShowing() {
		return (publisherView != null && publisherView.getVisibility() == View.VISIBLE)
				|| (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE);
	}

	@Override
	public final void onGetHistoryMessage(List<MessageHistory> data) {
		// A null or empty page marks the history as used up, so the next pull shows the no-more
		// tip instead of loading.
		if (data == null || data.size() == 0) {
			hasMoreHistory = false;
		}
		List<ChatMessageModel> messageModels = new ArrayList<ChatMessageModel>();
		if (data != null && !data.isEmpty()) {
			for (MessageHistory messageHistory : data) {
				messageModels.add(new ChatMessageModel(messageHistory));
			}
		}
		// The models are handed to $54 on the UI thread, and this is skipped when the screen is
		// not set up or is already torn down.
		if (activity != null && chatAdapter != null && chatListView != null) {
			activity.runOnUiThread(new ChatContentFragment$54(this, messageModels));
		}
	}

	/** 读取最近一页本地消息，仍处于发送中或已被标记失败的消息置为发送失败 */
	public final List<ChatMessageModel> loadLastMessages() {
		List<ChatMessageModel> models = new ArrayList<>();
		List<MessageHistory> lastMessages;
		switch (messageSource) {
			case SINGLE:
				lastMessages = SingleDao.getLastMessageByUid(mUserId, 15);
				break;
			case GROUP:
				lastMessages = GroupDao.getLastMessageByUid(room, 15);
				break;
			default:
				lastMessages = null;
				break;
		}
		List<String> sendingIds = ActionEvent.getSendingLocalIds();
		if (lastMessages != null && !lastMessages.isEmpty()) {
			for (MessageHistory history : lastMessages) {
				// A message still listed as sending, or still stored as SEND_ING, is saved as
				// failed so it shows a retry state when the screen opens.
				if (sendingIds.contains(history.localId)) {
					history.status = MessageStatus.SEND_FAILED;
					history.save();
				}
				if (history.status == MessageStatus.SEND_ING) {
					history.status = MessageStatus.SEND_FAILED;
					history.save();
				}
				models.add(new ChatMessageModel(history));
			}
		}
		return models;
	}

	/**
	 * Wakes one thread waiting in waitForRun.
	 */
	public final void notifyRunner() {
		synchronized (lock) {
			lock.notify();
		}
	}

	public final String createVoiceFileName() {
		// The ids and the time are joined without separators. For example, user 12, peer 34 and
		// time 1000 give "12341000.spx".
		return "" + Variables.user_id + mUserId + System.currentTimeMillis() + ".spx";
	}

	protected void clearInput() {
		mEditText.setText("");
	}

	/**
	 * Subclasses may override this to supply a different handler for the right title icon.
	 */
	protected View.OnClickListener getAtClickListener() {
		return defaultClickListener;
	}

	@Override
	public final void onGetHistoryFail() {
		if (chatListView != null) {
			chatListView.refreshComplete();
		}
	}

	public final void createGroupRoom() {
		ChatContentFragment$63 callback = new ChatContentFragment$63(this, selectedContacts);
		// selectedContacts must be filled before this is called. $63 receives the server's reply
		// to the create-room request.
		new IqNodeMessage(CreateRoom.buildCreateNode(selectedContacts), callback).send();
	}

	@Override
	public final void onLoadEmpty() {}

	/**
	 * Only the GROUP branch takes the pending atType and atIds and resets them, so a mention is
	 * not carried into the next group message. Sources other than SINGLE and GROUP leave source
	 * unset. Audio types get data1 "voice_played" and the play time.
	 */
	public final MessageHistory buildMessage(long sessionId, String data0, MessageType type, int playTime,
			final MessageSource messageSourc) {
		MessageHistory model = new MessageHistory();
		model.type = type;
		if (messageSourc == MessageSource.SINGLE) {
			model.source = MessageSource.SINGLE;
		} else if (messageSourc == MessageSource.GROUP) {
			model.source = MessageSource.GROUP;
			model.room = this.room;
			model.atType = atType;
			model.atIds = atIds.toString();
			atType = null;
			atIds.setLength(0);
		}
		model.status = MessageStatus.SEND_ING;
		model.direction = MessageDirection.SEND_TO_SERVER;
		model.sessionId = String.valueOf(sessionId);
		model.data0 = data0;
		model.fname = Variables.user_name;
		model.speaker = speakerContact != null ? speakerContact
				: Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		if (type == MessageType.AUDIO || type == MessageType.MUSIC_AUDIO) {
			model.data1 = "voice_played";
			model.playTime = playTime;
		}
		return model;
	}

	public final MessageHistory prepareFeedToTalk(MessageHistory history, long sessionId,
			final MessageSource messageSourc) {
		if (history.type != MessageType.FEED_TO_TALK) {
			return history;
		}
		// A history that already belongs to a session is not changed: a new one carrying only the
		// feed content is filled in instead. A history with no session is filled in place.
		if (history.sessionId != null) {
			MessageHistory feedTalkHistory = new MessageHistory();
			feedTalkHistory.type = MessageType.FEED_TO_TALK;
			feedTalkHistory.feedTalk = new FeedTalk();
			feedTalkHistory.feedTalk = history.feedTalk;
			history = feedTalkHistory;
		}
		if (messageSourc == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (messageSourc == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = this.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionId);
		history.fname = Variables.user_name;
		history.speaker = speakerContact != null ? speakerContact
				: Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		return history;
	}

	/**
	 * The number of dots comes from orderList when it is non-empty, and from skillList otherwise.
	 * One page hides the indicator. Each dot's id is its page index, so check(getCurrentItem())
	 * selects the dot for the page on screen.
	 */
	public final void showBanner(final ChatBanner chatBanner) {
		pageIndicator.clearCheck();
		pageIndicator.removeAllViews();
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Methods.dipToPx(5), Methods.dipToPx(5));
		params.leftMargin = Methods.dipToPx(2);
		if (ListUtils.isEmpty(chatBanner.orderList) && ListUtils.isEmpty(chatBanner.skillList)) {
			this.bannerLayout.setVisibility(View.GONE);
			return;
		}
		int carouselNumber = 0;
		if (!ListUtils.isEmpty(chatBanner.orderList)) {
			carouselNumber = chatBanner.orderList.size();
		} else if (!ListUtils.isEmpty(chatBanner.skillList)) {
			carouselNumber = chatBanner.skillList.size();
		}
		if (carouselNumber == 1) {
			pageIndicator.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < carouselNumber; i++) {
			RadioButton button = new RadioButton(activity);
			button.setButtonDrawable(createCheckedDrawable());
			button.setId(i);
			button.setClickable(false);
			pageIndicator.addView(button, params);
		}
		if (null != skillPager) {
			pageIndicator.clearCheck();
			pageIndicator.check(skillPager.getCurrentItem());
		}
	}

	/** 发送群名片消息给单个联系人 */
	/** 把转发的群名片逐个发给选中的好友 */
	final void forwardGroupCardToContacts() {
		if (forwardContacts == null) {
			return;
		}
		for (Object item : forwardContacts) {
			if (item instanceof Contact) {
				sendGroupCard(forwardGroupInfo, (Contact) item);
			}
		}
	}

	/**
	 * A null contact is ignored. The card is sent to that contact's single chat through $64, and
	 * it is not added to this screen's list.
	 */
	public final void sendGroupCard(GroupInfo groupInfo, Contact contact) {
		if (contact != null) {
			final MessageHistory history = new MessageHistory();
			history.type = MessageType.BUSINESS_CARD;
			history.businessCard = new BusinessCard();
			history.businessCard.username = groupInfo.groupName;
			history.businessCard.description = groupInfo.description;
			history.businessCard.userid = String.valueOf(groupInfo.groupId);
			history.businessCard.headurl = groupInfo.groupImgUrl;
			history.businessCard.type = "100";
			history.status = MessageStatus.SEND_ING;
			history.direction = MessageDirection.SEND_TO_SERVER;
			history.sessionId = contact.userId;
			history.fname = Variables.user_name;
			history.source = MessageSource.SINGLE;
			history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
					Variables.head_url);
			DBEvent.sendDbRequest(new ChatContentFragment$64(this, null, history));
		}
	}

	/** 发送群名片消息给服务器端 */
	public final void sendGroupCard(GroupInfo groupInfo, Room room) {
		final MessageHistory history = new MessageHistory();
		history.type = MessageType.BUSINESS_CARD;
		history.businessCard = new BusinessCard();
		history.businessCard.username = groupInfo.groupName;
		history.businessCard.description = groupInfo.description;
		history.businessCard.userid = String.valueOf(groupInfo.groupId);
		history.businessCard.headurl = groupInfo.groupImgUrl;
		history.businessCard.type = "100";
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = room.roomId;
		history.source = MessageSource.GROUP;
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		ChatMessageModel msgModel = new ChatMessageModel(history);
		if (room.roomId.equals(this.room.roomId)) {
			chatAdapter.addMessageToListView(msgModel, true);
		}
		DBEvent.sendDbRequest(new ChatContentFragment$62(this, null, history, room, msgModel));
	}

	/** 发送群名片消息给服务器端 */
	public final void sendGroupCard(GroupInfo groupInfo, Session session) {
		final MessageHistory history = new MessageHistory();
		history.type = MessageType.BUSINESS_CARD;
		history.businessCard = new BusinessCard();
		history.businessCard.username = groupInfo.groupName;
		history.businessCard.description = groupInfo.description;
		history.businessCard.userid = String.valueOf(groupInfo.groupId);
		history.businessCard.headurl = groupInfo.groupImgUrl;
		history.businessCard.type = "100";
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = session.sid;
		history.source = session.source;
		ChatMessageModel msgModel = new ChatMessageModel(history);
		if (session.roomType == RoomType.FRESH_MAN_GROUP && session.sid.equals(this.room.roomId)) {
			chatAdapter.addMessageToListView(msgModel, true);
		}
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		DBEvent.sendDbRequest(new ChatContentFragment$61(this, null, history, session, msgModel));
	}

	/**
	 * Does nothing unless the screen was opened in FORWARD_MESSAGE mode. A null history is
	 * ignored, and $41 handles the rest.
	 */
	public final void forwardMessage(MessageHistory history) {
		if (chatAction == ChatAction.FORWARD_MESSAGE) {
			if (history == null) {
				return;
			}
			DBEvent.sendDbRequest(new ChatContentFragment$41(this, null, history));
		}
	}

	/**
	 * Besides appMsg, data1 and data2 are copied, because sendAppMsgModel reads its upload file
	 * paths from them.
	 */
	public final MessageHistory prepareAppMsg(MessageHistory history, long sessionId,
			final MessageSource messageSourc) {
		if (history.type != MessageType.APPMSG) {
			return history;
		}
		if (history.sessionId != null) {
			MessageHistory appMsgHistory = new MessageHistory();
			appMsgHistory.type = MessageType.APPMSG;
			appMsgHistory.appMsg = new AppMsg();
			appMsgHistory.appMsg = history.appMsg;
			appMsgHistory.data1 = history.data1;
			appMsgHistory.data2 = history.data2;
			history = appMsgHistory;
		}
		if (messageSourc == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (messageSourc == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = this.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionId);
		history.fname = Variables.user_name;
		history.speaker = speakerContact != null ? speakerContact
				: Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		return history;
	}

	public final MessageHistory prepareGroupFeedComment(MessageHistory history, long sessionId,
			final MessageSource messageSource) {
		if (history.type != MessageType.GROUP_FEED_COMMENT) {
			return history;
		}
		// As with the other prepare methods, a history from an existing session is replaced by a
		// fresh one so the original is not changed.
		if (history.sessionId != null) {
			MessageHistory groupFeedCommentHistory = new MessageHistory();
			groupFeedCommentHistory.type = MessageType.GROUP_FEED_COMMENT;
			groupFeedCommentHistory.groupFeedComment = new GroupFeedComment();
			groupFeedCommentHistory.groupFeedComment = history.groupFeedComment;
			history = groupFeedCommentHistory;
		}
		if (messageSource == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (messageSource == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = this.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionId);
		history.fname = Variables.user_name;
		history.speaker = speakerContact != null ? speakerContact
				: Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		return history;
	}

	@Override
	public void clear() {}

	@Override
	public boolean createNew(Bundle savedInstanceState) {
		return false;
	}

	public final MessageHistory prepareGroupFeed(MessageHistory history, long sessionId,
			final MessageSource messageSourc) {
		if (history.type != MessageType.GROUP_FEED) {
			return history;
		}
		// A history from an existing session is replaced by a fresh one carrying only groupFeed,
		// so the original is not changed.
		if (history.sessionId != null) {
			MessageHistory groupfeedHistory = new MessageHistory();
			groupfeedHistory.type = MessageType.GROUP_FEED;
			groupfeedHistory.groupFeed = new GroupFeed();
			groupfeedHistory.groupFeed = history.groupFeed;
			history = groupfeedHistory;
		}
		if (messageSourc == MessageSource.SINGLE) {
			history.source = MessageSource.SINGLE;
		} else if (messageSourc == MessageSource.GROUP) {
			history.source = MessageSource.GROUP;
			history.room = this.room;
		}
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.sessionId = String.valueOf(sessionId);
		history.fname = Variables.user_name;
		history.speaker = speakerContact != null ? speakerContact
				: Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
		return history;
	}

	/**
	 * A missing or zero sessionId switches to savedArgs, and every later field is then read from
	 * that bundle, so savedArgs must be set in that case. sessionType and actionType go through
	 * valueOf, which throws for unknown names. A non-empty recordId starts the gift upload.
	 */
	protected final void parseArguments(Bundle args) {
		if (args != null) {
			mUserId = args.getLong("sessionId", 0L);
		}
		if (mUserId == 0L) {
			args = savedArgs;
			mUserId = args.getLong("sessionId", 0L);
		}
		mUserName = args.getString("sessionName");
		toSendMessage = (MessageHistory) args.getSerializable("toSendMessage");
		extraComment = args.getString("extraComment");
		fromType = args.getString("fromType");
		if (!TextUtils.isEmpty(args.getString("sessionType"))) {
			messageSource = MessageSource.valueOf(args.getString("sessionType"));
		}
		if (!TextUtils.isEmpty(args.getString("actionType"))) {
			chatAction = ChatAction.valueOf(args.getString("actionType"));
		}
		if (TextUtils.isEmpty(mUserName)) {
			mUserName = RenrenApplication.getContext().getResources().getString(R.string.common_new_name);
		}
		fromGreet = args.getBoolean("fromGreet");
		args.getBoolean("isFromFlashChat");
		recordId = args.getString("recordId");
		secretGiftState = args.getString("secretGiftState");
		secretGiftPostscript = args.getString("secretGiftPostscript");
		secretGiftImg = args.getString("secretGiftImg");
		secretGiftActurl = args.getString("secretGiftActurl");
		secretGiftActurlForIos = args.getString("secretGiftActurlForIos");
		secretGiftName = args.getString("secretGiftName");
		secretGiftLevel = args.getString("secretGiftLevel");
		if (!TextUtils.isEmpty(recordId)) {
			uploadSecretGift(recordId, secretGiftState, secretGiftPostscript, secretGiftImg, secretGiftActurl,
					secretGiftActurlForIos, secretGiftName, secretGiftLevel);
		}
	}

	@Override
	public final void onCoolEmotionClick(String data0) {
		ChatContentFragment$ChatEvent chatEvent = this.chatEvent;
		new StringBuilder("onCoolEmotionClick ").append(data0);
		// The cool emotion is built and sent by chatEvent's $8 database request.
		DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$8(chatEvent, null, data0));
	}

	@Override
	public final void onPhotoPicked(ArrayList<PhotoInfoModel> beans) {
		// Only pickMode 0 uploads the photos. Mode 1 opens the doodle editor on the first photo,
		// and the result returns with REQUEST_DOODLE.
		if (pickMode == 0) {
			startUploadPhotos(beans);
		} else if (pickMode == 1) {
			Intent intent = new Intent(getActivity(), DoodleActivity.class);
			intent.putExtra("doodle_path", beans.get(0).filePath);
			startActivityForResult(intent, REQUEST_DOODLE);
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup container) {
		// Created once. onKeyDown clicks it for the back key, so it must exist before back is
		// pressed.
		if (backBtnView == null) {
			backBtnView = TitleBarUtils.getBackView(context);
			backBtnView.setOnClickListener(new ChatContentFragment$65(this));
		}
		return backBtnView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup container) {
		// The title text is set only when the layout is first built, but registerTitleBarView runs
		// on every call.
		if (titleLayout == null) {
			if (titleText == null) {
				titleText = TitleBarUtils.getTitleView(context);
			}
			titleText.setText(mUserName);
			titleLayout = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			titleLayout.setLayoutParams(params);
			titleLayout.setGravity(Gravity.CENTER_VERTICAL);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.addView(titleText);
		}
		registerTitleBarView(titleText);
		return titleLayout;
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		Methods.logInfo("ChatContentFragment", "getRightView()");
		// In live mode the right side is a text button whose clicks go to $58, and rightIcon stays
		// null.
		if (isLiveDialog) {
			TextView view = TitleBarUtils.getRightTextView(context, "\u62c9\u9ed1");
			view.setTextColor(RenrenApplication.getContext().getResources().getColor(2131100102));
			view.setOnClickListener(new ChatContentFragment$58(this));
			return view;
		}
		View view = View.inflate(getActivity(), 2131427481, null);
		rightIcon = (SelectorImageView) view.findViewById(2131296997);
		if (ThemeManager.getInstance().isNightMode()) {
			rightIcon.setImageResource(2131231128);
		} else {
			rightIcon.setImageResource(2131231129);
		}
		refreshRightIcon();
		Utils.isPublicAccount(mUserId);
		return view;
	}

	/**
	 * An empty path is ignored. $52 builds and sends the image with the extra item and filter tag.
	 */
	public final void sendImagePath(final String path, final String extraItem, String starlightTag) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		DBEvent.sendDbRequest(new ChatContentFragment$52(this, null, path, extraItem, starlightTag));
	}

	@Override
	public final void onPhotoTaken(ArrayList<PhotoInfoModel> beans) {
		startUploadPhotos(beans);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		if (requestCode == REQUEST_DOODLE) {
			if (data != null) {
				new StringBuilder("onActivityResult ").append(requestCode).append("  ").append(responseCode)
						.append(data.getStringExtra("doodle_path"));
				int livetime = data.getIntExtra("doodle_livetime", 10);
				String path = data.getStringExtra("doodle_path");
				uploadSecretPhoto(livetime, path);
			}
		} else if (requestCode == 7) {
			if (responseCode == -1 && data != null) {
				if (data.getBooleanExtra("finishMeAndParent", false)) {
					activity.finish();
				}
			}
		} else if (requestCode == REQUEST_GALLERY) {
			if (responseCode == -1 && data != null) {
				Methods.showToast(data.getData().toString(), true);
			}
		} else if ((requestCode == REQUEST_VIDEO_GALLERY || ShortVideoRecorderActivity.chatRequestCode == requestCode)
				&& responseCode == -1 && data != null) {
			new StringBuilder("wenming    video gallery return ok").append(data.getLongExtra("play_time", 0L));
			sendVideoPath(data.getStringExtra("video_path"), "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GifView.autoRecycle = true;
		activity = getActivity();
		multiImageManager = new MultiImageManager();
		new ApngAnimManager(activity);
		setFragmentFlipPage(false);
		speakerSwitcher = new ChatContentFragment$ChatSpeakerEarcapSwitcher(this, activity);
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		new Thread(this);
		prefs = activity.getSharedPreferences("speaker_phone_state", Context.MODE_PRIVATE);
		parseArguments(args);
		activity.startCameraService();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initView(inflater, container);
		onEmotionReady();
		initVariablesTable();
		bindInputListeners();
		rootLayout.setSizeChangeCallBack(new ChatContentFragment$20(this));
		DBEvent.sendDbRequest(new ChatContentFragment$21(this, null));
		readPhoneState();
		// Volume keys control media volume on this screen.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();

		apngOverlay = inflater.inflate(R.layout.chat_apng_overlay, container, false);
		((FrameLayout) getActivity().getWindow().getDecorView()).addView(apngOverlay);
		apngProgress = (ProgressBar) apngOverlay.findViewById(R.id.chat_apng_progress);
		apngPreview = (AutoAttachRecyclingImageView) apngOverlay.findViewById(R.id.chat_apng_preview);
		apngOverlay.setVisibility(View.GONE);
		apngOverlay.setOnClickListener(null);
		if (apngOverlay.getParent() != null) {
			((FrameLayout) activity.getWindow().getDecorView()).removeView(apngOverlay);
		}
		((FrameLayout) activity.getWindow().getDecorView()).addView(apngOverlay);
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		try {
			activity.stopCameraService();
			activity.unregisterReceiver(softMessageReceiver);
			activity.unregisterReceiver(finishSelfReceiver);
			activity.unregisterReceiver(tooManyUnreadReceiver);
			activity.unregisterReceiver(lbsActivityReceiver);
			activity.unregisterReceiver(poiReceiver);
			activity.unregisterReceiver(businessCardReceiver);
			activity.unregisterReceiver(groupCardSendReceiver);
			activity.unregisterReceiver(videoPathReceiver);
			activity.unregisterReceiver(messageReloadReceiver);
			activity.unregisterReceiver(chatBackgroundReceiver);
			activity.unregisterReceiver(atMemberBackReceiver);
			activity.unregisterReceiver(groupCardDialogReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.chatAdapter.nextPlayModel = null;
		VoiceManager.getInstance().stopAllPlay();
		RenrenAudioManager.getInstance(RenrenApplication.getContext()).unbindAudioService();
		ChatListAdapter.resetAudioQueueFlags();
		String text = mEditText.getText().toString();
		if (saveDraft) {
			// The draft is kept in memory under the same key as sessionStateMap and is also saved
			// by $49.
			draftMap.put(mUserId + chatAction.name(), text);
			DBEvent.sendDbRequest(new ChatContentFragment$49(this, text));
		}
		// 前台录制语音时记为 false
		if (contras()) {
			sessionStateMap.put(mUserId + chatAction.name(), false);
		} else {
			sessionStateMap.put(mUserId + chatAction.name(), true);
		}
		new ChatContentFragment$HandleRRThread(this, false).start();
		if (!keepVariables) {
			Methods.debugLog(null, "screen", "chatContent onDestory notToDestroyVariables");
			Variables.chatListAdapters.remove(Long.valueOf(mUserId));
			// The shared state holder is cleared only while it still points at this session and
			// source, so a newer screen's holder survives.
			if (Variables.chatStateHolder != null && Variables.chatStateHolder.sessionId == mUserId
					&& Variables.chatStateHolder.source == messageSource) {
				Variables.chatStateHolder = null;
			}
		}
		if (chatAdapter != null) {
			chatAdapter.resetTimeHeaderState();
			chatAdapter.timeUpdateRunnable.stop();
			chatAdapter.viewsUpdateRunnable.stop();
		}
		finishRunning();
		pendingModels.clear();
		if (emotionComponent != null) {
			emotionComponent.destroy();
		}
		SecretPopView.getInstance().release();
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		registerReceivers();
		if (messageSource == MessageSource.SINGLE && !Methods.isSystemAccount(mUserId)
				&& !Utils.isPublicAccount(mUserId)) {
			if (fromGreet) {
				// 获取会话状态的请求，以及发送招呼的请求
				ArrayList<INetRequest> list = new ArrayList<INetRequest>();
				INetRequest request = ServiceProvider.isFriend(Variables.user_id, mUserId, true, friendResponse);
				list.add(request);
				INetRequest isFriendRequest = ServiceProvider.hasGreeted(String.valueOf(mUserId), true, null);
				list.add(isFriendRequest);
				INetRequest[] requests = list.toArray(new INetRequest[list.size()]);
				ServiceProvider.m_batchRun(requests);
			} else {
				checkFriend();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open emotion or publisher panel first. Otherwise it acts as a click on
		// the title bar's back view.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE
					|| publisherView != null && publisherView.getVisibility() == View.VISIBLE) {
				hideInputPanels();
				return true;
			}
			backBtnView.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMore() {}

	@Override
	public void onPause() {
		Methods.debugLog(null, "screen", " chatcontent onPause");
		super.onPause();
		isShowing = false;
		RenrenAudioManager.getInstance(RenrenApplication.getContext()).unbindAudioService();
		ChatListAdapter.resetAudioQueueFlags();
		SessionRecevier.sendSessionBroadcast(String.valueOf(mUserId), messageSource, false);
		ChatUtil.hideSoftInput(mEditText, inputMethodManager);
		chatAdapter.nextPlayModel = null;
		VoiceManager.getInstance();
		VoiceManager.stopRecord();
		if (Variables.chatStateHolder != null) {
			Variables.chatStateHolder.hasMore = false;
		} else {
			Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(mUserId, messageSource, false);
		}
		hideAllPanels();
		speakerSwitcher.unregisterSensor();
		if (bottomTipLayout == null) {
			initSecretView();
		}
		// A visible bottom tip has its pending hide cancelled, and $48 runs after 800 ms instead.
		if (bottomTipText.getVisibility() == View.VISIBLE) {
			RenrenApplication.getApplicationHandler().removeCallbacks(hideBannerRunnable);
			RenrenApplication.getApplicationHandler().postDelayed(new ChatContentFragment$48(this), 800L);
		}
	}

	@Override
	public void onRefresh() {
		if (!hasMoreHistory) {
			chatListView.setAutoRefresh(false);
			if (showNoMoreHint) {
				chatListView.showRefreshTip(2131756487);
				showNoMoreHint = false;
				return;
			}
			chatListView.refreshComplete();
			return;
		}
		loadMoreHistory();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		isShowing = true;
		Methods.logInfo(TAG, "onResume ");
		L.log("ChatContentFragment: onResume, to_id:%d, type:%s, room:%s, contact:%s", mUserId, messageSource, room,
				contact);
		if (!bannerLoaded) {
			loadChatBanner();
		}
		SessionRecevier.sendSessionBroadcast(String.valueOf(mUserId), messageSource, true);
		speakerSwitcher.registerSensor();
		GroupInfo groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(mUserId);
		if (groupInfo == null) {
			groupInfo = new GroupInfo();
		}
		this.groupInfo = groupInfo;
		// After an @ insertion the input is refocused and the keyboard toggled. Otherwise the
		// keyboard is hidden.
		if (requestFocusOnResume) {
			mEditText.requestFocus();
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			requestFocusOnResume = false;
		} else if (mEditText != null) {
			Methods.hideSoftInput(mEditText);
		}
		if (backgroundView != null) {
			backgroundView.setBackgroundResource(R.drawable.chating_set_background_deep);
		}
		// The current orientation must be read before portrait is forced, because onStop
		// restores exactly this value.
		originalOrientation = activity.getRequestedOrientation();
		// 聊天页固定竖屏
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DBEvent.sendDbRequest(new ChatContentFragment$28(this, null));
		initVariablesTable();
		RenrenApplication.getApplicationHandler().postDelayed(new ChatContentFragment$29(this), 1000L);
	}

	@Override
	public void onSensorChanged(SensorEvent se) {}

	@Override
	public void onStart() {
		// Set before super.onStart and cleared in onStop, so other code can tell while a chat
		// screen is started.
		Variables.chatForeground = true;
		super.onStart();
	}

	@Override
	public void onStop() {
		Variables.chatForeground = false;
		// Restores the orientation saved by onResume.
		activity.setRequestedOrientation(originalOrientation);
		if (emotionComponent != null) {
			emotionComponent.onStop();
		}
		speakerSwitcher.unregisterSensor();
		super.onStop();
	}

	@Override
	public void resetArguments(final Bundle args) {
		super.resetArguments(args);
		parseArguments(args);
	}

	@ProguardKeep
	public void returnTop() {
		if (chatListView != null) {
			int firstVisiblePosition = chatListView.getFirstVisiblePosition();

			if (firstVisiblePosition == 0 && chatListView.getChildAt(0).getTop() == 0)
				return;

			if (firstVisiblePosition > 9) {
				firstVisiblePosition = firstVisiblePosition - 9;
			} else {
				firstVisiblePosition = 0;
			}
			chatListView.smoothScrollToPosition(firstVisiblePosition);
			chatListView.postDelayed(new ChatContentFragment$3(this), 200L);
			chatListView.postDelayed(new ChatContentFragment$4(this), 250L);
		}
	}

	@Override
	public void run() {
		try {
			while (!isFinished) {
				if (isPanelShowing()) {
					Thread.sleep(150L);
					continue;
				}
				waitForRun();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
