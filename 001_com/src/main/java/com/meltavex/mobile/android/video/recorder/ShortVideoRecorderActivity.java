/*
 * Runs the short-video capture screen. onCreate wires the views, then the resolution, filter and
 * sticker managers, then a camera manager whose GL preview sends frames to a
 * ShortVideoRecorderManager, and finally asks for camera, audio and storage permissions one at a
 * time. Taps in onClick move recorderStatus between BEFORE_RECORD, RECORDING and PAUSE_RECORD;
 * updateViewsByStatus shows the matching controls, and recorderManager.handleAction receives a
 * numeric action code. Messages posted to RecorderHandler, reached through getHandler, update the
 * timer and progress line, refresh views, or hand the finished clip's paths and filter and sticker
 * state to the edit screen. The sticker choice lives in the shared GPUImageTuningParameter
 * singleton, so it is pushed again on resume and after each camera start.
 */
package com.meltavex.mobile.android.video.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageRendererNew;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.VideoSizeInfoController;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.filter.gpuimage.util.PhoneDeviceHelper;
import com.meltavex.filter.gpuimage.util.YUVConvertor;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.shortvideo.util.BufferedAudioRecorder;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.IFilterChange;
import com.meltavex.mobile.android.video.VideoProductManager;
import com.meltavex.mobile.android.video.edit.VideoEditFragment;
import com.meltavex.mobile.android.video.edit.util.FastClick;
import com.meltavex.mobile.android.video.edit.view.RecorderProgressLineView;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.utils.PermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 短视频拍摄界面
 */

