/*
 * Fragment where the user picks a segment of a local video to cut. It plays the video in a
 * TextureView (a SurfaceView below SDK 14) laid out for scroll mode 1 or inside mode 2. It turns
 * the thumbnail list scroll and the DragView bounds into a start time, inPoint in milliseconds,
 * and a length, cutDuration in seconds. The numbered helper classes implement its listeners and
 * handlers and read and write its package-private fields directly. A view model must be bound
 * before onCreateView builds the UI, and onActivityCreated then attaches the thumbnail adapter.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;
import com.meltavex.mobile.android.shortvideo.model.CutVideoViewModel;
import com.meltavex.mobile.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.mobile.android.shortvideo.pics.LruCache;
import com.meltavex.mobile.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.mobile.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.mobile.android.shortvideo.pics.VideoUtils;
import com.meltavex.mobile.android.shortvideo.ui.components.HorizontalListView;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class CutVideoView extends Fragment implements ModInterface.Trigger, CutVideoUpdateUiInterface {
    /**
     * Records where the video came from. The value 2 raises the segment limit to 300 s; any other
     * value keeps it at 60 s.
     */
    int videoSource;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView totalTimeView;
    /**
     * Wraps the TextureView's SurfaceTexture; play() creates a fresh one on every call.
     */
    private Surface mSurface;
    /// 剪切起始时间
    int inPoint;
    /// 剪切区间
    double cutDuration;
    /// 可选取的最长时间
    double maxTime = 0.0;
    CutVideoViewModel viewModel;
    String TAG = "CutVideoView";
    /**
     * Created lazily in play(), reused through reset(), and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    String localVideoPath;
    /// 所有生成的图片、wav等底板文件地址
    String videoDir;
    /// 裁剪出的图片和音频的缓存地址
    String cachePath;

    // 控件
    DragView dragView;
    View backButton;
    View nextButton;
    /**
     * Its visibility doubles as the paused state. CutVideoView$13 resumes when it is visible and
     * pauses otherwise.
     */
    View playButton;
    private FrameLayout bottomLayout;
    private HorizontalListView horizontalListView;
    private TextureView mTextureView;
    private SurfaceView mSurfaceView;
    private View scrollView;
    private FrameLayout videoFrame;
    /**
     * Holds the player view. Its window position, compared with windowLocation, gives the crop
     * offset in cutVideo.
     */
    LinearLayout textureContainer;
    private ImageView previewImage;
    private CutVideoUpdateUiInterface updateListener;
    private LinearLayout switchModeLayout;
    ImageView scrollModeButton;
    ImageView insideModeButton;

    /**
     * Renders the blur frames and is set up with a 480 by 480 filter in onCreateView.
     */
    GPUImageNew gpuImage;
    GPUImageFilterNew filter;

    private View picViewLayout;
    private View horizontalPicLayout;

    // 图片宽、高
    int mImageWidth;
    int mImageHeight;

    /**
     * Screen width in pixels. It is the side of the square preview and the base of every
     * pixel-to-time conversion.
     */
    int screenWidth;

    private static final int CACHE_SIZE_BYTES = 4 * 1024 * 1024; // 4M
    /**
     * Thumbnail cache handed to the list adapter; CutVideoView$5 counts its size in bytes.
     */
    private LruCache<String, Bitmap> bitmapCache = null;
    private ThreadPoolManager threadPool;
    private HorizontalListViewAdapter listAdapter;

    private Handler handler;
    /**
     * True while no prepared player is attached to a live surface. In that state resumePlayback
     * calls play() and onListScrolled ignores scrolls.
     */
    boolean stopped;

    /**
     * Measured in milliseconds and written by seekHandler.
     */
    int seekPosition = 0;
    /// 1 滑动模式 2 内嵌模式
    int displayMode = 1;

    /**
     * Here message.what is a pixel x on the drag track, not a message code.
     */
    private Handler seekHandler = new CutVideoView$1(this);
    /**
     * Message 2 ends clip playback and rewinds to inPoint; message 3 dismisses dialog.
     */
    Handler mHandler = new CutVideoView$2(this);
    /**
     * Bound to the looper of the thread that constructs the fragment. The background cut task
     * posts its result steps through it.
     */
    Handler uiHandler = new Handler();
    ProgressDialog dialog;
    /**
     * Thumbnail index used as the time base for the drag position; it is set from list scrolls.
     */
    int listStartPosition = 0;
    /**
     * Crop shift in source pixels, computed in cutVideo and passed to the frame extractor.
     */
    int offset = 0;

    /**
     * stopped starts as true so the first resume goes through play().
     */
    public CutVideoView() {
        new Handler();
        stopped = true;
    }

    /**
     * 用最后一张图片生成模糊图片
     * @param desPic 图片路径前缀
     * @param sleepCount 图片数量
     */
    private void generateBlurFrames(String desPic, int sleepCount){
        // Decodes the last frame, named prefix plus (sleepCount - 1) plus ".jps", at full size. It
        // then writes 25 copies with filter strength (i + 1)/25, rising from 0.04 to 1.0, named
        // prefix + i + ".asc.blur.jps". With sleepCount 150 it reads ...149.jps, and if that file
        // cannot be decoded nothing is written.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        Bitmap memBitmap = BitmapFactory.decodeFile(desPic + (sleepCount - 1) + ".jps", opts);
        if(memBitmap!=null){
            for (int i = 0; i < 25; ++i) {
                filter = ShortVideoFilter.adjustFilter(filter
                        ,(i + 1)*1.0f/25);
                gpuImage.saveFilteredImage(memBitmap, desPic + i + ".asc" + ".blur" + ".jps");
            }
        }
    }

    /**
     * Static entry point used by the background cut task; frameCount becomes the sleepCount of
     * generateBlurFrames.
     */
    static void createBlurFrames(CutVideoView view, String desPic, int frameCount, int durationMs) {
        view.generateBlurFrames(desPic, frameCount);
    }

    /**
     * Clears seekPending; the result is always false.
     */
    static boolean resetSeekPending(CutVideoView view, boolean pending) {
        view.seekPending = false;
        return false;
    }

    static void triggerPlayback(CutVideoView view) {
        view.resumePlayback();
    }

    static void triggerCut(CutVideoView view) {
        view.cutVideo();
    }

    /**
     * When stopped, rebuilds the player through play() and lets the prepared listener decide what
     * happens. Otherwise a clip that starts after 0 is sought first and started by the
     * seek-complete listener. A clip at 0 starts at once with message 2 due after cutDuration, so
     * 7.3 s gives 7300 ms. The play button is hidden on every path.
     */
    private void resumePlayback() {
        if (stopped) {
            // 在Home或者别的Activity跳转回来时 如果没有播放就进行播放
            play();
        } else {
            new StringBuilder("inPoint = ").append(inPoint);
            if (inPoint > 0) {
                mediaPlayer.seekTo(inPoint);
                // seek 完成后再开始播放
                seekPending = true;
                // A new listener replaces the previous one on each resume.
                mediaPlayer.setOnSeekCompleteListener(new CutVideoView$14(this));
            } else {
                mediaPlayer.start();
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, (int) (cutDuration * 1000));
            }
        }
        playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a modal dialog, disables next until onResume, pauses, and computes offset. It then
     * schedules CutVideoView$15 on a background thread after 500 ms.
     */
    private void cutVideo() {
        dialog = ProgressDialog.show(getActivity(), "", "正在裁剪", true);
        nextButton.setEnabled(false);
        playButton.setVisibility(View.VISIBLE);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        int[] location = new int[2];
        textureContainer.getLocationInWindow(location);// 获取在窗口中的位置
        // This is how far the container has moved since CutVideoView$6 recorded windowLocation,
        // which is the user's scroll of the video. Movement counts as vertical when only y changed
        // and as horizontal otherwise.
        int x = location[0] - windowLocation[0];
        int y = location[1] - windowLocation[1];
        if (x == 0 && y != 0) {
            offset = y;
        } else {
            offset = x;
        }

        if (offset < 0) {
            offset = offset * -1;
        }

        // Converts screen pixels to source pixels, since in scroll mode the shorter source side
        // spans screenWidth. For 270 px on a 1080 px screen, 1920x1080 gives 270*1080/1080 = 270,
        // and 720x1280 gives 270*720/1080 = 180.
        if (mImageWidth >= mImageHeight) {
            offset = offset * mImageHeight / screenWidth;
        } else {
            offset = offset * mImageWidth / screenWidth;

        }

        ThreadUtils.runInBackground(new CutVideoView$15(this), 500L, null);
    }

    /**
     * Sizes the video views to width w and height h in pixels inside layout v. The scroll view is
     * always a screenWidth square. In mode 1 the frame takes the size w by h so the overflow
     * scrolls; in mode 2 the frame is the square with a background colour.
     */
    private void initVideoLayout(int w, int h, View v) {
        LogUtils.d(TAG, "initVideoLayoutUi width==" + w + "  height==" + h);
        scrollView = v.findViewById(viewModel.getInt("cut_video_scrollview"));
        LinearLayout.LayoutParams pParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        pParams.height = screenWidth;
        pParams.width = screenWidth;
        scrollView.setLayoutParams(pParams);
        videoFrame = (FrameLayout) v.findViewById(viewModel.getInt("cut_video_framelayout"));
        FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();

        switch (displayMode) {
            case 1:
                rParams.height = h;
                rParams.width = w;
                videoFrame.setBackground(null);
                break;
            case 2:
                rParams.height = screenWidth;
                rParams.width = screenWidth;
                videoFrame.setBackgroundColor(viewModel.getInt("cut_video_bg_color"));
                break;

            default:
                break;
        }
        videoFrame.setLayoutParams(rParams);
        LogUtils.d(TAG, "  android.os.Build.VERSION.SDK_INT==" + android.os.Build.VERSION.SDK_INT);
        textureContainer = (LinearLayout) v.findViewById(viewModel.getInt("cut_video_textureview"));

        // TextureView arrived in API 14 (ICE_CREAM_SANDWICH), so older systems use a SurfaceView.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            // media播放代码
            if (mTextureView == null) {
                mTextureView = new TextureView(getActivity());
                textureContainer.addView(mTextureView);
            }
            mTextureView.setSurfaceTextureListener(new CutVideoView$TextureViewCallBack(this, (byte) 0));
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mTextureView.getLayoutParams();
            lParams.height = h;
            lParams.width = w;
            lParams.gravity = Gravity.CENTER;
            mTextureView.setLayoutParams(lParams);
            // A Surface can only be made once the texture exists. Otherwise the texture listener
            // starts play() later.
            if (mTextureView.getSurfaceTexture() != null && mSurface == null) {
                mSurface = new Surface(mTextureView.getSurfaceTexture());
            }
        } else {

            if (mSurfaceView == null) {
                mSurfaceView = new SurfaceView(getActivity());
                textureContainer.addView(mSurfaceView);
            }
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mSurfaceView.getLayoutParams();
            lParams.height = h;
            lParams.width = w;
            lParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(lParams);
            mSurfaceView.getHolder().setFixedSize(w, h);
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceView.getHolder().addCallback(new CutVideoView$SurceCallBack(this, (byte) 0));

        }

        // The preview still takes the same size as the player view.
        previewImage = (ImageView) v.findViewById(viewModel.getInt("cut_video_imageview"));
        FrameLayout.LayoutParams iParams = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        iParams.height = h;
        iParams.width = w;
        previewImage.setLayoutParams(iParams);

    }

    /**
     * First index from the previous onListScrolled call, used to tell the scroll direction.
     */
    private int lastListPosition;

    /**
     * 将视频源显示在播放控件
     */
    @SuppressWarnings("deprecation")
    final void play() {
        try {
            previewImage.setVisibility(View.GONE);
            textureContainer.setVisibility(View.VISIBLE);

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } 
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                new StringBuilder("SecondActivity play==").append(mSurface)
                        .append("  mTextureView.getSurfaceTexture()==").append(mTextureView.getSurfaceTexture());
                mSurface = new Surface(mTextureView.getSurfaceTexture());
                new StringBuilder("SecondActivity play2==").append(mSurface);
                mediaPlayer.setSurface(mSurface);
            } else {
                mediaPlayer.setDisplay(mSurfaceView.getHolder());
            }
            mediaPlayer.setDataSource(localVideoPath);
            /* 通过异步的方式装载媒体资源 */
            mediaPlayer.setOnErrorListener(new CutVideoView$7(this));
            mediaPlayer.setOnCompletionListener(new CutVideoView$8(this));
            mediaPlayer.setOnPreparedListener(new CutVideoView$9(this));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the model, registers this fragment as its Trigger callback, and returns this for
     * chaining.
     */
    public final Fragment attachViewModel(CutVideoViewModel model) {
        viewModel = model;
        viewModel.registCallback(this);
        return this;
    }

    /**
     * The plug-in module's name for attachViewModel. Must be called before the view is created.
     */
    public final Fragment bindViewModel(CutVideoViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    @Override
    public final void onDragFinished() {

        new StringBuilder("maxTime==").append(maxTime).append("  screenWidth==").append(screenWidth)
                .append("  mDragView.getBtnWidth()==").append(dragView.getButtonWidth())
                .append("  mDragView.getRightDrawLeftX()==").append(dragView.getRightBound())
                .append("  mDragView.getLeftDrawRightX()==").append(dragView.getLeftBound());

        cutDuration = (int) (maxTime * 1000.0)
                * (dragView.getRightBound() - dragView.getLeftBound()) / (screenWidth - dragView.getButtonWidth() + 2) / 100 / 10.0;

        // Values under 2, and those between 2 and 2.1, snap to 2. With tenths, the caps turn 59.9
        // into 60 and 299.9 into 300.
        if (cutDuration < 2 || (cutDuration > 2 && cutDuration < 2.1)) {
            cutDuration = 2;
        }

        if (videoSource == 2) {
            if (cutDuration > 299.8) {
                cutDuration = 300;
            }
        } else {
            if (cutDuration > 59.8) {
                cutDuration = 60;
            }
        }
        // Recomputes inPoint and the start and end labels for the new length.
        changeTextViewTime();
        totalTimeView.setText("" + cutDuration + "s");
    }

    @Override
    public Object invoke(int result, Object inData, Object returnData) {
        switch (result) {
            // 获取可变的视图状态
            case 50331650:
                Bundle returnstate = new Bundle();
                returnstate.putInt("scroll_x", scrollView.getScrollX());
                returnstate.putInt("scroll_y", scrollView.getScrollY());
                returnstate.putInt("left_btn_margin", dragView.getLeftBound());
                returnstate.putInt("right_btn_margin", dragView.getRightBound());
                returnstate.putInt("curr_position", horizontalListView.getCurrX());
                returnstate.putDouble("cut_time", cutDuration);
                returnstate.putString("start_time", startTimeView.getText().toString());
                returnstate.putString("end_time", endTimeView.getText().toString());
                returnstate.putInt("inpoint", inPoint);
                return returnstate;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        if (viewModel == null) {
            return null;
        }
        filter = ShortVideoFilter.createFilter(480, 480, 16, 0.0F);
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.setFilter(filter);
        View root = inflater.inflate(viewModel.getInt("cut_video_fragment_layout"), container, false);

        if (root == null) {
            return null;
        }

        if (!createVideoDirs()) {
            return null;
        }
        initUi(root);
        return root;
    }

    /**
     * Reads settings from the view model and finds the views. It adds the thumbnail list and
     * DragView to the bottom layout and sets the time limits and labels. It then lays out the
     * video with changeMode.
     */
    private void initUi(View root) {
        LogUtils.d(TAG, "initUI");
        // Event 16777223 is sent with the root before any value is read from the view model.
        viewModel.handleEvent(16777223, root, null);
        localVideoPath = viewModel.getString("cut_video_local_video_path");

        cachePath = videoDir + "cache" + File.separator;
        videoSource = viewModel.getInt("select_video_from");
        if (videoSource == 2) {
            cutDuration = 5 * 60;
        } else {
            cutDuration = 60;
        }
        backButton = root.findViewById(viewModel.getInt("cut_video_btn_back"));

        picViewLayout = root.findViewById(viewModel.getInt("cut_video_scrollview_layout"));
        horizontalPicLayout = root.findViewById(viewModel.getInt("cut_video_horizontalscrollview_layout"));
        LogUtils.d(TAG, "mCutVideoPicView==" + picViewLayout + "  mCutVideoHorizontalPicView==" + horizontalPicLayout);

        nextButton = root.findViewById(viewModel.getInt("cut_video_btn_next_step"));
        nextButton.setEnabled(false);
        playButton = root.findViewById(viewModel.getInt("cut_video_play_btn"));
        bottomLayout = (FrameLayout) root.findViewById(viewModel.getInt("cut_video_bottm"));
        startTimeView = (TextView) root.findViewById(viewModel.getInt("cut_video_tv_start_time"));

        totalTimeView = (TextView) root.findViewById(viewModel.getInt("cut_video_tv_total_time"));
        endTimeView = (TextView) root.findViewById(viewModel.getInt("cut_video_tv_end_time"));

        switchModeLayout = ((LinearLayout) root.findViewById(viewModel.getInt("switch_mode_views")));
        scrollModeButton = ((ImageView) root.findViewById(viewModel.getInt("scroll_mode_btn")));
        insideModeButton = ((ImageView) root.findViewById(viewModel.getInt("inside_mode_btn")));

        scrollModeButton.setOnClickListener(new CutVideoView$3(this));

        insideModeButton.setOnClickListener(new CutVideoView$4(this));
        displayMode = viewModel.getInt("current_mode");
        if (displayMode == 1) {
            scrollModeButton.setSelected(true);
            insideModeButton.setSelected(false);
        } else {
            scrollModeButton.setSelected(false);
            insideModeButton.setSelected(true);
        }



        dragView = new DragView(getActivity());
        FrameLayout.LayoutParams dragViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dragViewParam.leftMargin = dragView.getButtonWidth() / 2 + 1;
        dragViewParam.rightMargin = dragView.getButtonWidth() / 2 + 1;
        dragViewParam.gravity = Gravity.CENTER_HORIZONTAL;
        double videoDuration = 0.0;
        String endTime = "";

        // maxTime is the video length capped at 300 s for source 2 or 60 s otherwise. The end
        // label appends it as a double, for example "00:45.0".
        if (videoSource == 2) {
            videoDuration = PicFromVideoUtils.getInstance().duration;
            maxTime = videoDuration >= 5 * 60 ? 5 * 60 : videoDuration;
            endTime = "00:" + maxTime;
        } else {
            videoDuration = PicFromVideoUtils.getInstance().duration;
            maxTime = videoDuration >= 60 ? 60 : videoDuration;
            endTime = "00:" + maxTime;
        }

        horizontalListView = new HorizontalListView(getActivity(), null, 0);

        bottomLayout.addView(horizontalListView, dragViewParam);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(dragView, param);

        PicFromVideoUtils.getInstance().setVideoPath(localVideoPath);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        dragView.setButtonImage(viewModel.getInt("cut_video_drag_btn_bg"));

        updateListener = this;
        dragView.setCutInterface(updateListener);

        threadPool = new ThreadPoolManager(1, 5);
        bitmapCache = new CutVideoView$5(this, CACHE_SIZE_BYTES);

        // 图片的原始宽度，高度
        mImageWidth = PicFromVideoUtils.getInstance().picWidth;
        mImageHeight = PicFromVideoUtils.getInstance().picHeight;

        dragView.setMaxTime(maxTime);
        // The default length is the cap, cut down to maxTime for shorter videos. The label shows
        // whole seconds and tenths, so 45.37 becomes "45.3s".
        cutDuration = cutDuration < maxTime ? cutDuration : maxTime;
        totalTimeView.setText(((int) (cutDuration * 1000)) / 1000 + "."
                + (((int) (cutDuration * 1000)) % 1000 / 100) + "s");
        startTimeView.setText("00:00");
        endTimeView.setText(endTime);
        // Stays disabled until CutVideoView$9 finds a non-square video.
        insideModeButton.setEnabled(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) switchModeLayout.getLayoutParams();
        // Places the mode switch 15 dp below the square preview.
        layoutParams.topMargin = screenWidth + Methods.dip2px(15);
        switchModeLayout.setLayoutParams(layoutParams);

        // Runs last because it divides by the image size and by screenWidth, which are set above.
        changeMode(displayMode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (textureContainer == null) {
            return;
        }
        textureContainer.post(new CutVideoView$6(this));
        dragView.setShadowHeight(measureHeight(dragView) / 2);
        // The adapter's item area is the screen width minus one drag button, at the drag view's
        // measured height.
        listAdapter = new HorizontalListViewAdapter(getActivity(), bitmapCache,
                threadPool, screenWidth - dragView.getButtonWidth(),
                measureHeight(dragView), viewModel.getInt("cut_video_listview_default_bg"), updateListener,
                videoSource);

        LogUtils.d("TAG", "screenWidth-mDragView.getBtnWidth()==" + (screenWidth - dragView.getButtonWidth()) +

                "  getHeight(mDragView)==" + measureHeight(dragView) + "  mDragView.getBtnWidth()==" + dragView.getButtonWidth() + "  getDragHeight==" + dragView.getButtonHeight());
        horizontalListView.setAdapter(listAdapter);
    }

    /**
     * Measures with UNSPECIFIED specs to get the view's natural height, which works before layout.
     */
    private static int measureHeight(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    /**
     * Creates a directory named after the current time in milliseconds under "Video", with "cache"
     * and "gen" subdirectories. videoDir keeps a trailing separator. Returns false if either
     * subdirectory cannot be created.
     */
    private boolean createVideoDirs() {
        String videoTimeStamp = Long.toString(System.currentTimeMillis());

        videoDir = Methods.createStorageDir("Video" + File.separator
                + videoTimeStamp);
        videoDir += File.separator;

        String cacheDir = Methods.createStorageDir("Video" + File.separator
                + videoTimeStamp + File.separator + "cache");

        if (cacheDir == null) {
            return false;
        }

        String videoDir = Methods.createStorageDir("Video" + File.separator
                + videoTimeStamp + File.separator + "gen");

        if (videoDir == null) {
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (threadPool != null) {
            threadPool.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        LogUtils.d("CRL", "CutVideoView onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "cutVideoView onStart");
    }

    private void setupPlayerViews() {
        previewImage.setImageBitmap(GetPicFromFFmpegUtils.getInstance().getFrameBitmap());
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.INVISIBLE);
        }
        backButton.setOnClickListener(new CutVideoView$10(this));

        nextButton.setOnClickListener(new CutVideoView$11(this));

        playButton.setOnClickListener(new CutVideoView$12(this));

        textureContainer.setOnClickListener(new CutVideoView$13(this));

    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new CutVideoView$10(this));


        nextButton.setOnClickListener(new CutVideoView$11(this));

        playButton.setOnClickListener(new CutVideoView$12(this));

        textureContainer.setOnClickListener(new CutVideoView$13(this));
    }

    private int mTextureID;
    /**
     * Set by resumePlayback when the start must wait for a seek; read and cleared by
     * CutVideoView$14.
     */
    boolean seekPending;

    /**
     * Computes inPoint from the list base and the left drag bound, clamps it, seeks the player
     * there, and updates the labels. Each thumbnail spans duration / count ms, so 120 s over 60
     * thumbnails is 2000 ms and listStartPosition 3 adds 6000. With maxTime 60, left bound 300,
     * button 60 and screen 1080: 60000*271/1022 = 15909, giving an inPoint of 21909.
     */
    private void changeTextViewTime() {
        LogUtils.d(TAG, "changeTextViewTime  listViewStartPosition ==" + listStartPosition + "  maxTime==" + maxTime + "  mDragView.getLeftDrawRightX()==" + dragView.getLeftBound()
                + "  mDragView.getBtnWidth()==" + dragView.getButtonWidth());

        double duration = PicFromVideoUtils.getInstance().duration * 1000;
        int pictureCutTime = (int) (duration / listAdapter.getCount());
        inPoint = listStartPosition * pictureCutTime + ((int) (maxTime * 1000.0))
                * (dragView.getLeftBound() - (dragView.getButtonWidth() / 2) + 1)
                / (screenWidth - dragView.getButtonWidth() + 2);


        // A start too late for the whole clip moves back to the duration minus cutDuration.
        if (inPoint <= 0) {
            inPoint = 0;
        } else if (inPoint + cutDuration * 1000 > duration) {
            inPoint = (int) ((PicFromVideoUtils.getInstance().duration - cutDuration) * 1000);
        }

        // Pausing and seeking keep the preview frame at the new start.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
            }
            mediaPlayer.seekTo(inPoint);
        }
        // Each label is formatTime of the whole seconds plus a tenths digit, so 21909 ms gives
        // formatTime(21) + ".9".
        startTimeView.setText(VideoUtils.formatTime(inPoint / 1000) + "."
                + (inPoint % 1000 / 100));
        endTimeView.setText(VideoUtils.formatTime((int) ((inPoint + cutDuration * 1000) / 1000.0))
                + "."
                + (((int) (inPoint + cutDuration * 1000)) % 1000 / 100));

    }

    @Override
    public final void onListScrolled(final int fPos) {
        if (stopped) {
            return;
        }

        if (fPos < lastListPosition) {
            listStartPosition = fPos;
            changeTextViewTime();
            seekHandler.sendEmptyMessage(dragView.getLeftBound());
        } else if (fPos <= 7) {
            listStartPosition = 0;
        } else {
            listStartPosition = fPos - 7;
            changeTextViewTime();
            seekHandler.sendEmptyMessage(dragView.getLeftBound());
        }

        lastListPosition = fPos;

    }

    private boolean layoutReady;
    private int lastPosition;
    /**
     * Container window position recorded by CutVideoView$6 and read by cutVideo.
     */
    int[] windowLocation;
    private int lastPageWidth;
    private int pendingOffset;
    /**
     * 切换视频的显示模式
     */
    public final void changeMode(int pageType) {
        displayMode = pageType;
        switch (pageType) {
            case 1:
                if (mImageWidth >= mImageHeight) {
                    LogUtils.d(TAG, "mImageWidth >= mImageHeight==" + (mImageWidth >= mImageHeight));
                    horizontalPicLayout.setVisibility(View.VISIBLE);
                    initVideoLayout(mImageWidth * screenWidth / mImageHeight, screenWidth, horizontalPicLayout);
                    previewImage.setMinimumHeight(screenWidth);
                } else {
                    picViewLayout.setVisibility(View.VISIBLE);
                    LogUtils.d(TAG, "chooseLayout==" + picViewLayout);
                    initVideoLayout(screenWidth, mImageHeight * screenWidth / mImageWidth, picViewLayout);
                    previewImage.setMinimumWidth(screenWidth);
                }
                break;
            case 2:
                if (mImageWidth >= mImageHeight) {
                    LogUtils.d(TAG, "mImageWidth >= mImageHeight==" + (mImageWidth >= mImageHeight));
                    horizontalPicLayout.setVisibility(View.VISIBLE);
                    initVideoLayout(screenWidth, mImageHeight * screenWidth / mImageWidth, horizontalPicLayout);
                    previewImage.setMinimumWidth(screenWidth);
                } else {
                    picViewLayout.setVisibility(View.VISIBLE);
                    LogUtils.d(TAG, "chooseLayout==" + picViewLayout);
                    initVideoLayout(mImageWidth * screenWidth / mImageHeight, screenWidth, picViewLayout);
                    previewImage.setMinimumHeight(screenWidth);

                }
                break;
            default:
                break;
        }
        // Next it centres the play button vertically in the square and shows the current frame as
        // the still. It sets the button from the player state and attaches fresh click listeners.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) playButton
                .getLayoutParams();
        rp.topMargin = screenWidth / 2;
        playButton.setLayoutParams(rp);
        previewImage.setImageBitmap(GetPicFromFFmpegUtils.getInstance()
                .getFrameBitmap());
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.INVISIBLE);
        }
        backButton.setOnClickListener(new CutVideoView$10(this));

        nextButton.setOnClickListener(new CutVideoView$11(this));

        playButton.setOnClickListener(new CutVideoView$12(this));

        textureContainer.setOnClickListener(new CutVideoView$13(this));
    }

}
