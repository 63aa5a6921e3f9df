/*
 * Lets the user pick media from the device gallery, mainly one video to hand to the video editor,
 * with photo picking kept for the photo modes. onCreate reads options from the intent or saved
 * state, wires the grid, dialogs and broadcast receivers, and on the first idle moment starts
 * NewVideoImageLoadTask through initVideoLoader; its callback fills galleryItems, which
 * ImageAdapter reads directly. Taps pass through MyOnItemClickListener to handleItemClick, which
 * edits the shared selection lists and reports the count to updateSelectedCount, which enables the
 * confirm button. expandPanel and collapsePanel animate a preview panel by its top margin, and
 * touch and gesture handlers drag it between those two ends. The finish button ends in
 * openVideoEditor or finishWithPhotos, and onActivityResult handles what the editor screens send
 * back.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoAddTagActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoEditActivity;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil;
import com.meltavex.mobile.android.utils.AppUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.VideoEditFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps all picker state in instance fields shared by the click handlers, the loader callback and
 * the activity result handler, so each of these must leave the selection lists, the item flags and
 * the adapter in step.
 */
public class VideoGalleryActivity extends BaseActivity {

    /**
     * Pixel distance between the two resting top margins of the sliding panel: the root panel
     * height means expanded, and that height minus this value means collapsed. It is computed once
     * when the class loads.
     */
    static final int PANEL_COLLAPSED_OFFSET;
    private static int DEFAULT_MAX_COUNT;
    private static final String TAG = "VideoGalleryActivity";
    private static float MIN_ASPECT_RATIO;
    private static float MAX_ASPECT_RATIO = 3.0f;
    private static String KEY_PICK_FROM = "gallery_pick_from";
    /**
     * Size limit in bytes, 15 × 1024 × 1024, checked only for videos whose source is
     * VIDEO_SOURCE_ALBUM.
     */
    private static final long MAX_VIDEO_SIZE = 15728640;
    private static int REQUEST_PHOTO_EDIT = 151;
    private static int REQUEST_PUBLISH = 152;
    private static int REQUEST_PREVIEW = 153;
    private static int REQUEST_ALBUM = 154;
    private static int MODE_UPLOAD = 101;
    private static int MODE_RECORD = 108;
    private static int recordingFlag;
    /**
     * Static, so it is shared by every instance of this activity. It is set from the
     * "image_capture_uri" argument and written back in onSaveInstanceState.
     */
    private static Uri captureUri;

    static {
        PANEL_COLLAPSED_OFFSET = Methods.dpToPx(325);

        MIN_ASPECT_RATIO = 1f / 3.0f;

        DEFAULT_MAX_COUNT = 30;
    }

    /**
     * The filter values are read from and saved under "gallery_filter_mode". They are also handed
     * to the album and media load tasks as their mode.
     */
    private static final int FILTER_PHOTO = 1;
    private static final int FILTER_VIDEO = 2;
    private static final int FILTER_ALL = 3;
    /**
     * Picks the checks in checkVideoValid: album videos are checked for file size and aspect
     * ratio, recorder videos for duration, the ".mp4" suffix and aspect ratio.
     */
    private static final int VIDEO_SOURCE_ALBUM = 1;
    private static final int VIDEO_SOURCE_RECORDER = 2;

    /**
     * Decides which group of bundle keys readArguments reads and onSaveInstanceState writes. PHOTO
     * and VIDEO share one group, and any other value uses the video-source group.
     */
    int filterMode = FILTER_VIDEO;
    int recorderMode = 0;
    Boolean fromPreview = false;
    /**
     * Selected photos in the order they were picked. This list is what gets returned or sent to
     * the edit screen. readArguments and onActivityResult may replace the whole object, so code
     * must not keep a reference to it.
     */
    ArrayList<PhotoInfoModel> selectedPhotos = new ArrayList<PhotoInfoModel>();
    /**
     * Handed to the load task as photos to exclude. It is only read from arguments and saved
     * state.
     */
    ArrayList<PhotoInfoModel> selectedPhotoInfos = new ArrayList<PhotoInfoModel>();
    /**
     * Items the grid shows right now. The adapter indexes this list live, so every change must be
     * followed by notifyDataSetChanged. imageList and videoList keep the last loaded results so
     * the grid can be refilled without loading again.
     */
    ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
    ArrayList<GalleryItem> imageList = new ArrayList<GalleryItem>();
    ArrayList<GalleryItem> videoList = new ArrayList<GalleryItem>();
    GridView gridView = null;
    ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
    ArrayList<String> albumIds = new ArrayList<String>();
    boolean singlePhotoMode = false;
    boolean allowMultiPhoto = true;
    private boolean isFromLivePreview = false;
    int uploadFrom = 0;
    int requestCode = 0;
    /**
     * Passed on to the photo publisher when needPublish is set.
     */
    private int newState = -1;
    ArrayList<String> selectedIds = new ArrayList<String>();
    int maxCount;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private RenrenConceptDialog confirmDialog;
    private boolean photoTooHigh = false;
    /**
     * Guards against submitting twice. The finish button sets it with getAndSet. The deleted-file
     * paths, the end of finishWithPhotos and onResume (while refreshOnResume holds) clear it
     * again.
     */
    AtomicBoolean publishing = new AtomicBoolean(false);
    /**
     * When false, onResume leaves the image worker, the adapter and the publishing flag alone. The
     * photo-edit OK path clears it so the submit it triggers is not undone by the resume that
     * follows.
     */
    private boolean refreshOnResume = true;
    /**
     * Set while a result from the edit screen is being resubmitted, so that finishWithPhotos does
     * not show its progress dialog.
     */
    private boolean finishing = false;
    private boolean needPhotoEffect = false;
    private boolean needPublish = false;
    ArrayList<Integer> remindPhotoIds = new ArrayList<Integer>();
    private File captureFile;
    boolean videoSelected = false;
    private String fromPage = null;
    private String savedPath = null;
    private String resultKey = null;
    private String resultCallback = null;
    /**
     * Read from the bundle only when filterMode is neither FILTER_PHOTO nor FILTER_VIDEO. In the
     * default video mode it therefore stays VIDEO_SOURCE_RECORDER, and the duration and suffix
     * checks apply.
     */
    int selectVideoFrom = VIDEO_SOURCE_RECORDER;

    /**
     * These three lists run in parallel and hold at most one video. Every selection path clears
     * all three before adding.
     */
    ArrayList<String> selectedVideoIds = new ArrayList<String>();
    ArrayList<String> selectedVideoPaths = new ArrayList<String>();
    ArrayList<VideoItem> selectedVideos = new ArrayList<VideoItem>();

    /**
     * 30 × 60 × 1000 = 1,800,000 ms. Both bounds are compared with the item's getDateAdded value,
     * which openVideoEditor also passes on as "duration".
     */
    private long maxVideoDurationMs = 30 * 60 * 1000;
    private long minVideoDurationMs = 5000;
    private boolean singleVideoMode = false;

    /**
     * Set by initVideoLoader and loadMedia. It picks which loaded list fills the grid, which empty
     * text is shown, and which count updateBadgeView reports.
     */
    int currentMode;
    RelativeLayout rootPanel;
    private FrameLayout overlayLayout;
    LinearLayout slidingPanel;
    int pendingIndex = 0;
    /**
     * Set as soon as an expand animation starts and cleared as soon as a collapse starts. The grid
     * touch handler only drags the panel while it is true.
     */
    boolean panelExpanded = false;
    private int animationDuration = 500;

    VideoView videoView;
    boolean firstPageLoaded = true;
    private VideoGestureView gestureView;
    ImageView gestureHintView;
    boolean isFirstLoad = true;
    /**
     * Grid position of the video being previewed, or -1. The swipe gesture expands the panel back
     * to this position.
     */
    int videoIndex = -1;
    /**
     * Ids from remindPhotoIds that have already been selected. This lets applyUploadRemind run
     * after every load without selecting the same photo twice.
     */
    HashSet<Integer> addedRemindIds = new HashSet<Integer>();
    private ImageView closeImageView;
    private FrameLayout bottomPanel;
    private View backButton;
    TextView emptyTextView;
    private int screenHeight;
    private TextView titleView;
    LinearLayout emptyLayout;
    private RenrenConceptDialog.Builder sourceDialogBuilder;
    TextView finishButton;
    TextView confirmButton;
    Context mContext;
    private TextView tipText;
    private AutoAttachRecyclingImageView previewImageView;
    ImageWorker imageWorker;
    ImageAdapter adapter;
    NewVideoImageLoadTask imageLoadTask;
    private RenrenConceptProgressDialog loadingDialog;
    TextView mTipView;
    String content;
    int count;
    /**
     * Side length in pixels of each square grid cell. onStart computes it and getView applies it.
     */
    int itemLength;
    private Bundle arguments;
    int uploadFromExtra;
    /**
     * Raw Y positions from the grid touch listener. touchLastY is updated on every move so each
     * move shifts the panel only by the latest step.
     */
    float touchStartY;
    float touchLastY;

