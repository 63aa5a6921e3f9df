/*
 * Lets the user pick photos or a single video from the device's albums in a grid, then hands the
 * choice to photo editing, publishing, chat or the video module. onCreate reads its settings
 * through readArguments, either from the launch intent or from saved state, and wires the views
 * and receivers. Once storage permission is granted it starts AlbumLoadTask and, through
 * startAlbumLoad, the ImageLoadTask that fills galleryItems. Grid taps reach toggleItemSelection,
 * which keeps four things in step: the selected flags in galleryItems, the per-album counts in
 * albumItems, and either selectedPhotos or the three parallel video lists. It also refuses to mix
 * photos with a video. Submission runs from the static helpers into removeDeletedPhotos and then
 * submitPhotos, or into submitSelectedVideo, and onActivityResult rebuilds the same state from
 * what the preview, editor and camera return.
 */
package com.meltavex.mobile.android.gallery;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatVideoPlaybackActivity;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherImageViewActivity;
import com.meltavex.mobile.android.publisher.camera.CameraActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoAddTagActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoEditActivity;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.ModInterface.Loader;
import com.meltavex.mobile.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoGenerateUtil;
import com.meltavex.mobile.utils.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fields left package-private are reachable from the GalleryActivity$ classes in this package;
 * this class builds those listeners and adapters and passes itself to them.
 */
public class GalleryActivity extends BaseActivity {

	private static final String TAG = "GalleryActivity";

	/**
	 * readArguments falls back to this when the "max_count" extra is absent. Because showPreview
	 * defaults to maxCount > 1, the default of 30 also turns the preview button on.
	 */
	public static int DEFAULT_MAX_COUNT = 30;
	public static int MAX_BATCH_EDIT_COUNT = 9;
	// 预览图
	private static int REQUEST_PHOTO_PREVIEW = 151;
	/**
	 * Only REQUEST_PHOTO_PREVIEW gets its own branch in onActivityResult. Any other request code,
	 * including the requestCode forwarded to PhotoEditActivity by submitPhotos, is dispatched on
	 * the result code alone.
	 */
	private static int REQUEST_PHOTO_EDIT = 152;
	private static int REQUEST_CAMERA = 153;
	private static int REQUEST_PUBLISH = 154;

	private static int REQUEST_PICK_VIDEO = 101;
	private static int REQUEST_RECORD_VIDEO = 108;
	// 从哪里来
	private static String PICK_FROM_KEY = "gallery_pick_from";

	/**
	 * galleryFilterMode takes one of these three values. readArguments and onSaveInstanceState
	 * treat 1 and 2 as the photo configuration, and any other value as the video configuration.
	 */
	private static int FILTER_ALL_PHOTOS = 1;
	private static int FILTER_ALL = 2;
	private static int FILTER_VIDEO = 3;

	/**
	 * Preference key that initTitle reads to show the stored album name; the value is written
	 * outside this class.
	 */
	private static String SELECTED_ALBUM_NAME_KEY = "selected_album_name";

	private static int MODE_PHOTO_ONLY = 1;
	private static int MODE_VIDEO_ONLY = 2;

	/**
	 * 15 * 1024 * 1024 = 15,728,640 bytes. validateVideo rejects a larger file only when
	 * selectVideoFrom is 1.
	 */
	private static final long MAX_VIDEO_SIZE = 15 * 1024 * 1024;
	/**
	 * previewSendReceiver listens for this action from onCreate until onDestroy unregisters it.
	 */
	private static String ACTION_VIDEO_PREVIEW_SEND = "GalleryActivity.action_video_preview_send";

	protected TextView titleView;
	private View backButton;
	TextView doneButton;
	private TextView tipTextView, hintTextView;
	LinearLayout bottomBar;
	private AutoAttachRecyclingImageView previewImage;
	/**
	 * Starts as FILTER_ALL; readArguments also uses FILTER_ALL when the bundle has no
	 * "gallery_filter_mode".
	 */
	int galleryFilterMode = 2;
	/**
	 * Photos in the order they were picked. onActivityResult and readArguments replace this list
	 * object outright, so holding an older reference elsewhere can leave it stale.
	 */
	ArrayList<PhotoInfoModel> selectedPhotos = new ArrayList<PhotoInfoModel>();
	/**
	 * Passed to the load task as the excluded list and saved and restored under
	 * "selected_photo_info_list".
	 */
	ArrayList<PhotoInfoModel> selectedPhotoInfoList = new ArrayList<PhotoInfoModel>();

	/**
	 * Backing data for the grid. A position passed to toggleItemSelection and lastSelectedPosition
	 * both index this list, and each item carries its own selected flag.
	 */
	ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
	GridView gridView = null;
	GalleryActivity$ImageAdapter imageAdapter;
	ImageWorker imageWorker;
	GalleryActivity$AlbumAdapter albumAdapter = new GalleryActivity$AlbumAdapter(this, (byte) 0);
	/**
	 * Albums with a running selectedCount that the select and deselect paths adjust. Each entry is
	 * located by albumId through findAlbumIndex.
	 */
	ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
	/**
	 * Used by startAlbumLoad in place of the stored selection when that selection is exactly
	 * ["-1"] outside photo-only mode.
	 */
	ArrayList<String> defaultAlbumIds = new ArrayList<String>();
	/**
	 * Read from the "selected_album_id" preference in readArguments, then mapped to a filter mode
	 * and album list in startAlbumLoad.
	 */
	ArrayList<String> selectedAlbumIds;
	private ProgressDialog saveDialog;
	/**
	 * Shown by every call to startAlbumLoad; it is not cancelable, so the user cannot dismiss it
	 * by tapping.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Set only in the photo modes. submitPhotos writes "photo_info_list" and "index" into this
	 * bundle before copying it into the outgoing intent, and the camera result code re-sends it to
	 * CameraActivity.
	 */
	Bundle arguments;

	private int pendingIndex;
	/**
	 * When true, picking a photo replaces the whole selection, and the album count is set to 1 or
	 * 0 rather than incremented.
	 */
	boolean isSinglePhoto = false;
	boolean showPreview = false;
	/**
	 * toggleItemSelection adds a photo only while this is true. When it is false, tapping an
	 * unselected photo shows the limit toast instead.
	 */
	boolean photoMode = true;
	boolean isFromLivePre = false;
	/**
	 * uploadFrom 20 routes submitted photos to the dialog built from dialogBuilder. A requestCode
	 * of 10015 is copied into the edit intent as "request_code".
	 */
	int uploadFrom = 0;
	int requestCode = 0;
	/**
	 * Built once in onCreate with backgroundItemListener as its item handler. submitPhotos and
	 * returnPhotoResult create and show a dialog from it.
	 */
	private RenrenConceptDialog.Builder dialogBuilder;
	private RenrenConceptDialog confirmDialog;
	/**
	 * Read from "new_state" (default -1) and passed to the photo publisher when needPublish is
	 * set.
	 */
	private int newState = -1;

	private boolean isImageSizeInvalid = false;
	private BroadcastReceiver finishReceiver;

	/**
	 * Submission guard. It is cleared at the end of submitPhotos and returnPhotoResult, when a
	 * chosen file turns out to be deleted, and in onResume while shouldRefreshOnResume is true.
	 */
	AtomicBoolean isProcessing = new AtomicBoolean(false);

	/**
	 * Cleared when the preview returns RESULT_OK, so the onResume that follows skips restarting
	 * the image worker and clearing isProcessing. It is set again on RESULT_CANCELED.
	 */
	private boolean shouldRefreshOnResume = true;
	/**
	 * Set after a confirmed preview so that submitPhotos does not show saveDialog for the
	 * single-photo case.
	 */
	private boolean isReturningFromPreview = false;

	/**
	 * Sent as both "need_photo_effect" and "need_photo_tag". It also gates findFirstValidPhoto, so
	 * when it is false submitted photos skip PhotoEditActivity.
	 */
	private boolean needPhotoEffect = false;
	boolean showCamera = false;
	private boolean needPublish = false;

	private GalleryActivity$MediaReceiver mediaReceiver;

	/**
	 * Photo ids that preselectRemindedPhotos picks automatically when uploadFromExtra is 3.
	 * addedIds records each id it has added, so repeat calls after later loads do not add an id
	 * twice.
	 */
	ArrayList<Integer> remindSelectedIds = new ArrayList<Integer>();// photo_upload_remind_selectd_photo_ids

