package com.meltavex.mobile.android.publisher;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.AtLogic;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.IThirdAPI;
import com.meltavex.mobile.android.wxapi.ThirdAPIUtil;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.CheckInListFragment;
import com.meltavex.mobile.android.lbs.LbsUtils;
import com.meltavex.mobile.android.places.PreferenceLocationCache;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.publisher.Identity.SelectMassOrgAdminFragment;
import com.meltavex.mobile.android.publisher.album.ActionsInfo;
import com.meltavex.mobile.android.publisher.photo.FilterLogUtil;
import com.meltavex.mobile.android.publisher.photo.PhotoSaveService;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.send.ScreenUtils;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.emotion.common.EmotionAdvManager;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements OnAlbumSelectListener so the album popup built in onCreate reports choices through
 * onAlbumSelected; setupTitleBar also hands this fragment to the title bar as its listener, which
 * then asks getLeftView, getMiddleView and getRightView for its three views.
 */
public class InputPublisherFragment extends BaseFragment implements
		SelectAlbumPopupWindow.OnAlbumSelectListener {

	/**
	 * Binds each nearby POI to one row that shows only its poiName; setupViews attaches an
	 * instance to the horizontal positionList, and its item click stores the chosen place in
	 * placeInfo through setCheckinPlace and marks it selectable.
	 */
	class PositionAdapter extends BaseQuickAdapter<PoiItemDataModel, BaseViewHolder> {
		public PositionAdapter() {
			super(R.layout.adapter_position_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, PoiItemDataModel item) {
			helper.setText(R.id.txShowText, item.poiName);
		}
	}

	/**
	 * Registered in onCreate for MEDIA_EJECT on the file scheme and unregistered in onDestroy. It
	 * warns only when external storage is no longer MEDIA_MOUNTED after the eject;
	 * pickPhotoFromGallery refuses to open the gallery in the same state.
	 */
	private class SDBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("android.intent.action.MEDIA_EJECT")) { // SD卡拔掉

				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Methods.showToast(R.string.gallery_sd_moved, true);
				}

			}

		}

	}

	/**
	 * Album the photos go into, filled by onAlbumSelected. albumId -1 means none was chosen, and
	 * the send paths then leave the albumId string unchanged; albumPrivacy 99 keeps the privacy
	 * row visible in updatePrivacyView, while 4 or -1 turn off sharing in uploadPhotos and clear
	 * hasAlbumChoice in onAlbumSelected.
	 */
	private class AlbumInfo {
		private long albumId = -1L;
		private String albumName = "";
		private int albumPrivacy = 99;
	}

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_EDIT = 1;

	/**
	 * Static, so its value carries over between publisher instances; readArguments sets it again
	 * from "check_blank" with true as the default, and getValidText and sendText skip the
	 * empty-text check while it is false.
	 */
	public static boolean checkBlank = true;
	/**
	 * Shared with outside callers and polled by handler message 0: while false the handler
	 * re-posts itself every 500 ms, and once true it deletes the photo files, clears the cached
	 * text and closes. beginSending clears it, endSending and its many aliases set it, and
	 * setupViews resets it to false for each new screen.
	 */
	public static boolean backPressed;
	/**
	 * Set by markFinished and reset to false in setupViews; while it is true, handler message 2
	 * re-posts itself every 500 ms.
	 */
	public static boolean finishRequested;

	public static final String REGISTER_FROM_NOLOGIN_PUBLISHER = "register_from_nologin_publisher";
	public static final String REGISTER_FROM_WX_PUBLISHER = "register_from_wx_publihser";// 微信未登录注册
	public static final String REGISTER_FROM_WB_PUBLISHER = "register_from_wb_publihser";// 微博未登录注册
	public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";// 第三方平台未登录注册
	private static final String TAG = "InputPublisherFragment";
	public static final String LOCATE_ON_KEY = "locateOn";
	public static final int TYPE_PHOTO = 1;
	public static final int CONST_TYPE_TWO = 2;
	public static final int CONST_TYPE_FOUR = 4;
	public static final int CONST_TYPE_FIVE = 5;
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int FLAG_ALL = 1023;
	public static final int BUFFER_SIZE_1024 = 1024;
	public static final int CONST_MODE_ONE = 1;
	public static final int CONST_MODE_TWO = 2;
	public static final int CONST_MODE_THREE = 3;
	public static final String ACTION_AUTH_WX = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWX";
	/**
	 * registerAuthReceiver listens for this action and reads AUTH_RESULT_KEY as a boolean; true
	 * selects the Weibo share button.
	 */
	public static final String ACTION_AUTH_WB = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB";
	public static final String AUTH_RESULT_KEY = "auth_result";
	private static final int REQUEST_AUTH = 202;

	/**
	 * Put into msg.arg1 by onSendButtonClick when publishToStatusCheckBox is checked.
	 */
	public static int sCurrentTab = 1;
	/**
	 * Put into msg.arg1 by onSendButtonClick instead of sCurrentTab when publishToStatusCheckBox
	 * is not checked.
	 */
	public static int pendingCount;
	/** 正在处理的分享请求数, beginShare/endShare 成对调用 */
	private static int sharingCount;

	/**
	 * Synchronized on the class, like endShare and isSharing, so callers on different threads see
	 * one consistent count.
	 */
	public static synchronized void beginShare() {
		sharingCount++;
	}

	public static synchronized void endShare() {
		// The count never drops below zero, so an endShare without a matching beginShare is
		// absorbed instead of making isSharing wrong for the next pair.
		if (sharingCount > 0) {
			sharingCount--;
		}
	}

	public static synchronized boolean isSharing() {
		return sharingCount > 0;
	}

	/**
	 * PRIVACY_FRIENDS and PRIVACY_SELF are the values getPublishOption returns for the selected
	 * privacy toggle, and MODE_ZERO is what it returns when none applies.
	 */
	public static final int MODE_ZERO = 0;
	public static final int PRIVACY_FRIENDS = 1;
	public static final int CONST_TYPE_TWO_ALT = 2;
	public static final int PRIVACY_SELF = 3;
	public static final int PRIVACY_CUSTOM = 4;
	public static final int MAX_SELECT_COUNT = 5;
	public static final String ACTION_PUBLISH_FEED_FINISHED = "com.meltavex.mobile.android.publisher.publish_feed_finished";

	/**
	 * The "status_edit" preferences that hold the per-user status draft; clearStatusDrafts,
	 * saveStatusDraft and restoreDraftText open it lazily, and every key is prefixed with
	 * Variables.user_id so two accounts on one device keep separate drafts.
	 */
	private SharedPreferences statusEditPrefs;
	private int maxInputHeight;
	String extraText;
	private BDMapLocationImpl locationImpl;
	private int locationType;
	private int entryType;
	private SharedPreferences locationPrefs;
	public String sourceName;
	private BroadcastReceiver receiver;
	private long lastLocateTime;
	private NotificationManager notificationManager;
	private long currentUserId;
	private EmotionComponent emotionComponent;
	private Resources resources;
	int contentType;
	String text;
	String title;
	private SharedPreferences mPrefs;
	public int uploadFrom;
	private SDBroadcastReceiver mSdReceiver;
	private InputPublisherActivity activity;
	int feedType;
	private MultiImageManager imageManager;
	public InputPublisherViews inputViews;
	/**
	 * Length limit read from "maxlength"; the counter text, isOverLimit and the send-time length
	 * checks all compare against it.
	 */
	public int maxLength;
	private AtLogic atLogic;
	private InputMethodManager mInputMethodManager;
	int initLength;
	private String mContent;
	/**
	 * Whether the emotion list is open. The touch, long-click, keyboard and resume paths close it
	 * and bring the keyboard back, and showKeyboard marks it closed.
	 */
	private boolean emotionListShown;
	private RenrenConceptDialog mConfirmDialog;
	/**
	 * True from onCreate until clearInputCache runs; saveThemeText writes the editor text only
	 * while it is true, so a sent or discarded text is not saved back on destroy.
	 */
	private boolean initialized;
	private long forwardId;
	private RenrenConceptDialog bigEmotionDialog;
	private boolean isForwarding;
	private long forwardOwner;
	private TitleBar titleBar;
	private PublishPhotoShowAdapter photoShowAdapter;
	private TextView actionButton;
	private boolean hasRestoredText;
	private View titleRightView;
	private TextView albumNameView;
	int whisper;
	String hint;
	private String draftContent;
	String shareTitle;
	private String shareUrl;
	private SharedPreferences campusPrefs;
	private Handler activityHandler;
	/**
	 * Identity to post as: 0 or the user's own id mean personal posting, another positive id is an
	 * organization picked under request 1023, and -1 means the chooser returned no valid pick.
	 */
	private long groupId;
	long contentId;
	private PositionAdapter positionAdapter;
	private SelectAlbumPopupWindow albumPopup;
	private Sound_Pic_Data soundPicData;
	protected boolean locationStored;
	private FullScreenGuideView guideView;
	private IThirdAPI mThirdApi;
	private int columnWidth;
	private int maxPhotoCount;
	/**
	 * Created by readArguments from the publish tag and attached in onViewCreated; it is null only
	 * when the arguments were missing, which the null checks before each theme call cover.
	 */
	private PublisherTheme theme;
	/**
	 * Current mode tag; it starts as the launch tag and switches to PHOTO_TAG when photos come
	 * back from the picker or preview.
	 */
	public String publishMode;
	private boolean hasAlbumChoice = true;
	private int selectedIndex = 0;
	private int pageIndex = 1;
	/**
	 * True only after state 4 of dispatchLocateState with location allowed; states 1, 2 and 5
	 * clear it, and the send paths attach the place only while it is true.
	 */
	private boolean isLocating = false; // 是否正在定位
	/**
	 * This screen's location switch, loaded from LOCATE_ON_KEY; the send paths save the place as
	 * the next default only while both this and isLocating are true.
	 */
	private boolean canLocate = true;
	/**
	 * Lets only the first call of the photo and emotion sends queue anything; nothing in this
	 * class sets it back to false.
	 */
	private boolean isSubmitting = false;
	/**
	 * Privacy level of the answered content, -1 until the level request replies (or 0 when no
	 * request is made); the @ toggle and the text watcher branch on it.
	 */
	private int mLoginType = -1;
	/**
	 * Coordinates passed in with photos under "lat" and "lon"; the default 255000000 is the value
	 * the checks compare against before using them, e.g. in OnPoiClickListener.
	 */
	private long latitude = 255000000L;
	private long longitude = 255000000L;
	private int defaultAlbumIndex = 0;
	private String defaultAlbumName = "\u7fa4\u9ed8\u8ba4\u76f8\u518c";
	String appendText = "";
	private String placeName = "";
	private String checkInAddress = "";
	private String addressText = "";
	private long mLatitude = 255000000L;
	private long mLongitude = 255000000L;
	private String mBusinessData = "";
	private JsonObject locateObj = null;
	private long checkInLatitude = 255000000L;
	private long checkInLongitude = 255000000L;
	/**
	 * The place attached to the next send, in the JSON shape parsePoiData builds; an empty object
	 * means no place, and the check-in path refuses a null one.
	 */
	public JsonObject placeInfo = new JsonObject();
	private boolean isOverLimit = false;
	private boolean autoLocateEnabled = true;
	/**
	 * Set by checkPidSelected when the restored custom place id appears in a POI list; cleared
	 * whenever the check-in list returns a new result.
	 */
	private boolean hasPoi = false;
	/**
	 * Place remembered for the status draft; sendText prefers it over placeInfo, and picking or
	 * removing a place sets it to null or empty.
	 */
	private JsonObject lastLocateObj = null;
	private boolean poiSelected = false;
	private long lastLatitude = 255000000L;
	private long lastLongitude = 255000000L;
	private String poiId = null;
	private String poiNameText = null;
	private String customPlaceName = null;
	private String customPlaceId = null;
	private String draftPoiInfo = null;
	/**
	 * Photos to send, from the arguments or the picker; readArguments and refreshPhotoViews turn a
	 * null list into an empty one, because most paths call size() on it directly.
	 */
	private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
	/**
	 * Album id string for queued requests; the send paths overwrite it from albumInfo when an
	 * album was chosen.
	 */
	private String albumId = "";
	/**
	 * Place JSON for the current send; uploadPhotos and sendEmotionRequest attach it to the first
	 * queued item only.
	 */
	private String extraJson = "";
	/**
	 * True while a big emotion is chosen and bigEmotionMsg holds it; it counts as content for the
	 * send button and is dropped before photos are added.
	 */
	private boolean bigEmotionSelected = false;
	private String bigEmotionMsg = null;
	/**
	 * Set once a send has been handed off; every send path returns at once while it is true, and
	 * only the responses of submitPublish set it back to false, on a failure or restriction.
	 */
	public AtomicBoolean isSending = new AtomicBoolean(false);
	private boolean coolEmotionPicked = false;
	protected JsonObject mShareExtraJson = null;
	public boolean fromShareLink = false;
	private boolean mIsSelectedFriend = false;
	private boolean autoLocate = false;
	private boolean gifAllowed = true;
	private boolean mIsDiyEmotion = false;
	/**
	 * Chosen privacy for photos: 99 public, 0 friends only, -1 self only, as listed in
	 * getPrivacyActions; turning on a share toggle puts it back to 99 through resetPrivacy.
	 */
	private int mPhotoLimit = 99;
	/**
	 * The "privacy_value" argument with 10086 as its default; setupViews uses any other value as
	 * mPhotoLimit, and applyPrivacySettings then skips the saved photo privacy.
	 */
	private int mAlbumCode = 10086;
	private AlbumInfo albumInfo = new AlbumInfo();
	private boolean isAlbumPopupShown = false;
	private boolean guideShown = false;
	private boolean mIsQqBound = false;
	private int photoCount = 0;
	private String groupTitle = "";
	private boolean mIsForwarding = false;
	private boolean mIsOnlyForwarding = false;
	private int atCount = 0;
	private boolean mIsWeiboSelected = false;
	private boolean limitInputHeight = false;
	private boolean identityPanelShown = false;
	private boolean identityPanelExpanded = false;
	private int selectedIdentityIndex = 0;
	private final int identityLimit = 4;

	/**
	 * Handler built in the field initializer, so it uses the looper of the thread that constructs
	 * the fragment. Message 0 waits for backPressed and then closes, 1 clears the editor error 3 s
	 * after a failed check, 2 keeps re-posting while finishRequested is set, and 4 exits after the
	 * share toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0: {
				// The close steps run only once backPressed is true; otherwise the else branch
				// re-posts this message in 500 ms, so the screen stays open until endSending, an
				// alias, or a back action sets the flag.
				if (backPressed) {
					StatisticsManager.logPublishAction("5");

					// Drops any other pending message 0, so the close steps below run once even if
					// several were queued.
					handler.removeMessages(0);

					Methods.logDebug(null, "send_dev", "send--0");

					hideSoftInput();

					// The file at each photo's path is deleted before the screen closes;
					// clearInputCache then removes the saved editor text.
					if (photoList != null && photoList.size() > 0) {
						for (int i = 0; i < photoList.size(); i++)
							FileUtils.deletefile(photoList.get(i).path);
					}

					clearInputCache();

					// A status theme only gets onPublishFinished and the activity stays open;
					// every other theme also gets onPublishFinished and then the activity is
					// finished.
					if (theme instanceof StatusPublisherTheme) { // 动态编辑态
						if(theme != null){
							theme.onPublishFinished();
							Log.i("theme_dev", "execute here when publishering status in editting status Fragment justly");
						}
					} else {

						if(theme != null)
						theme.onPublishFinished();
						activity.finish();
					}
				} else {
					Methods.logDebug(null, "send_dev", "send--1");
					// Polls again in 500 ms; the loop ends only when backPressed becomes true.
					handler.sendEmptyMessageDelayed(0, 500L);
				}
			}
				break;

			case 1: {
				try {
					// Clears the error mark that a failed check left on the editor; the
					// NoSuchMethodError catch keeps a runtime that lacks this method from crashing
					// the handler.
					inputViews.inputEditText.setError(null);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;

			case 2: {
				// 等待发送结束，每隔500ms检查一次
				if (finishRequested) {
					Methods.logDebug(null, "send_dev", "send--2");
					handler.sendEmptyMessageDelayed(2, 500L);
				}
			}
				break;

			// Posted 500 ms after the share success toast in showShareSuccessToast, so the toast
			// appears before exitPublisher closes the screen.
			case 4: {
				exitPublisher();
			}
				break;

			}
		}
	};

	boolean isReceiverRegistered = false;

	/**
	 * Cancels the shared HTTP provider's current request and removes the notification whose id
	 * arrives as "nf_id"; a missing extra reads as -1 and is ignored.
	 */
	BroadcastReceiver cancelUploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int notificationId = intent.getIntExtra("nf_id", -1);
			if (notificationId != -1) {
				HttpProviderWrapper.getInstance().cancel();
				notificationManager.cancel(notificationId);
			}
		}
	};

	/**
	 * Registered in onStart only for share-link screens opened from a shared link; stores the
	 * sending app's name and icon url in static fields of SharePublishLinkTheme and shows the name
	 * in sourceAppText.
	 */
	private BroadcastReceiver thirdAppInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "third_app_share_appname_appIcon".equals(intent.getAction())) {
				SharePublishLinkTheme.thirdAppName = intent.getStringExtra("third_share_app_name");
				SharePublishLinkTheme.thirdAppIconUrl = intent.getStringExtra("third_share_app_icon_url");
				inputViews.sourceAppText.setText("\u6765\u81ea\uff1a" + SharePublishLinkTheme.thirdAppName);
			}
		}
	};

	private Toast mToast = null;
	private boolean identityLoaded = false;
	private long identityId = -1L;
	private String identityName = "";
	private String identityHeadUrl = "";
	private int identityType = 0;
	private boolean isIdentityPublish = false;
	private ArrayList<MassOrgnizationInfo> massOrgList = new ArrayList<MassOrgnizationInfo>();

	/**
	 * Registered by registerReceivers for "register_from_nologin_publisher". It remembers the
	 * mentioned friends, logs, sends the photos with the text, re-enables input, and resets the
	 * last-selected album id to -99 and its time to 0.
	 */
	BroadcastReceiver photoUploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			openAtFriendsPicker();
			StatisticsLog.PUBLISH_PHOTO.log().setAction("4").send();
			sendTextWithPhoto();
			resetPublishState();
			SettingManager.getInstance().setLastSelectedAlbumId(-99L);
			SettingManager.getInstance().setLastSelectedAlbumTime(0L);
		}
	};

	/**
	 * Handles "register_from_third_publisher": stores the new account in the background through
	 * AfterLoginAsyTask, marks the third-party login done and notifies the login change, then
	 * opens the desktop with the draft. login_type 2, 3 and 1 choose the source passed to
	 * goToDesktop; any other value opens nothing.
	 */
	BroadcastReceiver thirdLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("login_dev", "\u6536\u5230\u4e09\u65b9\u56de\u6765\u7684\u56de\u6765\u7684\u5e7f\u64ad\u5566");
			if (intent.getAction() == null) {
				return;
			}
			int loginType = intent.getIntExtra("login_type", -1);
			Log.d("login_dev", "logintype" + loginType);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AfterLoginAsyTask().execute(new Void[0]);
				}
			});
			SettingManager.getInstance().setThirdLoginDone(true);
			Methods.notifyLoginChanged(activity);
			if (loginType == 2) {
				Log.d("login_dev", "\u6536\u5230\u5fae\u4fe1\u56de\u6765\u7684\u5e7f\u64ad\u5566");
				goToDesktop(InputPublisherActivity.FROM_WECHAT);
			} else if (loginType == 3) {
				Log.d("login_dev", "\u6536\u5230\u5fae\u535a\u56de\u6765\u7684\u5e7f\u64ad\u5566");
				goToDesktop(InputPublisherActivity.FROM_WEIBO);
			} else if (loginType == 1) {
				Log.d("login_dev", "\u6536\u5230QQ\u56de\u6765\u7684\u5e7f\u64ad\u5566");
				goToDesktop(InputPublisherActivity.FROM_QQ);
			}
		}
	};

	/**
	 * Passed to authorizeWeibo from applyPrivacySettings; the Weibo sync button and
	 * mIsWeiboSelected follow the outcome, selected by onAuthResult and cleared by onAuthFinished.
	 */
	IThirdAPI.WeiboInfoInterface mWeiboCallback = new IThirdAPI.WeiboInfoInterface() {
		@Override
		public void onAuthFinished() {
			mIsWeiboSelected = false;
			inputViews.weiboSyncButton.setSelected(false);
		}

		@Override
		public void onAuthResult(String name) {
			mIsWeiboSelected = true;
			inputViews.weiboSyncButton.setSelected(true);
		}
	};

	/**
	 * Photo publisher only: sets mPhotoLimit back to 99 (public) and refreshes the privacy row.
	 * The toast shows only when the limit actually changed and the caller asked for it; the share
	 * toggles pass true when they are turned on for a non-public photo.
	 */
	private void resetPrivacy(boolean isShowToast) {
		if (!InputPublisherActivity.PHOTO_TAG.equals(publishMode)) {
			return;
		}
		if (mPhotoLimit != 99 && isShowToast) {
			Methods.showToast(R.string.publisher_photo_privacy_auto_open, false);
		}
		mPhotoLimit = 99;
		updatePrivacyView();
	}

	/**
	 * Restores the sync toggles saved in SettingManager when a photo or share publisher opens. For
	 * photos it stops when no privacy was saved (-1) or when the caller passed its own
	 * "privacy_value" (mAlbumCode not 10086).
	 */
	private void applyPrivacySettings() {
		if (!publishMode.equals(InputPublisherActivity.PHOTO_TAG)
				&& !publishMode.equals(InputPublisherActivity.SHARE_TAG)) {
			return;
		}

		if (publishMode.equals(InputPublisherActivity.PHOTO_TAG)) {
			// 隐私
			int photoPrivacy = SettingManager.getInstance().getPhotoPrivacy();
			if (photoPrivacy == -1) {
				return;
			}

			if (mAlbumCode != 10086) {
				return;
			}
			// 同步到哪些平台
			boolean thirdApiNeedSync = SettingManager.getInstance().isPhotoSyncThirdApi();
			boolean weiboNeedSync = SettingManager.getInstance().isPhotoSyncWeibo();
			boolean qzoneNeedSync = SettingManager.getInstance().isPhotoSyncQzone();

			// Saved privacy 1 makes the photo public and re-selects each saved sync target whose
			// app is available and whose account is not banned; any other saved value clears the
			// privacy options and all three sync buttons and shows the private state text.
			if (photoPrivacy == 1) {
				resetPrivacy(false);
				if (thirdApiNeedSync && isThirdApiAvailable() && checkAccountNotBanned()) {
					inputViews.thirdApiSyncButton.setSelected(true);
				}
				if (qzoneNeedSync && isQqInstalled() && checkAccountNotBanned()) {
					inputViews.qzoneSyncButton.setSelected(true);
				}
				if (weiboNeedSync) {
					// 检查微博授权
					if (mThirdApi == null) {
						// The third-party API object is created once and kept in mThirdApi; the
						// Weibo button is not selected here but by mWeiboCallback after
						// authorization answers.
						mThirdApi = ThirdAPIUtil.create(getActivity());
					}
					IThirdAPI thirdApi = mThirdApi;
					if (thirdApi != null) {
						thirdApi.authorizeWeibo(getActivity(), mWeiboCallback);
					}
				}
			} else {
				resetPrivacyOptions();
				inputViews.weiboSyncButton.setSelected(false);
				inputViews.thirdApiSyncButton.setSelected(false);
				inputViews.qzoneSyncButton.setSelected(false);
				inputViews.privacyStateText.setText(activity.getResources().getString(R.string.publisher_privacy_state_private));
			}
		} else if (publishMode.equals(InputPublisherActivity.SHARE_TAG)) { // 分享链接
			// Share publishers have no privacy row, so only the three saved share sync targets are
			// restored, with the same availability and ban checks as for photos.
			boolean thirdApiNeedSync = SettingManager.getInstance().isShareSyncThirdApi();
			boolean weiboNeedSync = SettingManager.getInstance().isShareSyncWeibo();
			boolean qzoneNeedSync = SettingManager.getInstance().isShareSyncQzone();

			if (thirdApiNeedSync && isThirdApiAvailable() && checkAccountNotBanned()) {
				inputViews.thirdApiSyncButton.setSelected(true);
			}
			if (weiboNeedSync) {
				// 检查微博授权
				if (mThirdApi == null) {
					mThirdApi = ThirdAPIUtil.create(getActivity());
				}
				IThirdAPI thirdApi = mThirdApi;
				if (thirdApi != null) {
					thirdApi.authorizeWeibo(getActivity(), mWeiboCallback);
				}
			}
			if (qzoneNeedSync && isQqInstalled() && checkAccountNotBanned()) {
				inputViews.qzoneSyncButton.setSelected(true);
			}
		}
	}

	/**
	 * Shows the recorded sound row when soundPicData is valid; otherwise hides it and decides
	 * whether the single-photo layout stays. In photo and album-photo modes the title falls back
	 * to one default album text when a sound exists and another when not, unless albumInfo has a
	 * name.
	 */
	private void updateSoundOrPhotoView() {
		if (isValidSoundData(soundPicData)) {
			Log.v("sound_dev", "soundPath" + soundPicData.getSoundPath());
			inputViews.soundPicView.setSoundPicData(soundPicData);
			inputViews.soundPicView.setVisibility(View.VISIBLE);
			inputViews.soundPicView.refresh();
			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) || InputPublisherActivity.ALBUM_PHOTO_TAG.equals(publishMode)) {
				albumNameView.setText(TextUtils.isEmpty(albumInfo.albumName) ? "\u8bed\u97f3\u76f8\u518c" : albumInfo.albumName);
			}
		} else {
			// 单张照片且以本人身份发布时保留单图布局
			boolean keepSinglePhotoLayout = photoList != null && photoList.size() == 1
					&& (publishMode.equals(InputPublisherActivity.PHOTO_TAG) || InputPublisherActivity.ALBUM_PHOTO_TAG.equals(publishMode))
					&& (identityId <= 0L || identityId == Variables.user_id);
			// identityId <= 0 also counts as the user's own identity, so the layout stays before
			// any identity is chosen. Otherwise the single-photo layout is hidden and, when
			// limitInputHeight is set, the editor gets back its maxInputHeight.
			if (keepSinglePhotoLayout) {
				identityPanelShown = false;
				identityPanelExpanded = false;
			} else {
				inputViews.singlePhotoLayout.setVisibility(View.GONE);
				if (limitInputHeight) {
					inputViews.inputEditText.setMaxHeight(maxInputHeight);
				}
			}
			inputViews.soundPicView.setVisibility(View.GONE);
			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) || InputPublisherActivity.ALBUM_PHOTO_TAG.equals(publishMode)) {
				albumNameView.setText(TextUtils.isEmpty(albumInfo.albumName) ? "\u624b\u673a\u76f8\u518c" : albumInfo.albumName);
			}
		}
	}

	/**
	 * Publishing for a mass organization: a group id other than the user's own.
	 */
	private boolean isInMassMode() {
		// groupId 0 and the user's own id both mean personal posting; onActivityResult stores 0
		// when the user picks himself, so either value fails this test.
		return groupId > 0 && groupId != Variables.user_id;
	}

	private boolean isStatusMode() {
		if (InputPublisherActivity.STATUS_TAG.equals(publishMode)) {
			return true;
		}
		return false;
	}

	private void showBigEmotionCancelDialog() {
		// The dialog is built once and kept in bigEmotionDialog; later calls only reset its
		// message. Confirming drops the chosen big emotion, refreshes the send button and opens
		// the gallery, since onCoolEmotionSelected refuses a big emotion while photos exist.
		RenrenConceptDialog dialog = bigEmotionDialog;
		if (dialog == null) {
			bigEmotionDialog = new RenrenConceptDialog.Builder(activity).setTitle(null)
					.setMessage(R.string.publisher_big_emotion_will_be_cancel_if_multi_img)
					.setPositiveButton(R.string.add_friend_dialog_ok, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (bigEmotionDialog != null && bigEmotionDialog.isShowing()) {
								bigEmotionDialog.dismiss();
							}
							if (bigEmotionSelected) {
								bigEmotionSelected = false;
								bigEmotionMsg = null;
								inputViews.bigEmotionView.setVisibility(View.GONE);
								updateSendButtonState();
							}
							pickPhotoFromGallery();
						}
					}).setNegativeButton(R.string.add_friend_dialog_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (bigEmotionDialog != null && bigEmotionDialog.isShowing()) {
								bigEmotionDialog.dismiss();
							}
						}
					}).create();
		} else {
			dialog.setMessage(activity.getString(R.string.publisher_big_emotion_will_be_cancel_if_multi_img));
		}
		// The dialog is not shown while the activity is finishing.
		if (!activity.isFinishing()) {
			RenrenConceptDialog shownDialog = bigEmotionDialog;
			if (shownDialog != null) {
				shownDialog.show();
			}
		}
	}

	private boolean isPhotoMode() {
		return InputPublisherActivity.PHOTO_TAG.equals(publishMode);
	}

	protected void collapseInputPanel() {
		// Closes the emotion panel state if it is showing, then locks the scroll view and hides
		// every toolbar panel; the record button calls this before the recorder appears.
		if (inputViews.emotionPanel.isShown()) { // 正在显示表情面板
			inputViews.emotionButton.setSelected(false);
			hideLocateLayer(false);
			emotionListShown = false;
		}

		inputViews.scrollView.setScrollable(false);
		inputViews.inputToolbar.hidePanels();
	}



    public static final String LOCATE_ON = "locateOn";

    /**
     * These match the literal states passed to dispatchLocateState: 1 re-arms the location button,
     * 2 and 5 turn location off, and 4 shows the place row.
     */
    public static final int LOCATE_STATE_LOCATING = 1;
    public static final int LOCATE_STATE_FAILED = 2;
    public static final int LOCATE_STATE_SUCCESS = 4;
    public static final int LOCATE_STATE_CLOSED = 5;

    public static final int REQUEST_CODE_SELECT_PHOTO = 1023;
    public static final int REQUEST_CODE_TAKE_PHOTO = 1024;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final int TYPE_BEAT_AT = 2;

    /**
     * Deflect flag that comes with a fix, from locationImpl or the POI reply; parsePoiData stores
     * it in placeInfo under "d" and "need2deflect", and it is sent with the POI request and the
     * check-in list.
     */
    private int need2Deflect;

    /**
     * The "default_position" preferences, opened in setupViews. They hold the cached place written
     * by saveDraft ("flag", "gps_lat", "gps_lon", "data"), the location switch under
     * LOCATE_ON_KEY, the per-user "mLbsData" address, and the per-theme editor text.
     */
    private SharedPreferences preferences;

    private long ownerId;

    /**
     * The "default_position_with_exif" preferences, with the same keys as preferences; saveDraft
     * writes here instead when locationMode (or countB in uploadPhotos) is 0, and
     * OnPoiClickListener reads its cached place.
     */
    private SharedPreferences defaultPreferences;
    public InputPublisherViews views;

    /**
     * Read from "groupid" only for group status posts; sendPhotoRequest uses it as the album id of
     * the photo request and submitPublish passes it to publishStatus.
     */
    private long groupAlbumId;

    /**
     * Path from "share_qr_code_path". While non-empty it sends every send path to
     * sendTextWithDiyEmotion, hides the privacy row, and onResume shows it as a gif or the static
     * image; sendEmotionRequest sets it to null after building the request.
     */
    private String pendingText;

    private int uploadType = 0;
    private int locationMode = 1;

    private int selectedPosition = -1;

    /**
     * Holds the longitude of the current fix scaled by 1e6, the partner of gpsLatitude;
     * onLocateSuccess, updateLocation and the POI reply set it, and placeInfo stores it as
     * "gps_longitude".
     */
    private long checkInBoundBase = 255000000L;

    /**
     * Latitude of the current fix times 1e6, e.g. 39.9 degrees becomes 39900000; the POI request
     * and the check-in list receive it, and placeInfo stores it as "gps_latitude".
     */
    private long gpsLatitude = 255000000L;


    /**
     * Configures the locator for a fix without address lookup or GPS, asks for the two location
     * permissions, and installs the listener that turns a fix into a place. On success the
     * listener may reuse the place saved by saveDraft when the new fix lies within range of the
     * saved one; otherwise it asks the server for nearby POIs through requestPoiList.
     */
    private void startLocating() {
        //主动去做了一次定位
        locationImpl.setNeedAddress(false);
        locationImpl.setOpenGps(false);

        PermissionUtils.getInstance().requestPermission(getActivity(), null, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // 定位结果回调
        locationImpl.setLocateStatusListener(new BDMapLocationImpl.LocateStatusListener() {
            @Override
            public void onLocateStart() {
                // 定位开始
            }

            @Override
            public void onLocateEnd() {
                // 定位结束
            }

            // A failed fix goes to state 2, which turns location off for this screen and saves
            // that choice.
            @Override
            public void onLocateFailed(String errorDescription) {
                // 定位失败
                dispatchLocateState(2);
            }

            // Degrees become long integers times 1e6, e.g. 31.23 gives 31230000; the cast drops
            // any fraction left after the multiplication.
            @Override
            public void onLocateSuccess(double lat, double lon) {
                // 定位成功
                gpsLatitude = (long) (lat * 1e6);
                checkInBoundBase = (long) (lon * 1e6);

                // A fix where either value equals the 255000000 default goes straight to
                // requestPoiList; a usable fix looks at the cached place first.
                Log.d("xing.hu", "发布新鲜事定位结果 = " + gpsLatitude + " mLonGps = " + checkInBoundBase + " mNeed2deflect = " + need2Deflect);
                //地址的可利用性判断
                if (gpsLatitude != 255000000 && checkInBoundBase != 255000000) {
                    // "flag" is true once saveDraft has stored a place in these preferences;
                    // OnPoiClickListener writes false when the user turns location off.
                    boolean flag = preferences.getBoolean("flag", false);
                    if (flag) {
                        long latSave = preferences.getLong("gps_lat", 255000000);
                        long lonSave = preferences.getLong("gps_lon", 255000000);
                        // isWithinRange returns true when the saved and new points are 0..500
                        // apart, so a nearby fix takes the cached place below instead of a new
                        // request.
                        boolean tooFarFromLastPlace = isWithinRange(latSave, lonSave, gpsLatitude, checkInBoundBase);
                        if (tooFarFromLastPlace) {
                            //可利用本地地址
                            try {
                                // A parse failure or a non-object value leaves placeInfo as it
                                // was. The Exception catch then makes the same place-or-request
                                // choice and returns; any other Throwable makes that choice and is
                                // rethrown.
                                placeInfo = (JsonObject) JsonParser.parse(preferences.getString("data", ""));
                            } catch (Exception e) {
                                if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                    requestPoiList(locationImpl.isNeedWait());
                                } else {
                                    placeName = placeInfo.getString("place_name");
                                    addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                    dispatchLocateState(4);
                                }
                                return;
                            } catch (Throwable t) {
                                if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                    requestPoiList(locationImpl.isNeedWait());
                                } else {
                                    placeName = placeInfo.getString("place_name");
                                    addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                    dispatchLocateState(4);
                                }
                                throw t;
                            }
                            // A cached object with a "place_name" shows at once as state 4, with
                            // the address text stored per user under "mLbsData"; without a name
                            // the server is asked for POIs.
                            if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                requestPoiList(locationImpl.isNeedWait());
                            } else {
                                placeName = placeInfo.getString("place_name");
                                addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                dispatchLocateState(4);
                            }

                        } else {
                            //发起请求
                            requestPoiList(locationImpl.isNeedWait());
                        }
                    } else {
                        //发起请求
                        requestPoiList(locationImpl.isNeedWait());
                    }

                } else {
                    //发起请求
                    requestPoiList(locationImpl.isNeedWait());
                }

            }
        });
    }

    //是否在范围内
    private boolean isWithinRange(long lat1, long lon1, long lat2, long lon2) {

        // LbsUtils.getDistance takes longitude before latitude, so the arguments are reordered
        // here. A negative distance counts as out of range, as does anything above 500; e.g. 320
        // passes and 501 fails.
        long in = LbsUtils.getDistance(lon1, lat1, lon2, lat2);

        if (in < 0 || in > 500) {
            return false;
        }
        return true;
    }


    //删除原图缓存
    private void deleteOriginalImages() {
        // Called from onCreate: deletes leftover files ending in "_org.jpg" from the image cache
        // directory. listFiles returns null for a missing directory, which the check skips, and
        // OutOfMemoryError on a large listing is only logged.
        File file = new File(MultiImageManager.getImageCacheDir());
        try {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child != null && child.exists() && child.getPath().endsWith("_org.jpg")) {
                        child.delete();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs its work on the UI thread because loadMassOrganizations calls it from a network
     * callback. false hides loadingLayout; true leaves the loader alone and re-evaluates the
     * header through updateHeaderVisibility.
     */
    private void updateLoadingState(final boolean isLoadingOver) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadingOver) {
                    if (views.loadingLayout.getVisibility() != View.GONE)
                        views.loadingLayout.setVisibility(View.GONE);
                } else {


                    updateHeaderVisibility();
                }
            }
        });
    }


    /**
     * The sync toggle calls this instead of selecting itself: it opens WXEntryActivity from the
     * application context with share_type 10 and the user id under the key "onwerid", spelled as
     * that key is read.
     */
    private void shareToWeChat() {
        Intent toWxShareIntent = new Intent(VarComponent.getAppContext(), WXEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("share_type", 10);
        bundle.putLong("onwerid", Variables.user_id);
        toWxShareIntent.putExtras(bundle);
        VarComponent.getAppContext().startActivity(toWxShareIntent);
    }


    /**
     * True whenever pendingText is set; submitPublish, onSendButtonClick, sendText and
     * sendTextWithPhoto all branch to the custom emotion send on it.
     */
    private boolean hasQrCodePath() {
        return !TextUtils.isEmpty(pendingText);
    }


    /**
     * True for a status publisher without a pending path, for photos, or while mIsForwarding.
     * updateHeaderVisibility then forces personal posting and shows the user's own header, and
     * onEnterAnimationEnd loads the organizations the user may post as.
     */
    private boolean isRestrictedMode() {
        return (InputPublisherActivity.STATUS_TAG.equals(publishMode) && TextUtils.isEmpty(pendingText)) || InputPublisherActivity.PHOTO_TAG.equals(publishMode) || mIsForwarding;
    }

    /**
     * Logs share statistics before a text send. For a SharePublisherTheme, a title equal to the
     * favourite label logs a store event with the content id and feed type instead of a share.
     */
    private void reportShareStats() {
        if (theme instanceof ShareStatusTheme) {
            StatisticsManager.sendShareStatistics(1, "", String.valueOf(forwardId), "502");
        }
        if (theme instanceof SharePublisherTheme) {

            if (title.equals("收藏")) {
                StatisticsLog.STORE.log().setType(1).setFrom("").setTargetId(String.valueOf(contentId)).setExtra(String.valueOf(feedType)).submit();
            } else {
                StatisticsManager.sendShareStatistics(1, "", String.valueOf(forwardId), "502");
            }
            Log.v("lu", "mFeedType" + String.valueOf(feedType) + "mContentId" + String.valueOf(contentId));
        }
    }


    //可跳过图片上传：发布类型匹配，没有二维码路径，也没有图片
    private boolean canSkipPhotoSend() {
        // setupEmotionPanel and the emotion button use this to allow big emotions only in status,
        // photo or topic mode with no photos and no pending path.
        boolean transfer = isPhotoPublisherType()
                && TextUtils.isEmpty(pendingText)
                && (photoList == null || photoList.size() == 0);

        return transfer;
    }

    /**
     * Called from onDestroy: stores the current time in seconds when photos are still listed, e.g.
     * 1700000000123 ms becomes 1700000000.
     */
    private void saveLastPhotoTime() {
        if (photoList != null && photoList.size() > 0) {
            long currTime = System.currentTimeMillis() / 1000;
            SettingManager.getInstance().setLastPhotoTime(currTime);
        }
    }

    /**
     * A sound counts only with a positive soundTime and a non-empty path, so a zero-length
     * recording is treated as no sound everywhere this check is used.
     */
    private boolean isValidSoundData(Sound_Pic_Data data) {
        return data != null && data.soundTime > 0 && !TextUtils.isEmpty(data.getSoundPath());
    }


    /**
     * Removes the per-user mood story text from the "moodstory_state" preferences; clearInputCache
     * calls it after clearing the theme text.
     */
    private void clearEditorDraft() {
        SharedPreferences preferences = activity.getSharedPreferences("moodstory_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Variables.user_id + "moodstory_input_editor_text").commit();
    }

    /**
     * Status, photo and topic modes share the photo grid, the privacy row and the photo-publisher
     * log codes.
     */
    private boolean isPhotoPublisherType() {
        return InputPublisherActivity.STATUS_TAG.equals(publishMode)
                || InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode);
    }

    /**
     * Re-reads whether the locator has a stored fix and its deflect flag; handleLocateError calls
     * it before retrying the POI request.
     */
    private void refreshLocation() {
        locationStored = locationImpl.hasStoredLocation();
        need2Deflect = locationImpl.getNeed2Deflect();
    }

    //清除输入框的内容
    private void clearInputCache() {
        // Wipes the text saved for this theme under user id + theme class name +
        // "input_editor_text", then the mood story draft. initialized goes false first, so
        // saveThemeText in onDestroyView and onSaveInstanceState does not write the text back
        // after a send or close.
        if (theme == null || preferences == null) {
            Log.e(TAG, "publisher异常，mTheme == null");
            return;
        }
        initialized = false;

        Methods.logDebug("清除缓存");
        String key = theme.getClass().getName();
        SharedPreferences.Editor editor = preferences.edit();
        Methods.logDebug(Variables.user_id + key + "input_editor_text");
        editor.putString(Variables.user_id + key + "input_editor_text", null);
        editor.commit();
        clearEditorDraft();
    }


    /**
     * Queues the custom emotion at pendingText as a one-item group request on a worker thread. The
     * file is first copied into the image cache directory; on OutOfMemoryError or any exception
     * the cached text is cleared, the theme reset and the activity finished. isSending is set
     * right after the thread starts, so later calls return at the first check.
     */
    private void sendEmotionRequest(final int count, final String source) {
        Log.e("changxin", "进入发送函数");
        if (isSending.get()) {
            return;
        }
        if (albumInfo.albumId != -1) {
            albumId = String.valueOf(albumInfo.albumId);
        }

        // With location on and a place shown, the place is saved as the next default (locationMode
        // 0 picks the exif preferences), and placeInfo travels with the request as extraJson.
        if (canLocate && isLocating) {//如果定位成功，并且在开关打开的情况下，回写默认或用户选择的地址
            if (locationMode == 0) {
                saveDraft(defaultPreferences);
            } else {
                saveDraft(preferences);
            }
            extraJson = placeInfo.toJsonString();
        }
        final String diyEmotionPath = pendingText;

        Methods.logInfo("bigqbb", "strBigEmotionName:" + bigEmotionMsg);

        Methods.logInfo("bigqbb", "strQrCodePath:" + pendingText);

        // No path means nothing to send; the method returns before isSending is set.
        if (TextUtils.isEmpty(diyEmotionPath)) {
            Log.i("changxin", "strDiyEmotionPath is null or empty");
            return;
        }

        if (TextUtils.isEmpty(pendingText)) {
            StatisticsManager.sendEmotionUploadStatistics("4");    //常态上传表情
        } else {
            StatisticsLog.QR_CODE.log().setFrom("1").submit();//qq表情二维码上传
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String albumName = albumInfo.albumName;
                    GroupRequestModel model = new GroupRequestModel(1, 1, albumName, "",
                            "", mPhotoLimit);
                    model.setHasAlbumChoice(hasAlbumChoice);
                    //表情 qq表情二维码都传过来了
                    if (!TextUtils.isEmpty(diyEmotionPath)) {
                        //里面包含了qq表情的情况
                        Methods.logInfo("bigqbb", "strDiyEmotionPath:" + diyEmotionPath);
                        File file = new File(diyEmotionPath);

                        // A missing source file or a failed copy ends the thread before anything
                        // is queued.
                        if (!file.exists()) {
                            Methods.logInfo("bigqbb", "!file.exists()");
                            Methods.logToFile("InputPublisherFragment::------ file is not exist, strDiyEmotionPath is " + diyEmotionPath);
                            return;
                        }

                        String savePath = MultiImageManager.getImageCacheDir() + file.getName();
                        Methods.logInfo("bigqbb", "savePath:" + savePath);
                        if (FileUtils.copyFile(diyEmotionPath, savePath) == false) {
                            return;
                        }

                        // 查看是否包含了qq表情
                        if (!TextUtils.isEmpty(pendingText)) {
                            model.addEmotionRequest(System.currentTimeMillis(), "", savePath, 0, uploadFrom, albumId, source, extraJson, "0", 0, 0, "", "", "");
                        } else {
                            model.addEmotionRequest(System.currentTimeMillis(), "", savePath, 0, uploadFrom, albumId, source, extraJson, "0", 0, 246716, "", "", "");
                        }
                        // pendingText is cleared only after the request was built, so
                        // hasQrCodePath turns false for later checks.
                        pendingText = null;
                    }
                    QueueManager.getInstance().addRequest(model, false);


                    Methods.logToFile("InputPublisherFragment::------ addOneRequest");
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.v("changxin", "outmemory");
                    Methods.logToFile("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: " + e.getMessage());
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Methods.logToFile("InputPublisherFragment::------ uploadPhoto catch Exception " + e.getMessage());
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                }
            }
        }).start();

        isSending.set(true);
    }


    /**
     * Cancels the share toast, then either unwinds the whole activity stack when
     * InputPublisherActivity.needLogin is set, resetting the theme for each activity popped, or
     * closes just this publisher through finishPublisher.
     */
    private void exitPublisher() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (InputPublisherActivity.needLogin) {
            InputPublisherActivity.needLogin = false;
            InputPublisherActivity.THIRD_APP_MESSAGE_KEY = "";
            // size is read once before popping, so the loop pops exactly the entries present at
            // the start.
            int size = Variables.activityStack.size();
            for (int i = 0; i < size; i++) {
                BaseActivity stackActivity = Variables.activityStack.pop();
                if (theme != null) {
                    theme.onReset();
                }
                stackActivity.finish();
            }
        } else {
            finishPublisher(activity);
        }


    }

    private boolean isShareVideoMode() {
        return InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode);
    }


    /**
     * Queues every photo that still exists as one group request of type 28 into groupAlbumId under
     * defaultAlbumName, with visibility 0 and limit 99. Runs on a worker thread; on errors it
     * clears the cached text, resets the theme and finishes. submitWithPhotos is its caller.
     */
    private void sendPhotoRequest(final int count, final String source,
                                  final long groupId) {
        albumId = "0";
        if (isSending.get()) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (photoList.size() > 0) {
                        // 对不同的网络环境进行处理
                        int type = MODE_TWO;
                        // MODE_TWO is the default quality; Wi-Fi, 4G, 3G or the high-definition
                        // setting raise it to MODE_ONE.
                        if (Methods.isWifiNetwork(activity) || Methods
                                .is4GNetwork(activity) || Methods
                                .is3GNetwork(activity) || SettingManager.getInstance().getUploadPhotoQuality() ==
                                R.id.id_upload_photo_high_definition) {
                            type = MODE_ONE;
                        }

                        // 一张或多张图都作为一组请求发送
                        if (photoList.size() >= 1) {
                            // The vip stamp ids and the starlight filter list are computed over
                            // the whole list and become the group's caption and extra data.
                            String caption = NewsfeedUtils.getVipStampIdsOfPhotos(photoList);
                            String extraDataReal = collectStarlightTags(photoList);


                            GroupRequestModel model = new GroupRequestModel(photoList
                                    .size(), type, defaultAlbumName,
                                    caption, extraDataReal, 99);
                            model.setAlbumId(String.valueOf(groupAlbumId));
                            model.setVisible(0);
                            model.setPublishTag(source);
                            model.setType(28);
                            model.setHasAlbumChoice(true);

                            for (int i = 0; i < photoList.size(); i++) {
                                //保存的图片路径
                                String photoId = "";
                                String selectImagePath = photoList.get(i).path;
                                Integer imageWidth = Integer.valueOf(photoList.get(i).width);

                                File selectImageFile = new File(selectImagePath);
                                // Missing files are skipped but the index keeps counting, so a
                                // photo's number (i + 1) matches its place in photoList rather
                                // than the count actually queued.
                                if (!selectImageFile.exists()) {
                                    continue;
                                }
                                // Only the first photo carries the publish tag and extraJson (the
                                // place); later photos pass null for both.
                                if (i == 0) {
                                    model.addPhotoRequest(System.currentTimeMillis(), photoId,
                                            0, uploadType, uploadFrom, mBusinessData, String.valueOf(defaultAlbumIndex), source,
                                            extraJson, "", i + 1);

                                } else {
                                    model.addPhotoRequest(System.currentTimeMillis(), photoId,
                                            0, uploadType, uploadFrom, mBusinessData, String.valueOf(defaultAlbumIndex), null,
                                            null, "", i + 1);

                                }
                            }
                            QueueManager.getInstance().addRequest(model, false);
                        }


                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.v("lu", "outmemory");


                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                }
            }
        }).start();

        isSending.set(true);
    }

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	private PublishPhotoShowAdapter photoAdapter;
	/**
	 * In uploadPhotos a value of 0 saves the place to the exif preferences; it starts at 1.
	 */
	private int countB = 1;
	/**
	 * Read from "upload_from_extend_extra" for photo, topic and no-login screens; step 1 marks an
	 * upload flag, step 2 shows the publish guides and records stamped uploads, step 4 logs one
	 * operation.
	 */
	private int guideStep;
	private String loadingText;

	int extraType;

	private boolean fromH5 = false;
	private String groupName;
	private int groupType;

	/**
	 * Builds one GroupRequestModel for all photos, queues it, copies edited photos to the gallery
	 * and closes. The toast shows on every call, even when isSending makes it return at once. The
	 * place goes as extraJson when location is on, or when placeInfo already has a name and
	 * non-zero place coordinates. The queue work runs on a new thread, and isSending is set right
	 * after it starts.
	 */
	private void uploadPhotos(final int nf_id, final String publishTag,
			final boolean sharedToWeixin, final boolean sharedToWeibo, final boolean sharedToQq) {

		Log.e("kestrel", "进入发送函数");
		Methods.logInfo("InputPublisherFragment::uploadPhoto()");
		Toast.makeText(activity, "拼命加载中...", Toast.LENGTH_SHORT).show();

		if (isSending.get()) {
			return;
		}
		// Guide step 1 sets a global flag that this upload happened during that step.
		if(guideStep == 1){
			Variables.uploadInGuideStepOne = true;
		}
		if (albumInfo.albumId != -1) {
			albumId = String.valueOf(albumInfo.albumId);
		}
		if (canLocate && isLocating) {
			if (countB == 0) {
				saveDraft(defaultPreferences);
			} else {
				saveDraft(preferences);
			}
			extraJson = placeInfo.toJsonString();
		} else {
			if (placeInfo != null && !TextUtils.isEmpty(placeInfo.getString("place_name"))
					&& placeInfo.getNum("place_latitude") != 0L
					&& placeInfo.getNum("place_longitude") != 0L) {
				extraJson = placeInfo.toJsonString();
			}
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (photoList.size() > 0) {
						// Quality is 2 unless one of the three allowances or the high-definition
						// setting holds, which selects 1.
						int quality = 2;
						if (Methods.allowsFullQuality(activity)
								|| Methods.allowsOriginalUpload(activity)
								|| Methods.allowsLargeUpload(activity)
								|| SettingManager.getInstance().getUploadPhotoQualityId() == R.id.id_upload_photo_high_definition) {
							quality = 1;
						}
						Methods.logInfo("InputPublisherFragment::------ quality is "
								+ quality);

						GroupRequestModel grm;
						String destinations = NewsfeedUtils.getVipStampIdsOfPhotos(photoList);
						String starlightTags = collectStarlightTags(photoList);
						// Posting as an organization uploads into a fixed phone album name with
						// the group's id, name and title; otherwise the chosen album and
						// mPhotoLimit are used.
						if (groupId > 0 && groupId != Variables.user_id) {
							Log.d("plover", "uploadPhotos 1");
							grm = new GroupRequestModel(photoList.size(),
									quality, "手机相册", 0, 0, groupId,
									groupName, groupTitle, destinations, starlightTags);
						} else {
							grm = new GroupRequestModel(photoList.size(),
									quality, albumInfo.albumName, destinations, starlightTags, mPhotoLimit);
						}

						grm.setPublishTag(publishTag);
						grm.setPlaceData(JsonObject.parseObject(extraJson));

						// Joins up to ten original paths with commas, index 0 plus indexes 1..9;
						// with 12 photos the 11th and 12th are left out of photoSourcePaths.
						StringBuilder sb = new StringBuilder(photoList.get(0).originalPath);
						for (int i = 1; i < photoList.size(); i++) {
							if (i > 9) {
								break;
							}
							sb.append(",");
							sb.append(photoList.get(i).originalPath);
						}

						// For a single photo the share image is the edited file when there is one,
						// else the original.
						if (photoList.size() == 1) {
							String path = photoList.get(0).editedPath;
							if (path == null || path.equals("")) {
								grm.setSharePhotoPath(photoList.get(0).originalPath);
							} else {
								grm.setSharePhotoPath(path);
							}
							Log.d("ibis", "添加微信分享的单图路径" + grm.getSharePhotoPath());
						}

						grm.setPhotoCount(photoList.size());
						grm.setPhotoSourcePaths(sb.toString());
						grm.setShareEnabled(true);

						// Sharing is turned off for an organization whose type is not 3, or for an
						// album whose privacy is 4 or -1.
						if ((groupId > 0 && groupId != Variables.user_id && groupType != 3)
								|| albumInfo.albumPrivacy == 4
								|| albumInfo.albumPrivacy == -1) {
							grm.setShareEnabled(false);
						}

						int i = 0;
						if (photoList != null) {
							i = photoList.size();
						}
						for (int index = 0; index < photoList.size(); ++index) {
							String originalPath = photoList.get(index).originalPath;
							ArrayList<Stamp> stampList = photoList.get(index).stamps;
							// A photo with a random stamp is rendered now: applyStamps returns the
							// stamped path, which replaces the original for this request, and
							// saveEditedPhoto sets editedPath and starts the save service.
							if (RandomStampUtil.hasRandomStamp(stampList)) {
								originalPath = RandomStampUtil.applyStamps(originalPath, stampList);
								saveEditedPhoto(originalPath, photoList.get(index));
							}

							File f = new File(originalPath);
							// Missing files are skipped; the position passed below is still index
							// + 1.
							if (!f.exists()) {
								Methods
										.logInfo("InputPublisherFragment::------ file is not exist, originalPath is "
												+ originalPath);
								continue;
							}

							String fileName;

							String filterAndSourceImagepath = photoList.get(index).sourceImagePath;

							// The request names the file by the last segment of sourceImagePath,
							// e.g. /sdcard/DCIM/a.jpg gives a.jpg; without a "/" lastIndexOf is -1
							// and the whole path is kept.
							fileName = filterAndSourceImagepath
									.substring(filterAndSourceImagepath
											.lastIndexOf("/") + 1);
							Log.d("libHelloWorld", "before compressAndSaveImage NO. "
									+ index);

							Log.d("libHelloWorld", "after compressAndSaveImage NO. " + index);

							Methods.logInfo("InputPublisherFragment::------ compressedImagePath is ");
							Log.v("heron", "compressedImagePath");

							// Only index 0 carries the publish tag and place JSON; this local
							// extraJson shadows the field, so the field is read through the outer
							// this.
							String source = null;
							String extraJson = null;
							if (index == 0) {
								source = publishTag;
								extraJson = InputPublisherFragment.this.extraJson;
							}

							grm.addPhotoRequest(System.currentTimeMillis(), fileName, "",
									0, uploadFrom, albumId, source, extraJson,
									photoList.get(0).extraInfo, index + 1, 0, photoList
											.get(index).editInfo, (photoList.get(index).stamps == null ? ""
											: NewsfeedUtils.stampsToString(photoList
													.get(index).stamps)),
									UploadImageUtil.formatFilterData(photoList.get(index).filterData));

							// For a stamped photo the step-2 flag records whether the upload
							// happened in guide step 2, and every stamp id is logged.
							if (photoList.get(index).stamps != null
									&& !photoList.get(index).stamps.isEmpty()) {
								if(guideStep == 2){
									Variables.stampUploadInGuideStepTwo = true;
								} else {
									Variables.stampUploadInGuideStepTwo = false;
								}
								for (Stamp stamp : photoList.get(index).stamps) {
									StatisticsLog.PUBLISHER_BUTTON_CLICK.log().setValue(stamp.stampId).submit();
								}
							}
							FilterLogUtil.logFilter(UploadImageUtil.formatFilterType(photoList.get(index).filterType));
						}

						// entryType is non-zero when the screen came from a register flow; the
						// operation log then records which of the share flags were chosen.
						if (entryType != 0) {
							if (sharedToWeixin && !sharedToWeibo) {
								OpLog.of("Zj").setAction("Fa").submit();
							} else if (sharedToWeibo && !sharedToWeixin) {
								OpLog.of("Zj").setAction("Fb").submit();
							} else if (sharedToWeibo && sharedToWeixin) {
								OpLog.of("Zj").setAction("Fa").submit();
								OpLog.of("Zj").setAction("Fb").submit();
							} else {
								OpLog.of("Zj").setAction("Fc").submit();
							}
						}
						if (SettingManager.getInstance().getPublisherMode() == 2) {
							if (entryType != 0) {
								OpLog.of("Zh").setAction("Db").submit();
								if (sharedToWeixin || sharedToWeibo) {
									OpLog.of("Zh").setAction("Da").submit();
								}
							}
						}
						// Each selected share target is marked on the request model before it is
						// queued.
						if (sharedToWeixin) {
							grm.shareToWx();
							Log.d("ibis", "通过微信分享到第三方");
						}

						if (sharedToQq) {
							grm.shareToQq();
							Log.d("ibis", "通过QQ分享到第三方");
						}

						if (sharedToWeibo) {
							grm.shareToWb();
							Log.d("ibis", "通过微博分享到第三方");
						}
						grm.setFromH5(fromH5);

						// After queuing, edited photos are copied to the gallery, the cached text
						// is cleared and finishPublisher closes the activity, all from this worker
						// thread.
						QueueManager.getInstance().addRequest(grm, false);
						logUploadExtra();
						Log.v("kestrel", "addOneRequest");
						Methods.logInfo("InputPublisherFragment::------ addOneRequest");
						saveImagesToGallery(photoList);
						clearInputCache();
						finishPublisher(activity);
					}
				} catch (OutOfMemoryError ou) {
					ou.printStackTrace();
					Log.v("wren", "outmemory");
					Methods
							.logInfo("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: "
									+ ou.getMessage());

					clearInputCache();
					if (theme != null) {
						theme.onReset();
					}
					activity.finish();

				} catch (Exception e) {
					e.printStackTrace();
					Methods.logInfo("InputPublisherFragment::------ uploadPhoto catch Exception "
							+ e.getMessage());
					clearInputCache();
					if (theme != null) {
						theme.onReset();
					}
					activity.finish();
				}

			}
		}).start();

		isSending.set(true);
	}

	/**
	 * Divides the portrait width, minus the grid's margins, paddings and two gaps, into three
	 * columns. E.g. 1080 px, 32 px margins, 16 px padding and 8 px spacing give (1080-32-16-16)/3
	 * = 338. The result is also kept in columnWidth for loadThumbnail.
	 */
	private int calculateColumnWidth() {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputViews.photoGrid
				.getLayoutParams();
	   int margins = params.leftMargin + params.rightMargin;
	   int paddings = inputViews.photoGrid.getPaddingLeft() + inputViews.photoGrid.getPaddingRight();
	   int horizontalSpacing = (int) NewsfeedUtils
				.getDimension(R.dimen.publish_photos_girdview_horizontalSpacing);
	   columnWidth = (Variables.screenWidthForPortrait - margins
				- paddings - 2 * horizontalSpacing) / 3;
	   return columnWidth;
    }

	/**
	 * Copies each edited photo into the save directory and asks the media scanner to index it.
	 * Photos with a random stamp are skipped without moving the index; unedited photos (original
	 * equals source and no edit info) and those without editedPath only move the index.
	 */
	private void saveImagesToGallery(List<PhotoInfoModel> photoList) {
        int index = 0;
		for(PhotoInfoModel pm : photoList){
			if(RandomStampUtil.hasRandomStamp(pm.stamps)){
				continue;
			}
			if(pm.originalPath.equals(pm.sourceImagePath) && TextUtils.isEmpty(pm.editInfo)){
				index++;
				continue;
			}
			String path = pm.editedPath;
			if(TextUtils.isEmpty(path)){
				index++;
				continue;
			}
            // Names are a yyyyMMddHHmmss stamp followed by the index, so two photos saved in the
            // same second still differ through the index.
            String Str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String saveName = Str+index+".jpg";
			String outputPath = Methods.getSaveDirectory(null) + File.separator
					+ saveName;
			Methods.copyFile(path, outputPath, true);

			RenrenApplication.getContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(new File(outputPath))));
            index++;
		}
	}



	/**
	 * Redraws the screen after the photo list changed. With no photos it re-enables emotions when
	 * allowed, drops the sound, resets the title and locks the album chooser; with photos it shows
	 * the grid, disables emotions, keeps a sound only where it still fits, and picks the album
	 * title.
	 */
	private void refreshPhotoViews() {
		if(inputViews == null){
			return;
		}
		if (inputViews.popupPanel.isShown()) {
			inputViews.scrollView.setScrollable(true);
			inputViews.popupPanel.setShowing(false);
		}
		// An open emotion list is closed by hiding the locate layer with its content, footer and
		// mask, and deselecting its button.
		if (emotionListShown) {
			emotionListShown = false;
			inputViews.locateLayer.setVisibility(View.GONE);
			inputViews.locateButton.setSelected(false);
			inputViews.locateContentView.setVisibility(View.GONE);
			inputViews.locateFooterView.setVisibility(View.GONE);
			inputViews.locateMaskView.setVisibility(View.INVISIBLE);
		}
		// photoList can become null after a picker result without a list, so it is replaced with
		// an empty one here.
		if (photoList == null) {
			photoList = new ArrayList<PhotoInfoModel>();
		}
		if (photoList.size() == 0) {
			if (canSkipPhotoSend()) {
				if (emotionComponent != null) {
					emotionComponent.reset();
				}
				setupEmotionPanel();
			}
			if (null != photoAdapter) {
				photoAdapter.setData(photoList);
				photoAdapter.notifyDataSetChanged();
			}

			inputViews.statusEditText.requestFocus();
			updateSendButtonState();
			refreshBottomBar();
			setSoundPicData(null);
			updateSoundOrPhotoView();
			albumNameView.setText(title);
			if (InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				inputViews.photoLayout.setVisibility(View.GONE);
				inputViews.emptyPhotoView.setVisibility(View.VISIBLE);
			}

			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
					|| InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				albumNameView.setCompoundDrawables(null, null, null, null);
				albumNameView.setClickable(false);
			}

		} else {
			if (InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				inputViews.emptyPhotoView.setVisibility(View.GONE);
			}
			if (inputViews.photoLayout.getVisibility() == View.GONE) {
				inputViews.photoLayout.setVisibility(View.VISIBLE);
			}
			if (emotionComponent != null) {
				emotionComponent.setEmotionEnabled(false);
			}
			// Only a single photo in personal photo mode can keep a sound, and only when the
			// sound's pic key equals that photo's key; every other case clears the sound.
			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) && !isInMassMode() && photoList.size() == 1) {
				if (isValidSoundData(soundPicData) && !photoList.get(0).photoKey.equals(soundPicData.getPicKey())) {
				    setSoundPicData(null);
				}
			} else {
				setSoundPicData(null);
			}
			// Title priority: the chosen album, then the organization default album name, then the
			// sound album text, then the phone album text.
			if (!TextUtils.isEmpty(albumInfo.albumName) && albumInfo.albumId != -1 && !isInMassMode()) {
				albumNameView.setText(albumInfo.albumName);
			} else if(isInMassMode()){
				albumNameView.setText(defaultAlbumName);
			}else if(isValidSoundData(soundPicData)){
				albumNameView.setText("语音相册");
			} else{
				albumNameView.setText("手机相册");
			}

			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
					|| InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				albumNameView.setClickable(true);
				if (ThemeManager.getInstance().isDefaultTheme()) {
					albumNameView
							.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(
											R.drawable.newsfeed_sort_arrow_down),
									null);
				} else {
					albumNameView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, getResources().getDrawable(
									R.drawable.newsfeed_sort_arrow_down_nodefault),
							null);
				}
			}
			if (null != photoAdapter) {
				photoAdapter.setData(photoList);
				photoAdapter.notifyDataSetChanged();
			}
			refreshPhotoSendState();
			refreshBottomBar();
			updateSoundOrPhotoView();
		}

	}
	/**
	 * Asks whether to leave. Yes sets backPressed, disables and unfocuses the editors and posts
	 * message 0 so the handler deletes the photos and closes; No does nothing.
	 */
	private void showBackConfirmDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				this.activity);
		builder.setTitle(R.string.publisher_back_dialog_title);
		builder.setMessage(R.string.publisher_back_dialog_message);
		builder.setPositiveButton(R.string.publisher_back_dialog_yes_btn,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsManager.logPublisherEvent("5");
						backPressed = true;
						hideSoftInput();
						inputViews.titleEditText.clearFocus();
						inputViews.titleEditText.setEnabled(false);
						inputViews.statusEditText.clearFocus();
						inputViews.statusEditText.setOnKeyboardChangeListener(null);
						handler.removeMessages(0);
						handler.sendEmptyMessage(0);
						// A link shared from another app also reports the cancel with its
						// "share_messageKey" and exits at once instead of waiting for message 0.
						if (fromShareLink && theme instanceof SharePublishLinkTheme) {
							ThirdAppShare.notifyShareCanceled(args.getString("share_messageKey"));
							exitPublisher();
						}
						if (InputPublisherActivity.IS_FROM_THIRD_SHARE) {
							Methods.showToast("星河直播分享取消", false);
						}
					}
				});

		builder.setNegativeButton(R.string.publisher_back_dialog_no_btn,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		RenrenConceptDialog confirmDialog = builder.create();
		confirmDialog.show();
	}

	/**
	 * Sets the static flag that keeps handler message 2 re-posting; setupViews clears it for the
	 * next screen.
	 */
	public static void markFinished() {
		finishRequested = true;

	}

	/**
	 * With animation the layer scales to 30% over 200 ms around its pivot; in both cases the layer
	 * is then set to GONE.
	 */
	private void hideLocateLayer(boolean withAnimation) {
		if (withAnimation) {
			ScaleAnimation sa = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
					inputViews.locateLayer.getPivotX(), inputViews.locateLayer.getPivotY());
			sa.setDuration(200L);
			inputViews.locateLayer.clearAnimation();
			inputViews.locateLayer.startAnimation(sa);
		}
		inputViews.locateLayer.setVisibility(View.GONE);
	}

	/**
	 * Resets every per-user status draft key in "status_edit", the same keys saveStatusDraft
	 * writes and the static clearDraft clears; the coordinates are written back as 255000000
	 * rather than removed.
	 */
	private void clearStatusDrafts() {
		if (statusEditPrefs == null) {
			statusEditPrefs = activity.getSharedPreferences("status_edit", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = statusEditPrefs.edit();
		editor.putString(Variables.user_id + "status_content", null);
		editor.putString(Variables.user_id + "status_poi", null);
		editor.putLong(Variables.user_id + "gps_lat", 255000000L);
		editor.putLong(Variables.user_id + "gps_lon", 255000000L);
		editor.putString(Variables.user_id + "selectedPid", null);
		editor.putString(Variables.user_id + "selectedPname", null);
		editor.putString(Variables.user_id + "poi_info", null);
		editor.commit();
	}

	/**
	 * State 5 of dispatchLocateState: turns location off and sets loadingText to the cancel text,
	 * which is shown only while isPidSelectable.
	 */
	private void cancelPoiLoading() {
		clearPoiSelection();
		loadingText = getResources().getString(R.string.publisher_cancel_loading_poi);
	}

    /**
     * pid of the last parsed POI; the check-in list receives it as the selected id, unless the
     * location button cleared it because no place was picked.
     */
    String mSourceTag;

    public String atContent;

    /**
     * Owner of the content being answered, from "userId"; sent with the privacy level request and
     * with AtFriendsInfo.
     */
    private long userId;

    public InputPublisherViews publisherViews;

    String whisperText;

    private String imageUrl;

    private PositionAdapter mPositionAdapter;

    private int focusPosition;

    /*
     * The tag that selects the publisher theme.
     */
    public String publisherTag;

    private int htf = 0;

    String hideText = "";

    /**
     * True means the next state 4 shows the fresh placeName. restoreDraftText sets it false so the
     * restored draft place title shows once first; sendText sets it back after a restored draft is
     * sent, and isSyncEnabled returns it.
     */
    private boolean autoLocate2 = true;

    private long draftLatitude = 255000000L;
    private long draftLongitude = 255000000L;
    private String draftPlaceName = null;

    private String content = "";

    private BroadcastReceiver mShareReceiver;

    private boolean moodStoryOpen;

    /**
     * 是否忽略服务器回复
     */
    private boolean ignoreResponses;

    /**
     * Organizations the user may post as, filled by loadMassOrganizations with type 3 left out,
     * and replaced by the list returned from SelectMassOrgAdminFragment under request 1023.
     */
    private ArrayList<MassOrgnizationInfo> mOrgList = new ArrayList<MassOrgnizationInfo>();

    /**
     * Writes the current text, line breaks turned into spaces, and the remembered place when
     * location is on, into "status_edit"; empty text clears the content key. restoreDraftText
     * reads these keys back next time.
     */
    private void saveStatusDraft() {
        String content = publisherViews.inputEditText.getText().toString();

        if (statusEditPrefs == null) {
            statusEditPrefs = activity.getSharedPreferences("status_edit", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = statusEditPrefs.edit();

        String temp = content.replace('\r', ' ');
        temp = temp.replace('\n', ' ');
        if (TextUtils.isEmpty(temp)) {
            editor.putString(Variables.user_id + "status_content", null);
        } else {
            editor.putString(Variables.user_id + "status_content", temp);
        }

        // If no place was remembered yet but location is on and placeInfo has non-zero GPS values,
        // placeInfo becomes the remembered place.
        if (lastLocateObj == null && isLocating &&
                placeInfo != null && placeInfo.getNum("gps_latitude") != 0 && placeInfo.getNum("gps_longitude") != 0) {
            lastLocateObj = placeInfo;
        }

        if (lastLocateObj != null && isLocating) {
            editor.putString(Variables.user_id + "status_poi", lastLocateObj.getString("place_name"));
            editor.putLong(Variables.user_id + "gps_lat", lastLocateObj.getNum("gps_latitude"));
            editor.putLong(Variables.user_id + "gps_lon", lastLocateObj.getNum("gps_longitude"));
            editor.putString(Variables.user_id + "selectedPid", lastLocateObj.getString("place_id"));
            editor.putString(Variables.user_id + "selectedPname", lastLocateObj.getString("place_name"));
            editor.putString(Variables.user_id + "poi_info", lastLocateObj.toJsonString());
        } else {
            editor.putString(Variables.user_id + "status_poi", null);
            editor.putLong(Variables.user_id + "gps_lat", 255000000L);
            editor.putLong(Variables.user_id + "gps_lon", 255000000L);
            editor.putString(Variables.user_id + "selectedPid", null);
            editor.putString(Variables.user_id + "selectedPname", null);
            editor.putString(Variables.user_id + "poi_info", null);
        }

        editor.commit();
    }

    /**
     * Turns location off for this screen and stores that under LOCATE_ON_KEY, so isLocateOn reads
     * false next time.
     */
    private void clearPoiSelection() {
        isLocating = false;
        saveLocateState(isLocating);
    }

    /**
     * groupAlbumId is set only from "groupid" for group status posts. Effects and tags are therefore
     * offered only when that id is 0.
     */
    private Intent createImageViewIntent(int currentItem) {
        // The index picks the first photo shown, and the "request_code" extra 101 equals the code
        // openPhotoPreview starts the preview with.
        final Intent intent = new Intent(activity,
                InputPublisherImageViewActivity.class);

        intent.putExtra("upload_photo_preview_from_key",
                "InputPublisherFragment");

        intent.putExtra("index", currentItem);
        intent.putExtra("photo_info_list", photoList);
        intent.putExtra("upload_from", 16);

        intent.putExtra("need_photo_effect", groupAlbumId == 0);

        intent.putExtra("need_photo_tag", groupAlbumId == 0);

        intent.putExtra("request_code", 101);

        return intent;
    }

    /**
     * Logs one operation only when the screen came from guide step 4.
     */
    private void logUploadExtra() {
        if (guideStep == 4) {
            OpLog.create("Zq").setSubType("Ea").submit();
        }
    }

    /**
     * Same effect as endSending: lets handler message 0 close the publisher.
     */
    public static void setReloadNeeded() {
        backPressed = true;
    }

    /** 同 beginSending */
    public static void beginLoading() {
        beginSending();
    }

    /** 同 endSending */
    public static void endLoading() {
        endSending();
    }

    /** A handler starts sending what the publisher passed it; the open publisher keeps waiting. */
    public static void beginSending() {
        backPressed = false;
    }

    /** The handler has handed the text to the request; the publisher may close (see message 0). */
    public static void endSending() {
        backPressed = true;
    }

    /** 评论发送结束(同 hideSending) */
    public static void hideSendingProgress() {
        endSending();
    }

    /** 发送请求已返回(成功或失败)：不再等待，发布器可以关闭 */
    public static void hideSending() {
        endSending();
    }

    /** The request came back (done or failed): the publisher may close (see message 0). */
    public static void finishPublish() {
        endSending();
    }

    /**
     * Another alias of endSending, as are onResponseReceived, dismissProgress, dismissLoading and
     * clearInput below; clearInput too only sets backPressed and leaves the editor text alone.
     */
    public static void onRequestReturned() {
        endSending();
    }

    public static void onResponseReceived() {
        endSending();
    }

    public static void dismissProgress() {
        endSending();
    }

    public static void dismissLoading() {
        endSending();
    }

    public static void clearInput() {
        endSending();
    }

    /** A reply is about to be sent: the open publisher waits for it. */
    public static void hideInput() {
        beginSending();
    }

    /** Sent: the saved draft goes. */
    public static void onRequestSucceeded() {
        clearDraft();
    }

    public static void onPublishSuccess() {
        clearDraft();
    }

    /** The send came back (done or failed): the publisher stops waiting. */
    public static void onSendComplete() {
        endSending();
    }

    /** Sent: the saved draft goes. */
    public static void onSendSuccess() {
        clearDraft();
    }

    /** msg.arg1 of a check-in publisher's message 0 when the text is also published as a check-in */
    public static final int CHECK_IN = 1;

    /**
     * 发送成功后清空草稿：清掉当前帐号保存的状态草稿(与clearStatusDrafts同样的键)，发布器已关闭时也可调用
     */
    public static void clearDraft() {
        // A static method has only Variables.context to reach preferences; without it the draft
        // stays in place.
        if (Variables.context == null) {
            return;
        }
        SharedPreferences.Editor editor = Variables.context.getSharedPreferences("status_edit", Context.MODE_PRIVATE).edit();
        editor.putString(Variables.user_id + "status_content", null);
        editor.putString(Variables.user_id + "status_poi", null);
        editor.putLong(Variables.user_id + "gps_lat", 255000000L);
        editor.putLong(Variables.user_id + "gps_lon", 255000000L);
        editor.putString(Variables.user_id + "selectedPid", null);
        editor.putString(Variables.user_id + "selectedPname", null);
        editor.putString(Variables.user_id + "poi_info", null);
        editor.commit();
    }

    /**
     * Turns a POI "info" object from the server reply or the check-in list into placeInfo. The
     * object is cleared first, so an info without poi_name leaves placeInfo empty; otherwise it
     * gets the id if any, place and GPS coordinates, the deflect flag under "d" and
     * "need2deflect", privacy 2 and source type 5.
     */
    private void parsePoiData(JsonObject info) {
        if (info != null) {
            Log.d("wyylbs", "parsePoiData info = " + info.toJsonString());
            mLatitude = info.getNum("lat");
            mLongitude = info.getNum("lon");
            placeName = info.getString("poi_name");
            String addr = info.getString("street_name");
            String sourceTag = info.getString("pid");
            mSourceTag = sourceTag;

            if (null != placeInfo) {
                placeInfo.clear();
            } else {
                placeInfo = new JsonObject();
            }

            if (!TextUtils.isEmpty(placeName)) {
                if (!TextUtils.isEmpty(sourceTag)) {
                    placeInfo.put("place_id", sourceTag);
                }
                placeInfo.put("place_latitude", mLatitude);
                placeInfo.put("place_longitude", mLongitude);
                placeInfo.put("gps_latitude", gpsLatitude);
                placeInfo.put("gps_longitude", checkInBoundBase);
                placeInfo.put("locate_type", 0L);
                placeInfo.put("d", need2Deflect);
                placeInfo.put("place_name", placeName);
                placeInfo.put("place_location", addr);
                placeInfo.put("privacy", 2L);
                placeInfo.put("source_type", 5L);
                placeInfo.put("need2deflect", need2Deflect);
            }
        }
    }

    /**
     * Maps the publish tag to its theme; topic, unknown and null tags all get a
     * StatusPublisherTheme. The no-login theme receives the photo list, content id and text read
     * earlier in readArguments, so this must run after them.
     */
    private PublisherTheme createTheme(String tag) {
        if (InputPublisherActivity.STATUS_TAG.equals(tag)) {
            return new StatusPublisherTheme();
        } else if (InputPublisherActivity.COMMENT_TAG.equals(tag)) {
            return new CommentPublisherTheme();
        } else if (InputPublisherActivity.PHOTO_TAG.equals(tag)) {
            return new PhotoPublisherTheme();
        } else if (InputPublisherActivity.SHARE_STATUS_TAG.equals(tag)) {
            return new ShareStatusTheme();
        } else if (InputPublisherActivity.SHARE_TAG.equals(tag)) {
            return new SharePublisherTheme();
        } else if (InputPublisherActivity.MESSAGE_TAG.equals(tag)) {
            return new MessagePublisherTheme();
        } else if (InputPublisherActivity.CHECKIN_TAG.equals(tag)) {
            return new CheckInPublisherTheme();
        } else if (InputPublisherActivity.GROUP_STATUS_TAG.equals(tag)) {
            //群组状态发布
            return new GroupStatusPublisherTheme();
        } else if (InputPublisherActivity.SHARE_LINK_TAG.equals(tag)) {
            return new SharePublishLinkTheme();
        } else if (InputPublisherActivity.TOPIC_TAG.equals(tag)) {
            return new StatusPublisherTheme();
        } else if (InputPublisherActivity.NO_LOGIN_TAG.equals(tag)) {
            return new NoLoginStatusPublisherTheme(photoList, contentId, text);
        } else if (InputPublisherActivity.SHARE_VIDEO_TAG.equals(tag)) {
            return new VideoPublisherTheme();
        }
        return new StatusPublisherTheme();
    }

    /**
     * Asks for the user's page list and rebuilds mOrgList from "page_info_list", leaving out
     * entries of type 3. A non-empty list refreshes the header and an error reply hides the
     * loader; an empty list changes nothing, and replies that arrive while stopped are dropped
     * through ignoreResponses.
     */
    private void loadMassOrganizations() {
        final INetResponse response = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue result, Throwable ex) {

                if (ignoreResponses) {
                    Log.i("changxin", "handle response of getParticipantsFromNetwork ------- return directly");
                    return;
                }
                if (result instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) result;
                    if (Methods.noError(req, jsonObject)) {
                        Log.i("changxin", "正常处理");
                        final JsonArray memberList = jsonObject.getJsonArray("page_info_list");
                        if (memberList != null) {
                            final int size = memberList.size();
                            if (size > 0) {
                                final JsonObject[] array = new JsonObject[size];
                                memberList.copyInto(array);
                                mOrgList.clear();
                                for (int i = 0; i < size; i++) {
                                    final JsonObject json = array[i];
                                    final MassOrgnizationInfo info = new MassOrgnizationInfo();
                                    info.userId = json.getNum("id");
                                    info.userName = json.getString("page_name");
                                    info.headUrl = json.getString("head_url");
                                    info.orgType = (int) json.getNum("type");
                                    if (info.orgType != 3) {
                                        mOrgList.add(info);
                                    }
                                }
                                updateLoadingState(true);
                            }
                        }
                    } else {
                        Log.i("changxin", "出错处理");
                        updateLoadingState(false);
                    }
                }
            }
        };

        ServiceProvider.getPageInfoList(Variables.user_id, 1, response, false);
    }

    /**
     * Copies the launch arguments, or the state saved by onSaveInstanceState, into fields and then
     * creates the theme. Photo, topic and no-login tags also read the photo list and coordinates,
     * and a missing list becomes empty and opens the mood story. Group status posts take "groupid"
     * as the album, a fixed album name and a 9-photo limit; others read "max_photo_count" with 30
     * as default.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            publisherTag = args.getString("tag");
            publishMode = publisherTag;
            contentType = args.getInt("contentType", 0);
            contentId = args.getLong("contentId", 0);
            userId = args.getLong("userId", 0);
            title = args.getString("title");
            hint = args.getString("hint");
            initLength = args.getInt("initlength");
            maxLength = args.getInt("maxlength");
            whisper = args.getInt("whisper", 0);
            whisperText = args.getString("whisperText");
            htf = args.getInt("htf");
            checkBlank = args.getBoolean("check_blank", true);
            moodStoryOpen = args.getBoolean("mood_story_open", false);
            text = args.getString("text");
            atContent = args.getString("reason");
            hideText = args.getString("hide_text");
            forwardId = args.getLong("forwardId");
            forwardOwner = args.getLong("forwordOwner");
            focusPosition = args.getInt("focusPosition");
            feedType = args.getInt("feedType");
            pendingText = args.getString("share_qr_code_path");

            mIsSelectedFriend = args.getBoolean("is_remind_title_hint");
            mIsDiyEmotion = args.getBoolean("is_share_photo");
            gifAllowed = args.getBoolean("isGif", true);

            imageUrl = args.getString("staticUrl");
            // "upload_from" is read only for photo and topic here, and again for no-login below.
            if (InputPublisherActivity.PHOTO_TAG.equals(publisherTag) || InputPublisherActivity.TOPIC_TAG.equals(publisherTag)) {
                Log.v("lu", "mUploadFrom" + uploadFrom);
                uploadFrom = args.getInt("upload_from");
                guideStep = args.getInt("upload_from_extend_extra");
                latitude = args.getLong("lat", 255000000L);
                longitude = args.getLong("lon", 255000000L);
                htf = args.getInt("htf");
                photoList = args
                        .getParcelableArrayList("photo_info_list");
                if (photoList == null) {
                    photoList = new ArrayList<PhotoInfoModel>();
                }
                if (photoList == null || photoList.size() == 0) {
                    moodStoryOpen = true;
                }
                if (args.containsKey("register_from")) {
                    entryType = args.getInt("register_from", 0);
                }
                if (args.containsKey("content")) {
                    content = args.getString("content", "");
                }
            }
            if (InputPublisherActivity.GROUP_STATUS_TAG.equals(publisherTag)) {
                groupAlbumId = args.getLong("groupid");
                // resources is set in onCreate, which runs before onCreateView calls this method.
                defaultAlbumName = resources
                        .getString(com.meltavex.mobile.android.R.string.v5_0_1_the_upload_photo_edited_layout_8);
                defaultAlbumIndex = 0;
                maxPhotoCount = 9;
            } else {
                maxPhotoCount = args.getInt("max_photo_count", 30);
                fromH5 = args.getBoolean("is_from_h5", false);
            }
            if (InputPublisherActivity.NO_LOGIN_TAG.equals(publisherTag)) {
                Log.v("renlei", "mUploadFrom" + uploadFrom);
                uploadFrom = args.getInt("upload_from");
                guideStep = args.getInt("upload_from_extend_extra");
                latitude = args.getLong("lat", 255000000L);
                longitude = args.getLong("lon", 255000000L);
                htf = args.getInt("htf");

                photoList = args
                        .getParcelableArrayList("photo_info_list");
                if (photoList == null) {
                    photoList = new ArrayList<PhotoInfoModel>();
                }
                if (photoList == null || photoList.size() == 0) {
                    moodStoryOpen = true;
                }
            }

            theme = createTheme(publisherTag);
            mIsForwarding = args.getBoolean("is_show_share_2_mass", false);
            mIsQqBound = args.getBoolean("is_show_share_to_third", false);
            // "privacy_value" defaults to 10086; any other value later replaces mPhotoLimit in
            // setupViews and stops applyPrivacySettings for photos.
            mAlbumCode = args.getInt("privacy_value", 10086);
        }
    }

    /**
     * Listens for ACTION_AUTH_WB; a true AUTH_RESULT_KEY selects the Weibo share button and makes
     * a non-public photo public again through resetPrivacy. onDestroy unregisters the receiver.
     */
    private void registerAuthReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getBooleanExtra(AUTH_RESULT_KEY, false)) {
                        Methods.showToast("Weibo Auth Success");
                        publisherViews.weiboShareButton.setSelected(true);
                        if (mPhotoLimit != 99) {
                            resetPrivacy(true);
                        }
                    } else {
                        Methods.showToast("Weibo Auth Fail");
                    }
                }
            }
        };
        getActivity().registerReceiver(receiver,
                new IntentFilter("com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB"));
    }

    /**
     * Defaults to on until clearPoiSelection or OnPoiClickListener stores false.
     */
    private boolean isLocateOn() {
        return preferences.getBoolean(LOCATE_ON_KEY, true);
    }

    /**
     * Returns null for a null or empty string; text that parses to something other than an object
     * makes the cast throw ClassCastException.
     */
    private JsonObject parsePlaceJson(String placeInfo) {
        JsonObject placeJson = null;
        if (placeInfo != null && !"".equals(placeInfo)) {
            placeJson = (JsonObject) JsonParser.parse(placeInfo);
        }
        return placeJson;
    }

    /**
     * Called just before the preview opens: preloads the photo at the position into the image
     * loader at the grid's column size, or 60 dp when the grid was not measured yet; out-of-range
     * positions do nothing.
     */
    private void loadThumbnail(int position) {
        if (photoList == null || position >= photoList.size()) {
            return;
        }
        Uri uri = Uri.fromFile(new File(photoList.get(position).path));
        if (columnWidth <= 0) {
            columnWidth = DisplayUtil.dip2px(60.0F);
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(columnWidth, columnWidth);
        loadOptions.stubImage = com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        loadOptions.isProcessTransfer = true;
        RecyclingImageLoader.preload(uri.toString(),
                loadOptions);
    }

    /**
     * Gives the photo a new "edited_<millis>.jpg" path in the save directory and starts
     * PhotoSaveService with a clone whose path is the stamped file.
     */
    private void saveEditedPhoto(String path, PhotoInfoModel photoInfo) {
        ArrayList<PhotoInfoModel> tempList = new ArrayList<>();
        String fileName = "edited_" + System.currentTimeMillis() + ".jpg";
        photoInfo.editedPath = Methods.getSaveDir(null) + File.separator + fileName;
        PhotoInfoModel editInfo = photoInfo.clone();
        editInfo.path = path;
        tempList.add(editInfo);
        Intent intent = new Intent(activity, PhotoSaveService.class);
        intent.putParcelableArrayListExtra("photo_list", tempList);
        intent.putExtra("is_scan", true);
        // From API 26 a background service start must use startForegroundService, so the version
        // check chooses it.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Asks the server for POIs around the current fix. The reply stores the address info, fills
     * placeInfo through parsePoiData, fills the position list when more than four POIs came back
     * and the location row is visible, caches a fresh fix and moves to state 4; an error reply
     * goes to handleLocateError.
     */
    private void requestPoiList(boolean needWait) {

        locationImpl.setNeedWait(needWait);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable ex) {
                Log.d("wyylbs", "getPoiList response = " + (obj == null ? null : obj.toJsonString()));
                if (obj instanceof JsonObject) {
                    JsonObject json = (JsonObject) obj;
                    final JsonArray jsonArray = json.getJsonArray("poi_list");
                    JsonObject infoJson = json.getJsonObject("info");
                    boolean flag = autoLocate2;
                    // The address info is saved per user as "mLbsData" before the error check, so
                    // startLocating can show it with a cached place later.
                    if (jsonArray != null && infoJson != null) {
                        InputPublisherFragment.this.placeName = infoJson.getString("poi_name");
                        if (!TextUtils.isEmpty(InputPublisherFragment.this.placeName)) {
                            addressText = infoJson.toJsonString();
                            preferences.edit().putString(Variables.user_id + "mLbsData", addressText).commit();
                        }
                    }
                    // The whole reply is kept as checkInAddress and handed to the check-in list
                    // when it opens.
                    checkInAddress = json.toJsonString();
                    if (Methods.noError(req, json, false)) {
                        // The server's GPS values replace the local fix; a missing key falls back
                        // to 255000000, which skips the caching and state change below.
                        gpsLatitude = json.getNum("lat_gps", 255000000L);
                        checkInBoundBase = json.getNum("lon_gps", 255000000L);
                        need2Deflect = (int) json.getNum("need2deflect");
                        parsePoiData(json.getJsonObject("info"));

                        final JsonArray poiList = json.getJsonArray("poi_list");
                        final List<PoiItemDataModel> listData = new ArrayList<>();
                        if (poiList != null && poiList.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                listData.add(PoiItemDataModel.fromJson((JsonObject) poiList.get(i)));
                            }
                        }

                        if (!ListUtils.isEmpty(listData) && listData.size() > 4) {
                            listData.subList(0, 4);
                            if (publisherViews.locationLayout.getVisibility() == View.VISIBLE) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPositionAdapter.setNewData(listData);
                                        publisherViews.poiListView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        Variables.locateType = (int) json.getNum("locate_type");
                        if (Variables.locateType == 2) {
                            locationImpl.setRetryCount(20);
                        } else {
                            locationImpl.setRetryCount(20);
                        }
                        if (gpsLatitude != 255000000L && checkInBoundBase != 255000000L) {
                            Methods.logInfo(null, "=====lat==" + gpsLatitude + " lon " + checkInBoundBase + " store " + !locationStored);
                            // A fix that came from storage is not written back; a fresh one is
                            // saved with the current time in PreferenceLocationCache.
                            if (!locationStored) {
                                PreferenceLocationCache cache = new PreferenceLocationCache();
                                cache.timestamp = System.currentTimeMillis();
                                cache.latitude = gpsLatitude;
                                cache.longitude = checkInBoundBase;
                                cache.needDeflect = need2Deflect;
                                PreferenceLocationCache.save(cache, activity, false);
                            }
                            dispatchLocateState(4);
                        }
                    } else {
                        handleLocateError(json);
                    }
                }
            }
        };

        Log.d("wyylbs", "ServiceProvider.m_getPoiList mLatGps = " + gpsLatitude
                + " mLonGps = " + checkInBoundBase + " mNeed2deflect = " + need2Deflect);

        ServiceProvider.getPoiList(1L,
                this.gpsLatitude,
                this.checkInBoundBase,
                this.need2Deflect,
                this.locateObj,
                null,
                listener,
                this.activity,
                this.locationStored,
                false,
                383);
    }

    /**
     * Stores the editor text under user id + theme class name; skipped after clearInputCache set
     * initialized false, so a sent or discarded text is not saved again on destroy.
     */
    private void saveThemeText() {
        if (theme != null && preferences != null && initialized) {
            SharedPreferences.Editor editor = preferences.edit();
            String signature = theme.getClass().getName();
            Methods.logDebug(Variables.user_id + signature + "input_editor_text");
            editor.putString(Variables.user_id + signature + "input_editor_text",
                    publisherViews.inputEditText.getText().toString());
            editor.commit();
        }
    }

    /**
     * Reads that text back into a Bundle under "input_editor_text" for showProgressOnUi; returns
     * null when the theme or preferences are not ready.
     */
    private Bundle restoreThemeText() {
        final Bundle localTree;
        if (theme != null && preferences != null) {
            localTree = new Bundle();
            String signature = theme.getClass().getName();
            String textContent = preferences.getString(Variables.user_id + signature + "input_editor_text",
                    null);
            localTree.putString("input_editor_text", textContent);
        } else {
            localTree = null;
            Log.e(TAG, "publisher异常，mTheme == null");
        }
        return localTree;
    }

    /**
     * Loads the status draft fields and then clears the stored keys, so a draft is offered once;
     * onPause writes it again if the editor still has text.
     */
    private void restoreDraft(SharedPreferences perferece) {
        draftLongitude = perferece.getLong(Variables.user_id + "gps_lon", 255000000L);
        draftLatitude = perferece.getLong(Variables.user_id + "gps_lat", 255000000L);
        draftPlaceName = perferece.getString(Variables.user_id + "status_poi", (String) null);
        draftContent = perferece.getString(Variables.user_id + "status_content", (String) null);
        customPlaceName = perferece.getString(Variables.user_id + "selectedPname", (String) null);
        customPlaceId = perferece.getString(Variables.user_id + "selectedPid", (String) null);
        draftPoiInfo = perferece.getString(Variables.user_id + "poi_info", (String) null);
        clearStatusDrafts();
    }

    /**
     * Passed to publishStatus and the check-in calls; nothing in this class changes it from 0.
     */
    private int countA = 0;


    /**
     * Editor max height while the keyboard is up: screen height minus keyboard, status bar and 84
     * dp, less another 41 dp while the sound player row is shown.
     */
    private int adjustedMaxHeight = 0;
    /**
     * adjustedMaxHeight before the 41 dp player cut; used to undo the cut.
     */
    private int baseInputHeight;
    private boolean isKeyboardVisible = false;
    /**
     * Set when the sound player row appeared while the keyboard was hidden, so the next
     * keyboard-open applies the 41 dp cut then; deleting the audio or resetPublishState clears it.
     */
    private boolean mIsPublishing = false;
    /**
     * True once the user picked a place from a list. While false, sendText removes place_id so a
     * check-in goes by name, and the location button drops mSourceTag before opening the list.
     */
    boolean isPidSelectable;

    /**
     * Replaces any earlier AtLogic with a new one bound to the @ button and the editor's selection
     * changes and seeded with the reply text; in forward mode it is released again at once, so the
     * text watcher skips its atLogic calls.
     */
    @SuppressWarnings("deprecation")
    private void setupAtFriends() {
        AtFriendsInfo info = new AtFriendsInfo(userId,
                contentId, contentType);
        if (atLogic != null) {
            atLogic.release();
            atLogic = null;
        }
        atLogic = new AtLogic(views, activity);
        atLogic.setPublishMode(publishMode);
        atLogic.setAtFriendsInfo(info);
        atLogic.bindAtButton(views.atButton, null);
        atLogic.setAutoShow(false);
        views.inputEditText.setSelectionChangedListener(atLogic);
        atLogic.setAtContent(atContent);
        if (InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
            atLogic.release();
            atLogic = null;
        }
    }

    /**
     * Creates a new EmotionComponent over the editor and wires the big emotion delete button and
     * the emotion button toggle. Big emotions are enabled only while canSkipPhotoSend holds;
     * picking one while photos exist shows a conflict toast instead. refreshPhotoViews calls this
     * again when the photo list empties.
     */
    private void setupEmotionPanel() {
        emotionComponent = new EmotionComponent(activity, views.inputEditText);
        emotionComponent.attachTo(views.rootLayout);
        if (!TextUtils.isEmpty(pendingText)) {
            views.bigEmotionDeleteButton.setVisibility(View.GONE);
        }
        views.bigEmotionDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bigEmotionSelected) {
                    bigEmotionSelected = false;
                    bigEmotionMsg = null;
                    views.bigEmotionLayout.setVisibility(View.GONE);
                }
                updateSendButtonState();
            }
        });

        if (canSkipPhotoSend()) {
            emotionComponent.setCoolEmotionEnabled(true);
            emotionComponent.setCoolEmotionSelectListener(new EmotionComponent.CoolEmotionSelectListener() {

                @Override
                public void onCoolEmotionSelected(String emotionMessage) {

                    Methods.logInfo("plover", "onCoolEmotionSelected:"
                            + emotionMessage);
                    Log.i("osprey", "select a big emotion: ( " + emotionMessage + " )");
                    if (photoList != null && photoList.size() > 0) {
                        Methods.showToast(com.meltavex.mobile.android.R.string.publisher_big_emotion_confilict_image, false);
                    } else {

                        GifEmotionPool.getInstance().selectedEmotion = emotionMessage;

                        bigEmotionMsg = emotionMessage;
                        // The layout shows and the send button is re-evaluated only on the first
                        // pick; later picks only change the emotion displayed.
                        if (!bigEmotionSelected && emotionMessage != null) {
                            views.bigEmotionLayout.setVisibility(View.VISIBLE);
                            bigEmotionSelected = true;
                            updateSendButtonState();
                        }

                        views.bigEmotionView.showEmotion(emotionMessage, null);
                        ((InputPublisherActivity)getActivity()).setSendTabVisible(false);
                    }
                }

                @Override
                public void onCoolEmotionPicked() {
                    coolEmotionPicked = true;
                }
            });
        } else {
            emotionComponent.setCoolEmotionEnabled(false);
        }

        emotionComponent.resetTab();
        views.emotionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.onEvent("1");

                if (isPrivateMode()) {
                    PublisherOpLog.log("Fa");
                } else if (isTypeL()) {
                    PublisherOpLog.log("Ja");
                } else if (isTypeB()) {
                    PublisherOpLog.log("Ka");
                }

                // The first tap opens: the keyboard hides, the list is re-attached unless
                // forwarding, and the layout appears 80 ms later with the send tab hidden. The
                // second tap closes all panels and brings the keyboard back.
                if (!emotionListShown) {

                    views.emotionButton.setSelected(true);
                    hideSoftInput();

                    emotionListShown = true;

                    if (!InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
                        Log.i("EmotionComponent", "OnEmotionListClick");
                        EmotionAdvManager.showEmotionAdIcon = false;
                        EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), false);

                        emotionComponent.attachTo(views.rootLayout);
                        emotionComponent.resetTab();
                    }

                    if (canSkipPhotoSend()) {
                        emotionComponent.setCoolEmotionEnabled(true);
                    } else {
                        emotionComponent.setCoolEmotionEnabled(false);
                    }

                    // The layout appears 80 ms after the keyboard hide call and only while the
                    // fragment still has an activity.
                    views.emotionLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (getActivity() != null) {
                                ((InputPublisherActivity)getActivity()).setSendTabVisible(false);
                            }

                            views.emotionLayout.setVisibility(View.VISIBLE);
                        }
                    }, 80);

                    emotionComponent.showEmotionList(views.emotionButton);

                } else {

                    emotionListShown = false;
                    hideLocateLayer(true);
                    views.emotionButton.setSelected(false);
                    views.bottomPanel.setVisibility(View.GONE);
                    views.morePanel.setVisibility(View.GONE);
                    views.toolPanel.setVisibility(View.GONE);

                    views.inputEditText.requestFocus();
                    showKeyboard();
                    Log.d("heron", "表情隐藏");
                }
            }
        });
    }

    /**
     * Completes the sound data with the first photo, the trimmed text, the album choice, the place
     * JSON and any selected privacy toggles, copies edited photos to the gallery and closes;
     * isSending makes a second call return.
     */
    private void sendTextWithPhotoSound(Sound_Pic_Data soundData) {

        if (isSending.get()) {
            Log.i("osprey", "isMessageSent.get() == "+isSending.get()+", return sendTextWithPhotoSound");
            return;
        }

        views.soundView.stop();
        soundData.picPath = photoList.get(0).path;
        soundData.textContent = views.inputEditText.getText().toString().trim();
        soundData.withPhoto = true;
        soundData.setHasAlbum(hasAlbumChoice ? 1 : 0);

        if (albumInfo.albumId != -1) {
            soundData.setAlbumId(albumInfo.albumId+ "");
        }
        extraJson = placeInfo.toJsonString();
        String gifPath = photoList.get(0).gifPath;
        if (photoList.get(0).commentString != null) {
            NewsfeedUtils.saveComment(photoList.get(0).commentString);
        }

        UploadImageUtil.registerUpload( photoList.get(0).uploadKey);

        // Privacy toggles count only while their row is visible.
        if (views.privacyOptionsLayout.getVisibility() == View.VISIBLE) {

            if (views.hideFriendsButton.isSelected()) {
                soundData.hideFriends = true;
            }

            if (views.friendsOnlyButton.isSelected()) {
                soundData.friendsOnly = true;
            }

            if (views.selfOnlyButton.isSelected()) {
                soundData.selfOnly = true;
            }
        }

        saveImagesToGallery(photoList);
        isSending.set(true);
        activity.finish();
        hideSoftInput();

    }

    /**
     * Opens the desktop in a new task after a third-party login, passing the login source, the
     * photo list and the current text read without the blank, emotion or length checks.
     */
    private void goToDesktop(int registerFrom) {

        String contentInfo = getValidText(false, false, false);
        Log.d("kestrel", "registerFrom" + entryType + contentInfo);
        Log.d("kestrel", "从其他地方登陆后进入首页的");
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);

        intent.putExtra("autoLogin", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("from", registerFrom);
        bundle.putParcelableArrayList("photo_info_list", photoList);
        bundle.putString("content", contentInfo);

        intent.putExtras(bundle);
        startActivity(intent);
        Log.d("kestrel", "InputPublisherFragment收到广播前往真正的发布器Welcome啦" + "phone");
    }

    /**
     * For screens opened from a register flow (entryType not MODE_ZERO): restores the passed
     * content with emotions rendered and the cursor at the end, then sets the privacy toggles the
     * flow implies.
     */
    private void restoreEntryState() {
        if (entryType != MODE_ZERO) {
            if (!content.equals("")) {
                SpannableString spannableStr = RenrenEmotionTools.getEmotionSpannable(content);
                if (spannableStr != null) {
                    views.inputEditText.setText(spannableStr);
                    views.inputEditText.setSelection(spannableStr.length());
                }
            }

            // REGISTER_PRIVATE clears all three toggles and shows the private text; the three
            // single options below first make the photo public, then select their own button.
            if (entryType == InputPublisherActivity.REGISTER_PRIVATE) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        views.friendsOnlyButton.setSelected(false);
                        views.hideFriendsButton.setSelected(false);
                        views.selfOnlyButton.setSelected(false);
                        views.privacyStateText.setText(activity.getResources().getString(com.meltavex.mobile.android.R.string.publisher_privacy_state_private));
                    }
                });
            }

            if (entryType == InputPublisherActivity.REGISTER_FRIENDS_ONLY || entryType == InputPublisherActivity.REGISTER_HIDE_FRIENDS || entryType == InputPublisherActivity.REGISTER_SELF_ONLY) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        resetPrivacy(true);
                        if (entryType == InputPublisherActivity.REGISTER_FRIENDS_ONLY) {
                            views.friendsOnlyButton.setSelected(true);
                        } else if (entryType == InputPublisherActivity.REGISTER_HIDE_FRIENDS) {
                            views.hideFriendsButton.setSelected(true);
                        } else if (entryType == InputPublisherActivity.REGISTER_SELF_ONLY) {
                            views.selfOnlyButton.setSelected(true);
                        }
                    }
                });

                resetToDefaultMode();
            }
        }
    }


    /**
     * Posting as an organization drops the sound and hides the privacy rows and, with photos, the
     * photo options; personal posting shows them again through resetToDefaultMode.
     */
    private void applyOtherUserMode() {
        if (groupId > 0 && groupId != Variables.user_id) {
            setSoundPicData(null);

            views.privacyLayout.setVisibility(View.GONE);
            views.privacyOptionsLayout.setVisibility(View.GONE);

            if (photoList != null && photoList.size() > 0) {
                views.photoOptionLayout.setVisibility(View.GONE);
                views.photoOptionDivider.setVisibility(View.GONE);
            }
        } else {
            resetToDefaultMode();
        }
    }

    /**
     * Status 100 (keyboard shown) hides the panels on the next layout pass and caps the editor
     * height; 101 hides the bottom panel.
     */
    private void setupKeyboardListener() {
        views.inputEditText.setDisallowInterceptTouchEvent(true);
        views.rootLayout.setOnKeyboardChangeListener(new InputPublisherLayout.KeyboardChangeListener() {

            @Override
            public void onKeyboardChanged(int status) {

                switch (status) {
                    case 100: //键盘打开
                        views.rootLayout.post(new Runnable() {
                            public void run() {
                                views.toolPanel.setVisibility(View.INVISIBLE);
                                views.scrollView.setScrollable(true);
                                views.emotionLayout.setVisibility(View.GONE);
                                views.expandPanel.setVisibility(View.GONE);
                                views.moreButton.setSelected(false);
                                views.emotionButton.setSelected(false);

                                views.rootLayout.requestLayout();
                                views.inputEditText.requestFocus();
                                views.inputEditText.setDisallowInterceptTouchEvent(true);

                                Log.d("heron", " 键盘弹出 高度为 " + InputPublisherLayout.keyboardHeight);

                            }
                        });

                        emotionListShown = false;
                        // E.g. a 2340 px screen, a 900 px keyboard, a 60 px status bar and 84 dp =
                        // 252 px at density 3 give 2340-900-60-252 = 1128 px, or 1005 px after the
                        // 41 dp (123 px) player cut.
                        int statusBarHeight = Methods.getStatusBarHeight();

                        // 动态获取屏幕高度
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int screenHeight = wm.getDefaultDisplay().getHeight();

                        // 计算最大高度
                        adjustedMaxHeight = screenHeight - InputPublisherLayout.keyboardHeight - statusBarHeight - DisplayUtil.dip2px(84);
                        baseInputHeight = adjustedMaxHeight;

                        // The cut is applied here only when the player row appeared while the
                        // keyboard was down; baseInputHeight keeps the uncut value.
                        if (mIsPublishing && !isKeyboardVisible) {
                            adjustedMaxHeight = adjustedMaxHeight - DisplayUtil.dip2px(41);
                        }

                        // 设置输入框的最大高度
                        views.inputEditText.setMaxHeight(adjustedMaxHeight);
                        isKeyboardVisible = true;

                        // After the keyboard has shown once the window switches to adjust-pan.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        break;

                    case 101:
                        views.rootLayout.post(new Runnable() {
                            public void run() {
                                views.bottomPanel.setVisibility(View.GONE);
                                views.rootLayout.requestLayout();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Shows a name and a 120 px avatar in the header, with the album placeholder as stub and
     * failure image.
     */
    private void showUserHeader(String userName, String urlString) {
        views.nameTextView.setText(userName);

        LoadOptions options = new LoadOptions();
        options.imageOnFail =  com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        options.stubImage =  com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        options.setSize(120, 120);
        views.headImageView.loadImage(urlString, options, null);
        views.headImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Configures the locator through startLocating, then makes the location button open the
     * check-in list with the current fix, the stored reply and address, under request 129, which
     * onActivityResult handles.
     */
    private void setupCheckInButton() {
        startLocating();
        views.locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a picked place the last POI id is dropped, so the list opens with no
                // selection.
                if(!isPidSelectable){
                    mSourceTag = null;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("htf", 391);
                bundle.putString("title", "");
                bundle.putString("from", "FromRapidPubActivity");
                bundle.putString("selectedPid",mSourceTag);
                bundle.putString("selectedPname",placeName);

                CheckInListFragment.launchForResult(activity, gpsLatitude,
                        checkInBoundBase, latitude, longitude, need2Deflect,
                        checkInAddress, addressText, mSourceTag, placeName, 129,
                        "FromRapidPubActivity", 383, null);

                if (isPrivateMode()) {
                    PublisherOpLog.log("Fg");
                } else if (isTypeL()) {
                    PublisherOpLog.log("Jc");
                } else if (isTypeB()) {
                    PublisherOpLog.log("Kc");
                }

            }
        });
    }

    /**
     * Wires the photo button and grid. Photo-type or organization publishers warn before the
     * gallery replaces a chosen big emotion. The adapter locks its count for photo, organization
     * and sound modes, holds a single photo when forwarding, and gets the computed column width.
     */
    private void setupPhotoGrid() {
        views.photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.onEvent("2");
                if (!isPhotoPublisherType()&& !isInMassMode()) {
                    pickPhotoFromGallery();
                } else {
                    if (bigEmotionSelected) {
                        showBigEmotionCancelDialog();
                    } else {
                        pickPhotoFromGallery();
                    }
                }
            }
        });
        // 只拦截点击，不做处理
        views.photoBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The grid shows when photos exist, and also empty for register-flow screens.
        if (isPhotoPublisherType()||isInMassMode()) {
            if (photoList.size() > 0 && views.photoGridLayout.getVisibility() == View.GONE) {
                views.photoGridLayout.setVisibility(View.VISIBLE);
                views.photoBarView.setVisibility(View.VISIBLE);
            } else if (photoList.size() == 0 && entryType != MODE_ZERO && views.photoGridLayout.getVisibility() == View.GONE) {
                views.photoGridLayout.setVisibility(View.VISIBLE);
            }
        }

        // 初始化图片列表显示
        photoAdapter = new PublishPhotoShowAdapter(getActivity());
        if (isPhotoPublisherType()||isInMassMode() || InputPublisherActivity.TYPE_SOUND.equals(publishMode) || InputPublisherActivity.TYPE_SOUND_TO_OTHER.equals(publishMode)) {
            photoAdapter.setCountLocked(true);
        }

        if (InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
            photoAdapter.singlePhotoOnly = true;
        }
        photoAdapter.setColumnWidth(calculateColumnWidth());
        photoAdapter.setPhotoList(photoList);
        views.photoGridView.setAdapter(photoAdapter);

        views.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the list size is the cell after the last photo; a tap there
                // opens the gallery, and positions beyond it are ignored.
                if (position == photoList.size()) {
                    pickPhotoFromGallery();
                    return;
                } else if (position > photoList.size()) {
                    return;
                }

                PhotoInfoModel mPhotoModel = photoList.get(position);

                if (mPhotoModel != null) {

                    openPhotoPreview(position);

                }
                // The tapped cell's recycling drawable gets an empty uri; a cast or any other
                // failure is only logged.
                if (view != null) {
                    ImageView mImageView = (AutoAttachRecyclingImageView) view.findViewById(com.meltavex.mobile.android.R.id.publish_photos_show_girdview_item);
                    try {
                        Drawable drawable = mImageView.getDrawable();
                        if (drawable != null && drawable instanceof IRecyclingDrawable) {
                            ((IRecyclingDrawable) drawable).setUri("");
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    // 定位请求返回错误时的处理，20401 时在可重试的情况下重新定位
    private void handleLocateError(JsonObject response) {
        // Network errors show the standard toast and fail the locate. Code 20401 with a fix
        // retries once under the locator's lock unless a request is already running; without a
        // fix, or for any other code, the message is shown and the locate fails.
        int errorCode = (int) response.getNum("error_code");
        String errorMsg = response.getString("error_msg");
        if (Methods.isNetworkError(response)) {
            Methods.showToastByNetworkError();
            dispatchLocateState(2);
            return;
        }
        if (errorCode == 20401) {
            if (locationImpl.hasLocation()) {
                synchronized (locationImpl.getLock()) {
                    if (!locationImpl.isRequesting()) {
                        refreshLocation();
                        requestPoiList(false);
                    }
                }
            } else {
                dispatchLocateState(2);
                Methods.showToast(errorMsg, false);
            }
        } else {
            dispatchLocateState(2);
            Methods.showToast(errorMsg, false);
            locationImpl.setRequesting(false);
        }
    }

    /**
     * Posted to the UI thread. TYPE_HIDE_HEADER hides the header; restricted modes force personal
     * posting (groupId 0) and show the user's own name and avatar; everything else hides it.
     */
    private void updateHeaderVisibility() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (publishMode.equals(InputPublisherActivity.TYPE_HIDE_HEADER)) {
                    views.headerLayout.setVisibility(View.GONE);
                } else if (isRestrictedMode()) {
                    groupId = 0;
                    showUserHeader(Variables.user_name, Variables.head_url);
                    views.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    views.headerLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Keeps the activity's handler; onSendButtonClick and the forward path of sendText post their
     * messages to it and skip that when it is null.
     */
    private void bindHandler() {
        activityHandler = activity.getHandler();
    }





    /**
     * Appends the filter type number and a comma for each photo with the starlight filter, so two
     * such photos with ordinal n give "n,n,"; no match gives an empty string.
     */
    private String collectStarlightTags(ArrayList<PhotoInfoModel> photoInfoList) {
        String ret = "";
        if (photoInfoList != null && photoInfoList.size() > 0) {
            for (PhotoInfoModel photoInfoModel : photoInfoList) {
                if (photoInfoModel.filterType == FilterType.STARLIGHT.ordinal()) {
                    ret += (photoInfoModel.filterType + ",");
                }
            }
        }
        return ret;
    }
    public static final int CODE_1024 = 1024;
    public static final int PRIVACY_LEVEL_TWO = 2;
    /**
     * Set when onCreateView restores from a saved state; restoreDraftText then restores the status
     * draft whatever the theme is.
     */
    private boolean forceStatusTheme;
    /**
     * The title bar's left view from getLeftView; recording disables it.
     */
    private View attachView;
    /**
     * While true, onKeyDown swallows the back key so a recording cannot be interrupted by leaving.
     */
    private boolean isRecording = false;
    /**
     * Marks that the 41 dp player cut was applied, so another finished recording does not cut
     * again.
     */
    private boolean isHeightAdjusted = false;


    /**
     * In photo and topic modes the record button toggles the recorder. The listener disables the
     * other controls while recording and enables them when it stops; a finished recording is kept
     * only with a photo, and the editor height shrinks by 41 dp for the player row, which deleting
     * the audio gives back.
     */
    private void setupRecorderListeners() {
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
            views.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recorder scales from a pivot under the middle of the record button, at
                    // its top edge.
                    views.recorderView.setPivotX(views.recordButton.getLeft() + views.recordButton.getWidth() / 2);
                    views.recorderView.setPivotY(0);
                    if (views.recorderView.isShown()) {
                        views.scrollView.setScrollable(true);
                        views.recorderView.dismiss(false);
                    } else {
                        views.recordButton.setSelected(true);
                        hideSoftInput();
                        collapseInputPanel();
                    }
                    PublisherOpLog.log("Fb");
                }
            });
        }
        views.recorderView.setRecorderListener(new PublisherRecorderView.RecorderListener() {
            @Override
            public void onRecordPrepare() {
                views.playerView.stopPlaying();
            }

            @Override
            public void onRecordStop() {
                isRecording = false;
                attachView.setClickable(true);
                albumNameView.setClickable(true);
                actionButton.setClickable(true);
                views.emotionButton.setClickable(true);
                views.photoButton.setClickable(true);
                views.recordButton.setClickable(true);
                views.poiButton.setClickable(true);
                views.editText.setEnabled(true);
                views.playerView.setClickable(true);
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordStart() {
                isRecording = true;
                attachView.setClickable(false);
                albumNameView.setClickable(false);
                actionButton.setClickable(false);
                views.emotionButton.setClickable(false);
                views.photoButton.setClickable(false);
                views.recordButton.setClickable(false);
                views.editText.setEnabled(false);
                views.playerView.setClickable(false);
            }

            @Override
            public void onDismiss() {
                onRecordStop();
                views.recordButton.setSelected(false);
                views.bottomPanel.setVisibility(View.INVISIBLE);
                views.scrollView.setScrollable(true);
            }

            @Override
            public void onRecordComplete(Sound_Pic_Data result) {
                // A recording attaches to the first photo, preferring its filePath as the picture;
                // without photos the result is not kept and updateSoundOrPhotoView shows no sound.
                if (photoList.size() > 0) {
                    String filePath = photoList.get(0).filePath;
                    if (!TextUtils.isEmpty(filePath)) {
                        result.setPicPath(filePath);
                    }
                    setSoundPicData(result);
                }
                updateSoundOrPhotoView();
                if (views.playerView.getVisibility() == View.VISIBLE) {
                    // With the keyboard up the cut applies now, once; with it down, mIsPublishing
                    // defers it to the next keyboard open.
                    if (isKeyboardVisible) {
                        if (!isHeightAdjusted) {
                            adjustedMaxHeight = baseInputHeight;
                            adjustedMaxHeight -= DisplayUtil.dip2px(41);
                            views.editText.setMaxHeight(adjustedMaxHeight);
                        }
                    } else {
                        mIsPublishing = true;
                    }
                    isHeightAdjusted = true;
                } else {
                    // A recording whose soundTime is below 1 restores the uncut height while the
                    // keyboard is up.
                    if (result.soundTime < 1 && isKeyboardVisible) {
                        views.editText.setMaxHeight(baseInputHeight);
                    }
                }
            }
        });
        views.playerView.setPlayerListenner(new PublisherPlayerView.PlayerListener() {
            @Override
            public void onAudioDeleted() {
                setSoundPicData(null);
                updateSoundOrPhotoView();
                // Deleting the audio gives the 41 dp back when the keyboard is up, or cancels the
                // deferred cut when it is down.
                if (views.playerView.getVisibility() == View.GONE) {
                    if (isKeyboardVisible) {
                        adjustedMaxHeight += DisplayUtil.dip2px(41);
                        views.editText.setMaxHeight(adjustedMaxHeight);
                        isHeightAdjusted = false;
                    } else {
                        mIsPublishing = false;
                    }
                }
            }
        });
    }

    /**
     * Stores the location switch under LOCATE_ON_KEY; does nothing before setupViews has opened
     * the preferences.
     */
    private void saveLocateState(boolean state) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(LOCATE_ON_KEY, state);
            editor.commit();
        }
    }

    /**
     * Only when there is no pending path and no passed text: loads the status draft for a status
     * or no-login theme, or any theme after a restore, puts it into the editor with @ mentions
     * rendered, and, if location is on and the draft has coordinates, resumes the draft place. An
     * empty draft lets the fresh location show.
     */
    private void restoreDraftText() {
        if ((theme instanceof StatusPublisherTheme || forceStatusTheme) && TextUtils.isEmpty(pendingText)
                && TextUtils.isEmpty(text)) {
            statusEditPrefs = activity.getSharedPreferences("status_edit", Context.MODE_PRIVATE);
            restoreDraft(statusEditPrefs);
            if (!TextUtils.isEmpty(draftContent)) {
                SpannableString release = AtFreqFriendsTools.buildSpannable(activity, draftContent);
                hasRestoredText = true;
                views.editText.setText(release);
                views.editText.setSelection(draftContent.length());
                canLocate = isLocateOn();
                if (canLocate) {
                    if (draftLongitude != 255000000 &&     draftLatitude != 255000000) {
                        lastLocateObj = parsePlaceJson(draftPoiInfo);
                        // State 1 re-arms the location button first; updateLocation then asks for
                        // POIs around the draft point, and autoLocate2 false makes state 4 show
                        // the draft place title once.
                        dispatchLocateState(1);
                        updateLocation(draftLatitude, draftLongitude, 1, null, true);
                        autoLocate2 = false;
                    }
                }
            } else {
                autoLocate2 = true;
            }
        }

        if ((theme instanceof NoLoginStatusPublisherTheme || forceStatusTheme) && TextUtils.isEmpty(pendingText)
                && TextUtils.isEmpty(text)) {
            statusEditPrefs = activity.getSharedPreferences("status_edit", Context.MODE_PRIVATE);
            restoreDraft(statusEditPrefs);
            if (!TextUtils.isEmpty(draftContent)) {
                SpannableString release = AtFreqFriendsTools.buildSpannable(activity, draftContent);
                hasRestoredText = true;
                views.editText.setText(release);
                views.editText.setSelection(draftContent.length());
                canLocate = isLocateOn();
                if (canLocate && draftLongitude != 255000000 &&     draftLatitude != 255000000) {
                    lastLocateObj = parsePlaceJson(draftPoiInfo);
                    dispatchLocateState(1);
                    updateLocation(draftLatitude, draftLongitude, 1, null, true);
                    autoLocate2 = false;
                }
            } else {
                autoLocate2 = true;
            }
        }
    }

    /**
     * Posts a location state change to the fragment view's queue and does nothing once the view is
     * gone. 1 resets the location button, 2 and 5 turn location off, 4 shows the place row and
     * chooses its title; afterwards the title is written only while isPidSelectable, and the send
     * button is re-evaluated.
     */
    private void dispatchLocateState(final int state) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 1:
                        isLocating = false;
                        views.poiButton.setOnClickListener(new OnPoiClickListener());
                        break;
                    case 2:
                        clearPoiSelection();
                        break;
                    case 3:
                        break;
                    case 4:
                        // Success counts only while location is allowed; it also saves the switch
                        // as on.
                        if (canLocate) {
                            saveLocateState(true);
                            isLocating = true;

                            views.locationLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(placeName)) {
                                // After a restore, autoLocate2 is false. The restored title, if
                                // any, is shown once, then draftPlaceName is cleared and autoLocate2 is
                                // set back, so later calls show placeName.
                                if (!autoLocate2) {
                                    if (draftPlaceName != null) {
                                        loadingText = draftPlaceName;
                                    }
                                    draftPlaceName = null;
                                    autoLocate2 = true;
                                } else {
                                    loadingText = placeName;
                                }
                                final View.OnClickListener locBtnClick = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String placeId;
                                        String placeName;
                                        if (hasPoi) {
                                            placeId = customPlaceId;
                                            placeName = customPlaceName;
                                        } else {
                                            placeId = placeInfo.getString("place_id");
                                            placeName = placeInfo.getString("place_name");
                                        }
                                        CheckInListFragment.launchForResult(activity, gpsLatitude,
                                                checkInBoundBase, latitude,
                                                longitude, need2Deflect, checkInAddress,
                                                addressText, placeId, placeName, 128,
                                                "FromRapidPubActivity", 383, null);
                                        if (isPrivateMode()) {
                                            PublisherOpLog.log("Fg");
                                        } else if (isTypeL()) {
                                            PublisherOpLog.log("Jc");
                                        } else if (isTypeB()) {
                                            PublisherOpLog.log("Kc");
                                        }
                                    }
                                };
                                // Tapping the place row removes the place: state 5 turns location
                                // off and both place objects become empty.
                                views.locationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dispatchLocateState(5);
                                        placeInfo = new JsonObject();
                                        lastLocateObj = new JsonObject();
                                    }
                                });
                            } else {
                                loadingText = "添加地点";
                                final View.OnClickListener locBtnClick = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CheckInListFragment.launchForResult(activity, gpsLatitude,
                                                checkInBoundBase, latitude,
                                                longitude, need2Deflect,
                                                checkInAddress, addressText,
                                                placeInfo.getString("place_id"),
                                                placeInfo.getString("place_name"), 128,
                                                "FromRapidPubActivity", 383, null);
                                        if (isPrivateMode()) {
                                            PublisherOpLog.log("Fg");
                                        } else if (isTypeL()) {
                                            PublisherOpLog.log("Jc");
                                        } else if (isTypeB()) {
                                            PublisherOpLog.log("Kc");
                                        }
                                    }
                                };
                            }
                        }
                        break;
                    case 5:
                        cancelPoiLoading();
                        break;
                }
                // loadingText keeps its last value between calls, so an empty update leaves the
                // previous title on screen.
                if (!TextUtils.isEmpty(loadingText)) {
                    if (isPidSelectable) {
                        views.locationText.setText(loadingText);
                    }
                }
                updateSendButtonState();
            }
        });
    }

    /**
     * Sets hint, passed text and cursor, the length limit and the listeners. afterTextChanged
     * counts with PublisherEditText.countCharacters and sets isOverLimit above maxLength, which
     * blocks the checked send paths.
     */
    private void initEditText() {
        views.editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            SpannableString release = AtFreqFriendsTools.buildSpannable(activity, text);
            views.editText.setText(release);
        }
        views.editText.setSelection(focusPosition);
        if (theme instanceof SharePublishLinkTheme) {
            if (args.getBoolean("share_is_form_third_app")) {
                views.inputContainer.setMinimumHeight(DisplayUtil.dip2px(88));
                views.editText.setMaxHeight(DisplayUtil.dip2px(88));
                views.editText.setMinLines(2);
            }
        }

        InputFilter[] filters;
        // When maxLength is below initLength the counter starts at -initLength and initLength
        // becomes the hard limit, e.g. 140 and 200 give "-200" and a 200-character filter;
        // otherwise maxLength is the filter.
        if (maxLength < initLength) {
            views.countText.setVisibility(View.VISIBLE);
            views.countText.setText("-" + initLength);
            filters = new InputFilter[]{new InputFilter.LengthFilter(initLength)};
        } else {
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        }
        views.editText.setFilters(filters);
        views.editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (emotionListShown) {
                    views.bottomPanel.setVisibility(View.INVISIBLE);
                    views.scrollView.setScrollable(true);
                    hideLocateLayer(false);
                    views.emotionButton.setSelected(false);
                    views.emotionView.setVisibility(View.GONE);
                    emotionListShown = false;
                    showKeyboard();
                }
                return false;
            }
        });
        views.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (atLogic != null) {
                    atLogic.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // @ handling while typing runs only after a privacy level of 0 or 1 is known.
                if (mLoginType == 0 || mLoginType == 1) {
                    if (atLogic != null) {
                        atLogic.onTextChanged(s, start, before, count);
                    }
                }
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length;
                length = PublisherEditText.countCharacters(s.toString());
                // Over the limit only the flag changes; the counter is made visible in both cases
                // below.
                if (length > maxLength) {
                    views.countText.setVisibility(View.VISIBLE);
                    isOverLimit = true;
                } else {
                    isOverLimit = false;
                }
                views.countText.setVisibility(View.VISIBLE);
                // With photos the count shows in the photo counter, otherwise in the main one,
                // e.g. "12/140".
                if (photoList.size() > 0) {
                    views.photoCountText.setText("" + PublisherEditText.countCharacters(s.toString()) + "/" + maxLength);
                    views.countText.setVisibility(View.GONE);
                    views.photoCountText.setVisibility(View.VISIBLE);
                } else {
                    views.countText.setText("" + PublisherEditText.countCharacters(s.toString()) + "/" + maxLength);
                    views.countText.setVisibility(View.VISIBLE);
                    views.photoCountText.setVisibility(View.GONE);
                }
                if (atLogic != null) {
                    atLogic.afterTextChanged(s);
                }
            }
        });
        views.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.inputToolbar.setVisibility(View.VISIBLE);
            }
        });
        // On finger up every panel closes, and the keyboard is requested only if the emotion list
        // was open; returning false lets the editor handle the touch too.
        views.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        views.bottomPanel.setVisibility(View.INVISIBLE);
                        views.scrollView.setScrollable(true);
                        hideLocateLayer(false);
                        views.recorderView.setVisibility(View.GONE);
                        views.recordButton.setSelected(false);
                        views.emotionButton.setSelected(false);
                        views.emotionView.setVisibility(View.GONE);
                        if (emotionListShown) {
                            views.editText.requestFocus();
                            showKeyboard();
                        }
                    }
                    views.editText.setError(null);
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        views.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // autoLocate is set for share screens in onViewCreated; the first focus moves the
                // cursor to focusPosition once.
                if (v.getId() == views.editText.getId() && hasFocus && autoLocate) {
                    autoLocate = false;
                    views.editText.setSelection(focusPosition);
                }
            }
        });
    }

    private int currentIndex = 0;
    private int currentPage = 1;
    private TitleBar mTitleBar;

    /**
     * Posted to the UI thread and rechecks activity, mode and views there. Share mode shows sync
     * only; photo-type and privacy-enabled modes without a pending path show the privacy row and
     * choose the sync row, while organizations hide both.
     */
    private void updatePrivacyView() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if(publishMode == null) {
                    return;
                }
                if(views == null) {
                    return;
                }
                if (publishMode.equals(InputPublisherActivity.PUBLISH_SHARE)) {
                    views.syncLayout.setVisibility(View.VISIBLE);
                    views.privacyLayout.setVisibility(View.GONE);
                } else {
                    if ((isPhotoPublisherType() || isPrivacyEnabledType()) && TextUtils.isEmpty(pendingText)) {
                        views.privacyLayout.setVisibility(View.VISIBLE);
                        if (groupId > 0 && groupId != Variables.user_id) {
                            views.privacyLayout.setVisibility(View.GONE);
                            views.syncLayout.setVisibility(View.GONE);
                        } else {
                            // Only 0, 99 and -1 set a text; any other limit leaves the previous
                            // text.
                            switch (mPhotoLimit) {
                                case 0:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_photo_friends_can_see));
                                    break;
                                case 99:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_state_public));
                                    break;
                                case -1:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_photo_self_can_see));
                                    break;
                            }
                            if (publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO) || (InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode) && photoList != null && photoList.size() > 0)) {
                                views.syncLayout.setVisibility(View.VISIBLE);
                            } else if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS) && mIsQqBound) {
                                views.syncLayout.setVisibility(View.VISIBLE);
                            } else {
                                views.syncLayout.setVisibility(View.GONE);
                            }
                            if (photoList != null && photoList.size() > 0) {
                                if (albumInfo.albumPrivacy == 99) { // 相册权限公开
                                    views.privacyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    views.privacyLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        views.privacyLayout.setVisibility(View.GONE);
                        if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS) && mIsQqBound) {
                            views.syncLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.syncLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers this fragment with the title bar and, in photo and album-photo modes, turns the
     * title into an album chooser: the popup is two thirds of the portrait width, and the arrow
     * points up while it is open.
     */
    private void setupTitleBar() {
        if(mTitleBar == null) {
            mTitleBar = activity.getTitleBar();
        }
        mTitleBar.setTitleBarListener(this);
        albumNameView = activity.getTitleView();
        if (InputPublisherActivity.PUBLISH_PHOTO.equals(publishMode) || InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode)) {

            albumPopup.setOnAlbumSelectListener(this);
            albumPopup.setWidth(Variables.screenWidthForPortrait * 2 / 3);
            albumNameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
            if (ThemeManager.getInstance().isDefaultTheme()) {
                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
            }else{
                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault), null);
            }
            albumNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (albumPopup != null) {
                        if (!albumPopup.isShowing()) {
                            hideSoftInput();
                            if (ThemeManager.getInstance().isDefaultTheme()) {
                                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up), null);
                            } else {
                                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up_nodefault), null);
                            }
                            // The offset centres the popup under the title, e.g. a 300 px title
                            // and a 720 px popup give 150-360 = -210.
                            int m = albumNameView.getWidth() / 2 - albumPopup.getWidth() / 2;
                            albumPopup.showAsDropDown(albumNameView, m, 0);
                        } else {
                            albumPopup.dismiss();
                        }
                    }
                }
            });
            albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (ThemeManager.getInstance().isDefaultTheme()) {
                        albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
                    }else{
                        albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault), null);
                    }
                }
            });
        }
    }

    private void setTitleText(String s) {
        albumNameView.setText(s);
        views.titleText.setText(s);
    }

    /**
     * Appends newly picked photos to the current list, keeping order and dropping entries equal to
     * ones already present by PhotoInfoModel's equals and hashCode; a null list on either side
     * leaves photoList unchanged.
     */
    private void mergePhotoList(ArrayList<PhotoInfoModel> temp){
        if(temp == null || photoList == null){
            return ;
        }
        LinkedHashSet sets = new LinkedHashSet();
        sets.addAll(photoList);
        sets.addAll(temp);
        photoList =new ArrayList<PhotoInfoModel>(sets);
    }

    /**
     * Builds the screen once per onCreateView, in order: preferences, title bar, editor, buttons,
     * photo grid, keyboard listener, privacy level request, @ toggle, emotion panel, @ friends,
     * identity button, privacy row, recorder, share toggles, saved sync state, register-flow
     * state, POI list and check-in button. The static flags are reset first so an earlier screen's
     * close state does not close this one.
     */
    private void setupViews() {
        backPressed = false;
        finishRequested = false;

        // Both preference files are opened before the later steps, which read and write the cached
        // place and the location switch through them.
        preferences = activity.getSharedPreferences("default_position", Context.MODE_PRIVATE);
        defaultPreferences = activity.getSharedPreferences("default_position_with_exif", Context.MODE_PRIVATE);

        setupTitleBar();

        // 获得输入法实例
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        initEditText();

        if(InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode)) {
            views.photoModeLayout.setVisibility(View.VISIBLE);
        }
        views.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (albumPopup != null && albumPopup.isShowing()) {
                    albumPopup.dismiss();
                }
                return false;
            }
        });
        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        views.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme decides what publishing means; the OK result is set right after its
                // listener returns.
                theme.getPublishListener().onClick(v);
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
        views.hideInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        setupPhotoGrid();

        setupKeyboardListener();

        INetResponse getPrivacyLevelResponse = new INetResponse() {

            @Override
            public void response(final INetRequest request, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jo = (JsonObject) jsonValue;
                    if (!isDetached()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (Methods.noError(request, jo)) {
                                    // privacy_level is parsed from its text form; a non-numeric
                                    // value makes Integer.valueOf throw inside this runnable.
                                    mLoginType = Integer.valueOf(jo.getJsonValue("privacy_level").toString());
                                    if (views.atCheckBox.isChecked()) {
                                        views.visibilityButton.setClickable(false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        // Content type 4 hides the visibility button; 2 and 3 ask for the content's privacy level
        // (request kind 0 and 1), 1 asks for a photo's; any other type assumes level 0 at once.
        if (contentType == CONST_TYPE_FOUR) {
            views.visibilityButton.setVisibility(View.GONE);
        } else if (contentType == CONST_TYPE_TWO) {
            ServiceProvider.getContentPrivacyLevel(getPrivacyLevelResponse, 0, contentId, userId, false);
        } else if (contentType == 3) {
            ServiceProvider.getContentPrivacyLevel(getPrivacyLevelResponse, 1, contentId, userId, false);
        } else if (contentType == TYPE_PHOTO) {
            ServiceProvider.getPhotoPrivacyLevel(getPrivacyLevelResponse, contentId, userId, false);
        } else {
            mLoginType = 0;
            if (contentType == CONST_TYPE_FIVE) {
                if (!views.atCheckBox.isChecked()) {
                    views.visibilityButton.setClickable(false);
                }
            } else if (views.atCheckBox.isChecked()) {
                views.visibilityButton.setClickable(false);
            }
        }

        // Landscape fixes the editor and attachment areas at 207 dp, e.g. 621 px at density 3.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources().getDisplayMetrics());
            views.editorLayout.getLayoutParams().height = dp;
            views.editorLayout.requestLayout();

            views.attachmentLayout.getLayoutParams().height = dp;
            views.attachmentLayout.requestLayout();
        }

        setTitleText(title);
        setupAtToggle();
        setupEmotionPanel();
        setupAtFriends();

        views.identityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a recorded sound, switching identity first asks for confirmation, since the
                // other identities cannot post sound; the chooser returns under request 1023.
                if(isValidSoundData(soundPicData)) {
                    new RenrenConceptDialog.Builder(activity)
                            .setMessage("您社团和公共主页身份不支持发布语音信息，切换身份将导致已录制内容丢失，是否确认切换？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SelectMassOrgAdminFragment.launch(activity, mOrgList, groupId, FLAG_ALL);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }else {
                    SelectMassOrgAdminFragment.launch(activity, mOrgList, groupId, FLAG_ALL);
                }
            }
        });

        // Initial photo privacy is 99 when the setting makes photos public by default, else 0; a
        // caller-given "privacy_value" overrides both.
        if (!(isPhotoPublisherType() || isPrivacyEnabledType()) || !TextUtils.isEmpty(pendingText)) {
            views.privacyLayout.setVisibility(View.GONE);
        } else {
            if (SettingManager.getInstance().isPhotoPublicByDefault()) {
                mPhotoLimit = 99;
            } else {
                mPhotoLimit = 0;
            }
            if (mAlbumCode != 10086) {
                mPhotoLimit = mAlbumCode;
            }
            updatePrivacyView();
            views.privacyLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new PermissionPopup(getActivity()).showAsDropDown(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, 0);
                }
            });
        }

        setupRecorderListeners();

        setShareListeners();

        applyPrivacySettings();

        restoreEntryState();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        views.positionList.setLayoutManager(manager);
        mPositionAdapter = new PositionAdapter();
        views.positionList.setAdapter(mPositionAdapter);
        mPositionAdapter.onAttachedToRecyclerView(views.positionList);

        // Choosing a nearby POI hides the list, stores it as the place and marks it selectable, so
        // its id is sent.
        mPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PoiItemDataModel item = mPositionAdapter.getItem(position);
                views.positionList.setVisibility(View.GONE);
                setCheckinPlace(false, item.poiName, item.pid, item.latGps, item.lonGps);
                isPidSelectable = true;
                views.placeText.setText(placeName);
            }
        });
        if(whisperText!=null){
            // The prefix text is removed so only the name shows after "@".
            whisperText = whisperText.replace("同时评论给","");
            views.atNameText.setText("@"+whisperText);
        }

        setupCheckInButton();
    }

    /**
     * Puts text saved under "input_editor_text" into the editor only when the editor is still
     * empty, rendering @ mentions.
     */
    private void restoreEditorText(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String savedText = savedInstanceState.getString("input_editor_text");
        if (!TextUtils.isEmpty(savedText) && TextUtils.isEmpty(views.editText.getText())) {
            views.editText.setText(AtFreqFriendsTools.parseAtText(activity, savedText));
            views.editText.setSelection(savedText.length());
        }
    }

    /**
     * Photo mode only: sets friends-only (0) and refreshes the privacy row.
     */
    private void resetPrivacyForDefault() {
        if (!InputPublisherActivity.PUBLISH_PHOTO.equals(publishMode)) {
            return;
        }
        mPhotoLimit = 0;
        updatePrivacyView();
    }

    /**
     * Configures the "also send to" check box. Its listener makes the visibility button clickable
     * or not and explains with a toast, depending on the content type and whether a privacy level
     * is known yet.
     */
    private void setupAtToggle() {
        if (!TextUtils.isEmpty(whisperText)) {
            views.atCheckBox.setText(whisperText);
        }
        views.atCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (contentType != InputPublisherFragment.CONST_TYPE_FOUR) {
                    if (mLoginType != -1) {
                        if (contentType == CONST_TYPE_FIVE) {
                            if (isChecked) {
                                views.visibilityButton.setClickable(true);
                            } else if (!isChecked) {
                                views.visibilityButton.setClickable(false);
                                Methods.showToast(resources.getString(R.string.publisher_visibility_at_disabled), false);
                            }
                        } else if (isChecked && TextUtils.isEmpty(whisperText)) {
                            views.visibilityButton.setClickable(false);
                            Methods.showToast(resources.getString(R.string.message_no_at_friends), false);
                        } else if (!isChecked) {
                            views.visibilityButton.setClickable(true);

                        }
                    } else {

                        if (contentType == CONST_TYPE_FIVE) {
                            if (!isChecked) {
                                Methods.showToast(resources.getString(R.string.publisher_visibility_at_disabled), false);
                            }
                        } else if (isChecked) {
                            Methods.showToast(resources.getString(R.string.message_no_at_friends), false);
                        }
                    }
                }
            }
        });

        views.editText.setHint(hint);
        // whisper 1 or an unknown value hides the box, 2 checks and locks it, 3 leaves it
        // unchecked and editable; a whisperText below then checks and enables it whatever whisper
        // said.
        switch (whisper) {
            case 1:
                views.atCheckBox.setVisibility(View.GONE);
                break;
            case 2:
                views.atCheckBox.setChecked(true);
                views.atCheckBox.setEnabled(false);
                break;
            case 3:
                views.atCheckBox.setChecked(false);
                views.atCheckBox.setEnabled(true);
                break;
            default:
                views.atCheckBox.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(whisperText)) {
            views.atCheckBox.setChecked(true);
            views.atCheckBox.setText(whisperText);
            views.atCheckBox.setEnabled(true);
        }
    }

    /**
     * Unless a friend was preselected, photo types switch the hint between the add-text hint (with
     * photos) and the status hint and title (without).
     */
    private void updateHint() {
        if (!mIsSelectedFriend) {
            if (isPhotoPublisherType()) {
                if (photoList != null && photoList.size() > 0) {
                    hint = activity.getResources().getString(R.string.publisher_add_hint);
                    views.editText.setHint(hint);
                } else {
                    setTitleText(activity.getResources().getString(R.string.publisher_publish_status));
                    hint = activity.getResources().getString(R.string.publisher_status_hint);
                    views.editText.setHint(hint);
                }
            }
        }
    }

    /**
     * Remembers the sync toggles, and for photos whether the privacy is public (99), in
     * SettingManager so applyPrivacySettings restores them next time; other modes save nothing.
     */
    public void savePublishSettings() {
        if (!publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO) && !publishMode.equals(InputPublisherActivity.PUBLISH_STATUS)) {
            return;
        }
        boolean isSyncToEgo = false;
        boolean isSyncToAction = false;
        boolean isSyncToQQZone = false;
        boolean isSyncToqq = false;
        if (publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO)) {
            // 99 表示公开
            isSyncToEgo = mPhotoLimit == 99 ? true : false;
            SettingManager.getInstance().setPhotoPrivacyPublic(isSyncToEgo ? 1 : 0);

            isSyncToqq = views.qqSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncQq(isSyncToqq);

            isSyncToAction = views.actionSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncAction(isSyncToAction);

            isSyncToQQZone = views.qzoneSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncQzone(isSyncToQQZone);

        } else if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS)) {
            isSyncToqq = views.qqSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncQq(isSyncToqq);

            isSyncToAction = views.actionSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncAction(isSyncToAction);

            isSyncToQQZone = views.qzoneSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncQzone(isSyncToQQZone);
        }
    }

    /*
     * 检查定位是否打开，打开时开始定位
     */
    public void refreshLocateState() {
        // The if assigns canLocate and tests it in one step; on gives state 1 and configures the
        // locator again, off gives state 5. onResume calls this through refreshOnResume.
        if (canLocate = isLocateOn()) {
            Methods.reportEvent("424");
        }
        dispatchLocateState(canLocate ? 1 : 5);
        if (canLocate) {
            startLocating();
            Methods.log("checkLocation");
        }
    }

    BroadcastReceiver mThirdLoginReceiver;
    BroadcastReceiver mPublishReceiver;

    /**
     * Looks up the QQ package with getApplicationInfo; NameNotFoundException means it is absent.
     */
    public boolean isQqInstalled() {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getApplicationInfo("com.tencent.mobileqq",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Returns the editor text ready to send, or null after showing the first failed check's toast;
     * each failure also clears the editor error 3 s later through message 1.
     */
    public String getValidText(boolean isCheckBlank, boolean isCheckLikeAndEmotion, boolean isCheckMaxLength) {
        String output = views.inputEditText.getText().toString();
        // Except in the three raw modes, line breaks become spaces and the text is trimmed, e.g. "
        // a\nb " becomes "a b".
        if (!publishMode.equals(InputPublisherActivity.MODE_KEEP_LINE_BREAKS)
                && !publishMode.equals(InputPublisherActivity.MODE_NO_TITLE)
                && !publishMode.equals(InputPublisherActivity.MODE_RAW_TEXT)) {
            output = output.replace('\r', ' ');
            output = output.replace('\n', ' ');
            output = output.trim();
        }
        // The blank check applies only when both the caller and the static checkBlank ask for it.
        if (isCheckBlank && checkBlank) {
            if (TextUtils.isEmpty(output) || output.length() == 0) {
                Methods.showToast(resources.getString(R.string.publisher_input_empty), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return null;
            }
        }
        if (isCheckLikeAndEmotion) {
            int emotionCount = RichTextParser.countEmotions(output);
            if (emotionCount > 20) {
                Methods.showToast(getResources().getString(R.string.publisher_message_emotion_over_max), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return null;
            }
        }

        // More than maxLength counted characters, or the isOverLimit flag set by the watcher,
        // fails the length check.
        if (isCheckMaxLength && (PublisherEditText.countCharacters(output) > maxLength || isOverLimit)) {
            Methods.showToast(getResources().getString(R.string.publisher_message_text_length_over_max, maxLength), true);
            handler.sendEmptyMessageDelayed(1, 3000);
            return null;
        }
        if (output == null) {
            output = "";
        }
        return output;
    }

    /**
     * Shares a link to the feed, or to the organization's feed when posting as one. The text
     * passes the emotion and length checks and gets appendText added. From a share link an empty
     * comment falls back to the hint.
     */
    public void shareLink(boolean xiang, String title, String desc, String url, int type, String linkUrl, String thumbUrl,
            int showType, int commonUserId, String target, String sourceName, String sourceUrl) {
        String xiangStr = null;
        if (TextUtils.isEmpty(url)) {
            Log.i("share_dev", "url is null or empty");
            return;
        }
        String text = getValidText(false, true, true);
        if (text == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.appendText)) {
            text += appendText;
        }
        // An empty source name is sent as "UnKnown".
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = "UnKnown";
        }
        // In xiang mode a JSON model of the link is built from the thumbnail; for an organization
        // only when its type is 3, otherwise xiangStr stays null.
        if (xiang) {
            XiangPhotoInfo photoInfo = null;
            if (!TextUtils.isEmpty(thumbUrl)) {
                String[] photoArr = new String[] {
                        thumbUrl
                };
                photoInfo = new XiangPhotoInfo(photoArr);
            }
            JSONModel xiangModel = null;
            if (groupId > 0 && groupId != Variables.user_id) {
                if (groupType == 3) {
                    xiangModel = new XiangShareLinkModel(System.currentTimeMillis(), null, title, desc, url, photoInfo, groupId, groupName, groupTitle);
                }
            } else {
                xiangModel = new XiangShareLinkModel(System.currentTimeMillis(), null, title, desc, url, photoInfo);
            }
            if (xiangModel != null && xiangModel.toJsonObject() != null) {
                xiangStr = xiangModel.toJsonObject().toString();
            }
        }
        String feedComment;
        if (fromShareLink) {
            feedComment = TextUtils.isEmpty(text) ? hint : text;
        } else {
            if (TextUtils.isEmpty(text)) {
                feedComment = "";
            } else {
                feedComment = text;
            }
        }
        if (groupId > 0 && groupId != Variables.user_id) {
            ServiceProvider.shareLinkToGroup(xiangStr, title, desc, url, 0, thumbUrl, feedComment, showType, commonUserId, target, sourceName, sourceUrl, groupId, null);
        } else {
            ServiceProvider.shareLinkToFeed(xiangStr, title, desc, url, 0, thumbUrl, feedComment, showType, commonUserId, target, sourceName, sourceUrl, null);
        }
        hideSoftInput();
        showShareSuccessToast();
    }

    /**
     * 分享后显示Toast
     */
    public void showShareSuccessToast() {
        // For a link shared from another app, a centred custom toast replaces any earlier one and
        // message 4 exits 500 ms later; every other case finishes the publisher right away.
        if (fromShareLink && theme instanceof SharePublishLinkTheme) {
            View layout = activity.getLayoutInflater().inflate(R.layout.v6_0_feed_share_sucess_toast,
                    (ViewGroup) activity.findViewById(R.id.feed_share_success));
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(activity);
            mToast.setView(layout);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 500);
        } else {
            finishPublisher(activity);
        }
    }

    /**
     * Location off gives state 5 and stops; on configures the locator and shows state 1.
     */
    public void startLocating2() {
        isLocating = false;
        canLocate = isLocateOn();
        if (!canLocate) {
            dispatchLocateState(5);
            return;
        }
        startLocating();
        Methods.logTrace("checkLocation");
        dispatchLocateState(1);
    }

    /**
     * Asks the input method to show the keyboard for the editor and marks the emotion list closed.
     */
    public void showKeyboard() {
        Log.d(TAG, "showSoftInput...");
        mInputMethodManager.showSoftInput(views.inputEditText, 0);
        emotionListShown = false;
    }

    /**
     * Shows the banned toast and returns false when the UGC account is banned; the sync toggles
     * call it before selecting.
     */
    public boolean checkAccountNotBanned() {
        if (SettingManager.getInstance().isUgcAccountBanned()) {
            Methods.showToast(R.string.share_ugc_account_banned_toast, false);
            return false;
        }
        return true;
    }

    public void saveAtFreqFriends() {
        AtFreqFriendsTools.saveAtFriends(activity, views.inputEditText);
    }

    /**
     * Creates and caches the third-party API on first use; true only when its client is installed
     * and supported.
     */
    public boolean isThirdApiAvailable() {
        if (mThirdApi == null) {
            mThirdApi = ThirdAPIUtil.create(activity);
        }
        if (mThirdApi != null) {
            if (mThirdApi.isClientInstalled(activity)) {
                return mThirdApi.isSupported();
            }
        }
        return false;
    }

    public boolean isSyncEnabled() {
        return autoLocate2;
    }

    /**
     * Preloads the thumbnail, then opens the preview from the activity under request 101 when
     * there are photos.
     */
    public void openPhotoPreview(final int position) {
        StatisticsManager.logPublishAction("4");
        PublisherOpLog.log("Fe");
        loadThumbnail(position);
        if (photoList != null && photoList.size() > 0) {
            Intent intent = createImageViewIntent(position);
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * Refuses when the list is full or storage is not mounted, then opens the picker for the
     * remaining count with the current photos and text, under request 101.
     */
    public void pickPhotoFromGallery() {
        if (photoList != null && photoList.size() >= maxPhotoCount) {
            Methods.showToast("最多只能上传" + maxPhotoCount + "张", false);
            return;
        }
        StatisticsManager.logPublishAction("4");
        StatisticsLog.PUBLISH_STATUS.log().setValue("1").commit();
        PublisherOpLog.log("Ff");
        hideSoftInput();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Methods.showToastWithResStr(R.string.gallery_no_sd);
            return;
        }
        StatisticsLog.PUBLISHER_BUTTON_CLICK.log().setValue("2").commit();
        Intent intent = new Intent();
        // Remaining count, e.g. a limit of 9 with 4 photos allows 5 more.
        intent.putExtra("max_count", photoList == null ? maxPhotoCount : maxPhotoCount - photoList.size());
        intent.putExtra("upload_from", 16);
        // Photo effects and tagging are offered only when groupAlbumId is 0.
        boolean needPhotoEffect = (groupAlbumId == 0);
        intent.putExtra("need_photo_effect", needPhotoEffect);
        intent.putExtra("need_photo_tag", needPhotoEffect);
        intent.putExtra("show_camera", true);
        intent.putExtra("selected_photo_info_list", photoList);
        intent.putExtra("text", views.inputEditText.getText().toString());
        intent.putExtra("request_code", CODE_100);

        startActivityForResult(intent, 101);
        AnimationManager.applyTransition(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * Takes a fix from outside, such as a draft, makes it the current one and asks for POIs around
     * it; useCache marks it as stored, so the reply does not cache it again.
     */
    public void updateLocation(long lat, long lon, int need2deflect, JsonObject locateObj, boolean useCache) {
        gpsLatitude = lat;
        checkInBoundBase = lon;
        this.locateObj = locateObj;
        need2Deflect = need2deflect;
        locationStored = useCache;
        requestPoiList(false);
    }

    /**
     * Caches the current place in the given preferences: flag true, its GPS values, placeName, the
     * deflect flag from "d", and the whole JSON under "data"; startLocating and OnPoiClickListener
     * reuse it when a later fix is within range. placeInfo must not be null here.
     */
    public void saveDraft(SharedPreferences preference) {
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("flag", true);
        edit.putLong("gps_lat", placeInfo.getNum("gps_latitude"));
        edit.putLong("gps_lon", placeInfo.getNum("gps_longitude"));
        edit.putString("place_name", placeName);
        edit.putInt("need2deflect", (int) placeInfo.getNum("d"));
        edit.putString("data", placeInfo.toJsonString());
        edit.commit();
    }

    /**
     * Back and the left title button come here; result 822 with "isBack" is set first. It returns
     * false on every path.
     */
    public boolean handleCancel() {
        if (isPrivateMode()) {
            PublisherOpLog.log("Fh");
        } else if (isTypeL()) {
            PublisherOpLog.log("Je");
        } else if (isTypeB()) {
            PublisherOpLog.log("Ke");
        }
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        activity.setResult(822, intent);
        // A status theme with photos asks to confirm; without photos it saves non-empty text as a
        // draft, or clears the draft, and lets message 0 close.
        if (theme instanceof StatusPublisherTheme) {
            if (photoList != null && photoList.size() > 0) {
                showBackConfirmDialog();
            } else {
                if (!"".equals(views.inputEditText.getText().toString().trim()) && TextUtils.isEmpty(pendingText)) {
                    // 存草稿
                    saveStatusDraft();
                    StatisticsManager.logPublishAction("5");
                    lastLocateObj = null;
                    backPressed = true;
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                } else {
                    clearStatusDrafts();
                    lastLocateObj = null;
                    backPressed = true;
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
                if (InputPublisherActivity.isLiveShare) {
                    Methods.showToast("星光直播分享取消", false);
                }
            }
        } else if (fromShareLink && theme instanceof SharePublishLinkTheme) {
            // A share link from another app always asks before leaving; other themes ask only when
            // there is text or photos.
            showBackConfirmDialog();
            return false;
        } else {
            if (!TextUtils.isEmpty(views.inputEditText.getText().toString()) || (photoList != null && photoList.size() > 0)) {
                showBackConfirmDialog();
            } else {
                backPressed = true;
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                if (InputPublisherActivity.isLiveShare) {
                    Methods.showToast("星光直播分享取消", false);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Photos go to submitWithPhotos and a pending path to the emotion send. Plain text passes all
     * checks, has its emotion text rebuilt and is published as a status into groupAlbumId; the
     * activity finishes right after the call.
     */
    public void submitPublish() {
        if (isSending.get()) {
            return;
        }
        if (photoList != null && photoList.size() > 0) {
            submitWithPhotos();
        } else {
            if (hasQrCodePath()) {
                sendTextWithDiyEmotion();
                return;
            }
            String text = getValidText(true, true, true);
            if (text == null) {
                return;
            }
            reportShareStats();

            text = RenrenEmotionTools.rebuildParenthesizedText(text);
            hideSoftInput();
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            views.inputEditText.setEnabled(true);
                        }
                    });
                    // Both listeners re-enable the editor, let the activity handle a restriction,
                    // finish on code 1 without an error, or toast the summary and allow another
                    // send.
                    final JsonObject obj = (JsonObject) response;
                    if (obj == null) {
                        return;
                    }
                    // 被限制时交给页面处理
                    if (!ServiceProvider.isErrorResponse(obj) && ServiceProvider.hasResultCode(obj)
                            && ServiceProvider.isRestricted(obj)) {
                        getActivity().handleServiceResult(obj);
                        isSending.set(false);
                        return;
                    }
                    int code = (int) obj.getNum("code");
                    if (code == 1) {
                        if (Methods.noError(request, obj)) {
                            Methods.showToast(RenrenApplication
                                    .getContext().getResources()
                                    .getString(R.string.queue_message_status_success), true);
                            obj.getJsonObject("doing");
                            finishPublisher(activity);
                        }
                    } else {
                        Methods.showToast(obj.getString("summary"), true);
                        isSending.set(false);
                    }
                }

            };

            QueueCommend.OnResponseListener mQueueResponseListener = new QueueCommend.OnResponseListener() {
                @Override
                public void onResponse(BaseRequest request, final JsonValue response,
                        BaseRequestModel<?> model) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            views.inputEditText.setEnabled(true);
                        }
                    });
                    final JsonObject obj = (JsonObject) response;
                    if (obj == null) {
                        return;
                    }
                    if (!ServiceProvider.isErrorResponse(obj) && ServiceProvider.hasResultCode(obj)
                            && ServiceProvider.isRestricted(obj)) {
                        getActivity().handleServiceResult(obj);
                        isSending.set(false);
                        return;
                    }
                    int code = (int) obj.getNum("code");
                    if (code == 1) {
                        if (Methods.noError(request, obj)) {
                            obj.getJsonObject("doing");
                            finishPublisher(activity);
                        }
                    } else {
                        Methods.showToast(obj.getString("summary"), true);
                        isSending.set(false);
                    }
                }
            };

            // isSending is set after the call so a second tap during the request returns early.
            ServiceProvider.publishStatus(text, groupAlbumId, 0, response, false, mQueueResponseListener);
            isSending.set(true);
            // Message 0 closes only if backPressed is set; otherwise it keeps polling every 500
            // ms.
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
            if (theme != null) {
                theme.onFinish();
            }
            activity.finish();
        }

    }

    public int getTextLimit() {
        return mPhotoLimit;
    }

    /**
     * Sets hasPoi when any POI in the array has the custom place id; it returns early when no
     * custom id was restored and never clears the flag.
     */
    public void checkPidSelected(JsonArray poiObj) {
        if (poiObj == null) {
            return;
        }
        if (customPlaceId == null) {
            return;
        }

        JsonObject[] poiArray = new JsonObject[poiObj.size()];
        poiObj.copyInto(poiArray);
        for (JsonObject poi : poiArray) {
            String poi_id = poi.getString("pid");
            if (poi_id == null) {
                continue;
            }
            if (poi_id.equals(customPlaceId)) {
                hasPoi = true;
            }
        }
    }

    // 隐私选项：公开(99)、仅好友可见(0)、仅自己可见(-1)
    public List<ActionsInfo> getPrivacyActions(int privacy) {
        // The entry equal to the given privacy is marked selected; an unknown value leaves all
        // three unselected.
        String[] titles = {"公开", "仅好友可见", "仅自己可见"};
        int[] values = {99, 0, -1};
        List<ActionsInfo> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ActionsInfo info = new ActionsInfo(titles[i], 0);
            info.id = values[i];
            if (privacy == values[i]) {
                info.selected = true;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * OK result, then the saved text is cleared and the theme told, then the activity finishes;
     * clearing sets initialized false, which stops onDestroyView from saving the text back.
     */
    void finishPublisher(Activity mActivity) {
        mActivity.setResult(Activity.RESULT_OK);
        clearInputCache();
        if (theme != null) {
            theme.onFinish();
        }
        mActivity.finish();
    }

    /**
     * The text passes the emotion and length checks; without photos a wait toast shows.
     */
    public void submitWithPhotos() {
        String text = getValidText(false, true, true);
        if (text == null) {
            return;
        }
        if (photoList == null || photoList.size() < 1) {
            Methods.showToast(resources.getString(R.string.publisher_wait_image_loading), true);
        } else {
            // Only the first call queues the photos and closes; later calls just hide the
            // keyboard.
            if (!isSubmitting) {
                isSubmitting = true;
                sendPhotoRequest(Variables.nfId, text, groupAlbumId);
                clearInputCache();
                if (theme != null) {
                    theme.onFinish();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            hideSoftInput();
        }
    }

    /**
     * Registers the photo upload and third-party login receivers on the activity;
     * unregisterReceivers in onDestroy removes them.
     */
    public void registerReceivers() {
        this.mPublishReceiver = photoUploadReceiver;
        this.mThirdLoginReceiver = thirdLoginReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("register_from_nologin_publisher");
        getActivity().registerReceiver(this.mPublishReceiver, filter);

        IntentFilter thirdLoginFilter = new IntentFilter();
        thirdLoginFilter.addAction("register_from_third_publisher");
        getActivity().registerReceiver(this.mThirdLoginReceiver, thirdLoginFilter);
        Log.d("publisher_dev", "注册的广播");
    }

    /**
     * Each receiver is unregistered only if it was registered here.
     */
    public void unregisterReceivers() {
        if (mPublishReceiver != null) {
            getActivity().unregisterReceiver(mPublishReceiver);
            Log.d("publisher_dev", "取消手机注册的广播");
        }
        if (mThirdLoginReceiver != null) {
            getActivity().unregisterReceiver(mThirdLoginReceiver);
        }
    }

    /**
     * The title bar's left view acts as back and runs handleCancel.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        attachView = activity.getLeftView(context, viewGroup);
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancel();
            }
        });
        return attachView;
    }

    /**
     * MODE_NO_TITLE screens get no middle view.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        if (publishMode.equals(InputPublisherActivity.MODE_NO_TITLE)) {
            return null;
        }
        return activity.getMiddleView(context, viewGroup);
    }

    /**
     * Creates the publish button; its click goes to the theme's publish listener, and without a
     * theme the button has no action.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        actionButton = TitleBarUtils.createTextButton(context, "发布");
        registerTitleBarView(actionButton, R.drawable.common_btn_blue_selector, R.drawable.common_btn_white_40_selector);
        actionButton.getLayoutParams();
        if (theme != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublisherOpLog.log("Oa");
                    theme.getPublishClickListener().onClick(v);
                }
            });
        } else {
            Log.e(TAG, "publisher异常，mTheme == null");
        }
        return actionButton;
    }

    public InputPublisherViews getViews() {
        return views;
    }
    private String selectedPlaceName;

    private boolean isInitialized = false;
    private boolean isRestored = false;

    /**
     * Shares content from another app. The comment must pass the emotion and length checks, and an
     * empty one becomes the hint. With no thumbnail bytes the link is shared as text; with bytes
     * the thumbnail is uploaded with a response that carries every share field, and the success
     * toast follows.
     */
    public void sendThirdAppShare(final boolean isXiangMode, final String title, final String description, final String sharedUrl,
                                  final int from, final String comment, final String thumbPath, final int flag,
                                  final int appId, final byte[] thumbData,
                                  final int shareType,
                                  final String messageKey, final String appName, final String appUrl) {
        String tempComment = this.getValidText(false, true, true);
        if (tempComment == null) {
            return;
        }

        // 对于分享第三方类 评论可以为空。
        if (TextUtils.isEmpty(tempComment)) {
            tempComment = hint;
        }
        
        final ThirdAppShareUploadOnlyResponse response = new ThirdAppShareUploadOnlyResponse(isXiangMode, title, description, sharedUrl,
                from, tempComment, thumbPath, flag, appId, thumbData, shareType,
                messageKey, appName, appUrl);
        
        // Share types 3, 7 and 8 use the caller's bytes when given; otherwise the bytes come from
        // thumbPath.
        byte[] tempThumbData = null;
        // 这几种分享类型直接使用第三方传进的图片数据(thumbData不为空)
        if ((shareType == 3 || shareType == 8 || shareType == 7 ) && (thumbData != null)) {
            tempThumbData = thumbData;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            // 读取缩略图文件
            File imageFile = new File(thumbPath);
            // A missing file ends the share without sending anything.
            if (!imageFile.exists()) {
                Log.i("share_debug", "sendPublishLinkWithUploadPhoto: file not exists");
                return;
            }
            File canonicalImageFile;
            try {
                canonicalImageFile = imageFile.getCanonicalFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The canonical path is tested, so a file resolving into the app's own data directory
            // is refused.
            if (isInsideAppDataDir(canonicalImageFile)) {
                Log.i("share_debug", "sendPublishLinkWithUploadPhoto: thumbPath not accessible");
                return;
            }
            long size = canonicalImageFile.length();
            try {
                FileInputStream fileInputStream = new FileInputStream(canonicalImageFile);
                byte bytes[] = new byte[(int) (size + 1)];
                try {
                    fileInputStream.read(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
               try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tempThumbData = bytes;
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("share_debug", "sendPublishLinkWithUploadPhoto: thumbPath is empty");
            return;
        }

        // No bytes means the text-only link path.
        if (tempThumbData == null) {
            // 没有缩略图数据，那就走发文字网页的流程
            this.shareLink(isXiangMode, title, description, sharedUrl, from, tempComment, null, flag, appId,
                    messageKey, appName, appUrl);
            return;
        }
        else {
            // 走发文字带图网页的流程
            ServiceProvider.uploadThirdAppShareThumb(response,
                    tempThumbData, null, false,null);
        }

        showShareSuccessToast();
        return;
    }

    private static boolean isInsideAppDataDir(File canonicalFile) {
        try {
            // Both sides are canonical, so ".." segments and links are resolved before the prefix
            // test; the separator suffix keeps a sibling such as /data/appx2 from matching
            // /data/appx. If the data directory cannot be resolved the file is treated as inside
            // it.
            String dataDir = new File(RenrenApplication.getContext().getApplicationInfo().dataDir).getCanonicalPath();
            String path = canonicalFile.getPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }
    
    /**
     * Photos go to sendTextWithPhoto and a pending path to the emotion send. Otherwise the text
     * passes every check and goes to the activity's handler as a Message; custom emotion mode only
     * sets backPressed. Local message 0 then closes the screen once allowed.
     */
    public void onSendButtonClick()
    {
        
        Log.e("share_debug", "点击发送按钮去发送");
        // 带照片的。
        if ((photoList != null && photoList.size() > 0)) {
            sendTextWithPhoto();
            return;
        }

        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }
        // A second tap while a send runs returns here.
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug", "isMessageSent.get() == true, return sendText");
            return;
        }

        String comment = this.getValidText(true, true, true);
        if (comment == null) {
            return;
        }

        reportShareStats();

        comment = RenrenEmotionTools.rebuildParenthesizedText(comment);

        hideSoftInput();
        // In custom emotion mode the share targets are read but no message is sent; only
        // backPressed is set.
        if (mIsDiyEmotion) {
            // 用户发布自定义表情
            if (views.shareTargetLayout.getVisibility() == View.VISIBLE) {
                // 有入口
                boolean isShareToTaiKe = ((views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToBeautifyView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected())
                        || views.shareToBeautifyView.isSelected() || views.shareToTaiKeView.isSelected() || views.shareToSofaView
                        .isSelected());
            }
            setReloadNeeded();
        } else {
            if (activityHandler != null) {
                Message msg = new Message();
                msg.what = 0;
                // Target codes: all three give 8, second and third 7, first and third 6, first and
                // second 4, first alone 1, second alone 2, third alone 5; none leaves 0.
                if (views.shareTargetLayout.getVisibility() == View.VISIBLE) {
                    if (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 8;
                    } else if (views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 7;
                    }  else if (views.shareToBeautifyView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 6;
                    }  else if (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected()) {
                        msg.what = 4;
                    }  else if (views.shareToBeautifyView.isSelected()) {
                        msg.what = 1;
                    } else if (views.shareToTaiKeView.isSelected()) {
                        msg.what = 2;
                    } else if (views.shareToSofaView.isSelected()) {
                        msg.what = 5;
                    }
                }
                // arg1 is the current tab when the publish-to-status box is checked, else
                // pendingCount.
                msg.arg1 = (views.publishToStatusCheckBox.isChecked()) ? sCurrentTab : InputPublisherFragment.pendingCount;
                msg.arg2 = 0;

                // The (int) cast keeps only the low 32 bits of the organization id.
                if (groupId > 0 && !(groupId == Variables.user_id)) {
                    Log.d("Dev_Publisher", "mShare2MassSelAssId = " + groupId);
                    msg.arg2 = (int)groupId;
                }

                msg.obj = comment;
                activityHandler.sendMessage(msg);
            }
        }
        if (handler != null)
        {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Sends the custom emotion once; organizations get a toast instead, since they cannot post
     * custom emotions.
     */
    public void sendTextWithDiyEmotion() {
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug","isMessageSent.get() == true, return sendTextWithDiyEmotion");
            return;
        }
        String comment = this.getValidText(false, true, true);
        if (comment == null) {
            return;
        }

        if (groupId > 0
                && !(groupId == Variables.user_id)) {//非个人帐号不能发布自定义表情
            Methods.showToast("无法以非个人帐号身份发布此内容", true);
            return;
        }

        if (!isSubmitting) {
            isSubmitting = true;
            sendEmotionRequest(Variables.newsFeedId,
                    comment);
            clearInputCache();
            if (theme != null) {
                theme.onPublished();
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        hideSoftInput();
    }

    /**
     * Hides the keyboard using the send button's window token.
     */
    public void hideSoftInput() {
        Log.d(TAG, "hidSoftInput...");
        mInputMethodManager.hideSoftInputFromWindow(views.sendButton.getWindowToken(), 0);
    }

    /**
     * Text send used by group status and others. It publishes a status, forwards through message
     * 3, or publishes a plain status; organizations are refused for big emotions. Empty text on a
     * status or photo theme without a big emotion becomes a check-in at placeInfo instead.
     */
    public void sendText() {
        if ((photoList != null && photoList.size() > 0)) {
            sendTextWithPhoto();
            return;
        }

        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }

        reportShareStats();

        String comment = this.getValidText(false, true, false);
        if (comment == null) {
            return;
        }

        if (appendText != null) {
            comment += appendText;
        }

        // The text branch runs for other themes, when checkBlank is off, for non-empty text, or
        // with a big emotion; otherwise the check-in below runs.
        if (!((theme instanceof StatusPublisherTheme) || (theme instanceof PhotoPublisherTheme))
                || !checkBlank || !"".equals(comment) && comment.length() != 0
                || bigEmotionSelected && bigEmotionMsg != null) {

            // Non-status themes still reject empty text here when checkBlank is on and no big
            // emotion is chosen.
            if (checkBlank && ("".equals(comment) || comment.length() == 0)
                    && (!bigEmotionSelected || bigEmotionMsg == null)) {
                Methods.showToast(resources.getString(R.string.publisher_input_empty),
                        true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return;
            }

            // Over maxLength by comment.length() or the watcher flag shows the length toast.
            if (comment.length() > maxLength || isOverLimit) {
                Methods.showToast(getResources().getString(
                        R.string.publisher_message_text_length_over_max, maxLength), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return;
            } else {
                hideSoftInput();

                final String content = comment;
                QueueCommend.OnResponseListener response = new QueueCommend.OnResponseListener() {
                    @Override
                    public void onResponse(BaseRequest req, JsonValue obj, BaseRequestModel<?> model) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 啟用點擊
                                views.sendButton.setEnabled(true);
                            }
                        });
                        JsonObject result = (JsonObject) obj;
                        if (Methods.noError(req, result)) {
                            JsonObject insertFeedObject = new JsonObject();
                            insertFeedObject.put("content", content);

                            JsonObject insertFeedInfoObject = new JsonObject();
                            insertFeedInfoObject.put("status", insertFeedObject);

                            finishPublisher(activity);

                        } else if (!Methods.isCommonError(result)) {
                            // Errors other than the common ones also close the publisher; common
                            // errors leave it open.
                            finishPublisher(activity);
                        }
                    }
                };

                // Status and topic posts prefer the remembered draft place, otherwise placeInfo.
                if (InputPublisherActivity.STATUS_TAG.equals(publishMode)
                        || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
                    if (groupId > 0
                            && !(groupId == Variables.user_id) && bigEmotionSelected) {//非个人帐号不能发布大表情
                        Methods.showToast("无法以非个人帐号身份发布此内容", true);
                        return;
                    }
                    if (lastLocateObj != null) {// 新鲜事@功能，用到的定位
                        ServiceProvider.publishStatus(comment,
                                this.bigEmotionSelected ? this.bigEmotionMsg : null,
                                groupId, groupName, 
                                groupTitle, groupType, null,
                                lastLocateObj, false, mBusinessData,
                                countA, mPhotoLimit,response);
                    } else {
                        ServiceProvider.publishStatus(comment,
                                this.bigEmotionSelected ? this.bigEmotionMsg : null,
                                groupId, groupName, 
                                groupTitle, groupType, null,
                                this.placeInfo, false, mBusinessData,
                                countA,mPhotoLimit,response);
                    }
                    // isSending is set right after the request so a second tap returns.
                    isSending.set(true);  
                    bigEmotionMsg = null;
                    
                    // After a status post placeInfo is saved as the default place.
                    if (this.placeInfo != null)
                    {
                        saveDraft(preferences);
                    }
                } else if (activityHandler != null && forwardId != 0 && forwardOwner != 0) {
                    // 转发
                    boolean publishToStatus = views.publishToStatusCheckBox.getVisibility() == View.VISIBLE
                            && views.publishToStatusCheckBox.isChecked();
                    // Forward message: what 3, the text in obj, arg1 1 when the publish-to-status
                    // box is visible and checked.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = comment;
                    msg.arg1 = publishToStatus ? 1 : 0;
                    activityHandler.sendMessage(msg);
                } else if (groupId > 0
                        && !(groupId == Variables.user_id) && bigEmotionSelected) {//非个人帐号不能发布大表情
                    Methods.showToast("无法以非个人帐号身份发布此内容", true);
                    return;
                } else {
                    ServiceProvider.publishStatus(comment,
                            this.bigEmotionSelected ? this.bigEmotionMsg : null,
                            groupId, groupName, 
                            groupTitle, groupType, null, null, false,
                            mBusinessData, countA,
                            mPhotoLimit,response);
                    isSending.set(true);
                    bigEmotionMsg = null;
                }

                // A sent restored draft releases its place, so the next state 4 shows the fresh
                // location.
                if (hasRestoredText) {
                    lastLocateObj = null;
                    hasRestoredText = false;
                    autoLocate2 = true;
                }

                if (theme != null) {
                    theme.onPublished();
                }

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
        }

        // 内容为空时发布报到
        if (groupId > 0 && !(groupId == Variables.user_id)) {
            // Organizations cannot check in.
            Methods.showToast("无法以非个人帐号身份发布报到", true);
            return;
        }
        hideSoftInput();
        // The button stays disabled until the check-in replies or the place check below fails.
        views.sendButton.setEnabled(false);
        INetResponse checkInResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 啟用點擊
                        views.sendButton.setEnabled(true);
                    }
                });
                if (obj != null && obj instanceof JsonObject && Methods.noError(req, (JsonObject) obj)) {
                    Methods.showToast(RenrenApplication.getContext().getResources()
                            .getString(R.string.PoiFragment_java_9), true);
                    finishPublisher(activity);
                }
            }
        };
        // There must be a place, and the typed place name must still match the selected place.
        // Otherwise the button is re-enabled and nothing is sent.
        if (this.placeInfo == null || selectedPlaceName != null && !selectedPlaceName.equals(this.placeInfo.getString("place_name"))) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.PoiFragment_java_12), true);
            views.sendButton.setEnabled(true);
            return;
        }
        // Without a user-picked place the id is removed, so the check-in below goes by place name.
        if (!isPidSelectable) {
            this.placeInfo.remove("place_id");
        }
        if (this.placeInfo != null && this.placeInfo.getString("place_id") == null) {
            ServiceProvider.checkInWithPlaceName(this.placeInfo.getString("place_name"), this.placeInfo.getNum("gps_latitude"),
                    this.placeInfo.getNum("gps_longitude"), (int) this.placeInfo.getNum("d"), null, 1, comment,
                    checkInResponse, activity, false, false, countA);
        } else {
            ServiceProvider.checkInWithPlaceId(this.placeInfo.getString("place_id"), this.placeInfo.getNum("gps_latitude"),
                    this.placeInfo.getNum("gps_longitude"), (int) this.placeInfo.getNum("d"), null, 1, comment,
                    checkInResponse, activity, false, false, countA);
        }
        isSending.set(true);
    }

    /**
     * One photo plus a valid sound goes to sendTextWithPhotoSound; otherwise the first call
     * uploads all photos with the three share selections, clears the text and closes.
     */
    public void sendTextWithPhoto() {
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug","isMessageSent.get() == true, return sendTextWithPhoto");
            return;
        }

        // A pending path takes priority over the photos.
        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }

        String comment = this.getValidText(false, true, true);
        if (comment == null) {
            return;
        }
        if (appendText != null) {
            comment += appendText;
        }

        // No photos shows the wait toast.
        if (photoList == null || photoList.size() < 1) {

            Methods.showToast(resources.getString(R.string.publisher_wait_image_loading),
                    true);
            return;

        } else if (isValidSoundData(this.soundPicData)
                && photoList != null && photoList.size() == 1) {
            // 只有一张图片加一段声音，这个时候发送声音和图片。
            sendTextWithPhotoSound(soundPicData);
            return;
        }

        // 带照片的发送
        if (!isSubmitting) {
            // The three selections are passed in this order to uploadPhotos' three share flags.
            isSubmitting = true;

            boolean isShareToBeautify = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToBeautifyView
                    .isSelected());
            boolean isShareToSofa = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToSofaView
                    .isSelected());
            boolean isShareToTaiKe = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToTaiKeView
                    .isSelected());

            InputPublisherFragment.this.uploadPhotos(Variables.newsFeedId,
                    comment,
                    isShareToBeautify,
                    isShareToTaiKe, isShareToSofa);

            clearInputCache();
            if (theme != null) {
                theme.onPublished();
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        hideSoftInput();
    }
   /**
    * Last POI list JSON holding "poi_list"; a POI the user just created is inserted at its front.
    */
   private String poiListJson = "";
   private RenrenConceptDialog exitDialog;
   BroadcastReceiver mLoginReceiver;
   private SharedPreferences sharedPreferences;
   private boolean mIsSyncing;
   private boolean isGuideShown = false;

   /**
    * Handles every screen this publisher opens: 128 and 129 the check-in list (129 from the
    * location button), 100 and 101 the photo picker and preview, 1351 album creation, 1023 the
    * identity chooser, 1024 the privacy page.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      String orgName = "", orgTitle = "";
      int orgType = 0;
      Methods.debugLog("requestCode=" + requestCode + " resultCode=" + resultCode);
      switch (requestCode) {
      case 128:
         // A returned POI replaces the place, becomes selectable and shows through state 4; an
         // empty result removes the place and resets the row text.
         if (resultCode == Activity.RESULT_OK && data != null) {
            lastLocateObj = null;
            customPlaceName = null;
            customPlaceId = null;
            hasPoi = false;

            String poiJsonData = data.getStringExtra("poiData");
            mBusinessData = data.getStringExtra("statistic");

            Methods.debugLog("poi json data:" + poiJsonData);
            boolean isNewPoi = data.getBooleanExtra("created", false);
            if (!TextUtils.isEmpty(poiJsonData)) {
               JsonValue jv = JsonParser.parse(poiJsonData);
               if (jv instanceof JsonObject) {
                  JsonObject jsonObj = (JsonObject) jv;
                  // A POI the user just created is added to the front of the cached list.
                  if (isNewPoi) {
                     if (poiListJson != null) {
                        jv = JsonParser.parse(poiListJson);
                        if (jv instanceof JsonObject) {
                           JsonObject jsonObject = (JsonObject) jv;
                           JsonArray jsonArray = jsonObject.getJsonArray("poi_list");
                           if (jsonArray != null && jsonObj != null) {
                              jsonArray.add(jsonObj, 0);
                           }
                           poiListJson = jsonObject.toJsonString();
                        }
                     }
                  }
                  isPidSelectable = true;
                  parsePoiData(jsonObj);
                  dispatchLocateState(4);
               }
               views.locateTipView.setVisibility(View.GONE);
            } else {
               placeInfo = null;
               customPlaceName = null;
               customPlaceId = null;
               hasPoi = false;
               views.locationText.setText("添加位置");
               isPidSelectable = false;
               views.locateTipView.setVisibility(View.GONE);
            }
         }
         break;
      case 129:
         if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
               String poiJsonData = data.getStringExtra("poiData");
               Methods.debugLog("poi json data:" + poiJsonData);
               boolean isNewPoi = data.getBooleanExtra("created", false);
               if (!TextUtils.isEmpty(poiJsonData)) {
                  JsonValue jv = JsonParser.parse(poiJsonData);
                  if (jv instanceof JsonObject) {
                     JsonObject jsonObj = (JsonObject) jv;
                     if (isNewPoi) {
                        if (poiListJson != null) {
                           jv = JsonParser.parse(poiListJson);
                           if (jv instanceof JsonObject) {
                              JsonObject jsonObject = (JsonObject) jv;
                              JsonArray jsonArray = jsonObject.getJsonArray("poi_list");
                              if (jsonArray != null && jsonObj != null) {
                                 jsonArray.add(jsonObj, 0);

                              }
                              poiListJson = jsonObject.toJsonString();
                           }
                        }
                     }

                     // 129 stores the picked POI through setCheckinPlace instead of parsePoiData,
                     // so GPS and deflect values are not added.
                     isPidSelectable = true;
                     String poiName = jsonObj.getString("poi_name");
                     String pid = jsonObj.getString("pid");
                     Long latitude = jsonObj.getNum("lat");
                     Long longitude = jsonObj.getNum("lon");
                     setCheckinPlace(false, poiName, pid, latitude, longitude);
                  }
               }
               views.locateTipView.setVisibility(View.GONE);
            } else {
               placeInfo = null;
               customPlaceName = null;
               customPlaceId = null;
               hasPoi = false;
               views.locationText.setText("添加位置");
               isPidSelectable = false;
               views.locateTipView.setVisibility(View.GONE);
            }
         }
         break;
      case 100:
      case 101:
         // 33 is accepted as a second success code.
         if (resultCode == Activity.RESULT_OK || resultCode == 33) {
            Log.v("PublisherDebug", "OK");
            if (null != data) {
               ArrayList<PhotoInfoModel> temp = data.getParcelableArrayListExtra("photo_info_list");
               // 100 merges the new picks into the list; 101 replaces it with the returned list,
               // which may be null and is then made empty by refreshPhotoViews.
               if (requestCode == 100) {
                  mergePhotoList(temp);
               } else {
                  photoList = temp;
               }
               // Any photo result switches the screen into photo mode, then refreshes the send
               // tab, identity mode, grid and button, and restores the text passed back.
               publishMode = InputPublisherActivity.PHOTO_TAG;
               ((InputPublisherActivity) getActivity()).updateSendTabState();

               applyOtherUserMode();
               refreshPhotoViews();
               updateSendButtonState();
               this.text = data.getStringExtra("text");
               Methods.debugLog("mText:" + text);
               if (!TextUtils.isEmpty(this.text)) {
                  SpannableString s = AtFreqFriendsTools.parseAtFriends(activity, this.text);
                  views.inputEditText.setText(s);
                  views.inputEditText.setSelection(s.length());
               }
               views.albumSelectLayout.setVisibility(View.VISIBLE);
               views.photoOptionLayout.setVisibility(View.VISIBLE);
               views.titleText.setText("发布照片");
               views.sendButton.setBackgroundResource(R.drawable.shape_rect_4c_4);
               views.sendButton.setTextColor(getResources().getColor(R.color.white));
            }
         }
         break;
      case 1351:
         if (resultCode == Activity.RESULT_OK && data != null) {
            Methods.debugLog("album_type:" + data.getIntExtra("type", -1));
            int type = data.getIntExtra("type", -1);
            // Album type 3 only shows a toast; other albums are selected in the popup and applied
            // through onAlbumSelected.
            if (3 == type) {
               Methods.showToast(RenrenApplication.getContext().getResources()
                     .getString(R.string.UploadPhotoEdit_java_7), false);
            } else {
               int privacy = data.getIntExtra("visible", 99);
               long albumId = data.getLongExtra("id", -1);
               String aTitle = data.getStringExtra("title");
               Log.i("PublisherAlbum", "albumInfo.albumId=" + albumInfo.albumId + ", albumInfo.albumTitle=" + albumInfo.albumName + ", albumInfo.albumVisible" + albumInfo.albumPrivacy);
               if(albumPopup != null){
                  albumPopup.setSelectedAlbum(aTitle, albumId, privacy, type);
               }
               onAlbumSelected(false, aTitle, albumId, privacy, type);
            }
         }
         break;
      case 1023:
         if (resultCode == Activity.RESULT_OK) {
            /* 返回的数据会在这个intent里面 */
            mOrgList = data.getParcelableArrayListExtra("admin_mass_id");
            // A null list becomes empty; an out-of-range index sets groupId -1, so no identity
            // change is applied.
            if (mOrgList == null) {
               mOrgList = new ArrayList<MassOrgnizationInfo>();
            }
            int selectedIndex = data.getIntExtra("selected_index", -1);
            if (selectedIndex < 0 || selectedIndex >= mOrgList.size()) {
               groupId = -1;
            } else {
               groupId = mOrgList.get(selectedIndex).userId;
               orgName = mOrgList.get(selectedIndex).userName;
               orgTitle = mOrgList.get(selectedIndex).headUrl;
               orgType = mOrgList.get(selectedIndex).orgType;
            }

            if (groupId > 0) {
               // Choosing the user himself stores 0, so isInMassMode and the other checks treat it
               // as personal posting.
               this.groupId = groupId == Variables.user_id ? 0 : groupId;
               this.groupName = orgName;
               this.groupTitle = orgTitle;
               this.groupType = orgType;
               showUserHeader(orgName, orgTitle);
            }
            applyOtherUserMode();
            updateSoundOrPhotoView();
         }
         break;
      case 1024:
         if (resultCode == Activity.RESULT_OK && data != null) {
            // A non-public privacy deselects the three share buttons.
            mPhotoLimit = data.getIntExtra("privacy_value", mPhotoLimit);
            if (mPhotoLimit != 99) {
               views.shareToWxButton.setSelected(false);
               views.shareOptionButton.setSelected(false);
               views.syncOptionButton.setSelected(false);
            }
            updatePrivacyView();
         }
         break;
      default:
         break;
      }
   }

   /**
    * Both orientations give the emotion and sync rows a 207 dp height; any other orientation value
    * sets 0.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      int height = 0;
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources()
               .getDisplayMetrics());
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources()
               .getDisplayMetrics());
      }

      views.emotionLayout.getLayoutParams().height = height;
      views.emotionLayout.requestLayout();
      views.syncLayout.getLayoutParams().height = height;
      views.syncLayout.requestLayout();
      views.rootView.requestLayout();
   }

   /**
    * Runs before onCreateView: clears old original-image files, keeps the activity, registers the
    * SD eject receiver and the publish receivers, creates the album popup and starts a location
    * request with address lookup and no cache.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      Methods.logInfo("xxsfb", "InputPublisherFragment");
      super.onCreate(savedInstanceState);
      deleteOriginalImages();
      activity = (InputPublisherActivity) getActivity();
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_MEDIA_EJECT);
      filter.addDataScheme("file");
      mSdReceiver = new SDBroadcastReceiver();
      activity.registerReceiver(mSdReceiver, filter);
      resources = this.getResources();
      initialized = true;
      imageManager = new MultiImageManager();
      campusPrefs = activity.getSharedPreferences("campus", Context.MODE_PRIVATE);
      currentUserId = Variables.user_id;
      albumPopup = new SelectAlbumPopupWindow(activity);
      registerReceivers();
      locationImpl = new BDMapLocationImpl(activity.getApplicationContext());
      locationImpl.init();
      locationImpl.setNeedAddress(true);
      locationImpl.setUseCache(false);
      locationImpl.requestLocation(true,false);
   }

   /**
    * Creates the view holder and stores it under four field names. Without arguments the activity
    * finishes; otherwise the fields come from the saved state if any, which also forces the status
    * draft, else from the arguments, and setupViews runs.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Log.i(TAG, "onCreateView begin");
      views = inputViews = viewHolder = publisherViews = new InputPublisherViews(inflater, container);
      Bundle args = this.args;
      if (args == null) {
         L.e("%s, %s, %s", activity.getIntent().getExtras(), activity.getCallingActivity(), activity.getIntent()
               .getComponent());
         if (theme != null) {
            theme.onExit();
         }
         getActivity().finish();
      } else {
         if (savedInstanceState != null) {
            readArguments(savedInstanceState);
            forceStatusTheme = true;
         } else {
            readArguments(args);
         }
         setupViews();
         Log.i(TAG, "onCreateView end");
      }
      return views.rootView;
   }

    /**
     * Hides the keyboard 100 ms later, drops the place, unregisters receivers with failures only
     * logged, releases the emotion component, dialogs, gif and recorder, saves the last photo time
     * and clears caches.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG,"on destory...");
        views.rootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);

        this.placeInfo = null;
        Log.v("PublisherDebug", "ondestroy");
        try {
            activity.unregisterReceiver(mLoginReceiver);
            if (mSdReceiver != null) {
                activity.unregisterReceiver(mSdReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emotionComponent != null) {
            emotionComponent.destroy();
            emotionComponent.clear();
            emotionComponent = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (views.gifView != null) {
            views.gifView.stopAnimation();
        }
        if (views.recorderView != null) {
            views.recorderView.release();
        }

        saveLastPhotoTime();

        if (this.photoAdapter != null) {
            this.photoAdapter = null;
        }
        PinyinUtils.clearCache();
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        Log.d(TAG,"ondestroy ... end");
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        unregisterReceivers();
        super.onDestroy();
    }

   /**
    * Saves the editor text for this theme unless a send already cleared it.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      Log.d(TAG, "on onDestroyView...");
      saveThemeText();
   }

   /**
    * After the enter animation the photo views refresh. Status, check-in and organization screens
    * show the blog guide when the title bar is hidden, else the keyboard; guide step 2 shows the
    * publish guides. Restricted modes load organizations, share screens show the keyboard, and
    * no-login screens may show the WeChat guide once.
    */
   @Override
   public void onEnterAnimationEnd(Animation animation) {
      refreshPhotoViews();
      if (InputPublisherActivity.STATUS_TAG.equals(publishMode) || InputPublisherActivity.CHECKIN_TAG.equals(publishMode)
            || isInMassMode()) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (activity.isTitleBarHidden()) {
                  int[] loc = activity.getWriteBlogTitleLocation();
                  Log.d("PublisherGuide", "mFullScreenGuideView left = " + loc[0] + " top = " + loc[1]);
                  guideView = new FullScreenGuideView(activity);
                  guideView.addGuide(R.drawable.input_publisher_blog_guide,
                        Gravity.LEFT | Gravity.TOP, loc[0], loc[1], 0, 0, null);
                  guideView.show();
                  SettingManager.getInstance().setShowBlogGuide(false);
               } else {
                  views.inputEditText.requestFocus();
                  showKeyboard();
               }
            }
         }, 80);

      } else if (guideStep == 2) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               guideView = new FullScreenGuideView(activity);
               guideView.addGuide(R.drawable.input_publisher_publish_btn_guide,
                     Gravity.TOP | Gravity.RIGHT, 0, Methods.dip2px(13) + Variables.statusBarHeight, Methods.dip2px(10), 0, null);
               guideView.addGuide(R.drawable.new_user_task_upload_publisher_guide,
                     Gravity.TOP | Gravity.RIGHT, 0, Methods.dip2px(22) + Variables.statusBarHeight, Methods.dip2px(52), 0, null);
               guideView.show();
            }
         }, 80);
      } else {
         isRestrictedMode();
      }
      
      if(isRestrictedMode()){
         loadMassOrganizations();
      }

      if (InputPublisherActivity.SHARE_TAG.equals(publishMode)) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               Methods.showSoftInput(views.inputEditText);
            }
         }, 80);

      }
      if (publishMode.equals(InputPublisherActivity.NO_LOGIN_TAG)) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (SettingManager.getInstance().shouldShowWxGuide()) {
                  int[] loc = new int[2];
                  views.shareToWxButton.getLocationInWindow(loc);
                  Log.d("PublisherShare", "mShareToWXBtnLocation left = " + loc[0] + " top = " + loc[1]);
                  guideView = new FullScreenGuideView(activity);
                  Bitmap wxBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.nologin_publisher_wx_nomal);
                  Bitmap guideBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.nologin_publisher_wx_guide);
                  Log.d("PublisherWx","weixin width = " + wxBitMap.getWidth());
                  Log.d("PublisherWx","weixin height = " + wxBitMap.getHeight());
                  Log.d("PublisherWx","guide width = " + guideBitmap.getWidth());
                  Log.d("PublisherWx","guide height = " + guideBitmap.getHeight());
                  Log.d("PublisherWx","location[0] = " + loc[0]);
                  Log.d("PublisherWx","location[1] = " + loc[1]);
                  // 引导图居中覆盖在微信按钮上
                  int PICTURE_WIDTH = (loc[0] + (wxBitMap.getWidth()/2)) - (guideBitmap.getWidth()/2);
                  // The guide is centred on the button: left = x + button width/2 - guide width/2,
                  // e.g. x 100, button 80 and guide 200 give 100+40-100 = 40.
                  int PICTURE_HEIGHT = (loc[1] + (wxBitMap.getHeight()/2)) - (guideBitmap.getHeight()/2);
                  guideView.addGuide(R.drawable.nologin_publisher_wx_guide,
                        Gravity.LEFT | Gravity.TOP, PICTURE_WIDTH, PICTURE_HEIGHT, 0, 0,
                        null);
                  guideView.show();
                  SettingManager.getInstance().setShowWxGuide(false);
                  // The bitmaps were decoded only for their sizes and are recycled right away.
                  wxBitMap.recycle();
                  guideBitmap.recycle();
               }
            }
         }, 80);

      }

      isGuideShown = SettingManager.getInstance().isGuideEnabled();
      super.onEnterAnimationEnd(animation);
   }

   /**
    * Back first closes a showing guide and is swallowed during recording; otherwise handleCancel
    * runs before the superclass. Exceptions are logged and the key is reported unhandled.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      try {
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideView != null) {
               if (guideView.isShowing()) {
                  guideView.dismiss();
                  return true;
               }
            }
            if (isRecording) {
               return true;
            }
            handleCancel();
         }
         return super.onKeyDown(keyCode, event);
      } catch (IndexOutOfBoundsException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Pauses playback and hides the keyboard after 100 ms.
    */
   @Override
   public void onPause() {
      super.onPause();
      if(views.playerView != null){
         views.playerView.pause();
      }

      views.rootView.postDelayed(new Runnable() {
         @Override
         public void run() {
            hideSoftInput();
         }
      }, 100);

      if (coolEmotionPicked) {
         emotionListShown = false;
      }

      // A status theme saves a draft whenever the text is non-empty, so leaving the app keeps it.
      if (theme instanceof StatusPublisherTheme) {
         if (!"".equals(views.inputEditText.getText().toString().trim())) {
            saveStatusDraft();
         }
      }
   }

   /**
    * Refreshes the send button and location, reopens the emotion list after a big emotion pick, or
    * else closes a lingering emotion list or sync panel and brings the keyboard back.
    */
   @Override
   public void onResume() {
      showTitleBar(false);
      refreshOnResume();
      if (coolEmotionPicked) {
         coolEmotionPicked = false;
         views.emotionButton.performClick();
      } else {
         if (emotionListShown) {
            views.emotionListLayout.setVisibility(View.INVISIBLE);
            views.scrollView.setScrollable(true);
            hideLocateLayer(false);
            views.emotionButton.setSelected(false);
            emotionListShown = false;
            views.inputEditText.requestFocus();
            showKeyboard();
         }
         if (mIsSyncing) {
            views.syncLayout.setVisibility(View.GONE);
            mIsSyncing = false;
            views.inputEditText.requestFocus();
            showKeyboard();

         }
      }
      super.onResume();
      ignoreResponses = false;
      // A pending path shows as a gif when gifs are allowed, else as the static image from
      // imageUrl at 104 px.
      if (gifAllowed) {
         if (!TextUtils.isEmpty(this.pendingText)) {
            views.gifLayout.setVisibility(View.VISIBLE);
            Gif gif = new Gif(this.pendingText);
            views.gifView.setGif(gif);
         }
      } else {
         if (!TextUtils.isEmpty(this.pendingText)) {
            views.imageLayout.setVisibility(View.VISIBLE);
            LoadOptions options = new LoadOptions();
            options.setSize(104, 104);
            if (imageUrl != null) {
               views.imageView.loadImage(imageUrl, options, null);
            }
         }

      }
      updateSendButtonState();
   }
    public static boolean isCruise = false;
    public static int sDefaultIndex = 1;
    public static int sSelectedIndex;
    String selectedPlaceId;
    public InputPublisherViews viewHolder;

    private boolean mood_story_open;
    private int preferenceSource = 1;

    /**
     * Saves the arguments under the keys readArguments reads, so a restore rebuilds the same
     * screen; photo and topic modes also save the photos and coordinates, and the editor text goes
     * to preferences through saveThemeText.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("tag", publishMode);
        savedInstanceState.putInt("contentType", contentType);
        savedInstanceState.putLong("contentId", contentId);
        savedInstanceState.putLong("userId", userId);
        savedInstanceState.putString("title", title);
        savedInstanceState.putString("hint", hint);
        savedInstanceState.putInt("initlength", initLength);
        savedInstanceState.putInt("maxlength", maxLength);
        savedInstanceState.putInt("whisper", whisper);
        savedInstanceState.putString("whisperText", whisperText);
        savedInstanceState.putInt("htf", htf);
        savedInstanceState.putBoolean("check_blank", checkBlank);
        savedInstanceState.putString("text", text);
        savedInstanceState.putLong("forwardId", forwardId);
        savedInstanceState.putLong("forwordOwner", forwardOwner);
        savedInstanceState.putInt("focusPosition", this.focusPosition);
        savedInstanceState.putInt("feedType", this.feedType);
        savedInstanceState.putBoolean("mood_story_open", this.mood_story_open);


        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {

            Log.v("riley", "mUploadFrom" + uploadFrom);

            savedInstanceState.putInt("upload_from", uploadFrom);
            savedInstanceState.putLong("lat", latitude);
            savedInstanceState.putLong("lon", longitude);
            savedInstanceState.putInt("htf", htf);
            savedInstanceState.putParcelableArrayList("photo_info_list", photoList);
        }
        saveThemeText();
    }

    /**
     * Registers the third-app info receiver for share-link screens opened from a shared link;
     * onStop unregisters it under the same condition. Photo and topic screens refresh the album
     * list.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        if (fromShareLink && InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode)) {
            IntentFilter intentFilter = new IntentFilter("third_app_share_appname_appIcon");
            mShareReceiver = thirdAppInfoReceiver;
            activity.registerReceiver(mShareReceiver, intentFilter);
        }
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
            albumPopup.refreshAlbums();
        }

        if (theme != null) {
            theme.refresh();
        }

    }

    /**
     * Ignores late organization replies until onResume clears the flag, and stops the locator and
     * the emotion component.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "on stop...");
        ignoreResponses = true;
        // 停止定位服务
        if (locationImpl != null) {
            locationImpl.onStop();
        }
        if (emotionComponent != null) {
            emotionComponent.onStop();
        }
        if (fromShareLink && InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode)) {
            activity.unregisterReceiver(mShareReceiver);
        }
        super.onStop();
    }

    /**
     * Restores the status draft, sets the group album title, keeps the keyboard up for share and
     * message screens, binds the activity handler and attaches the theme. Then the saved theme
     * text goes back into an empty editor and the Weibo auth receiver is registered.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("jordan", "test time ------------- onViewCreated begin");

        restoreDraftText();

        if (InputPublisherActivity.GROUP_ALBUM_TAG.equals(publishMode)) {
            viewHolder.albumTitleView.setText(defaultAlbumName);
        }

        if (theme != null) {
            // Share, share-video and share-status screens also move the cursor to focusPosition on
            // first focus.
            if ((InputPublisherActivity.SHARE_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode))
                    || (InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode))
                    || (InputPublisherActivity.MESSAGE_TAG.equals(publishMode))) {
                setSoftInputAlwaysShow(true);

                if ((InputPublisherActivity.SHARE_TAG.equals(publishMode))
                        || (InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode))) {
                    autoLocate = true;
                }
            }

            bindHandler();

            theme.attach(this);
        } else
            Log.e(TAG, "publisher异常，mTheme == null");



        showProgressOnUi(restoreThemeText());
        Log.d("jordan", "test time ------------- onViewCreated end");
        registerAuthReceiver();
    }

    /**
     * A new album opens the create page under request 1351. Otherwise type 3 only toasts, and
     * other albums become albumInfo and refresh the privacy row and title.
     */
    @Override
    public void onAlbumSelected(boolean isCreateNewAlbum, String albumName, long albumId, int visible, int type) {
        if (isCreateNewAlbum) {
            TerminalIAcitvity.startFragmentForResult(activity,
                    AlbumCreateFragment.class, null,
                    1351);
        } else {
            if(3 == type){
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.UploadPhotoEdit_java_7), false);
            }else{
                albumInfo.albumId = albumId;
                albumInfo.albumName = albumName;
                albumInfo.albumPrivacy = visible;
                Log.i("casey", "albumInfo.albumId=" + albumInfo.albumId + ", albumInfo.albumTitle=" + albumInfo.albumName
                        + ", albumInfo.albumVisible" + albumInfo.albumPrivacy);
                updateAlbumState();
                if(!TextUtils.isEmpty(albumInfo.albumName)){
                    albumNameView.setText(albumInfo.albumName);
                }else{
                    albumNameView.setText(isValidSoundData(soundPicData)?"语音相册":"手机相册");
                }
                // Privacy -1 or 4 turns off hasAlbumChoice; any other value turns it on.
                if (visible != -1 && visible != 4) {
                    hasAlbumChoice = true;
                } else {
                    hasAlbumChoice = false;
                }
            }

        }

    }

    /**
     * Writes a named place into placeInfo, created if needed, with the given coordinates, privacy
     * 2 and source 5, and shows the title or the add-location text. lat and lon are unboxed when a
     * title is given, so null values throw NullPointerException then.
     */
    public void setCheckinPlace(final boolean isCheckin, final String placeTitle, final String selectedPid, Long lat, Long lon) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(placeTitle)) {
            if (placeInfo == null) {
                placeInfo = new JsonObject();
            }
            if (!TextUtils.isEmpty(selectedPid)) {
                placeInfo.put("place_id", selectedPid);
            }
            placeInfo.put("place_latitude", lat.longValue());
            placeInfo.put("place_longitude", lon.longValue());
            placeInfo.put("place_name", placeTitle);
            placeInfo.put("privacy", 2L);
            placeInfo.put("source_type", 5L);
        }
        selectedPlaceId = selectedPid;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placeTitle)) {
                    viewHolder.placeTextView.setText("添加位置");
                } else {
                    viewHolder.placeTextView.setText(placeTitle);
                }
            }
        });
    }

    @Override
    public void clear() {
    }

    /**
     * WeChat and QQ toggles need their app and an unbanned account, and turning one on makes a
     * non-public photo public first. The sync toggle opens the WeChat share page instead of
     * selecting itself when it is off.
     */
    public void setShareListeners() {
        viewHolder.weChatShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isThirdApiAvailable()) {
                    Methods.showToast("对不起，请先安装微信再分享", true);
                    return;
                }
                if (!checkAccountNotBanned()) {
                    return;
                }
                // Only turning the toggle on resets the privacy; turning it off leaves it.
                if (!viewHolder.weChatShareView.isSelected() && mPhotoLimit != 99) {
                    resetPrivacy(true);
                }
                viewHolder.weChatShareView.setSelected(!viewHolder.weChatShareView.isSelected());
            }
        });

        viewHolder.syncShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkAccountNotBanned()) {
                    return;
                }
                // An unselected sync toggle stays unselected here; only a selected one is toggled
                // off.
                if (!viewHolder.syncShareView.isSelected()) {
                    shareToWeChat();
                } else {
                    viewHolder.syncShareView.setSelected(!viewHolder.syncShareView.isSelected());
                }
            }
        });

        viewHolder.qqShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQqInstalled()) {
                    Methods.showToast("对不起，请先安装QQ再分享", true);
                    return;
                }
                if (!checkAccountNotBanned()) {
                    return;
                }
                if (!viewHolder.qqShareView.isSelected() && mPhotoLimit != 99) {
                    resetPrivacy(true);
                }
                viewHolder.qqShareView.setSelected(!viewHolder.qqShareView.isSelected());
            }
        });

    }


    /**
     * Both choices resize the window for the keyboard; true keeps it visible, false starts it
     * hidden.
     */
    public void setSoftInputAlwaysShow(boolean alwaysShow) {
        if (alwaysShow) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    //更新发送按钮的状态
    public void updateSendButtonState() {
        ((InputPublisherActivity) getActivity()).updateSendTabState();
        // Photo mode always enables send. Otherwise send is disabled only for a non-share mode
        // with blank text, no photos, no big emotion and no pending path.
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)) {
            viewHolder.sendButton.setEnabled(true);
        } else {
            if (!(InputPublisherActivity.SHARE_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode)) &&
                    (viewHolder == null || viewHolder.contentEditText.getText() == null || TextUtils.isEmpty(viewHolder.contentEditText.getText().toString().trim()))
                    && (photoList.size() <= 0)
                    && !(bigEmotionSelected && !TextUtils.isEmpty(bigEmotionMsg))
                    && TextUtils.isEmpty(pendingText)) {
                viewHolder.sendButton.setEnabled(false);
            } else {
                viewHolder.sendButton.setEnabled(true);
            }
        }
    }

    /**
     * Whitespace counts as text here, unlike the trimmed test in updateSendButtonState.
     */
    public boolean isContentEmpty() {
        return TextUtils.isEmpty(viewHolder.contentEditText.getText()) && photoList.size() == 0;
    }


    public void setSoundPicData(Sound_Pic_Data soundPicData) {
        this.soundPicData = soundPicData;
    }

    /**
     * Rows of the privacy popup; the selected row is drawn bold and the row's check view follows
     * item.selected.
     */
    public class PermissionAdapter extends BaseQuickAdapter<ActionsInfo,BaseViewHolder>{

        public PermissionAdapter(){
            super(R.layout.adapter_permission);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActionsInfo item) {
            helper.setText(R.id.txShowText, item.showText);
            helper.setGone(R.id.imgSelect,item.selected);
            if (item.selected) {
                ((TextView) helper.getView(R.id.txShowText)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                ((TextView) helper.getView(R.id.txShowText)).setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    /**
     * Full-screen popup that lists the three privacy choices for the current mPhotoLimit, with a
     * cancel text that only closes it.
     */
    class PermissionPopup extends PopupWindow {
        private RecyclerView permissionList;
        private TextView cancelView;

        public PermissionPopup(Activity context) {
            super(context);

            View contentView = View.inflate(context, R.layout.popup_permission, null);
            initViews(contentView,context);
            setWidth(ScreenUtils.getScreenWidth(context));
            setHeight(ScreenUtils.getScreenHeight(context));
            setContentView(contentView);
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
        }

        private void initViews(View contentView,Activity context) {
            permissionList = (RecyclerView) contentView.findViewById(R.id.permissionList);
            permissionList.setLayoutManager(new LinearLayoutManager(context));
            PermissionAdapter permissionAdapter=new PermissionAdapter();
            permissionAdapter.setNewData(getPrivacyActions(mPhotoLimit));
            permissionList.setAdapter(permissionAdapter);
            permissionAdapter.onAttachedToRecyclerView(permissionList);
            cancelView = (TextView) contentView.findViewById(R.id.txCancel);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            permissionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Picking a row sets mPhotoLimit, deselects the share toggles when it is not
                    // public, refreshes the album state, marks the new choice and closes.
                    ActionsInfo actionsInfo = (ActionsInfo)adapter.getData().get(position);
                    mPhotoLimit = actionsInfo.id;
                    if (mPhotoLimit != 99) {
                        viewHolder.weChatShareView.setSelected(false);
                        viewHolder.syncShareView.setSelected(false);
                        viewHolder.qqShareView.setSelected(false);
                    }
                    updateAlbumState();
                    adapter.setNewData(getPrivacyActions(actionsInfo.id));
                    dismiss();
                }
            });

        }
    }

    /**
     * Toggles location. Turning off drops the remembered place, shows state 5 and clears the
     * cached-place flag. Turning on may reuse a cached place or request POIs, then shows state 4
     * when photos and a place exist, else restarts locating.
     */
    private class OnPoiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (lastLocateObj != null) {
                lastLocateObj = null;
            }
            if (canLocate) {
                canLocate = false;
                dispatchLocateState(5);
                isLocating = false;
                // preferenceSource 0 chooses the exif file; it starts at 1.
                if(preferenceSource == 0){
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }else{
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }
            } else {
                canLocate = true;
                // With passed coordinates, the exif-cached place is reused when its deflect flag
                // matches and it is within range; otherwise POIs are requested for those
                // coordinates.
                if (latitude != 255000000L && longitude != 255000000L) {
                    if (defaultPreferences.getBoolean("flag", false)
                            && defaultPreferences.getInt("need2deflect", -1) == need2Deflect
                            && isWithinRange(defaultPreferences.getLong("gps_lat", 255000000L), defaultPreferences.getLong("gps_lon", 255000000L), latitude, longitude)) {
                        try {
                            placeInfo = (JsonObject) JsonParser.parse(defaultPreferences.getString("data", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // finally decides with whatever placeInfo holds after parsing: a named
                            // place is reused, else POIs are requested.
                            if (placeInfo != null && placeInfo.getString("place_name") != null) {
                                placeName = placeInfo.getString("place_name");
                            } else {
                                requestPoiList(locationImpl.isNeedWait());
                            }
                        }
                    } else {
                        updateLocation(latitude, longitude, 1, null, true);
                    }
                }

                if (photoList != null && photoList.size() > 0 && !TextUtils.isEmpty(placeName)) {
                    dispatchLocateState(4);
                } else {
                    startLocating();
                    Methods.recordAction("checkLocation");
                    dispatchLocateState(1);
                }
            }
            saveLocateState(canLocate);
            //统计定位
            if (isPrivateMode()) {
                PublisherOpLog.log("Fg");
            } else if (shouldLogJc()) {
                PublisherOpLog.log("Jc");
            } else if (shouldLogKc()) {
                PublisherOpLog.log("Kc");
            }
        }
    }


    /**
     * Saves the logged-in name and token as the default account off the main thread; then, on the
     * main thread, clears the verify-code marker, records a login time if none, and broadcasts the
     * login and the welcome-finish actions.
     */
    private class AfterLoginAsyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            RenrenAccountManager renrenAccountManager = new RenrenAccountManager(getActivity(), null);
            RenrenAccountManager.AccountInfo accountInfo = new RenrenAccountManager.AccountInfo(Variables.user_name, Variables.userToken);
            renrenAccountManager.setDefaultAccount2(accountInfo);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Methods.logInfo("morgan", ">>onPostExecute()");
            if(LoginStatusHelper.hasLoginWithVerifyCode()){
                LoginStatusHelper.clearLoginWithVerifyCode();
            }
            if(Variables.loginTime == 0L){
                Variables.loginTime = System.currentTimeMillis();
            }
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.action_log_in));
            intent.putExtra("name", Variables.user_name);
            getActivity().sendBroadcast(intent);
            super.onPostExecute(result);
            getActivity().sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
        }
    }

    // ---- used by the publisher themes ----

    /** True while the link theme shows content shared from another app. */
    public boolean isThirdAppShare;

    // Which publisher this is, for the operation log codes (F photo, J status, K share).

    private boolean isPrivateMode() {
        // Same set as isPhotoPublisherType, so status and topic screens match it too.
        return isPhotoPublisherType();
    }

    private boolean isTypeL() {
        return InputPublisherActivity.STATUS_TAG.equals(publishMode) || InputPublisherActivity.TOPIC_TAG.equals(publishMode);
    }

    private boolean isTypeB() {
        return InputPublisherActivity.SHARE_TAG.equals(publishMode) || InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode);
    }

    private boolean shouldLogJc() {
        return isTypeL();
    }

    private boolean shouldLogKc() {
        return isTypeB();
    }

    /** Statuses and shares can be made private as well as photos. */
    private boolean isPrivacyEnabledType() {
        return isTypeL() || isTypeB();
    }

    /** Puts the text saved for this theme (see saveThemeText) back into an empty editor. */
    private void showProgressOnUi(Bundle saved) {
        if (saved == null) {
            return;
        }
        String text = saved.getString("input_editor_text");
        if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(publisherViews.inputEditText.getText())) {
            publisherViews.inputEditText.setText(text);
            publisherViews.inputEditText.setSelection(text.length());
        }
    }

    /** Back in front: the send button and the location row follow the current state again. */
    private void refreshOnResume() {
        updateSendButtonState();
        refreshLocateState();
    }

    /** The photo grid shows only while there are photos. */
    private void refreshBottomBar() {
        boolean hasPhotos = photoList != null && !photoList.isEmpty();
        views.photoGridLayout.setVisibility(hasPhotos ? View.VISIBLE : View.GONE);
    }

    /** The send button follows the photo list after photos were added or removed. */
    private void refreshPhotoSendState() {
        updateSendButtonState();
    }

    /** Clears the three privacy toggles, leaving the private state. */
    private void resetPrivacyOptions() {
        views.friendsOnlyButton.setSelected(false);
        views.hideFriendsButton.setSelected(false);
        views.selfOnlyButton.setSelected(false);
    }

    /** Undoes applyOtherUserMode: the privacy row and the photo options show again. */
    private void resetToDefaultMode() {
        views.privacyLayout.setVisibility(View.VISIBLE);
        if (photoList != null && photoList.size() > 0) {
            views.photoOptionLayout.setVisibility(View.VISIBLE);
            views.photoOptionDivider.setVisibility(View.VISIBLE);
        }
    }

    /** The publish was handed over; the editor takes input again. */
    private void resetPublishState() {
        mIsPublishing = false;
        updateSendButtonState();
    }

    /** The album and privacy shown follow albumInfo and mPhotoLimit again. */
    private void updateAlbumState() {
        updatePrivacyView();
        updateSoundOrPhotoView();
    }

    /** The photo/video/status tab row is offered while nothing has been entered yet. */
    public boolean shouldShowSendTab() {
        return isContentEmpty();
    }

    /** Same as getViews(). */
    public InputPublisherViews getPublisherViews() {
        return getViews();
    }

    /** Same as setCheckinPlace. */
    public void setCheckInPlace(boolean isCheckin, String placeTitle, String selectedPid, Long lat, Long lon) {
        setCheckinPlace(isCheckin, placeTitle, selectedPid, lat, lon);
    }

    /** Before a publish: the keyboard goes away and the sync and privacy choices are saved. */
    public void preparePublish() {
        hideSoftInput();
        savePublishSettings();
    }

    /** Hands the text (or the photos with it) to the page that opened the publisher. */
    public void publish() {
        onSendButtonClick();
    }

    /** A group status is plain text. */
    public void publishGroupStatus() {
        sendText();
    }

    /**
     * Sends the text with the photos through sendTextWithPhoto.
     */
    public void publishPhoto() {
        sendTextWithPhoto();
    }

    /** Closes the publisher once the photos are handed to the upload queue. */
    public void finishPhotoPublish() {
        exitPublisher();
    }

    /** Restores the saved sync choices (photo and share publishers only). */
    public void applySyncState() {
        applyPrivacySettings();
    }

    /** The text passes the blank, emotion and length checks; a failed check shows its toast. */
    public boolean checkInputValid() {
        return getValidText(true, true, true) != null;
    }

    /**
     * Same package check as isQqInstalled, for the WeChat package.
     */
    public boolean isWeChatInstalled() {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A theme took over the views: the photo grid and the send button follow the content again. */
    public void setupThemeViews() {
        refreshBottomBar();
        updateSendButtonState();
    }

    /**
     * The privacy chosen in the options row: PRIVACY_SELF or PRIVACY_FRIENDS, MODE_ZERO (everyone)
     * when none is chosen or the row is hidden.
     */
    public int getPublishOption() {
        // Self-only wins when both toggles are selected, since it is checked first.
        if (views.privacyOptionsLayout != null && views.privacyOptionsLayout.getVisibility() == View.VISIBLE) {
            if (views.selfOnlyButton.isSelected()) {
                return PRIVACY_SELF;
            }
            if (views.friendsOnlyButton.isSelected()) {
                return PRIVACY_FRIENDS;
            }
        }
        return MODE_ZERO;
    }

    /** The theme came back to the front: the send button follows the current input again. */
    public void onThemeResume() {
        updateSendButtonState();
    }

    /**
     * Called right before a send: remembers the friends @-mentioned in the text, so they are
     * offered first the next time.
     */
    public void openAtFriendsPicker() {
        saveAtFreqFriends();
    }

    /** Same as sendThirdAppShare: a share from another app with its thumbnail bytes. */
    public void shareWithThumbData(boolean isXiangMode, String title, String description, String sharedUrl, int from,
            String comment, String thumbPath, int flag, int appId, byte[] thumbData, int shareType,
            String messageKey, String appName, String appUrl) {
        sendThirdAppShare(isXiangMode, title, description, sharedUrl, from, comment, thumbPath, flag, appId,
                thumbData, shareType, messageKey, appName, appUrl);
    }
}
