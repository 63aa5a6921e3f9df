/*
 * Drives a profile screen for either a person or a public page: a cover (static image or animated
 * GIF), an avatar with decoration, a signature with an optional voice intro, info rows, the latest
 * feed item, groups, and footer action buttons. initPresenter sets isSelf and isPage, and the
 * init* hooks bind the matching header variant and build the click listeners. onEnterAnimationEnd
 * then either reads the viewer's own cached JSON through GetProfileCacheTask or calls
 * dataHelper.requestProfile, passing the INetResponse fields declared below. Those callbacks run
 * off the UI thread and fill profileModel, coverModel, emotionModel and signatureInfo. They then
 * hand UI work back through runOnUiThread or uiHandler, whose MSG_PROFILE_LOADED case calls
 * loadData to redraw. Cover editing is a message cycle: onCoverUrl, then MSG_COVER_SELECTED, then
 * the save listener's upload, then coverUploadResponse, which sends MSG_COVER_UPLOADED or
 * MSG_COVER_EDIT_CANCELED.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.chat.CommonShareDialog;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.ExpandableFriendsListFragment;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.innerlist.ProfileGroups;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.profile.photographerPlan.PhotographerFragment;
import com.meltavex.mobile.android.profile.photographerPlan.PhotographerLargeImgActivity;
import com.meltavex.mobile.android.profile.photographerPlan.PhotographerMoudle;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.setting.CommonSettingFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.SoundRecordPopupWindow;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.GifCoverView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.AVGBitmapManager;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.android.webview.HeadDecorateWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements ProfileUpload.OnGetCoverListener so the ProfileUpload created in initPresenter can
 * hand back a picked cover file through onCoverUrl.
 */
public class UserFragment2 extends BaseProfileFragment implements ProfileUpload.OnGetCoverListener {

	/**
	 * Request code checked in onActivityResult for the camera path; its result is repackaged and
	 * forwarded to profileUpload under request code 404.
	 */
	public static final int REQUEST_PICK_IMAGE = 102;
	private static final String TAG = "UserFragment2";
	/**
	 * Action of the broadcast sent by refreshHeadImage, carrying the uid, new_head_url and
	 * isDefaultHead extras.
	 */
	public static final String HEAD_CHANGE_ACTION = "com.meltavex.moible.android.ui.head.change";
	public static final String DESKTOP_KEY = "desktop";
	/**
	 * Static flag shared by every instance: onResume resets it to FALSE and calls refreshData, so
	 * setting it to TRUE from anywhere causes exactly one reload on the next resume.
	 */
	public static Boolean needRefresh = Boolean.FALSE;

	/**
	 * Indexed by getZodiacIndex: index m-1 is the sign that begins in month m, so index 0 begins
	 * in January and index 11 spans the turn of the year.
	 */
	public static final String[] ZODIAC_NAMES = new String[] { "水瓶座",
			"双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座" };
	/**
	 * Entry m-1 is the first day of month m that belongs to sign m-1; days before it fall to the
	 * previous sign. Keep the order aligned with ZODIAC_NAMES.
	 */
	public static final int[] ZODIAC_DAY_BOUNDS = new int[] { 20, 19, 21, 21,
			21, 22, 23, 23, 23, 23, 22, 22 };

	// handler messages
	private final int MSG_COVER_SELECTED = 1;
	/**
	 * Message codes for uiHandler's switch; a value that is not listed there falls to the default
	 * case and is ignored.
	 */
	private final int MSG_SIGNATURE_CHANGED = 2;
	private final int MSG_PROFILE_LOADED = 3;
	private final int MSG_COVER_EDIT_CANCELED = 4;
	private final int MSG_COVER_UPLOADED = 5;
	private final int MSG_HIDE_PROGRESS = 6;

	// footer button labels
	private final String LABEL_VOICE_CALL = "语音通话";
	/**
	 * Footer labels; updateFooterButtons always sets each label together with the matching ACTION_
	 * tag on both the TextView and its enclosing layout.
	 */
	private final String LABEL_SEND_MESSAGE = "发消息";
	private final String LABEL_FOLLOW = "关注";
	private final String LABEL_FOLLOWED = "已关注";
	private final String LABEL_ADD_FRIEND = "加好友";
	private final String LABEL_APPLYING = "申请中";
	private final String LABEL_LEAVE_MESSAGE = "留言";
	private final String LABEL_IGNORE = "忽略";
	private final String LABEL_ACCEPT = "接受";
	private final String LABEL_APPLY_JOIN = "申请加入";

	// footer button tags
	protected final int ACTION_VOICE_CALL = 1;
	/**
	 * Tags boxed into footer views. styleFooterButton and footerActionListener both switch on
	 * them, so a new action needs a case in each.
	 */
	protected final int ACTION_FOLLOW = 2;
	protected final int ACTION_ADD_FRIEND = 3;
	protected final int ACTION_IGNORE = 4;
	protected final int ACTION_FOLLOWED = 5;
	protected final int ACTION_APPLYING = 6;
	protected final int ACTION_SEND_MESSAGE = 21;
	protected final int ACTION_LEAVE_MESSAGE = 22;
	protected final int ACTION_ACCEPT = 23;

	// header
	protected CoverViewV2 coverView;
	/**
	 * Shown in place of coverView when the cover is dynamic; setCoverShown swaps which of the two
	 * views listView treats as its cover.
	 */
	protected GifCoverView gifCover;
	/**
	 * Kept so onResume can hand the same decoded GIF back to gifCover when it is visible again.
	 */
	private Gif gifObject;
	/**
	 * Taken from the static cover's load listener; its average color tints the signature
	 * background, and onDestroy recycles it.
	 */
	private Bitmap coverBitmap;

	// head
	private RoundedImageView headImage;
	protected AutoAttachRecyclingImageView headDecoration;

	// signature
	private FrameLayout signatureLayout;
	private ImageView signatureBackground;
	private TextView signatureText;

	// voice
	private ImageView voiceIcon;
	private RelativeLayout voicePlayingLayout;
	private ImageView voicePlayingIcon;
	private TextView voicePlayingCount;

	// profile info rows
	private LinearLayout userInfoLayout;
	private RelativeLayout idLayout;
	private TextView idText;
	private AutoAttachRecyclingImageView vipIcon;
	private RelativeLayout signatureRowLayout;
	private TextView profilePrefix;
	private TextView profileDetail1;
	private TextView profileDetail2;

	// visitors / friends
	private ViewGroup visitorFriendsLayout;
	private TextView visitorFriendsPrefix;
	private TextView visitorCount;
	private AutoAttachRecyclingImageView people1Image;
	private AutoAttachRecyclingImageView people2Image;
	private AutoAttachRecyclingImageView people3Image;
	private View visitorLine;

	// feed / activity
	private RelativeLayout feedLayout;
	private TextView feedPrefix;
	private RelativeLayout feedDetailLayout;
	private AutoAttachRecyclingImageView feedImage;
	private RelativeLayout feedTextLayout;
	private TextView feedText;
	private TextView feedTime;

	// album
	private RelativeLayout albumLayout;
	private TextView albumPrefix;
	private AutoAttachRecyclingImageView albumImage1;
	private AutoAttachRecyclingImageView albumImage2;
	private AutoAttachRecyclingImageView albumImage3;

	// groups
	private RelativeLayout groupsLayout;
	private TextView groupsLabel;
	private AutoAttachRecyclingImageView groupImage1;
	private TextView groupName1;
	private AutoAttachRecyclingImageView groupImage2;
	private TextView groupName2;
	private AutoAttachRecyclingImageView groupImage3;
	private TextView groupName3;
	private ImageView groupBelowLine;

	// friends
	private RelativeLayout friendsLayout;
	private TextView friendsPrefix;
	private TextView friendsCount;

	// page (official) variant
	private LinearLayout pageInfoLayout;
	private RelativeLayout pageInfoRow;
	private TextView pageIdLabel;
	private TextView pageIdView;
	private TextView pageInfoLabel;
	private TextView pageDescription;
	private TextView pageFans;
	private RelativeLayout pageFeedLayout;
	private TextView pageFeedLabel;
	private RelativeLayout pageAlbumLayout;
	private TextView pageAlbumText;
	private LinearLayout pageAlbumImageLayout;
	private RelativeLayout pageMessageLayout;
	private TextView pageMessageLabel;
	private ImageView groupDividerIcon;
	private LinearLayout pageGroupLayout;
	private TextView groupNameText;
	private TextView groupActionText;

	// guide
	private FrameLayout guideLayout;
	private AutoAttachRecyclingImageView guideImage;
	private TextView guideLine1;
	private TextView guideLine2;
	private TextView guideLine3;
	private TextView guideButton;

	// footer / bottom
	private LinearLayout bottomLayout2;
	protected LinearLayout leftFooterLayout;
	protected LinearLayout rightFooterLayout;
	protected TextView bottomLeftText;
	protected TextView bottomRightText;

	// title bar
	private TextView middleTitleView;
	private View rightTitleView;
	private View leftTitleView;

	// data models
	protected EmotionModel emotionModel = new EmotionModel();
	/**
	 * Central state filled by dataHelper parsers, by the cache task and by the broadcast
	 * receivers; most view code reads it without a null check.
	 */
	protected ProfileModel profileModel = new ProfileModel();
	/**
	 * Parsed from profileModel.signature; also rewritten by the sound popup and by the signature
	 * broadcast, after which it is serialized back into profileModel.
	 */
	private SignatureInfo signatureInfo = new SignatureInfo();
	/**
	 * Stays null until a cover arrives from the network, from the cache, or from an upload; the
	 * save listener replaces it with coverView's edit result.
	 */
	protected CoverModel coverModel;
	/**
	 * Optional statistics object from the launch arguments, passed unchanged to every
	 * requestProfile call.
	 */
	private JsonObject statistics;
	/**
	 * True when the logged-in user's id equals profileModel.uid; set in initPresenter and used to
	 * choose caching, receivers, the title button and whether footer views exist.
	 */
	protected boolean isSelf = false;
	protected boolean isPage = false;
	/**
	 * Set by loadProfileData and cleared when profileResponse finishes or onMore runs; while it is
	 * true, avatar and cover taps are ignored.
	 */
	protected boolean isRefreshing = false;
	/**
	 * Cleared only by error 20006 in profileResponse and set again on success. It gates emotion
	 * and group display, the avatar listener and logProfileStat.
	 */
	private boolean hasPermission = true;
	/**
	 * Grows with each camera result and is never cleared here, so each forward to profileUpload
	 * carries every photo taken so far.
	 */
	private ArrayList<PhotoInfoModel> photoInfoList = new ArrayList<PhotoInfoModel>();
	private String uploadText;

	protected ProfileUpload profileUpload;
	/**
	 * Only one of the two receivers is created, depending on isSelf; onDestroy unregisters
	 * whichever is non-null.
	 */
	private BroadcastReceiver signatureReceiver;
	private BroadcastReceiver shareReceiver;

	// listeners
	protected View.OnClickListener avatarClickListener;
	protected View.OnClickListener coverClickListener;
	protected View.OnClickListener signatureClickListener;
	protected View.OnClickListener pageNavClickListener;
	protected View.OnClickListener infoClickListener;
	protected View.OnClickListener albumClickListener;
	protected View.OnClickListener messageClickListener;
	protected View.OnClickListener emptyClickListener;
	protected View.OnClickListener friendsClickListener;
	protected View.OnClickListener gossipClickListener;
	protected View.OnClickListener coverSaveListener;
	protected View.OnClickListener coverCancelListener;
	protected View.OnClickListener footerActionListener;
	protected View.OnClickListener voiceClickListener;
	protected View.OnClickListener voiceStopListener;

	/**
	 * Built in initPresenter and rebuilt in loadData if clear() has nulled it; the title and
	 * footer handlers check for null or assume loadData ran first.
	 */
	protected MenuHelper menuHelper;

	/**
	 * Page address for this uid; the share receiver hashes the same string to match broadcasts
	 * aimed at this profile.
	 */
	public String pageUrl;
	/**
	 * Only one cache read runs at a time; onEnterAnimationEnd cancels any earlier task before
	 * starting a new one.
	 */
	private GetProfileCacheTask cacheTask;
	/**
	 * Path of the compressed cache copy made by CoverTool, not the picked original. The preview,
	 * the upload bytes and the image-cache copy all read from it.
	 */
	private String coverPath;
	private CoverTool coverTool;

	private boolean soundPopupShowing = false;
	/**
	 * Last dynamic cover URL requested, used to skip repeat loads. It is reset to "" when a
	 * download fails or resetCoverState runs, so the same URL can be loaded again later.
	 */
	private String currentDynamicCoverUrl = "";
	/**
	 * Both handlers are created in the constructor with the no-argument Handler constructor, so
	 * they run on the looper of the thread that builds the fragment.
	 */
	private Handler uiHandler;
	private boolean coverStateFlag = false;
	/**
	 * Receives the text typed into the message publisher (msg.obj) and a whisper flag (msg.arg1)
	 * from the leave-message footer action.
	 */
	private Handler whisperHandler;

	// sound
	private SoundPlayer.SoundPlayErrorListerner soundErrorListener;
	private SoundPlayer.SoundPlayListerner soundPlayListener;
	/**
	 * Set just before SoundPlayer.play; stopSoundPlayback only stops playback and redraws the
	 * voice views while this is true.
	 */
	private boolean isPlayingSound;
	/**
	 * Set in onDestroy so that late player callbacks no longer touch views or call
	 * SoundPlayer.stop.
	 */
	private boolean isDestroyed = false;
	private int voiceDuration = 0;
	private String voiceUrl = "";
	private SoundRecordPopupWindow soundPopup;