	/**
	 * Lower and upper bounds given to ImageUtil.isTooHighOrTooWidth for a single submitted photo:
	 * 0.33333334 (about 1/3) and 3.0.
	 */
	private static float MIN_ASPECT_RATIO = 0.33333334F;
	private static float MAX_ASPECT_RATIO = 3.0F;
	/**
	 * Static, so it outlives any single activity instance. onSaveInstanceState keeps only its
	 * path, and readArguments re-parses that path with Uri.parse.
	 */
	private static Uri captureUri;
	/**
	 * True while one video is selected. While it holds, photo taps and taps on other videos only
	 * produce toasts.
	 */
	boolean videoSelectMode = false;

	// 保存信息
	String from = null;
	String savedPath = null;
	String key = null;
	String callback = null;
	/**
	 * Created once, by the first startAlbumLoad. reloadAlbumData reconfigures and executes this
	 * same instance, so it depends on startAlbumLoad having run first.
	 */
	ImageLoadTask loadTask;
	TextView countTextView;
	String content;
	int count;
	int maxCount;

	/**
	 * Grid cell edge in pixels, set in onStart. In portrait it is (width - 2 * 2dp) / 3, so a 1080
	 * px screen at density 3 gives (1080 - 12) / 3 = 356. In landscape it is (width - 4 * 2dp) /
	 * 5, so a 1920 px screen gives (1920 - 24) / 5 = 379 after integer division.
	 */
	int itemLength;
	int screenHeight;
	/**
	 * Created lazily by sendVideo or submitSelectedVideo the first time a video is handed to the
	 * video module.
	 */
	RenrenConceptProgressDialog progressDialog;

	/**
	 * Built on first use in playScaleAnimation and reused for every later bounce.
	 */
	private ScaleAnimation scaleAnimation;
	PopupWindow albumPopup;
	ListView albumListView;

	/**
	 * Value 3 enables preselectRemindedPhotos. Value 4 makes addUploadExtra add
	 * "upload_from_extend_extra" and submit an op log.
	 */
	int uploadFromExtra;
	private FrameLayout container;
	Context mContext;
	ImageView previewView;
	private MultiImageManager multiImageManager;

	/**
	 * readArguments defaults this to 2. validateVideo, sendVideo and submitSelectedVideo switch on
	 * it, and other values pass validation but produce no submission.
	 */
	int selectVideoFrom = 2;// 1 = chat

	/**
	 * The three lists below are kept in step. toggleItemSelection clears all three before adding,
	 * so through it they hold at most one entry each, at the same index.
	 */
	ArrayList<String> selectedIds = new ArrayList<String>();
	ArrayList<String> selectedPaths = new ArrayList<String>();
	ArrayList<VideoItem> selectedVideos = new ArrayList<VideoItem>();
	/**
	 * validateVideo compares against both limits only when selectVideoFrom is 2: 600,000 ms and
	 * 2,000 ms.
	 */
	private long maxVideoDuration = 10 * 60 * 1000;// 默认10分钟
	private long minVideoDuration = 2 * 1000;// 最少2秒钟
	private File cameraFile;
	boolean isSingleVideo = false;
	int sourceCount = 0;

	HashSet<Integer> addedIds = new HashSet<Integer>();

	/**
	 * submitPhotos assigns the photo list to this listener before showing the dialog built from
	 * dialogBuilder, since the dialog items act on that list.
	 */
	private GalleryActivity$SelectBackgroundItemListener backgroundItemListener = new GalleryActivity$SelectBackgroundItemListener(
			this, (byte) 0);

	private long lastClickTime = 0;
	// when startAlbumLoad began, for the load-time log
	private long loadStartTime = 0;
	/**
	 * Only used in single-photo mode, where the item at this index is unflagged before a new pick.
	 * addPhotoToSelection and preselectRemindedPhotos store 0 here rather than the picked item's
	 * position.
	 */
	int lastSelectedPosition = -1;

	private BroadcastReceiver previewSendReceiver;

	/**
	 * Given to the video module's loader in sendVideo and submitSelectedVideo; its message
	 * handling lives in GalleryActivity$17.
	 */
	Handler mHandler = new GalleryActivity$17(this);

	/**
	 * Registered for "FINISH_RECORDER_ACTION" in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishRecorderReceiver = new GalleryActivity$19(this);

	/**
	 * Walks the view tree depth-first and clears each background drawable's callback, so the
	 * drawables stop pointing back at their views. Children are visited before their parent group
	 * is emptied.
	 */
	private void recycleViewTree(View rootView) {
		if (rootView.getBackground() != null) {
			rootView.getBackground().setCallback(null);
		}
		if (rootView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) rootView;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycleViewTree(group.getChildAt(i));
			}
			// AdapterView.removeAllViews throws UnsupportedOperationException, so adapter-backed
			// groups such as the grid keep their children.
			if (!(rootView instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}

	/**
	 * Builds and shows a new two-button dialog on every call; the button handling lives in
	 * GalleryActivity$16 and GalleryActivity$15.
	 */
	private final void showExitConfirm() {
		new RenrenConceptDialog.Builder(this)
				.setTitle(getResources().getString(2131755786))
				.setPositiveButton(getResources().getString(2131755788),
						new GalleryActivity$16(this))
				.setNegativeButton(getResources().getString(2131755787),
						new GalleryActivity$15(this)).create().show();
	}

	/**
	 * 播放缩放动画
	 */
	final void playScaleAnimation(View target) {
		// Scales from 1.0 to 1.3 around the view's centre for 200 ms, then repeats once in
		// reverse. The result is a 400 ms bounce that ends at normal size.
		if (scaleAnimation == null) {
			scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);
			scaleAnimation.setRepeatCount(1);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setInterpolator(new DecelerateInterpolator());
		}
		// The animation instance is shared, so clearing first makes a quick second tap restart the
		// bounce rather than ignore it.
		target.clearAnimation();
		target.startAnimation(scaleAnimation);
	}

