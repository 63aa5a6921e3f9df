/*
 * Runs the in-app camera screen: it reads its options from the saved state or the launching
 * Intent, builds the views, creates a CameraManager and restores the last flash, facing, ratio and
 * grid choices from the "camera_setting" preferences. onCreate must run readIntentExtras, then
 * initViews, then initCamera, then restoreSettings, because each step reads fields that the one
 * before it fills. The camera opens only once the preview surface exists and the CAMERA permission
 * is held, whether that is reached through onResume, surfaceCreated or the permission callback. A
 * capture saves the photo on a worker thread and then, on the main thread, either returns the
 * photo list to the caller or forwards it to PhotoEditActivity.
 */
package com.meltavex.mobile.android.publisher.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.gallery.PhotoBucketInfo;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.CameraFilter;
import com.meltavex.mobile.android.publisher.photo.PhotoEditActivity;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 拍照主页面
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Key for the output Uri; onSaveInstanceState writes it back into the saved bundle under this
     * same key, so readIntentExtras reads it the same way after a restore.
     */
    private static String EXTRA_OUTPUT = "output";
    private static String ACTION_IMAGE_CAPTURE = "com.meltavex.mobile.android.camera";
    private static final String TAG = "CameraActivity";

    /**
     * Static, so every instance shares it. While it is true, both preview touch listeners consume
     * events without passing them to the gesture detector; scheduleCaptureReset sets it back to
     * false.
     */
    public static boolean isCapturing;
    private static int defaultPreviewSize = 1024;
    private static int modeNone;
    private static int modeSingle = 1;

    private boolean showVideo = false;
    boolean isReversal = true;
    private boolean showThumb;
    int requestCode;

    // 打开相机
    CameraManager mCameraManager;

    private SurfaceView mPreview;
    SurfaceView mFocusSurface;
    CameraGridCover mGridCover;
    private View mPreviewContainer;
    View rootLayout;
    View mBottomPanel;
    View mReverseCancel;
    private View mTakePicture;
    private View mRestartPreview;
    View mFocusView;
    View mFocusIndicator;
    View topBar;
    View bottomBar;
    ImageView mCaptureButton;
    ImageView mFlashButton;
    private ImageView mGridButton;
    private ImageView mSwitchCameraButton;
    private ImageView mRatioButton;
    ImageView mGalleryButton;
    private SurfaceHolder mSurfaceHolder;
    private View mClose;
    /** 返回按钮 */
    View mBack;

    private boolean isSurfaceCreated = false;
    boolean showConfirm = false;

    private int savedMode;
    private int thumbIndex;

    /**
     * The four mode indexes below are stored in the "camera_setting" preferences under their own
     * field names and index into the parallel mode and icon arrays that follow.
     */
    int mFlashModeIndex = 0;
    int mFacingModeIndex = 0;
    private int mRatioModeIndex = 0;
    int mGridModeIndex = 0;

    /**
     * Height-to-width ratios of the visible frame: index 0 gives a square frame and index 1 gives
     * 4:3. The camera_ratio button toggles mRatioModeIndex between these two entries.
     */
    private float[] mPreviewRatios = { 1f, 1.3333334f };
    /**
     * Portrait height-to-width ratio of the camera preview. startPreviewOn recomputes it from the
     * opened camera's preview size.
     */
    private float mCameraRatio = 1.3333334f;

    /**
     * Flash parameter values in the same order as mFlashIcons, so a single index selects both the
     * mode and its icon.
     */
    String[] mFlashModes = new String[] { "off", "on", "auto" };

    /**
     * Values match Camera.CameraInfo facing constants: 0 is the back camera and 1 is the front
     * camera. The flash button compares against them to refuse flash on the front camera.
     */
    int[] mFacingModes = new int[] { 0, 1 };

    HListView mFilterListView;
    private CameraFilterListAdapter mFilterAdapter;
    private FullScreenGuideView guideView;

    boolean needPhotoEffect = false;
    ArrayList<PhotoInfoModel> photoInfoList = null;
    ArrayList<Stamp> stamps = new ArrayList<>();
    StampPaser stampParser;

    /**
     * Bound to the main looper so that takePicture's worker thread can hand returnResult back to
     * the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private String tagsName;
    // 当前选择的滤镜
    private FilterType mFilterType = FilterType.NORMAL;
    // 外部指定的摄像头，-1 表示未指定
    private int mFaceModeIndex = -1;

    private SharedPreferences settings;

    int[] mFlashIcons = new int[] { R.drawable.camera_off, R.drawable.camera_on, R.drawable.camera_auto };
    private int[] mRatioIcons = new int[] { R.drawable.camera_square, R.drawable.camera_ratio };
    private int[] mGridIcons = new int[] { R.drawable.camera_grid_off, R.drawable.camera_grid_on };
    private int[] mFacingIcons = new int[] { R.drawable.camera_front, R.drawable.camera_front };
    /**
     * The bundle kept from readIntentExtras. returnResult and the gallery launch both put it into
     * their Intents, and onSaveInstanceState copies it into the outgoing state.
     */
    Bundle extras;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Distance in pixels that the preview is shifted upward to centre a square frame, and 0 in 4:3
     * mode. takePicture passes it to savePhoto.
     */
    int mPreviewOffset;
    /**
     * Gates gestures on the focus surface only; onPreviewStarted and resumePreview set it back to
     * true.
     */
    boolean previewReady = true;

    boolean fromPush;
    Uri outputUri;
    String tempPath;
    String tempName;
    boolean photoTaken = false;
    boolean isFirstShow = true;
    int flingCount = 0;


    /**
     * Sizes the preview to the full screen width at the camera ratio, then sizes the grid cover
     * and the two mask bars for the chosen target ratio. For a square target it also shifts the
     * preview up so that its middle falls inside the square. It is called on every ratio change
     * and after the camera or its preview has been set up.
     */
    private void updatePreviewLayout(float cameraRatio, float targetRatio) {
        new StringBuilder("cameraRatio = ").append(cameraRatio).append(" targetRadio = ").append(targetRatio);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float topMasksize = 44 * density;
        float bottomMasksize = 100 * density;

        int previewWidth = screenWidth;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 1080 px wide at a
        // ratio of 1.3333334 gives 1440 px.
        int previewHeight = (int) (previewWidth * cameraRatio + 0.5);
        new StringBuilder("previewWidth = ").append(previewWidth).append(" previewHeight = ").append(previewHeight);

        SurfaceView focusSurface = mFocusSurface;
        CameraManager cameraManager = mCameraManager;

        // 1:1 -> preview 居中
        SurfaceView preview = mPreview;
        ViewGroup.MarginLayoutParams lp_preview = (ViewGroup.MarginLayoutParams) preview.getLayoutParams();
        lp_preview.width = previewWidth;
        lp_preview.height = previewHeight;

        ViewGroup.MarginLayoutParams lp_cover = (ViewGroup.MarginLayoutParams) mGridCover.getLayoutParams();
        // The grid cover always spans the full screen width. Its height is the frame height for
        // the target ratio, for example 1080 px for 1:1 or 1440 px for 4:3 on a 1080 px wide
        // screen.
        lp_cover.height = (int) (screenWidth * targetRatio + 0.5);
        // Each mask bar is half the frame height plus 85 px. For the square 1080 px frame this
        // gives 540 + 85 = 625 px.
        int maskSize = lp_cover.height / 2 + 80 + 5;
        View tmpMaskView = null;
        tmpMaskView = topBar;
        ViewGroup.LayoutParams para =  tmpMaskView.getLayoutParams();
        para.height = maskSize;
        tmpMaskView = bottomBar;
        para =  tmpMaskView.getLayoutParams();
        para.height = maskSize;
        // The top bar is moved up and the bottom bar down by exactly its own height.
        topBar.setTranslationY(-maskSize);
        bottomBar.setTranslationY(maskSize);

        // In 4:3 mode the frame is capped to the space left between the 44 dp top strip and the
        // 100 dp bottom strip. At density 3 on a 1920 px screen that space is 1920 − 300 − 132 =
        // 1488 px, which fits a 1440 px frame unchanged.
        if (targetRatio != 1) {
            float blankSize = screenHeight - bottomMasksize - topMasksize;
            new StringBuilder("blankHeight = ").append(blankSize).append(" previewHeight = ").append(previewHeight);
            if (blankSize < previewHeight) {
                lp_cover.height = (int) blankSize;
            }
            mPreviewOffset = 0;
        } else {
            // Square mode centres the square inside the taller preview. Example: (1440 − 1080) / 2
            // = 180, so the top margin becomes −180 and 180 px are hidden above and below the
            // square.
            mPreviewOffset = (previewHeight - previewWidth) / 2;
        }
        new StringBuilder("mPreviewOffset = ").append(mPreviewOffset);

        lp_preview.topMargin = -mPreviewOffset;
        preview.setLayoutParams(lp_preview);

        mGridCover.setLayoutParams(lp_cover);
    }

    /**
     * Creates the CameraManager, registers this activity as the surface callback and connects the
     * camera callbacks to the view state. The filter strip stays hidden until the first preview
     * has been laid out.
     */
    private void initCamera() {
        mCameraManager = new CameraManager(CameraActivity.this);
        CameraManager cameraManager = mCameraManager;
        mPreview.setVisibility(View.VISIBLE);
        mFocusSurface.setVisibility(View.GONE);
        mFilterListView.setVisibility(View.GONE);
        // Adding the callback here means surfaceCreated, and through it openCamera, can run only
        // after mCameraManager exists.
        mSurfaceHolder = mPreview.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        //==========处理拍摄方法回调===========
        mCameraManager.setCameraListener(new CameraManager.CameraProxy() {
            @Override
            public void notSupportCamera() {
            }

            @Override
            public void onPreviewStarted() {
                // Re-enables the capture button that the capture click disabled.
                mCaptureButton.setEnabled(true);
                previewReady = true;
            }

            // Ignores the size and ratio passed in. It flips mCameraRatio to its reciprocal when
            // it is below 1, so 0.75 becomes 1.3333, and then re-lays out the preview for the
            // current ratio mode.
            @Override
            public void onPreviewTaken(final Camera.Size size, final float ratio) {

                // 设置相机预览后不同比例的大小
                mCameraRatio = mCameraRatio > 1.0f ? mCameraRatio : 1f / mCameraRatio;
                updatePreviewLayout(mCameraRatio, mPreviewRatios[mRatioModeIndex]);

                mFilterListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void changeFilterTo(final FilterType type) {
            }

            @Override
            public void onPreviewChanged(int width, int height) {

            }

            // Stores the saved photos so that returnResult can send them back as
            // "photo_info_list".
            @Override
            public void onPhotoSaved(boolean photoAction, ArrayList<PhotoInfoModel> list) {
                photoInfoList = list;
            }
        });

        //自动聚焦
        mCameraManager.setAutoFocusCallback(new CameraManager.AutoFocusCallback() {

            // Hides the tap-to-focus marker once focusing ends, whether or not it succeeded.
            @Override
            public void onAutoFocus(boolean success) {
                mFocusView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up the most recent photo paths off the main thread, then draws the thumbnail into the
     * gallery button on the main thread.
     */
    private void loadLatestPhoto() {
        new AsyncTask<Void, String, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                String[] result = null;
                result = PhotoBucketInfo.getLatestPhotoPath(CameraActivity.this);
                return result;
            }
            @Override
            protected void onPostExecute(String[] result) {
                // showThumb is read again here because the lookup finishes after onCreate has
                // returned.
                if (showThumb == true) {
                    PhotoBucketInfo.getLatestPhotoByPath(CameraActivity.this, result, mGalleryButton);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Does nothing when no tag name came with the Intent; the default is an empty string.
     * Otherwise it requests a search by that tag and passes only JsonObject responses to the stamp
     * parser.
     */
    private void loadStampForTag() {
        if(TextUtils.isEmpty(tagsName)) return;
        stampParser = new StampPaser(this);
        ServiceProvider.getChartBySearch(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj) {
                if (obj instanceof JsonObject) {
                    stampParser.paseStampList((JsonObject) obj);
                }
            }

        }, tagsName, 1, 1, false);
    }

    /**
     * 恢复相机的一些基础信息、变量
     */
    private void restoreSettings() {
        // Missing keys fall back to 0: flash off, the camera at facing index 0, a square frame and
        // mGridModeIndex 0.
        settings = getSharedPreferences("camera_setting", Context.MODE_PRIVATE);

        mFlashModeIndex = settings.getInt("mFlashModeIndex", 0);
        mFacingModeIndex = settings.getInt("mFacingModeIndex", 0);
        mRatioModeIndex = settings.getInt("mRatioModeIndex", 0);
        mGridModeIndex = settings.getInt("mGridModeIndex", 0);

        // 如果外部Intent 控制前后摄像头拍摄则该选项控制摄像头
        if(mFaceModeIndex == 0 || mFaceModeIndex == 1) {
            // An Intent-supplied facing of 0 or 1 overrides the stored one; the default −1 leaves
            // the stored value in place. The override is not written back to the preferences here.
            mFacingModeIndex = mFaceModeIndex;
        }

        mRatioButton.setImageResource(mRatioIcons[mRatioModeIndex]);
        mFlashButton.setImageResource(mFlashIcons[mFlashModeIndex]);
        mGridButton.setImageResource(mGridIcons[mGridModeIndex]);
        mSwitchCameraButton.setImageResource(mFacingIcons[mFacingModeIndex]);

        //根据Ratio更新预览界面大小
        updatePreviewLayout(mCameraRatio, mPreviewRatios[mRatioModeIndex]);

        // A grid index of 0 shows the cover; any other value hides it. The grid button click
        // toggles the visibility to match.
        if (mGridModeIndex == 0) {
            mGridCover.setVisibility(View.VISIBLE);
        } else {
            mGridCover.setVisibility(View.INVISIBLE);
        }

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            }
        };
    }

    // 拍照后延迟处理照片
    private void scheduleCaptureReset() {
        // Clears the capture flag straight away so gestures work again. The photo itself is saved
        // 50 ms later, and only when no confirm screen was requested; with show_confirm set,
        // saving waits for the cap_ok button instead.
        isCapturing = false;
        mPreviewContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!showConfirm) {
                    takePicture(needPhotoEffect);
                }
            }
        }, 50);
    }
    //调用预览界面
    private void resumePreview() {
        // Re-enables capture and restarts the camera preview.
        mCaptureButton.setEnabled(true);
        previewReady = true;
        mFocusSurface.requestLayout();
        mCameraManager.startPreview();
    }

    // 返回
    private void returnResult() {
        // Builds the result from the kept extras plus the photo list, the push flag and the stamp
        // list. It either chains to PhotoEditActivity with the same request code or ends this
        // screen with RESULT_OK.
        Intent it = new Intent();
        Bundle extras = this.extras;
        it.putExtras(extras);
        it.putExtra("photo_info_list", photoInfoList);
        it.putExtra("from_push",fromPush);
        if(stamps!=null) {
            it.putParcelableArrayListExtra("stamp_list", stamps);
        }

        // When PhotoEditActivity is started, its result comes back through onActivityResult, which
        // passes it on and finishes this activity.
        if(needPhotoEffect) {
            it.setClass(CameraActivity.this, PhotoEditActivity.class);
            Methods.prepareIntent(it);
            startActivityForResult(it, requestCode);
        }else {
            setResult(RESULT_OK, it);
            finish(false);
        }
    }


    /**
     * Saved state takes priority over the Intent, so that a recreated activity gets back the full
     * bundle that onSaveInstanceState stored.
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        Bundle extras = savedInstanceState;
        // Falls back to the Intent's extras only when there is no saved state.
        if (extras == null) {
            extras = getIntent().getExtras();
        }

        if (extras != null) {//Intent如果没有传递参数过来，这里则返回为null
            outputUri = (Uri)extras.getParcelable(EXTRA_OUTPUT);
            this.extras = extras;
            if (this.extras != null) {
                showVideo = this.extras.getBoolean("show_video", false);
                isReversal = this.extras.getBoolean("is_reversal", true);
                //是否显示左下角的缩略图
                showThumb = this.extras.getBoolean("show_thumb", true);
                requestCode = this.extras.getInt("request_code");
                //是否需要滤镜处理图片
                needPhotoEffect = this.extras.getBoolean("need_photo_effect", false);
                //是否显示拍摄后的确认界面
                showConfirm = this.extras.getBoolean("show_confirm", false);
                //确认照片时从哪个加号上传的
                this.extras.getInt("upload_from_extend_extra");
                //进入拍照的标签ID
                this.extras.getInt("tags_id", 0);
                //进入拍照的标签NAME
                tagsName = this.extras.getString("tags_name", "");
                fromPush = this.extras.getBoolean("from_push",false);

                // 记录上次使用的滤镜
                int filterIndex = this.extras.getInt("camera_filter_type", FilterType.NORMAL.ordinal());
                // The extra is an ordinal that indexes FilterType.values() directly. A value
                // outside that range throws ArrayIndexOutOfBoundsException.
                mFilterType = FilterType.values()[filterIndex];
                // 跳转上传希望直接使用前置或者后置
                mFaceModeIndex = this.extras.getInt("camera_face_mode_index", -1);
            }

            // 系统版本低于 API 14 时不显示视频入口
            if (!Methods.isSdkAtLeast(14)) {
                // Forces the video option off below API 14, whatever the Intent asked for.
                showVideo = false;
            }
        } else {
            // With no saved state and no extras there is nothing to configure, so the screen is
            // closed.
            finish();
        }
    }

    //拍摄模式
    private void startPreviewOn(SurfaceHolder surface) throws IOException {
        // Opens the selected camera on the surface and applies the stored flash mode, then derives
        // the preview ratio and crop from the chosen preview size. Any IOException is handled by
        // the caller.
        mCameraManager.openCamera(surface, mFacingModeIndex);
        mCameraManager.setFlashMode(mFlashModes[mFlashModeIndex]);

        Camera.Size previewSize = mCameraManager.previewSize;
        // The camera's preview size is landscape, so width over height is the portrait
        // height-to-width ratio. Example: 1280×960 gives 1.3333 and 1280×720 gives 1.7778.
        mCameraRatio = 1.0f * previewSize.width / previewSize.height;
        // 设置不同拍摄比例的图片大小
        mCameraManager.setCropScale(mPreviewRatios[mRatioModeIndex]);
        updatePreviewLayout(mCameraRatio, mPreviewRatios[mRatioModeIndex]);

    }

    // 拍照
    final void takePicture(final boolean showConfirm) {
        // Saving runs on a new thread so that the main thread is not blocked during the save.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The shot is saved under DCIM/Camera; with the photo editor to follow it reaches
                // the editor by broadcast, else the saved list goes back with the result.
                String name = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
                // The file name is built from the current time to the second. Both the target path
                // and the edit path use that same name.
                mCameraManager.savePhoto(mCameraManager.saveDirectory + name + ".jpg",
                        MultiImageManager.buildImagePath("camera_edit_" + name), mPreviewOffset, showConfirm, isReversal);
                photoTaken = true;
                // returnResult starts activities and finishes this one, so it is posted back to
                // the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        returnResult();
                    }
                });
            }
        }).start();
    }

    /**
     * Moves the filter selection one step back or forward. It applies the filter only when the new
     * position is a filter position and its type differs from the current one, so a step past
     * either end does nothing.
     */
    private void switchFilter(boolean isPrevious) {

        int currentPos = mFilterAdapter.getSelectedPosition();

        if(isPrevious) {
            currentPos--;
        } else {
            currentPos++;
        }

        CameraFilter item;
        if(mFilterAdapter.isFilterPosition(currentPos)) {
            item = mFilterAdapter.getFilterAt(currentPos);

            if(item != null && mFilterType != item.filterType) {
                mFilterType = item.filterType;
                mFilterAdapter.setSelectedPosition(currentPos);
                mCameraManager.applyFilter(mFilterType);
                // Scrolls the list so that the newly selected item starts at half the portrait
                // screen width minus 37 dp from the left edge, the same offset initViews uses.
                int tmpOffset = Variables.screenWidthForPortrait / 2 - Methods.dpToPx(37);
                mFilterListView.scrollToPositionFromLeft(currentPos, tmpOffset);
            }
        }
    }

    GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown accepts every gesture, so the later tap and fling
            // callbacks can fire.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap only moves and animates the focus marker.
            showFocusAt(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {

            // The framework can pass a null start event; such a fling is ignored.
            if(e1 == null || e2 == null) {
                return false;
            }

            // 横向滑动切换滤镜
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                // Only mostly horizontal flings whose horizontal travel is more than 20 dp count.
                // A right-to-left swipe steps the filter back and a left-to-right swipe steps it
                // forward; smaller moves are accepted but change nothing.
                if (e1.getX() - e2.getX() > Methods.dpToPx(20)) {
                    flingCount++;
                    switchFilter(true);
                } else if (e2.getX() - e1.getX() > Methods.dpToPx(20)) {
                    flingCount++;
                    switchFilter(false);
                }
            }

            return true;
        }
    });

    /**
     * Looks up all the views, hides the thumbnail and video entries when the extras ask for that,
     * wires every button to onClick and both preview surfaces to the gesture detector, and fills
     * the filter strip with the initial selection.
     */
    private void initViews(){
        mPreview = (SurfaceView) findViewById(R.id.preview);
        mFocusSurface = (SurfaceView) findViewById(R.id.focus_surface);
        mGridCover = (CameraGridCover) findViewById(R.id.grid_cover);
        mPreviewContainer = findViewById(R.id.preview_container);
        rootLayout = findViewById(R.id.camera_root);

        mCaptureButton = (ImageView)findViewById(R.id.camera_capture);
        mGalleryButton = (ImageView)findViewById(R.id.camera_gallery);
        if(showThumb==false){
            mGalleryButton.setVisibility(View.GONE);
        }
        mBottomPanel = findViewById(R.id.camera_bottom_panel);
        mBack = findViewById(R.id.camera_back);

        mRatioButton = (ImageView) findViewById(R.id.camera_ratio);
        mFlashButton = (ImageView) findViewById(R.id.camera_flash);
        mGridButton = (ImageView) findViewById(R.id.camera_grid);
        mSwitchCameraButton = (ImageView) findViewById(R.id.camera_switch);
        mFocusView = findViewById(R.id.focus);
        mFocusIndicator = findViewById(R.id.focus_indicator);

        mClose = findViewById(R.id.camera_close_btn);
        if(showVideo==false){
            mClose.setVisibility(View.INVISIBLE);
        }
        mReverseCancel = findViewById(R.id.camera_take_reverse_cancel);
        mRestartPreview = findViewById(R.id.cap_cancel);
        mTakePicture = findViewById(R.id.cap_ok);

        topBar = findViewById(R.id.camera_topbar);
        bottomBar = findViewById(R.id.camera_bottombar);

        // Measuring with UNSPECIFIED gives the focus marker a measured size before any layout
        // pass, and showFocusAt needs that size to centre the marker on a tap.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFocusView.measure(w, h);

        // The switch button appears only on devices that have more than one camera.
        if(CameraUtil.hasMultipleCameras()) {
            mSwitchCameraButton.setVisibility(View.VISIBLE);
        }
        else {
            mSwitchCameraButton.setVisibility(View.GONE);
        }


        mCaptureButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);
        mGridButton.setOnClickListener(this);
        mSwitchCameraButton.setOnClickListener(this);
        mRatioButton.setOnClickListener(this);
        mGalleryButton.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRestartPreview.setOnClickListener(this);
        mTakePicture.setOnClickListener(this);

        mFocusSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isCapturing) {
                    return true;
                }
                // Unlike the preview surface, this surface also ignores gestures until a preview
                // has been reported ready.
                if(!previewReady) return true;
                mGestureDetector.onTouchEvent(event);

                return true;
            }
        });

        // Both touch listeners return true, so the surfaces consume every touch whether or not a
        // gesture is recognised.
        mPreview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isCapturing) {
                    return true;
                }
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        //初始化滤镜列表
        mFilterListView = (HListView)findViewById(R.id.camera_filter_list);
        mFilterListView.setCacheColorHint(0);
        mFilterListView.setSelector(R.drawable.list_top_bg);
        // With the list disabled, filters change only through horizontal flings on the preview,
        // which call switchFilter.
        mFilterListView.setEnabled(false);//表情包和滤镜默认不可点击

        mFilterAdapter = new CameraFilterListAdapter(this);
        mFilterListView.setAdapter(mFilterAdapter);

        mFilterAdapter.setFilters(CameraFilter.getCameraFilterList(true));

        mFilterAdapter.selectFilterType(mFilterType);

        // Places the remembered filter at the same left offset that switchFilter uses when
        // scrolling.
        int tmpOffset = Variables.screenWidthForPortrait / 2 - Methods.dpToPx(37);
        mFilterListView.setSelectionFromLeft(mFilterAdapter.getSelectedPosition(), tmpOffset );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initViews, which reads showThumb and showVideo, and before
        // restoreSettings, which reads mFaceModeIndex.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_camera);
        readIntentExtras(savedInstanceState);
        // A request for storage permission that is refused ends the screen in
        // onRequestPermissionsResult under code 1000002.
        if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtil.requestPermissions(
                    this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    1000002);
        }

        initViews();

        initCamera();
        //获取最近拍摄的一张照片的缩略图
        if(showThumb) {
            loadLatestPhoto();
        }

        //读取上一次拍照的参数
        restoreSettings();


        // Returning false removes this idle handler after its first run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return false;
            }
        });

        loadStampForTag();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause; onResume opens it again through openCamera.
        mCameraManager.closeCamera();
        super.onPause();
        if(rootLayout != null && rootLayout.getViewTreeObserver() != null && mOnGlobalLayoutListener != null) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in each result is checked. A camera grant starts the preview
        // only if the surface already exists; a refusal or a failure to open closes the screen.
        if (requestCode == 1000) {
            if (permissions != null && permissions.length > 0 && permissions[0].equals("android.permission.CAMERA")) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        CameraManager cameraManager = mCameraManager;
                        if (mPreview != null && mSurfaceHolder != null && isSurfaceCreated) {
                            startPreviewOn(mSurfaceHolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Methods.showToast("相机打开失败", false);
                        finish();
                        new StringBuilder("onRequestPermissionsResult Exception").append(e.getMessage());
                    }
                } else {
                    finish();
                }
            }
        } else if (requestCode == 1000002) {
            // Storage refusal closes the screen; a grant needs no further action.
            if (permissions != null && permissions.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // nothing to do
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(rootLayout != null && rootLayout.getViewTreeObserver() != null && mOnGlobalLayoutListener != null) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        // On the first resume the surface usually does not exist yet, so openCamera does nothing
        // and surfaceCreated opens the camera later.
        openCamera();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The whole extras bundle is saved, not only the output Uri, so readIntentExtras can
        // rebuild every option after recreation.
        super.onSaveInstanceState(outState);
        if (extras != null) {
            outState.putAll(extras);
        }
        outState.putParcelable(EXTRA_OUTPUT, outputUri);
    }

    @Override
    public void overridePendingTransition(boolean isEnterAnim) {
        // The exit transition uses the publisher animation; the enter transition keeps the base
        // behaviour.
        if(!isEnterAnim){
            AnimationManager.overrideTransition(this, isEnterAnim, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.overridePendingTransition(isEnterAnim);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag must be set before openCamera, which returns early while the surface does not
        // exist.
        isSurfaceCreated = true;
        openCamera();
    }

    /**
     * Starts the preview when the preview view, the holder and a created surface are all present.
     * Without camera permission it asks for it under code 1000 and continues in
     * onRequestPermissionsResult.
     */
    private void openCamera() {
        try {
            CameraManager cm = mCameraManager;
            if (mPreview != null && mSurfaceHolder != null && isSurfaceCreated) {
                if (PermissionUtil.hasPermission(this, "android.permission.CAMERA")) {
                    startPreviewOn(mSurfaceHolder);
                } else {
                    PermissionUtil.requestPermissions(
                            CameraActivity.this,
                            new String[]{"android.permission.CAMERA"},
                            1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("相机打开失败", false);
            new StringBuilder("Exception").append(e.getMessage());
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag stops later openCamera calls from using a dead surface until
        // surfaceCreated runs again.
        isSurfaceCreated = false;
        mCameraManager.closeCamera();
    }

    private void showFocusAt(MotionEvent e) {
        ViewGroup.MarginLayoutParams mp = null;
        mp = (ViewGroup.MarginLayoutParams) mFocusView.getLayoutParams();
        // Raw screen coordinates become the marker's margins, centred on the finger. Example: a
        // tap at (540, 800) with a 120×120 marker gives margins 480 and 740.
        mp.leftMargin = (int) (e.getRawX() - mFocusView.getMeasuredWidth() / 2 + 0.5);
        mp.topMargin = (int) (e.getRawY() - mFocusView.getMeasuredHeight() / 2 + 0.5);
        mFocusView.setVisibility(View.VISIBLE);
        mFocusView.requestLayout();

        // Both axes grow from 1 to 1.25 and back within 500 ms, played together as a single pulse.
        ObjectAnimator oa0 = ObjectAnimator.ofFloat(mFocusIndicator, "scaleX", 1f, 1.25f, 1f).setDuration(500);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mFocusIndicator, "scaleY", 1f, 1.25f, 1f).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(oa0, oa1);
        set.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and RESULT_CANCELED from the gallery or the editor are both passed to this
        // screen's caller, which then closes; any other result code leaves the camera open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        }
    }

    // 点击响应事件
    @Override
    public void onClick(View v) {
        // Button clicks are logged with PublisherOpLog and most settings changes are saved to the
        // preferences right away.
        switch (v.getId()) {
            case R.id.camera_close_btn:
                PublisherOpLog.log("Ba");
                mCameraManager.closeCamera();
                // The close button releases the camera before setting the result and finishing.
                setResult(defaultPreviewSize);
                finish(false);
                break;

            case R.id.camera_back:
                PublisherOpLog.log("Bf");
                finish();
                break;

            case R.id.camera_flash:
                // Facing value 1 is the front camera, which is refused without changing the flash
                // index.
                if(mFacingModes[mFacingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    //镜头朝前不支持闪光灯
                    Methods.showToast("不支持闪光灯", false);
                } else {
                    // The pre-increment then modulo cycles off → on → auto → off.
                    mFlashModeIndex = ++mFlashModeIndex % mFlashModes.length;
                    mCameraManager.setFlashMode(mFlashModes[mFlashModeIndex]);
                    mFlashButton.setImageResource(mFlashIcons[mFlashModeIndex]);
                    PublisherOpLog.log("Bb");
                    settings.edit().putInt("mFlashModeIndex", mFlashModeIndex).commit();
                }
                break;

            //中间的按钮
            case R.id.camera_capture:
                try {
                    PublisherOpLog.log("Bi");
                    mFocusView.setVisibility(View.GONE);
                    // Disabling capture prevents a second shot before the preview restarts;
                    // onPreviewStarted enables the button again.
                    mCaptureButton.setEnabled(false);
                    mCameraManager.takePicture();
                    scheduleCaptureReset();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the preview is restarted so that the screen stays usable.
                    mCameraManager.startPreview();

                }

                break;

            case R.id.camera_ratio:

                // Toggles between the square ratio (index 0) and the 4:3 ratio (index 1), and
                // updates the capture crop before the layout.
                mRatioModeIndex = ++mRatioModeIndex % mPreviewRatios.length;
                // 设置不同拍摄比例的图片大小
                mCameraManager.setCropScale(mPreviewRatios[mRatioModeIndex]);
                updatePreviewLayout(mCameraRatio, mPreviewRatios[mRatioModeIndex]);

                mRatioButton.setImageResource(mRatioIcons[mRatioModeIndex]);
                settings.edit().putInt("mRatioModeIndex", mRatioModeIndex).commit();
                if(mRatioModeIndex == 0) {
                    PublisherOpLog.log("Bh");
                } else {
                    PublisherOpLog.log("Bg");
                }


                break;
            case R.id.camera_switch:
                try {
                    // The index flips between 0 and 1 before switchCamera is called. If the switch
                    // throws, the index and icon have already changed but the new value is not
                    // saved.
                    mFacingModeIndex = ++mFacingModeIndex % mFacingModes.length;
                    mSwitchCameraButton.setImageResource(mFacingIcons[mFacingModeIndex]);
                    mCameraManager.switchCamera(mSurfaceHolder, mFacingModeIndex);
                    settings.edit().putInt("mFacingModeIndex", mFacingModeIndex).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //统计
                PublisherOpLog.log("Bd");
                break;
            case R.id.camera_grid:

                mGridModeIndex = ++mGridModeIndex % mGridIcons.length;
                mGridButton.setImageResource(mGridIcons[mGridModeIndex]);
                // Visibility is toggled from the cover's current state, not derived from the new
                // index.
                if (mGridCover.getVisibility() == View.INVISIBLE) {
                    mGridCover.setVisibility(View.VISIBLE);
                } else {
                    mGridCover.setVisibility(View.INVISIBLE);
                }
                PublisherOpLog.log("Bc");
                settings.edit().putInt("mGridModeIndex", mGridModeIndex).commit();
                break;

            case R.id.camera_gallery:
                StatisticsLog.NEWPHOTOACTION.log().setType(0).setFrom("5").commit();

                PublisherOpLog.log("Be");

                Intent getAlbum = new Intent(CameraActivity.this, GalleryActivity.class);

                //从相机进入相册时不再显示相机入口
                extras.putBoolean("show_camera", false);
                // The show_camera flag is written into the kept extras bundle itself, so it also
                // travels with any later returnResult and saved instance state.
                getAlbum.putExtras(extras);

                startActivityForResult(getAlbum, requestCode);
                AnimationManager.overrideTransition(this, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                break;

            case R.id.cap_ok:
                // The confirm button saves the photo directly, using needPhotoEffect to choose
                // between the editor and a direct result.
                takePicture(needPhotoEffect);
                break;
            case R.id.cap_cancel:
                // Cancel goes back to a live preview without saving anything.
                mCameraManager.startPreview();
                break;
        }
    }

}
