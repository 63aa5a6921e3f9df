/*
 * Drives a camera recorder fragment. It opens the camera, takes preview frames and queues them as
 * saving tasks, which a background cache thread encodes to JPEG files under cacheDir. The
 * recording is split into RecordPiece segments whose kept durations add up to totalRecorded:
 * startRecording opens a piece, and stopPieceInternal followed by RecorderBaseView$10 closes it.
 * updateProgress, called from frames and from the 33 ms tick loop, reports progress and pauses
 * once the view model's max duration is reached. startProcessing ends the session through
 * RecorderBaseView$9, after which completeRecording sends the joined piece list. onResume runs
 * initValues to reset state, restore saved pieces and restart the cache thread, while onPause
 * marks the view finished and tears everything down.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.model.RecorderViewModel;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.SortedList;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.util.SystemUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.util.VideoPreferencesUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 录制视图
 */
public abstract class RecorderBaseView extends Fragment implements Camera.PreviewCallback, ModInterface.Trigger {

    public static int count;

    // event id
    private static int EVENT_PROGRESS = 0xFF000001;
    private static int EVENT_MIN_DURATION_REACHED = 0xFF000002;
    private static int RESERVED_EVENT_3 = 0xFF000003;
    private static int EVENT_TICK = 0xFF000004;
    private static int EVENT_REFRESH = 0xFF000005;
    private static int EVENT_FOCUS = 0xFF000006;
    private static int EVENT_AUTOFOCUS = 0xFF000007;
    private static int RESERVED_EVENT_8 = 0xFF000008;
    private static int EVENT_RECORD_START = 0xFF000009;
    private static int EVENT_RECORD_STOP = 0xFF00000A;
    private static int EVENT_PIECES_READY = 0xFF00000B;
    private static int EVENT_CAMERA_MISSING = 0xFF00000C;
    private static int EVENT_PIECE_ADDED = 0xFF00000D;
    private static int EVENT_PAUSED = 0xFF00000E;
    private static int RESERVED_EVENT_15 = 0xFF00000F;
    private static int RESERVED_EVENT_16 = 0xFF000010;
    private static int EVENT_CAMERA_OPENED = 0xFF000011;
    private static int EVENT_CAMERA_RELEASED = 0xFF000012;

    /**
     * defaultFps stands in for the measured rate until a piece has three frames; minFrameMs is the
     * smallest duration stopPieceInternal gives a piece.
     */
    private static int defaultFps = 17;
    private static long minFrameMs = 58L;
    private static boolean reservedFlag;
    private static int tickIntervalMs = 33;
    private static int reservedCounter;
    private static String tempVideoName = "video.tmp";
    private static int reservedState;

    protected static final String TAG = RecorderBaseView.class.getSimpleName();
    /**
     * The cache thread checks this flag on every pass; initValues sets it back to true.
     */
    protected static boolean cachingEnabled = true;
    /**
     * Size of each buffer batch in addBuffers; a new batch is added only while fewer than half
     * this many buffers are counted.
     */
    private static int bufferCount = 6;
    /**
     * isLagging turns true once submitted frames exceed saved ones by more than this; initValues
     * sets it to 20.
     */
    private static int maxLag = 20;
    /**
     * When true, openCamera registers a one-shot preview callback, while enableOneShotPreview and
     * disablePreviewBuffers do nothing.
     */
    private static boolean oneShotPreview = true;
    /**
     * Pairs RecordPiece start and finish: startRecording holds it around startRecord, and
     * RecorderBaseView$10 holds it around finishRecord.
     */
    public static final Object lock = new Object();

    /**
     * Computed by findCameraId and applied in openCamera; onPreviewFrame also builds each frame's
     * JPEG rotation from it.
     */
    private int displayOrientation;
    GPUImageNew gpuImage;
    protected Camera camera;

    /**
     * 相机绑定的surface
     */
    SurfaceHolder surfaceHolder;
    /**
     * Read from the view model in onCreateView; pieces and the cache directory are placed under
     * it.
     */
    String inputDirectory;
    GPUImageFilterNew filter;
    AlertDialog processingDialog;
    ProgressBar progressBar;
    RecorderViewModel viewModel;
    SurfaceView surfaceView;
    private Camera.Size previewSize;
    /**
     * Recorded milliseconds including the open piece's scaled elapsed time; refreshed by
     * updateProgress and onPreviewFrame.
     */
    long currentDuration;
    private int reservedSlot;
    private int reservedLevel;
    private long reservedTimestamp;
    private long reservedInterval;
    private boolean reservedMarker;
    /**
     * Holds one <frameId>.jps file per saved frame, plus the blurred frames that
     * RecorderBaseView$9 writes.
     */
    String cacheDir;
    /**
     * Recorded segments in order. Each new piece is appended at the end, which lets
     * RecorderBaseView$10 drop a discarded current piece with removeLast.
     */
    LinkedList<RecordPiece> pieces;
    /**
     * Save times in ms gathered by the cache thread to set frameDurationMs; cleared when a piece
     * starts recording.
     */
    SortedList<Long> frameTimes;
    RecordPiece currentPiece;
    private Thread tickThread;
    private int reservedStep;
    private int reservedOffset;
    private int reservedLimit;

