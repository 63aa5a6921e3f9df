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

public class InputPublisherFragment extends BaseFragment implements
		SelectAlbumPopupWindow.OnAlbumSelectListener {

	class PositionAdapter extends BaseQuickAdapter<PoiItemDataModel, BaseViewHolder> {
		public PositionAdapter() {
			super(R.layout.adapter_position_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, PoiItemDataModel item) {
			helper.setText(R.id.txShowText, item.name);
		}
	}

	private class SDBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The toast appears only if storage is really no longer mounted when the eject
			// broadcast arrives.
			if (intent.getAction().equals("android.intent.action.MEDIA_EJECT")) { // SD卡拔掉

				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Methods.showToast(R.string.gallery_sd_moved, true);
				}

			}

		}

	}

	/**
	 * An empty albumName makes updateSoundOrPhotoView show a fallback label instead of a blank
	 * one.
	 */
	private class AlbumInfo {
		private long albumId = -1L;
		private String albumName = "";
		private int albumPrivacy = 99;
	}

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_EDIT = 1;

	/**
	 * These static flags are shared by every instance and are read by the handler's polling loops.
	 */
	public static boolean checkBlank = true;
	public static boolean backPressed;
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
	public static final String ACTION_AUTH_WB = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB";
	public static final String AUTH_RESULT_KEY = "auth_result";
	private static final int REQUEST_AUTH = 202;

	public static int sCurrentTab = 1;
	public static int pendingCount;

	public static final int MODE_ZERO = 0;
	public static final int PRIVACY_FRIENDS = 1;
	public static final int CONST_TYPE_TWO_ALT = 2;
	public static final int PRIVACY_SELF = 3;
	public static final int PRIVACY_CUSTOM = 4;
	public static final int MAX_SELECT_COUNT = 5;
	public static final String ACTION_PUBLISH_FEED_FINISHED = "com.meltavex.mobile.android.publisher.publish_feed_finished";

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
	int uploadFrom;
	private SDBroadcastReceiver mSdReceiver;
	private InputPublisherActivity activity;
	int feedType;
	private MultiImageManager imageManager;
	public InputPublisherViews inputViews;
	public int maxLength;
	private AtLogic atLogic;
	private InputMethodManager mInputMethodManager;
	private int initLength;
	private String mContent;
	private boolean emotionListShown;
	private RenrenConceptDialog mConfirmDialog;
	private boolean initialized;
	private long forwardId;
	private RenrenConceptDialog bigEmotionDialog;
	private boolean isForwarding;
	private long forwardOwner;
	private TitleBar titleBar;
	private PublishPhotoShowAdapter photoShowAdapter;
	private Button actionButton;
	private boolean hasRestoredText;
	private View titleRightView;
	private TextView albumNameView;
	int whisper;
	String hint;
	private String draftContent;
	String shareTitle;
	private String shareUrl;
	private SharedPreferences campusPrefs;
	private Handler handler2;
	private long groupId;
	private long contentId;
	private PositionAdapter positionAdapter;
	private SelectAlbumPopupWindow albumPopup;
	private Sound_Pic_Data soundPicData;
	protected boolean locationStored;
	private FullScreenGuideView guideView;
	private IThirdAPI mThirdApi;
	private int columnWidth;
	private int maxPhotoCount;
	private PublisherTheme theme;
	public String publishMode;
	private boolean hasAlbumChoice = true;
	private int selectedIndex = 0;
	private int pageIndex = 1;
	private boolean isLocating = false; // 是否正在定位
	private boolean canLocate = true;
	private boolean isSubmitting = false;
	private int mLoginType = -1;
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
	public JsonObject placeInfo = new JsonObject();
	private boolean isOverLimit = false;
	private boolean autoLocateEnabled = true;
	private boolean hasPoi = false;
	private JsonObject lastLocateObj = null;
	private boolean poiSelected = false;
	private long lastLatitude = 255000000L;
	private long lastLongitude = 255000000L;
	private String poiId = null;
	private String poiNameText = null;
	private String customPlaceName = null;
	private String customPlaceId = null;
	private String mVideoUrl = null;
	private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
	private String albumId = "";
	private String extraJson = "";
	private boolean bigEmotionSelected = false;
	private String bigEmotionMsg = null;
	/**
	 * Atomic so that checking and setting the sending state happens in one step.
	 */
	public AtomicBoolean isSending = new AtomicBoolean(false);
	private boolean coolEmotionPicked = false;
	protected JsonObject mShareExtraJson = null;
	public boolean fromShareLink = false;
	private boolean mIsSelectedFriend = false;
	private boolean autoLocate = false;
	private boolean gifAllowed = true;
	private boolean mIsDiyEmotion = false;
	private int mPhotoLimit = 99;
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Polls every 500 ms until backPressed becomes true; nothing is cleaned up before
			// then.
			case 0: {
				if (backPressed) {
					StatisticsManager.logPublishAction("5");

					// Drops any other queued message 0 so the cleanup below runs once per poll
					// cycle.
					handler.removeMessages(0);

					Methods.logDebug(null, "send_dev", "send--0");

					hideSoftInput();

					// Deletes the picked photo files from disk before the input cache is cleared;
					// an empty or null list skips this.
					if (photoList != null && photoList.size() > 0) {
						for (int i = 0; i < photoList.size(); i++)
							FileUtils.deletefile(photoList.get(i).path);
					}

					clearInputCache();

					// In the status edit theme only the theme is notified and the activity stays
					// open; every other theme also finishes the activity.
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
					handler.sendEmptyMessageDelayed(0, 500L);
				}
			}
				break;

			case 1: {
				// NoSuchMethodError is caught separately because it is an Error and would pass
				// through the Exception clause.
				try {
					inputViews.inputEditText.setError(null);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;

			// Only reschedules itself while finishRequested stays true; once it is false the loop
			// stops with no further action.
			case 2: {
				// 等待发送结束，每隔500ms检查一次
				if (finishRequested) {
					Methods.logDebug(null, "send_dev", "send--2");
					handler.sendEmptyMessageDelayed(2, 500L);
				}
			}
				break;

			// Message 4 exits the publisher from the handler thread.
			case 4: {
				exitPublisher();
			}
				break;

			}
		}
	};

	boolean isReceiverRegistered = false;

	BroadcastReceiver cancelUploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing nf_id extra yields -1, so no upload is cancelled and no notification is
			// removed.
			int notificationId = intent.getIntExtra("nf_id", -1);
			if (notificationId != -1) {
				HttpProviderWrapper.getInstance().cancel();
				notificationManager.cancel(notificationId);
			}
		}
	};

	private BroadcastReceiver thirdAppInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// App name and icon go into static fields of SharePublishLinkTheme, so they outlive
			// this fragment.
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

	BroadcastReceiver photoUploadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The photo is sent and state reset before the remembered album is cleared, so the
			// next open starts with no saved album choice.
			openAtFriendsPicker();
			StatisticsLog.PUBLISH_PHOTO.log().setAction("4").send();
			sendTextWithPhoto();
			resetPublishState();
			SettingManager.getInstance().setLastSelectedAlbumId(-99L);
			SettingManager.getInstance().setLastSelectedAlbumTime(0L);
		}
	};

	BroadcastReceiver thirdLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("login_dev", "\u6536\u5230\u4e09\u65b9\u56de\u6765\u7684\u56de\u6765\u7684\u5e7f\u64ad\u5566");
			// A broadcast with no action is ignored before any login state changes.
			if (intent.getAction() == null) {
				return;
			}
			int loginType = intent.getIntExtra("login_type", -1);
			Log.d("login_dev", "logintype" + loginType);
			// The task is started on the UI thread because this receiver may run before the
			// fragment's views are ready on it.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AfterLoginAsyTask().execute(new Void[0]);
				}
			});
			SettingManager.getInstance().setThirdLoginDone(true);
			Methods.notifyLoginChanged(activity);
			// Login type 2, 3 and 1 each jump to their own entry point; any other value, including
			// the -1 default, only runs the shared steps above.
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
	 * The Weibo sync button is selected only here, once authorization returns a result;
	 * applyPrivacySettings never selects it directly.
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
	 * Applies only in photo mode. The toast shows only when the limit really changes from 99 and
	 * the caller asks for it.
	 */
	private void resetPrivacy(boolean isShowToast) {
		if (!InputPublisherActivity.PHOTO_TAG.equals(publishMode)) {
			return;
		}
		if (mPhotoLimit != 99 && isShowToast) {
			Methods.showToast(R.string.publisher_photo_privacy_auto_open, false);
		}
		mPhotoLimit = 99;
		refreshPrivacyState();
	}

	/**
	 * Only photo and share modes restore saved sync choices; other modes return with the UI
	 * untouched.
	 */
	private void applyPrivacySettings() {
		if (!publishMode.equals(InputPublisherActivity.PHOTO_TAG)
				&& !publishMode.equals(InputPublisherActivity.SHARE_TAG)) {
			return;
		}

		if (publishMode.equals(InputPublisherActivity.PHOTO_TAG)) {
			// 隐私
			int photoPrivacy = SettingManager.getInstance().getPhotoPrivacy();
			// A saved privacy of -1 leaves the privacy and sync buttons as they are.
			if (photoPrivacy == -1) {
				return;
			}

			// Saved settings are applied only while mAlbumCode still holds its initial 10086.
			if (mAlbumCode != 10086) {
				return;
			}
			// 同步到哪些平台
			boolean thirdApiNeedSync = SettingManager.getInstance().isPhotoSyncThirdApi();
			boolean weiboNeedSync = SettingManager.getInstance().isPhotoSyncWeibo();
			boolean qzoneNeedSync = SettingManager.getInstance().isPhotoSyncQzone();

			// Privacy 1 restores each saved sync target if its platform check passes; any other
			// value clears all sync buttons and shows the private state.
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
						// The third-party API is created lazily and reused by later calls.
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
	 * Sound data takes precedence over the photo layout; the album label falls back to a fixed
	 * text when albumName is empty.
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
			if (keepSinglePhotoLayout) {
				identityPanelShown = false;
				identityPanelExpanded = false;
			} else {
				// Without the single-photo layout the input may grow, so its height is capped when
				// limitInputHeight is set.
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

	private boolean isStatusMode() {
		if (InputPublisherActivity.STATUS_TAG.equals(publishMode)) {
			return true;
		}
		return false;
	}

	/**
	 * The dialog is built once and reused; later calls only refresh its message.
	 */
	private void showBigEmotionCancelDialog() {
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
							// Confirming drops the selected big emotion before opening the
							// gallery, since it cannot be kept with several images.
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
			dialog.updateMessage(activity.getString(R.string.publisher_big_emotion_will_be_cancel_if_multi_img));
		}
		// Skips showing on a finishing activity, whose window can no longer host a dialog.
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

	/**
	 * The emotion button and locate layer are reset only when the emotion panel is visible;
	 * scrolling is disabled and panels hidden in every case.
	 */
	protected void collapseInputPanel() {
		if (inputViews.emotionPanel.isShown()) { // 正在显示表情面板
			inputViews.emotionButton.setSelected(false);
			hideLocateLayer(false);
			emotionListShown = false;
		}

		inputViews.scrollView.setScrollable(false);
		inputViews.inputToolbar.hidePanels();
	}

}