    private SelectBackgroundItemListener sourceItemListener = new SelectBackgroundItemListener();
    private BroadcastReceiver unusedReceiver;
    private MultiImageManager imageManager;

    private ProgressDialog photoProgressDialog;
    ProgressDialog videoProgressDialog;
    private MediaReceiver mediaReceiver;
    private ScaleAnimation scaleAnimation;

    /**
     * Time of the last accepted grid click, used for the 500 ms debounce in MyOnItemClickListener.
     */
    private long lastClickTime = 0;

    /**
     * Grid position of the previous pick in single-photo mode, so that item can be unflagged when
     * a new one is chosen.
     */
    int lastPhotoIndex = -1;

    /**
     * Supported width/height ratios: 1:1, 3:4, 4:3, 9:16 and 16:9.
     */
    private double[] aspectRatios = {1, 0.75, 1.3333333f, 0.5625f, 1.7777778f};

    /**
     * Last count pushed by updateSelectedCount.
     */
    int mPhotoCount;

    /**
     * The receiver filter in registerReceiver is built from a literal with the same text as this
     * constant, and onReceive compares the action against this constant.
     */
    private static String ACTION_VIDEO_PREVIEW_SEND = "GalleryActivity"
            + ".action_video_preview_send";
    private BroadcastReceiver previewSendReceiver;
    TextView previewLeftButton;
    TextView previewRightButton;