    /**
     * The cache thread sets this to the save time at index size/4 of frameTimes, with 58 ms as the
     * floor.
     */
    protected long frameDurationMs = 58L;
    private boolean canContinue = true;
    /**
     * Piece cap checked by canRecordMore and startRecording; a negative value means there is no
     * cap.
     */
    private int maxPieces = -1;
    protected boolean frameReady = false;
    private boolean reservedSwitch = false;
    protected boolean useFrontCamera = false;
    protected boolean stopped = false;
    private boolean recording = false;
    private boolean reservedOption = false;
    /**
     * While this flag or focusBusy is set, the tick loop sends its tick event on every pass.
     */
    protected boolean previewPending = false;
    /**
     * Set by focusAt while an autofocus is running, so new requests are ignored until the callback
     * for the latest counter clears it.
     */
    protected boolean focusBusy = false;
    /**
     * Wall-clock ms at which the open piece started; a value of 0 means no piece has started since
     * initValues.
     */
    private long recordStartTime = 0L;
    long reservedElapsed = 0L;
    /**
     * Sum of the scaled durations of kept pieces; abandoned pieces add nothing.
     */
    long totalRecorded = 0L;
    /**
     * Duration of the piece that was just stopped, passed to pauseRecord and later to finishRecord
     * in RecorderBaseView$10.
     */
    long lastPieceDuration = 0L;
    /**
     * Starts at 480 and is lowered to the smaller preview side in openCamera; for example, a
     * 640x360 preview gives 360.
     */
    private int previewMinSide = 480;

    /**
     * framesSubmitted counts queued frames and framesSaved counts those the cache thread has
     * handled; their gap drives isLagging. frameIndex is the next frame id, which also becomes the
     * file name.
     */
    int framesSubmitted = 0;
    int frameIndex = 0;
    int framesSaved = 0;

    /**
     * Approximate number of callback buffers held by the camera; zero means the buffer callback is
     * not installed yet.
     */
    private int bufferedCount = 0;
    int reservedTotal = 0;
    int reservedIndex = 0;
    /**
     * Ends the cache thread and the tick loop, and suppresses error events and camera retries.
     */
    boolean isFinished = false;
    /**
     * A recording can start only while this is true; it is cleared while a piece is being closed
     * and set again by RecorderBaseView$10.
     */
    boolean previewReady = false;
    private boolean reservedToggle = false;
    private boolean stopRequested = false;
    /**
     * Handshake between processing and the listener. It is 0 when idle and 1 after notifyEvent. It
     * becomes 2 when processing ends first, so that RecorderBaseView$3 does the completion.
     */
    int finishState = 0;
    int reservedCursor = 0;

    /**
     * Delayed tasks, view updates and deferred invoke calls are posted to this handler.
     */
    Handler handler = new Handler();

    /**
     * 计时线程
     */
    private Runnable frameLoop = new RecorderBaseView$2(this);

    protected SurfaceHolder.Callback surfaceCallback = null;
    /**
     * Hash codes of holders whose surfaceCreated has already run; initSurfaceView uses them to
     * decide whether a callback would still fire.
     */
    protected LinkedList<Integer> surfaceHashes = new LinkedList<Integer>();

    /**
     * 对焦相关
     */
    int focusCounter = 0;
    int reservedRound = 0;

    /**
     * Filled by onPreviewFrame and walked by index on the cache thread. Tasks stay in the list
     * after saving until RecorderBaseView$9, cleanup or onPause clears it.
     */
    final LinkedList<RecorderBaseView$PreviewSavingTask> savingTasks = new LinkedList<RecorderBaseView$PreviewSavingTask>();

    /**
     * cacheThread
     */
    Thread cacheThread = new Thread(new RecorderBaseView$11(this));

    /**
     * Id chosen by the last successful openCamera, used to look up the JPEG quality.
     */
    private int cameraId = 0;

    private void addBuffers(int bufferSize, Camera camera) {
        // A batch is added only while the count is low; with 6, a count of 2 adds six more buffers
        // and a count of 3 adds none. Each OutOfMemoryError skips one buffer and is only logged.
        if (this.bufferedCount < bufferCount / 2) {
            for (int index = 0; index < bufferCount; index++) {
                try {
                    camera.addCallbackBuffer(new byte[bufferSize]);
                    this.bufferedCount += 1;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    LogUtils.debug(TAG, "add buffer failed oom!!! current has " + this.bufferedCount + " pieces of buffer");
                }
            }
        }
    }

