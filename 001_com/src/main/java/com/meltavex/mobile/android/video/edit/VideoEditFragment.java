/*
 * Runs the editing screen for a short video that comes from the recorder or from an upload. It
 * sizes a GPU preview to the video's ratio, builds a ShortVideoPlayManager and a VideoEditHelper,
 * and sends the edit buttons to helper actions. onViewCreated runs a fixed order: read the
 * arguments, find the views, set the ratio and log stats, start upload preparation, size the
 * views, then bind clicks. Recorder videos get their player right away, while uploads get it later
 * through initPlayerOnUiThread. Compose callbacks drive the merge dialog, and on success they open
 * the publisher. State is shared through the args bundle and the ShortVideoEditSaveInfo singleton.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.IFilterChange;
import com.meltavex.mobile.android.video.IVideoComposeListener;
import com.meltavex.mobile.android.video.VideoProductManager;
import com.meltavex.mobile.android.video.edit.helper.UploadVideoPreparemaentHelper;
import com.meltavex.mobile.android.video.edit.util.NoDoubleClickListener;
import com.meltavex.mobile.android.video.edit.util.StickerChartLoader;
import com.meltavex.mobile.android.video.edit.view.MergeVideoWaitDialog;
import com.meltavex.mobile.android.video.edit.view.VideoClickLayerView;
import com.meltavex.mobile.android.video.editvideoplayer.GPUImageView;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.publish.VideoInputPublisherNewFragment;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;
import com.meltavex.mobile.android.view.apng.imageaware.SimpleApngSurfaceView;
import com.meltavex.videoaudio.sdk.FFMpegManager;
import com.meltavex.videoaudio.sdk.FFMpegManagerNew;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoEditFragment extends BaseFragment
        implements View.OnClickListener, IFilterChange, IVideoComposeListener {
    private static String TAG = "VideoEditFragment";
    private final static int MAX_PROGRESS = 100;
    /**
     * Left at 0 unless changed elsewhere; a recorderMode equal to it means the default (portrait)
     * mode, and any other value means movie mode.
     */
    private static int defaultMode;
    private static int modeMovieFlag = 1;

    private GPUImageView gpuImageView;
    private RelativeLayout editContainer;

    private TextView movieButton;
    private TextView musicButton;
    private TextView lyricButton;
    private TextView filterButton;
    private TextView coverButton;

    private ImageView backButton;

    private ImageView stickerButton;

    private LayoutInflater mInflater;
    private FrameLayout rootView;
    private boolean haveFaceDetect;
    private boolean isFromChat;


    private int topBarHeight;
    private int bottomBarHeight;

    /**
     * Both ratios are width over height: 9/16 = 0.5625 for portrait, 16/9 ≈ 1.778 for landscape
     * (the landscape one is computed in float first).
     */
    private static double PORTRAIT_RATIO = 9.0 / 16;
    private static double LANDSCAPE_RATIO = 16.0f / 9;
    private static String SOURCE_RECORDER = "recorder";
    private static String SOURCE_UPLOAD = "upload";
    private static int modeMovie = 1;
    private int recorderMode = 0;
    /**
     * Width-to-height ratio of the video; it sizes the preview in layoutVideoViews and is saved
     * into frameRate by configureVideoSettings.
     */
    private double videoResolution = PORTRAIT_RATIO;
    private String source;

    private DyStickers dyStickers;
    private DyStickersParam dyStickersParam;
    /**
     * Set in both onCreate and onCreateView, so it is available to every later step and callback.
     */
    Activity mActivity;
    /**
     * View holder handed to VideoEditHelper; initView must fill it before initPlayer builds the
     * helper.
     */
    VideoEditHelper.VideoEditViews editViews = new VideoEditHelper.VideoEditViews();

    /**
     * Carries videoSize from layoutVideoViews and duration from initPlayer into the
     * VideoEditHelper constructor.
     */
    private VideoEditHelper$VideoConfig videoConfig = new VideoEditHelper$VideoConfig();
    // player
    ShortVideoPlayManager playManager;
    /**
     * Null until initPlayer runs, which is why the click and result handlers check it first.
     */
    VideoEditHelper editHelper;

    /**
     * Three worker threads, shut down in onDestroy; after that getExecutor returns null.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(3);

    /**
     * True when opened from the publisher; launchPublisher then starts the publisher for result
     * code 333 instead of just showing it.
     */
    private Boolean fromPublisher = false;
    private FilterType filterType;

    /**
     * Given to VideoEditHelper; it mutes the player whenever the save info's enabled flag is
     * false, and onCreateView sets that flag to true.
     */
    private VideoEditHelper.VideoPlayerResetIntf playerResetIntf = new VideoEditHelper.VideoPlayerResetIntf() {

        @Override
        public void resetPlayer() {
            if (playManager != null) {
                playManager.setMute(!ShortVideoEditSaveInfo.getInstance().enabled);
            }
        }
    };

    /**
     * 按钮点击
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        coverButton.setOnClickListener(this);

        // A tap on empty space hides the control box of the visible wrapper, checking the chart
        // wrapper before the custom sticker wrapper.
        rootView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FrameLayout wrapperLayout = null;
                                            if (editViews.chartWrapper.getVisibility() == View.VISIBLE) {
                                                wrapperLayout = editViews.chartWrapper;
                                            } else if (editViews.customStickerWrapper.getVisibility() == View.VISIBLE) {
                                                wrapperLayout = editViews.customStickerWrapper;
                                            }

                                            // from is called twice, once for the null check and
                                            // once to hide, so both calls must resolve to the same
                                            // box attached in initView.
                                            if (wrapperLayout != null && ChartControlBox.from(wrapperLayout) != null) {
                                                ChartControlBox.from(wrapperLayout).hide();
                                            }
                                        }
                                    }

        );

    }

    public static void start3(Context context, Bundle bundle) {
        NoHardwareAcceleratedActivity.startActivity(context, VideoEditFragment.class, bundle);
    }

    public static void startForResult(Context context, Bundle bundle, int requestCode) {
        NoHardwareAcceleratedActivity.startActivityForResult(context, VideoEditFragment.class, bundle, requestCode);
    }

    private boolean publishing = false;

    @Override
    public final void onComposeStart() {
        Methods.showToast("Android 系统错误，请重试~", true);
        hideStickerOnUiThread();
        publishing = false;
    }

    /**
     * Posts to the UI thread, so compose callbacks can call it from any thread. It hides the
     * overlay only when the auto-hide setting is on and the overlay is visible.
     */
    private void hideStickerOnUiThread() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (SettingManager.getInstance().isStampAutoHide()) {
                    if (editViews.stickerOverlay.getVisibility() == View.VISIBLE) {
                        editViews.stickerOverlay.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public final void onComposeSuccess() {
        hideStickerOnUiThread();
        // source is set by readArguments (default "upload"), so it is non-null once onViewCreated
        // has run.
        if (source.equals(SOURCE_RECORDER)) {


            OpLog.of("Ca").action("Jf").value(SOURCE_RECORDER).submit();
            if (recorderMode != defaultMode) {
                OpLog.of("Ca").action("Jf").value("movie").submit();
            }
        } else {
            OpLog.of("Ca").action("Jf").value(SOURCE_UPLOAD).submit();
            if (recorderMode != defaultMode) {
                OpLog.of("Ca").action("Jf").value("movie").submit();
            }
        }

        publishing = false;

        setProgress(MAX_PROGRESS);
        // The 1000 ms delay keeps the full bar visible for a second before the dialog closes and
        // the publisher opens.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {


            @Override
            public void run() {
                if (mergeWaitDialog != null && mergeWaitDialog.isShowing()) {
                    mergeWaitDialog.dismiss();
                }
                VideoProductManager.getInstance().cancel();
                scanMediaFile(ShortVideoEditSaveInfo.getInstance().title2);
                launchPublisher();
            }
        }, 1000);
    }

    @Override
    public final void onComposeProgress(int progress) {
        setProgress(progress);
    }


    /**
     * Builds a fresh bundle from args instead of passing args on. The filter type is taken from
     * GPUImageTuningParameter's current filter, not from the "mType" argument.
     */
    public final void launchPublisher() {
        Bundle extras = new Bundle();
        extras.putInt("recorderMode", args.getInt("recorderMode"));
        extras.putDouble("videoResolution", args.getDouble("videoResolution"));
        extras.putString("source", args.getString("source"));
        extras.putString("videoPath", args.getString("videoPath"));
        extras.putString("audioPath", args.getString("audioPath"));

        // in case of video load
        extras.putInt("dstWidth", args.getInt("dstWidth", -1));
        extras.putInt("dstHeight", args.getInt("dstHeight", -1));

        extras.putLong("duration", args.getLong("duration"));
        extras.putString("mType", GPUImageTuningParameter.getInstance().getFilterType().toString());
        extras.putBoolean("flip", args.getBoolean("flip"));
        //publisher
        extras.putBoolean("from", fromPublisher);

        // Face data is copied only when face detection was on; the flag is always passed on under
        // the same "haveFaceDect" key that onCreate reads.
        if (haveFaceDetect) {
            extras.putString("sticker", args.getString("sticker"));
            extras.putParcelable("getStickers", args.getParcelable("getStickers"));
            extras.putParcelableArrayList("faceInfo", args.getParcelableArrayList("faceInfo"));
        }
        extras.putBoolean("haveFaceDect", haveFaceDetect);

        if (fromPublisher) {
            // Code 333 matches onActivityResult, which finishes this activity with RESULT_OK when
            // the publisher succeeds.
            VideoInputPublisherNewFragment.startForResult(mActivity, extras, 333);
        } else {
            VideoInputPublisherNewFragment.show(mActivity, extras);
        }
    }

    /**
     * Returns null once the pool is shut down, so callers must check for null.
     */
    public final ExecutorService getExecutor() {

        if (pool != null && !pool.isShutdown()) {
            return pool;
        }
        return null;
    }

    /**
     * Both player set-up paths call this between constructing the ShortVideoPlayManager and
     * calling init, so the manager has its seek bar before init.
     */
    public final void initSeekBar() {
        playManager.seekBar = (SeekBar) rootView.findViewById(R.id.seekbar_record);
    }

    @Override
    public final void onComposeFailed() {
        hideStickerOnUiThread();
    }


    @Override
    public final void changeFilter(FilterType filterType) {
        if (playManager != null) {
            playManager.setFilterType(filterType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 333 is the publisher result. 1 returns text under "chart_content", which is added to the
        // helper if it exists. The cover screen's 6481 is not handled here.
        switch (requestCode) {

            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            case 1:
                // An empty result (for example a cancelled text entry) carries no data and is
                // ignored.
                if (data == null) {
                    break;
                }
                String content = data.getStringExtra("chart_content");
                if (editHelper != null) {
                    editHelper.addChartText(content);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                OpLog.of("Ca").action("Ik").submit();
                if (getActivity() != null) {
                    getActivity().popFragment();
                }

                break;
            // Logs first, then does nothing more when there is no player yet (an upload still
            // preparing).
            case R.id.sticker_btn:
                OpLog.of("Ca").action("If").extra("Cb").submit();
                if (playManager == null) return;

                ViewGroup.LayoutParams stickParam = editViews.stickerOverlay.getLayoutParams();
                if (stickParam instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stickParam;
                    // The cast binds before the multiply, so density is truncated first: at
                    // density 2.75 the margin is 2 × 35 = 70 px in default mode and 2 × 10 = 20 px
                    // in movie mode.
                    lp.bottomMargin = (int) Variables.density * ((recorderMode == defaultMode) ? 35 : 10);
                    editViews.stickerOverlay.setLayoutParams(lp);
                }
                if (editViews.stickerOverlay.getVisibility() == View.GONE) {
                    editViews.stickerOverlay.setVisibility(View.VISIBLE);
                }
                if (playManager != null) {
                    playManager.pauseVideo();
                }
                if (editViews.chartWrapper.getVisibility() == View.VISIBLE) {
                    ChartControlBox.from(editViews.chartWrapper).hide();
                }
                if (editViews.customStickerWrapper.getVisibility() == View.VISIBLE) {
                    ChartControlBox.from(editViews.customStickerWrapper).hide();
                }
                // Posted so the bounds are read after the new margin and visibility have been laid
                // out. The area is stored as left, top, right, bottom and becomes the top stamp
                // with a fixed drawable, after which the helper is told the stamp changed.
                editViews.stickerOverlay.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] area = new int[4];
                        area[0] = editViews.stickerOverlay.getLeft();
                        area[1] = editViews.stickerOverlay.getTop();
                        area[2] = editViews.stickerOverlay.getRight();
                        area[3] = editViews.stickerOverlay.getBottom();

                        VideoStampMergeHelper$StampChartModel chartModel = new VideoStampMergeHelper$StampChartModel();
                        chartModel.applyConfig(null, area);
                        chartModel.bitmap = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), R.drawable.sticker_publish_5);
                        ShortVideoEditSaveInfo.getInstance().topStamp = chartModel;
                        if (editHelper != null) {
                            editHelper.onStampChanged();
                        }
                    }
                });

                // For chat, ffmpeg merges the source video and audio on a plain thread: the video
                // stream is copied, the audio is encoded to AAC, and dest.mp4 is overwritten. Only
                // a result of zero or more returns the path and finishes; a negative result does
                // nothing.
                if (isFromChat) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String sourceMp4 = args.getString("videoPath");
                            String sourceAudio = args.getString("audioPath");
                            String dest = FileUtils.getVideoPath("dest.mp4");
                            int mergeResult = FFMpegManagerNew.getInstance().runCommand(new String[]{
                                    "ffmpeg", "-d", "-y", "-i", sourceMp4, "-i", sourceAudio, "-acodec", "aac", "-vcodec", "copy", dest
                            });

                            if (mergeResult >= 0) {
                                // Posting to a view moves the result and finish back onto the UI
                                // thread.
                                gpuImageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent data = new Intent();
                                        data.putExtra("video_path", FileUtils.getVideoPath("dest.mp4"));
                                        data.putExtra("play_time", 10);
                                        getActivity().setResult(Activity.RESULT_CANCELED, data);
                                        getActivity().finish();
                                        AnimationManager.applyTransition(VideoEditFragment.this.getActivity(), false, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                                    }
                                });
                            }
                        }
                    }.start();
                } else {
                    // Outside chat, the publisher opens directly from the arguments, with no merge
                    // step.
                    launchPublisher();
                }

                break;
            // Opens the cover editor (request 6481) only when the save info's isMirrored is true;
            // otherwise it shows a toast asking the user to wait.
            case R.id.cover_btn:
                if (playManager == null) return;
                OpLog.of("Ca").action("Ij").submit();

                if (ShortVideoEditSaveInfo.getInstance().isMirrored) {
                    VideoCoverEditFragment.launch(mActivity, null, 6481);
                } else {
                    Methods.showToast("画面加载未完成，请稍候", false);
                }


                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        dyStickers = new DyStickers(mActivity, false);
        DyStickersParam dyStickersParam = new DyStickersParam("");
        dyStickers.load(dyStickersParam);

        haveFaceDetect = args.getBoolean("haveFaceDect", false);
        isFromChat = args.getBoolean("isFromChat", false);


    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        // 使输入面板显示时，不遮挡主界面布局
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mActivity.getWindow().setBackgroundDrawable(null);
        rootView = (FrameLayout) inflater.inflate(R.layout.video_edit_new_layout_, container, false);
        initProgressBar(rootView, false);
        ShortVideoEditSaveInfo.getInstance().enabled = true;
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playManager != null) {
            playManager.releasePlayer();
        }
        if (pool != null && !pool.isShutdown()) {
            pool.shutdownNow();
        }
        if (editHelper != null) {
            editHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the shared sticker chart loader together with the views.
        super.onDestroyView();
        StickerChartLoader.INSTANCE.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the progress bar is up, as it is during upload preparation, so
        // the screen cannot be left halfway through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (isProgressBarShow())) {
            // 进度条显示时不响应back键.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (playManager != null) {
            playManager.playVideo();
        }
        int rotation = ShortVideoEditSaveInfo.getInstance().rotation;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (playManager != null) {
            playManager.pauseVideo();
        }
    }


    /**
     * Needs readArguments first. Recorder videos get a ratio from the mode and autoPlay on.
     * Uploads get autoPlay off and keep the argument ratio unless in movie mode, which forces 16:9
     * and, given the source size, computes target sizes.
     */
    private void configureVideoSettings() {
        if (source.equals(SOURCE_RECORDER)) {
            OpLog.of("Ca").action("Ma").submit();
            OpLog.of("Ca").action("Hg").value(SOURCE_RECORDER).submit();
            if (recorderMode != defaultMode) {
                OpLog.of("Ca").action("Hg").value("movie").submit();
                videoResolution = LANDSCAPE_RATIO;
            } else {
                videoResolution = PORTRAIT_RATIO;
            }
            ShortVideoEditSaveInfo.getInstance().autoPlay = true;
        } else {
            OpLog.of("Ca").action("Hg").value(SOURCE_UPLOAD).submit();
            ShortVideoEditSaveInfo.getInstance().autoPlay = false;
            if (recorderMode != defaultMode) {
                OpLog.of("Ca").action("Hg").value("movie").submit();
                videoResolution = LANDSCAPE_RATIO;
                //upload only concerned with movie mode only
                int srcHeight = args.getInt("srcHeight", 0);
                int srcWidth = args.getInt("srcWidth", 0);
                // Example: a 2000 × 1000 source gives a width of (int)(1000 × 1.778) = 1777, which
                // fits in 2000, so after aligning to four the target is 1776 × 1000. A source
                // narrower than the 16:9 width is bounded by its width, and the height is derived
                // from it instead.
                if (srcHeight > 0 && srcWidth > 0) {
                    int tempHeight = srcHeight;
                    int tempWidth = (int) (tempHeight * videoResolution);
                    if (tempWidth > srcWidth) {
                        tempWidth = srcWidth;
                        tempHeight = (int) (tempWidth / videoResolution);
                    }
                    final int dstHeight = alignToFour(tempHeight);
                    final int dstWidth = alignToFour(tempWidth);
                    args.putInt("dstHeight", dstHeight);
                    args.putInt("dstWidth", dstWidth);
                }
            }
        }
        // The chosen ratio is saved into the save info's frameRate field.
        ShortVideoEditSaveInfo.getInstance().frameRate = videoResolution;
    }

    /**
     * Does the same steps as the recorder path in onViewCreated, on the UI thread, and first
     * dismisses the progress bar shown by uploadVideoIfNeeded.
     */
    public final void initPlayerOnUiThread() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
                playManager = new ShortVideoPlayManager(mActivity, gpuImageView, args, FFMpegManager.videoPlayMode);
                initSeekBar();
                playManager.init();
                initPlayer();
                // Must follow initPlayer, which is what creates editHelper and its
                // timeCropManager.
                playManager.setProgressListener(editHelper.timeCropManager);
            }
        });
    }

    /**
     * Any source other than the recorder is treated as an upload: the progress bar is shown and
     * the video is prepared, with this fragment passed to the preparer.
     */
    private void uploadVideoIfNeeded() {
        if (!source.equals(SOURCE_RECORDER)) {
            showProgressBar();
            UploadVideoPreparemaentHelper uploadLoader = new UploadVideoPreparemaentHelper(args, this);
            uploadLoader.prepareVideo();
        }
    }


    /**
     * Defaults: "upload" source, defaultMode, portrait ratio and not from the publisher, so a
     * missing argument never leaves source null.
     */
    private void readArguments() {
        filterType = FilterDataHelper.getInstance().parseFilterType(args.getString("mType"));
        source = args.getString("source", SOURCE_UPLOAD);
        recorderMode = args.getInt("recorderMode", defaultMode);
        videoResolution = args.getDouble("videoResolution", PORTRAIT_RATIO);
        fromPublisher = args.getBoolean("from", false);
    }

    /**
     * Fills editViews and attaches a ChartControlBox to both wrappers, so later from calls find
     * them. The add-text button starts hidden and the merge dialog is created here.
     */
    private void initView() {
        gpuImageView = (GPUImageView) rootView.findViewById(R.id.video_recorder_camera_preview_layout);
        lyricButton = (TextView) rootView.findViewById(R.id.edit_lyrics);
        musicButton = (TextView) rootView.findViewById(R.id.edit_music);
        filterButton = (TextView) rootView.findViewById(R.id.edit_filter);
        movieButton = (TextView) rootView.findViewById(R.id.edit_movie);
        coverButton = (TextView) rootView.findViewById(R.id.cover_btn);
        backButton = (ImageView) rootView.findViewById(R.id.back);

        stickerButton = (ImageView) rootView.findViewById(R.id.sticker_btn);
        editContainer = (RelativeLayout) rootView.findViewById(R.id.edit_texts_container);
        editViews.editContainer = editContainer;
        editViews.controlBarCursor = rootView.findViewById(R.id.control_bar_cursor);
        editViews.controlTextBar = rootView.findViewById(R.id.control_text_bar);
        editViews.controlStickerBar = rootView.findViewById(R.id.control_sticker_bar);
        editViews.cropControlBar = rootView.findViewById(R.id.crop_control_bar);
        rootView.findViewById(R.id.tip_add_text);
        editViews.addTextButton = (FrameLayout) rootView.findViewById(R.id.btn_add_text);
        editViews.clickLayerView = (VideoClickLayerView) rootView.findViewById(R.id.text_click_layer_view);
        rootView.findViewById(R.id.btn_trim_video);
        editViews.addTextButton.setVisibility(View.GONE);
        editViews.indicatorText = (TextView) rootView.findViewById(R.id.indicator_text);

        editViews.apngSurfaceView = (SimpleApngSurfaceView) rootView.findViewById(R.id.edit_textview);

        editViews.chartWrapper = (FrameLayout) rootView.findViewById(R.id.overlay_progress);
        ChartControlBox.attach(editViews.chartWrapper);
        editViews.stickerOverlay = (ImageView) rootView.findViewById(R.id.overlay_sticker);
        editViews.customStickerWrapper = (FrameLayout) rootView.findViewById(R.id.overlay_custom_sticker);
        ChartControlBox.attach(editViews.customStickerWrapper);

        editViews.mRootView = rootView;
        editViews.stampContainer = editContainer;
        mergeWaitDialog = MergeVideoWaitDialog.create(mActivity, R.string.share_merging, null, false);
    }

    /**
     * Movie mode shows the movie button. The preview keeps the ratio within the portrait screen:
     * on 1080 × 1920 at 16:9, 1920 × 1.778 is more than 1080, so the height becomes 1080 / 1.778 =
     * 607. At 9:16, 1920 × 0.5625 = 1080 fits, so the height is the full 1920 with zero margins.
     */
    private void layoutVideoViews() {
        if (recorderMode == defaultMode) {
            movieButton.setVisibility(View.GONE);
        } else {
            movieButton.setVisibility(View.VISIBLE);
        }
        int screenHeight = Variables.screenHeightForPortrait;
        int width = Variables.screenWidthForPortrait;
        int height;
        if ((int) (screenHeight * videoResolution) > width) {
            height = (int) (width / videoResolution);
        } else {
            height = screenHeight;
        }

        topBarHeight = (int) mActivity.getResources().getDimension(R.dimen.top_bar_height);
        bottomBarHeight = (int) mActivity.getResources().getDimension(R.dimen.bottom_ram_height);

        int topMargin = 0;
        int bottomMargin = 0;
        // When the preview is shorter than the screen, the space left after both bars is split
        // evenly. With 150 and 300 px bars and a height of 607, (1920 − 150 − 300 − 607) >> 1 =
        // 431, giving margins of 581 and 731; an odd leftover loses one pixel.
        if ((screenHeight - height) > 0) {
            topMargin = topBarHeight;
            bottomMargin = bottomBarHeight;
            topMargin = topMargin + ((screenHeight - topBarHeight - bottomBarHeight - height) >> 1);
            bottomMargin = bottomMargin + ((screenHeight - topBarHeight - bottomBarHeight - height) >> 1);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gpuImageView.getLayoutParams();
        params.height = height;
        params.width = width;
        //confirm top/bottom margins
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        gpuImageView.setLayoutParams(params);

        // The edit container copies the preview's size and margins, so texts and stamps line up
        // with the video.
        FrameLayout.LayoutParams paramsContainer = (FrameLayout.LayoutParams) editContainer.getLayoutParams();
        paramsContainer.height = params.height;
        paramsContainer.width = params.width;
        paramsContainer.topMargin = params.topMargin;
        paramsContainer.bottomMargin = params.bottomMargin;
        editContainer.setLayoutParams(paramsContainer);

        // The click layer covers the full screen rather than just the video area.
        FrameLayout.LayoutParams paramsCancel = (FrameLayout.LayoutParams) editViews.clickLayerView.getLayoutParams();
        paramsCancel.height = Variables.screenFullHeight;
        paramsCancel.width = Variables.screenWidthForPortrait;
        paramsCancel.topMargin = 0;
        paramsCancel.bottomMargin = 0;
        editViews.clickLayerView.setLayoutParams(paramsCancel);

        // The displayed size, not the source size, goes to the edit helper, and to the merge's
        // stamp helpers, which place the stamps by it (they read it as frameOrder).
        videoConfig.videoSize = new int[]{width, height};
        ShortVideoEditSaveInfo.getInstance().frameOrder = videoConfig.videoSize;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showTitleBar(false);
        readArguments();
        initView();
        configureVideoSettings();
        uploadVideoIfNeeded();
        layoutVideoViews();
        bindClickListeners();
        if (source.equals(SOURCE_RECORDER)) {
            playManager = new ShortVideoPlayManager(mActivity, gpuImageView, args, FFMpegManager.videoPlayMode);
            initSeekBar();
            playManager.init();
            initPlayer();
            playManager.setProgressListener(editHelper.timeCropManager);
        }
    }

    MergeVideoWaitDialog mergeWaitDialog;

    /**
     * Needs playManager for the duration and needs videoSize from layoutVideoViews. The helper's
     * views are set up before its timeCropManager is assigned, and the mode and filter are passed
     * to its effect controller.
     */
    final void initPlayer() {
        videoConfig.duration = (long) playManager.getDuration();
        editHelper = new VideoEditHelper(editViews, mActivity, videoConfig, this, playerResetIntf);
        editHelper.initViews();
        editHelper.timeCropManager = new VideoTimeCropManager(mActivity, rootView, playManager, this);
        editHelper.effectController.setRecorderMode(recorderMode);
        editHelper.effectController.setFilterType(filterType);

        // NoDoubleClickListener filters out repeated taps. The movie, lyric and filter buttons
        // pass fixed action codes to the helper, while the music button only shows a toast.
        movieButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onValidClick() {
                editHelper.performAction(5);
            }
        });

        musicButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onValidClick() {
                Methods.showToast("音乐功能维护中...", false);
            }
        });

        lyricButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onValidClick() {
                editHelper.performAction(6);
            }
        });
        filterButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onValidClick() {
                editHelper.performAction(1);
            }
        });
    }

    /**
     * Asks the system media scanner to index the composed file so it shows up in the device's
     * media store.
     */
    public final void scanMediaFile(String filePath) {
        MediaScannerConnection.scanFile(getActivity().getApplicationContext(),
                new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        new StringBuilder("Scanned ").append(path).append(":");
                        new StringBuilder("-> uri=").append(uri);
                    }
                });
    }

    // 向下对齐到4的倍数
    private static int alignToFour(int v) {
        int m = v % 4;
        if (m > 0) {
            return v - m;
        } else {
            return v;
        }

    }

    /**
     * Runs on the UI thread so compose callbacks can report from any thread; the update only
     * applies while the dialog is showing.
     */
    private void setProgress(final int progress) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mergeWaitDialog != null && mergeWaitDialog.isShowing()) {
                    mergeWaitDialog.setProgress(progress);
                }
            }
        });
    }
}
