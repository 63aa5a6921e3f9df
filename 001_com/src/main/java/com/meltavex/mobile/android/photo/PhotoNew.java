/*
 * Shows an album's photos full-screen and lets the user browse, comment on, save and share them.
 * The static start methods put the user, album and photo ids, and optionally per-photo arrays,
 * into intent extras; onCreate reads them back through loadIntentExtras, builds the views, and
 * then either shows the arrays it was given or fetches the album through
 * ServiceProvider.getPhotos. Parallel arrays indexed by gallery position hold each photo's urls,
 * caption, counts, location and voice data; fetchPhotos and mergePhotoPageArrays refill them and
 * rebuild picsData, and loadGallery then selects the photo whose id is held in photoId. Selecting
 * a photo updates the caption texts and the comment publisher, whose drafts are stored under a key
 * made from the photo and user ids, while lifecycle callbacks and a screen-off receiver stop the
 * shared SoundPlayer.
 */
package com.meltavex.mobile.android.photo;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherListener;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.photo.model.PicsDataHolder;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.soundUGCPublisher.UploadSoundDataTools;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.photo.PhotoGalleryNew;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoNew extends BaseActivity implements VoiceStatusStatiticsListener {
	public static boolean enabledFlag;
	long userId;
	long albumId;
	long photoId;
	String userName = "";
	String albumName = "";
	/**
	 * Parallel per-photo arrays: entry i of each belongs to the photo at gallery position i. They
	 * are filled from the extras, by fetchPhotos or from the merged holder, and the extras can
	 * leave any of them null, so readers check both for null and for length before indexing.
	 */
	long[] photoIds;
	long[] voiceIds;
	int[] voicePlayCounts;
	String[] voiceUrls;
	int[] voiceLengths;
	int[] voiceSizes;
	int[] voiceRates;
	String[] headUrls;
	String[] largeUrls;
	String[] photoDescs;
	int[] commentCounts;
	String[] placeNames;
	int[] viewCounts;
	String[] poiIds;
	String[] addresses;
	long[] lbsIds;
	long[] longitudes;
	long[] latitudes;
	int photosCount = 0;
	private Boolean[] checkedStates;
	String password = "";
	/**
	 * -100 is what loadIntentExtras uses when no "visible" extra is given. handleErrorResponse
	 * sets 0 on error 20001, and the share methods then turn 0 into 99, the only value for which
	 * they open the publisher.
	 */
	int visibility = -100;
	private static int sampleSizeA = 1, sampleSizeB = 1;
	private static int pendingCounter;
	private int retryCounter;
	private static int pageSize = 500;
	boolean showInfo = true;
	/**
	 * Cleared by onConfigurationChanged, notifyAdapterChanged and resetLoadingFlag.
	 */
	boolean isBusy = false;
	/**
	 * Set by loadGallery once photos are shown; handleErrorResponse clears it on error 20001.
	 */
	boolean isRequesting = false;
	/**
	 * These are static, so every viewer instance shares them. onDestroy sets both to 0, which
	 * makes the next onResume measure the screen again through onConfigurationChanged.
	 */
	protected static float screenWidth = 0, screenHeight = 0;
	/**
	 * 40 dp in pixels, rounded to the nearest pixel: at density 1.5 the value is 60 + 0.5 = 60.5,
	 * which truncates to 60.
	 */
	public static int thumbPaddingPx = 0;
	PhotoNewAdapter adapter;
	PhotoGalleryNew gallery;
	/** Keeps track of selected item index */
	int currentIndex = -1;
	RelativeLayout rootLayout;
	TextView nameView;
	TextView timeView;
	TextView descView;
	TextView placeView;
	TextView commentCountView;

	/**
	 * The popup menu's width in pixels, read from a dimension and rounded in initViewsOnly.
	 */
	int popupWidth;
	private ImageView moreButton;
	private ImageView saveButton;
	private ListView popupList;
	PopupWindow popupMenu;
	ProgressBar loadingBar;
	LinearLayout bottomBar;
	private ViewGroup contentContainer;
	AudioComponentView audioView;
	MiniPublisherView commentPublisher;
	/**
	 * The "from" extra. Only startPhotoActivityWithVoices puts 1, and 1 hides the profile button.
	 */
	private int sourceType;

	PasswordInputView passwordInput;
	// for double tap
	GestureDetector gestureDetector;

	private String lastText;

	MiniPublisherDraftDAO draftDao;

	/**
	 * The publisher for the selected photo. createPublisherMode saves its draft under currentIndex
	 * before it replaces it with one for the new position.
	 */
	MiniPublisherMode publisherMode;

	private AudioModel audioModel;

	// Only the user, album, photo ids and the password are passed on; the
	// other details are cleared and loaded again by the activity.
	public static void startPhotoActivityWithDetails(
			final BaseActivity fromContext, long uid, final String userName,
			long aid, final String albumName, final long pid, final long[] ids,
			final String[] head_urls, final String[] large_urls,
			final String[] descriptions, final int[] comments_count,
			String password, int from, final String[] poiNames,
			final String[] poiIds, final long[] lbsIds,
			final String[] addresses, final long[] longitudes,
			final long[] latitudes, final int[] viewCounts,
			final int photos_count, final int visible) {
		final Intent intent = new Intent(fromContext, PhotoNew.class);
		final Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("userName", userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", null);
		bundle.putLong("pid", pid);
		bundle.putLongArray("pids", null);

		bundle.putStringArray("image_head_urls", null);
		bundle.putStringArray("image_large_urls", null);
		bundle.putStringArray("pidsDesc", null);
		bundle.putIntArray("commentsCount", null);
		bundle.putString("password", password);
		// With from 0, initViewsOnly shows the profile button.
		bundle.putInt("from", 0);

		bundle.putStringArray("poiNames", null);
		bundle.putStringArray("poiIds", null);
		bundle.putLongArray("lbsIds", null);
		bundle.putStringArray("address", null);
		bundle.putLongArray("longgitude", null);
		bundle.putLongArray("latitude", null);
		bundle.putIntArray("viewCount", null);
		bundle.putInt("photos_count", 0);
		// -100 is the same "not given" value that loadIntentExtras uses as its default.
		bundle.putInt("visible", -100);

		intent.putExtras(bundle);
		fromContext.startActivity(intent);
		// The viewer slides up over a previous screen that stays still; onKeyDown and
		// closeWithAnimation use the matching down_out exit.
		fromContext.overridePendingTransition(R.anim.inderlay_move_up,
				R.anim.nothing);
	}

	/**
	 * 显示含有语音信息的图片
	 * 
	 * @param fromContext
	 *            起源Activity
	 * @param uid
	 *            上传人uid
	 * @param userName
	 *            上传人姓名
	 * @param aid
	 *            专辑id
	 * @param albumName
	 *            专辑名称
	 * @param pid
	 *            当前照片id
	 * @param ids
	 *            照片ids
	 * @param head_urls
	 *            照片列表中头像大小url
	 * @param large_urls
	 *            照片列表中高清照片url
	 * @param descriptions
	 *            照片列表中照片描述
	 * @param comments_count
	 *            消息数数组
	 * @param poiNames
	 *            LBS位置信息的名称数组
	 * @param poiIds
	 *            LBS位置信息的uid数组
	 * @param lbsIds
	 *            LBS位置信息的id数组
	 * @param addresses
	 *            LBS位置信息的地址数组
	 * @param longitudes
	 *            LBS位置信息的经度数组
	 * @param latitudes
	 *            LBS位置信息的维度数组
	 * @param viewCounts
	 *            查看人数数组
	 * @param voiceIds
	 *            语音消息的ids数组
	 * @param voicePlayCounts
	 *            语音消息的播放数数组
	 * @param voiceUrls
	 *            语音消息的url数组
	 * @param voiceLengths
	 *            语音消息的时长数组
	 * @param voiceSizes
	 *            语音消息的大小数组
	 * @param voiceRates
	 *            语音消息的采样率数组
	 */
	public static void startPhotoActivityWithVoices(
			final BaseActivity fromContext, long uid, final String userName,
			long aid, final String albumName, final long pid, final long[] ids,
			final String[] head_urls, final String[] large_urls,
			final String[] descriptions, final int[] comments_count,
			String password, int from, final String[] poiNames,
			final String[] poiIds, final long[] lbsIds,
			final String[] addresses, final long[] longitudes,
			final long[] latitudes, final int[] viewCounts,
			final int photos_count, final int visible, final long[] voiceIds,
			final int[] voicePlayCounts, final String[] voiceUrls,
			final int[] voiceLengths, final int[] voiceSizes,
			final int[] voiceRates) {
		final Intent intent = new Intent(fromContext, PhotoNew.class);
		final Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("userName", userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", pid);
		bundle.putLongArray("pids", ids);
		// These keys must match the ones loadIntentExtras reads, including "longgitude", or the
		// arrays load as null.
		bundle.putLongArray("voiceId", voiceIds);
		bundle.putIntArray("voicePlayCount", voicePlayCounts );
		bundle.putStringArray("voiceUrl", voiceUrls);
		bundle.putIntArray("voiceLen", voiceLengths);
		bundle.putIntArray("voiceSize", voiceSizes);
		bundle.putIntArray("voiceRate", voiceRates);

		bundle.putStringArray("image_head_urls", head_urls);
		bundle.putStringArray("image_large_urls", large_urls);
		bundle.putStringArray("pidsDesc", descriptions);
		bundle.putIntArray("commentsCount", comments_count);
		bundle.putString("password", password);
		// from 1 marks this entry point; initViewsOnly then hides the profile button.
		bundle.putInt("from", 1);

		bundle.putStringArray("poiNames", poiNames);
		bundle.putStringArray("poiIds", poiIds);
		bundle.putLongArray("lbsIds", lbsIds);
		bundle.putStringArray("address", addresses);
		bundle.putLongArray("longgitude", longitudes);
		bundle.putLongArray("latitude", latitudes);
		bundle.putIntArray("viewCount", viewCounts);
		bundle.putInt("photos_count", photos_count);
		bundle.putInt("visible", visible);

		intent.putExtras(bundle);
		fromContext.startActivity(intent);
		fromContext.overridePendingTransition(R.anim.inderlay_move_up,
				R.anim.nothing);
	}

	/**
	 * Only ids, names and a title are sent. Without "pids" the viewer fetches the album itself,
	 * and pid selects the photo shown first.
	 */
	public static void startPhotoActivityWithTitle(
			final BaseActivity fromContext, long uid, final String userName,
			long aid, final String albumName, final long pid, int from,
			final String mOriginTitle) {
		final Intent intent = new Intent(fromContext, PhotoNew.class);
		final Bundle bundle = new Bundle();

		bundle.putLong("uid", uid);
		bundle.putString("userName", userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", pid);

		bundle.putInt("from", 0);
		// loadIntentExtras reads OriginTitle into a local only.
		bundle.putString("OriginTitle", mOriginTitle);

		intent.putExtras(bundle);
		fromContext.startActivity(intent);
		fromContext.overridePendingTransition(R.anim.inderlay_move_up,
				R.anim.nothing);
	}

	/** Same as startPhotoActivity from the current activity when context is not one. */
	public static void startPhotoActivity(android.content.Context context, long uid, String userName,
			long aid, String albumName, long pid, int from) {
		// When context is not a BaseActivity, the current activity from VarComponent starts the
		// viewer instead.
		BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context
				: com.meltavex.mobile.android.service.VarComponent.getCurrentActivity();
		startPhotoActivity(activity, uid, userName, aid, albumName, pid, from);
	}

	/**
	 * This minimal start sends no photo arrays, so showOrLoadPhotos goes to fetchPhotos, and
	 * loadGallery later selects the position whose id equals pid.
	 */
	public static void startPhotoActivity(final BaseActivity fromContext,
			long uid, final String userName, long aid, final String albumName,
			final long pid, int from) {
		final Intent intent = new Intent(fromContext, PhotoNew.class);
		final Bundle bundle = new Bundle();

		bundle.putLong("uid", uid);
		bundle.putString("userName", userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", pid);

		bundle.putInt("from", 0);

		intent.putExtras(bundle);
		fromContext.startActivity(intent);
		fromContext.overridePendingTransition(R.anim.inderlay_move_up,
				R.anim.nothing);
	}

	public static void reset() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 returns a pid. The gallery jumps to the first position holding that id;
		// when the pid is absent or the data is missing, the selection stays as it was.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				long pid = data.getLongExtra("pid", 0);
				if (photoIds != null && photoIds.length > 0) {
					for (int i = 0; i < photoIds.length; i++) {
						if (pid == photoIds[i]) {
							gallery.setSelection(i);
							break;
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup was anchored to the old layout, so it is closed before the sizes change.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Example: density 2.0 gives 80.5, which truncates to 80 px. The + 0.5 makes the cast
		// round instead of truncate.
		thumbPaddingPx = (int) (metrics.density * 40.0f + 0.5f);
		if (adapter != null) {
			// Item views are requested again after the screen fields change.
			adapter.notifyDataSetChanged();
		}
		isBusy = false;
	}

	// for double tap
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (rootLayout.getVisibility() == View.VISIBLE) {
				rootLayout.setVisibility(View.GONE);
			} else {
				rootLayout.setVisibility(View.VISIBLE);
			}
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		// The sizes are static; zeroing them forces the next viewer's onResume to measure again.
		screenHeight = 0;
		screenWidth = 0;
		if (adapter != null) {
			if (adapter.cachedThumbnails != null)
				adapter.cachedThumbnails.clear();
			if (adapter.cachedImages != null)
				adapter.cachedImages.clear();
		}
		// This undoes the registration in onCreate; skipping it would leak the receiver past the
		// activity.
		unregisterScreenReceiver(this, screenReceiver);
		stopActiveAudio();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		stopActiveAudio();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sizes are 0 when any earlier viewer was destroyed after this one was created, so
		// they are measured again here.
		if (screenWidth == 0 || screenHeight == 0) {
			onConfigurationChanged(getResources().getConfiguration());
		}
		notifyAdapterChanged(adapter);
		isZoomed = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the gallery first. With no selected view the viewer closes. When the
		// selected photo is zoomed in, the first back zooms it out to its minimum around the view
		// centre and keeps the viewer open; the next back closes it. A selected child without a
		// RenrenPhotoImageView falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gallery.onKeyDown(keyCode, event);
			View view = gallery.getSelectedView();
			if (view == null) {
				finish();
				overridePendingTransition(R.anim.down_out, R.anim.translate_zero);
				return true;
			}
			View tempview = view.findViewById(R.id.photo);
			if (tempview instanceof RenrenPhotoImageView) {
				RenrenPhotoImageView v = (RenrenPhotoImageView) tempview;
				if (v.getCurrentZoom() > v.getMinZoom()) {
					v.zoomTo(v.getMinZoom(), v.getViewWidth() / 2, v.getViewHeight() / 2);
					isZoomed = false;
					return true;
				} else {
					finish();
					overridePendingTransition(R.anim.down_out,
							R.anim.translate_zero);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Copies every extra into the fields. Array extras that were not put, or were put as null,
	 * come back as null, and getInt falls back to the given defaults. syncPicsData runs even when
	 * there are no extras, so picsData always exists after this call.
	 */
	private void loadIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getLong("uid");
			userName = extras.getString("userName");
			albumId = extras.getLong("aid");
			albumName = extras.getString("albumName");
			photoId = extras.getLong("pid");
			photoIds = extras.getLongArray("pids");
			this.voiceIds = extras.getLongArray("voiceId");
			this.voicePlayCounts = extras.getIntArray("voicePlayCount");
			this.voiceUrls = extras.getStringArray("voiceUrl");
			this.voiceLengths = extras.getIntArray("voiceLen");
			this.voiceSizes = extras.getIntArray("voiceSize");
			this.voiceRates = extras.getIntArray("voiceRate");
			headUrls = extras.getStringArray("image_head_urls");
			largeUrls = extras.getStringArray("image_large_urls");
			photoDescs = extras.getStringArray("pidsDesc");
			commentCounts = extras.getIntArray("commentsCount");
			password = extras.getString("password");
			// A missing "from" counts as 0, the entry points that show the profile button.
			sourceType = extras.getInt("from", 0);

			placeNames = extras.getStringArray("poiNames");
			poiIds = extras.getStringArray("poiIds");
			lbsIds = extras.getLongArray("lbsIds");
			addresses = extras.getStringArray("address");
			longitudes = extras.getLongArray("longgitude");
			latitudes = extras.getLongArray("latitude");
			viewCounts = extras.getIntArray("viewCount");
			photosCount = extras.getInt("photos_count");
			visibility = extras.getInt("visible", -100);

			String originTitle = extras.getString("OriginTitle");
		}
		syncPicsData();
	}

	/**
	 * The order matters: the extras come first because initViewsOnly reads sourceType, and the
	 * views come before showOrLoadPhotos because loadGallery and fetchPhotos use gallery and
	 * loadingBar. onConfigurationChanged then fills the static screen sizes, and the screen
	 * receiver is registered last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_new_activity);

		loadIntentExtras();
		initViewsOnly();
		showOrLoadPhotos();
		// Returned to the audio listener by getContainerView.
		this.contentContainer = (LinearLayout) findViewById(R.id.content2);
		onConfigurationChanged(getResources().getConfiguration());
		stopActiveAudio();
		registerScreenReceiver(this, screenReceiver);
	}

	/**
	 * Repeats onCreate's three loading steps, for when the extras and views have to be read again.
	 */
	private void initViews() {
		loadIntentExtras();
		initViewsOnly();
		showOrLoadPhotos();
	}

	private void initViewsOnly() {
		loadingBar = (ProgressBar) findViewById(R.id.photo_loading);
		bottomBar = (LinearLayout) findViewById(R.id.img_bottom_bar);
		// The bottom bar and the comment publisher both start hidden.
		bottomBar.setVisibility(View.GONE);
		audioView = (AudioComponentView) findViewById(R.id.audio_component);
		rootLayout = (RelativeLayout) findViewById(R.id.content);
		((LinearLayout) findViewById(R.id.content2)).setOnClickListener(null);
		nameView = (TextView) findViewById(R.id.username);
		final LinearLayout photosIndicator = (LinearLayout) findViewById(R.id.photos_indicator);
		timeView = (TextView) findViewById(R.id.time);
		descView = (TextView) findViewById(R.id.pic_desc);
		placeView = (TextView) findViewById(R.id.place);
		commentCountView = (TextView) findViewById(R.id.comment_count);
		// 发评论
		commentPublisher = (MiniPublisherView) findViewById(R.id.publish_container);
		commentPublisher.setVisibility(View.GONE);

		ImageView back = (ImageView) findViewById(R.id.photo_newnew_icon);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A synthetic back key runs the same zoom-out-or-close logic as the hardware back
				// button.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		ImageView profileBtn = (ImageView) findViewById(R.id.profile_btn);
		profileBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openProfile();
			}
		});
		if (sourceType != 1) {
			profileBtn.setVisibility(View.VISIBLE);
		} else {
			profileBtn.setVisibility(View.INVISIBLE);
		}
		moreButton = (ImageView) findViewById(R.id.photo_more_btn);
		saveButton = (ImageView) findViewById(R.id.photo_save_btn);
		// The order of these items must match the switch in onItemClick: 0 opens comments, 1
		// saves, 2 shares. An ArrayAdapter's item id is its position.
		final String[] items = { getString(R.string.Photo_str6),
				getString(R.string.Photo_str8),
				getString(R.string.profile_layout_share) };

		// Adding 0.5 makes the int cast round the dimension to the nearest pixel.
		popupWidth = (int) (getResources().getDimension(R.dimen.photo_popup_width) + 0.5);
		popupList = new ListView(this);
		popupList
				.setDivider(getResources().getDrawable(R.drawable.action_item_vertical_divider));
		popupList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.photo_actionitem, items));
		popupList.setScrollingCacheEnabled(false);
		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch ((int) id) {
				case 0:
					openComments();
					break;
				case 1:
					saveCurrentImage();
					break;
				case 2: {
					int index = getSelectedIndex();
					// getSelectedIndex can be -1 when nothing is selected, so the index is checked
					// before photoIds is read.
					if (photoIds != null && index >= 0 && index < photoIds.length) {
						sharePhoto(userId, photoIds[index], index);
					}
					break;
				}
				default:
					break;
				}
				// Every item, including unknown ids, closes the menu.
				popupMenu.dismiss();
			}
		});
		popupMenu = new PopupWindow(popupList, popupWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.action_item_background));
		// Focusable together with outside-touchable and a background drawable lets a touch outside
		// the popup dismiss it.
		popupMenu.setFocusable(true);
		popupMenu.setOutsideTouchable(true);
		popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Whatever closes the popup, both buttons lose any pressed background.
				moreButton.setBackgroundDrawable(null);
				saveButton.setBackgroundDrawable(null);
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button both opens and closes the menu.
				if (popupMenu.isShowing()) {
					popupMenu.dismiss();
				} else {
					popupMenu.showAsDropDown(moreButton);
				}
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCurrentImage();
			}
		});
		gestureDetector = new GestureDetector(new MySimpleGesture());
		// 画廊
		gallery = (PhotoGalleryNew) findViewById(R.id.gallery);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// The gallery is asked not to report selection changes while a fling is still moving.
		gallery.setCallbackDuringFling(false);
		gallery.requestFocus();
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The publisher is built before currentIndex changes, so createPublisherMode saves
				// the draft of the photo being left, not the new one.
				if (commentCounts != null && position < commentCounts.length) {
					createPublisherMode(position);
				}
				currentIndex = position;
				isZoomed = false;
				photosIndicator.setVisibility(View.VISIBLE);
				nameView.setText(userName);
				// Example: position 2 in a gallery of 10 photos shows "3/10".
				timeView.setText((position + 1) + "/" + parent.getCount());
				if (photoDescs != null && position < photoDescs.length) {
					descView.setText(photoDescs[position]);
				}
				if (placeNames != null && position < placeNames.length) {
					placeView.setText(placeNames[position]);
				}
				if (commentCounts != null && position < commentCounts.length) {
					showCommentCount(commentCounts[position]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the gallery still scroll and fling on the same touch.
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}

	/** Closes the viewer with the same exit animation as the back button. */
	final void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.down_out, R.anim.translate_zero);
	}

	/**
	 * A touch on the photo at index begins: the gesture detector that takes its taps must be
	 * ready.
	 */
	final void prepareGesture(int index) {
		// The detector is created only when initViewsOnly has not made one yet.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(new MySimpleGesture());
		}
	}

	private void showOrLoadPhotos() {
		// Photos passed in the extras are shown at once; otherwise the album is fetched.
		if (photoIds == null || photoIds.length == 0) {
			fetchPhotos();
		} else {
			loadGallery(0);
		}
	}

	/**
	 * Shows the loading bar and requests the photo list. The callback replaces all 18 parallel
	 * arrays from the response and then messages refreshHandler, which was made with the activity,
	 * so the gallery is rebuilt through its handleMessage.
	 */
	final void fetchPhotos() {
		loadingBar.setVisibility(View.VISIBLE);
		final INetResponse callback = new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue jsonObject) {
				// A reply that is not an object is ignored, and the loading bar stays visible.
				if (!(jsonObject instanceof JsonObject)) {
					return;
				}
				JsonObject jsonObj = (JsonObject) jsonObject;
				if (jsonObj.getLong("error_code") > 0) {
					handleErrorResponse(jsonObj);
					return;
				}
				JsonArray listJson = jsonObj.getJsonArray("photo_list");
				if (listJson == null) {
					return;
				}
				// Every array gets the list's size and each index is filled from the same photo
				// object, which keeps the arrays parallel.
				int size = listJson.size();
				photoIds = new long[size];
				headUrls = new String[size];
				largeUrls = new String[size];
				photoDescs = new String[size];
				commentCounts = new int[size];

				placeNames = new String[size];
				poiIds = new String[size];
				lbsIds = new long[size];
				addresses = new String[size];

				longitudes = new long[size];
				latitudes = new long[size];
				viewCounts = new int[size];

				voiceIds = new long[size];
				voicePlayCounts = new int[size];
				voiceUrls = new String[size];
				voiceLengths = new int[size];
				voiceSizes = new int[size];
				voiceRates = new int[size];

				for (int index = 0; index < size; index++) {
					JsonObject photo = (JsonObject) listJson.get(index);
					headUrls[index] = photo.getString("url_head");
					largeUrls[index] = photo.getString("url_large");
					photoIds[index] = photo.getLong("pid");
					photoDescs[index] = photo.getString("caption");
					// Counts are read as long and narrowed to int.
					commentCounts[index] = (int) photo.getLong("comment_count");
					viewCounts[index] = (int) photo.getLong("view_count");
					placeNames[index] = photo.getString("place_name");
					poiIds[index] = photo.getString("location_uid");
					lbsIds[index] = photo.getLong("location_id");
					addresses[index] = photo.getString("address");
					longitudes[index] = photo.getLong("longitude");
					latitudes[index] = photo.getLong("latitude");

					voiceIds[index] = photo.getLong("voice_id");
					voicePlayCounts[index] = (int) photo
							.getLong("voice_play_count");
					voiceUrls[index] = photo.getString("voice_url");
					voiceLengths[index] = (int) photo.getLong("voice_duration");
					voiceSizes[index] = (int) photo.getLong("voice_size");
					voiceRates[index] = (int) photo.getLong("voice_rate");
				}
				refreshHandler.sendEmptyMessage(0);
			}
		};
		// Without an album id, the request is keyed by photoId. The aid in the reply is stored, so
		// later calls such as refreshContent fetch the whole album.
		if (albumId == 0) {
			INetResponse successCallback = new INetResponse() {
				@Override
				public void response(final INetRequest request,
						final JsonValue jsonObject) {
					if (jsonObject instanceof JsonObject) {
						// albumId is set before the shared callback fills the arrays.
						albumId = ((JsonObject) jsonObject).getLong("aid");
					}
					callback.response(request, jsonObject);
				}
			};
			ServiceProvider.getPhotos(0, photoId, userId, 1, 1, 0,
					password, successCallback, false);
		} else {
			ServiceProvider.getPhotos(albumId, 0, userId, 1, 500, 0, password, callback, false);
		}
	}

	/**
	 * Branches on the error code. 20105 and 20003 hide the bar and show the password input when
	 * there is one; 200 closes the viewer; network errors show the network message; 20001 clears
	 * isRequesting and sets visibility to 0; any other code only hides the bar. Views are changed
	 * through runOnUiThread because this is called from request callbacks.
	 */
	public void handleErrorResponse(JsonObject object) {
		int errorCode = (int) object.getLong("error_code");
		if (errorCode != 20105 && errorCode != 20003) {
			if (errorCode == 200) {
				finish();
				overridePendingTransition(R.anim.down_out, R.anim.translate_zero);
			} else if (Methods.isNetworkError(object)) {
				Methods.showNetworkError();
			} else if (errorCode == 20001) {
				isRequesting = false;
				visibility = 0;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingBar.setVisibility(View.GONE);
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingBar.setVisibility(View.GONE);
					}
				});
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingBar.setVisibility(View.GONE);
					if (passwordInput != null) {
						passwordInput.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	// Sharing is allowed only when the visibility is 99; an album with a
	// password counts as 4.
	private void shareAlbum(long ownerId, long sourceId, int index) {
		// The publisher activity is closed only after a positive share id comes back.
		InputPublisherActivity.PublishCallback callback = new InputPublisherActivity.PublishCallback() {
			@Override
			public void onSharePublishSuccess(long shareId,
					InputPublisherActivity activity, String rawContent) {
				if (shareId > 0 && activity != null) {
					activity.finish();
				}
			}
		};
		// Example: visibility 0 becomes 99 and opens the publisher, unless a non-empty password
		// then sets it to 4, which shows the toast instead. The password check runs second, so a
		// password always blocks sharing here.
		if (visibility == 0) {
			visibility = 99;
		}
		if (password != null && !"".equals(password)) {
			visibility = 4;
		}
		if (visibility != 99) {
			Methods.showToast(Variables.context.getResources().getString(2131100598), true);
		} else {
			stopActiveAudio();
			InputPublisherActivity.showPublisher(this, getResources().getString(2131100042),
					getResources().getString(2131100043), "", callback, 1,
					getResources().getString(2131100041), 0L, 0L, 0);
		}
	}

	/**
	 * Same visibility rule as shareAlbum. On success, the photo id and owner id go to the
	 * publisher with type 4.
	 */
	void sharePhoto(long ownerId, long sourceId, int index) {
		InputPublisherActivity.PublishCallback callback = new InputPublisherActivity.PublishCallback() {
			@Override
			public void onSharePublishSuccess(long shareId,
					InputPublisherActivity activity, String rawContent) {
				if (shareId > 0 && activity != null) {
					activity.finish();
				}
			}
		};
		if (visibility == 0) {
			visibility = 99;
		}
		if (password != null && !"".equals(password)) {
			visibility = 4;
		}
		if (visibility != 99) {
			Methods.showToast(Variables.context.getResources().getString(2131100599), true);
		} else {
			stopActiveAudio();
			InputPublisherActivity.showPublisher(this, getResources().getString(2131100046),
					getResources().getString(2131100044), "", callback, 1,
					getResources().getString(2131100045), sourceId, ownerId, 4);
		}
	}

	/** The publish button forwards the photo (转发). */
	final void publishPhoto(long ownerId, long sourceId, int index) {
		forwardPhoto(ownerId, sourceId, index);
	}

	/**
	 * The current user gets a forward with zero ids; anyone else gets albumId and userId with type
	 * 2. The sourceId parameter is not read. Audio stops before the publisher opens.
	 */
	private void forwardPhoto(long ownerId, long sourceId, int index) {
		InputPublisherActivity.PublishCallback callback = new InputPublisherActivity.PublishCallback() {
			@Override
			public void onSharePublishSuccess(long shareId,
					InputPublisherActivity activity, String rawContent) {
				if (shareId > 0 && activity != null) {
					activity.finish();
				}
			}
		};
		stopActiveAudio();
		if (Methods.isCurrentUser(ownerId)) {
			InputPublisherActivity.showForwardPublisher(this, getResources().getString(2131100036),
					getResources().getString(2131100018), 0, InputPublisherActivity.defaultMode, callback, 1,
					getResources().getString(2131100040), 0L, 0L, 0);
		} else {
			Methods.logInfo("null", "jz", "====ge-ren-zhu-ye-Photo");
			InputPublisherActivity.showForwardPublisher(this, getResources().getString(2131100036),
					getResources().getString(2131100018), 0, InputPublisherActivity.defaultMode, callback, 3,
					getResources().getString(2131100040), albumId, userId, 2);
		}
	}

	/**
	 * 0 when there is no gallery yet. Otherwise the gallery's selected position, which is -1 when
	 * nothing is selected.
	 */
	final int getSelectedIndex() {
		return gallery != null ? gallery.getSelectedItemPosition() : 0;
	}

	/**
	 * Sends the selected photo's details to the comment fragment. Only photoIds and photoDescs are
	 * length-checked, so the location arrays are expected to be at least as long.
	 */
	private void openComments() {
		int index = getSelectedIndex();
		if (index >= 0 && index < photoIds.length) {
			if (index < photoDescs.length) {
				Bundle extras = new Bundle();
				extras.putString("user_name", userName);
				extras.putLong("uid", userId);
				extras.putLong("photo_id", photoIds[index]);
				extras.putString("desc", photoDescs[index]);
				extras.putString("password", password);
				extras.putString("time", null);
				System.out.println("past-----------------");
				extras.putLong("lbs_id", lbsIds[index]);
				extras.putString("pid", poiIds[index]);
				extras.putString("place_name", placeNames[index]);
				extras.putString("address", addresses[index]);
				extras.putLong("longitude", longitudes[index]);
				extras.putLong("latitude", latitudes[index]);
				extras.putBoolean("is_from_photonew", true);
				stopActiveAudio();
				TerminalIAcitvity.startFragment(this,
						PhotoCommentFragment.class, extras, true, false, -1);
			}
		}
	}

	/** Error responses of the photo requests. */
	static void callHandleErrorResponse(PhotoNew photoNew, JsonObject object) {
		photoNew.handleErrorResponse(object);
	}

	/** Going to the comments opens the comment page. */
	static void callOpenComments(PhotoNew photoNew) {
		photoNew.openComments();
	}

	/**
	 * The photos as one holder: the arrays above as lists. It is made again each time the arrays
	 * are filled (from the extras, a fetch or a page). resultMode is 1 when the viewer was opened
	 * for a result.
	 */
	PicsDataHolder picsData;

	/** True once the gallery shows the photos. */
	boolean infoLoaded = false;

	/**
	 * Builds a new holder from the current arrays each time it is called: from loadIntentExtras,
	 * loadGallery and mergePhotoPageArrays. This keeps picsData in step with the fields, while the
	 * null slots and the -1 are fixed values.
	 */
	private void syncPicsData() {
		picsData = new PicsDataHolder(userId, userName, albumId, albumName, photoId, photoIds,
				headUrls, largeUrls, photoDescs, commentCounts, null, password, sourceType,
				placeNames, poiIds, lbsIds, addresses, longitudes, latitudes, viewCounts,
				photosCount, visibility, voiceIds, voicePlayCounts, voiceUrls, voiceLengths,
				voiceSizes, voiceRates, null, null, -1);
		// getCallingActivity is non-null only when the viewer was started for a result.
		picsData.resultMode = getCallingActivity() != null ? 1 : 0;
	}

	final int getSelectedPosition() {
		return getSelectedIndex();
	}

	/**
	 * Clears isBusy and, when the holder exists, its loadState.
	 */
	final void resetLoadState() {
		resetLoadingFlag();
		if (picsData != null) {
			picsData.loadState = 0;
		}
	}

	final void savePhoto() {
		saveCurrentImage();
	}

	final void finishViewer() {
		closeWithAnimation();
	}

	final void sendComment(MiniPublisherMode publisherMode, int index) {
		sendPhotoComment(publisherMode, index);
	}

	final MiniPublisherMode buildPublisherMode(int index) {
		return createPublisherMode(index);
	}

	/** The password prompt was answered: the photos are fetched with the password put in picsData. */
	final void loadInitialPhotos() {
		// A null holder password keeps the password already held.
		if (picsData != null && picsData.password != null) {
			password = picsData.password;
		}
		fetchPhotos();
	}

	/** The album is fetched again (fresh counts); the photo shown stays selected. */
	final void refreshContent() {
		// Storing the shown id in photoId makes loadGallery select that photo again after the
		// fetch.
		int index = getSelectedIndex();
		if (photoIds != null && index >= 0 && index < photoIds.length) {
			photoId = photoIds[index];
		}
		fetchPhotos();
	}

	/**
	 * A page of the album's photos, read like fetchPhotos reads its reply. mergeType says where it
	 * goes (PicsDataHolder): 1 after the photos held, 0 before them, -1 in their place. The gallery
	 * then shows the merged photos with the photo shown before still selected.
	 */
	final void onPhotoListResult(INetRequest request, JsonValue value, final int mergeType) {
		// Checks the reply the same way fetchPhotos does. isLoadingMore is raised before the merge
		// is posted to the UI thread, and mergePhotoPage lowers it.
		if (!(value instanceof JsonObject)) {
			return;
		}
		JsonObject jsonObj = (JsonObject) value;
		if (jsonObj.getLong("error_code") > 0) {
			handleErrorResponse(jsonObj);
			return;
		}
		final JsonArray listJson = jsonObj.getJsonArray("photo_list");
		if (listJson == null) {
			return;
		}
		isLoadingMore = true;
		runOnUiThread(() -> mergePhotoPage(listJson, mergeType));
	}

	/** True from a page's arrival until it is merged into the arrays (positions change then). */
	volatile boolean isLoadingMore = false;

	/** Message 1 selects the gallery position arg1 (sent once a page is merged). */
	Handler layoutHandler = new Handler(msg -> {
		// Positions outside the gallery's count are ignored and the message is left unhandled.
		if (msg.what == 1 && gallery != null && msg.arg1 >= 0 && msg.arg1 < gallery.getCount()) {
			gallery.setSelection(msg.arg1);
			return true;
		}
		return false;
	});

	/**
	 * The finally block lowers isLoadingMore even when reading the page throws.
	 */
	private void mergePhotoPage(JsonArray listJson, int mergeType) {
		try {
			mergePhotoPageArrays(listJson, mergeType);
		} finally {
			isLoadingMore = false;
		}
	}

	/**
	 * Reads the page into fresh arrays and wraps them in a holder. It remembers the shown photo's
	 * id, merges the page into a holder rebuilt from the current arrays, copies the result back
	 * into the fields and reloads the gallery. Example: with 10 photos held and id X shown at
	 * index 3, a page of 5 merged with type 0 puts X at index 8, and loadGallery finds it there by
	 * id.
	 */
	private void mergePhotoPageArrays(JsonArray listJson, int mergeType) {
		int size = listJson.size();
		long[] ids = new long[size];
		String[] heads = new String[size];
		String[] larges = new String[size];
		String[] descs = new String[size];
		int[] comments = new int[size];
		int[] views = new int[size];
		String[] places = new String[size];
		String[] pois = new String[size];
		long[] lbs = new long[size];
		String[] addrs = new String[size];
		long[] lons = new long[size];
		long[] lats = new long[size];
		long[] vIds = new long[size];
		int[] vPlays = new int[size];
		String[] vUrls = new String[size];
		int[] vLens = new int[size];
		int[] vSizes = new int[size];
		int[] vRates = new int[size];
		for (int index = 0; index < size; index++) {
			JsonObject photo = (JsonObject) listJson.get(index);
			heads[index] = photo.getString("url_head");
			larges[index] = photo.getString("url_large");
			ids[index] = photo.getLong("pid");
			descs[index] = photo.getString("caption");
			comments[index] = (int) photo.getLong("comment_count");
			views[index] = (int) photo.getLong("view_count");
			places[index] = photo.getString("place_name");
			pois[index] = photo.getString("location_uid");
			lbs[index] = photo.getLong("location_id");
			addrs[index] = photo.getString("address");
			lons[index] = photo.getLong("longitude");
			lats[index] = photo.getLong("latitude");
			vIds[index] = photo.getLong("voice_id");
			vPlays[index] = (int) photo.getLong("voice_play_count");
			vUrls[index] = photo.getString("voice_url");
			vLens[index] = (int) photo.getLong("voice_duration");
			vSizes[index] = (int) photo.getLong("voice_size");
			vRates[index] = (int) photo.getLong("voice_rate");
		}
		PicsDataHolder page = new PicsDataHolder(userId, userName, albumId, albumName, 0L, ids,
				heads, larges, descs, comments, null, password, sourceType, places, pois, lbs,
				addrs, lons, lats, views, size, visibility, vIds, vPlays, vUrls, vLens, vSizes,
				vRates, null, null, -1);
		int shown = getSelectedIndex();
		// 0 when nothing valid is selected; loadGallery then keeps position 0.
		long shownId = photoIds != null && shown >= 0 && shown < photoIds.length ? photoIds[shown] : 0L;
		// The holder is rebuilt from the current arrays first, so appendData merges into the
		// photos being shown.
		syncPicsData();
		picsData.appendData(page.photoIds, page.voiceIds, page.voicePlayCounts, page.voiceUrls,
				page.voiceLengths, page.voiceSizes, page.voiceRates, page.likeDataList,
				page.headUrls, page.largeUrls, page.viewCounts, page.photoDescs,
				page.commentCounts, page.shareCounts, page.poiNames, page.poiIds, page.lbsIds,
				page.addresses, page.longitudes, page.latitudes, null, null, page.privacyLevels,
				page.sourceControls, mergeType);
		// The merged lists are turned back into the parallel arrays the rest of the class indexes.
		photoIds = PhotosNew.toLongArray(picsData.photoIds);
		headUrls = PhotosNew.toStringArray(picsData.headUrls);
		largeUrls = PhotosNew.toStringArray(picsData.largeUrls);
		photoDescs = PhotosNew.toStringArray(picsData.photoDescs);
		commentCounts = PhotosNew.toIntArray(picsData.commentCounts);
		viewCounts = PhotosNew.toIntArray(picsData.viewCounts);
		placeNames = PhotosNew.toStringArray(picsData.poiNames);
		poiIds = PhotosNew.toStringArray(picsData.poiIds);
		lbsIds = PhotosNew.toLongArray(picsData.lbsIds);
		addresses = PhotosNew.toStringArray(picsData.addresses);
		longitudes = PhotosNew.toLongArray(picsData.longitudes);
		latitudes = PhotosNew.toLongArray(picsData.latitudes);
		voiceIds = PhotosNew.toLongArray(picsData.voiceIds);
		voicePlayCounts = PhotosNew.toIntArray(picsData.voicePlayCounts);
		voiceUrls = PhotosNew.toStringArray(picsData.voiceUrls);
		voiceLengths = PhotosNew.toIntArray(picsData.voiceLengths);
		voiceSizes = PhotosNew.toIntArray(picsData.voiceSizes);
		voiceRates = PhotosNew.toIntArray(picsData.voiceRates);
		// The adapter keeps the url arrays it was made with: a new one is made for the merged photos.
		adapter = null;
		// loadGallery reselects the photo by this id after the positions shift.
		photoId = shownId;
		loadingBar.setVisibility(View.GONE);
		loadGallery(0);
	}

	/** Before the album list opens, the load state is reset (as PhotoNew$9 does). */
	static void callResetLoadState(PhotoNew photoNew) {
		photoNew.resetLoadState();
	}

	/** The photo arrays are filled: the gallery shows them from position. */
	static void callLoadGallery(PhotoNew photoNew, int position) {
		photoNew.loadGallery(position);
	}

	/** Menu message 0: the photo is shared. */
	static void callSharePhoto(PhotoNew photoNew, long ownerId, long photoId, int index) {
		photoNew.sharePhoto(ownerId, photoId, index);
	}

	/** Menu message 1: the shown photo is saved. */
	static void callSaveCurrentImage(PhotoNew photoNew) {
		photoNew.saveCurrentImage();
	}

	/** Menu message 2: the viewer closes. */
	static void callCloseWithAnimation(PhotoNew photoNew) {
		photoNew.closeWithAnimation();
	}

	private void resetLoadingFlag() {
		isBusy = false;
	}

	/**
	 * Saves the adapter's current bitmap as a PNG in a fixed folder on external storage and
	 * registers its path with MediaStore. The file name carries the time in milliseconds, so each
	 * save makes a new file. A missing adapter or bitmap shows the failure toast, and any
	 * exception shows the other error toast.
	 */
	private void saveCurrentImage() {
		try {
			if (adapter == null) {
				Methods.showToast(Variables.context.getResources().getString(
						R.string.photonew_saveimage_failed), false);
				return;
			}
			Bitmap bitmap = adapter.getCurrentBitmap();
			if (bitmap == null) {
				Methods.showToast(Variables.context.getResources().getString(
						R.string.photonew_saveimage_failed), false);
				return;
			}
			ContentValues values = new ContentValues();
			String mSDCardPath = Environment.getExternalStorageDirectory()
					+ "/Example/Image/";
			File f = new File(mSDCardPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			File finalFile = new File(f, "example_"
					+ String.valueOf(System.currentTimeMillis()) + ".png");
			FileOutputStream out = new FileOutputStream(finalFile);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			values.put(MediaStore.Images.Media.DATA, finalFile.getPath());
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image from example_android");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
			Methods.showToast(Variables.context.getResources().getString(
					R.string.photonew_saveimage_success)
					+ mSDCardPath, true);
		} catch (Exception e) {
			Methods.showToast(Variables.context.getResources().getString(
					R.string.photonew_saveimage_ext), false);
			e.printStackTrace();
		}
	}

	private void openProfile() {
		// The profile opens only with a non-zero user id and a non-empty name; otherwise a toast
		// is shown.
		if (userId != 0L && userName != null && !userName.equals("")) {
			Bundle extras = new Bundle();
			extras.putLong("uid", userId);
			extras.putString("name", userName);
			stopActiveAudio();
			TerminalIAcitvity.startFragment(this, ProfileContentFragment.class,
					extras, true, false, -1);
		} else {
			Methods.showToast(Variables.context.getResources().getString(
					R.string.photonew_profile_open_other_failed), true);
		}
	}

	/**
	 * Stops the player when it is playing, suspended or loading, so that
	 * several audio clips do not play at the same time.
	 */
	static void stopActiveAudio() {
		SoundPlayer.State state = SoundPlayer.getInstance().getState();
		if (state == SoundPlayer.State.PLAYING || state == SoundPlayer.State.SUSPENDED
				|| state == SoundPlayer.State.LOADING) {
			SoundPlayer.getInstance().stop();
		}
	}
	/**
	 * Unlike stopActiveAudio, this stops only the PLAYING state.
	 */
	private static void stopPlayingAudio() {
		if (SoundPlayer.getInstance().getState() == SoundPlayer.State.PLAYING) {
			SoundPlayer.getInstance().stop();
		}
	}

	static void stopAudioIfPlaying() {
		stopPlayingAudio();
	}

	// event handler
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The position passed to loadGallery is overridden whenever photoId matches a fetched
			// id.
			loadingBar.setVisibility(View.GONE);
			// The adapter keeps the url arrays it was made with: a new one is made for the fetched photos.
			adapter = null;
			loadGallery(0);
		}
	};

	boolean isZoomed = false;

	/**
	 * Does nothing without a gallery, without photos, or when userId is 0. A non-zero photoId
	 * takes priority over position: with photoIds {5, 7, 9} and photoId 9, position becomes 2.
	 * photoId is then reset to 0, so later calls use the position they are given.
	 */
	private void loadGallery(int position) {
		if (gallery == null || photoIds == null || photoIds.length == 0
				|| userId == 0)
			return;
		isRequesting = true;
		syncPicsData();

		if (photoId != 0) {
			for (int i = 0; i < photoIds.length; i++) {
				if (photoId == photoIds[i]) {
					position = i;
					break;
				}
			}
		}

		// A fresh all-false state per photo; only a newly made adapter receives it.
		checkedStates = new Boolean[photoIds.length];
		for (int i = 0; i < checkedStates.length; i++) {
			checkedStates[i] = false;
		}
		// The adapter is made only when there is none. Otherwise the call only moves the selection.
		if (adapter == null) {
			Display display = getWindowManager().getDefaultDisplay();
			adapter = new PhotoNewAdapter(this, headUrls, largeUrls, display,
					checkedStates);
			gallery.setAdapter(adapter);
		}
		infoLoaded = true;
		gallery.setSelection(position);
		// Reset photoId.
		photoId = 0;

	}

	/**
	 * 设置或清除评论数显示,已经做过runOnUIThread处理
	 * 
	 * @param count
	 *            评论数
	 */
	private void showCommentCount(final int count) {
		if (commentCountView != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Zero or negative counts hide the view instead of showing "0".
					if (count <= 0) {
						commentCountView.setVisibility(View.GONE);
					} else {
						commentCountView.setText(String.valueOf(count));
						commentCountView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * Stops audio when the screen turns off; screen-on broadcasts also arrive here but are
	 * ignored.
	 */
	private class SrceenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				stopActiveAudio();
			}
		}

	}

	private SrceenBroadcastReceiver screenReceiver = new SrceenBroadcastReceiver();

	private static void registerScreenReceiver(Context context,
			BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			// Every registration here must be paired with unregisterScreenReceiver in onDestroy.
			context.registerReceiver(receiver, filter);
		}
	}

	private static void unregisterScreenReceiver(Context context,
			BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	private void notifyAdapterChanged(BaseAdapter adapter) {
		if (adapter != null) {
			// isBusy is cleared only when there is an adapter to refresh.
			isBusy = false;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the publisher's text under the photo id followed by the user id as decimal text, for
	 * example photo 123 and user 45 give "12345". On the first selection publisherMode is still
	 * null, so the -1 currentIndex is never used to index photoIds.
	 */
	final void saveDraft(MiniPublisherMode publisherMode, int index) {
		if (publisherMode != null) {
			if (draftDao == null) {
				draftDao = new MiniPublisherDraftDAO();
			}
			String key = String.valueOf(photoIds[index])
					+ String.valueOf(userId);
			draftDao.insertDraft(this, key, publisherMode.getContent());
		}
	}

	protected final void uploadVoiceComment(MiniPublisherMode publisherMode,
			int index) {
		String addMap = null;
		// Extra info is passed only when it is non-null and not empty; otherwise null goes to the
		// upload.
		if (publisherMode.getExtraInfo()!=null&&!publisherMode.getExtraInfo().equals("")){
			addMap = publisherMode.getExtraInfo();
		}
		// hasVoice is false only when the photo's voice url equals the empty string; a null url
		// counts as true.
		boolean hasVoice = !"".equals(voiceUrls[index]);
		if (!UploadSoundDataTools.upload(this,
				publisherMode.getVoiceData(), userId, albumId, photoIds[index],
				addMap, 0L, publisherMode.isPrivate(), hasVoice)) {
			Methods.showToast(getResources().getString(
					R.string.soundupload_atomtask_failure_status_tip), false);
		}
	}

	/**
	 * Posts a text comment on the photo at index. On success the local comment count is
	 * incremented and shown again.
	 */
	protected final void sendPhotoComment(MiniPublisherMode publisherMode,
			final int index) {
		INetResponse callback = new INetResponse() {
			@Override
			public void response(final INetRequest request,
					final JsonValue jsonObject) {
				if (jsonObject instanceof JsonObject) {
					if ((int) ((JsonObject) jsonObject).getLong("error_code") > 0) {
						handleErrorResponse((JsonObject) jsonObject);
						return;
					}
				}
				// A reply that is not an object also counts as success here.
				if (commentCounts != null && index < commentCounts.length) {
					showCommentCount(++commentCounts[index]);
				}
			}
		};
		boolean isPrivate = publisherMode.isPrivate();
		// The private setting is sent as 1 or 0.
		int privateFlag = 0;
		if (isPrivate)
		{
			privateFlag = 1;
		}
		ServiceProvider.addPhotoComment(0L, photoIds[index], userId, 0L, publisherMode.getContent(),
				privateFlag, callback, false,
				Methods.createStatistics(VarComponent.getContext(), 0, voiceIds[index] == 0L, 0));
	}

	/**
	 * Saves the draft of the photo being left, then builds a publisher for index. It has no
	 * at-friend info when the viewer shows the current user's photos, and it is filled with the
	 * draft stored for this photo and user. Each listener captures index, so comments, voice
	 * uploads and drafts go to the photo the publisher was built for even after the selection
	 * moves.
	 */
	MiniPublisherMode createPublisherMode(final int index) {
		// Save the Input content if any.
		saveDraft(publisherMode, currentIndex);
		AtFriendsInfo info = null;
		if (!Methods.isCurrentUser(userId)) {
			info = new AtFriendsInfo(userId, photoIds[index], 2);
		}
		if (Methods.isCurrentUser(userId)) {
			publisherMode = new MiniPublisherMode(true, 103,
					false, false, "", false, commentCounts[index], info);
		} else {
			publisherMode = new MiniPublisherMode(false, 103, true,
					false, "", false, commentCounts[index], info);
		}
		if (draftDao == null) {
			draftDao = new MiniPublisherDraftDAO();
		}
		String key = String.valueOf(photoIds[index])
				+ String.valueOf(userId);
		String cardDraft = draftDao.getDraftByKey(this, key);
		publisherMode.setDraft(cardDraft);
		publisherMode.setTextChangedListener(new MiniPublisherListener.TextChangedListener() {
			@Override
			public void onTextChanged(String newText) {
				lastText = newText;
			}
		});
		publisherMode.setPublishCommentListener(new MiniPublisherListener.PublishCommentListener() {
			@Override
			public void onPublishComment(MiniPublisherMode detail) {
				sendPhotoComment(detail, index);
			}
		});
		publisherMode.setPublishVoiceListener(new MiniPublisherListener.PublishVoiceListener() {
			@Override
			public void onPublishVoice(MiniPublisherMode publisher) {
				uploadVoiceComment(publisher, index);
			}
		});
		publisherMode.setDraftListener(new MiniPublisherListener.DraftListener() {
			@Override
			public void onSaveDraft(MiniPublisherMode publisher) {
				saveDraft(publisher, index);
			}
		});
		publisherMode.setInputListener(new MiniPublisherListener.InputListener() {
			@Override
			public void onInputHidden() {
				hideKeyboard();
			}
		});
		return publisherMode;
	}

	/**
	 * Reads the draft under the same photo-plus-user key that saveDraft writes.
	 */
	private String getDraftText(int index) {
		if (draftDao == null)
			draftDao = new MiniPublisherDraftDAO();
		String key = String.valueOf(photoIds[index])
				+ String.valueOf(userId);
		return draftDao.getDraftByKey(this, key);
	}

	Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Adds one play to the local count for the selected photo, shows it through showCommentCount
	 * and reports one play to the server with no callback. Nothing happens when the voice arrays
	 * are null.
	 */
	@Override
	public final void onVoicePlayed(int time) {
		if (voicePlayCounts != null) {
			voicePlayCounts[currentIndex] += 1;
			int count = voicePlayCounts[currentIndex];
			showCommentCount(count);
			ServiceProvider.increaseVoicePlayCount(userId,
					voiceIds[currentIndex], 1, null);
		}
	}

	/** The player reports each counted play here; it counts as a play of the current photo's voice. */
	@Override
	public final void onStatisticEvent(int eventType) {
		onVoicePlayed(eventType);
	}

	/** A play that starts is counted in the statistics like a click on the voice. */
	@Override
	public final void onPlayStart() {
		onVoiceClicked();
	}

	@Override
	public final ViewGroup getContainerView() {
		// The content2 layout set in onCreate; it is null before then.
		return contentContainer;
	}

	/** The clip shown in the audio view, or null. */
	final AudioModel getVoicePlayer() {
		return audioView != null ? audioView.getAudioData() : null;
	}

	public final void stopPlaying() {
		// Only the PLAYING state is stopped, the same as stopPlayingAudio.
		if (SoundPlayer.getInstance().getState() == SoundPlayer.State.PLAYING) {
			SoundPlayer.getInstance().stop();
		}
	}

	@Override
	public final void onVoiceClicked() {
		Methods.sendStatistics("10912");
	}

	private void hideKeyboard() {
		// The decor view's window token hides the keyboard whichever view has focus.
		View rootView = getWindow().getDecorView();
		//隐藏输入提示框
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