    /**
     * 获取显示方向角度
     * @return
     */
    private final int getDisplayRotation() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int retVal = 0;

        // Any rotation value outside the four Surface constants is treated as 0 degrees.
        switch (rotation) {
        case Surface.ROTATION_0:
            retVal = 0;
            break;
        case Surface.ROTATION_90:
            retVal = 90;
            break;
        case Surface.ROTATION_180:
            retVal = 180;
            break;
        case Surface.ROTATION_270:
            retVal = 270;
            break;
        default:
            break;
        }

        return retVal;
    }

    private Object postRefresh(int eventId, Object arg1, Object arg2) {
        // Posts an EVENT_REFRESH invoke to the handler through RecorderBaseView$12 and returns
        // null.
        handler.post(new RecorderBaseView$12(this, EVENT_REFRESH, null, null));
        return null;
    }

    private boolean isStopping() {
        return isFinished || stopRequested;
    }

    private void removeDiscardedTasks() {
        // The index advances only when a task is kept, because remove shifts the later tasks down
        // by one.
        for (int idx = 0; idx < savingTasks.size();) {
            RecordPiece discardedPiece = savingTasks.get(idx).piece;
            if (discardedPiece.discarded) {
                savingTasks.remove(idx);
            } else {
                idx++;
            }
        }
    }

    // 剩余空间是否低于 120MB
    private Boolean isLowOnStorage() {
        // The limit is in bytes: 120 * 1024 * 1024 is 125829120.
        long available = SystemUtils.getAvailableStorage(getHostActivity());
        return available < 120 * 1024 * 1024;
    }

    private void releaseCamera() {
        // Unlike releaseCameraAndNotify, this leaves previewReady as it is and sends no event;
        // exceptions are only printed.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();

                camera.release();

                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopPieceInternal(boolean abandon) {
        // Does nothing unless a piece is recording. The duration is the wall time since
        // recordStartTime, at least 58 ms, divided by timeScale; for example, 30 ms at scale 1
        // gives 58, and 4000 ms at scale 2 gives 2000. Only kept pieces add to totalRecorded. The
        // rest of the closing runs later in RecorderBaseView$10.
        synchronized (this) {
            if (recording) {
                lastPieceDuration = Math.max(System.currentTimeMillis() - recordStartTime, minFrameMs) / currentPiece.timeScale;
                currentPiece.pauseRecord(lastPieceDuration);
                recording = false;
                previewReady = false;

                // A pieceIndex of zero means no frame was queued for this piece, so it is
                // discarded even when abandon was false.
                if (currentPiece.pieceIndex == 0) {
                    if (!currentPiece.hidden) {
                        viewModel.postEvent(33554435, null, null, handler);
                    }

                    currentPiece.discarded = true;
                    LogUtils.debug(TAG, "abandon piece " + currentPiece.id + " frames=" + currentPiece.frameIds.size());
                    abandon = true;
                }

                if (!abandon) {
                    totalRecorded += lastPieceDuration;
                    if (totalRecorded >= viewModel.getMinDuration()) {
                        invoke(EVENT_MIN_DURATION_REACHED, null, null);
                    }
                } else {
                    currentPiece.discarded = true;
                }

                invoke(EVENT_RECORD_STOP, null, null);
                updateProgress(true);

                // RecorderBaseView$10 finishes the piece's audio, drops the piece if discarded and
                // opens the next one.
                ThreadUtils.runWithDelay(new RecorderBaseView$10(this), 0, handler);
            }
        }
    }

    /**
     * 设置viewmodel, 注册回调
     */
    public Fragment setViewModel(RecorderViewModel viewModel) {
        // Registers this fragment with the view model as its callback and returns it so calls can
        // be chained.
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    /**
     * 初始化预览surfaceView, 用于控制预览流程
     * @param surfaceView
     */
    protected final void initSurfaceView(SurfaceView surfaceView) {

        surfaceCallback = new RecorderBaseView$5(this);

        if (surfaceView == null) {
            LogUtils.debug(TAG, "try init surfaceView but null");
        } else {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // For a holder that was already seen, surfaceCreated is called directly, because the
            // system does not call it again for an existing surface. Otherwise the callback is
            // registered and waits for that call.
            if (!surfaceHashes.contains(surfaceHolder.hashCode())) {
                surfaceHolder.addCallback(surfaceCallback);
                LogUtils.debug(TAG, "initSurfaceView addCallback ");

            } else {
                surfaceCallback.surfaceCreated(surfaceHolder);
                LogUtils.debug(TAG, "initSurfaceView surfaceCreated ");
            }
        }
    }

    /**
     * frame data
     */
    protected void onFrameData(byte[] data, Camera camera) {
        // The first frame arrives through the plain preview callback, so it adds buffers and
        // switches to the buffer callback. Later frames top up the buffers when they run low and
        // count the buffer just delivered as used.
        if (this.bufferedCount == 0) {
            addBuffers(data.length, camera);
            camera.setPreviewCallbackWithBuffer(this);
        } else {
            addBuffers(data.length, camera);
            this.bufferedCount--;
        }
    }

    /**
     * init values
     */
    protected void initValues() {
        // Runs on every onResume. It resets counters and flags, restores saved pieces if there are
        // any, opens a new piece and restarts the cache thread.
        useFrontCamera = false;
        stopped = false;
        recording = false;
        isFinished = false;
        previewReady = false;
        previewPending = false;
        focusBusy = false;
        recordStartTime = 0;
        totalRecorded = 0;
        previewMinSide = 480;
        framesSubmitted = 0;
        frameIndex = 0;
        framesSaved = 0;
        bufferedCount = 0;

        // Frame JPEGs are written here as <id>.jps.
        cacheDir = inputDirectory + "cache" + File.separator;
        pieces = new LinkedList<RecordPiece>();
        savingTasks.clear();

        try {
            // RecordPiece reads its cache directory from this static field. A failure reports an
            // init error, unless the view has finished, and skips the rest of the setup.
            RecordPiece.cacheDir = cacheDir;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "音频设置存储失败", e);

            if (!isFinished) {
                viewModel.sendEvent(16777219, e, "视频录制初始化失败");
            }

            return;
        }

        LogUtils.debug(TAG, "if need continue " + canContinue + " work " + viewModel.getString("frames_data"));
        // Each line of frames_data describes one piece, and lines that parse to null are skipped.
        // The counters are set to the restored frame count so new ids continue after the existing
        // files; for example, 120 restored frames make the next file 120.jps.
        if (viewModel.getString("frames_data") != null && canContinue) {
            String[] temps = viewModel.getString("frames_data").split("\n");
            for (String tempInfo : temps) {
                RecordPiece parsed = RecordPiece.parse(tempInfo, inputDirectory);
                if (null != parsed) {
                    pieces.add(parsed);
                }
            }

            int nFrames = RecordPiece.countFrames(pieces);

            framesSaved = nFrames;
            frameIndex = nFrames;
            framesSubmitted = nFrames;

            totalRecorded = RecordPiece.totalDuration(pieces);
            updateProgress(true);

            // RecorderBaseView$6 tells the view model whether any recorded duration exists.
            handler.post(new RecorderBaseView$6(this));

        } else {
            // Without saved data to continue, a fixed folder under external storage is deleted.
            VideoPreferencesUtils.getInstance().deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "renren_video"));
        }

        // A fresh piece is opened and appended after any restored pieces, so recording can start
        // right away.
        currentPiece = new RecordPiece(pieces.size(), getHostActivity(), inputDirectory);
        pieces.add(currentPiece);
        currentPiece.prepareRecorder();

        try {
            // A Thread can be started only once, so an ended cache thread is replaced by a new
            // one. One still running goes on: start() throws and is caught here.
            if (cacheThread.getState() == Thread.State.TERMINATED) {
                cacheThread = new Thread(new RecorderBaseView$11(this));
            }
            cacheThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isLowOnStorage();

        // The lag limit, the buffer batch size and the caching flag go back to their defaults on
        // each resume.
        int nCounter = 20;
        maxLag = nCounter;

        int nBuffers = 6;
        bufferCount = nBuffers;

        boolean previewFlag = true;
        cachingEnabled = previewFlag;

        reservedToggle = false;
        frameTimes = new SortedList<Long>();

        surfaceHashes.clear();

        // findCameraId also refreshes displayOrientation; a negative id fires
        // EVENT_CAMERA_MISSING.
        int foundCamera = findCameraId();
        if (foundCamera < 0) {
            invoke(EVENT_CAMERA_MISSING, null, null);
        }

        LogUtils.debug(TAG, "initValue");
    }

    /**
     * 根据预设, 打开相机
     */
    protected final void openCamera() {
        // Releases any current camera first, then opens the one findCameraId picks and configures
        // it. A failure is logged and, unless the view has finished, reported. If the listener
        // answers true, RecorderBaseView$15 retries 2 s later.
        try {
            releaseCameraAndNotify();

            int foundCamera = findCameraId();
            if (foundCamera >= 0) {
                cameraId = foundCamera;
            } else {
                throw new Exception("未找到指定摄像头");
            }

            camera = Camera.open(foundCamera);
            Camera.Parameters parameters = camera.getParameters();

            // size
            Iterator<Camera.Size> previewSizesIterator = parameters.getSupportedPreviewSizes().iterator();
            int minDiffND = Integer.MAX_VALUE;
            while (previewSizesIterator.hasNext()) {
                Camera.Size size = previewSizesIterator.next();

                // Picks the supported size nearest the view model's target by summed width and
                // height difference, and a tie keeps the earlier size. For a 640x480 target,
                // 640x480 scores 0 and 720x480 scores 80.
                int Ndiff = Math.abs(size.width - viewModel.getPreviewWidth()) + Math.abs(size.height - viewModel.getPreviewHeight());
                if (Ndiff < minDiffND) {
                    minDiffND = Ndiff;
                    parameters.setPreviewSize(size.width, size.height);
                }
            }

            // fps
            int[] targetRange = null;
            Iterator<int[]> ranges = parameters.getSupportedPreviewFpsRange().iterator();
            while (ranges.hasNext()) {
                int[] current = ranges.next();
                if (targetRange == null) {
                    targetRange = current.clone();
                } else {
                    // A range replaces the current pick only when both its min and its max are
                    // higher; for example, [15,15], [15,30], [30,30] ends at [30,30].
                    targetRange = (current[0] <= targetRange[0] || current[1] <= targetRange[1]) ? targetRange : current.clone();
                }
            }

            parameters.setJpegQuality(CameraProfile.getJpegEncodingQualityParameter(cameraId, CameraProfile.QUALITY_HIGH));
            parameters.setPreviewFpsRange(targetRange[0], targetRange[1]);
            camera.setParameters(parameters);

            // resetParams applies white balance and stabilization on top of the size and fps just
            // set.
            resetParams();

            // The new camera holds no callback buffers yet, so onFrameData installs the buffer
            // callback on the first frame.
            bufferedCount = 0;

            // enable setOneShotPreviewCallback
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(this);
            }

            camera.setDisplayOrientation(displayOrientation);
            // The preview display has to be bound before startPreview is called below.
            bindPreviewDisplay();

            camera.setPreviewCallback(this);
            camera.setParameters(camera.getParameters());
            camera.startPreview();

            // Reads back the size the driver actually applied rather than the requested one.
            previewSize = camera.getParameters().getPreviewSize();
            previewMinSide = Math.min(previewMinSide, previewSize.width);
            previewMinSide = Math.min(previewMinSide, previewSize.height);

            // 通知预览尺寸和方向
            viewModel.sendEvent(16777225, previewSize, Integer.valueOf(displayOrientation));

            previewReady = true;
            focusBusy = false;

            invoke(EVENT_CAMERA_OPENED, null, null);
            // RecorderBaseView$14 runs an autofocus with no point 500 ms after opening.
            ThreadUtils.runWithDelay(new RecorderBaseView$14(this), 500, handler);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "初始化摄像头失败", e);

            if (!isFinished) {
                boolean shouldRetry = (Boolean) viewModel.sendEvent(16777227, "初始化摄像头失败", e);
                if (shouldRetry) {
                    ThreadUtils.runLater(new RecorderBaseView$15(this), 2000, handler);
                }
            }
        }
    }

    protected final void pauseRecording() {
        synchronized (this) {
            // Closes the open piece without abandoning it; nothing happens when no piece is
            // recording.
            stopPieceInternal(false);
        }
    }

    protected final Activity getHostActivity() {
        // getActivity returns null while the fragment is detached, so the activity is then
        // requested through the view model's trigger.
        if (getActivity() == null) {
            return (Activity) viewModel.trigger.invoke(50331651, null, null);
        }

        return getActivity();
    }

    protected final void requestClose() {
        // Goes through the same finishState handshake as the back key on the processing dialog.
        notifyEvent(16777217);
    }

    protected final void cleanup() {

        // Runs through RecorderBaseView$4. Before dismiss, the dialog's private mShowing flag is
        // forced to true by reflection; if that fails, it is only logged and dismiss still runs.
        // StorageUtils then clears cacheDir, and the view is marked finished.
        if (processingDialog != null) {
            try {
                final Field field = processingDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(processingDialog, true);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG, "dialog no dismiss failed", e);
            }

            processingDialog.dismiss();
            processingDialog = null;
        }

        StorageUtils.clearMediaFiles(cacheDir);
        new StringBuilder("StorageUtils.delAllFile   inputDirectory = ").append(inputDirectory);

        previewReady = false;
        isFinished = true;
        savingTasks.clear();
    }

    protected final void startProcessing() {

        // Does nothing once isFinished is set. It pauses the piece, releases the camera 100 ms
        // later through RecorderBaseView$7, and shows the progress dialog if none exists yet. It
        // then starts RecorderBaseView$9, which writes the blur frames before completing.
        if (!isFinished) {

            stopRequested = true;
            postRefresh(EVENT_REFRESH, null, null);
            // stop recording
            pauseRecording();

            Runnable laterTask = new RecorderBaseView$7(this);

            ThreadUtils.runLater(laterTask, 100, handler);
            // show dialog
            if (processingDialog == null) {
                AlertDialog.Builder dialog = DialogManager.buildDialog(getHostActivity(), handler, 100, false);
                dialog.setOnKeyListener(new RecorderBaseView$8(this));

                progressBar = DialogManager.progressBar;
                processingDialog = dialog.create();
                DialogManager.dialog = processingDialog;
                processingDialog.show();
            }

            previewReady = false;

            ThreadUtils.updateView(handler, processingDialog, "正在处理...");

            ThreadUtils.runWithDelay(new RecorderBaseView$9(this), 0, null);
        }
    }

    protected final void completeRecording() {
        // dismiss dialog
        ThreadUtils.updateView(handler, processingDialog, false);

        // Hides the dialog first, then sends a bundle with the joined pieces and the input
        // directory. The same joined string also goes out with EVENT_PIECES_READY.
        Bundle bu = createResultBundle();
        bu.putString("pieces", RecordPiece.joinPieces(pieces));
        bu.putString("inputDirectory", inputDirectory);
        viewModel.sendEvent(16777218, null, bu);

        invoke(EVENT_PIECES_READY, null, RecordPiece.joinPieces(pieces));
    }

    protected Bundle createResultBundle() {
        // Subclasses may override this to add fields; completeRecording puts pieces again and adds
        // inputDirectory.
        Bundle resultBundle = new Bundle();

        resultBundle.putString("pieces", RecordPiece.joinPieces(pieces));
        return resultBundle;
    }

    protected void enableOneShotPreview() {
        if (camera != null && !oneShotPreview) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    protected final boolean canRecordMore() {
        // Example: with no piece cap and a 15000 ms max, 14000 ms recorded allows another piece,
        // while 15000 ms does not.
        return (maxPieces < 0 || pieces.size() < maxPieces) && totalRecorded < viewModel.getMaxDuration();
    }

    protected void disablePreviewBuffers() {
        if (camera != null && !oneShotPreview) {
            camera.setPreviewCallbackWithBuffer(null);
        }
    }

    protected void startFrameLoop() {
        // Any previous tick thread is interrupted before a new one starts on the same frameLoop
        // runnable.
        if (tickThread != null) {
            tickThread.interrupt();  // stop old thread
            tickThread = null;
        }

        tickThread = new Thread(frameLoop);
        tickThread.start();
    }

    /**
     * 查找要使用的摄像头, 并计算预览显示方向
     * @return
     */
    protected final int findCameraId() {
        // Without the front flag the first camera, id 0, is taken; with it, the first front-facing
        // camera is taken. cameraInfo keeps the data of the last camera read, which is the chosen
        // one when a match exists.
        int foundCameraId = -1;

        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int idx = 0; idx < numberOfCameras; idx++) {

            Camera.getCameraInfo(idx, cameraInfo);
            if ((useFrontCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) || !useFrontCamera) {
                foundCameraId = idx;
                break;
            }
        }

        int currentDegree = getDisplayRotation();

        // Front camera: add the display rotation, then negate to undo the mirror, so sensor 270 at
        // rotation 0 gives 270 and then 90. Back camera: subtract the rotation, so sensor 90 at
        // rotation 90 gives 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + currentDegree) % 360;
            displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
        } else {  // back-facing
            displayOrientation = (cameraInfo.orientation - currentDegree + 360) % 360;
        }

        return foundCameraId;
    }

    /**
     * 绑定preview display
     */
    protected void bindPreviewDisplay() {
        // setPreviewDisplay declares IOException, which sneakyThrow rethrows unchanged without a
        // throws clause. The throw keyword here only satisfies the compiler, since sneakyThrow
        // never returns.
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (Throwable e) {
            throw RecorderBaseView.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void releaseCameraAndNotify() {

        // Clears previewReady so startRecording refuses to start, and fires EVENT_CAMERA_RELEASED
        // even when no camera was open.
        if (camera != null) {
            try {
                previewReady = false;
                camera.setPreviewCallback(null);
                camera.stopPreview();

                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invoke(EVENT_CAMERA_RELEASED, null, null);
    }

    /**
     * 设置白平衡与防抖参数
     */
    protected final void resetParams() {
        // With no camera, a preview still marked ready is reported as a camera error, unless the
        // view has finished, and marked not ready. Otherwise it sets auto white balance when
        // supported, turns on stabilization where reported, and releases the white-balance lock
        // that startRecording set.
        if (camera == null) {
            if (previewReady) {
                if (!isFinished) {
                    viewModel.sendEvent(16777219, new Exception("相机异常"), "when resetParams");
                }
                previewReady = false;
            }
        } else {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedWhiteBalance() != null
                    && parameters.getSupportedWhiteBalance().indexOf("auto") >= 0) {
                parameters.setWhiteBalance("auto");
            }
            // Level 15 and up has the stabilization API, older levels the raw
            // "video-stabilization" parameter; either only when the driver reports support.
            if (Build.VERSION.SDK_INT >= 15) {
                if (parameters.isVideoStabilizationSupported() && !parameters.getVideoStabilization()) {
                    parameters.setVideoStabilization(true);
                }
            } else if ("true".equals(parameters.get("video-stabilization-supported"))) {
                parameters.set("video-stabilization", "true");
            }
            if (Build.VERSION.SDK_INT >= 14) {
                parameters.setAutoWhiteBalanceLock(false);
            }
            camera.setParameters(parameters);
        }
    }

    protected void resetFrameReady() {
        frameReady = false;
    }

    public final void startNewPiece() {
        // Same steps as the new piece at the end of initValues, without checking canRecordMore.
        currentPiece = new RecordPiece(pieces.size(), getHostActivity(), inputDirectory);
        pieces.add(currentPiece);
        currentPiece.prepareRecorder();
    }

    /**
     * onViewCreated
     * @param view
     */
    protected void onViewCreated(View view) {
        initSurfaceView(surfaceView);
    }

    protected final void focusAt(final float nx[]) {
        // Ignored while a focus is running or no camera is open. Each request takes a new
        // focusCounter value, so RecorderBaseView$13 clears focusBusy only for the latest request.
        // If autoFocus throws, focusBusy is cleared at once.
        if (!focusBusy && camera != null) {
            final int nFocusCounter = ++focusCounter;
            focusBusy = true;

            try {
                camera.autoFocus(new RecorderBaseView$13(this, nFocusCounter));

                invoke(EVENT_FOCUS, null, nx);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "对焦遇到错误", e);
                focusBusy = false;
            }
        }
    }

    protected final void updateProgress(boolean forceUpdate) {
        // While recording, the open piece is included; for example, 3000 ms recorded plus 2000 ms
        // elapsed at timeScale 2 gives 4000. Reaching the max posts RecorderBaseView$1 to pause on
        // the handler instead of stopping inline, and recording also forces the tick and progress
        // events.
        currentDuration = totalRecorded;

        if (recording) {
            // A recordStartTime of 0 means no start time is set yet, so only totalRecorded counts.
            if (recordStartTime > 0) {
                // update current piece
                currentDuration = (System.currentTimeMillis() - recordStartTime) / currentPiece.timeScale + totalRecorded;
                if (totalRecorded >= viewModel.getMinDuration()) {
                    invoke(EVENT_MIN_DURATION_REACHED, null, null);
                }
            }

            if (currentDuration >= viewModel.getMaxDuration() && recording) {
                // stop recording
                handler.post(new RecorderBaseView$1(this));
            }
            invoke(EVENT_PROGRESS, null, currentDuration);
            forceUpdate = true;
        }

        if (forceUpdate) {
            if (!recording && totalRecorded >= viewModel.getMinDuration()) {
                invoke(EVENT_MIN_DURATION_REACHED, null, null);
            }

            invoke(EVENT_TICK, null, null);
            invoke(EVENT_PROGRESS, null, currentDuration); // force update
        }
    }

    /**
     * 处理外部触发的事件
     */
    @Override
    public Object invoke(int eventId, Object arg1, Object arg2) {

        // Two ids are handled here: one marks the view finished and pauses, and the other returns
        // totalRecorded as a Long. Any other id, including the EVENT_* ids this class sends,
        // returns null unless a subclass overrides invoke.
        Object result = null;

        switch (eventId) {
        // 停止预览,并暂停录制
        case 33554433:
            isFinished = true;
            pauseRecording();
            break;

        case 50331649:
            result = Long.valueOf(totalRecorded);
            break;

        default:
            break;
        }
        return result;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // VIEW LIFE-CYCLE
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The layout id comes from the view model, and the inflated view is handed to the view
        // model before the filter and GPU image are built.
        View inflated = inflater.inflate(viewModel.getInt("shortvideo_fragment_recorder"), container, false);
        if (inflated != null) {
            viewModel.sendEvent(16777223, inflated, null);
            // RecorderBaseView$9 later replaces this filter with blurred versions, one for each
            // output frame.
            filter = ShortVideoFilter.create(480, 480, 16, 0.0F);
            gpuImage = new GPUImageNew(RenrenApplication.getContext());
            gpuImage.setFilter(filter);
            inputDirectory = viewModel.getString("inputDirectory");
            onViewCreated(inflated);
            view = inflated;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Set first so that the cache thread and the tick loop leave their loops.
        isFinished = true;

        try {
            if (tickThread != null && tickThread.isAlive()) {
                tickThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pauseRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // clean everyting
        frameTimes.clear();
        // These lists are emptied here, and onResume rebuilds the pieces through initValues.
        pieces.clear();
        savingTasks.clear();
        surfaceHashes.clear();

        if (processingDialog != null) {
            try {
                final Field field = processingDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(processingDialog, true);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG, "dialog no dismiss failed", e);
            }

            processingDialog.dismiss();
            processingDialog = null;
        }

        invoke(EVENT_PAUSED, null, null);

        try {
            releaseCameraAndNotify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Buffers are managed on every frame, but a frame is queued only while a piece is
        // recording.
        onFrameData(data, camera);
        if (recording) {
            currentDuration = (System.currentTimeMillis() - recordStartTime) / currentPiece.timeScale + totalRecorded;

            int elapsedMillis = (int) (System.currentTimeMillis() - recordStartTime);
            // The measured rate is frames queued over elapsed ms; for example, 40 frames in 2000
            // ms is 20 fps. Below 3 frames the default 17 is used.
            int measuredFps = (currentPiece.pieceIndex < 3) ? defaultFps : (currentPiece.pieceIndex * 1000 / elapsedMillis);

            // The frame is then queued only if the cache thread is not lagging and the rate is at
            // most 18.7 (17 times 1.1), so 20 fps is dropped and 18 fps kept.
            updateProgress(false);

            // 帧率比默认值高出约10%时丢帧
            if (!isLagging(0) && !(measuredFps > 18.700000000000003)) {
                System.currentTimeMillis();

                RecordPiece piece = currentPiece;
                int index = frameIndex;
                // Front camera frames are rotated a further 180 degrees and mirrored; for example,
                // orientation 90 gives 270.
                int deg = ((useFrontCamera ? 180 : 0) + displayOrientation) % 360;

                // convert mirror when front camera
                int mirror = useFrontCamera ? 1 : 0;
                Camera.Size size = previewSize;
                // The task counts itself into the piece's pieceIndex, and its id becomes the file
                // name <id>.jps.
                RecorderBaseView$PreviewSavingTask task = new RecorderBaseView$PreviewSavingTask(this, piece, data, index, deg, mirror, size);
                savingTasks.add(task);

                framesSubmitted += 1;
                frameIndex++;
            }
        }
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
        initValues();
    }

    @Override
    public void onStop() {
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    protected final void notifyEvent(int eventId) {
        // Sets finishState to 1 and hands the listener two runnables: RecorderBaseView$4 runs
        // cleanup, and RecorderBaseView$3 completes the recording if processing has already
        // finished or otherwise resets finishState to 0.
        finishState = 1;

        RecorderBaseView$3 onFinish = new RecorderBaseView$3(this);

        viewModel.sendEvent(eventId, new RecorderBaseView$4(this), onFinish);
    }

    protected final boolean isLagging(int lagThreshold) {
        // The threshold comes from maxLag alone; for example, 30 submitted and 9 saved is a gap of
        // 21, above 20, so the view is lagging.
        return framesSubmitted - framesSaved > maxLag + 0;
    }

    protected final void startRecording() {
        synchronized (this) {
            // Acts only with a ready preview. A missing camera is reported and clears
            // previewReady; nothing happens while already recording, at the max duration or at the
            // piece cap. Auto white balance stays locked for the piece until resetParams releases
            // it.
            if (previewReady) {
                if (camera == null) {
                    viewModel.sendEvent(16777219, new Exception("相机异常"), "相机启动失败");
                    previewReady = false;
                } else if (recording || totalRecorded >= viewModel.getMaxDuration() || maxPieces > 0 && pieces.size() >= maxPieces) {
                    // 已在录制或已达到上限
                } else {
                    try {
                        synchronized (lock) {
                            currentPiece.startRecord();
                        }

                        if (Build.VERSION.SDK_INT >= 14) {
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setAutoWhiteBalanceLock(true);
                            camera.setParameters(parameters);
                        }

                        if (!oneShotPreview) {
                            bufferedCount = 0;
                        }
                        enableOneShotPreview();

                        recordStartTime = System.currentTimeMillis();
                        if (totalRecorded >= viewModel.getMinDuration()) {
                            invoke(EVENT_MIN_DURATION_REACHED, null, null);
                        }

                        frameTimes.clear();

                        // recording is set last, after recordStartTime and frameTimes are ready,
                        // because onPreviewFrame and updateProgress read them as soon as it is
                        // true.
                        recording = true;
                        invoke(EVENT_RECORD_START, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();

                        LogUtils.error(TAG, "录制异常", e);

                        viewModel.sendEvent(16777219, e, "视频保存失败");
                    }
                }
            }
        }
    }

    // 在不声明的情况下抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so the original exception is thrown unchanged.
        throw (T) thrown;
    }
}