	/**
	 * Saved and restored through the instance state bundle under "imageURI", so a camera result
	 * can still find its file after the activity is recreated.
	 */
	Uri photoUri;
	File photoFile;
	int pendingCount = 0;

	public UserFragment2() {

		// uiHandler serializes every view change that a network callback or cover flow triggers.
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Entered after onCoverUrl has compressed the picked file. It previews that file
				// at up to 1024x1024 and switches the screen into cover edit mode.
				case MSG_COVER_SELECTED: {
					coverView.setEditable(true);
					coverView.setSelectedCover(true);
					String url = RecyclingUtils.Scheme.FILE.wrap(coverPath);

					LoadOptions options = new LoadOptions();
					options.setSize(1024, 1024);
					coverView.loadImage(url, options, null);

					// Removes the cover tap handler so that tapping during editing cannot reopen
					// the source menu; the cancel and upload cases put it back.
					coverView.setOnClickListener(null);
					if (getActivity() instanceof NewDesktopActivity) {
						((NewDesktopActivity) getActivity()).setTabHostVisible(false);
					}
					setEditingMode(true);
					// Disables the list so the header cannot scroll while the crop is being
					// positioned; the save, cancel and upload paths enable it again.
					listView.setEnabled(false);
					bottomLayout.setVisibility(View.VISIBLE);
					// Forces the static coverView, because the crop editor works on it; this also
					// clears any GIF state through resetCoverState.
					setCoverShown(false);
					break;
				}
				case MSG_SIGNATURE_CHANGED:
					updateSignatureText();
					break;
				// The normal success path: hide loading, hide the empty view, redraw everything
				// through loadData, and enable the title's right button now that profileModel is
				// filled.
				case MSG_PROFILE_LOADED: {
					Log.d(TAG, "in mHandler mModel.uid = " + profileModel.uid);
					hideProgressBar();
					EmptyErrorView view = emptyView;
					if (view != null) {
						view.hide();
					}
					loadData();
					showHeadDecoration(profileModel.headDecoration);
					rightTitleView.setEnabled(true);
					break;
				}
				// Leaves edit mode and restores the tab bar, the cover tap handler and the list.
				// It then redraws whichever cover coverModel describes, dynamic or static.
				case MSG_COVER_EDIT_CANCELED:
					if (getActivity() instanceof NewDesktopActivity) {
						((NewDesktopActivity) getActivity()).setTabHostVisible(true);
					}
					dismissProgress();

					setEditingMode(false);
					bottomLayout.setVisibility(View.GONE);
					coverView.setEditable(false);

					coverView.setOnClickListener(coverClickListener);

					// 清除上次编辑的数据, 重新加载封面
					coverView.reloadCover();
					// Reads coverModel, so this case expects some cover to have been loaded or
					// uploaded before.
					if (coverModel.isDynamic()) {
						setCoverShown(true);
						showDynamicCover(coverModel.dynamicCover);
					} else {
						setCoverShown(false);
						coverView.setCoverInfo(coverModel);
					}
					listView.setEnabled(true);
					break;
				// Sent by coverUploadResponse after coverModel has been replaced with the server's
				// version; it shows that version on the static cover and leaves edit mode.
				case MSG_COVER_UPLOADED:
					coverView.setCoverInfo(coverModel);
					coverView.setEditable(false);
					coverView.setOnClickListener(coverClickListener);
					setCoverShown(false);
					dismissProgress();
					break;
				case MSG_HIDE_PROGRESS:
					hideProgressBar();
					break;
				default:
					break;
				}
			}
		};
		whisperHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// An empty message shows a hint toast and sends nothing; any other text is posted
				// as a message to this profile.
				if (profileModel == null) return;
				final String message = (String) msg.obj;
				final int whisper = msg.arg1;
				if (TextUtils.isEmpty(message)) {
					Methods.showToast(
							getStringById(R.string.ProfileContentFragment_java_25),
							false);
					return;
				}
				sendWhisper(message, whisper);
			}
		};
	}

	/**
	 * Handles the photographer list asked for by the fourth cover menu item. On success it builds
	 * a PhotographerMoudle from the first entry and opens PhotographerFragment.
	 */
	INetResponse photographerResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, JsonValue response,
				Throwable exception) {
			JsonObject jsonObject = (JsonObject) response;
			if (Methods.noError(request, jsonObject, false)) {
				final PhotographerMoudle photographerMoudle = new PhotographerMoudle();
				// Total reported by the server; passed to PhotographerFragment along with the
				// single model parsed here.
				final int count = (int) jsonObject.getNum("count");
				// Only the first list entry is read; showCoverMenu requests the list with the
				// arguments 1, 1.
				JsonObject photographer = (JsonObject) jsonObject
						.getJsonArray("photographer_list").get(0);

				photographerMoudle.avatarUrl = photographer.getString("head_url");
				photographerMoudle.ownerName = photographer
						.getString("photographer_name");
				photographerMoudle.description = photographer
						.getString("description");
				photographerMoudle.userId = photographer
						.getNum("photographer_id");
				photographerMoudle.hasFollowed = (int) photographer
						.getNum("has_followed");

				JsonArray photos = photographer.getJsonObject("photo_list")
						.getJsonArray("photo_list");
				// Fills four parallel lists, one entry per photo, so that index i refers to the
				// same photo in each of them.
				for (int i = 0; i < photos.size(); i++) {
					photographerMoudle.photoUrls.add(((JsonObject) photos.get(i))
							.getString("img_origin"));
					// The thumbnail URL is img_main with one fixed path fragment removed, which
					// yields a URL that differs from the main image.
					photographerMoudle.thumbUrls.add(
							((JsonObject) photos.get(i))
									.getString("img_main")
									.replace("/p/m3w200h200q85lt_", ""));
					photographerMoudle.ownerIds.add(Long.valueOf(((JsonObject) photos.get(i))
							.getNum("user_id")));
					photographerMoudle.photoIds.add(Long.valueOf(((JsonObject) photos.get(i))
							.getNum("id")));
				}
				// Hides the spinner that showCoverMenu showed and launches the next screen on the
				// UI thread, because this callback runs on a network thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBarLayout.setVisibility(View.GONE);
						PhotographerFragment.launch(activity, count,
								photographerMoudle);
					}
				});
				return;
			}
			// On any failure the spinner is hidden; a toast appears only when the response carries
			// an error_msg.
			final String errorMsg = jsonObject == null ? null : jsonObject.getString("error_msg");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBarLayout.setVisibility(View.GONE);
					if (errorMsg != null) {
						Methods.showToast(errorMsg, true);
					}
				}
			});
		}
	};

	/**
	 * 封面上传的回调
	 */
	private INetResponse coverUploadResponse = new INetResponse() {

		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			// Runs off the UI thread; the view work is therefore routed through uiHandler
			// messages, except for setSelectedCover.
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(request, obj)) {
				// The server's cover data replaces the model taken from the editor, so later
				// redraws use the uploaded crop.
				coverModel = new CoverModel(obj);
				if (!TextUtils.isEmpty(coverPath)) {
					// Copies the cached local file to the cache entry for the new large image URL,
					// keyed by name, so the next load of that URL can use the file already on
					// disk.
					RecyclingUtils.copyCacheToUrl(coverPath, coverModel.imgLarge);
				}
				coverView.setSelectedCover(false);
				// Stored as a string in profileModel and saved through dataHelper, so the new
				// cover survives a restart.
				profileModel.coverInfo = coverModel.toString();
				dataHelper.saveCover(activity, profileModel);
				uiHandler.sendEmptyMessage(MSG_COVER_UPLOADED);
				// Only the viewer's own profile is written to the JSON cache that
				// GetProfileCacheTask reads later.
				if (isSelf) {
					JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.COVER,
							String.valueOf(profileModel.uid), obj);
				}
			} else {
				if (obj != null) {
					Methods.showToast(obj.getString("error_msg"), false);
				}
				// On failure the editor is left through the same path as the cancel button, so the
				// previous cover comes back.
				uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
			}
		}
	};

	/**
	 * Main profile callback. It parses into profileModel on the UI thread and ends the
	 * pull-to-refresh on both success and failure.
	 */
	private INetResponse profileResponse = new INetResponse() {

		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			final JsonObject a = (JsonObject) response;
			if (!Methods.noError(request, a, false)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response shows nothing, but the refresh is still ended further
						// down.
						if (a == null) {
							return;
						}

						hideProgressBar();
						int errorCode = (int) a.getNum("error_code");
						boolean networkError = Methods.isNetworkError(a);
						// Error 20006 means no permission to view. The empty view replaces the
						// info block only when that block is not already visible, so content that
						// is already shown stays in place.
						if (errorCode == 20006) {
							// 没有访问权限
							hasPermission = false;
							if (isPage) {
								if (pageInfoLayout.getVisibility() != View.VISIBLE) {
									emptyView.showEmpty(ProfileEmptyView.EmptyType.NOPERMISSION);
								}
							} else if (userInfoLayout.getVisibility() != View.VISIBLE) {
								emptyView.showEmpty(ProfileEmptyView.EmptyType.NOPERMISSION);
							}
						} else if (networkError) {
							// 无网络
							if (isPage) {
								if (pageInfoLayout.getVisibility() != View.VISIBLE) {
									emptyView.showEmpty(ProfileEmptyView.EmptyType.NETERROR);
								}
							} else if (userInfoLayout.getVisibility() != View.VISIBLE) {
								emptyView.showEmpty(ProfileEmptyView.EmptyType.NETERROR);
							}
						}
					}
				});
			} else {
				// 请求成功
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Permission is restored first, because loadData, reached through
						// MSG_PROFILE_LOADED, checks it.
						hasPermission = true;
						if (isPage) {
							dataHelper.parsePageProfile(a, profileModel);
							uiHandler.sendEmptyMessage(MSG_PROFILE_LOADED);
						} else {
							dataHelper.parseUserProfile(a, profileModel);
							int state = profileModel.profileState;
							// Profile states 6 and 7 show a full-screen empty view and never reach
							// loadData, so the header stays unfilled.
							if (state == 6) {
								hideProgressBar();
								emptyView.showEmptyView(
										R.drawable.common_ic_quanxian,
										R.string.profile_closure);
							} else if (state == 7) {
								hideProgressBar();
								emptyView.showEmptyView(
										R.drawable.common_ic_quanxian,
										R.string.profile_log_off);
							} else {
								uiHandler.sendEmptyMessage(MSG_PROFILE_LOADED);
							}
						}
					}
				});
				// The raw response is cached on the callback thread, possibly before the UI thread
				// has parsed it. The cache key is the uid taken from the launch arguments.
				if (isSelf) {
					JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.PROFILE,
							String.valueOf(profileModel.uid), a);
				}
			}
			// Runs on the callback thread for every outcome, so a failed load also releases the
			// isRefreshing guard.
			if (listView != null) {
				listView.refreshComplete();
			}
			isRefreshing = false;
		}

	};

	/**
	 * Extra profile fields are parsed into profileModel without a redraw here; they appear the
	 * next time the views are refreshed.
	 */
	private INetResponse extraInfoResponse = new INetResponse() {

		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						dataHelper.parseExtraInfo(result, profileModel);
					} else if (result != null) {
						Methods.showToast(result.getString("error_msg"),
								false);
					}
				}
			});
		}
	};

	/**
	 * No thread hop is needed here because showFeedItem posts its own view updates to the UI
	 * thread.
	 */
	private INetResponse feedResponse = new INetResponse() {
		@Override
		public void response(INetRequest request, JsonValue response,
				Throwable exception) {
			JsonObject result = (JsonObject) response;
			if (result == null) {
				Log.e(TAG, "result is null in feedResponse ");
				return;
			}
			// Success means the JSON has no error_code key. An error_code of 200 is ignored
			// without a toast.
			if (!result.containsKey("error_code")) {
				showFeedItem(result);
				if (isSelf) {
					JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.FEED,
							String.valueOf(profileModel.uid), result);
				}
			} else if (result.getNum("error_code") != 200L) {
				Methods.showToast(result.getString("error_msg"), false);
			}
		}
	};

	/**
	 * Emotion data is applied only while hasPermission is true, and it fills the model only for
	 * the viewer or when the profile allows it to be shown.
	 */
	private INetResponse emotionResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						if (hasPermission) {
							if (isSelf || profileModel.showEmotion) {
								emotionModel.fillFromJson(result, emotionModel);
							}
							// Redrawn even when the model was left unchanged, so zodiac and gender
							// still show while the emotion text is hidden.
							updateEmotionText();
							if (isSelf) {
								JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.EMOTION,
										String.valueOf(profileModel.uid), result);
							}
						}
					} else if (result != null) {
						Methods.showToast(result.getString("error_msg"),
								false);
					}
				}
			});
		}
	};

	/**
	 * Refreshes only the cover. It chooses the GIF or static view from coverModel.isDynamic, the
	 * same way the cache and cancel paths do.
	 */
	private INetResponse coverResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JsonObject result = (JsonObject) response;
					Log.d("coverdebug", " refresh cover");
					if (Methods.noError(request, result)) {
						if (result != null) {
							coverModel = new CoverModel(result);

							// 如果有gif封面则刷新gif封面
							if (coverModel.isDynamic()) {
								setCoverShown(true);
								showDynamicCover(coverModel.dynamicCover);
							} else {
								setCoverShown(false);
								coverView.setCoverInfo(coverModel);
							}

							profileModel.coverInfo = coverModel.toString();
							if (isSelf) {
								JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.COVER,
										String.valueOf(profileModel.uid), result);
							}
						}
					} else if (result != null) {
						// A failed cover refresh also ends the pull-to-refresh and clears
						// isRefreshing, just as profileResponse does.
						Log.e(TAG, "刷新封面失败");
						if (listView != null) {
							listView.refreshComplete();
						}
						isRefreshing = false;
					}
				}
			});
		}
	};

	/**
	 * Builds ProfileGroups from group_list and skips null entries. An empty or missing list leads
	 * showGroups to hide the row. Results are ignored while permission is denied.
	 */
	INetResponse groupsResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request, final JsonValue response,
				Throwable exception) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result) && hasPermission) {
						JsonArray array = result.getJsonArray("group_list");
						ArrayList<ProfileGroups> aList = new ArrayList<ProfileGroups>();
						if (array != null && array.size() > 0) {
							int arrayLength = array.size();
							for (int i = 0; i < arrayLength; i++) {
								JsonObject obj = (JsonObject) array.get(i);
								if (obj != null) {
									ProfileGroups aGroup = new ProfileGroups();
									aGroup.parseFromJson(obj);
									aList.add(aGroup);
								}
							}
						}
						showGroups(aList);
						if (isSelf) {
							JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.GROUPS,
									String.valueOf(profileModel.uid), result);
						}
					}
				}
			});
		}
	};

	/**
	 * Page variant: only the first group is shown, in a single row. The row is hidden when the
	 * request fails or the list is empty.
	 */
	private INetResponse pageGroupResponse = new INetResponse() {

		@Override
		public void response(INetRequest request, JsonValue response,
				Throwable exception) {
			JsonObject object = (JsonObject) response;
			if (Methods.noError(request, object)) {
				JsonArray array = object.getJsonArray("group_list");
				// A missing group_list returns here without changing the row, unlike the
				// empty-list case, which hides it.
				if (array == null) {
					return;
				}
				JsonObject[] objs = new JsonObject[array.size()];
				array.copyInto(objs);
				if (array.size() > 0) {
					final String groupName = objs[0].getString("group_name");
					final int hasAlreadyJoined = (int) objs[0]
							.getNum("has_already_joined");
					final long groupId = objs[0].getNum("group_id");
					objs[0].getNum("group_type");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							groupDividerIcon.setVisibility(View.VISIBLE);
							pageGroupLayout.setVisibility(View.VISIBLE);
							groupNameText.setText(groupName);
							// A has_already_joined value of 1 changes only the action label;
							// tapping the row always opens the group feed.
							if (hasAlreadyJoined == 1) {
								groupActionText.setText("聊天");
								groupActionText.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
									}
								});
							}
							pageGroupLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(
											groupId);
									params.setEnterWay(
											StatisticsEnum.EnterGroupProfile.OTHERS_PROFILE_GROUP);
									LbsGroupFeedFragment.launch(activity, params);
								}
							});
						}
					});
					return;
				}
			}
			// Reached on a request error or an empty group list.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pageGroupLayout.setVisibility(View.GONE);
				}
			});
		}
	};

	// 设置封面
	private void setCoverShown(boolean gifable) {
		// The GIF mode uses a fixed grey tint at alpha 30 behind the signature; the static mode
		// gets its tint from the cover bitmap's average color in initFooter's load listener.
		if (gifable) {
			listView.setCoverView(gifCover);
			gifCover.setVisibility(View.VISIBLE);
			signatureBackground.setBackgroundColor(Color.parseColor("#888888"));
			signatureBackground.getBackground().setAlpha(30);
			coverView.setVisibility(View.INVISIBLE);
		} else {
			listView.setCoverView(coverView);
			// 清空gif封面状态
			resetCoverState();
			coverView.setVisibility(View.VISIBLE);
			gifCover.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Menu positions 0 to 3 map to local pick, camera, dynamic background and photographer works.
	 * Each choice logs its source before acting.
	 */
	private void showCoverMenu() {
		String[] values = { "本地图片", "拍照上传", "动态背景", "摄影师作品" };
		new RenrenConceptDialog.Builder(getActivity()).setItems(values, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == 0) {
					StatisticsManager.logCoverSource("1", "");
					if (isSelf) {
						Methods.hideSoftInput();
						// A local pick goes through profileUpload, which calls onCoverUrl with the
						// chosen file; 304 is the from-type passed to it.
						profileUpload.setFromType(304);
						profileUpload.startPhotoPick();
					}
				} else if (arg2 == 3) {
					progressBarLayout.setVisibility(View.VISIBLE);
					StatisticsManager.logCoverSource("3", "");
					ServiceProvider.getPhotographerList(1, 1, photographerResponse, false);
				} else if (arg2 == 1) {
					StatisticsManager.logCoverSource("2", "");
					// Only checks external storage state and shows a toast when it is not mounted.
					requireSdcard(REQUEST_PICK_IMAGE);
				} else if (arg2 == 2) {
					StatisticsLog.VIPCOVERCLICK.log().setAction("1").commit();
					HeadDecorateWebViewFragment.launchDefault(getActivity(),
							"动态背景",
							"http://i.socialapp.example/clientcenter/background/getAll");
				}
			}
		}).create().show();
	}

	/**
	 * Reads strings through the application context instead of the fragment's own resources.
	 */
	protected String getStringById(int id) {
		return RenrenApplication.getContext().getResources().getString(id);
	}

	/**
	 * Returns 0 when profileModel is null and falls back to the logged-in user's id when uid is
	 * zero or negative.
	 */
	public long getTargetUid() {
		long uid = 0;
		if (profileModel != null) {
			uid = profileModel.uid;
			if (uid <= 0) {
				uid = Variables.user_id;
			}
		}
		return uid;
	}

	@Override
	public void clear() {
		if (menuHelper != null)
			menuHelper = null;
		if (profileModel != null && profileModel.newPhotoInfo != null) {
			profileModel.newPhotoInfo.photoList.clear();
		}

		// 语音播放中 进入个人主页释放
		stopSoundPlayback();
	}

	@Override
	public void loadProfileData() {
		isRefreshing = true;
		Log.d(TAG, "refresh ");
		dataHelper.requestProfile(profileModel.uid, isPage, profileResponse, feedResponse,
				coverResponse, groupsResponse, pageGroupResponse, extraInfoResponse,
				emotionResponse, statistics);

		VideoPlayerController.getInstance().stop();
	}

	@Override
	public View getLeftView(Context c, ViewGroup parent) {
		if (leftTitleView == null) {
			leftTitleView = TitleBarUtils.createBackButton(c);
			leftTitleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity.finish();
				}
			});
		}
		return leftTitleView;
	}

	@Override
	public View getMiddleView(Context c, ViewGroup parent) {
		middleTitleView = TitleBarUtils.createTitleView(getActivity());
		if (!TextUtils.isEmpty(profileModel.userName)) {
			middleTitleView.setText(ellipsizeText(middleTitleView, profileModel.userName));
		}
		registerTitleBarView(middleTitleView);
		return middleTitleView;
	}

	@Override
	public View getRightView(Context c, ViewGroup parent) {
		// The viewer gets an Edit button that opens ProfileInfoFragment with request code 1;
		// onActivityResult reads the edited emotionModel back under that code.
		if (isSelf) {
			rightTitleView = TitleBarUtils.createTextButton(c, "编辑");
			rightTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putLong("uid", profileModel.uid);
					bundle.putString("name", profileModel.userName);
					bundle.putSerializable("emotionModel", emotionModel);
					TerminalIAcitvity.showForResult(getActivity(), ProfileInfoFragment.class,
							bundle, 1);
				}
			});
		} else {
			// For others, the More button is created once, but its listener is replaced on every
			// call.
			if (rightTitleView == null) {
				rightTitleView = TitleBarUtils.createImageButton(c);
				registerTitleBarView(rightTitleView, R.drawable.common_btn_more_selector,
						R.drawable.white_more_icon_normal);
			}

			rightTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (menuHelper != null) {
						menuHelper.refreshMenu(profileModel);
						menuHelper.showMenuDialog(rightTitleView);
					}
				}
			});
		}
		return rightTitleView;
	}

	/**
	 * 没有查看权限时不能关注、加好友
	 */
	protected boolean canOperate() {
		return hasPermission;
	}

	protected void onOperateDenied() {
		Methods.showToast(getResources().getString(R.string.profile_no_permission), false);
	}

	/**
	 * Chooses the footer pair. Pages get follow and leave-message. Friends get voice call and
	 * send-message. An incoming request (friendRequestState 1) gets ignore and accept. Otherwise,
	 * with friendApplyState not 1, the user gets follow and send-message; when it is 1, the last
	 * branch applies.
	 */
	protected void updateFooterButtons() {
		if (!isSelf) {

			// The footer views exist only when isSelf is false, because initListView binds them
			// only in that case.
			bottomLayout2.setVisibility(View.VISIBLE);
			bottomLeftText.setEnabled(true);
			// 公共主页 左边关注 右边留言
			if (isPage) {
				if (profileModel.isPageFollowed) {
					bottomLeftText.setText(LABEL_FOLLOWED);
					bottomLeftText.setTag(ACTION_FOLLOWED);
					leftFooterLayout.setTag(ACTION_FOLLOWED);
				} else {
					bottomLeftText.setText(LABEL_FOLLOW);
					bottomLeftText.setTag(ACTION_FOLLOW);
					leftFooterLayout.setTag(ACTION_FOLLOW);
				}
				bottomRightText.setText(LABEL_LEAVE_MESSAGE);
				bottomRightText.setTag(ACTION_LEAVE_MESSAGE);
				rightFooterLayout.setTag(ACTION_LEAVE_MESSAGE);

				// styleFooterButton reads the tag, so the tag must be set before each call.
				styleFooterButton(bottomLeftText);
				styleFooterButton(bottomRightText);
				return;
			}
			boolean isFriend = profileModel.isFriend;
			if (isFriend) {
				bottomLeftText.setTag(ACTION_VOICE_CALL);
				leftFooterLayout.setTag(ACTION_VOICE_CALL);
				styleFooterButton(bottomLeftText);
				bottomLeftText.setText(LABEL_VOICE_CALL);

				bottomRightText.setTag(ACTION_SEND_MESSAGE);
				rightFooterLayout.setTag(ACTION_SEND_MESSAGE);
				styleFooterButton(bottomRightText);
				bottomRightText.setText(LABEL_SEND_MESSAGE);
				return;
			}
			if (!isFriend && profileModel.friendRequestState == 1) {
				bottomLeftText.setText(LABEL_IGNORE);
				bottomLeftText.setTag(ACTION_IGNORE);
				leftFooterLayout.setTag(ACTION_IGNORE);
				bottomRightText.setText(LABEL_ACCEPT);
				bottomRightText.setTag(ACTION_ACCEPT);
				rightFooterLayout.setTag(ACTION_ACCEPT);
				styleFooterButton(bottomLeftText);
				styleFooterButton(bottomRightText);
			} else if (!isFriend && profileModel.friendApplyState != 1) {
				if (profileModel.isFollowed) {
					bottomLeftText.setText(LABEL_FOLLOWED);
					bottomLeftText.setTag(ACTION_FOLLOWED);
					leftFooterLayout.setTag(ACTION_FOLLOWED);
				} else {
					bottomLeftText.setText(LABEL_FOLLOW);
					bottomLeftText.setTag(ACTION_FOLLOW);
					leftFooterLayout.setTag(ACTION_FOLLOW);
				}
				bottomRightText.setText(LABEL_SEND_MESSAGE);
				bottomRightText.setTag(ACTION_SEND_MESSAGE);
				rightFooterLayout.setTag(ACTION_SEND_MESSAGE);
				styleFooterButton(bottomLeftText);
				styleFooterButton(bottomRightText);
			} else {
				if (profileModel.friendRequestState == 1) {
					bottomLeftText.setText(LABEL_APPLYING);
					bottomLeftText.setTag(ACTION_APPLYING);
					leftFooterLayout.setTag(ACTION_APPLYING);
				} else {
					bottomLeftText.setText(LABEL_ADD_FRIEND);
					bottomLeftText.setTag(ACTION_ADD_FRIEND);
					leftFooterLayout.setTag(ACTION_ADD_FRIEND);
				}
				bottomRightText.setText(LABEL_SEND_MESSAGE);
				bottomRightText.setTag(ACTION_SEND_MESSAGE);
				rightFooterLayout.setTag(ACTION_SEND_MESSAGE);
				styleFooterButton(bottomLeftText);
				styleFooterButton(bottomRightText);
			}
		}
	}

	@Override
	protected void initArguments() {
		if (this.args != null) {
			profileModel.uid = args.getLong("uid");
			profileModel.userName = args.getString("name");
			String headerUrl = args.getString("head_url");
			profileModel.headUrl = (headerUrl == null ? "" : headerUrl);
			Serializable key = args.getSerializable("statistics");
			if (key instanceof JsonObject) {
				statistics = (JsonObject) key;
			}
		}
	}

	@Override
	public void onCoverUrl(String filePath) {
		setCoverPath(filePath);
		uiHandler.sendEmptyMessage(MSG_COVER_SELECTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result carrying the photographer activity's result code reloads the profile,
		// whatever the request code.
		if (resultCode == PhotographerLargeImgActivity.RESULT_CODE) {
			loadProfileData();
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				emotionModel = (EmotionModel) data
						.getSerializableExtra("emotionModel");
				updateEmotionText();
			}
		}
		// Camera result: the file is added to the media store and a scan is requested, the album
		// id is removed from the unselected set, and the photo is forwarded to profileUpload as a
		// request-404 result.
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				final ContentValues values = new ContentValues();
				if (photoUri != null) {
					values.put(MediaStore.Images.Media.DATA,
							photoUri.getPath());
					values.put(MediaStore.Images.Media.DESCRIPTION,
							"Image from socialapp_android");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					values.put(MediaStore.Images.Media.DATE_TAKEN,
							System.currentTimeMillis());

					activity.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);

					final SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(activity);
					String filePath = photoUri.getPath();

					File file = new File(filePath);
					// Only a file with content is forwarded; an empty file left behind by the
					// camera is deleted.
					if (file.exists() && file.length() > 0) {
						activity.sendBroadcast(new Intent(
								"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
								Uri.fromFile(file)));

						Intent intent = new Intent();
						String albumId = pref.getString("album_renren",
								null);
						ArrayList<String> blackList = Methods
								.getStringList(activity, "unselected_album_id_set");
						// When the preferred album id is in the stored unselected set, it is
						// removed and the set saved, so the new photo's album counts as selected.
						if (albumId != null && blackList != null
								&& blackList.contains(albumId)) {
							blackList.remove(albumId);

							Methods.saveStringList(activity,
									"unselected_album_id_set",
									blackList, true);
						}

						int imageId = MultiImageManager.getImageId(activity, filePath);

						PhotoInfoModel model = new PhotoInfoModel(
								imageId, filePath);
						photoInfoList.add(model);

						intent.putExtra("photo_info_list", photoInfoList);
						intent.putExtra("text", uploadText);
						if (profileUpload != null) {
							profileUpload.onActivityResult(404,
									Activity.RESULT_OK, intent);
						}
					} else if (file.exists()) {
						file.delete();
					}
				}
			} else if (resultCode != Activity.RESULT_CANCELED) {
				Methods.showToast(
						getStringById(R.string.PhotoUploadLogic_java_5),
						false);
			}
			// Returns so that this request code is not passed to profileUpload a second time
			// below.
			return;
		}
		if (profileUpload != null) {
			profileUpload.onActivityResult(requestCode, resultCode, data);
		}
		// Result code 10231 with RESULT_OK switches the left footer button to the applying state.
		if (requestCode == 10231 && resultCode == Activity.RESULT_OK) {
			bottomLeftText.setText(LABEL_APPLYING);
			bottomLeftText.setTag(ACTION_APPLYING);
			styleFooterButton(bottomLeftText);
		}
	}

	/**
	 * For example, month 3, day 25 gives index 2 and stays there because 25 is at least 21; month
	 * 1, day 15 gives index 0, drops to -1 because 15 < 20, and wraps to 11. An out-of-range month
	 * also returns 11.
	 */
	public static int getZodiacIndex(int month, int day) {
		int index = 11;

		if (month > 0 && month < 13) {
			index = month - 1;
			// 日期早于分界日时属于上一个星座
			if (day < ZODIAC_DAY_BOUNDS[index]) {
				index -= 1;
			}
		}
		if (index < 0) index = 11;
		return index;
	}

	/**
	 * A showType of 0 or less opens the popup in its default state; a positive value opens it in
	 * that state. The voice listener passes 1, 2 and 8.
	 */
	private void showSoundPopup(int showType) {
		if (soundPopup == null) {
			soundPopup = new SoundRecordPopupWindow(activity);
		}
		if (showType <= 0) {
			soundPopup.show();
		} else {
			soundPopup.showInState(showType);
		}
	}

	private void dismissSoundPopup() {
		if (soundPopup != null && soundPopup.isHasAdd()) {
			soundPopup.dismiss();
		}
	}

	/**
	 * The CoverTool is created lazily and reused. coverPath receives the compressed copy, which
	 * the preview and the upload read.
	 */
	private void setCoverPath(String filePath) {
		if (coverTool == null) {
			coverTool = new CoverTool();
		}
		coverPath = coverTool.compressImageToCache(filePath, true);
	}

	/**
	 * The response is checked in order: server error, invalid response, then failure. Each of
	 * these ends the handling. Only a response that passes all three toasts according to whether
	 * result equals 1.
	 */
	private void sendWhisper(final String content, final int whisper) {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest arg0, JsonValue value,
					Throwable arg2) {
				InputPublisherFragment.markFinished();

				final JsonObject obj = (JsonObject) value;
				if (ServiceProvider.hasServerError(obj)) {
					uiHandler.sendEmptyMessage(9);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getActivity().handleErrorResponse(obj);
						}
					});
					return;
				}
				if (!ServiceProvider.isValidResponse(obj)) {
					Methods.showToast(ServiceProvider.getErrorMessage(obj), false);
					return;
				}
				if (!ServiceProvider.isSucceed(obj)) {
					String hintString = ServiceProvider.getErrorMessage(obj);
					if (hintString != null) {
						Methods.showToast(hintString, false);
					}
					return;
				}
				final boolean ret = obj.getNum("result") == 1L;
				Methods.showToast(
						ret ? getStringById(R.string.ProfileContentFragment_java_26)
								: getStringById(R.string.PhotoUploadLogic_java_2),
						false);
				InputPublisherFragment.setReloadNeeded();
			}
		};

		// Posts to profileModel.uid with 0 as the second id and passes the whisper flag through
		// unchanged.
		ServiceProvider.sendGossip(profileModel.uid, 0L, content, whisper, response);
	}

	/**
	 * Limits the width to nine times the text size; at a 40px text size, text wider than 360px is
	 * cut with an ellipsis. A null view or empty text returns "".
	 */
	private String ellipsizeText(TextView tv, String originText) {

		CharSequence text = "";
		if (tv != null && !TextUtils.isEmpty(originText)) {
			TextPaint paint = tv.getPaint();
			text = TextUtils.ellipsize(originText, paint, 9
					* paint.getTextSize(), TextUtils.TruncateAt.END);
		}
		return text.toString();
	}

	/**
	 * A voice intro is playable only when the URL is present and its length, rate and size are all
	 * positive.
	 */
	private boolean hasValidVoice() {
		return signatureInfo != null && !TextUtils.isEmpty(signatureInfo.voiceUrl)
				&& signatureInfo.voiceLength > 0 && signatureInfo.voiceRate > 0
				&& signatureInfo.voiceSize > 0;
	}

	/**
	 * Chooses the icon: pages show none, the viewer gets a play or record icon, and others get a
	 * play icon only when a valid voice exists. It then copies the voice URL and length and
	 * rebinds the popup and the click listeners.
	 */
	private void refreshVoiceViews() {
		if (isPage) {
			voiceIcon.setVisibility(View.GONE);
			voicePlayingLayout.setVisibility(View.GONE);
		} else if (isSelf) {
			if (hasVoiceIntro() && hasValidVoice()) {
				voiceIcon.setVisibility(View.VISIBLE);
				voiceIcon
						.setImageResource(R.drawable.profile_voice_play_button);
				voicePlayingLayout.setVisibility(View.GONE);
			} else {
				voiceIcon.setVisibility(View.VISIBLE);
				voiceIcon.setImageResource(R.drawable.profile_voice_record);
				voicePlayingLayout.setVisibility(View.GONE);
			}
		} else {
			if (hasVoiceIntro() && hasValidVoice()) {
				voiceIcon.setVisibility(View.VISIBLE);
				voiceIcon
						.setImageResource(R.drawable.profile_voice_play_button);
				voicePlayingLayout.setVisibility(View.GONE);
			} else {
				voiceIcon.setVisibility(View.GONE);
				voicePlayingLayout.setVisibility(View.GONE);
			}
		}

		// voiceUrl is later compared with the player id in onStop, so it must match the URL passed
		// to play.
		voiceUrl = signatureInfo.voiceUrl;
		voiceDuration = signatureInfo.voiceLength;

		if (soundPopup == null) {
			soundPopup = new SoundRecordPopupWindow(activity);
		}
		soundPopup
				.setOperationListener(new SoundRecordPopupWindow.SoundRecordOperationListener() {
					@Override
					public void onSoundDeleted(boolean isSucc,
							final String textStr, final String soundUrl,
							final long soundDuration, final long soundSize,
							final long recordFormat) {
						if (isSucc) {
							if (signatureInfo == null) {
								signatureInfo = new SignatureInfo();
							}
							signatureInfo.content = textStr;
							signatureInfo.voiceUrl = soundUrl;
							signatureInfo.voiceLength = (int) soundDuration;
							signatureInfo.voiceSize = (int) soundSize;
							signatureInfo.voiceRate = (int) recordFormat;

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateSignatureText();
									refreshVoiceViews();
								}
							});
						}
					}

					@Override
					public void onCompleted() {
					}
				});

		voiceClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isPage) {
					return;
				}

				// For the viewer, a valid recording opens the popup in playback state 8 at its
				// full length; an intro flag without valid data opens state 1 with the text; no
				// intro opens state 2.
				if (isSelf) {
					if (hasVoiceIntro()) {
						if (hasValidVoice()) {
							if (!TextUtils.isEmpty(signatureText.getText())) {
								soundPopup.setSoundId(signatureText.getText()
										.toString());
							}
							soundPopup.showRecordedSound(signatureInfo.voiceUrl,
									signatureInfo.voiceLength, signatureInfo.voiceRate);
							showSoundPopup(8);

							soundPopup.seekPlayback(signatureInfo.voiceLength);
						} else {
							soundPopup.setSoundId(signatureInfo.content);
							showSoundPopup(1);
						}
					} else {
						showSoundPopup(2);
					}
				} else {
					// Visitors play inline. The icon is swapped for the countdown and the URL is
					// used both as the player id and as the source.
					if (hasVoiceIntro() && hasValidVoice()) {
						voiceIcon.setVisibility(View.GONE);
						voicePlayingLayout.setVisibility(View.VISIBLE);

						showPlayCount(voiceDuration);

						if (!TextUtils.isEmpty(voiceUrl)) {

							initSoundListeners();
							// Set before play so that an error or stop callback arriving at once
							// still finds playback marked as active.
							isPlayingSound = true;
							SoundPlayer.getInstance().play(voiceUrl, voiceUrl,
									soundPlayListener, soundErrorListener, null);
						} else {
							Log.i("sounddebug",
									"mSoundData.getSoundPath()" + " is null");
						}
					}
				}
			}
		};

		voiceStopListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stopSoundPlayback();
			}
		};
		voiceIcon.setOnClickListener(voiceClickListener);
		voicePlayingIcon.setOnClickListener(voiceStopListener);
	}

	/**
	 * The head image is refreshed without a forced broadcast. The signature views update only when
	 * profileModel holds a signature string.
	 */
	private void ensureSignatureLoaded() {
		refreshHeadImage(false);
		if (!TextUtils.isEmpty(profileModel.signature)) {
			signatureInfo.parseFromJson(profileModel.signature);
			updateSignatureText();
			refreshVoiceViews();
		}
	}

	private void showDynamicCover(String dynamicCoverUrl) {

		// currentDynamicCoverUrl starts as "", so an empty URL on the first call returns here
		// without switching back to the static cover.
		if (currentDynamicCoverUrl.equals(dynamicCoverUrl)) {
			return;
		}
		currentDynamicCoverUrl = dynamicCoverUrl;
		if (!TextUtils.isEmpty(dynamicCoverUrl)) {
			// The cache file is named by the URL's hashCode, so a hash of -123 maps to
			// gif/profile/-123 under the cache directory; two URLs with the same hash share one
			// file.
			String fileName = String.valueOf(dynamicCoverUrl.hashCode());
			// 先在本地找缓存，没有再去网上下载
			String filePath = Methods.getCacheDirPath("gif/profile")
					+ "/" + fileName;
			File tempFile = new File(filePath);
			if (tempFile.exists() && tempFile.isFile()) {
				showGifCover(filePath);
			} else {
				try {
					new GifTask().execute(dynamicCoverUrl, filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			gifCover.setVisibility(View.GONE);
			coverView.setVisibility(View.VISIBLE);
		}
	}

	private void bindFeedView(FeedViewHolder feed) {

		// The detail row is hidden only when there is neither an image URL nor text.
		if (feed.imageUrl == null && TextUtils.isEmpty(feed.text)) {
			feedDetailLayout.setVisibility(View.GONE);
		} else {
			feedDetailLayout.setVisibility(View.VISIBLE);

			// icon_size is 10dp in pixels, so the thumbnail is requested at 60dp square; at
			// density 2.0 that is 20px, giving 120x120.
			int icon_size = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, RenrenApplication.getContext()
							.getResources().getDisplayMetrics());
			if (!TextUtils.isEmpty(feed.imageUrl)) {

				LoadOptions options = new LoadOptions();
				options.animationForAsync = true;
				options.setRequestWebp(true);

				options.imageOnFail = R.drawable.feed_icon_photo_wrong;
				options.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
				options.setSize(6 * icon_size, 6 * icon_size);

				feedImage.setVisibility(View.VISIBLE);
				feedImage.loadImage(feed.imageUrl, options, null);
				((RelativeLayout.LayoutParams) feedTextLayout
						.getLayoutParams()).setMargins(Methods.dip2px(10), 0, 0,
						0);
				feedTextLayout.requestLayout();
			} else {
				feedImage.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) feedTextLayout
						.getLayoutParams()).setMargins(0, 0, 0, 0);
				feedTextLayout.requestLayout();
			}
			if (!TextUtils.isEmpty(feed.text)) {
				SpannableStringBuilder ssb = RichTextParser.getInstance().parse(
						VarComponent.getCurrentContext(), feed.text);
				feedText.setText(ssb);
			}
			feedTime.setText(feed.time);
		}
	}

	/**
	 * Only the first feed entry is used. The image is the first main URL, else the first large
	 * URL, else the first plain URL; any null or empty entry moves on to the next option.
	 */
	private void showFeedItem(JsonObject result) {
		JsonArray array = result.getJsonArray("feed_list");
		if (array != null && array.size() > 0) {
			JsonObject[] objs = new JsonObject[array.size()];
			array.copyInto(objs);
			NewsfeedItem newitem = NewsfeedFactory.parseFeed(objs[0]);
			final FeedViewHolder feed = new FeedViewHolder();

			if (newitem.getMainUrls() != null
					&& !TextUtils.isEmpty(newitem.getMainUrls()[0])) {
				feed.imageUrl = newitem.getMainUrls()[0];
			} else if (newitem.getLargeUrls() != null
					&& !TextUtils.isEmpty(newitem.getLargeUrls()[0])) {
				feed.imageUrl = newitem.getLargeUrls()[0];
			} else if (newitem.getUrls() != null
					&& !TextUtils.isEmpty(newitem.getUrls()[0])) {
				feed.imageUrl = newitem.getUrls()[0];
			}
			feed.time = DateFormat.formatFeedTime(newitem.getTime());
			// The text depends on the numeric feed type. Types 103 and 2004 use the prefix plus
			// the first digest, and type 110 adds a short-video or video label before the title.
			// Types not listed leave the text null.
			int type = newitem.getType();
			if (type == 601) {
				feed.text = newitem.getTitle();
			} else if (type == 1011) {
				feed.text = newitem.getTitle();
			} else if (type == 502) {
				// Type 502 appends the origin title after a colon when either the origin title or
				// the description is non-empty.
				if (TextUtils.isEmpty(newitem.getOrginTitle())
						&& TextUtils.isEmpty(newitem.getDescription())) {
					feed.text = newitem.getTitle();
				} else {
					feed.text = newitem.getTitle()
							+ ":" + newitem.getOrginTitle();
				}
			} else if (type == 701) {
				feed.text = newitem.getDigests()[0];
				if (TextUtils.isEmpty(feed.text)) {
					feed.text = "上传了一张照片";
				}
			} else if (type == 709) {
				feed.text = "上传了n张照片";
			} else if (type != 103 && type != 2004) {
				if (type == 110) {
					String text;
					if (newitem.isVideoFlag()) {
						text = "分享短视频";
					} else {
						text = "分享视频";
					}
					if (!newitem.getTitle().equals("发布了短视频")) {
						feed.text = text + " " + newitem.getTitle();
					} else {
						feed.text = text;
					}
				} else if (type == 104 || type == 2009 || type == 2003
						|| type == 102 || type == 107) {
					feed.text = newitem.getPrefix() + " " + newitem.getTitle();
				}
			} else {
				feed.text = newitem.getPrefix() + " "
						+ (TextUtils.isEmpty(newitem.getDigests()[0]) ? "" : newitem.getDigests()[0]);
			}
			// Parsing can run on a network thread, so the view binding is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bindFeedView(feed);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					feedDetailLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	// 签名修改的广播（uid、content）
	private IntentFilter profileIntentFilter = new IntentFilter(ProfileFragment.SIGNATURE_ACTION);

	/**
	 * The viewer listens for signature edits; others listen for in-app web share broadcasts aimed
	 * at this page's address.
	 */
	private void registerReceivers() {

		if (isSelf) {
			signatureReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					long changedUid = intent.getLongExtra("uid", -1);
					String signatureFull = intent.getStringExtra("content");

					// Broadcasts for any other uid, or a missing uid that defaults to -1, are
					// ignored.
					if (profileModel == null || changedUid != profileModel.uid)
						return;

					if (signatureInfo == null) {
						signatureInfo = new SignatureInfo();
					}
					signatureInfo.content = signatureFull;

					if (profileModel != null) {
						// The new text is written back into the serialized signature and saved,
						// then redrawn through MSG_SIGNATURE_CHANGED on the handler's thread.
						profileModel.signature = signatureInfo.toString();
						if (isSelf) {
							dataHelper.saveSignature(activity, profileModel);
						}
					}

					if (uiHandler != null) {
						uiHandler.sendEmptyMessage(MSG_SIGNATURE_CHANGED);
					}
				}
			};
			registerAppReceiver(signatureReceiver, profileIntentFilter);
		} else {
			shareReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Matches only when the sender's hash_code equals the hash of this profile's
					// page URL; a missing extra defaults to 0.
					if (("http://page.socialapp.example/" + profileModel.uid).hashCode() != intent
							.getIntExtra("hash_code", 0)) {
						return;
					}
					MessageHistory feedMessage = (MessageHistory) intent
							.getSerializableExtra("feed_message");

					CommonShareDialog shareDialog = new CommonShareDialog(activity);

					String targetType = intent.getStringExtra("target_type");
					// The target type chooses how the share dialog is filled; unknown types show
					// no dialog.
					if ("contacts".equals(targetType)) {
						shareDialog.setDataFromContacts(feedMessage, (ArrayList) intent
								.getSerializableExtra("contact"));
						shareDialog.show();
					} else if ("room".equals(targetType)) {
						shareDialog.setDataFromRoom(feedMessage, (Room) intent
								.getSerializableExtra("room"));
						shareDialog.show();
					} else if ("session".equals(targetType)) {
						shareDialog.setDataFromSession(feedMessage, (Session) intent
								.getSerializableExtra("session"));
						shareDialog.show();
					}
				}

			};
			registerAppReceiver(shareReceiver,
					new IntentFilter(
							"com.meltavex.mobile.android.INNERWEB_SHARE_TO_TALK_ACTION"));
		}
	}

	/**
	 * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts from
	 * inside the app reach it; older versions use the plain registration.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Sorts by groupType, then by name, and fills up to three slots in that order. Slots beyond
	 * the list size keep whatever they showed before.
	 */
	private void showGroups(ArrayList<ProfileGroups> aList) {
		if (aList.size() > 0) {
			groupBelowLine.setVisibility(View.VISIBLE);
			groupsLayout.setVisibility(View.VISIBLE);
			Collections.sort(aList, new Comparator<ProfileGroups>() {

				@Override
				public int compare(ProfileGroups lhs, ProfileGroups rhs) {
					int ret = lhs.groupType - rhs.groupType;
					int pyRet = lhs.groupName.compareTo(rhs.groupName);
					return ret == 0 ? pyRet : ret;
				}
			});
			AutoAttachRecyclingImageView imageViewToHandle = null;
			TextView textViewToHandle = null;
			// This works out to the smaller of the size and 3: five groups give 3, two give 2.
			int maxLength = aList.size() > 3 ? 3 : aList.size() != 3 ? aList
					.size() : 3;
			for (int i = 0; i < maxLength; i++) {
				if (i == 0) {
					imageViewToHandle = groupImage1;
					textViewToHandle = groupName1;
				} else if (i == 1) {
					imageViewToHandle = groupImage2;
					textViewToHandle = groupName2;
				} else if (i == 2) {
					imageViewToHandle = groupImage3;
					textViewToHandle = groupName3;
				}
				LoadOptions options = new LoadOptions();
				imageViewToHandle.setVisibility(View.VISIBLE);
				textViewToHandle.setVisibility(View.VISIBLE);
				options.stubImage = R.drawable.v5_8_1_default_group_head;
				options.imageOnFail = R.drawable.v5_8_1_default_group_head;
				imageViewToHandle.loadImage(aList.get(i)
						.getDisplayUrl(), options, null);
				textViewToHandle.setText(aList.get(i).groupName);
			}

		} else {
			groupBelowLine.setVisibility(View.GONE);
			groupsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty URL hides the decoration layer instead of loading nothing into it.
	 */
	private void showHeadDecoration(String url) {
		if (!TextUtils.isEmpty(url)) {
			headDecoration.loadImage(url);
			headDecoration.setVisibility(View.VISIBLE);
		} else {
			headDecoration.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the avatar at the 80-size dimension. For the viewer it also updates the global head
	 * URL and broadcasts a change when forced or when the URL differs from the stored one.
	 */
	private void refreshHeadImage(boolean sendbroadcast) {
		if (profileModel == null) {
			return;
		}
		LoadOptions options = new LoadOptions();
		int headwidth = getResources().getDimensionPixelSize(R.dimen.headsize_80);
		options.setSize(headwidth, headwidth);
		options.imageOnFail = R.drawable.common_default_head;
		if (isSelf) {

			if (profileModel.isDefaultHead == 1) {
				// A default head first loads "" to drop any pending image, then sets the upload
				// placeholder directly.
				headImage.loadImage("", options, null);
				headImage.setImageResource(R.drawable.common_default_head_upload);
			} else {
				headImage.loadImage(profileModel.headUrl, options, null);
			}
		} else {
			headImage.loadImage(profileModel.headUrl, options, null);
		}
		if (!isSelf)
			return;
		// Updates the global value before sending, so a second call with the same URL and no force
		// sends nothing.
		if (sendbroadcast || !profileModel.headUrl.equals(Variables.head_url)) {
			Variables.head_url = profileModel.headUrl;
			Intent intent = new Intent();
			intent.putExtra("uid", profileModel.uid);
			intent.putExtra("new_head_url", profileModel.headUrl);
			intent.putExtra("isDefaultHead", profileModel.isDefaultHead);
			intent.setAction(HEAD_CHANGE_ACTION);
			activity.sendBroadcast(intent);
		}
	}

	// 封面编辑时屏蔽其他控件的点击
	private void setEditingMode(boolean editing) {
		if (editing) {
			maskLayout.setVisibility(View.VISIBLE);
			headImage.setFocusable(false);
			headImage.setClickable(false);
			rightTitleView.setClickable(false);
			leftTitleView.setClickable(false);
			signatureLayout.setFocusable(false);
			signatureLayout.setClickable(false);
			voiceIcon.setFocusable(false);
			voiceIcon.setClickable(false);
			voicePlayingLayout.setFocusable(false);
			voicePlayingLayout.setClickable(false);
			voicePlayingIcon.setFocusable(false);
			voicePlayingIcon.setClickable(false);
			voicePlayingCount.setFocusable(false);
			voicePlayingCount.setClickable(false);
		} else {
			maskLayout.setVisibility(View.GONE);
			headImage.setFocusable(true);
			headImage.setClickable(true);
			rightTitleView.setClickable(true);
			leftTitleView.setClickable(true);
			signatureLayout.setFocusable(true);
			signatureLayout.setClickable(true);
			voiceIcon.setFocusable(true);
			voiceIcon.setClickable(true);
			voicePlayingLayout.setFocusable(true);
			voicePlayingLayout.setClickable(true);
			voicePlayingIcon.setFocusable(true);
			voicePlayingIcon.setClickable(true);
			voicePlayingCount.setFocusable(true);
			voicePlayingCount.setClickable(true);
		}
	}

	/**
	 * Sets the icon, padding and color that match the button's ACTION_ tag. Followed and applying
	 * disable the button; every other action enables it. An unknown tag leaves it unchanged.
	 */
	protected void styleFooterButton(TextView button) {

		// The tag must already hold an Integer; a missing tag cannot be unboxed.
		int tag = (Integer) button.getTag();
		switch (tag) {
		case ACTION_FOLLOW:
			Drawable followDrawable = this.getResources().getDrawable(R.drawable.profile_ic_guanzhu);
			followDrawable.setBounds(0,
					0,
					followDrawable.getMinimumWidth(),
					followDrawable.getMinimumHeight());
			button.setCompoundDrawables(followDrawable, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#505050"));
			button.setEnabled(true);
			break;
		case ACTION_ADD_FRIEND:
			Drawable addFriendDrawable = this.getResources().getDrawable(R.drawable.profile_ic_jiahaoyou);
			addFriendDrawable.setBounds(0,
					0,
					addFriendDrawable.getMinimumWidth(),
					addFriendDrawable.getMinimumHeight());
			button.setCompoundDrawables(addFriendDrawable, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#1bcc1b"));
			button.setEnabled(true);
			break;
		case ACTION_IGNORE:
			Drawable ignore = this.getResources().getDrawable(R.drawable.profile_ic_jujue);
			ignore.setBounds(0,
					0,
					ignore.getMinimumWidth(),
					ignore.getMinimumHeight());
			button.setCompoundDrawables(ignore, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#505050"));
			button.setEnabled(true);
			break;
		case ACTION_FOLLOWED:
			Drawable followedDrawable = this.getResources().getDrawable(R.drawable.icon_just_look_around_followed);
			followedDrawable.setBounds(0,
					0,
					followedDrawable.getMinimumWidth(),
					followedDrawable.getMinimumHeight());
			button.setCompoundDrawables(followedDrawable, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(activity.getResources().getColor(R.color.common_button_text_disabled));
			button.setEnabled(false);
			break;
		case ACTION_APPLYING:
			Drawable isWaitingDrawable = this.getResources().getDrawable(R.drawable.profile_ic_jiahaoyou);
			isWaitingDrawable.setBounds(0,
					0,
					isWaitingDrawable.getMinimumWidth(),
					isWaitingDrawable.getMinimumHeight());
			button.setCompoundDrawables(isWaitingDrawable, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#1bcc1b"));
			button.setEnabled(false);
			break;
		case ACTION_SEND_MESSAGE:
			Drawable chatDrawable = this.getResources().getDrawable(R.drawable.profile_ic_liaotian);
			chatDrawable.setBounds(0,
					0,
					chatDrawable.getMinimumWidth(),
					chatDrawable.getMinimumHeight());
			button.setCompoundDrawables(chatDrawable, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#2387f7"));
			button.setEnabled(true);
			break;
		case ACTION_LEAVE_MESSAGE:
			Drawable message = this.getResources().getDrawable(R.drawable.profile_ic_liuyan);
			message.setBounds(0,
					0,
					message.getMinimumWidth(),
					message.getMinimumHeight());
			button.setCompoundDrawables(message, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#2387f7"));
			button.setEnabled(true);
			break;
		case ACTION_ACCEPT:
			Drawable accept = this.getResources().getDrawable(R.drawable.profile_ic_jieshou);
			accept.setBounds(0,
					0,
					accept.getMinimumWidth(),
					accept.getMinimumHeight());
			button.setCompoundDrawables(accept, null, null, null);
			button.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.profile_footer_Image_space));
			button.setTextColor(Color.parseColor("#2387f7"));
			button.setEnabled(true);
			break;
		default:
			break;
		}
	}

	public static void show(Context context, long uid, String name) {
		openProfile(context, uid, name);
	}

	public static void show(Context context, long uid, String name, String headUrl, JsonObject statistics) {
		openProfileWithStats(context, uid, name, headUrl, statistics);
	}

	/** 打开资料页，带上已知的头像 */
	public static void show(Context context, long uid, String name, String headUrl) {
		openProfileWithStats(context, uid, name, headUrl, null);
	}

	/**
	 * Page uids open this fragment through TerminalIAcitvity; user uids open ProfileFragment2016
	 * with the same bundle.
	 */
	public static void openProfile(Context context, long uid,
			String name) {
		Bundle aBundle = new Bundle();
		aBundle.putLong("uid", uid);
		aBundle.putString("name", name);
		if (Methods.isPageUid(uid)) {
			TerminalIAcitvity.show(context, UserFragment2.class, aBundle);
		} else {
			ProfileFragment2016.show(context, aBundle);
		}
	}

	/**
	 * 跳转到个人主页
	 */
	public static void openProfileWithHead(Context context, long uid,
			String name, String headUrl) {
		Bundle aBundle = new Bundle();
		aBundle.putLong("uid", uid);
		aBundle.putString("name", name);
		aBundle.putString("head_url", headUrl);

		if (Methods.isPageUid(uid)) {
			TerminalIAcitvity.show(context, UserFragment2.class, aBundle);
		} else {
			ProfileFragment2016.show(context, aBundle);
		}
	}

	/** 同 openProfileWithHead */
	public static void openProfileWithName(Context context, long uid,
			String name, String headUrl) {
		openProfileWithHead(context, uid, name, headUrl);
	}

	public static void openProfileWithStats(Context context, long uid,
			String name, String headUrl, JsonObject json) {
		Bundle aBundle = new Bundle();
		aBundle.putLong("uid", uid);
		aBundle.putString("name", name);
		aBundle.putString("head_url", headUrl);
		aBundle.putSerializable("statistics", json);

		if (Methods.isPageUid(uid)) {
			TerminalIAcitvity.show(context, UserFragment2.class, aBundle);
		} else {
			ProfileFragment2016.show(context, aBundle);
		}
	}

	/**
	 * Only the positive button cancels the edit; the negative one closes the dialog and keeps
	 * editing.
	 */
	private void confirmCancelEdit() {

		new RenrenConceptDialog.Builder(getActivity()).setMessage("是否取消编辑")
				.setPositiveButton("是", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
					}
				}).setNegativeButton("否", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				}).create().show();
	}

	private void setupPageViews() {
		fillPageInfo();
	}

	/**
	 * Fills the page rows. A negative fan count is shown as 0, and the album label shows a count
	 * only when it is positive.
	 */
	private void fillPageInfo() {

		pageInfoLayout.setVisibility(View.VISIBLE);
		pageIdLabel.setText("主页账号");
		Log.d(TAG, "setPageView mModel.uid = " + profileModel.uid);
		pageIdView.setText(String.valueOf(profileModel.uid));
		pageInfoLabel.setText("主页信息");

		pageDescription
				.setText(TextUtils.isEmpty(profileModel.pageDescription) ? "未填写"
						: profileModel.pageDescription);

		pageFans.setText(profileModel.fansCount < 0 ? "0个关注者"
				: profileModel.fansCount + "个关注者");

		pageFeedLabel.setText("主页新鲜事");
		if (profileModel.albumCount > 0) {
			pageAlbumText.setText("主页相册(" + profileModel.albumCount + ")");
		} else {
			pageAlbumText.setText("主页相册");
		}
		pageMessageLabel.setText("主页留言");
		idLayout.setVisibility(View.VISIBLE);
		pageAlbumImageLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds zodiac, gender and relationship text for users only. Gender 0 and 1 get a label, and
	 * any other value leaves it out; the row is hidden while basic info is off or permission is
	 * denied.
	 */
	private void updateEmotionText() {

		// 显示星座、性别与情感状态
		if (!this.isPage) {
			if (profileModel.showBasicInfo && this.hasPermission) {
				// Birth month 0 or a value above 12 maps to index 11 through getZodiacIndex.
				int zodiacIndex = getZodiacIndex(
						profileModel.birthMonth,
						profileModel.birthDay);

				String emotionPrefix = ZODIAC_NAMES[zodiacIndex];
				if (!TextUtils.isEmpty(emotionPrefix.trim())) {
					emotionPrefix += " ";
				} else {
					emotionPrefix = "";
				}

				String emotionStr = "";
				String emotionPostfix;

				if (!TextUtils.isEmpty(emotionModel.loveTypeText)) {
					emotionStr = emotionModel.loveTypeText;
				}

				switch (profileModel.gender) {
				case 0:
					emotionPostfix = emotionPrefix + "女 " + emotionStr;
					break;
				case 1:
					emotionPostfix = emotionPrefix + "男 " + emotionStr;
					break;
				default:
					emotionPostfix = emotionPrefix + emotionStr;
				}

				if (TextUtils.isEmpty(emotionPostfix)) {
					profileDetail2.setVisibility(View.GONE);
				} else {
					profileDetail2.setVisibility(View.VISIBLE);
					profileDetail2.setText(emotionPostfix);
				}
			} else {
				profileDetail2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null content leaves the views as they are; an empty string hides the signature row. Pages
	 * are always skipped.
	 */
	private void updateSignatureText() {
		if (signatureInfo != null) {
			String content = signatureInfo.content;
			if (content == null || signatureText == null || isPage)
				return;

			if (content.equals("")) {
				signatureLayout.setVisibility(View.GONE);
			} else {
				signatureLayout.setVisibility(View.VISIBLE);
				signatureText.setText(signatureInfo.content);
			}
		}
	}

	/**
	 * Html.fromHtml turns markup and entities in the stored name into plain text; the title view
	 * is created if the title bar has not built one yet.
	 */
	private void updateTitle() {
		if (middleTitleView == null) {
			middleTitleView = TitleBarUtils.createTitleView(getActivity());
		}

		middleTitleView.setText(Html.fromHtml(profileModel.userName).toString());
	}

	/**
	 * Plain holder carrying one parsed feed item from showFeedItem to bindFeedView on the UI
	 * thread.
	 */
	class FeedViewHolder {
		String imageUrl;
		String text;
		String time;
	}

	/**
	 * Reads the viewer's cached JSON for each section off the UI thread, then replays it as the
	 * network callbacks would. It finishes with doRefresh so that fresh data follows.
	 */
	private class GetProfileCacheTask extends AsyncTask<Long, Void, CacheHolder> {

		@Override
		protected CacheHolder doInBackground(Long... params) {
			if (isCancelled()) {
				return null;
			}
			CacheHolder itemHolder = new CacheHolder();
			try {
				String key = String.valueOf(params[0]);
				// Own-profile and group caches exist only for user profiles.
				if (!isPage) {
					itemHolder.ownProfileJson = (JsonObject) JasonFileUtil
							.readCache(JasonFileUtil.JASONCACHETYPE.OWN_PROFILE, key);
					itemHolder.groupsJson = (JsonObject) JasonFileUtil
							.readCache(JasonFileUtil.JASONCACHETYPE.GROUPS, key);
				}
				itemHolder.profileJson = (JsonObject) JasonFileUtil
						.readCache(JasonFileUtil.JASONCACHETYPE.PROFILE, key);
				itemHolder.feedJson = (JsonObject) JasonFileUtil
						.readCache(JasonFileUtil.JASONCACHETYPE.FEED, key);
				itemHolder.coverJson = (JsonObject) JasonFileUtil
						.readCache(JasonFileUtil.JASONCACHETYPE.COVER, key);
				itemHolder.emotionJson = (JsonObject) JasonFileUtil
						.readCache(JasonFileUtil.JASONCACHETYPE.EMOTION, key);
				// Checked again after the file reads, so a cancelled task skips onPostExecute
				// work.
				if (isCancelled()) {
					return null;
				}
			} catch (Exception e) {
				// Any read failure returns null, which skips the cached display and goes straight
				// to a list refresh.
				return null;
			}
			return itemHolder;
		}

		@Override
		protected void onPostExecute(CacheHolder result) {
			if (result == null) {
				if (listView != null) {
					listView.doRefresh();
				}
				return;
			}

			// With no cached profile, the task falls back to a full network request instead of
			// showing partial cache.
			if (result.profileJson == null) {
				dataHelper.requestProfile(profileModel.uid, isPage,
						profileResponse, feedResponse, coverResponse, groupsResponse,
						pageGroupResponse, extraInfoResponse, emotionResponse, statistics);
			} else {
				hideProgressBar();
				if (isPage) {
					// Pages get a new ProfileModel object; menuHelper still holds the old
					// reference until loadData calls refreshMenu.
					profileModel = dataHelper.createPageProfile(result.profileJson);
				} else {
					dataHelper.parseUserProfile(result.profileJson, profileModel);
					// A global head URL wins over the cached one, because it may reflect a newer
					// change.
					if (!TextUtils.isEmpty(Variables.head_url)) {
						profileModel.headUrl = Variables.head_url;
					}
				}
				loadData();
				if (result.coverJson != null) {
					coverModel = new CoverModel(result.coverJson);

					// 如果有gif封面则刷新gif封面
					if (coverModel.isDynamic()) {
						setCoverShown(true);
						showDynamicCover(coverModel.dynamicCover);
					} else {
						setCoverShown(false);
						coverView.setCoverInfo(coverModel);
					}
				}
				if (result.feedJson != null) {
					showFeedItem(result.feedJson);
				}
				if (result.emotionJson != null) {
					emotionModel.fillFromJson(result.emotionJson, emotionModel);
					updateEmotionText();
				}
				if (result.groupsJson != null) {

					JsonArray array = result.groupsJson.getJsonArray("group_list");
					ArrayList<ProfileGroups> aList = new ArrayList<ProfileGroups>();
					// Each private group is added as a placeholder with groupType 3, so the sort
					// places it after any group with a lower type.
					int privateNum = (int) result.groupsJson.getNum("private_group_Num");
					if (array != null && array.size() > 0) {
						int arrayLength = array.size();
						for (int i = 0; i < arrayLength; i++) {
							JsonObject obj = (JsonObject) array.get(i);
							if (obj != null) {
								ProfileGroups aGroup = new ProfileGroups();
								aGroup.parseFromJson(obj);
								aList.add(aGroup);
							}
						}
					}
					// 私密群组只占位显示
					for (int i = 0; i < privateNum; i++) {
						ProfileGroups aGroup = new ProfileGroups();
						aGroup.groupType = 3;
						aList.add(aGroup);
					}
					showGroups(aList);
				}
				// doRefresh fetches fresh data after the cache has been shown.
				if (listView != null) {
					listView.doRefresh();
				}
			}
		}
	}

	private class CacheHolder {
		public JsonObject profileJson;
		public JsonObject ownProfileJson;
		public JsonObject feedJson;
		public JsonObject emotionJson;
		public JsonObject coverJson;
		public JsonObject groupsJson;
	}

	/**
	 * Downloads a GIF to filePath + "_l" and renames it to filePath only after the whole body is
	 * written, so an unfinished file never sits at the cached name that showDynamicCover checks.
	 */
	class GifTask extends AsyncTask<String, Integer, Boolean> {
		String downloadedPath;

		@Override
		protected Boolean doInBackground(String... arg0) {
			if (arg0.length != 2) {
				return false;
			}
			String oUrl = arg0[0];
			String filePath = arg0[1];
			FileOutputStream outFs = null;
			HttpURLConnection conn = null;
			try {
				// 先下载到临时文件，完成后再重命名
				String lFilePath = filePath + "_l";
				File gifFile = new File(lFilePath);
				outFs = new FileOutputStream(gifFile);
				conn = (HttpURLConnection) new URL(oUrl).openConnection();
				// Asks for the full byte range from offset 0, with 30-second connect and read
				// timeouts.
				conn.setRequestProperty("RANGE", "bytes=0-");
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				int responseCode = conn.getResponseCode();
				// Only a 2xx status is downloaded; other statuses return false and leave the temp
				// file in place.
				if (responseCode >= 200 && responseCode < 300) {
					InputStream is = conn.getInputStream();
					byte[] buffer = new byte[4096];
					int offset;
					while ((offset = is.read(buffer)) != -1) {
						outFs.write(buffer, 0, offset);
					}
					outFs.flush();
					File file = new File(filePath);
					downloadedPath = file.getAbsolutePath();
					is.close();
					outFs.close();
					// The task's result is whether the rename succeeded; downloadedPath is set
					// before that, whatever the rename outcome.
					return gifFile.renameTo(file);
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (conn != null)
						conn.disconnect();
					if (outFs != null)
						outFs.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean isOk) {
			// On failure the remembered URL is cleared, so a later showDynamicCover call with the
			// same URL tries again.
			if (isOk) {
				showGifCover(downloadedPath);
			} else {
				currentDynamicCoverUrl = "";
			}
			super.onPostExecute(isOk);
		}
	}

	/**
	 * Work is posted to gifCover, so it runs on the UI thread even when called from another
	 * thread. An empty path or a null gifCover does nothing.
	 */
	public void showGifCover(final String a) {
		if (!TextUtils.isEmpty(a) && gifCover != null) {
			gifCover.post(new Runnable() {

				@Override
				public void run() {

					coverView.setVisibility(View.INVISIBLE);
					gifCover.setVisibility(View.VISIBLE);
					signatureBackground.setBackgroundColor(Color
							.parseColor("#888888"));
					signatureBackground.getBackground().setAlpha(30);
					gifObject = new Gif(a);
					gifCover.setGif(gifObject);
				}
			});

		}
	}

	public void resetCoverState() {
		currentDynamicCoverUrl = "";
		if (gifCover != null) {
			gifCover.reset();
		}
	}

	@Override
	protected void initBottomBar() {
		super.initBottomBar();
		guideLayout = (FrameLayout) rootLayout.findViewById(R.id.guidelayout);

		guideImage = (AutoAttachRecyclingImageView) rootLayout
				.findViewById(R.id.image);
		guideLine1 = (TextView) rootLayout.findViewById(R.id.textline1);
		guideLine2 = (TextView) rootLayout.findViewById(R.id.textline2);
		guideLine3 = (TextView) rootLayout.findViewById(R.id.textline3);
		guideButton = (TextView) rootLayout.findViewById(R.id.button);
		guideButton.setTag("下一步");
		guideLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initPresenter() {
		isSelf = Variables.user_id == profileModel.uid;
		isPage = Methods.isPageUid(profileModel.uid);
		profileModel.homePageType = !isPage ? 2 : 1;

		showBottomLayout = isSelf;
		profileUpload = new ProfileUpload(activity);
		profileUpload.setCoverListener(this);
		menuHelper = new MenuHelper(activity, profileModel, isSelf, isPage, this);
		pageUrl = "http://page.socialapp.example/" + profileModel.uid;

		registerReceivers();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		if (listView != null) {
			listView.setSelection(0);
			listView.doRefresh();
		}
	}

	@Override
	protected void initHeaderView() {
		headerView = (ViewGroup) View.inflate(activity, R.layout.vc_0_0_1_profile_overview, null);
		ThemeManager.getInstance().registerView(headerView, "setBackgroundColor", R.color.white,
				int.class);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.profile_loading);

		coverView = (CoverViewV2) headerView.findViewById(R.id.cover);

		gifCover = (GifCoverView) headerView.findViewById(R.id.gif_profile_bg);
		gifCover.setLoadRealCoverOver(Boolean.FALSE);

		headImage = (RoundedImageView) headerView.findViewById(R.id.head);
		headDecoration = (AutoAttachRecyclingImageView) headerView.
				findViewById(R.id.img_head_decoration);
		if (!TextUtils.isEmpty(profileModel.headUrl)) {
			headImage.loadImage(profileModel.headUrl);
		} else {
			headImage.setImageResource(R.drawable.common_default_head);
		}

		signatureLayout = (FrameLayout) headerView
				.findViewById(R.id.signaturelayout);
		signatureText = (TextView) headerView
				.findViewById(R.id.signature);

		signatureBackground = (ImageView) headerView
				.findViewById(R.id.signaturebottom);
		voiceIcon = (ImageView) headerView
				.findViewById(R.id.voiceicon);
		voicePlayingLayout = (RelativeLayout) headerView.findViewById(R.id.voice_playing_layout);
		voicePlayingIcon = (ImageView) headerView.findViewById(R.id.voice_playing_icon);
		voicePlayingCount = (TextView) headerView.findViewById(R.id.voice_playing_count_text);
		voicePlayingLayout.setVisibility(View.GONE);

		if (!isPage) {
			userInfoLayout = (LinearLayout) headerView
					.findViewById(R.id.userview);
			idLayout = (RelativeLayout) headerView
					.findViewById(R.id.idlayout);
			idText = (TextView) headerView
					.findViewById(R.id.idview);
			vipIcon = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.vipview);
			signatureRowLayout = (RelativeLayout) headerView
					.findViewById(R.id.line1);
			profilePrefix = (TextView) headerView
					.findViewById(R.id.profilepre);
			profileDetail1 = (TextView) headerView
					.findViewById(R.id.profiledetail1);
			profileDetail2 = (TextView) headerView
					.findViewById(R.id.profiledetail2);
			visitorFriendsLayout = (RelativeLayout) headerView.findViewById(R.id.visitor_friends_Layout);
			visitorFriendsPrefix = (TextView) headerView.findViewById(R.id.visitor_friends_prefix);
			people1Image = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.people1);
			people2Image = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.people2);
			people3Image = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.people3);
			visitorCount = (TextView) headerView.findViewById(R.id.visitor_or_friend_count);
			visitorLine = headerView.findViewById(R.id.visitor_friend_up_line);
			feedLayout = (RelativeLayout) headerView
					.findViewById(R.id.feedcell);
			feedPrefix = (TextView) headerView
					.findViewById(R.id.feedprefix);
			// Html.fromHtml turns the emsp entity into a wide space after the label.
			feedPrefix.setText(Html.fromHtml("新鲜事&emsp").toString());
			feedDetailLayout = (RelativeLayout) headerView
					.findViewById(R.id.feeddetailayout);
			feedImage = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.feedimage);
			feedTextLayout = (RelativeLayout) headerView
					.findViewById(R.id.feedtextlayout);
			feedText = (TextView) headerView
					.findViewById(R.id.feedText);
			feedTime = (TextView) headerView
					.findViewById(R.id.feedtime);
			albumLayout = (RelativeLayout) headerView
					.findViewById(R.id.album_layout);
			albumPrefix = (TextView) headerView
					.findViewById(R.id.albumprefix);
			albumImage1 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.image1);
			albumImage2 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.image2);
			albumImage3 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.image3);

			groupBelowLine = (ImageView) headerView.findViewById(R.id.group_below_line);
			friendsLayout = (RelativeLayout) headerView
					.findViewById(R.id.friendsLayout);
			friendsPrefix = (TextView) headerView
					.findViewById(R.id.friendsprefix);
			friendsCount = (TextView) headerView
					.findViewById(R.id.friendscount);
			groupsLayout = (RelativeLayout) headerView
					.findViewById(R.id.line5);
			groupsLabel = (TextView) headerView
					.findViewById(R.id.groups);
			groupImage1 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.group1_image);
			groupName1 = (TextView) headerView
					.findViewById(R.id.group1_name);
			groupImage2 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.group2_image);
			groupName2 = (TextView) headerView
					.findViewById(R.id.group2_name);
			groupImage3 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.group3_image);
			groupName3 = (TextView) headerView.findViewById(R.id.group3_name);
		} else {
			pageInfoLayout = (LinearLayout) headerView.findViewById(R.id.pageview);
			// For pages, idLayout is looked up inside pageInfoLayout, so it does not pick up the
			// user block's view that has the same id.
			idLayout = (RelativeLayout) pageInfoLayout.findViewById(R.id.idlayout);
			pageIdLabel = (TextView) headerView.findViewById(R.id.idpre);
			pageIdView = (TextView) headerView
					.findViewById(R.id.pageidview);
			pageIdView.setText(String.valueOf(profileModel.uid));

			pageInfoRow = (RelativeLayout) headerView
					.findViewById(R.id.page_line1);
			pageInfoLabel = (TextView) headerView
					.findViewById(R.id.page_info_pre);
			pageDescription = (TextView) headerView
					.findViewById(R.id.page_description);
			pageFans = (TextView) headerView.findViewById(R.id.page_fans);
			pageFeedLayout = (RelativeLayout) headerView
					.findViewById(R.id.page_feed_layout);
			pageFeedLabel = (TextView) headerView
					.findViewById(R.id.page_feed_pre);
			pageAlbumLayout = (RelativeLayout) headerView
					.findViewById(R.id.page_album_layout);
			pageAlbumText = (TextView) headerView
					.findViewById(R.id.pagealbumtext);
			pageAlbumImageLayout = (LinearLayout) headerView
					.findViewById(R.id.page_album_image_layout);
			// Page albums reuse the albumImage1 and albumImage2 fields; albumImage3 stays unbound
			// in this variant.
			albumImage1 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.page_album_image1);
			albumImage2 = (AutoAttachRecyclingImageView) headerView
					.findViewById(R.id.page_album_image2);
			pageMessageLayout = (RelativeLayout) headerView
					.findViewById(R.id.page_leave_message_layout);
			pageMessageLabel = (TextView) headerView
					.findViewById(R.id.page_leave_msg_pre);
			groupDividerIcon = (ImageView) headerView
					.findViewById(R.id.abovepagegroupline);
			pageGroupLayout = (LinearLayout) headerView
					.findViewById(R.id.page_group_layout);
			groupNameText = (TextView) headerView.findViewById(R.id.group_name);
			groupActionText = (TextView) headerView.findViewById(R.id.group_action_icon);
		}
	}

	@Override
	protected void initCoverView() {
		listView.setOnScrollListener(new CoverListOnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				int headerCount = listView.getHeaderViewsCount();
				VideoPlayerController.getInstance().onScroll(
						firstVisibleItem, visibleItemCount, headerCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}

		});
	}

	@Override
	protected void initListView() {
		super.initListView();
		if (!isSelf) {
			bottomLayout2 = (LinearLayout) rootLayout.findViewById(R.id.profile_bottom_layout);
			bottomLeftText = (TextView) bottomLayout2.findViewById(R.id.icon_bottom_left);
			bottomRightText = (TextView) bottomLayout2.findViewById(R.id.icon_bottom_right);
			leftFooterLayout = (LinearLayout) bottomLayout2.findViewById(R.id.footer_left_layout);
			rightFooterLayout = (LinearLayout) bottomLayout2.findViewById(R.id.footer_right_layout);
		}
		listView.replaceEmptyView(headerView);
	}

	@Override
	protected void initFooter() {

		coverView.setBaseImageLoadingListener(new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri,
										  RecyclingImageView view, LoadOptions options, Drawable loadedDrawable,
										  boolean fromURL) {

				// Caches the decoded bitmap and, while the static cover is showing, tints the
				// signature background with its average color at alpha 150.
				if (view != null) {
					coverView.setLoadRealCoverOver(Boolean.TRUE);
					BitmapDrawable currentBmpObject = (BitmapDrawable) loadedDrawable;
					if (loadedDrawable != null) {
						coverBitmap = currentBmpObject.getBitmap();

						if (coverView.getVisibility() == View.VISIBLE) {
							int v = AVGBitmapManager.averageColor(coverBitmap);

							signatureBackground.setBackgroundColor(v);
							signatureBackground.getBackground().setAlpha(150);
						}

					}

					super.onLoadingComplete(imageUri, view, options, loadedDrawable,
							fromURL);
				}
			}
		});
		// Leaves edit mode, takes the crop from coverView, and uploads the compressed file with
		// its scale values. A null crop, a missing file or running out of memory cancels the edit.
		coverSaveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coverView.requestFocus();
				coverView.performClick();
				setEditingMode(false);
				bottomLayout.setVisibility(View.GONE);

				coverView.setEditable(false);
				coverView.setEnabled(true);

				listView.setEnabled(true);
				if (getActivity() instanceof NewDesktopActivity) {
					((NewDesktopActivity) getActivity()).setTabHostVisible(true);
				}
				coverModel = coverView.getCoverInfo();
				if (coverModel == null) {
					uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
					return;
				}
				showProgress("封面上传中...");
				try {
					// The bytes come from coverPath, the compressed copy made in setCoverPath, not
					// from the original pick.
					byte[] data = Methods
							.readStream(RenrenApplication.getContext()
									.getContentResolver()
									.openInputStream(
											Uri.parse("file://" + coverPath)));
					ServiceProvider.uploadCover(
							data,
							coverModel.xScale,
							coverModel.yScale,
							coverModel.widthScale,
							coverModel.heightScale,
							coverModel.thumbWidth, coverUploadResponse);
				} catch (FileNotFoundException e) {
					uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
				} catch (OutOfMemoryError e) {
					uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
				}
			}
		};
		coverCancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uiHandler.sendEmptyMessage(MSG_COVER_EDIT_CANCELED);
			}
		};

		// The viewer gets a two-item menu; the second item opens the head decoration web page.
		// Others open the avatar viewer with the decoration and the large image URL.
		avatarClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRefreshing) {
					return;
				}
				if (isSelf) {
					String[] items = new String[] { "修改头像", "设置头像装饰" };
					new RenrenConceptDialog.Builder(getActivity())
							.setItems(items, new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View view, int position, long arg3) {
									if (position == 0) {
										Methods.hideSoftInput();
									} else if (position == 1) {
										StatisticsLog.VIPHEADCLICK.log().setAction("1").commit();
										HeadDecorateWebViewFragment.launchDefault(getActivity(),
												"头像美化",
												"http://i.socialapp.example/clientcenter/head/getAll");
									}
								}
							}).create().show();
				} else {
					ChatImageViewActivity.launchViewerWithDecoration(profileModel.headDecoration,
							true, isPage, activity, profileModel.headUrl, profileModel.largeUrl, true);
				}
			}
		};

		coverClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRefreshing) {
					return;
				}
				if (isSelf) {
					showCoverMenu();
				}
			}
		};

		// Opens the full-screen signature only while its text view is visible.
		signatureClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (signatureText.getVisibility() == View.VISIBLE) {
					Long uid = profileModel.uid;
					String content = signatureInfo.content;
					SignatureFullScreenActivity.openSignatureFullScreen(activity, uid, content);
				}
			}
		};

		pageNavClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLog.PPNAVIGATE.log().setAction("1").commit();
				ProfileInfoFragment.startProfile(getActivity(), profileModel.uid,
						profileModel.specificId, profileModel.userName, emotionModel);
			}
		};

		infoClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLog.PPNAVIGATE.log().setAction("3").commit();
				ProfileSubFragment.startProfile(getActivity(),
						"profile_minifeed",
						profileModel.uid, profileModel.userName, profileModel.hasRight ? 99 : 0, false,
						profileModel);
			}
		};

		albumClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLog.PPNAVIGATE.log().setAction("4").commit();
				Bundle albumBundle = new Bundle();
				albumBundle.putLong("uid", profileModel.uid);
				albumBundle.putString("name", profileModel.userName);

				ProfileNewAlbumPagerFragment.show(getActivity(), profileModel.uid, profileModel.userName);
			}
		};

		messageClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLog.PPNAVIGATE.log().setAction("6").commit();
				// Relation 3 blocks the mutual friends list with a toast; otherwise the
				// shared-friend count is passed as an int.
				if (profileModel.relation == 3) {
					Methods.showToast("加为好友后才能查看哦", false);
				} else {
					Bundle bundle = new Bundle();
					bundle.putLong("userId", profileModel.uid);
					bundle.putString("userName", profileModel.userName);
					int mutualFriendCount = (int) profileModel.shareFriendCount;
					bundle.putInt("shareCount", mutualFriendCount);
					getActivity().pushFragment(
							ExpandableFriendsListFragment.class, bundle,
							null);
				}
			}
		};

		emptyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};

		friendsClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileSubFragment.startProfile(getActivity(),
						"profile_minifeed",
						profileModel.uid, profileModel.userName, profileModel.hasRight ? 99 : 0, false,
						profileModel);
			}
		};
		gossipClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", profileModel);
				bundle.putString("type", "profile_gossip");
				bundle.putString("name", profileModel.userName);
				bundle.putBoolean("is_mass_org", false);
				bundle.putLong("uid", profileModel.uid);
				TerminalIAcitvity.showFragment(activity, ProfileSubFragment.class, bundle,
						null);
			}
		};

		footerActionListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the tag from the clicked footer layout, which updateFooterButtons keeps in
				// step with the button text.
				int type = (Integer) v.getTag();
				switch (type) {
				case ACTION_FOLLOW:
					StatisticsLog.PPACTION.log().setAction("3").commit();
					// Pages use the page-follow call; users use the follow-state change with 1.
					if (Methods.isPageUid(profileModel.uid)) {
						menuHelper.followPage();
					} else {
						menuHelper.changeFollowState(1);
					}
					break;
				case ACTION_ADD_FRIEND:
					StatisticsLog.PPACTION.log().setAction("4").commit();
					menuHelper.openAddFriendValidate(null);
					break;
				case ACTION_IGNORE:
					menuHelper.ignoreFriend();
					break;
				case ACTION_SEND_MESSAGE:
					StatisticsLog.PPACTION.log().setAction("2").commit();
					logProfileStat();
					break;
				case ACTION_LEAVE_MESSAGE:
					// Leave-message opens the publisher only for page uids; the typed text comes
					// back through whisperHandler.
					if (Methods.isPageUid(profileModel.uid)) {
						InputPublisherActivity.showMessagePublisher(
								getActivity(),
								getStringById(R.string.publisher_message),
								"", whisperHandler,
								getStringById(R.string.publisher_sending));
					}
					break;
				case ACTION_ACCEPT:
					menuHelper.addFriend();
					break;
				default:
					break;
				}
			}
		};
		guideButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag().equals("下一步")) {
					guideImage
							.setImageResource(R.drawable.profile_ic_zhidaole);
					guideLine1.setText("点击");
					guideLine2.setText("资料、共同好友、新鲜事、");
					guideLine3.setText("相册、群组时，才会留下脚印。");
					guideLine3.setVisibility(View.VISIBLE);
					guideButton.setText("知道了");
					guideButton.setTag("知道了");
				} else {
					guideLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Logs the send-message stat when viewing is allowed; otherwise it shows a toast and logs
	 * nothing.
	 */
	private void logProfileStat() {
		if (hasPermission) {
			StatisticsLog.PROFILE.log().setType(1).setAction("2").commit();
		} else {
			Methods.showToast(getResources().getString(
					R.string.Methods_java_31), false);
		}
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);

		if (!Methods.isPageUid(profileModel.uid)) {
			if (SettingManager.getInstance().shouldShowProfileGuide()) {
				guideLayout.setVisibility(View.VISIBLE);
				SettingManager.getInstance().setShowProfileGuide(false);
			} else {
				guideLayout.setVisibility(View.GONE);
			}
		}
		if (isSelf) {
			// Cancels any earlier cache task, so two tasks never apply results one after the
			// other.
			if (cacheTask != null) {
				cacheTask.cancel(true);
				cacheTask = null;
			}
			cacheTask = new GetProfileCacheTask();
			cacheTask.execute(profileModel.uid);
		} else {
			dataHelper.requestProfile(profileModel.uid, isPage,
					profileResponse, feedResponse, coverResponse, groupsResponse,
					pageGroupResponse, extraInfoResponse, emotionResponse, statistics);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (soundPopup != null && soundPopup.isProgressShowing()) {
				return true;
			}
			if (soundPopup != null && soundPopup.isHasAdd()) {
				dismissSoundPopup();
				return true;
			}
			if (maskLayout.getVisibility() == View.VISIBLE) {
				confirmCancelEdit();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.i("sounddebug", "keyCode == KeyEvent.KEYCODE_HOME");
			if (soundPopup != null) {
				soundPopupShowing = soundPopup.isHasAdd();
			}
			if (soundPopupShowing && soundPopup != null) {
				dismissSoundPopup();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		coverView.setOnClickListener(coverClickListener);
		gifCover.setOnClickListener(coverClickListener);
		this.coverUseButton.setOnClickListener(coverSaveListener);
		this.coverCancelButton.setOnClickListener(coverCancelListener);
		// The avatar listener is attached only while permission holds and is not removed when
		// permission is later lost.
		if (hasPermission) {
			headImage.setOnClickListener(avatarClickListener);
		}
		signatureLayout.setOnClickListener(signatureClickListener);
		if (!isPage) {
			idLayout.setOnClickListener(null);
			signatureRowLayout.setOnClickListener(pageNavClickListener);
			feedLayout.setOnClickListener(infoClickListener);
			albumLayout.setOnClickListener(albumClickListener);
			groupsLayout.setOnClickListener(emptyClickListener);
			friendsLayout.setOnClickListener(messageClickListener);
		} else {
			idLayout.setOnClickListener(null);
			pageInfoRow.setOnClickListener(pageNavClickListener);
			pageFeedLayout.setOnClickListener(friendsClickListener);
			pageAlbumLayout.setOnClickListener(albumClickListener);
			pageMessageLayout.setOnClickListener(gossipClickListener);
		}
		if (!isSelf) {
			leftFooterLayout.setOnClickListener(footerActionListener);
			rightFooterLayout.setOnClickListener(footerActionListener);
		}
	}

	/**
	 * Both listeners are created once and reused, so stopSoundPlayback removes the same instances
	 * that play registered.
	 */
	private void initSoundListeners() {
		if (soundErrorListener == null) {
			soundErrorListener = new SoundPlayer.SoundPlayErrorListerner() {

				@Override
				public void onError(String arg0, ErrorEvent arg1) {
					Log.i("sounddebug", "sound play error, code is " + arg1.getErrorCode()
							+ ", msg is " + arg1.getErrorMessage());
					stopSoundPlayback();
				}

			};
		}
		if (soundPlayListener == null) {
			soundPlayListener = new SoundPlayer.SoundPlayListerner() {

				@Override
				public void onPlayStarted(String arg0) {
					Log.i("sounddebug", "onPlayStart:: id is " + arg0);
				}

				@Override
				public void onPause(String arg0) {
					Log.i("sounddebug", "onPlayingPause:: id is " + arg0);
				}

				@Override
				public void onPlayPrepared(String arg0) {
				}

				@Override
				public void onComplete(String arg0) {
					Log.i("sounddebug", "onPlayCompelete:: id is " + arg0);
				}

				@Override
				public void onProgress(String arg0, float arg1) {
					Log.i("sounddebug", "onPlayingProgress:: id is " + arg0
							+ ", playTime is " + arg1);
					// The progress is truncated to whole units before the countdown is computed:
					// length 15 at progress 4.7 shows 11, and progress past the length shows 0.
					int currTime = (int) arg1;
					if (voiceDuration >= currTime) {
						showPlayCount(voiceDuration - currTime);
					} else {
						showPlayCount(0);
					}
				}

				@Override
				public void onResume(String arg0) {
				}

				@Override
				public void onStop(String arg0) {
					Log.i("sounddebug", "onPlayStop:: id is " + arg0);
					// Only stop events for this profile's voice URL reset the views; other sounds
					// sharing the player are ignored.
					if (arg0 != null && arg0.equals(voiceUrl)) {
						stopSoundPlayback();
					}
				}

				@Override
				public void onBufferUpdate(String arg0, int arg1, int arg2) {
				}
			};
		}
	}

	/**
	 * Listeners are always removed. The player is stopped and the icons redrawn only when this
	 * screen started playback and has not been destroyed.
	 */
	private void stopSoundPlayback() {
		SoundPlayer.getInstance().removeErrorListener(soundErrorListener);
		SoundPlayer.getInstance().removePlayListener(soundPlayListener);
		if (isPlayingSound && !isDestroyed) {
			isPlayingSound = false;

			SoundPlayer.getInstance().stop();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshVoiceViews();
				}
			});
		}
	}

	/**
	 * Builds a file path in the upload directory, named from the current time in milliseconds, and
	 * creates the directory if needed.
	 */
	private void createPhotoFile() {
		String unsucessfulPicPath = Environment.getExternalStorageDirectory()
				+ "/SocialApp/UploadImage/";

		File tempDir = new File(unsucessfulPicPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		photoFile = new File(tempDir, "socialapp_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
	}

	private void requireSdcard(int requestCode) {
		String sdStateString = Environment.getExternalStorageState();
		if (!sdStateString.equals(Environment.MEDIA_MOUNTED)) {
			Methods.showToastWithResStr(R.string.gallery_no_sdcard);
		}
	}

	/**
	 * Formats the countdown from a string resource and posts it to the UI thread, because player
	 * callbacks may arrive on other threads.
	 */
	private void showPlayCount(final int count) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				voicePlayingCount.setVisibility(View.VISIBLE);
				String playCountText = String.format(getResources().getString(R.string.sound56_playcounttext), count);
				voicePlayingCount.setText(playCountText);
			}
		});
	}

	/**
	 * A voice intro exists only when the voice signature is non-empty and its state is 1.
	 */
	private boolean hasVoiceIntro() {
		if (TextUtils.isEmpty(profileModel.voiceSignature)) {
			return false;
		}
		return profileModel.voiceSignatureState == 1;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		photoUri = (Uri) savedInstanceState
				.getParcelable("imageURI");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("imageURI", photoUri);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void loadData() {
		if (menuHelper == null) {
			menuHelper = new MenuHelper(activity, profileModel, isSelf,
					isPage, this);
		} else {
			menuHelper.refreshMenu(profileModel);
		}
		updateTitle();
		if (hasPermission) {
			Log.d(TAG, "before setCommonViews" + profileModel.uid);
			ensureSignatureLoaded();
			Log.d(TAG, "before setMiddleViews" + profileModel.uid);
			if (isPage) {
				setupPageViews();
			}
		}
		updateFooterButtons();

		initData();
	}

	@Override
	public void onStop() {
		super.onStop();

		uiHandler.removeMessages(MSG_COVER_SELECTED);
		Methods.hideSoftInput();
		resetCoverState();
	}

	@Override
	public void onDestroy() {
		if (activity != null) {

			if (signatureReceiver != null) {
				activity.unregisterReceiver(signatureReceiver);
			}

			if (shareReceiver != null) {
				activity.unregisterReceiver(shareReceiver);
				shareReceiver = null;
			}

		}
		clear();
		if (coverBitmap != null && !coverBitmap.isRecycled()) {
			coverBitmap.recycle();
		}
		isDestroyed = true;

		resetCoverState();
		super.onDestroy();
	}

	@Override
	public void onMore() {
		isRefreshing = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (UserFragment2.needRefresh) {
			UserFragment2.needRefresh = Boolean.FALSE;
			refreshData();
		}

		// 编辑封面时隐藏底部TabBar
		if (getActivity() instanceof NewDesktopActivity) {

			// The tab bar stays hidden while the edit mask is up, and it is changed only when its
			// current state differs and tab clicks are enabled.
			boolean currentShowTabbar = true;
			if ((maskLayout != null
					&& maskLayout.getVisibility() == View.VISIBLE))
				currentShowTabbar = false;

			if (currentShowTabbar != ((NewDesktopActivity) getActivity())
					.isTabHostShown())
				if (((NewDesktopActivity) getActivity()).isTabClickEnabled())
					((NewDesktopActivity) getActivity())
							.setTabHostVisible(currentShowTabbar);
		}

		// After a cache clear, the cover and avatar drawables are dropped and reloaded, so no
		// image from the cleared cache is still shown.
		if (CommonSettingFragment.cacheCleared) {
			CommonSettingFragment.cacheCleared = false;
			if (coverView != null) {
				coverView.setImageDrawable(null);
				coverView.reset();
			}
			if (headImage != null) {
				headImage.setImageDrawable(null);
				headImage.reLoadImage();
			}

		}
		if (gifCover.getVisibility() == View.VISIBLE) {
			if (gifObject != null) {
				gifCover.setGif(gifObject);
			}
		}

		if (isSelf && SettingManager.getInstance().isHeadDecorationChanged()) {
			SettingManager.getInstance().setHeadDecorationChanged(false);

			showHeadDecoration(SettingManager.getInstance().getHeadDecorationUrl());
		}
		// A dynamic cover picked elsewhere switches to the GIF view and loads it; the URL check in
		// showDynamicCover skips a reload of the same URL.
		if (SettingManager.getInstance().isDynamicCoverChanged()) {
			SettingManager.getInstance().setDynamicCoverChanged(false);
			String dynamicCoverUrl = SettingManager.getInstance().getDynamicCoverUrl();
			setCoverShown(true);
			showDynamicCover(dynamicCoverUrl);
		}
	}

}