public class ShortVideoRecorderActivity extends BaseActivity implements View.OnClickListener, IFilterChange {
    final static String TAG = "ShortVideoRecorderActivity";
    /**
     * Request code used when the edit screen is opened for a chat launch; onActivityResult matches
     * it and forwards the returned intent to this screen's caller.
     */
    public static int chatResultCode = 1000;
    /**
     * Request code startForChatResult uses on the calling activity, so the caller can tell this
     * screen's result apart.
     */
    public static int chatRequestCode = 10000;
    protected RealTimeFilterManager filterManager;
    protected ShortVideoCameraManager cameraManager;
    protected ShortVideoRecorderManager recorderManager;
    ShortVideoRecorderActivity.ViewHolder viewHolder;
    CameraResolutionManager resolutionManager;
    StickerManager stickerManager;
    /**
     * Static, so RecorderHandler can read it without an activity reference; readIntentExtras
     * overwrites it on every create from the "from" extra.
     */
    public static boolean fromMain = false;
    /**
     * Also static and reset on every create; when true, the sticker button is hidden and the edit
     * screen is opened for a result that goes back to the chat caller.
     */
    public static boolean fromChat = false;
    /**
     * Preferences file that persists the chosen camera facing index between launches.
     */
    private SharedPreferences comparePre;
    /**
     * Index into flashModes; the flash button advances it modulo the array length, and
     * onCameraStarted applies it only for the back camera.
     */
    int flashModeIndex = 0;
    /**
     * Index into facingModes, so 0 is the back camera and 1 the front; it is stored in comparePre
     * whenever the user switches cameras.
     */
    int facingModeIndex = 0;
    private int comparePageFacing;
    /**
     * Selects an entry of aspectRatios; openCamera turns mirror blending on only when the selected
     * ratio equals 1, so the default index 1 (4/3) leaves it off.
     */
    private int ratioIndex = 1;//0 1:1, 1 4:3
    /**
     * 0 enables and 1 disables; initCamera passes flipFlag == 0 to setBeautyFlag.
     */
    private int flipFlag = 1;//0 yes,1 no flip
    private static float screenRatio = 16 / 9f;
    /**
     * Same 0-on, 1-off convention; initCamera passes mirrorFlag == 0 to setSoftFlag.
     */
    private int mirrorFlag = 1;//0 yes,1 no mirror
    /**
     * Candidate ratios indexed by ratioIndex: 1:1 at index 0 and 4:3 at index 1.
     */
    private float[] aspectRatios = new float[]{1, 4 / 3f};
    /**
     * The flash button cycles through only these two modes, off and torch.
     */
    String flashModes[] = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH};
    /**
     * Order matters: the stored default index 1 picks the front camera, and the flash and switch
     * logic compares these entries against CAMERA_FACING_FRONT.
     */
    int facingModes[] = new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT};
    /**
     * 0 is selected by the 9:16 tab and 1 by the 3:4 tab; switchResolutionMode maps 0 to NOCOVER
     * and 1 to SIXTEEN2NINE, and isSixteenNineMode reports mode 1.
     */
    int recorderMode = 0;
    private int[] previewSizes;
    private float ratio;
    private int tagId;
    private boolean came;
    private String path;
    /**
     * Latches after the delayed autofocus is scheduled once in onCameraStarted, so later camera
     * restarts in the same activity do not schedule it again.
     */
    boolean torchFixApplied=false;
    private BufferedAudioRecorder audioRecorder;
    private AudioTrack audioTrack;
    private byte audioBuffer[];
    private int audioBufferSize;
    /**
     * Created at the end of initCamera; switchRecorderMode depends on it being set.
     */
    private SwitchViewSizeAnimationController switchAnimController;
    private Thread audioThread;
    private boolean isFinished;
    private File audioFile;
    private static int lastFlingSwitch;
    private static int flingSwitchCounter = 1;
    /**
     * Rate-limits the sticker and camera-photo buttons; each call passes its own minimum interval.
     */
    private FastClick fastClick = new FastClick();
    /**
     * Cleared when a ratio switch begins and set again only in the animation's onActionDone, so a
     * second tab tap during the animation only shows a toast.
     */
    boolean modeSwitchReady = true;
    private RecorderGuideManager guideManager;
    /**
     * Created in initCamera with a weak reference to this activity and handed out through
     * getHandler.
     */
    private ShortVideoRecorderActivity.RecorderHandler recorderHandler;

    /**
     * Recording state of the screen; onClick, onPause and RecorderHandler change it, and
     * updateViewsByStatus shows controls to match it.
     */
    public enum RecorderStatus {
        BEFORE_RECORD(0),
        PAUSE_RECORD(1),
        RECORDING(2);

        public int code = 0;

        private RecorderStatus(int code) {
            this.code = code;
        }
    }

    /**
     * Every launch starts with the pre-record layout: top bar, hint and bottom bar visible, and
     * recording controls hidden.
     */
    ShortVideoRecorderActivity.RecorderStatus recorderStatus = ShortVideoRecorderActivity.RecorderStatus.BEFORE_RECORD;

    /**
     * Must run before initViews, which hides the sticker button when fromChat is set. tagId is -1
     * when absent; "from" is put only by startFromMain and "fromChat" only by startForChatResult.
     */
    private void readIntentExtras() {
        tagId = getIntent().getIntExtra("tagId", -1);
        fromMain = getIntent().getBooleanExtra("from", false);
        fromChat = getIntent().getBooleanExtra("fromChat", false);
    }


    /**
     * The camera is closed first. A recording in progress drops to PAUSE_RECORD, so on return the
     * user sees the continue, delete and finish buttons, and the recorder receives action 2, the
     * same action the pause button sends.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cameraManager.closeCamera();
        //录制过程中中断录制
        if (recorderStatus == ShortVideoRecorderActivity.RecorderStatus.RECORDING) {
            recorderStatus = ShortVideoRecorderActivity.RecorderStatus.PAUSE_RECORD;
        }
        updateViewsByStatus();
        if (recorderManager != null) {
            recorderManager.handleAction(2);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void stop() {
        if (cameraManager != null)
            cameraManager.resetCamera();
    }

    /**
     * The three checks are separate ifs, not else-ifs. 10013 closes through finish(false) only for
     * an OK result that carries data. 333 is the request code used for the gallery and edit
     * screens when launched from main, and an OK result closes this screen. A chat result with
     * data is retargeted and returned to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10013) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    finish(false);
                }
            }
        }
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
        if (chatResultCode == requestCode && intent != null) {
            // The returned intent is reused as this screen's own result, with its target class
            // changed before setResult.
            intent.setClass(this, ChatContentFragment.class);
            setResult(RESULT_OK, intent);
            finish();
            AnimationManager.overrideTransition(this, false, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);

        }

    }

    /**
     * recorderMode changes at once, but the resolution state, filter group and layout are applied
     * only when the size animation reports onActionDone. Mode 1 prepares the portrait animation
     * and any other mode the landscape one. Until onActionDone runs, modeSwitchReady stays false
     * and further switches are refused.
     */
    private void switchRecorderMode(int mode) {

        if (!modeSwitchReady) {
            Methods.showToast("您点击的太快了，请稍后再试试！", true);
            return;
        }
        modeSwitchReady = false;

        if (mode == 1) {
            switchAnimController.prepareSwitchToPortrait();
        } else {
            switchAnimController.prepareSwitchToLandscape();
        }

        recorderMode = mode;
        switchAnimController.setDoActionListener(new SwitchViewSizeAnimationController$DoActionListener() {
            @Override
            public void onActionDone() {
                switchResolutionMode();
                updateLayoutForMode();
                modeSwitchReady = true;

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                OpLog.of("Ca").withAction("Hm").commit();
                finish();
                break;
            // This button toggles the sticker panel. A tap while the filter panel is open only
            // dismisses the filter panel and leaves stickers untouched.
            case R.id.portrait_ratio_button:
                OpLog.of("Ca").withAction("Hi").commit();
                if (filterManager != null && filterManager.isShowing()) {
                    filterManager.dismiss();
                    return;
                }
                stickerManager.toggle();
                break;
            case R.id.flash_button:
                OpLog.of("Ca").withAction("He").commit();
                // The front camera has no flash, so flashModeIndex stays unchanged and the tap
                // only shows a toast.
                if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Methods.showToast("前置摄像头不支持闪光灯", false);
                    return;
                }
                // With two modes this alternates 0, 1, 0: off, torch, off.
                flashModeIndex++;
                flashModeIndex %= flashModes.length;
                cameraManager.setFlashMode(flashModes[flashModeIndex]);
                break;
            case R.id.switch_camera_button:
                OpLog.of("Ca").withAction("Hf").commit();
                // The index is advanced before the camera reopens, and the flash button is hidden
                // for the front camera. The new index is persisted so the next launch uses the
                // same camera. An exception is only printed, and the advanced index is kept.
                try {
                    facingModeIndex++;
                    facingModeIndex %= facingModes.length;
                    if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        viewHolder.flashButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.flashButton.setVisibility(View.VISIBLE);
                    }
                    cameraManager.openCamera(null, facingModeIndex);
                    comparePre.edit().putInt("mFacingModeIndex", facingModeIndex).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sticker_button:
                OpLog.of("Ca").withAction("Hh").withAction("Aa").commit();
                // Checks run in this order: a 1-second double-tap guard, a refusal while
                // VideoProductManager is composing a video, then resetSaveInfo, which clears
                // earlier record files before the storage check.
                if (fastClick.isFastDoubleClick(1.0)) {
                    Methods.showToast("你点的太快了~", true);
                    return;
                }

                if (VideoProductManager.getInstance().isRunning()) {
                    Methods.showToast("正在视频合成中，请稍后再试~", true);
                    return;
                }
                resetSaveInfo();
                if (!FileUtils.hasEnoughStorage()) {
                    Methods.showToast("您的存储空间不足，请先清理空间~", true);
                    return;
                }
                // Opens the gallery in filter mode with the current recorderMode. From main it
                // uses request code 333, so an OK result from there closes this screen as well.
                Bundle bundle = new Bundle();
                bundle.putInt("gallery_filter_mode", 1);
                bundle.putInt("recorder_mode", recorderMode);
                bundle.putBoolean("from", fromMain);
                if (fromMain) {

                    publishVideoAndPhoto(31, bundle, 0, 333);
                } else {

                    publishVideoAndPhoto(31, bundle, 0);

                }

                break;
            case R.id.camera_photo_button:

                OpLog.of("Ca").withAction("Hg").commit();
                // A shorter 0.5-second guard applies here. This button is the one held in
                // viewHolder.galleryButton, and it starts recording with action 0.
                if (fastClick.isFastDoubleClick(0.5)) {
                    Methods.showToast("你点的太快了~", true);
                    return;
                }

                if (VideoProductManager.getInstance().isRunning()) {
                    Methods.showToast("正在视频合成中，请稍后再试~", true);
                    return;
                }
                resetSaveInfo();

                // The state and views change before the recorder is told, so the pause control is
                // already showing when recording begins.
                recorderStatus = ShortVideoRecorderActivity.RecorderStatus.RECORDING;
                updateViewsByStatus();

                if (recorderManager != null) {
                    recorderManager.handleAction(0);
                }

                break;
            case R.id.filter_button:
                OpLog.of("Cb").withAction("Aa").commit();
                if (filterManager != null) {
                    filterManager.toggleVisibility();
                }
                break;
            // The 3:4 tab selects mode 1 and the 9:16 tab mode 0. Only the 3:4 tap is logged.
            case R.id.tab_34_text:
                OpLog.of("Ca").withAction("Hj").commit();
                switchRecorderMode(1);
                break;
            case R.id.tab_916_text:
                switchRecorderMode(0);
                break;
            case R.id.continue_button:
                OpLog.of("Ca").withAction("Hl").commit();
                // The tap is ignored until the recorder reports its minimum duration. The state
                // returns to BEFORE_RECORD, but views are not refreshed here; action 3 goes to the
                // recorder.
                if (recorderManager != null && !recorderManager.hasMinimumDuration()) {
                    return;
                }

                recorderStatus = ShortVideoRecorderActivity.RecorderStatus.BEFORE_RECORD;

                if (recorderManager != null) {
                    recorderManager.handleAction(3);
                }
                break;
            case R.id.delete_button:
                OpLog.of("Ca").withAction("Hk").commit();
                // Going back to BEFORE_RECORD resets the progress line through updateViewsByStatus
                // before the recorder discards what it captured.
                recorderStatus = ShortVideoRecorderActivity.RecorderStatus.BEFORE_RECORD;
                updateViewsByStatus();
                if (recorderManager != null) {
                    recorderManager.abortRecord();
                }
                break;
            case R.id.finish_capture:
                // Camera, audio and both storage permissions are checked in turn; the first one
                // missing shows its own toast and stops the tap.
                if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                    Methods.showToast("请打开相机权限", false);
                    return;
                }
                if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    Methods.showToast("请打开录音权限", false);
                    return;
                }
                if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Methods.showToast("请打开手机读写权限", false);
                    return;
                }
                recorderStatus = ShortVideoRecorderActivity.RecorderStatus.RECORDING;
                updateViewsByStatus();
                // Marks a segment boundary on the progress line at the current position before the
                // recorder is sent action 1.
                viewHolder.progressLine.setPausePoint();
                if (recorderManager != null) {
                    recorderManager.handleAction(1);
                }
                break;
            case R.id.pause_button:
                // Shows continue, delete and finish, and sends action 2, the same action onPause
                // sends.
                recorderStatus = ShortVideoRecorderActivity.RecorderStatus.PAUSE_RECORD;
                updateViewsByStatus();
                if (recorderManager != null) {
                    recorderManager.handleAction(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the GPU image and clears the shared YUVConvertor's initialized flag together. It
     * does nothing if the camera manager was never created.
     */
    public final void releaseRenderer() {

        if (cameraManager != null) {
            cameraManager.gpuImage.release();
            YUVConvertor.getInstance().setInitialized(false);
        }
    }

    /**
     * One sticker instance is shared for the whole screen. onCreate creates it with the
     * application context, and applyStickerParam reuses it.
     */
    private DyStickers dyStickers;
    /**
     * The current sticker selection, set in onCreate and by each applyStickerParam. onResume,
     * resume, hasStickerSelected and the post-camera-start re-apply all read it.
     */
    DyStickersParam stickerParam;

    /**
     * Loads the param into the shared DyStickers and registers that object, its type and its
     * background flag with GPUImageTuningParameter. Face detection is switched on only for a real
     * sticker type. reapplyFilterTwo then rebuilds the camera's filter chain. Every caller shown
     * passes a non-null param: the listener substitutes a new one for null.
     */
    final void applyStickerParam(DyStickersParam param) {
        stickerParam = param;
        if (dyStickers == null) {
            dyStickers = new DyStickers(this, false);
        }
        dyStickers.load(stickerParam);
        String music = stickerParam.musicFile;
        GPUImageTuningParameter.getInstance().setStickers(dyStickers);

        if (param == null) {
            GPUImageTuningParameter.getInstance().setStickersType(DynamicStickersType.NO_STICKER);
        } else {
            GPUImageTuningParameter.getInstance().setStickersType(DyStickers.getType(param.type));
        }
        if (param == null) {
            GPUImageTuningParameter.getInstance().setHatBkEnabled(false);
        } else {
            GPUImageTuningParameter.getInstance().setHatBkEnabled(param.ifHasBackground);
        }
        // Face detection is needed only when a sticker has to follow faces; NO_STICKER turns it
        // off.
        if (DyStickers.getType(param.type) != DynamicStickersType.NO_STICKER) {
            cameraManager.setFaceDetectionEnabled(true);
        } else {
            cameraManager.setFaceDetectionEnabled(false);
        }
        if (cameraManager != null) {
            cameraManager.reapplyFilterTwo();
        }
    }

    /**
     * Receives picks from StickerManager. A null pick becomes a freshly built param, so
     * applyStickerParam always gets an object.
     */
    private IStickerSelectedOnClick stickerSelectListener = new IStickerSelectedOnClick() {
        @Override
        public final void onStickerSelected(DyStickersParam param) {
            if (param == null) {
                param = new DyStickersParam("");
            }
            applyStickerParam(param);

        }
    };

    /**
     * The resolution manager is paused while the filter group and cover state change, then
     * resumed. Entering mode 1 replaces any sticker param and clears the list selection;
     * stickerParam is set in onCreate, so this happens on every switch into mode 1.
     */
    private void switchResolutionMode() {
        resolutionManager.pauseRecording();
        filterManager.selectFilterGroup(recorderMode);
        if (recorderMode == 0) {
            this.resolutionManager.setState(CameraResolutionManager.State.NOCOVER);

        } else if (recorderMode == 1) {
            if(stickerParam != null){ //进入3-4区，清除贴纸
                applyStickerParam(new DyStickersParam(""));
                stickerManager.clearSelection();
            }

            this.resolutionManager.setState(CameraResolutionManager.State.SIXTEEN2NINE);
        }

        resolutionManager.resumeRecording();
    }

    /**
     * Registers this activity as the click handler for every control that onClick dispatches on.
     */
    private void initListener() {
        viewHolder.backButton.setOnClickListener(this);
        viewHolder.portraitRatioButton.setOnClickListener(this);
        viewHolder.flashButton.setOnClickListener(this);
        viewHolder.switchCameraButton.setOnClickListener(this);
        viewHolder.stickerButton.setOnClickListener(this);
        viewHolder.galleryButton.setOnClickListener(this);
        viewHolder.filterButton.setOnClickListener(this);
        viewHolder.tab34Text.setOnClickListener(this);
        viewHolder.tab916Text.setOnClickListener(this);
        viewHolder.continueButton.setOnClickListener(this);
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.finishButton.setOnClickListener(this);
        viewHolder.pauseButton.setOnClickListener(this);

    }

    /**
     * Colours the selected tab blue and the other white. It moves the indicator by aligning its
     * right edge with the selected tab; addRule replaces the previous ALIGN_RIGHT anchor, so rules
     * do not pile up. Both modes size the preview to computeCoveredSize of the portrait screen.
     * Mode 0 also records fullPreviewHeight and shows the sticker-panel button, and mode 1 hides
     * it.
     */
    private void updateLayoutForMode() {
        if (this.recorderMode == 0) {
            viewHolder.tab916Text.setTextColor(Color.parseColor("#0091ff"));
            viewHolder.tab34Text.setTextColor(Color.parseColor("#ffffff"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tabIndicator.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tab_916_text);
            viewHolder.tabIndicator.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams previewLayoutParams = (FrameLayout.LayoutParams) viewHolder.previewView.getLayoutParams();
            int[] sizes = VideoSizeInfoController.getInstance().computeCoveredSize(Variables.screenWidthForPortrait, Variables.screenHeightForPortrait);
            previewLayoutParams.width = sizes[0];
            previewLayoutParams.height = sizes[1];
            viewHolder.previewView.requestLayout();
            // the full preview's height, which the 3:4 and 9:16 switch animates from and to
            Variables.fullPreviewHeight = sizes[1];

            viewHolder.portraitRatioButton.setVisibility(View.VISIBLE);
        } else if (this.recorderMode == 1) {
            viewHolder.tab34Text.setTextColor(Color.parseColor("#0091ff"));
            viewHolder.tab916Text.setTextColor(Color.parseColor("#ffffff"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tabIndicator.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tab_34_text);
            viewHolder.tabIndicator.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams previewLayoutParams = (FrameLayout.LayoutParams) viewHolder.previewView.getLayoutParams();
            int[] sizes = VideoSizeInfoController.getInstance().computeCoveredSize(Variables.screenWidthForPortrait, Variables.screenHeightForPortrait);
            previewLayoutParams.width = sizes[0];
            previewLayoutParams.height = sizes[1];
            viewHolder.previewView.requestLayout();

            viewHolder.portraitRatioButton.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the same covered size as updateLayoutForMode, but through setLayoutParams instead of
     * requestLayout.
     */
    public final void resizePreview() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.previewView.getLayoutParams();
        int[] sizes = VideoSizeInfoController.getInstance().computeCoveredSize(Variables.screenWidthForPortrait, Variables.screenHeightForPortrait);
        layoutParams.width = sizes[0];
        layoutParams.height = sizes[1];
        viewHolder.previewView.setLayoutParams(layoutParams);
    }

    /**
     * Must run before initCamera, which hands filterManager to the camera manager. The resolution
     * and filter managers attach to the same root_view, and the filter group starts at the current
     * recorderMode.
     */
    private void initManagers() {
        resolutionManager = new CameraResolutionManager(this, (FrameLayout) findViewById(R.id.root_view));
        resolutionManager.init();
        filterManager = new RealTimeFilterManager(this, this, (FrameLayout) findViewById(R.id.root_view));
        filterManager.selectFilterGroup(recorderMode);

        stickerManager = new StickerManager(this, (TouchOutSideFrameLayout) findViewById(R.id.recorder_sticker_list_view), stickerSelectListener);
    }

    /**
     * Flash always starts off. Facing comes from preferences and defaults to index 1, the front
     * camera. Only the switch button writes this key, always after a modulo 2, so the stored index
     * stays 0 or 1.
     */
    private void initFacingMode() {
        comparePre = getSharedPreferences("camera_setting_new_short_video", MODE_PRIVATE);
        flashModeIndex = 0;
        facingModeIndex = comparePre.getInt("mFacingModeIndex", 1);

        comparePre.getBoolean("is_show_camera_filter_guide", true);
        if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            viewHolder.flashButton.setVisibility(View.GONE);
        } else {
            viewHolder.flashButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs viewHolder and filterManager ready. The GL surface is bound before initGpuFilter, and
     * the recorder manager is registered as the static preview callback of GPUImageRendererNew, so
     * rendered frames reach it. The handler and the size-switch animation controller are created
     * last, after the recorder manager they depend on.
     */
    private void initCamera() {

        initFacingMode();
        cameraManager = new ShortVideoCameraManager(this);
        cameraManager.setFilterManager(filterManager);
        cameraManager.setBeautyFlag(flipFlag == 0);
        cameraManager.setSoftFlag(mirrorFlag == 0);
        cameraManager.gpuImage.setGLSurfaceView(viewHolder.previewView);
        cameraManager.initGpuFilter();

        // Runs each time the camera starts. The front camera gets flash off without changing
        // flashModeIndex, so switching back restores the user's choice. The back camera gets the
        // chosen mode, and on one specific device model the first torch start schedules an
        // autofocus one second later.
        cameraManager.setCameraListener(new ShortVideoCameraManager.CameraListener() {
            @Override
            public final void onCameraStarted() {

                if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraManager.setFlashMode(flashModes[0]);
                } else if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraManager.setFlashMode(flashModes[flashModeIndex]);
                    boolean isSinglePointSupported = (Build.MODEL.equals("SM-G9006V"));
                    if(isSinglePointSupported&&torchFixApplied==false){
                        if(Camera.Parameters.FLASH_MODE_TORCH.equals(flashModes[flashModeIndex]) ||
                                Camera.Parameters.FLASH_MODE_AUTO.equals(flashModes[flashModeIndex])){
                            torchFixApplied=true;
                            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cameraManager.autoFocusWithCallback();
                                }
                            },1000);
                        }
                    }
                }

                // 相机启动后延迟重新应用贴纸
                viewHolder.previewView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyStickerParam(stickerParam);
                        // Huawei devices get a second apply 1s later, 2s
                        // after the camera starts.
                        boolean isSinglePointSupported = PhoneDeviceHelper.getInstance().isHuaweiDevice();
                        if (isSinglePointSupported) {
                            viewHolder.previewView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    applyStickerParam(stickerParam);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);

            }

            @Override
            public final void onCameraClosed() {
            }
        });

        // Begins as a no-op. The first tap-to-focus in OnFocusTouchListener replaces it with a
        // callback that hides the focus ring.
        cameraManager.setAutoFocusCallback(new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
            }
        });

        // Audio is buffered to FileUtils.getAudioPath, the same path RecorderHandler later gives
        // the edit screen as audioPath.
        audioRecorder = new BufferedAudioRecorder(FileUtils.getAudioPath());

        recorderManager = new ShortVideoRecorderManager(cameraManager, ShortVideoRecorderActivity.this, audioRecorder);
        GPUImageRendererNew.setPreviewCallback(recorderManager);
        recorderHandler = new RecorderHandler(new WeakReference<ShortVideoRecorderActivity>(ShortVideoRecorderActivity.this));
        switchAnimController = new SwitchViewSizeAnimationController(ShortVideoRecorderActivity.this, recorderManager, viewHolder.previewCover, viewHolder.previewView);
    }

    /**
     * The holder is reused if it already exists. The sticker button is made INVISIBLE rather than
     * GONE on low-end devices or for chat launches, so the bottom bar keeps its spacing.
     */
    private void initViews() {

        if (viewHolder == null) {
            viewHolder = new ShortVideoRecorderActivity.ViewHolder();
        }

        viewHolder.previewView = (GLSurfaceView) findViewById(R.id.recorder_preview_view);
        viewHolder.previewView.setOnTouchListener(new ShortVideoRecorderActivity.OnFocusTouchListener());
        viewHolder.previewCover = (ImageView) findViewById(R.id.recorder_preview_cover);
        viewHolder.backButton = (ImageView) findViewById(R.id.back_button);
        viewHolder.portraitRatioButton = (ImageView) findViewById(R.id.portrait_ratio_button);
        viewHolder.flashButton = (ImageView) findViewById(R.id.flash_button);
        viewHolder.switchCameraButton = (ImageView) findViewById(R.id.switch_camera_button);

        viewHolder.stickerButton = (ImageView) findViewById(R.id.sticker_button);
        viewHolder.galleryButton = (ImageView) findViewById(R.id.camera_photo_button);

        viewHolder.filterButton = (ImageView) findViewById(R.id.filter_button);
        viewHolder.tab34Text = (TextView) findViewById(R.id.tab_34_text);
        viewHolder.tab916Text = (TextView) findViewById(R.id.tab_916_text);
        viewHolder.tabIndicator = (ImageView) findViewById(R.id.tab_indicator);

        viewHolder.focusView = (FrameLayout) findViewById(R.id.focus_view_layout);

        viewHolder.recordHintLayout = (RelativeLayout) findViewById(R.id.video_upload_hint_btn);
        viewHolder.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        viewHolder.topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        viewHolder.progressLine = (RecorderProgressLineView) findViewById(R.id.progress_line);

        viewHolder.recordBottomBar = (RelativeLayout) findViewById(R.id.recorder_bottom_bar);
        viewHolder.timeText = (TextView) findViewById(R.id.time_text);
        findViewById(R.id.shortvideo_pw_upload);
        viewHolder.pauseLayout = (LinearLayout) findViewById(R.id.use_layout);
        viewHolder.tipText = (TextView) findViewById(R.id.before_content_text);
        viewHolder.deleteButton = (ImageView) findViewById(R.id.delete_button);
        viewHolder.continueButton = (ImageView) findViewById(R.id.continue_button);
        viewHolder.pauseButton = (ImageView) findViewById(R.id.pause_button);
        viewHolder.finishButton = (ImageView) findViewById(R.id.finish_capture);

        if (PhoneDeviceHelper.getInstance().isLowEndDevice()) {
            viewHolder.stickerButton.setVisibility(View.INVISIBLE);
        }

        if(fromChat){
            viewHolder.stickerButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The order of steps matters: requestWindowFeature must come before setContentView; extras are
     * read before views; managers come before the layout pass and the camera. Sticker state is
     * then seeded with a fresh DyStickersParam, so stickerParam is never null afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.short_video_recorder);
        readIntentExtras();
        initViews();
        initManagers();
        updateLayoutForMode();

        initCamera();


        initListener();
        dyStickers = new DyStickers(getApplicationContext(), false);
        DyStickersParam stickersParam = new DyStickersParam("");
        dyStickers.load(stickersParam);
        stickerParam = stickersParam;
        GPUImageTuningParameter.getInstance().setStickers(dyStickers);
        GPUImageTuningParameter.getInstance().setStickersType(DyStickers.getType(stickersParam.type));
        GPUImageTuningParameter.getInstance().setHatBkEnabled(stickersParam.ifHasBackground);


        //验证录制音频所需参数：通道单双、采样位深、频率
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //计算录制音频缓冲区大小
        AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);


        // Only the first missing permission is requested. Each request code has a handler in
        // onRequestPermissionsResult that asks for the next one, in the order camera (1000), audio
        // (1000003), write storage (1000002), read storage (1000001).
        final String[] permissions;

        if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            permissions = new String[]{Manifest.permission.CAMERA};
            PermissionUtil.requestPermissions(this, permissions, 1000);
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            PermissionUtil.requestPermissions(this, permissions, 1000003);
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtil.requestPermissions(this, permissions, 1000002);
        } else {
            if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionUtil.requestPermissions(this, permissions, 1000001);
            }

        }


    }

    /**
     * Refuses to open while a video is being composed. CLEAR_TOP reuses an existing instance above
     * the caller, and the "from" extra is put as true, which makes fromMain true in
     * readIntentExtras.
     */
    public static void startFromMain(Context context, boolean fromMain) {
        if (VideoProductManager.getInstance().isRunning()) {
            Methods.showToast("正在视频合成中，请稍后再试~", true);
            return;
        }

        Intent intent = new Intent(context, ShortVideoRecorderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", true);
        context.startActivity(intent);
    }

    /**
     * Puts neither flag extra, so readIntentExtras resets both static flags to false.
     */
    public static void start(Context context) {
        if (VideoProductManager.getInstance().isRunning()) {
            Methods.showToast("正在视频合成中，请稍后再试~", true);
            return;
        }

        Intent intent = new Intent(context, ShortVideoRecorderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The tag id ends up in ShortVideoEditSaveInfo.fileList through resetSaveInfo.
     */
    public static void startWithTag(Context context, int tagId) {
        if (VideoProductManager.getInstance().isRunning()) {
            Methods.showToast("正在视频合成中，请稍后再试~", true);
            return;
        }

        Intent intent = new Intent(context, ShortVideoRecorderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);

    }

    /**
     * The context must be an Activity, because of the cast; the result comes back to it under
     * chatRequestCode.
     */
    public static void startForChatResult(Context context) {
        if (VideoProductManager.getInstance().isRunning()) {
            Methods.showToast("正在视频合成中，请稍后再试~", true);
            return;
        }

        Intent intent = new Intent(context, ShortVideoRecorderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromChat", true);
        ((Activity) context).startActivityForResult(intent, chatRequestCode);

    }


    /**
     * Opens the gallery to pick photos or a video to publish; the arguments go in with the
     * upload source.
     */
    private void publishVideoAndPhoto(int uploadFrom, Bundle bundle, int uploadFromExtra) {
        // Passes request code 0, which the four-argument overload treats as a plain startActivity.
        publishVideoAndPhoto(uploadFrom, bundle, uploadFromExtra, 0);
    }

    /**
     * A bundle the caller passes in is filled in place rather than copied. The request code is
     * stored under "request_code" as well as deciding between startActivityForResult and
     * startActivity.
     */
    private void publishVideoAndPhoto(int uploadFrom, Bundle bundle, int uploadFromExtra, int requestCode) {
        Bundle args = bundle == null ? new Bundle() : bundle;
        args.putInt("upload_from", uploadFrom);
        args.putInt("upload_from_extend_extra", uploadFromExtra);
        args.putInt("request_code", requestCode);
        Intent intent = new Intent(this, com.meltavex.mobile.android.gallery.GalleryActivity.class);
        intent.putExtras(args);
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Wipes earlier record files and the shared save info. fileList then holds only the tag id as
     * text, for example {"-1"} when no tag was given.
     */
    private void resetSaveInfo() {
        FileUtils.clearRecordFiles();
        ShortVideoEditSaveInfo.getInstance().reset();
        ShortVideoEditSaveInfo.getInstance().fileList = new String[]{String.valueOf(tagId)};

    }

    /**
     * Opens the camera by facing index, then applies the chosen flash mode. Mirror blending
     * follows aspectRatios[ratioIndex]: index 0 gives 1, so blending turns on; index 1 gives 4/3,
     * so it turns off.
     */
    private void openCamera() {
        cameraManager.openCameraById(facingModeIndex);
        cameraManager.setFlashMode(flashModes[flashModeIndex]);
        Camera.Size cameraPreviewSize = cameraManager.previewSize;
        int cameraPreviewSizeWidth = cameraPreviewSize.width;
        int cameraPreviewSizeHeight = cameraPreviewSize.height;

        if (aspectRatios[ratioIndex] == 1)
            GPUImageTuningParameter.getInstance().setMirrorBlend(true);
        else
            GPUImageTuningParameter.getInstance().setMirrorBlend(false);
    }

    /**
     * Resets any open camera before opening again. Any exception shows a toast and closes the
     * screen instead of leaving a blank preview.
     */
    private void reopenCamera() {
        try {
            if (cameraManager != null) {
                cameraManager.resetCamera();
            }
            if(viewHolder.previewView!=null){
                openCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("相机打开失败", false);
            finish();
        }
    }

    /**
     * Mode 0 returns 9/16 = 0.5625. Any other mode returns 16/9f, about 1.7778, widened from
     * float. The value goes to the edit screen as videoResolution.
     */
    private double getAspectRatio() {
        if (recorderMode == 0) {
            return 9 / 16D;
        } else {
            return 16 / 9f;
        }
    }

    /**
     * Releases in this order: audio recorder, sticker decoding, GPU filter, resolution manager,
     * pending recording, then shutdownNow on the recorder's pool, which interrupts its running
     * tasks. cameraManager, resolutionManager and recorderManager are used without null checks, so
     * onCreate must have completed.
     */
    @Override
    protected void onDestroy() {
        if (audioRecorder != null) {
            audioRecorder.releaseRecorder();
        }
        if (dyStickers != null) {
            dyStickers.stopDecoding();
        }
        cameraManager.releaseGpuFilter();
        resolutionManager.doLast();
        recorderManager.abortRecord();
        if (recorderManager.pool != null) {
            recorderManager.pool.shutdownNow();
        }

        super.onDestroy();
    }


    /**
     * Each case first checks that the first returned permission is the one its code asked for. A
     * grant asks for the next missing permission in the chain, and a denial finishes the screen;
     * an audio denial also shows a toast. A grant of read storage ends the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000002:
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000001);
                        }
                    } else {
                        finish();
                    }
                }
                break;
            case 1000001:
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                    }
                }
                break;
            case 1000:
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000003);
                        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                        } else {
                            if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000001);
                            }
                        }
                    }else {
                        finish();
                    }
                }
                break;
            case 1000003:
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                        } else {
                            if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000001);
                            }
                        }
                    } else {
                        Methods.showToast("请打开录音权限", false);
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * Pushes this screen's sticker object, type and background flag back into the shared tuning
     * singleton. Audio is initialized and the camera reopened only when their permissions are
     * held. The view refresh then shows any PAUSE_RECORD state set in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (dyStickers != null) {
            GPUImageTuningParameter.getInstance().setStickers(dyStickers);

            if (stickerParam == null) {
                GPUImageTuningParameter.getInstance().setStickersType(DynamicStickersType.NO_STICKER);
            } else {
                GPUImageTuningParameter.getInstance().setStickersType(DyStickers.getType(stickerParam.type));
            }
            if (stickerParam == null) {
                GPUImageTuningParameter.getInstance().setHatBkEnabled(false);
            } else {
                GPUImageTuningParameter.getInstance().setHatBkEnabled(stickerParam.ifHasBackground);
            }

        }
        if (PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            audioRecorder.initRecorder();
        }
        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            reopenCamera();
        }
        updateViewsByStatus();
    }

    /**
     * Pairs with resume: face detection and rendering stop before the GPU filter is released.
     */
    public final void pause() {
        cameraManager.setFaceDetectionEnabled(false);
        cameraManager.gpuImage.pauseRendering(true);

        cameraManager.releaseGpuFilter();
    }

    /**
     * Reverses pause. The filter is rebuilt before rendering resumes, and face detection comes
     * back only when a real sticker is selected.
     */
    public final void resume() {
        cameraManager.initGpuFilter();
        cameraManager.gpuImage.resumeRendering(true);
        if (stickerParam != null && DyStickers.getType(stickerParam.type) != DynamicStickersType.NO_STICKER) {
            cameraManager.setFaceDetectionEnabled(true);
        }
    }


    /**
     * Builds its GestureDetector lazily on the first touch. While focusView is missing, touches
     * return false and are not consumed.
     */
    class OnFocusTouchListener implements View.OnTouchListener {
        private GestureDetector gestureDetector;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (viewHolder.focusView != null) {
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(ShortVideoRecorderActivity.this, new GestureDetector.OnGestureListener() {
                        // These fields are filled on the first single tap; focusHalfHeight below 0
                        // marks that they are not set yet.
                        private Animation focusInAnim;
                        private Animation focusOutAnim;
                        private View focusRingTarget;
                        private View focusTarget;
                        private int focusHalfWidth = -1;
                        private int focusHalfHeight = -1;

                        @Override
                        public boolean onDown(MotionEvent motionEvent) {
                            return true;
                        }

                        @Override
                        public void onShowPress(MotionEvent motionEvent) {
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent motionEvent) {
                            if (filterManager != null && filterManager.isShowing()) {
                                filterManager.dismiss();
                                return true;
                            }
                            if (focusHalfHeight < 0) {
                                focusHalfHeight = viewHolder.focusView.getHeight() / 2;
                                focusHalfWidth = viewHolder.focusView.getWidth() / 2;
                                focusInAnim = AnimationUtils.loadAnimation(ShortVideoRecorderActivity.this, R.anim.short_video_camera_focus_in);
                                focusOutAnim = AnimationUtils.loadAnimation(ShortVideoRecorderActivity.this, R.anim.short_video_camera_focus_out);
                                focusTarget = findViewById(R.id.focus);
                                focusRingTarget = findViewById(R.id.focus_ring);
                                cameraManager.setAutoFocusCallback(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        viewHolder.focusView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.focusView.setVisibility(View.INVISIBLE);
                                            }
                                        }, 1000);
                                    }
                                });
                            }
                            cameraManager.setFocusAreaFromTouch(motionEvent);
                            cameraManager.autoFocusWithCallback();
                            ViewGroup.MarginLayoutParams s;
                            s = (ViewGroup.MarginLayoutParams)viewHolder.focusView.getLayoutParams();
                            // Example: a tap at (300, 500) with a 160x160 focus view and the
                            // preview at y = 120 gives leftMargin 220 and topMargin 500 - 80 + 120
                            // = 540. The preview's y is added because touch coordinates are
                            // relative to the preview, while the margins are in the parent.
                            s.leftMargin = (int)motionEvent.getX() - focusHalfWidth;
                            s.topMargin = (int)motionEvent.getY() - focusHalfHeight+(int)viewHolder.previewView.getY();
                            viewHolder.focusView.requestLayout();
                            viewHolder.focusView.setVisibility(View.VISIBLE);
                            focusTarget.startAnimation(focusInAnim);
                            focusRingTarget.startAnimation(focusOutAnim);
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent motionEvent) {
                        }

                        @Override
                        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
                            if (recorderManager != null && recorderManager.isRecording()) {
                                return false;
                            }
                            if (velocityX > 0) {
                                filterManager.applyPreviousFilter();
                            } else {
                                filterManager.applyNextFilter();
                            }

                            return true;
                        }
                    });
                }
                return gestureDetector.onTouchEvent(motionEvent);

            }
            return false;
        }
    }

    /**
     * Responds to a filter change by having the camera manager re-apply its filter chain. Nothing
     * happens before initCamera sets cameraManager.
     */
    @Override
    public void changeFilter(FilterType filterType) {

        if (cameraManager != null) {
            cameraManager.reapplyFilterOne();
        }

    }

    /**
     * Caches the views looked up in initViews, so the rest of the activity does not repeat
     * findViewById.
     */
    class ViewHolder {
        public ImageView backButton;
        public ImageView portraitRatioButton;
        public ImageView flashButton;
        public ImageView switchCameraButton;
        public GLSurfaceView previewView;
        public ImageView previewCover;
        public ImageView stickerButton;
        public ImageView galleryButton;
        public ImageView filterButton;
        public TextView tab34Text;
        public TextView tab916Text;
        public ImageView tabIndicator;
        public ViewGroup focusView;
        public RelativeLayout recordHintLayout;
        public LinearLayout bottomLayout;
        public RelativeLayout topLayout;
        public LinearLayout pauseLayout;
        public RelativeLayout recordBottomBar;
        public TextView timeText;
        public TextView priceText;
        private TextView unusedText;

        public TextView tipText;
        public ImageView deleteButton;
        public ImageView continueButton;
        public ImageView pauseButton;
        public RecorderProgressLineView progressLine;
        public ImageView finishButton;
    }


    /**
     * True for recorderMode 1, the mode the 3:4 tab selects. RecorderHandler uses it to decide
     * whether sticker and face data go to the edit screen.
     */
    public final boolean isSixteenNineMode() {
        return this.recorderMode == 1;
    }

    /**
     * A selection counts only if its type is not NO_STICKER, so a param that maps to no sticker
     * reports false.
     */
    public final boolean hasStickerSelected() {
        return stickerParam != null && DyStickers.getType(stickerParam.type) != DynamicStickersType.NO_STICKER;
    }

    /**
     * BEFORE_RECORD hides every recording control, shows the top bar, hint and bottom bar, and
     * resets the progress line. PAUSE_RECORD shows continue, delete and finish and hides pause.
     * RECORDING shows only pause. Both recording states hide the top bar, hint and bottom bar.
     */
    public final void updateViewsByStatus() {
        switch (recorderStatus) {
            case BEFORE_RECORD: {
                viewHolder.pauseLayout.setVisibility(View.GONE);//暂停，继续，删除，结束等按钮隐藏
                viewHolder.recordBottomBar.setVisibility(View.GONE);
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                viewHolder.recordHintLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.progressLine.reset();
                break;
            }
            case PAUSE_RECORD: {
                viewHolder.pauseLayout.setVisibility(View.VISIBLE);
                viewHolder.continueButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.recordBottomBar.setVisibility(View.VISIBLE);
                viewHolder.finishButton.setVisibility(View.VISIBLE);
                viewHolder.pauseButton.setVisibility(View.GONE);
                viewHolder.topLayout.setVisibility(View.GONE);
                viewHolder.recordHintLayout.setVisibility(View.GONE);
                viewHolder.bottomLayout.setVisibility(View.GONE);
                break;
            }
            case RECORDING: {
                viewHolder.pauseLayout.setVisibility(View.VISIBLE);
                viewHolder.continueButton.setVisibility(View.GONE);
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.finishButton.setVisibility(View.GONE);
                viewHolder.pauseButton.setVisibility(View.VISIBLE);
                viewHolder.recordBottomBar.setVisibility(View.VISIBLE);
                viewHolder.topLayout.setVisibility(View.GONE);
                viewHolder.recordHintLayout.setVisibility(View.GONE);
                viewHolder.bottomLayout.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the top and bottom bars without changing recorderStatus; showBottomViews undoes it.
     */
    public final void hideBottomViews() {
        viewHolder.topLayout.setVisibility(View.GONE);
        viewHolder.bottomLayout.setVisibility(View.GONE);
    }

    public final void showBottomViews() {
        viewHolder.topLayout.setVisibility(View.VISIBLE);
        viewHolder.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null until initCamera has created the handler.
     */
    public final Handler getHandler() {
        return recorderHandler;
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed
     * activity alive. Each case that touches the activity checks that the reference is still live.
     * lastSeconds keeps the last whole second reported, for the log sent when the clip is handed
     * off.
     */
    static class RecorderHandler extends Handler {

        private WeakReference<ShortVideoRecorderActivity> activityRef;
        private int lastSeconds;

        public RecorderHandler(WeakReference<ShortVideoRecorderActivity> activityWeakReference) {
            this.activityRef = activityWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Tells the recorder to stop through stopRecording2.
                case 101:// 录制结束
                    if (activityRef != null && activityRef.get() != null) {
                        if (activityRef.get().recorderManager != null) {
                            activityRef.get().recorderManager.stopRecording2();
                        }
                    }
                    break;
                // The Bundle carries the elapsed time in milliseconds and as display text.
                // Example: curTimeMills 3450 gives lastSeconds 3 and progress 3.45, while the
                // label shows curTimeSeconds followed by "s".
                case 102:
                    if (activityRef != null && activityRef.get() != null) {
                        String sizeStr = String.valueOf(msg.arg1);
                        long curTime2 = msg.getData().getLong("curTimeMills", 0L);
                        String curTimeSeconds = msg.getData().getString("curTimeSeconds");
                        activityRef.get().viewHolder.timeText.setText(curTimeSeconds + "s");
                        lastSeconds = (int) (curTime2 / 1000);
                        activityRef.get().viewHolder.progressLine.setProgress(curTime2 / 1000f);
                    }
                    break;
                // Builds the edit screen's arguments: mode, aspect ratio, video and audio paths,
                // the filter name and the mirror flag. Sticker and face data are added only in
                // mode 0 with a real sticker, which also sets ShortVideoEditSaveInfo.filtered. The
                // state returns to BEFORE_RECORD before the launch, so returning here shows the
                // pre-record layout.
                case 103:
                    if (activityRef != null && activityRef.get() != null) {
                        //通过 handler 传递到editFragment
                        Bundle bundle = new Bundle();
                        bundle.putInt("recorderMode", activityRef.get().recorderMode);
                        bundle.putDouble("videoResolution", activityRef.get().getAspectRatio());
                        bundle.putString("source", "recorder");
                        String videoPath = FileUtils.getVideoPath();
                        bundle.putString("videoPath", videoPath);
                        String audioPath = FileUtils.getAudioPath();
                        bundle.putString("audioPath", audioPath);
                        String mType = activityRef.get().filterManager.filterType.toString();
                        bundle.putString("mType", mType);
                        boolean flip = GPUImageTuningParameter.getInstance().isMirrorInput();
                        bundle.putBoolean("flip", flip);
                        bundle.putBoolean("from", fromMain);
                        if (!activityRef.get().isSixteenNineMode() && activityRef.get().hasStickerSelected()) {
                            String sticker = GPUImageTuningParameter.getInstance().getStickersType().toString();
                            bundle.putString("sticker", sticker);
                            bundle.putParcelable("getStickers", GPUImageTuningParameter.getInstance().getStickers().toParam());
                            bundle.putParcelableArrayList("faceInfo", GPUImageTuningParameter.getInstance().getFaceRgUtil().faceInfos);
                            bundle.putBoolean("haveFaceDect", true);

                            ShortVideoEditSaveInfo.getInstance().filtered = true;
                            ShortVideoEditSaveInfo.getInstance().setFaceInfos(GPUImageTuningParameter.getInstance().getFaceRgUtil().faceInfos);

                        } else {
                            bundle.putBoolean("haveFaceDect", false);
                            ShortVideoEditSaveInfo.getInstance().filtered = false;
                        }
                        OpLog.of("Ca").withAction("Ma").withValue(String.valueOf(lastSeconds)).commit();
                        activityRef.get().recorderStatus = RecorderStatus.BEFORE_RECORD;
                        // From main, the editor is started under 333, so its OK result closes this
                        // screen. A chat launch uses chatResultCode, so its result is forwarded to
                        // the caller. Any other launch starts the editor without waiting for a
                        // result.
                        if (fromMain) {
                            VideoEditFragment.startForResult(activityRef.get(), bundle, 333);
                        } else {
                            if (fromChat) {
                                bundle.putBoolean("isFromChat", true);
                                VideoEditFragment.startForResult(activityRef.get(), bundle, chatResultCode);
                            } else {
                                VideoEditFragment.start3(activityRef.get(), bundle);
                            }
                        }
                    }
                    break;

                // Shows a toast only; recorderStatus is left unchanged.
                case 104:
                    Methods.showToast("录制时间不少于5s", true);
                    break;
                // Cases 105 and 106 both just re-sync the views with the current recorderStatus.
                case 105:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().updateViewsByStatus();
                    }
                    break;
                case 106:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().updateViewsByStatus();
                    }
                    break;
                // msg.obj is optional and must be a Boolean; otherwise true is used, which hides
                // the tip.
                case 107:
                    if (activityRef != null && activityRef.get() != null) {
                        boolean result = true;
                        if (msg.obj != null && msg.obj instanceof Boolean) {
                            result = (Boolean) msg.obj;
                        }
                        activityRef.get().setTipVisible(result);
                    }
                    break;
                // Shows a toast and closes the screen.
                case 108:
                    if (activityRef != null && activityRef.get() != null) {
                        Methods.showToast("摄像头异常", true);
                        activityRef.get().finish();
                    }
                    break;
            }
        }
    }

    /**
     * The flag is inverted: true hides tipText and false shows it.
     */
    public final void setTipVisible(boolean state) {
        viewHolder.tipText.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports false before initCamera has created the recorder manager.
     */
    public final boolean isRecording() {
        if (recorderManager != null) {
            return recorderManager.isRecording();
        }
        return false;
    }

}