	/**
	 * 选中或取消选中一项，照片与视频不能同时选择
	 */
	private final void toggleItemSelection(GalleryActivity$ViewHolder holder,
			int position) {
		// Positions outside galleryItems are ignored, so a stale position is never indexed.
		if (position < 0 || position >= galleryItems.size()) {
			return;
		}
		GalleryItem item = galleryItems.get(position);
		// While a video is selected, the only tap that changes state is one on that selected
		// video, which deselects it. Any other video tap shows the one-video toast, and a photo
		// tap shows the no-mixing toast.
		if (videoSelectMode) {
			if (item.isVideo()) {
				if (!item.isSelected()) {
					Methods.showToast("一次只能发布一条视频", false);
					return;
				}
				String.valueOf(item.getId());
				// Deselecting clears all three video lists and leaves video mode, which lets
				// photos be picked again.
				item.setSelected(false);
				videoSelectMode = false;
				selectedPaths.clear();
				selectedIds.clear();
				selectedVideos.clear();
				if (imageAdapter != null) {
					imageAdapter.notifyDataSetChanged();
				}
				updateSelectedCount(selectedVideos.size());
				return;
			}
			Methods.showToast("照片和视频不能同时发布", false);
			return;
		}
		if (item.isVideo()) {
			// A video cannot join a non-empty photo selection.
			if (selectedPhotos.size() > 0) {
				Methods.showToast("照片和视频不能同时发布", false);
				return;
			}
			VideoItem video = (VideoItem) item;
			// validateVideo returns true after showing its own rejection toast, so nothing is
			// selected in that case.
			if (validateVideo(video)) {
				return;
			}
			String itemId = String.valueOf(item.getId());
			// A newly selected video replaces any previous entry, so the parallel lists keep a
			// single aligned element.
			videoSelectMode = true;
			selectedIds.clear();
			selectedPaths.clear();
			selectedVideos.clear();
			selectedIds.add(itemId);
			selectedPaths.add(item.getPath());
			selectedVideos.add(video);
			item.setSelected(true);
			if (imageAdapter != null) {
				imageAdapter.notifyDataSetChanged();
			}
			updateSelectedCount(selectedVideos.size());
			return;
		}
		String itemId = String.valueOf(item.getId());
		ImageView selectView = holder.selectView;
		// 缩略图尚未加载完成时不允许选择
		if (selectView.getId() == -1) {
			Methods.showToast(getString(2131755789), false);
			return;
		}
		if (holder.thumbView.getDrawable() == null) {
			Methods.showToast(getString(2131755789), false);
			return;
		}
		// Returns -1 when the item's album is not among albumItems; the album count updates below
		// are then skipped.
		int targetIndex = findAlbumIndex(item.getAlbumId());
		// In single-photo mode this deselect branch leaves the list and the item's flag unchanged,
		// and only zeroes the album's count.
		if (item.isSelected()) {
			int indexInList = ImageUtil.getIndexInListById(itemId,
					selectedPhotos);
			if (!isSinglePhoto && indexInList >= 0) {
				// The check icon and overlay on this holder are reset directly only when the
				// removed photo was the last one picked. For [A, B, C], tapping C gives index 2,
				// and 2 + 1 == 3. For other positions the views are left to the adapter refresh at
				// the end.
				boolean isLast = indexInList + 1 == selectedPhotos.size();
				selectedPhotos.remove(indexInList);
				item.setSelected(false);
				if (isLast) {
					selectView.setImageResource(2131233635);
					if (holder.checkedView.getVisibility() == View.VISIBLE) {
						holder.checkedView.setVisibility(View.GONE);
					}
				}
			}
			if (targetIndex >= 0 && targetIndex < albumItems.size()) {
				if (!isSinglePhoto) {
					albumItems.get(targetIndex).decrementSelectedCount();
				} else {
					albumItems.get(targetIndex).selectedCount = 0;
				}
			}
		} else if (photoMode) {
			// Single-photo mode turns a new pick into a replacement: the list is emptied and the
			// previously picked grid item is unflagged.
			if (isSinglePhoto) {
				selectedPhotos.clear();
				if (lastSelectedPosition >= 0
						&& lastSelectedPosition < galleryItems.size()) {
					galleryItems.get(lastSelectedPosition).setSelected(false);
				}
				lastSelectedPosition = position;
			}
			PhotoInfoModel model = new PhotoInfoModel(itemId, item.getPath());
			model.albumId = item.getAlbumId();

			// With inJustDecodeBounds set, decodeFile reads only the header and returns no bitmap,
			// but fills outWidth and outHeight. A file that cannot be decoded leaves both at -1.
			// findFirstValidPhoto later checks these sizes.
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(item.getPath(), decodeOptions);
			model.width = decodeOptions.outWidth;
			model.height = decodeOptions.outHeight;

			selectedPhotos.add(model);
			selectView.setImageResource(2131233636);
			if (holder.checkedView.getVisibility() == View.GONE) {
				holder.checkedView.setVisibility(View.VISIBLE);
			}
			item.setSelected(true);
			// In single mode the album count is pinned to 1; in multi mode it is incremented.
			if (targetIndex >= 0 && targetIndex < albumItems.size()) {
				if (isSinglePhoto) {
					albumItems.get(targetIndex).selectedCount = 1;
				} else {
					albumItems.get(targetIndex).incrementSelectedCount();
				}
			}
			playScaleAnimation(holder.selectView);
		} else {
			// Reached when photoMode is false. The batch-edit source gets its fixed nine-photo
			// message; every other source gets the resource template filled with maxCount.
			String message;
			if (getTransferValue(PICK_FROM_KEY) != null
					&& getTransferValue(PICK_FROM_KEY).equals("photo_batch_edit")) {
				message = "批量编辑最多支持9张照片";
			} else {
				message = String.format(getString(2131755798), maxCount);
			}
			if (message != null) {
				Methods.showToast(message, false);
			}
		}
		// Every photo path that gets past the early returns ends by refreshing the grid and
		// posting the new count.
		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
		updateSelectedCount(selectedPhotos.size());
	}