    /**
     * Closes the picker when the "FINISH_RECORDER_ACTION" broadcast arrives. registerReceiver
     * registers it and onDestroy unregisters it.
     */
    private BroadcastReceiver finishRecorderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "FINISH_RECORDER_ACTION")) {
                finish();
            }
        }
    };

    /**
     * Handles the choice made in the background selection dialog for the picked photos.
     */
    private final class SelectBackgroundItemListener implements DialogInterface.OnClickListener {

        /**
         * Set by finishWithPhotos or returnPhotoResult just before the dialog is shown. onClick
         * sends this list back no matter which item was tapped, since `which` is never read.
         */
        public ArrayList<PhotoInfoModel> photoList;

        private SelectBackgroundItemListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            Intent intent = new Intent();
            // Writes into the bundle kept by readArguments, so the result carries all the original
            // options plus the chosen photos.
            arguments.putParcelableArrayList("photo_info_list", photoList);
            intent.putExtras(arguments);
            setResult(RESULT_OK, intent);
            finish(false);
        }
    }

    /**
     * Only the first video in the list is used, and both sources take the same path. When
     * fromPreview is set the editor starts for result with request code 333, which
     * onActivityResult handles by finishing with RESULT_OK. Otherwise start3 launches it. An empty
     * path launches nothing.
     */
    private void openVideoEditor(ArrayList<VideoItem> list) {
        switch (selectVideoFrom) {
            case VIDEO_SOURCE_ALBUM:
            case VIDEO_SOURCE_RECORDER:
                String filePath = list.get(0).getPath();
                final int srcWidth = list.get(0).getWidth();
                final int srcHeight = list.get(0).getHeight();
                // Cast to double so the division keeps its fraction: 1080 × 1920 gives 0.5625. A
                // height of 0 gives Infinity rather than throwing.
                double resolution = (double) srcWidth / srcHeight;
                final long duration = list.get(0).getDateAdded();
                if (!TextUtils.isEmpty(filePath)) {
                    Bundle b = new Bundle();
                    b.putString("videoPath", filePath);
                    b.putInt("recorderMode", recorderMode);
                    b.putInt("srcWidth", srcWidth);
                    b.putInt("srcHeight", srcHeight);
                    b.putDouble("videoResolution", resolution);
                    b.putLong("duration", duration);
                    b.putString("source", "upload");
                    b.putBoolean("from", fromPreview);

                    if (fromPreview) {
                        VideoEditFragment.startForResult(VideoGalleryActivity.this, b, 333);
                    } else {
                        VideoEditFragment.start3(VideoGalleryActivity.this, b);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void overridePendingTransition(boolean exit) {
        // Opening uses the publisher show animation, and exit uses the base transition.
        if (!exit) {
            AnimationManager.overrideTransition(this, exit, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.overridePendingTransition(exit);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Sends resource titles to the private setTitle(String), which writes the custom title
        // view instead of the window title.
        setTitle(getResources().getString(resId));
    }

    /**
     * Walks the tree depth first and detaches background drawable callbacks so drawables no longer
     * hold their views. AdapterView subclasses keep their children because
     * AdapterView.removeAllViews throws UnsupportedOperationException.
     */
    private final void recycleViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViewTree(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Shown from the back button only while something is selected. Quit stops pending image loads
     * before finishing, and continue just lets the dialog close.
     */
    private final void showExitConfirmDialog() {

        new RenrenConceptDialog.Builder(VideoGalleryActivity.this)
                .setTitle(getResources().getString(R.string.concept_dialog_tip))
                .setPositiveButton(getResources().getString(R.string.concept_dialog_quit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unpauses the worker and asks it to exit tasks early. Without the
                        // unpause, a load paused by a fling could keep waiting.
                        imageWorker.setPauseWork(false);
                        imageWorker.setExitTasksEarly(true);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.concept_dialog_continue), new View.OnClickListener() {

                    // The dialog closes itself after a button click.
                    @Override
                    public void onClick(View v) {
                    }
                }).create().show();
    }

    /**
     * One animation object is built lazily and reused. It scales to 1.3× around the view centre
     * over 200 ms and then reverses once, a 400 ms pulse. clearAnimation lets a second tap restart
     * it.
     */
    final void playScaleAnimation(View view) {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
        }
        view.clearAnimation();
        view.startAnimation(scaleAnimation);
    }

    /**
     * Selects one photo without touching views: it builds the result model, reads its size and
     * bumps the album counter. Unlike handleItemClick, single-photo mode stores 0 as
     * lastPhotoIndex here rather than the item position.
     */
    private void selectPhoto(GalleryItem galleryItem) {
        String imageId = String.valueOf(galleryItem.getId());
        String albumId = galleryItem.getAlbumId();
        int absoluteIndex = findAlbumIndex(albumId);

        if (singlePhotoMode) {
            selectedPhotos.clear();

            // deselect previous selection
            if (lastPhotoIndex >= 0 && lastPhotoIndex < galleryItems.size()) {
                galleryItems.get(lastPhotoIndex).setSelected(false);
            }

            lastPhotoIndex = 0;
        }

        PhotoInfoModel photoInfoModel = new PhotoInfoModel(imageId, galleryItem.getPath());
        photoInfoModel.albumId = galleryItem.getAlbumId();

        // With inJustDecodeBounds only the image header is read and no bitmap is allocated. If the
        // file cannot be decoded, outWidth and outHeight stay -1.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(galleryItem.getPath(), opt);
        photoInfoModel.width = opt.outWidth;
        photoInfoModel.height = opt.outHeight;

        selectedPhotos.add(photoInfoModel);
        galleryItem.setSelected(true);

        // findAlbumIndex returns -1 until loadAlbums has delivered albums, and in that case the
        // album counter is skipped.
        if (absoluteIndex >= 0 && absoluteIndex < albumItems.size()) {
            if (singlePhotoMode) {
                albumItems.get(absoluteIndex).selectedCount = 1;
            } else {
                albumItems.get(absoluteIndex).incrementSelectedCount();
            }
        }
    }

    /**
     * Selects the video, then checks that its file still exists. If it does, the panel expands and
     * playback starts. If not, the item is dropped from the grid and the selection is rolled back.
     */
    private void selectVideo(GalleryItem galleryItem, int position) {
        VideoItem item = (VideoItem) galleryItem;
        // checkVideoValid returns true for a rejected video and has already told the user why.
        if (checkVideoValid(item)) {
            return;
        }
        videoSelected = true;
        String videoId = String.valueOf(galleryItem.getId());

        selectedVideoIds.clear();
        selectedVideoPaths.clear();
        selectedVideos.clear();

        selectedVideoIds.add(videoId);
        selectedVideoPaths.add(galleryItem.getPath());

        selectedVideos.add(item);
        galleryItem.setSelected(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateSelectedCount(selectedVideos.size());

        // Open video play panel
        if (!fileExists(selectedVideos.get(0).getPath())) {
            // if video file not exist, deselect it
            String file = selectedVideos.get(0).getPath();

            videoSelected = false;
            videoIndex = -1;
            selectedVideoPaths.clear();
            selectedVideoIds.clear();
            selectedVideos.clear();

            removeItemByPath(file);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            String msg = "抱歉，您选择视频已被删除请重新选择";
            Methods.showToast(msg, false);
            publishing.set(false);
        } else {
            expandPanel(position, false);
            videoIndex = position;
            videoView.setVideoPath(selectedVideos.get(0).getPath());
            videoView.start();
        }
    }

    /**
     * Enforces one video at a time and never mixes photos with a video. Positions outside
     * galleryItems are ignored, which covers clicks arriving after the list changed.
     */
    private final void handleItemClick(ViewHolder holder, int position) {
        if (position < 0 || position >= galleryItems.size()) {
            return;
        }

        GalleryItem galleryItem = galleryItems.get(position);
        // While a video is selected, only tapping that same video does anything: it unselects it,
        // clears the three video lists and pauses the preview.
        if (videoSelected) {
            // 当前已勾选视频
            if (galleryItem.isVideo()) {
                if (!galleryItem.isSelected()) {
                    Methods.showToast("一次只能发布一条视频", false);
                    return;
                }
                String videoId = String.valueOf(galleryItem.getId());
                galleryItem.setSelected(false);
                videoSelected = false;
                videoIndex = -1;
                selectedVideoPaths.clear();
                selectedVideoIds.clear();
                selectedVideos.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                updateSelectedCount(selectedVideos.size());
                videoView.pause();
            } else {
                // 已经选择视频，又点击照片
                Methods.showToast("照片和视频不能同时发布", false);
            }
        } else if (galleryItem.isVideo()) {
            // 已勾选照片，又点击视频
            if (selectedPhotos.size() > 0) {
                Methods.showToast("照片和视频不能同时发布", false);
                return;
            }
            // The video is validated before any state changes. Unlike selectVideo, this branch
            // only records the selection; it does not expand the panel or start playback.
            VideoItem item = (VideoItem) galleryItem;
            if (checkVideoValid(item)) {
                return;
            }
            String videoId = String.valueOf(galleryItem.getId());
            videoSelected = true;

            selectedVideoPaths.clear();
            selectedVideoIds.clear();
            selectedVideos.clear();

            selectedVideoIds.add(videoId);
            selectedVideoPaths.add(galleryItem.getPath());
            selectedVideos.add(item);
            galleryItem.setSelected(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateSelectedCount(selectedVideos.size());
        } else {
            String imageId = String.valueOf(galleryItem.getId());

            ImageView selectFlagImageView = holder.playIcon;
            // -1 is View.NO_ID, the id of a mark that getView has not bound yet. Together with the
            // drawable check, this blocks picking a photo whose thumbnail is not on screen.
            if (selectFlagImageView.getId() == -1) {
                Methods.showToast(getString(R.string.gallery_photo_not_load_finish), false);
                return;
            } else if (holder.thumbnailView.getDrawable() == null) {
                Methods.showToast(getString(R.string.gallery_photo_not_load_finish), false);
                return;
            }

            String albumId = galleryItem.getAlbumId();
            int absoluteIndex = findAlbumIndex(albumId);

            // The entry to remove is found by id in selectedPhotos. It is removed only in
            // multi-photo mode when the id is found; single-photo mode only resets the album
            // counter below.
            if (galleryItem.isSelected()) {
                // unselect
                int removeIndex = ImageUtil.getIndexInListById(imageId, selectedPhotos);
                if (!singlePhotoMode && removeIndex >= 0) {
                    // 取消的是最后一项
                    boolean needDeselect = false;

                    // Clears the mark at once only when the removed entry was last in pick order.
                    // Other cells are redrawn by the notifyDataSetChanged at the end of this
                    // method.
                    if (removeIndex + 1 == selectedPhotos.size()) {
                        needDeselect = true;
                    }

                    // 删除该项
                    NewsfeedUtils.safeRemove(selectedPhotos, removeIndex);
                    galleryItem.setSelected(false);

                    if (needDeselect) {
                        // 取消选择
                        selectFlagImageView.setImageDrawable(null);
                        if (holder.selectedIcon.getVisibility() == View.VISIBLE) {
                            holder.selectedIcon.setVisibility(View.GONE);
                        }
                    }
                }

                if (absoluteIndex >= 0 && absoluteIndex < albumItems.size()) {
                    if (!singlePhotoMode) {
                        albumItems.get(absoluteIndex).decrementSelectedCount();
                    } else {
                        albumItems.get(absoluteIndex).selectedCount = 0;
                    }
                }
            } else {
                // select
                if (allowMultiPhoto) {

                    // Single-photo mode replaces the earlier pick: the list is emptied and the
                    // previously flagged item is unflagged before the new one is added.
                    if (singlePhotoMode) {
                        selectedPhotos.clear();

                        // deselect previous selection
                        if (lastPhotoIndex >= 0 && lastPhotoIndex < galleryItems.size()) {
                            galleryItems.get(lastPhotoIndex).setSelected(false);
                        }

                        lastPhotoIndex = position;
                    }
                    PhotoInfoModel photoInfoModel = new PhotoInfoModel(imageId, galleryItem.getPath());
                    photoInfoModel.albumId = galleryItem.getAlbumId();

                    // Same bounds-only decode as selectPhoto. The edit step later uses these
                    // dimensions to decide whether the photo can be edited.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(galleryItem.getPath(), opt);
                    photoInfoModel.width = opt.outWidth;
                    photoInfoModel.height = opt.outHeight;

                    selectedPhotos.add(photoInfoModel);

                    selectFlagImageView.setImageResource(R.drawable.common_detail_photo_card_selected_larger);
                    if (holder.selectedIcon.getVisibility() == View.GONE) {
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    }

                    galleryItem.setSelected(true);

                    if (absoluteIndex >= 0 && absoluteIndex < albumItems.size()) {
                        if (singlePhotoMode) {
                            albumItems.get(absoluteIndex).selectedCount = 1;
                        } else {
                            albumItems.get(absoluteIndex).incrementSelectedCount();
                        }
                    }

                    // Pulses the selection mark as feedback for a new pick.
                    playScaleAnimation(holder.playIcon);
                } else {
                    String error = null;
                    // If the "gallery_pick_from" transfer value equals "photo_batch_edit", a fixed
                    // batch-edit message is shown. Otherwise the max-reached resource is formatted
                    // with maxCount.
                    if (getTransferValue(KEY_PICK_FROM) != null && getTransferValue(KEY_PICK_FROM).equals("photo_batch_edit")) {
                        error = "批量编辑最多支持9张照片";
                    } else {
                        error = String.format(getString(R.string.gallery_toast_max_reached), maxCount);
                    }

                    if (error != null) {
                        Methods.showToast(error, false);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Pushes the new total, which enables the confirm button only when it is above zero.
            updateSelectedCount(selectedPhotos.size());
        }
    }

    /**
     * Returns true when the video can't be used: it's missing, too large, too short or too long,
     * not an mp4 or of an unsupported aspect ratio.
     */
    private boolean checkVideoValid(VideoItem videoItem) {
        FileUtil.getInstance();
        // A missing file is rejected before loadVideoSize, which would otherwise open the path
        // with MediaMetadataRetriever.
        if (!FileUtil.isFileExists(videoItem.getPath())) {
            AppUtils.showMessage("该视屏不存在或已被删除");
            return true;
        }
        // Fills in width and height from a decoded frame so the ratio below uses real dimensions.
        loadVideoSize(videoItem);

        double ratio = (double) videoItem.getWidth() / videoItem.getHeight();
        boolean ratioSupported = false;
        for (int i = 0; i < aspectRatios.length; i++) {
            // The test uses the signed difference, so a ratio passes when it is less than some
            // entry plus 0.1. For example, 1920/1080 ≈ 1.778 passes only at the 16:9 entry, while
            // 1080/1920 = 0.5625 already passes at the first entry because 0.5625 - 1 < 0.1.
            if (ratio - aspectRatios[i] < 0.1) {
                ratioSupported = true;
                break;
            }
        }

        // Album videos are checked for size and then ratio. Recorder videos are checked for
        // minimum and maximum length, a case-sensitive ".mp4" suffix, and ratio. Any other source
        // value is accepted.
        switch (selectVideoFrom) {
            case VIDEO_SOURCE_ALBUM:
                if (videoItem.getSize() > MAX_VIDEO_SIZE) {
                    Methods.showToast(getString(2131757384), false);
                    return true;
                }
                if (!ratioSupported) {
                    showVideoRejectDialog();
                    return true;
                }
                break;
            case VIDEO_SOURCE_RECORDER:
                if (videoItem.getDateAdded() < minVideoDurationMs) {
                    Methods.showToast(getString(2131757388), false);
                    return true;
                }
                if (videoItem.getDateAdded() > maxVideoDurationMs) {
                    Methods.showToast(getString(2131757389), false);
                    return true;
                }
                if (!videoItem.getPath().endsWith(".mp4")) {
                    Methods.showToast(getString(2131757386), false);
                    return true;
                }
                if (!ratioSupported) {
                    showVideoRejectDialog();
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * A positive yDiff means the finger moved up and lowers the top margin. The result is held
     * between root height minus PANEL_COLLAPSED_OFFSET and root height. For example, with a height
     * of 1000 and an offset of 800 the range is 200 to 1000, and dragging up 150 from 900 gives
     * 750.
     */
    private void movePanelBy(float yDiff) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
        int newMargin = (int) (params.topMargin - yDiff);
        if (newMargin > rootPanel.getHeight()) {
            newMargin = rootPanel.getHeight();
        }
        if (newMargin < rootPanel.getHeight() - PANEL_COLLAPSED_OFFSET) {
            newMargin = rootPanel.getHeight() - PANEL_COLLAPSED_OFFSET;
        }
        params.topMargin = newMargin;
        slidingPanel.requestLayout();
    }

    /**
     * The right button confirms the selected video only when the picker was not opened from a
     * preview. The left button always collapses the panel.
     */
    private void initPreviewButtons() {
        RelativeLayout buttonRoot = (RelativeLayout) findViewById(R.id.positive_negative_container);
        previewLeftButton = (TextView) buttonRoot.findViewById(R.id.negative_button);
        previewRightButton = (TextView) buttonRoot.findViewById(R.id.positive_button);

        if (!fromPreview) {
            previewRightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmSingleVideo();
                }
            });
        }

        previewLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collapsePanel();
            }
        });
    }

    /**
     * Posted to the UI thread so callers on any thread can reject a video with this dialog.
     */
    private void showVideoRejectDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new RenrenConceptDialog.Builder(VideoGalleryActivity.this)
                        .setTitle(getString(R.string.concept_dialog_video_too_large))
                        .setPositiveButton(getString(R.string.concept_dialog_got_it),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .create().show();
            }
        });
    }

    /**
     * Posts an adapter refresh to the UI thread so it is safe to call from a background callback.
     */
    private void postUiRefresh() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs when a drag ends. A panel already at either resting margin stays put. Within 50 dp
     * short of the expanded margin it snaps back to expanded, and anywhere else it collapses. For
     * example, with a height of 1000 and 50 dp = 150 px, a margin of 900 expands and 800
     * collapses.
     */
    private void onPanelReleased() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
        int topMargin = params.topMargin;
        if (topMargin == rootPanel.getHeight()) {
            return;
        } else if (topMargin == rootPanel.getHeight() - PANEL_COLLAPSED_OFFSET) {
            return;
        }
        if (topMargin < rootPanel.getHeight() && topMargin > rootPanel.getHeight() - Methods.dpToPx(50)) {
            expandPanel(videoIndex, true);
        } else {
            collapsePanel();
        }

    }

    /**
     * Animates the top margin from where it is now to the collapsed margin and hides the overlay
     * when done. The flag drops at once, so a second call during the animation returns early.
     */
    final void collapsePanel() {
        if (!panelExpanded) {
            return;
        }
        gestureHintView.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofInt(
                ((FrameLayout.LayoutParams) slidingPanel.getLayoutParams()).topMargin,
                rootPanel.getHeight() - PANEL_COLLAPSED_OFFSET);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
                params.topMargin = value;
                slidingPanel.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                overlayLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
        panelExpanded = false;
    }

    /**
     * Shows the loading dialog and, on the first call only, builds and starts the load task. Its
     * callback fills the grid, shows the grid or the empty text, applies upload reminders and
     * dismisses the dialog.
     */
    private void initVideoLoader() {
        videoProgressDialog.show();
        if (imageLoadTask == null) {
            imageLoadTask = new NewVideoImageLoadTask(new NewVideoImageLoadTask.OnImageLoaderListener() {

                @Override
                public void onImageLoadFinish(ArrayList<GalleryItem> loadedImages, ArrayList<GalleryItem> loadedVideos) {
                    imageList.clear();
                    videoList.clear();
                    if (loadedImages != null) {
                        imageList.addAll(loadedImages);
                    }
                    if (loadedVideos != null) {
                        videoList.addAll(loadedVideos);
                    }

                    galleryItems.clear();
                    // In FILTER_VIDEO mode the grid takes the first list the task returns
                    // (loadedImages); in any other mode it takes the second.
                    if (currentMode == FILTER_VIDEO) {
                        galleryItems.addAll(imageList);
                    } else {
                        galleryItems.addAll(videoList);
                    }

                    count = galleryItems.size();
                    if (count <= 0) {
                        gridView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (currentMode == FILTER_ALL || currentMode == FILTER_PHOTO) {
                            emptyTextView.setText(R.string.gallery_tip_no_photo);
                        } else {
                            emptyTextView.setText(R.string.gallery_tip_no_video);
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }

                    // Runs only after galleryItems is filled, because the reminder ids are matched
                    // against grid items.
                    applyUploadRemind();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    videoProgressDialog.dismiss();
                    // Only the first completed load auto-clicks cell 0. The click goes through
                    // MyOnItemClickListener, which ignores it if getChildAt(0) is still null
                    // because the grid has not laid out.
                    if (firstPageLoaded) {
                        firstPageLoaded = false;

                        if (adapter.getCount() > 0) {
                            gridView.performItemClick(gridView.getChildAt(0), 0, 0);
                        }
                    }
                }
            });
            // Resolves the load filter. FILTER_ALL loads everything. A single "-1" id means no
            // album was chosen: photo mode then loads everything, and video mode loads albumIds.
            // Other cases keep filterMode with selectedIds.
            int mode = filterMode;
            ArrayList<String> list = selectedIds;
            if (filterMode == FILTER_ALL) {
                mode = FILTER_ALL;
                list = null;
            } else if (selectedIds != null && selectedIds.size() == 1 && selectedIds.get(0).equals("-1")) {
                if (filterMode == FILTER_PHOTO) {
                    // 未指定album
                    mode = FILTER_ALL;
                    list = null;
                } else {
                    mode = FILTER_VIDEO;
                    list = albumIds;
                }
            }

            // Set before execute so the callback reads the mode that was actually requested.
            currentMode = mode;

            imageLoadTask.setMode(mode);
            imageLoadTask.setAlbumIds(list);
            imageLoadTask.setPhotoList(selectedPhotos);
            imageLoadTask.setExcludedPhotos(selectedPhotoInfos);
            imageLoadTask.setVideoList(selectedVideos);
            imageLoadTask.execute();
        }
    }

    /**
     * Active only when uploadFromExtra is 3 and the grid has items. It sets the global
     * Variables.isUploadRemind and selects each remind id once. The inner break stops at the first
     * grid item with that id.
     */
    private void applyUploadRemind() {
        if (uploadFromExtra == 3 && galleryItems != null && galleryItems.size() > 0) {
            Variables.isUploadRemind = true;
            if (allowMultiPhoto) {
                if (remindPhotoIds != null && remindPhotoIds.size() > 0) {
                    for (int selectedId : remindPhotoIds) {
                        for (GalleryItem galleryItem : galleryItems) {
                            if (galleryItem.getId() == selectedId && !addedRemindIds.contains(selectedId)) {
                                String imageId = String.valueOf(galleryItem.getId());
                                String albumId = galleryItem.getAlbumId();
                                int absoluteIndex = findAlbumIndex(albumId);

                                if (singlePhotoMode) {
                                    selectedPhotos.clear();

                                    // deselect previous selection
                                    if (lastPhotoIndex >= 0 && lastPhotoIndex < galleryItems.size()) {
                                        galleryItems.get(lastPhotoIndex).setSelected(false);
                                    }

                                    lastPhotoIndex = 0;
                                }

                                PhotoInfoModel photoInfoModel = new PhotoInfoModel(imageId, galleryItem.getPath());
                                photoInfoModel.albumId = galleryItem.getAlbumId();

                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                opt.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(galleryItem.getPath(), opt);
                                photoInfoModel.width = opt.outWidth;
                                photoInfoModel.height = opt.outHeight;

                                selectedPhotos.add(photoInfoModel);
                                galleryItem.setSelected(true);

                                if (absoluteIndex >= 0 && absoluteIndex < albumItems.size()) {
                                    if (singlePhotoMode) {
                                        albumItems.get(absoluteIndex).selectedCount = 1;
                                    } else {
                                        albumItems.get(absoluteIndex).incrementSelectedCount();
                                    }
                                }

                                addedRemindIds.add(selectedId);
                                break;
                            }
                        }
                    }
                }
            } else {
                String error = null;
                if (getTransferValue(KEY_PICK_FROM) != null && getTransferValue(KEY_PICK_FROM).equals("photo_batch_edit")) {
                    error = "批量编辑最多支持9张照片";
                } else {
                    error = String.format(getString(R.string.gallery_toast_max_reached), maxCount);
                }

                if (error != null) {
                    Methods.showToast(error, false);
                }
            }
            // Also runs when nothing new matched, keeping the count correct after each reload.
            updateSelectedCount(selectedPhotos.size());
        } else {
            Variables.isUploadRemind = false;
        }
    }

    /**
     * Replaces albumItems whenever a load finishes. Until then findAlbumIndex returns -1 and album
     * counters are skipped. It runs from onCreate and again each time the media scanner finishes.
     */
    private void loadAlbums() {
        new AlbumLoadTask(new AlbumLoadTask.OnAlbumLoaderListener() {

            @Override
            public void onAlbumLoadFinish(ArrayList<AlbumItem> items) {
                albumItems.clear();
                if (items != null) {
                    albumItems.addAll(items);
                }
            }
        }, filterMode).load();
    }

    /**
     * Drops every selected photo whose file is gone. If any was dropped, the user is told and the
     * publishing flag is cleared so they can retry. Only a fully valid list goes on to
     * finishWithPhotos.
     */
    private final void removeInvalidPhotos() {
        boolean hasOld = false;

        // The index advances only when an entry is kept, because remove shifts later entries down.
        // For [missing a, b], a is removed at 0 and then b is checked at 0.
        for (int i = 0; i < selectedPhotos.size(); ) {
            String path = selectedPhotos.get(i).filePath;
            if (!fileExists(path)) {
                selectedPhotos.remove(i);
                removeItemByPath(path);
                hasOld = true;
            } else {
                i++;
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateSelectedCount(selectedPhotos.size());

        if (hasOld) {
            Methods.showToast("抱歉，您选择的照片已被删除请重新选择", false);
            publishing.set(false);
            return;
        }

        finishWithPhotos(selectedPhotos);
    }

    /**
     * Builds an id from the user id and the current time in milliseconds, for example
     * "<user_id>_<millis>".
     */
    private static String generateUploadId() {
        return Variables.user_id + "_" + System.currentTimeMillis();
    }

    /**
     * Needs at least one selected video, since get(0) on an empty list throws. A deleted file
     * rolls back the whole video selection and clears the publishing flag. Otherwise the editor
     * opens.
     */
    private void confirmSingleVideo() {
        if (!fileExists(selectedVideos.get(0).getPath())) {
            // if video file not exist, deselect it
            String file = selectedVideos.get(0).getPath();

            videoSelected = false;
            videoIndex = -1;
            selectedVideoPaths.clear();
            selectedVideoIds.clear();
            selectedVideos.clear();

            removeItemByPath(file);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            updateSelectedCount(selectedVideos.size());

            String msg = "抱歉，您选择视频已被删除请重新选择";
            Methods.showToast(msg, false);
            publishing.set(false);
            return;
        }
        openVideoEditor(selectedVideos);
    }

    /**
     * Formats milliseconds into a short label, rounding up unless the one-decimal value ends in
     * ".0". Below 1000 it returns null. 1500 gives "2s", 3000 gives "3s", 90000 gives "2min",
     * 3,900,000 gives "1h5min", and 216,000,000 or more gives "60h+".
     */
    private static String formatDuration(long duration) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (duration < 1000) {
            return null;
        } else if (duration >= 1000 && duration < 60000) {
            double seconds = duration / 1000.0;
            if (String.valueOf(format.format(seconds)).endsWith(".0")) {
                return (long) seconds + "s";
            } else {
                return (long) Math.ceil(seconds) + "s";
            }
        } else if (duration >= 60000 && duration < 3600000) {
            double minutes = duration / 60000.0;
            if (String.valueOf(format.format(minutes)).endsWith(".0")) {
                return (long) minutes + "min";
            } else {
                return (long) Math.ceil(minutes) + "min";
            }
        } else if (duration >= 3600000 && duration < 3600000 * 60) {
            long hour = duration / 3600000;
            double minute = duration % 3600000 / 60000.0;
            return hour + "h" + (long) Math.ceil(minute) + "min";
        } else {
            return "60h+";
        }
    }

    /**
     * Uses the size of a decoded frame as the video size. getFrameAtTime can return null, and then
     * getWidth throws.
     */
    private static void loadVideoSize(VideoItem videoItem) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoItem.getPath());
        Bitmap bitmap = mmr.getFrameAtTime();
        int videoWidth = bitmap.getWidth();
        int videoHeight = bitmap.getHeight();

        videoItem.setWidth(videoWidth);
        videoItem.setHeight(videoHeight);
    }

    /**
     * Reloads the grid for a mode after the album choice changes. It first drops whichever
     * selection type conflicts with the new mode, then refills from cached lists while the task is
     * running, or reconfigures and runs the task. imageLoadTask must already exist, which
     * initVideoLoader ensures.
     */
    private void loadMedia(ArrayList<String> list, int mode) {
        // clear galleryItems
        if (galleryItems != null) {
            galleryItems.clear();
        }

        // In FILTER_VIDEO mode, a video selection is dropped only when no photos are selected. In
        // other modes, photos are dropped only when no video is selected.
        if (mode == FILTER_VIDEO) {
            if (selectedPhotos.size() == 0) {

                if (selectedVideos.size() == 0) {
                    updateSelectedCount(0);
                } else {
                    selectedVideos.clear();
                    videoSelected = false;
                    videoIndex = -1;
                    updateSelectedCount(selectedVideos.size());
                }
            } else {
                updateSelectedCount(selectedPhotos.size());
            }
        } else {
            if (selectedVideos.size() == 0) {
                if (selectedPhotos.size() == 0) {
                    updateSelectedCount(0);
                } else {
                    selectedPhotos.clear();
                    updateSelectedCount(selectedPhotos.size());
                }
            } else {
                updateSelectedCount(selectedVideos.size());
            }
        }

        if (list != null && list.size() > 0) {
            currentMode = mode;
            // While a load is running, the grid is refilled from the last imageList or videoList
            // instead of starting another load.
            if (imageLoadTask.isRunning()) {
                galleryItems.clear();
                if (currentMode == FILTER_VIDEO) {
                    galleryItems.addAll(imageList);
                } else {
                    galleryItems.addAll(videoList);
                }

                count = galleryItems.size();
                if (count <= 0) {
                    gridView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (currentMode == FILTER_ALL || currentMode == FILTER_PHOTO) {
                        emptyTextView.setText(R.string.gallery_tip_no_photo);
                    } else {
                        emptyTextView.setText(R.string.gallery_tip_no_video);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                if (adapter.getCount() > 0) {
                    gridView.performItemClick(gridView.getChildAt(0), 0, 0);
                }

            } else {
                imageLoadTask.setMode(mode);
                // A single "-1" id means no album filter, so the task gets null album ids.
                if (list != null && list.size() == 1 && list.get(0).equals("-1")) {
                    imageLoadTask.setAlbumIds(null);
                } else {
                    imageLoadTask.setAlbumIds(list);
                }
                imageLoadTask.setPhotoList(selectedPhotos);
                imageLoadTask.setExcludedPhotos(selectedPhotoInfos);
                imageLoadTask.setVideoList(selectedVideos);
                // Re-arms the auto-click on the first cell for the load that is about to finish.
                firstPageLoaded = true;
                imageLoadTask.execute();
            }
        } else {
            // With no album ids nothing is reloaded; the emptied grid is refreshed and cell 0 is
            // clicked if any items remain.
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                gridView.performItemClick(gridView.getChildAt(0), 0, 0);
            }
        }
    }

    /**
     * Reloads albums when the media scanner finishes. ACTION_MEDIA_EJECT is also in the filter but
     * is ignored here.
     */
    private class MediaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
                loadAlbums();
            }
        }
    }

    /**
     * Returns false for a missing file or a null path: new File(null) throws NullPointerException,
     * which the catch turns into false.
     */
    static boolean fileExists(String filePath) {
        boolean check = true;
        try {
            File file = new File(filePath);
            boolean exist = file.exists();

            if (exist) {
                check = true;
            } else {
                check = false;
            }
        } catch (Exception e) {
            check = false;
        }
        return check;
    }

    /**
     * Returns the position of the first album whose id equals albumId, or -1. A null albumId never
     * matches.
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
     * Removes only the first grid item with that exact path. Every grid item is expected to have a
     * non-null path.
     */
    final void removeItemByPath(String filePath) {
        for (int i = 0; i < galleryItems.size(); i++) {
            GalleryItem item = galleryItems.get(i);
            if (item.getPath().equals(filePath)) {
                galleryItems.remove(i);
                break;
            }
        }
    }

    /**
     * Same existence check and rollback as selectVideo, for a video that is already in
     * selectedVideos, then previews it at the given position.
     */
    private void selectVideoAt(int position) {
        if (!fileExists(selectedVideos.get(0).getPath())) {
            String file = selectedVideos.get(0).getPath();

            videoSelected = false;
            videoIndex = -1;
            selectedVideoPaths.clear();
            selectedVideoIds.clear();
            selectedVideos.clear();

            removeItemByPath(file);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            String msg = "抱歉，您选择视频已被删除请重新选择";
            Methods.showToast(msg, false);
            publishing.set(false);
            return;
        }
        expandPanel(position, false);
        videoIndex = position;
        videoView.setVideoPath(selectedVideos.get(0).getPath());
        videoView.start();
    }

    /**
     * runOnUiThread runs at once on the UI thread and posts from any other thread, so this is safe
     * from load callbacks. confirmButton must already be bound, which onCreate does before any
     * load.
     */
    final void updateSelectedCount(final int count) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPhotoCount = count;
                confirmButton.setEnabled(count > 0);
            }
        });
    }

    private final void initTitle() {
        // Title text
        if (filterMode == FILTER_PHOTO) {
            setTitle("上传");
        }
    }

    /**
     * Wires the title buttons, the grid adapter, the scroll, touch and click listeners, and the
     * two loading dialogs. It must run after the views are found and before the idle handler
     * starts the loader.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back with any selection asks for confirmation first. Otherwise image loads are
                // stopped and the activity closes.
                if (selectedPhotos.size() > 0 || selectedVideos.size() > 0) {
                    showExitConfirmDialog();
                    return;
                }
                imageWorker.setPauseWork(false);
                imageWorker.setExitTasksEarly(true);
                finish();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap sets the flag and goes on. Further taps return until a failure
                // path, finishWithPhotos or onResume clears it.
                if (publishing.getAndSet(true)) {
                    return;
                }
                if (videoSelected) {
                    confirmSingleVideo();
                } else {
                    removeInvalidPhotos();
                }
            }
        });

        // Initialize image gridview
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setSelector(2131100304);

        // Pause image loading while flinging
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (imageWorker != null) {
                    // Image loading is paused only while the grid flings, and resumes on the next
                    // scroll state.
                    imageWorker.setPauseWork(scrollState == SCROLL_STATE_FLING);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Returns false so the grid still scrolls and handles clicks. The same gestures also drag
        // the preview panel while it is expanded.
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchLastY = touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (panelExpanded) {
                            // Last Y minus current Y is positive when the finger moves up, which
                            // lowers the panel's top margin.
                            movePanelBy(touchLastY - event.getRawY());
                        }
                        touchLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (panelExpanded) {
                            onPanelReleased();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new MyOnItemClickListener());

        // Both dialogs are indeterminate and cannot be cancelled, so only the code dismisses them.
        photoProgressDialog = new ProgressDialog(this);
        photoProgressDialog.setMessage(getResources().getString(R.string.gallery_tip_loading_photo));
        photoProgressDialog.setCancelable(false);
        photoProgressDialog.setIndeterminate(true);

        videoProgressDialog = new ProgressDialog(this);
        videoProgressDialog.setMessage(getResources().getString(R.string.gallery_tip_loading_video));
        videoProgressDialog.setCancelable(false);
        videoProgressDialog.setIndeterminate(true);

        // Title text
        initTitle();
    }

    /**
     * Reads the same keys that onSaveInstanceState writes, so it serves both a fresh intent and a
     * restore. A null bundle leaves the defaults in place.
     */
    private final void readArguments(Bundle bundle) {
        if (bundle != null) {
            filterMode = bundle.getInt("gallery_filter_mode", FILTER_VIDEO);
            recorderMode = bundle.getInt("recorder_mode", 0);
            fromPreview = bundle.getBoolean("from", false);

            uploadFromExtra = bundle.getInt("upload_from_extend_extra");
            remindPhotoIds = bundle.getIntegerArrayList("photo_upload_remind_selectd_photo_ids");
            if (filterMode == FILTER_PHOTO || filterMode == FILTER_VIDEO) {
                // arguments is set only here, so the photo result paths that write into it rely on
                // filterMode being PHOTO or VIDEO.
                arguments = bundle;
                singlePhotoMode = bundle.getBoolean("is_single_photo", false);
                selectedPhotos = bundle.getParcelableArrayList("photo_info_list");
                selectedPhotoInfos = bundle.getParcelableArrayList("selected_photo_info_list");
                uploadFrom = bundle.getInt("upload_from", 0);
                requestCode = bundle.getInt("request_code", 0);

                new StringBuilder("uploadFrom is ").append(uploadFrom).append(", requestCodes is ").append(requestCode);
                content = bundle.getString("text");
                needPhotoEffect = bundle.getBoolean("need_photo_effect", false);
                needPublish = bundle.getBoolean("need_publish", false);

                String captureUriStr = bundle.getString("image_capture_uri");
                if (!TextUtils.isEmpty(captureUriStr)) {
                    captureUri = Uri.parse(captureUriStr);
                    captureUri.toString();
                }

                // Falls back to DEFAULT_MAX_COUNT, which is 30.
                maxCount = bundle.getInt("max_count", DEFAULT_MAX_COUNT);
                newState = bundle.getInt("new_state", -1);
                isFromLivePreview = bundle.getBoolean("is_from_live_pre");
            } else {
                selectVideoFrom = bundle.getInt("select_video_from", VIDEO_SOURCE_RECORDER);

                if (selectVideoFrom == VIDEO_SOURCE_RECORDER) {
                    fromPage = bundle.getString("from");
                    savedPath = bundle.getString("saved_path");
                }
                resultKey = bundle.getString("key");
                resultCallback = bundle.getString("callback");
                singleVideoMode = bundle.getBoolean("is_single_video", false);
            }
        }

        Methods.log("content:" + content);

        // getParcelableArrayList returns null for a missing key, so an empty list is put in its
        // place to keep later size calls safe.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<PhotoInfoModel>();
        }

        // Convert invalid photo ids
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Photo ids must be numeric strings, or parseInt throws. An id of -1 is looked up
            // again from the file path through MultiImageManager.
            int id = Integer.parseInt(selectedPhotos.get(i).photoId);
            String fromPath = selectedPhotos.get(i).filePath;
            if (id == -1) {
                id = MultiImageManager.getImageId(this, fromPath);
            }
            selectedPhotos.get(i).photoId = String.valueOf(id);
        }
    }

    /**
     * If the panel is already expanded and a position is given without force, it only scrolls the
     * grid there. Otherwise it shows the overlay and animates the top margin to the full root
     * height, then starts playback and scrolls.
     */
    final void expandPanel(int index, boolean force) {
        if (panelExpanded && index != -1 && !force) {
            gridView.smoothScrollToPosition(index);
            return;
        }

        overlayLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(
                ((FrameLayout.LayoutParams) slidingPanel.getLayoutParams()).topMargin,
                rootPanel.getHeight());

        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
                params.topMargin = value;
                slidingPanel.requestLayout();
            }
        });

        final int ind = index;
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                videoView.start();
                if (ind != -1) {
                    gridView.smoothScrollToPosition(ind);
                }
            }
        });
        animator.start();
        panelExpanded = true;
    }

    // 最近一次开始加载媒体的时间, 用于统计加载耗时
    long loadStartTime;

    /**
     * Static accessor for loadStartTime, the time the last refreshMediaList began.
     */
    static long getLoadStartTime(VideoGalleryActivity activity) {
        return activity.loadStartTime;
    }

    /**
     * 相册列表变化后按选中的相册重新加载当前模式的媒体
     */
    static void refreshMediaList(VideoGalleryActivity activity) {
        activity.loadStartTime = System.currentTimeMillis();
        activity.loadMedia(activity.selectedIds, activity.currentMode);
    }

    /**
     * 按当前模式刷新已选数量
     */
    final void updateBadgeView() {
        if (currentMode == FILTER_VIDEO) {
            updateSelectedCount(selectedPhotos.size());
        } else {
            updateSelectedCount(selectedVideos.size());
        }
    }

    /** 展开或收起预览面板 */
    final void setPreviewShow(boolean show) {
        if (show) {
            // -1 expands without scrolling the grid, and force replays the animation even when the
            // panel is already open.
            expandPanel(-1, true);
        } else {
            collapsePanel();
        }
    }

    /** 展开预览面板; force 为 false 时已展开则不再动画 */
    final void showPreview(boolean force) {
        expandPanel(-1, force);
    }

    /**
     * Registers the preview-send and finish-recorder receivers; onDestroy unregisters both.
     */
    private void registerReceiver() {
        previewSendReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.equals(action, ACTION_VIDEO_PREVIEW_SEND)) {
                    return;
                }
                finish();
            }
        };
        registerReceiver(previewSendReceiver, new IntentFilter("GalleryActivity.action_video_preview_send"));
        registerReceiver(finishRecorderReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
    }


    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the index of the first photo that is not a ".gif" and passes
     * UploadImageUtil.canEdit, but only when effects are wanted and there are at most 9 photos.
     * Otherwise it returns -1. For [a.gif, b.jpg] with b editable the result is 1.
     */
    private int findEditablePhotoIndex(ArrayList<PhotoInfoModel> photoList) {
        if (needPhotoEffect && photoList.size() <= 9) {
            for (PhotoInfoModel model : photoList) {
                if (!model.filePath.endsWith(".gif") && UploadImageUtil.canEdit(model.width, model.height)) {
                    return photoList.indexOf(model);
                }
            }
        }
        return -1;
    }

    /**
     * Stored as the cell view's tag so recycled cells skip building their children again.
     */
    class ViewHolder {
        ImageView thumbnailView;
        ImageView selectedIcon;
        ImageView playIcon;

        ViewHolder(ImageView thumbnailView, ImageView selectedIcon, ImageView playIcon) {
            this.thumbnailView = thumbnailView;
            this.selectedIcon = selectedIcon;
            this.playIcon = playIcon;
        }
    }

    /**
     * Reads galleryItems directly with no copy, so callers must notify after each change to that
     * list.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            GalleryItem galleryItem = galleryItems.get(position);

            ViewHolder holder;
            View view;
            if (convertView == null) {
                RelativeLayout layout = new RelativeLayout(VideoGalleryActivity.this);
                holder = initializeView(layout);
                view = layout;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The cell and its selection mark take the adapter position as id; handleItemClick
            // refuses a mark with no id.
            view.setId(position);
            holder.playIcon.setId(position);
            // Only photo cells ask the image worker for a thumbnail; video cells do not load one
            // here.
            if (!galleryItem.isVideo()) {
                imageWorker.loadImage(galleryItem.getPath(), holder.thumbnailView);
            }
            if (galleryItem.isSelected()) {
                holder.playIcon.setImageResource(R.drawable.common_detail_photo_card_selected_larger);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setImageDrawable(null);
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // Every cell is a square of itemLength, so onStart must have run before cells are
            // built.
            view.setLayoutParams(new AbsListView.LayoutParams(itemLength, itemLength));
            return view;
        }

        private ViewHolder initializeView(RelativeLayout layout) {

            // The image thumbnail
            final ImageView thumbnailView = new ImageView(VideoGalleryActivity.this);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(thumbnailView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // The selection mark drawn over the thumbnail
            final ImageView playIcon = new ImageView(VideoGalleryActivity.this);
            // Full-cell overlay. Its image is the selection mark, and its id is the loaded check
            // in handleItemClick.
            layout.addView(playIcon, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // The selected icon in the top right corner
            final ImageView selectedIcon = new ImageView(VideoGalleryActivity.this);
            // Fixed 18 dp badge pinned to the top-right corner of the cell.
            RelativeLayout.LayoutParams selectedIconParams = new RelativeLayout.LayoutParams(
                    DisplayUtil.dipToPx(18f),
                    DisplayUtil.dipToPx(18f));
            selectedIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            selectedIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(selectedIcon, selectedIconParams);

            return new ViewHolder(thumbnailView, selectedIcon, playIcon);
        }

        @Override
        public int getCount() {
            return galleryItems.size();
        }

        @Override
        public Object getItem(int position) {
            return galleryItems.get(position);
        }

        @Override
        public long getItemId(int id) {
            // Uses the position as the stable id.
            return id;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        // The file data scheme is needed because these media broadcasts carry file URIs, and a
        // filter with no scheme does not match intents that have data.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme(ContentResolver.SCHEME_FILE);
        mediaReceiver = new MediaReceiver();
        registerReceiver(mediaReceiver, filter);


        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_video_gallery);

        overlayLayout = (FrameLayout) findViewById(R.id.overlay_layout);
        slidingPanel = (LinearLayout) findViewById(R.id.sliding_panel);
        videoView = (VideoView) findViewById(R.id.video_view);
        // Restarting on completion loops the preview.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView fall back to its own error handling.
                return false;
            }
        });
        // Tapping the preview toggles between pause and play.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        gestureHintView = (ImageView) findViewById(R.id.gesture_hint_view);
        gestureView = (VideoGestureView) findViewById(R.id.gesture_listener_view);
        gestureView.setOnSwitchGestureListener(new VideoGestureView.OnPanelGestureListener() {
            @Override
            public void onSwitchGestureEvent(int index) {
                // A swipe with a valid index re-expands the panel on the current video position.
                if (index != -1) {
                    expandPanel(videoIndex, true);
                }
            }

            @Override
            public void onGestureFinishedEvent(int index) {
                onPanelReleased();
            }
        });
        findViewById(R.id.content_layout);
        backButton = findViewById(R.id.gallery_title_back);
        rootPanel = (RelativeLayout) findViewById(R.id.gallery_title);
        titleView = (TextView) findViewById(R.id.gallery_title_text);
        finishButton = (TextView) findViewById(R.id.gallery_title_finish);
        confirmButton = (TextView) findViewById(2131298242);

        // Read parameters
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                readArguments(intent.getExtras());
            }
        } else {
            readArguments(savedInstanceState);
        }
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyTextView = (TextView) findViewById(R.id.gallery_empty_text);
        // The initial empty text follows filterMode. The loader later resets it from currentMode.
        if (filterMode == FILTER_ALL || filterMode == FILTER_PHOTO) {
            emptyTextView.setText(getResources().getString(R.string.gallery_tip_no_photo));
        } else {
            emptyTextView.setText(getResources().getString(R.string.gallery_tip_no_video));
        }

        gridView = (GridView) findViewById(R.id.photo_list);

        initViews();

        mTipView = (TextView) findViewById(R.id.gallery_video_file_tip);

        StatisticsLog.PAGE_DISPATH.log().setPage(1).setFrom("440").commit();

        new MultiImageManager();
        imageWorker = new ImageWorker(this);

        sourceDialogBuilder = new RenrenConceptDialog.Builder(VideoGalleryActivity.this);
        sourceDialogBuilder.setTitle(getResources().getString(R.string.choice_background))
                .setItems(getResources().getStringArray(R.array.background_array), sourceItemListener)
                .setNegativeButton(getResources().getString(R.string.common_cancel),
                        new View.OnClickListener() {

                            // The dialog closes itself after a button click.
                            @Override
                            public void onClick(View v) {
                            }
                        });

        // Start loading the media once the UI is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initVideoLoader();
                // Returning false removes the idle handler after one run, so the media load starts
                // once, after the first layout has settled.
                return false;
            }
        });

        registerReceiver();
        // Albums load in parallel with the media. Album counters stay skipped until they arrive.
        loadAlbums();
        initPreviewButtons();
    }

    /**
     * Dismisses dialogs so the window is not leaked, unregisters the three receivers, and detaches
     * the view tree.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();

        stopCameraService();

        if (photoProgressDialog != null) {
            photoProgressDialog.dismiss();
        }

        if (videoProgressDialog != null) {
            videoProgressDialog.dismiss();
        }

        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
        }

        if (finishRecorderReceiver != null) {
            unregisterReceiver(finishRecorderReceiver);
        }

        if (previewSendReceiver != null) {
            unregisterReceiver(previewSendReceiver);
        }

        recycleViewTree(findViewById(R.id.content_layout));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the back button, so the exit confirmation also
        // applies there.
        if (keyCode == KeyEvent.KEYCODE_BACK && backButton != null) {
            backButton.performClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops pending image loads while the picker is hidden. onResume turns them back on only when
     * refreshOnResume is set.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        if (imageWorker != null) {
            imageWorker.setPauseWork(false);
            imageWorker.setExitTasksEarly(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The guarded block resumes image loads, redraws the grid and re-enables submitting after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            if (imageWorker != null) {
                imageWorker.setExitTasksEarly(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            publishing.set(false);
        }
        if (!TextUtils.isEmpty(getTransferValue("tag_gather_fragment_tag_name"))) {
            PhotoAddTagActivity.fromTagGather = false;
        }
    }

    /**
     * Mirrors readArguments key by key, using the same PHOTO/VIDEO versus other split.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gallery_filter_mode", filterMode);
        outState.putInt("upload_from_extend_extra", uploadFromExtra);
        outState.putInt("upload_from", uploadFrom);
        outState.putInt("request_code", requestCode);
        outState.putInt("recorder_mode", recorderMode);
        outState.putBoolean("from", fromPreview);

        if (filterMode == FILTER_PHOTO || filterMode == FILTER_VIDEO) {
            outState.putParcelableArrayList("photo_info_list", selectedPhotos);
            outState.putParcelableArrayList("selected_photo_info_list", selectedPhotoInfos);
            outState.putBoolean("is_single_photo", singlePhotoMode);
            outState.putString("text", content);
            outState.putBoolean("need_photo_effect", needPhotoEffect);
            outState.putBoolean("need_publish", needPublish);

            if (captureUri != null) {
                outState.putString("image_capture_uri", captureUri.getPath());
            }

            outState.putInt("max_count", maxCount);
            outState.putBoolean("is_from_live_pre", isFromLivePreview);
        } else {
            outState.putInt("select_video_from", selectVideoFrom);
            if (selectVideoFrom == VideoGalleryActivity.VIDEO_SOURCE_RECORDER) {
                outState.putString("from", fromPage);
                outState.putString("saved_path", savedPath);
            }
            outState.putString("key", resultKey);
            outState.putString("callback", resultCallback);
            outState.putBoolean("is_single_video", singleVideoMode);
        }

    }

    /**
     * Sizes the grid before the activity becomes visible. Portrait uses 4 columns with three 2 dp
     * gaps, so a 1080 px screen at 6 px per 2 dp gives (1080 - 18) / 4 = 265. Landscape uses 5
     * columns and four gaps. It then reapplies the count and re-flags and replays any kept video.
     */
    @Override
    protected void onStart() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(5);
            itemLength = (screenWidth - DisplayUtil.dipToPx(2) * 4) / 5;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(4);
            itemLength = (screenWidth - DisplayUtil.dipToPx(2) * 3) / 4;
        }
        if (selectedPhotos.size() == 0) {
            if (selectedVideos.size() == 0) {
                updateSelectedCount(0);
            } else {
                updateSelectedCount(selectedVideos.size());
                new StringBuilder("若mSelectedVideoList的大小不为0，则mSelectedIdList、mSelectedPathList的大小也不为0:")
                        .append(selectedVideoIds.size()).append(",").append(selectedVideoPaths.size())
                        .append(",").append(selectedVideos.size());
                for (int i = 0; i < selectedVideos.size(); i++) {
                    // Matches by path, because the grid items may be new objects after a reload.
                    for (int index = 0; index < galleryItems.size(); index++) {
                        if (galleryItems.get(index).getPath().equals(selectedVideos.get(i).getPath())) {
                            galleryItems.get(index).setSelected(true);
                            videoSelected = true;
                            videoView.setVideoPath(selectedVideos.get(i).getPath());
                            videoView.start();
                            break;
                        }
                    }
                }
            }
        } else {
            updateSelectedCount(selectedPhotos.size());
        }


        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Drops clicks with no view and clicks within 500 ms of the last accepted one. With clicks at
     * 1000 and 1400 ms the second is ignored, and one at 1501 ms is accepted.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> ada, View v, final int pos, long arg3) {
            if (v == null || System.currentTimeMillis() - lastClickTime <= 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            handleItemClick((ViewHolder) v.getTag(), pos);
        }
    }

    /**
     * Returns the selected photos to the caller, or sends them to the edit screen first. Missing
     * storage shows a toast and finishes. An empty list cancels. uploadFrom 20 shows the
     * background chooser. Otherwise the first editable photo, if any, opens PhotoEditActivity.
     */
    final void finishWithPhotos(ArrayList<PhotoInfoModel> pathList) {
        if (!MultiImageManager.isStorageAvailable()) {
            if (!MultiImageManager.hasSdcard) {
                Methods.showToast(R.string.gallery_sdcard_none, false);
            } else {
                Methods.showToast(getString(R.string.gallery_storage_not_sufficient), false);
            }

            finish();
            return;
        }
        StatisticsLog.PUBLISH_PHOTO.log().setFrom("3").commit();

        // A single photo is checked against the 1/3 to 3 aspect range, and the progress dialog is
        // shown only if the photo is within range and the activity is not finishing.
        if (pathList != null && pathList.size() == 1) {

            photoTooHigh = ImageUtil.isTooHighOrTooWidth(pathList.get(0).filePath,
                    VideoGalleryActivity.MIN_ASPECT_RATIO, VideoGalleryActivity.MAX_ASPECT_RATIO);
            if (!photoTooHigh && !finishing && !isFinishing()) {
                photoProgressDialog.show();
            }

        }

        // Close dialog
        if (photoProgressDialog.isShowing()) {
            photoProgressDialog.dismiss();
        }

        if (pathList.size() <= 0) {

            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // uploadFrom 20 defers the result to SelectBackgroundItemListener, which returns the list
        // once the user picks an item.
        if (uploadFrom == 20) {
            sourceItemListener.photoList = pathList;
            sourceDialogBuilder.create().show();
        } else {
            Intent intent = new Intent();
            arguments.putParcelableArrayList("photo_info_list", pathList);
            int pos = findEditablePhotoIndex(pathList);

            if (pos >= 0) {
                arguments.putInt("index", pos);
                intent.putExtras(arguments);
                Methods.prepareIntent(intent);

                // A requestCode of 10015 is passed on to the edit screen; any other code sets
                // "from_video" instead.
                if (requestCode == 10015) {
                    intent.putExtra("request_code", requestCode);
                } else {
                    intent.putExtra("from_video", true);
                }

                intent.setClass(VideoGalleryActivity.this, PhotoEditActivity.class);
                // The edit screen is started with the caller-supplied requestCode, so its result
                // reaches onActivityResult under that code.
                startActivityForResult(intent, requestCode);
            } else {
                intent.putExtras(arguments);
                setResult(RESULT_OK, intent);
                finish(false);
            }

        }
        publishing.set(false);
    }

    /**
     * Same result handling as the end of finishWithPhotos, without the storage and aspect checks.
     */
    private final void returnPhotoResult(ArrayList<PhotoInfoModel> pathList) {

        // Close dialog
        if (photoProgressDialog.isShowing()) {
            photoProgressDialog.dismiss();
        }

        if (pathList.size() <= 0) {

            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (uploadFrom == 20) {
            sourceItemListener.photoList = pathList;
            sourceDialogBuilder.create().show();
        } else {
            Intent intent = new Intent();
            arguments.putParcelableArrayList("photo_info_list", pathList);
            int pos = findEditablePhotoIndex(pathList);

            if (pos >= 0) {
                arguments.putInt("index", pos);
                intent.putExtras(arguments);
                Methods.prepareIntent(intent);

                if (requestCode == 10015) {
                    intent.putExtra("request_code", requestCode);
                } else {
                    intent.putExtra("from_video", true);
                }

                intent.setClass(VideoGalleryActivity.this, PhotoEditActivity.class);
                startActivityForResult(intent, requestCode);
            } else {
                intent.putExtras(arguments);
                setResult(RESULT_OK, intent);
                finish(false);
            }

        }
        publishing.set(false);
    }

    /**
     * REQUEST_PHOTO_EDIT is 151, and 333 comes from openVideoEditor. The photo edit launched by
     * finishWithPhotos uses the requestCode field, so its result lands in the last branch unless
     * that value is 151.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO_EDIT) {
            switch (resultCode) {
                case RESULT_OK:
                    if (data != null) {
                        // Replaces the whole selection with the edited list when data is present.
                        selectedPhotos = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    if (selectedPhotos != null) {
                        if (selectedPhotos.size() <= 0) {
                            setResult(RESULT_CANCELED, data);
                            finish();
                            return;
                        }
                        // Hides the window for 1.5 s while the finish button is clicked again with
                        // the edited list. finishing and refreshOnResume keep the progress dialog
                        // and onResume from interfering.
                        setVisible(false);
                        finishButton.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setVisible(true);
                            }
                        }, 1500);
                        finishing = true;
                        refreshOnResume = false;
                        finishButton.performClick();
                    }
                    break;
                // Result code 33 re-syncs the grid marks by photo id, but only when the returned
                // count differs from the current selection.
                case 33:
                    // 批量编辑回来重新勾选
                    ArrayList<PhotoInfoModel> mList = new ArrayList<>();
                    if (data != null) {
                        mList = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    if (mList != null && mList.size() >= 0 && mList.size() != selectedPhotos.size()) {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(mList);
                        for (int i = 0; i < galleryItems.size(); i++) {
                            galleryItems.get(i).setSelected(false);
                        }
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            int selectedId = Integer.valueOf(selectedPhotos.get(i).photoId);
                            for (int j = 0; j < galleryItems.size(); j++) {
                                if (galleryItems.get(j).getId() == selectedId) {
                                    galleryItems.get(j).setSelected(true);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateSelectedCount(selectedPhotos.size());
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 333) {
            // The video editor reported success, so it is passed on to the caller.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            switch (resultCode) {
                case RESULT_OK:
                    if (data != null) {
                        selectedPhotos = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    // With needPublish the photos go straight to the photo publisher. Otherwise
                    // the edit screen's data becomes this activity's result.
                    if (needPublish) {
                        InputPublisherActivity.showPhotoPublisherWithPrivacy(this, 7, selectedPhotos,
                                0,
                                this.newState, this.maxCount, true);
                    } else {
                        setResult(RESULT_OK, data);
                    }
                    finish(false);
                    break;

                // The edit screen was cancelled. The returned list becomes the selection again,
                // grid marks are matched by path, and photos not in the grid are added to the
                // front when their id can be resolved.
                case RESULT_CANCELED:
                    // 重新批量编辑
                    refreshOnResume = true;
                    ArrayList<PhotoInfoModel> list = null;
                    if (data != null) {
                        list = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    if (list != null && list.size() >= 0) {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(list);
                        for (int i = 0; i < galleryItems.size(); i++) {
                            galleryItems.get(i).setSelected(false);
                        }
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            int selectedId = Integer.valueOf(selectedPhotos.get(i).photoId);
                            String selectedPath = selectedPhotos.get(i).filePath;
                            boolean found = false;
                            for (int j = 0; j < galleryItems.size(); j++) {
                                if (galleryItems.get(j).getPath().equals(selectedPath)) {
                                    galleryItems.get(j).setSelected(true);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                GalleryItem galleryItem = new GalleryItem();
                                // A photo without an id is looked up by path. If it still has no
                                // id it is left out of the grid, though it stays in
                                // selectedPhotos.
                                if (selectedId == -1) {
                                    selectedId = MultiImageManager.getImageId(RenrenApplication.getContext(),
                                            selectedPhotos.get(i).filePath);
                                }
                                if (selectedId != -1) {
                                    galleryItem.setId(selectedId);
                                    galleryItem.setPath(selectedPhotos.get(i).filePath);
                                    galleryItem.setSelected(true);
                                    galleryItem.setAlbumId(selectedPhotos.get(i).albumId);
                                    galleryItem.setVideo(false);
                                    int width = selectedPhotos.get(i).width;
                                    int height = selectedPhotos.get(i).height;
                                    galleryItems.add(0, galleryItem);
                                }

                            }
                        }

                        adapter.notifyDataSetChanged();
                        updateSelectedCount(selectedPhotos.size());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the column count and the empty-text margin follow the new orientation: 5 columns and 5
     * dp in landscape, 4 columns and 26 dp in portrait. itemLength is recomputed in onStart.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyTextView.getLayoutParams();
        int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(5);
            params.topMargin = Methods.dpToPx(5);
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(4);
            params.topMargin = Methods.dpToPx(26);
        }
    }
}