	/**
	 * 添加图片到已选列表，并更新相册中的已选择计数
	 */
	private void addPhotoToSelection(GalleryItem photo) {
		final String photoId = String.valueOf(photo.getId());
		int targetIndex = findAlbumIndex(photo.getAlbumId());
		if (isSinglePhoto) {
			selectedPhotos.clear();
			if (lastSelectedPosition >= 0
					&& lastSelectedPosition < galleryItems.size()) {
				galleryItems.get(lastSelectedPosition).setSelected(false);
			}
			lastSelectedPosition = 0;
		}
		PhotoInfoModel model = new PhotoInfoModel(photoId, photo.getPath());
		model.albumId = photo.getAlbumId();

		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), decodeOptions);
		model.width = decodeOptions.outWidth;
		model.height = decodeOptions.outHeight;

		selectedPhotos.add(model);
		photo.setSelected(true);

		// The photo is already in selectedPhotos and flagged before this check, so an unknown
		// album only skips the count update.
		if (targetIndex < 0 || targetIndex >= albumItems.size()) {
			return;
		}
		if (isSinglePhoto) {
			albumItems.get(targetIndex).selectedCount = 1;
		} else {
			AlbumItem targetAlbum = albumItems.get(targetIndex);
			targetAlbum.incrementSelectedCount();
		}
	}

	/**
	 * Returns true when the video is rejected, after showing the matching toast, and false when it
	 * may be selected. For source 1 only the size is checked, so a 16,000,000-byte file exceeds
	 * 15,728,640 and is rejected. For source 2 the checks run in this order: over
	 * maxVideoDuration, under minVideoDuration, path not ending in ".mp4". The suffix test is
	 * case-sensitive. Any other source accepts every video.
	 */
	boolean validateVideo(VideoItem video) {
		int tipResource;
		switch (selectVideoFrom) {
		case 1:
			tipResource = 2131757384;
			if (video.getSize() <= MAX_VIDEO_SIZE)
				return false;
			break;
		case 2:
			// 检查时长
			if (video.getDateAdded() > maxVideoDuration) {
				tipResource = 2131757385;
			} else if (video.getDateAdded() < minVideoDuration) {
				tipResource = 2131757387;
			} else if (!video.getPath().endsWith(".mp4")) {
				tipResource = 2131757386;
			} else {
				return false;
			}
			break;
		default:
			return false;
		}
		Methods.showToast(getString(tipResource), false);
		return true;
	}

	/**
	 * Shows the loading dialog and restarts the load timer on every call, but the task itself is
	 * configured and executed only when loadTask is still null.
	 */
	private void startAlbumLoad() {
		loadingDialog.show();
		loadStartTime = System.currentTimeMillis();

		if (loadTask == null) {
			loadTask = new ImageLoadTask(new GalleryActivity$4(this));
			int filterMode = galleryFilterMode;
			ArrayList<String> albumIds = this.selectedAlbumIds;
			// The video filter always loads from all albums (null ids). A stored selection of
			// exactly ["-1"] switches photo-only mode to the video filter, and makes FILTER_ALL
			// load defaultAlbumIds. Any other selection passes through with the current mode.
			if (galleryFilterMode == FILTER_VIDEO) {
				filterMode = FILTER_VIDEO;
				albumIds = null;
			} else if (selectedAlbumIds != null && selectedAlbumIds.size() == 1
					&& selectedAlbumIds.get(0).equals("-1")) {
				if (galleryFilterMode == FILTER_ALL_PHOTOS) {
					filterMode = FILTER_VIDEO;
					albumIds = null;
				} else {
					filterMode = FILTER_ALL;
					albumIds = defaultAlbumIds;
				}
			}
			loadTask.setMode(filterMode);
			loadTask.setAlbumIds(albumIds);
			// The task receives the current picks, the excluded list and the selected videos
			// together with the mode and album ids.
			loadTask.setPhotoInfos(selectedPhotos);
			loadTask.setExcludedPhotos(this.selectedPhotoInfoList);
			loadTask.setVideoItems(this.selectedVideos);

			loadTask.execute();
		}
	}

	/**
	 * 预先选择需要提醒上传的图片
	 */
	private void preselectRemindedPhotos() {
		if (uploadFromExtra == 3 && galleryItems != null
				&& galleryItems.size() > 0) {
			Variables.isRemindPhotoPreselected = true;
			if (photoMode) {
				if (remindSelectedIds != null && remindSelectedIds.size() > 0) {
					for (int index : remindSelectedIds) {

						for (GalleryItem item : galleryItems) {
							if (item.getId() == index
									&& !addedIds.contains(index)) {
								final String photoId = String.valueOf(item
										.getId());
								int targetIndex = findAlbumIndex(item
										.getAlbumId());
								if (isSinglePhoto) {
									selectedPhotos.clear();
									if (lastSelectedPosition >= 0
											&& lastSelectedPosition < galleryItems
													.size()) {
										galleryItems
												.get(lastSelectedPosition)
												.setSelected(false);
									}
									lastSelectedPosition = 0;
								}
								PhotoInfoModel model = new PhotoInfoModel(
										photoId, item.getPath());
								model.albumId = item.getAlbumId();

								BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

								decodeOptions.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(item.getPath(),
										decodeOptions);
								model.width = decodeOptions.outWidth;
								model.height = decodeOptions.outHeight;

								selectedPhotos.add(model);
								item.setSelected(true);

								if (targetIndex >= 0
										&& targetIndex < albumItems.size()) {
									if (isSinglePhoto) {
										albumItems.get(targetIndex).selectedCount = 1;
									} else {
										AlbumItem targetAlbum = albumItems
												.get(targetIndex);
										targetAlbum.incrementSelectedCount();
									}
								}
								addedIds.add(index);
								break;
							}
						}
					}
				}
			} else {
				// With photoMode off nothing is preselected; the same limit toast as a blocked tap
				// is shown.
				String message;
				if (getTransferValue(PICK_FROM_KEY) != null
						&& getTransferValue(PICK_FROM_KEY).equals("photo_batch_edit")) {
					message = "批量编辑最多支持9张照片";
				} else {
					message = String.format(getString(2131755798), maxCount);
				}
				if (message != null) {
					Methods.showToast(message, false);
				}
			}
			// Posted even if nothing matched, so the counter reflects the current selection after
			// every load.
			updateSelectedCount(selectedPhotos.size());
		} else
			Variables.isRemindPhotoPreselected = false;
	}

	/**
	 * Loads albums and grid items together once storage permission is granted. Otherwise it asks
	 * for permission under 1000002, which onRequestPermissionsResult matches.
	 */
	private void loadAlbumsWithPermission() {
		if (PermissionUtil.hasPermission(this,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			new AlbumLoadTask(new GalleryActivity$5(this), galleryFilterMode)
					.execute();
			startAlbumLoad();
			return;
		}
		PermissionUtil.requestPermissions(this,
				new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
				1000002);
	}

	/**
	 * Checks each picked photo against the file system before submitting. Any missing file aborts
	 * the submission with a toast so the user can pick again.
	 */
	private final void removeDeletedPhotos() {
		boolean photoDeleted = false;
		// The index advances only when an entry is kept, because remove shifts later entries down.
		// For [A(missing), B], A is removed at 0 and B is then checked at 0.
		for (int i = 0; i < selectedPhotos.size();) {
			String photoPath = selectedPhotos.get(i).filePath;
			if (!fileExists(photoPath)) {
				photoDeleted = true;
				selectedPhotos.remove(i);
				removeItemByPath(photoPath);
			} else {
				i++;
			}
		}
		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
		updateSelectedCount(selectedPhotos.size());
		// isProcessing is cleared here only on the deleted-file path; submitPhotos clears it
		// itself on the other path.
		if (photoDeleted) {
			Methods.showToast("抱歉，您选择的照片已被删除请重新选择", false);
			isProcessing.set(false);
		} else {
			submitPhotos(selectedPhotos);
		}
	}

	// helpers for the listener classes beside this file, which cannot reach the private members
	static boolean isAlbumSelectorEnabled(GalleryActivity a) {
		return a.dismissAlbumPopup();
	}

	static void updateSelectionState(GalleryActivity a, int selectedCount) {
		a.updatePreviewEnabled(selectedCount);
	}

	static void refreshGalleryViews(GalleryActivity a) {
		a.preselectRemindedPhotos();
	}

	static void submitSelection(GalleryActivity a) {
		a.removeDeletedPhotos();
	}

	static void sendPhotoResult(GalleryActivity a) {
		a.removeDeletedPhotos();
	}

	static void sendVideoResult(GalleryActivity a) {
		a.submitSelectedVideo();
	}

	/**
	 * Ignores its argument and returns generateUniqueId().
	 */
	static String buildVideoFileName(GalleryActivity a) {
		return generateUniqueId();
	}

	static void filterByAlbum(GalleryActivity a, ArrayList<String> albumIds, int filterMode) {
		a.reloadAlbumData(albumIds, filterMode);
	}

	static long getLoadStartTime(GalleryActivity a) {
		return a.loadStartTime;
	}

	final void onItemClicked(GalleryActivity$ViewHolder holder, int position) {
		toggleItemSelection(holder, position);
	}

	private boolean dismissAlbumPopup() {
		if (albumPopup != null && albumPopup.isShowing()) {
			albumPopup.dismiss();
			return true;
		}
		return false;
	}

	private void updatePreviewVisibility() {
		if (showPreview) {
			previewView.setVisibility(View.VISIBLE);
		} else {
			previewView.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the user id and the current millisecond time with '_'; user 42 at time 1000 gives
	 * "42_1000". Two calls within the same millisecond return the same string.
	 */
	private static String generateUniqueId() {
		return String.valueOf(Variables.user_id) + '_'
				+ System.currentTimeMillis();
	}

	private static void noOp() {
	}

	/**
	 * Returns null under one second. Under a minute it returns "00:SS", so 7,000 gives "00:07".
	 * Under an hour it returns "MM:SS", so 125,000 gives "02:05". Under 60 hours it returns
	 * "HH:MM:SS" with single-digit hours padded, so 3,723,000 gives "01:02:03" and 36,000,000
	 * gives "10:00:00". Anything longer is "60h+". Leftover milliseconds are dropped, so 59,999
	 * gives "00:59".
	 */
	static String formatDuration(long millis) {
		if (millis < 1000)
			return null;
		String format = null;
		if (millis >= 1000 && millis < 60 * 1000) {
			long seconds = millis / 1000;
			if (seconds < 10) {
				format = "00:" + "0" + seconds;
			} else {
				format = "00:" + seconds;
			}
		} else if (millis >= 60 * 1000 && millis < 60 * 60 * 1000) {
			long minutes = millis / 60 / 1000;
			long seconds = millis % (60 * 1000) / 1000;
			if (minutes < 10) {
				if (seconds < 10) {
					format = "0" + minutes + ":0" + seconds;
				} else {
					format = "0" + minutes + ":" + seconds;
				}
			} else {
				if (seconds < 10) {
					format = minutes + ":0" + seconds;
				} else {
					format = minutes + ":" + seconds;
				}
			}
		} else if (millis >= 60 * 60 * 1000 && millis < 60 * 60 * 60 * 1000) {
			long hours = millis / 60 / 60 / 1000;
			if (hours < 10) {
				long minutes = millis % (60 * 60 * 1000) / (60 * 1000);
				if (minutes < 10) {
					long seconds = millis % (60 * 60 * 1000) % (60 * 1000)
							/ 1000;
					if (seconds < 10) {
						format = "0" + hours + ":0" + minutes + ":0" + seconds;
					} else {
						format = "0" + hours + ":0" + minutes + ":" + seconds;
					}
				} else {
					long seconds = millis % (60 * 60 * 1000) % (60 * 1000)
							/ 1000;
					if (seconds < 10) {
						format = "0" + hours + ":" + minutes + ":0" + seconds;
					} else {
						format = "0" + hours + ":" + minutes + ":" + seconds;
					}

				}
			} else {
				long minutes = millis % (60 * 60 * 1000) / (60 * 1000);
				if (minutes < 10) {
					long seconds = millis % (60 * 60 * 1000) % (60 * 1000)
							/ 1000;
					if (seconds < 10) {
						format = hours + ":0" + minutes + ":0" + seconds;
					} else {
						format = hours + ":0" + minutes + ":" + seconds;
					}
				} else {
					long seconds = millis % (60 * 60 * 1000) % (60 * 1000)
							/ 1000;
					if (seconds < 10) {
						format = hours + ":" + minutes + ":0" + seconds;
					} else {
						format = hours + ":" + minutes + ":" + seconds;
					}

				}
			}
		} else {
			format = "60h+";
		}
		return format;
	}

	/**
	 * Empties the grid and reposts the count: the photo count if any photos are picked, otherwise
	 * the video count. It then re-runs the existing loadTask for the new albums. Unlike
	 * startAlbumLoad, a selection of exactly ["-1"] becomes null here, which means all albums,
	 * with the filter mode unchanged. With no ids the grid is left empty and only refreshed.
	 */
	private void reloadAlbumData(ArrayList<String> albumIds, int filterMode) {
		if (galleryItems != null) {
			galleryItems.clear();
		}
		if (selectedPhotos.size() != 0) {
			updateSelectedCount(selectedPhotos.size());
		} else {
			if (selectedVideos.size() == 0) {
				updateSelectedCount(0);
			} else {
				updateSelectedCount(selectedVideos.size());
			}
		}
		if (albumIds != null && albumIds.size() > 0) {
			loadTask.setMode(filterMode);
			if (albumIds != null && albumIds.size() == 1
					&& albumIds.get(0).equals("-1")) {
				loadTask.setAlbumIds(null);
			} else {
				loadTask.setAlbumIds(albumIds);
			}
			loadTask.setPhotoInfos(selectedPhotos);
			loadTask.setExcludedPhotos(this.selectedPhotoInfoList);
			loadTask.setVideoItems(this.selectedVideos);
			loadTask.execute();
		} else {
			imageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Any exception counts as "missing"; a null path, for example, makes the File constructor
	 * throw NullPointerException, so the method returns false.
	 */
	static boolean fileExists(String path) {
		try {
			File test = new File(path);
			if (test.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Linear search returning the first album with an equal id. A null albumId never matches, so
	 * it yields -1.
	 */
	final int findAlbumIndex(String albumId) {
		if (albumItems != null) {
			for (int i = 0; i < albumItems.size(); i++) {
				AlbumItem item = albumItems.get(i);
				if (item.albumId != null && item.albumId.equals(albumId)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Removes only the first grid item with this exact path.
	 */
	final void removeItemByPath(String itemPath) {
		for (int i = 0; i < galleryItems.size(); i++) {

			if (galleryItems.get(i).getPath().equals(itemPath)) {
				galleryItems.remove(i);
				break;
			}
		}
	}

	/**
	 * 更新选择计数
	 */
	final void updateSelectedCount(final int value) {
		this.runOnUiThread(new GalleryActivity$13(this, value));
	}

	/**
	 * Builds the same extras openPreview sets, always starting the preview at index 0.
	 */
	private Intent createImagePreviewIntent(int index) {
		Intent intent = new Intent(this, InputPublisherImageViewActivity.class);
		intent.putExtra("upload_photo_preview_from_key", "GalleryActivity");
		intent.putExtra("index", 0);
		intent.putExtra("photo_info_list", selectedPhotos);
		intent.putExtra("upload_from", 16);
		intent.putExtra("need_photo_effect", needPhotoEffect);
		intent.putExtra("need_photo_tag", needPhotoEffect);
		intent.putExtra("request_code", REQUEST_PHOTO_PREVIEW);
		return intent;
	}

	/**
	 * Has no effect when the preview button is hidden; otherwise the button is enabled only while
	 * something is picked.
	 */
	private void updatePreviewEnabled(int selectedCount) {
		if (!showPreview) {
			return;
		}
		previewView.setEnabled(selectedCount > 0 ? true : false);
	}

	/**
	 * 初始化标题
	 */
	private final void initTitle() {
		// Photo-only mode shows the stored album name, turning "全部图片" into "全部". FILTER_ALL turns
		// "全部" or "video" into "全部图片".
		if (galleryFilterMode == FILTER_ALL_PHOTOS) {
			if (SharedPrefHelper.getString(SELECTED_ALBUM_NAME_KEY, "全部")
					.equals("全部图片")) {
				setTitle("全部");
			} else {
				setTitle(SharedPrefHelper.getString(SELECTED_ALBUM_NAME_KEY,
						"全部"));
			}
		} else if (galleryFilterMode == FILTER_ALL) {
			if (SharedPrefHelper.getString(SELECTED_ALBUM_NAME_KEY, "全部图片")
					.equals("全部")
					|| SharedPrefHelper.getString(SELECTED_ALBUM_NAME_KEY,
							"全部图片").equals("video")) {
				setTitle("全部图片");
			} else {
				setTitle(SharedPrefHelper.getString(SELECTED_ALBUM_NAME_KEY,
						"全部图片"));
			}
		} else {
			// Video mode uses a fixed title and removes the drop-down drawable and click listener
			// set earlier, so the title no longer reacts to taps.
			setTitle("全部视频");
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			titleView.setOnClickListener(null);
		}

	}

	/**
	 * Repeats the view wiring done inline in onCreate. It dereferences every view field, so the
	 * views must already have been found.
	 */
	private void initViews() {
		updatePreviewVisibility();
		backButton.setOnClickListener(new GalleryActivity$7(this));
		titleView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));
		titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				this.getResources().getDrawable(2131232000), null);
		titleView.setOnClickListener(new GalleryActivity$8(this));
		doneButton.setOnClickListener(new GalleryActivity$9(this));
		imageAdapter = new GalleryActivity$ImageAdapter(this);
		gridView.setAdapter(imageAdapter);
		gridView.setSelector(2131100304);
		gridView.setOnTouchListener(new GalleryActivity$10(this));
		gridView.setOnScrollListener(new GalleryActivity$11(this));
		gridView.setOnItemClickListener(new GalleryActivity$MyOnItemClickListener(
				this, (byte) 0));

		saveDialog = new ProgressDialog(this);
		saveDialog.setMessage(getResources().getString(2131756327));
		saveDialog.setCancelable(false);
		saveDialog.setIndeterminate(true);

		previewView.setOnClickListener(new GalleryActivity$12(this));

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(2131756326));
		loadingDialog.setCancelable(false);
		loadingDialog.setIndeterminate(true);

		initTitle();
	}

	/**
	 * Photos open the preview screen for a result under REQUEST_PHOTO_PREVIEW, and a video plays
	 * its first path. toggleItemSelection never lets both lists be non-empty at once.
	 */
	public final void openPreview() {
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			StatisticsLog.PUBLISH_PHOTO.log().setValue("1").commit();

			Intent intent = new Intent(this,
					InputPublisherImageViewActivity.class);
			intent.putExtra("upload_photo_preview_from_key", "GalleryActivity");
			intent.putExtra("index", 0);
			intent.putExtra("photo_info_list", selectedPhotos);
			intent.putExtra("upload_from", 16);
			intent.putExtra("need_photo_effect", needPhotoEffect);
			intent.putExtra("need_photo_tag", needPhotoEffect);

			intent.putExtra("request_code", REQUEST_PHOTO_PREVIEW);
			startActivityForResult(intent, REQUEST_PHOTO_PREVIEW);
		}
		if (selectedVideos != null && selectedVideos.size() > 0) {
			// 预览视频
			ChatVideoPlaybackActivity.startFromUri(this,
					selectedPaths.get(0), true);
		}
	}

	private void addUploadExtra(Intent intent) {
		if (uploadFromExtra == 4) {
			intent.putExtra("upload_from_extend_extra", 4);
			OpLog.create("Zq").setPage("Ba").submit();
		}
	}

	/**
	 * Treats a position as visible within six items either side of the on-screen range, with the
	 * last visible position raised to at least 15. With first 20 and last 40, indexes 15 through
	 * 45 count. With first 0 and last 8, the range is 0 through 20. A hidden grid reports nothing
	 * visible.
	 */
	public final boolean isPositionVisible(int index) {

		if (gridView == null) {
			return false;
		}

		int firstVisiblePos = gridView.getFirstVisiblePosition();
		int last = gridView.getLastVisiblePosition();
		final int minVisibleCount = 15;
		if (last < minVisibleCount) {
			last = minVisibleCount;
		}

		// 可见范围前后各多算 6 项
		if (gridView.getVisibility() == View.VISIBLE
				&& (index > firstVisiblePos - 6 && index < last + 6)) {
			new StringBuilder("position ").append(index).append(" is visiable");
			return true;
		}
		new StringBuilder("position ").append(index).append(" is invisiable");
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_PHOTO_PREVIEW) {
			// A confirmed preview submits right away. The flags are set before performClick, so
			// submitPhotos skips saveDialog and the next onResume keeps its hands off. The window
			// is hidden while GalleryActivity$14 runs 1.5 s later.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					selectedPhotos = data
							.getParcelableArrayListExtra("photo_info_list");
				}

				if (selectedPhotos != null) {
					// Returning from the preview with nothing left cancels the whole pick.
					if (selectedPhotos.size() <= 0) {
						setResult(RESULT_CANCELED, data);
						finish();
						return;
					}
					setVisible(false);
					doneButton.postDelayed(new GalleryActivity$14(this), 1500);
					isReturningFromPreview = true;
					shouldRefreshOnResume = false;
					doneButton.performClick();
				}

			} else if (resultCode == 33) {
				ArrayList<PhotoInfoModel> prevList = new ArrayList<PhotoInfoModel>();
				if (data != null) {
					prevList = data
							.getParcelableArrayListExtra("photo_info_list");
				}

				if (prevList == null || prevList.size() < 0
						|| prevList.size() == selectedPhotos.size())
					return;

				selectedPhotos.clear();
				selectedPhotos.addAll(prevList);
				for (int i = 0; i < galleryItems.size(); i++) {
					galleryItems.get(i).setSelected(false);
				}
				for (int i = 0; i < selectedPhotos.size(); i++) {
					int photoId = Integer.valueOf(selectedPhotos.get(i).photoId);
					for (int j = 0; j < galleryItems.size(); j++) {
						if (galleryItems.get(j).getId() == photoId) {
							galleryItems.get(j).setSelected(true);
							break;
						}
					}
				}

				imageAdapter.notifyDataSetChanged();
				updateSelectedCount(selectedPhotos.size());
			}
		} else {
			switch (resultCode) {
			// For every other request code, RESULT_OK either opens the publisher with the returned
			// photos or passes the result back to the caller, and then this screen closes.
			case RESULT_OK:
				if (data != null) {
					selectedPhotos = data
							.getParcelableArrayListExtra("photo_info_list");
				}
				if (needPublish) {
					InputPublisherActivity.showPhotoPublisherWithPrivacy(this, 7,
							selectedPhotos, 0, newState, maxCount, true);
				} else {
					setResult(RESULT_OK, data);
				}

				finish(false);
				break;

			case RESULT_CANCELED:
				// A cancelled editor or preview gives back its list. Flags are rebuilt by file
				// path here, unlike the id match above.
				shouldRefreshOnResume = true;
				ArrayList<PhotoInfoModel> prevList = null;
				if (data != null) {
					prevList = data
							.getParcelableArrayListExtra("photo_info_list");
				}
				if (prevList == null || prevList.size() < 0) {
					return;
				}

				selectedPhotos.clear();
				selectedPhotos.addAll(prevList);
				for (int i = 0; i < galleryItems.size(); i++) {
					galleryItems.get(i).setSelected(false);
				}
				for (int i = 0; i < selectedPhotos.size(); i++) {
					int photoId = Integer.valueOf(selectedPhotos.get(i).photoId);
					final String photoPath = selectedPhotos.get(i).filePath;
					int j = 0;
					boolean needToAdd = false;
					for (j = 0; j < galleryItems.size(); j++) {

						if (galleryItems.get(j).getPath().equals(photoPath)) {
							galleryItems.get(j).setSelected(true);
							break;
						}
					}
					// The inner loop ran to the end without a path match, so the photo is not in
					// the grid; it is inserted at the top. An id of -1 is first looked up by path,
					// and a photo whose lookup still gives -1 stays picked but gets no grid item.
					if (j == galleryItems.size()) {
						// Missing this photo, added.
						needToAdd = true;
					}
					if (needToAdd) {
						GalleryItem item = new GalleryItem();
						if (photoId == -1) {
							photoId = MultiImageManager.getImageIdByPath(
									RenrenApplication.getContext(),
									selectedPhotos.get(i).filePath);
						}
						if (photoId != -1) {
							item.setId(photoId);
							item.setPath(selectedPhotos.get(i).filePath);
							item.setSelected(true);
							item.setAlbumId(selectedPhotos.get(i).albumId);
							item.setVideo(false);

							int width = selectedPhotos.get(i).width;
							int height = selectedPhotos.get(i).height;
							galleryItems.add(0, item);
						}
					}
				}

				imageAdapter.notifyDataSetChanged();
				updateSelectedCount(selectedPhotos.size());

				break;
			// This result code relaunches CameraActivity with the original arguments, under the
			// request code this result came back with.
			case 2317052:
				Intent cameraIntent = new Intent(this, CameraActivity.class);
				cameraIntent.putExtras(arguments);
				startActivityForResult(cameraIntent, requestCode);
				overridePendingTransition(0, 0);
				break;
			case 1024:
				// The recorder opens only when no video is being generated; otherwise a toast asks
				// the user to wait.
				if (!VideoGenerateUtil.isGenerating) {
					RecorderActivity$Builder builder = new RecorderActivity$Builder(
							this);
					builder.setFrom("from_pop_menu").launch(false);
					overridePendingTransition(0, 0);
				} else {
					Methods.showToast("视频合成中，请稍后拍摄", false);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.hintTextView
				.getLayoutParams();
		// Landscape uses five columns and portrait three, matching onStart. itemLength is only
		// recomputed in onStart, not here.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
			layoutParams.topMargin = Methods.dipToPx(5);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(3);
			layoutParams.topMargin = Methods.dipToPx(26);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The media broadcasts carry file: data URIs, so the filter needs the "file" scheme to
		// match them. This receiver is registered before super.onCreate.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addDataScheme("file");

		mediaReceiver = new GalleryActivity$MediaReceiver(this, (byte) 0);
		registerReceiver(mediaReceiver, filter);

		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(2131428590);
		this.findViewById(2131298237);

		//返回按钮
		backButton = findViewById(2131302518);
		//头部title
		titleView = (TextView) findViewById(2131302519);
		//完成按钮
		doneButton = (TextView) findViewById(2131298232);
		//选择视频/图片计数
		countTextView = (TextView) findViewById(2131298242);

		// A fresh launch reads the intent extras; a re-creation reads what onSaveInstanceState
		// wrote. This must run before the filter-mode-dependent texts, showPreview and the title
		// below.
		if (savedInstanceState == null) {
			Intent intent = this.getIntent();
			if (intent != null) {
				savedInstanceState = intent.getExtras();

				readArguments(savedInstanceState);
			}
		} else {
			readArguments(savedInstanceState);
		}

		bottomBar = (LinearLayout) this.findViewById(2131298240);
		tipTextView = (TextView) this.findViewById(2131298239);
		hintTextView = (TextView) this.findViewById(2131298241);
		if (this.galleryFilterMode == FILTER_VIDEO) {
			this.tipTextView.setText(this.getResources().getString(2131755794));
			this.hintTextView.setVisibility(View.INVISIBLE);
		} else {
			this.tipTextView.setText(this.getResources().getString(2131755790));
			this.hintTextView.setVisibility(View.VISIBLE);
		}

		gridView = (GridView) this.findViewById(2131298235);
		previewView = (ImageView) findViewById(2131298243);

		if (showPreview) {
			previewView.setVisibility(View.VISIBLE);
		} else {
			previewView.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(new GalleryActivity$7(this));
		titleView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));

		titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				this.getResources().getDrawable(2131232000), null);

		titleView.setOnClickListener(new GalleryActivity$8(this));

		doneButton.setOnClickListener(new GalleryActivity$9(this));

		imageAdapter = new GalleryActivity$ImageAdapter(this);
		gridView.setAdapter(imageAdapter);
		gridView.setSelector(2131100304);
		gridView.setOnTouchListener(new GalleryActivity$10(this));

		gridView.setOnScrollListener(new GalleryActivity$11(this));

		gridView.setOnItemClickListener(new GalleryActivity$MyOnItemClickListener(
				this, (byte) 0));

		saveDialog = new ProgressDialog(this);
		saveDialog.setMessage(getResources().getString(2131756327));
		saveDialog.setCancelable(false);
		saveDialog.setIndeterminate(true);

		previewView.setOnClickListener(new GalleryActivity$12(this));

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(2131756326));
		loadingDialog.setCancelable(false);
		loadingDialog.setIndeterminate(true);

		initTitle();

		albumListView = new ListView(this);
		albumListView.setBackgroundResource(2131231777);
		albumListView.setDivider(null);
		albumListView.setCacheColorHint(0x00000000);
		albumListView.setFadingEdgeLength(0);
		albumListView.setVerticalFadingEdgeEnabled(false);
		albumListView.setScrollbarFadingEnabled(true);
		albumListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The popup holds only the album list; no size is set here.
		albumPopup = new PopupWindow(albumListView);

		albumPopup.setOutsideTouchable(true);
		// A non-null background lets PopupWindow dismiss itself on outside touches on older
		// platform versions.
		albumPopup.setBackgroundDrawable(new ColorDrawable());

		albumPopup.setOnDismissListener(new GalleryActivity$1(this));
		StatisticsLog.PAGE_DISPATH.log().setCount(1).setValue("440").commit();

		new MultiImageManager();
		this.imageWorker = new ImageWorker(this);

		dialogBuilder = new RenrenConceptDialog.Builder(this);
		dialogBuilder
				.setTitle(getResources().getString(2131755054))
				.setItems(getResources().getStringArray(2130903096),
						backgroundItemListener)
				.setNegativeButton(getResources().getString(2131755744),
						new GalleryActivity$2(this));
		// GalleryActivity$3 runs when the main message queue next goes idle, after the first
		// layout work is done.
		Looper.myQueue().addIdleHandler(new GalleryActivity$3(this));

		previewSendReceiver = new GalleryActivity$18(this);
		// Both receivers are registered before the permission branch, so onDestroy finds all three
		// receivers registered. unregisterReceiver throws IllegalArgumentException for one that is
		// not registered.
		registerReceiver(previewSendReceiver, new IntentFilter(
				ACTION_VIDEO_PREVIEW_SEND));
		registerReceiver(finishRecorderReceiver, new IntentFilter(
				"FINISH_RECORDER_ACTION"));

		// Same permission gate as loadAlbumsWithPermission; a denial is handled in
		// onRequestPermissionsResult.
		if (PermissionUtil.hasPermission(this,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			new AlbumLoadTask(new GalleryActivity$5(this), galleryFilterMode)
					.execute();
			startAlbumLoad();
			return;
		}
		PermissionUtil.requestPermissions(this,
				new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
				1000002);
	}

	/**
	 * Each call creates a new previewSendReceiver and overwrites the field. onDestroy unregisters
	 * only the instance the field holds at that time.
	 */
	private void registerReceiver() {
		previewSendReceiver = new GalleryActivity$18(this);
		registerReceiver(previewSendReceiver, new IntentFilter(
				ACTION_VIDEO_PREVIEW_SEND));
		registerReceiver(finishRecorderReceiver, new IntentFilter(
				"FINISH_RECORDER_ACTION"));
	}

	/**
	 * 把视频交给聊天页或视频上传模块
	 */
	private void sendVideo(ArrayList<VideoItem> videoList) {
		switch (selectVideoFrom) {
		case 1:
			Intent intent = new Intent(this, ChatContentFragment.class);
			intent.putExtra("video_path", videoList.get(0).getPath());
			intent.putExtra("play_time", videoList.get(0).getDateAdded());
			setResult(RESULT_OK, intent);
			finish();
			AnimationManager.applyTransition(this, false,
					AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
			break;
		case 2:
			String path = videoList.get(0).getPath();
			if (!TextUtils.isEmpty(path)) {
				ModInterface.Loader.getInstance().setVideoPath(path, mHandler);
				if (progressDialog == null) {
					progressDialog = new RenrenConceptProgressDialog(this);
				}
				progressDialog.setMessage(getString(2131757055));
				progressDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交选中的视频
	 */
	private void submitSelectedVideo() {
		// A video deleted since it was picked is cleared the same way a deselect is. It is also
		// removed from the grid, and isProcessing is released so the user can pick again.
		if (!fileExists(this.selectedVideos.get(0).getPath())) {
			String deletedPath = this.selectedVideos.get(0).getPath();
			videoSelectMode = false;
			selectedPaths.clear();
			selectedIds.clear();
			selectedVideos.clear();
			removeItemByPath(deletedPath);
			if (imageAdapter != null) {
				imageAdapter.notifyDataSetChanged();
			}
			updateSelectedCount(selectedVideos.size());
			Methods.showToast("抱歉，您选择视频已被删除请重新选择", false);
			isProcessing.set(false);
			return;
		}
		// The dispatch below matches sendVideo. On this path isProcessing is not cleared here.
		final ArrayList<VideoItem> videoList = selectedVideos;
		VideoItem videoItem;
		switch (selectVideoFrom) {
		case 1:
			Intent intent = new Intent(this, ChatContentFragment.class);
			intent.putExtra("video_path", videoList.get(0).getPath());
			intent.putExtra("play_time", videoList.get(0).getDateAdded());
			setResult(RESULT_OK, intent);
			finish();
			AnimationManager.applyTransition(this, false,
					AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
			break;
		case 2:
			videoItem = videoList.get(0);
			String path = videoItem.getPath();
			if (!TextUtils.isEmpty(path)) {
				ModInterface.Loader.getInstance().setVideoPath(path, mHandler);
				if (progressDialog == null) {
					progressDialog = new RenrenConceptProgressDialog(this);
				}
				progressDialog.setMessage(getString(2131757055));
				progressDialog.show();
			}
			break;
		}

	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		stopCameraService();
		if (saveDialog != null) {
			saveDialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// mediaReceiver is registered at the very start of onCreate, so it is unregistered
		// whenever it was created.
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
		}
		if (finishRecorderReceiver != null) {
			unregisterReceiver(finishRecorderReceiver);
		}
		if (previewSendReceiver != null) {
			unregisterReceiver(previewSendReceiver);
		}
		// Detaches drawable callbacks and empties the view tree from the layout root found by this
		// id.
		recycleViewTree(this.findViewById(2131298237));

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through the back button's listener, so both exits share one
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backButton != null) {
				backButton.performClick();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// Pairs with onResume, which turns exit-early back off only while shouldRefreshOnResume is
		// true.
		if (imageWorker != null) {
			imageWorker.setPauseWork(false);
			imageWorker.setExitTasksEarly(true);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

		case 1000002: {
			// A value of 0 is PackageManager.PERMISSION_GRANTED. An empty result array, which the
			// platform delivers when the request is interrupted, is handled like a denial: the
			// screen closes with RESULT_CANCELED.
			if (grantResults.length > 0 && grantResults[0] == 0) {
				new AlbumLoadTask(new GalleryActivity$6(this),
						galleryFilterMode).execute();
				startAlbumLoad();
				return;
			}
			setResult(RESULT_CANCELED);
			finish();
		}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skipped right after a confirmed preview, so the pending submission keeps isProcessing
		// set.
		if (shouldRefreshOnResume) {
			if (imageWorker != null)
				imageWorker.setExitTasksEarly(false);

			if (imageAdapter != null)
				imageAdapter.notifyDataSetChanged();
			isProcessing.set(false);
		}
		// A non-empty tag-gather transfer value resets PhotoAddTagActivity.fromTagGather.
		if (!TextUtils.isEmpty(getTransferValue("tag_gather_fragment_tag_name"))) {
			PhotoAddTagActivity.fromTagGather = false;
		}
	}

	/**
	 * Writes the keys readArguments reads back, split the same way by filter mode. "new_state" is
	 * not saved, so a restored instance reads -1.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("gallery_filter_mode", galleryFilterMode);
		outState.putInt("upload_from_extend_extra", uploadFromExtra);
		outState.putInt("upload_from", uploadFrom);
		outState.putInt("request_code", requestCode);

		// The photo keys and the video keys are saved exclusively, just as readArguments reads
		// only one set.
		if (galleryFilterMode == FILTER_ALL_PHOTOS
				|| galleryFilterMode == FILTER_ALL) {
			outState.putParcelableArrayList("photo_info_list", selectedPhotos);
			outState.putParcelableArrayList("selected_photo_info_list",
					selectedPhotoInfoList);
			outState.putBoolean("is_single_photo", isSinglePhoto);
			outState.putString("text", content);
			outState.putBoolean("need_photo_effect", needPhotoEffect);
			outState.putBoolean("need_publish", needPublish);
			if (captureUri != null) {
				outState.putString("image_capture_uri", captureUri.getPath());
			}
			outState.putInt("max_count", maxCount);
			outState.putBoolean("show_preview", showPreview);
			outState.putBoolean("show_camera", showCamera);
			outState.putBoolean("is_from_live_pre", isFromLivePre);
		} else {
			outState.putInt("select_video_from", selectVideoFrom);
			// 保存信息
			if (selectVideoFrom == 2) {
				outState.putString("from", from);
				outState.putString("saved_path", savedPath);
			}
			outState.putString("key", key);
			outState.putString("callback", callback);
			outState.putBoolean("is_single_video", isSingleVideo);
		}

	}

	@Override
	protected void onStart() {
		// Computes the cell size before super.onStart, so the adapter can use itemLength once the
		// grid draws.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;

		int screenWidth = metrics.widthPixels;

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
			itemLength = (screenWidth - DisplayUtil.dipToPx(2.0f)
					* 4)
					/ 5;

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(3);
			itemLength = (screenWidth - DisplayUtil.dipToPx(2.0f)
					* 2)
					/ 3;

		}
		// Photos take precedence. A surviving video selection is re-applied to the grid by path
		// match, which also puts the screen back into video mode.
		if (selectedPhotos.size() != 0) {
			updateSelectedCount(selectedPhotos.size());

		} else if (selectedVideos.size() != 0) {
			updateSelectedCount(selectedVideos.size());
			new StringBuilder("若mSelectedVideoList的大小不为0，则mSelectedIdList、mSelectedPathList的大小也不为0:")
					.append(selectedIds.size()).append(",")
					.append(selectedPaths.size()).append(",")
					.append(selectedVideos.size());
			for (int i = 0; i < galleryItems.size(); i++) {
				galleryItems.get(i).setSelected(false);
			}

			for (int i = 0; i < selectedVideos.size(); i++) {
				for (int j = 0; j < galleryItems.size(); j++) {
					if (galleryItems.get(j).getPath()
							.equals(selectedVideos.get(i).getPath())) {
						galleryItems.get(j).setSelected(true);
						videoSelectMode = true;
						break;
					}
				}
			}

		} else {
			updateSelectedCount(0);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * true defers to the base class transition; false plays the publisher-show transition.
	 */
	@Override
	public void overridePendingTransition(boolean fade) {
		if (fade) {
			super.overridePendingTransition(fade);
		} else {
			AnimationManager.applyTransition(this, fade,
					AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
		}
	}

	/**
	 * Sends resource titles to titleView through setTitle(String) instead of the window title.
	 */
	@Override
	public void setTitle(int resId) {
		setTitle(this.getResources().getString(resId));
	}

	/**
	 * A String argument resolves to this overload rather than Activity's setTitle(CharSequence),
	 * so the custom title bar receives it.
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
	}

	final void submitPhotos(final ArrayList<PhotoInfoModel> photos) {

		// Without a network the screen closes with no result set, so the caller receives
		// RESULT_CANCELED. The toast depends on MultiImageManager.networkFailed.
		if (!MultiImageManager.isNetworkAvailable()) {
			if (!MultiImageManager.networkFailed) {
				Methods.showToast(2131755797, false);
			} else {
				Methods.showToast(getString(2131755796), false);
			}
			finish();
			return;
		}

		StatisticsLog.PUBLISH_PHOTO.log().setValue("3").commit();

		// A single photo within the 1/3 to 3.0 aspect bounds may show saveDialog here; the
		// isShowing check below dismisses it again before dispatch.
		if (photos != null && photos.size() == 1) {
			isImageSizeInvalid = ImageUtil.isTooHighOrTooWidth(
					photos.get(0).filePath, MIN_ASPECT_RATIO, MAX_ASPECT_RATIO);
			if (!isImageSizeInvalid && !isReturningFromPreview && !isFinishing()) {
				saveDialog.show();
			}
		}


		if (saveDialog.isShowing()) {
			saveDialog.dismiss();
		}

		int size = photos.size();
		if (size <= 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// uploadFrom 20 lets the user choose an action from a dialog for the photos instead of
		// returning them.
		if (uploadFrom == 20) {
			backgroundItemListener.selectedPhotos = photos;
			dialogBuilder.create().show();
		} else {
			Intent intent = new Intent();
			arguments.putParcelableArrayList("photo_info_list", photos);
			// A non-negative index sends the photos to PhotoEditActivity starting at the first
			// editable one. -1 returns RESULT_OK with the arguments directly. With needPhotoEffect
			// on, [a.gif, b.jpg] starts the editor at index 1.
			int firstValidIndex = findFirstValidPhoto(photos);
			if (firstValidIndex >= 0) {
				arguments.putInt("index", firstValidIndex);
				intent.putExtras(arguments);
				Methods.prepareIntent(intent);

				if (requestCode == 10015) {
					intent.putExtra("request_code", requestCode);
				}
				intent.setClass(this, PhotoEditActivity.class);
				addUploadExtra(intent);
				startActivityForResult(intent, requestCode);
			} else {
				intent.putExtras(arguments);
				setResult(RESULT_OK, intent);
				finish(false);
			}
		}
		isProcessing.set(false);
	}

	/**
	 * Same dispatch as the second half of submitPhotos, without the network and aspect-ratio
	 * checks.
	 */
	private final void returnPhotoResult(final ArrayList<PhotoInfoModel> photos) {
		if (saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
		int size = photos.size();
		if (size <= 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (uploadFrom == 20) {
			backgroundItemListener.selectedPhotos = photos;
			dialogBuilder.create().show();
		} else {
			Intent intent = new Intent();
			arguments.putParcelableArrayList("photo_info_list", photos);
			int firstValidIndex = findFirstValidPhoto(photos);
			if (firstValidIndex >= 0) {
				arguments.putInt("index", firstValidIndex);
				intent.putExtras(arguments);
				Methods.prepareIntent(intent);
				if (requestCode == 10015) {
					intent.putExtra("request_code", requestCode);
				}
				intent.setClass(this, PhotoEditActivity.class);
				addUploadExtra(intent);
				startActivityForResult(intent, requestCode);
			} else {
				intent.putExtras(arguments);
				setResult(RESULT_OK, intent);
				finish(false);
			}
		}
		isProcessing.set(false);
	}

	private int findFirstValidPhoto(ArrayList<PhotoInfoModel> photos) {
		// Returns -1 unless needPhotoEffect is on and at most nine photos are given, so ten photos
		// skip editing even when all are valid. Otherwise it returns the index of the first photo
		// whose path does not end in ".gif", which is case-sensitive, and whose recorded size
		// passes UploadImageUtil.isValidPhotoSize.
		if (needPhotoEffect && photos.size() <= 9) {
			for (PhotoInfoModel photo : photos) {
				if (!photo.filePath.endsWith(".gif")
						&& UploadImageUtil.isValidPhotoSize(photo.width,
								photo.height)) {
					return photos.indexOf(photo);
				}
			}
		}
		return -1;
	}

	/**
	 * Fills the fields from either the launch extras or a saved bundle. Filter modes 1 and 2 read
	 * the photo keys and keep the bundle as arguments; any other mode reads the video keys.
	 */
	private final void readArguments(Bundle bundle) {
		if (bundle != null) {
			galleryFilterMode = bundle.getInt("gallery_filter_mode",
					FILTER_ALL);

			uploadFromExtra = bundle.getInt("upload_from_extend_extra");
			remindSelectedIds = bundle
					.getIntegerArrayList("photo_upload_remind_selectd_photo_ids");
			if (galleryFilterMode == FILTER_ALL_PHOTOS
					|| galleryFilterMode == FILTER_ALL) {
				arguments = bundle;
				isSinglePhoto = bundle.getBoolean("is_single_photo", false);
				selectedPhotos = bundle.getParcelableArrayList("photo_info_list");
				selectedPhotoInfoList = bundle
						.getParcelableArrayList("selected_photo_info_list");

				uploadFrom = bundle.getInt("upload_from", 0);

				requestCode = bundle.getInt("request_code", 0);
				new StringBuilder().append("uploadFrom is ").append(uploadFrom)
						.append(", requestCodes is ").append(requestCode);

				content = bundle.getString("text");
				needPhotoEffect = bundle
						.getBoolean("need_photo_effect", false);

				needPublish = bundle.getBoolean("need_publish", false);

				String uriStr = bundle.getString("image_capture_uri");
				if (!TextUtils.isEmpty(uriStr)) {
					captureUri = Uri.parse(uriStr);
					captureUri.toString();
				}
				// 初始化最大图片张数
				maxCount = bundle.getInt("max_count", DEFAULT_MAX_COUNT);

				// Unless stated, the preview button appears only when more than one photo may be
				// picked: a maxCount of 1 gives false and 30 gives true.
				showPreview = bundle.getBoolean("show_preview",
						maxCount > 1 ? true : false);
				showCamera = bundle.getBoolean("show_camera", false);
				newState = bundle.getInt("new_state", -1);
				isFromLivePre = bundle.getBoolean("is_from_live_pre");
			} else {
				// video
				selectVideoFrom = bundle.getInt("select_video_from", 2);
				// The from and saved_path keys are only read for the default video source,
				// matching what onSaveInstanceState writes.
				if (selectVideoFrom == 2) {
					from = bundle.getString("from");
					savedPath = bundle.getString("saved_path");
				}
				key = bundle.getString("key");
				callback = bundle.getString("callback");
				isSingleVideo = bundle.getBoolean("is_single_video", false);
			}

		}

		Methods.log("content:" + content);

		// Guarantees a non-null list for the size() calls that follow here and elsewhere.
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<PhotoInfoModel>();
		}
		// 照片 id 为 -1 时按路径重新查找
		for (int i = 0; i < selectedPhotos.size(); i++) {
			// Every photoId must be a decimal string, since parseInt throws otherwise. An id of
			// "-1" is replaced by the id found for its path, and a lookup that also gives -1
			// leaves "-1".
			int selectedId = Integer.parseInt(selectedPhotos.get(i).photoId);
			String path = selectedPhotos.get(i).filePath;
			if (selectedId == -1) {
				selectedId = MultiImageManager.getImageIdByPath(this, path);
			}
			selectedPhotos.get(i).photoId = String.valueOf(selectedId);
		}
		// startAlbumLoad later reads this stored album selection.
		selectedAlbumIds = Methods.getStringListPref(this, "selected_album_id");
		new StringBuilder().append("mSelectAlbumIdList:")
				.append(selectedAlbumIds.toString());
	}

}
