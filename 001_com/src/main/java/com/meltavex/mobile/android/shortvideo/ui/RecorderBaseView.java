/*
 * Records short video in pieces from a legacy Camera preview inside a Fragment. While a piece
 * records, onPreviewFrame queues each accepted preview frame as a PreviewSavingTask, and a
 * separate saving thread encodes the queue into numbered .jps files in the cache directory.
 * startRecording and stopRecording open and close RecordPiece segments and keep totalRecordedMs
 * against the view model's minimum and maximum durations; finishRecording waits for the saving
 * thread, renders blurred copies of the last frame and hands the serialized pieces to the view
 * model. onResume runs initRecorder, and surfaceCreated opens the camera and starts the preview
 * thread. The frames and savedFrameCount counters are shared between the camera callback and the
 * saving thread, and savingTasks is guarded by its own monitor.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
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
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract: the surfaceView field is never assigned in this class, so a subclass must set it (for
 * example in an overriding initViews) before initSurfaceView runs; otherwise initSurfaceView only
 * logs and the camera is never opened.
 */
public abstract class RecorderBaseView extends Fragment implements ModInterface.Trigger, Camera.PreviewCallback {
    protected static final String TAG = "RecorderBaseView";

    public static int count = 0;
    
    private static int sessionCounter = 17;

    /**
     * Integer division gives 58 ms, the frame period at 17 fps; it is the floor for a piece's
     * measured duration and for averageFrameCost.
     */
    private static long minIntervalMs = 1000 / 17;

    private static boolean unusedStaticFlag;

    /**
     * While false, the saving loop only sleeps in 200 ms steps; initRecorder sets it back to true.
     */
    protected static boolean cachingActive = true;
    /**
     * Number of callback buffers added per refill; addCallbackBuffers refills only once fewer than
     * half of this (3) remain.
     */
    private static int bufferCount = 6;

    /**
     * 1000 / 30 gives 33 ms, the sleep between passes of the preview loop.
     */
    private static int previewIntervalMs = 1000 / 30;

    /**
     * Largest allowed backlog of queued but unsaved frames; shouldThrottleFrames compares frames
     * minus savedFrameCount against it.
     */
    private static int frameThreshold = 20;

    /**
     * Private and only read in this class, so it stays true; resetOneShotCallback and
     * clearBufferCallback act only when it is false.
     */
    private static boolean previewCallbackEnabled = true;

    private static int unusedStaticCounter;

    private static String tempVideoName = "video.tmp";

    /**
     * Ids passed to invoke from this class; the base invoke matches none of them and returns null,
     * so they take effect only in a subclass that overrides invoke.
     */
    private static int eventProgress = 0xff000001;
    private static int eventMaxDurationReached = 0xff000002;
    private static int eventReserved1 = 0xff000003;
    private static int eventRefreshPreview = 0xff000004;
    private static int eventStopPreview = 0xff000005;
    private static int eventAutoFocusStart = 0xff000006;
    private static int eventAutoFocusDone = 0xff000007;
    private static int eventReserved2 = 0xff000008;
    private static int eventRecordingStarted = 0xff000009;
    private static int eventRecordingStopped = 0xff00000a;
    private static int eventPiecesReady = 0xff00000b;
    private static int eventCameraUnavailable = 0xff00000c;
    private static int eventNextPiece = 0xff00000d;
    private static int eventPaused = 0xff00000e;
    private static int eventReserved3 = 0xff00000f;
    private static int eventReleased = 0xff000010;
    private static int eventPreviewStarted = 0xff000011;
    private static int eventCameraReleased = 0xff000012;

    private static int unusedStaticIndex;

    /**
     * Created on the first finishRecording call; discardRecording and onPause dismiss it and set
     * it to null so the next finish builds a new one.
     */
    AlertDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Must be bound through bindViewModel before onCreateView, which reads the layout id and input
     * directory from it.
     */
    RecorderViewModel viewModel;

    /**
     * Registers this fragment as the view model's callback target and returns it so the call can
     * be chained.
     */
    public Fragment bindViewModel(RecorderViewModel model) {
		viewModel = model;
		viewModel.registCallback(this);
		return this;
	} 
    
    /**
     * Ends the saving loop and the preview loop once true; set by finishing, discarding, pausing
     * and trigger 0x02000001, and cleared again by initRecorder.
     */
    boolean isFinished;
    /**
     * Gate for startRecording: cleared when a piece stops and re-armed by the runnable
     * stopRecording posts, so no new piece can start while the previous one is still being closed.
     */
    boolean cameraReady;

    private boolean saving;
    /**
     * Set once finishRecording begins; read through isStoppedOrFinishing.
     */
    private boolean finishing;
    /**
     * Recorded segments in order; while recording can continue, the last element is currentPiece.
     */
    LinkedList<RecordPiece> pieces;
    /**
     * Lower quartile of measured save costs in ms, never below minIntervalMs; written by the
     * saving thread.
     */
    protected long averageFrameCost = 58L;
    RecordPiece currentPiece;
    /**
     * Taken from the view model's "inputDirectory"; no separator is inserted before "cache", so
     * "/data/v/" yields the cache directory "/data/v/cache/".
     */
    String inputPath;
    String cacheDirectory;
    private boolean isRecording;
    private boolean continueRecording = true;
    /**
     * Negative means no limit on the number of pieces; canStartNewPiece and startRecording both
     * test it.
     */
    private int maxPieceCount = -1;
    /**
     * Total recorded time in ms including the live part of the current piece, divided by that
     * piece's speed.
     */
    long currentProgress;
    protected Camera camera;
    protected boolean previewReady = false;
    /**
     * Read back from the camera after startPreview and handed to each PreviewSavingTask.
     */
    private Camera.Size previewSize;
    /**
     * Computed by findCameraId from the display rotation and the chosen camera's mounting angle.
     */
    private int displayOrientation;
    private int cameraOrientation;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private boolean initialized = false;
    protected boolean useFrontCamera = false;
    protected boolean pendingSwitch = false;
    private int retryCount;
    private int cameraId = 0;

    private boolean unusedFlagH = false;
    private int unusedCounterS = 0;
    private long lastTimestamp;
    private long lastPieceTime;

    /**
     * While this or focusing is true, the preview loop fires eventRefreshPreview on each pass.
     */
    protected boolean needsRefocus = false;
    protected boolean focusing = false;
    /**
     * Sorted save durations for the current recording; startRecording clears it and the saving
     * thread adds to it.
     */
    SortedList<Long> frameCosts;

    private Thread previewThread;
    private int sequenceNumber;
    /**
     * Wall-clock start of the current piece; 0 after initRecorder, and updateProgress adds live
     * time only when it is above 0.
     */
    private long recordStartTime = 0;
    long recordedMs = 0;
    long totalRecordedMs = 0;
    /**
     * Written inside the synchronized stop methods and read later by the runnable they post, which
     * passes it to RecordPiece.stopRecording.
     */
    long lastPieceDuration = 0;

    /**
     * Reset to 480 and then lowered to the smaller side of the opened preview size.
     */
    private int previewMinSide = 480;
    /**
     * Frames queued for saving, including those restored from saved data; together with
     * savedFrameCount it gives the backlog the saving loop and shouldThrottleFrames use.
     */
    int frames = 0;

    /**
     * Id and file name (<id>.jps) of the next queued frame; it continues after restored frames so
     * earlier files are not overwritten.
     */
    int nextFrameId = 0;

    /**
     * Raised by saveJpegFrame before encoding, so a frame whose save fails still counts as
     * handled.
     */
    int savedFrameCount = 0;

    private int bufferedCount = 0;

    int unusedCounterW = 0;
    int unusedCounterX = 0;

    /**
     * 0 means no finish request pending, 1 means a request from requestFinishWithCallback awaits
     * the user, 2 means finishRecording completed while that request was pending, so the commit
     * runnable must commit.
     */
    int finishState = 0;
    int unusedCounterC = 0;
    /**
     * Used only by finishRecording to render the blurred copies of the last frame through
     * shortVideoFilter.
     */
    GPUImageNew gpuImage;
    GPUImageFilterNew shortVideoFilter;

    /**
     * Resets per-session state, restores pieces saved under "frames_data", opens a fresh current
     * piece and starts the saving thread; onResume calls it each time the fragment resumes.
     */
    protected void initRecorder() {
        useFrontCamera = false;
        pendingSwitch = false;
        isRecording = false;
        isFinished = false;
        cameraReady = false;
        needsRefocus = false;
        focusing = false;
        recordStartTime = 0;
        totalRecordedMs = 0;
        previewMinSide = 480;
        frames = 0;
        nextFrameId = 0;
        savedFrameCount = 0;
        bufferedCount = 0;
        cacheDirectory = inputPath + "cache" + File.separator;
        pieces = new LinkedList<RecordPiece>();
        // The saving thread reads this list, so every change to it is made under the list's own
        // monitor.
        synchronized (savingTasks) { savingTasks.clear(); }
        try {
            // RecordPiece.cacheDirectory is static, so the value is shared by every piece; it is
            // set before pieces are parsed or created below.
            RecordPiece.cacheDirectory = cacheDirectory;
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "音频设置存储失败", e);
            if (!isFinished) {
            	viewModel.sendEvent(16777219, e, "视频录制初始化失败");
            }
            return;
        }
        String dataString = "";
        LogUtils.d(TAG, "if need continue " + continueRecording + " work "+viewModel.getString("frames_data"));
        // Restores only when saved data exists and continueRecording is true; each
        // newline-separated line becomes one piece, and lines for which parseLine returns null are
        // skipped.
        if (viewModel.getString("frames_data") != null && continueRecording ) {
            dataString = viewModel.getString("frames_data");
            String[] list = dataString.split("\n");
            for (String pieceString : list) {
                RecordPiece piece = RecordPiece.parseLine(pieceString, inputPath);
                if (piece != null) {
                    pieces.add(piece);
                }
            }

            // All three counters take the restored frame count: equal frames and savedFrameCount
            // give the saving loop no backlog, and with 40 restored frames the next frame is saved
            // as 40.jps.
            frames = RecordPiece.countFrames(pieces);
            savedFrameCount = frames;
            nextFrameId = frames;
            totalRecordedMs = RecordPiece.totalDuration(pieces);
            updateProgress(true);
            
            // Posted to the main handler; the event carries whether restored progress is above
            // zero.
            mainHandler.post(new Runnable() {
				@Override
				public void run() {
					viewModel.sendEvent(1398101, null, currentProgress > 0);					
				}
            });
        } else {
        	// Without data to continue, a directory under external storage is deleted recursively,
        	// so a new session starts without earlier output there.
        	VideoPreferencesUtils.getInstance().deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "renren_video"));
        }

        // The new piece's index equals the number of pieces before it, so it continues the
        // numbering of restored pieces.
        currentPiece = new RecordPiece(pieces.size(),getHostActivity(),inputPath);
        pieces.add(currentPiece);
        currentPiece.prepareRecorder();

        try {
            // A Thread can be started only once, so an ended saving thread is replaced by a new
            // one running the same loop.
            if (savingThread.getState() == Thread.State.TERMINATED) {
                savingThread = new Thread(savingLoop);
            }
            savingThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLowStorage();

        // These are static and persist across fragment instances, so each session restores the
        // defaults.
        frameThreshold = 20;
        bufferCount = 6;
        cachingActive = true;
        saving = false;

        frameCosts = new SortedList<Long>();
        // Cleared so initSurfaceView adds its callback again instead of treating the surface as
        // already created.
        surfaceHashes.clear();
        // findCameraId also computes displayOrientation; a negative result means no camera matched
        // useFrontCamera.
        if (findCameraId() < 0) {
        	invoke(eventCameraUnavailable, null, null);
        }
        LogUtils.d(TAG, "initValue");
    }

    private Boolean isLowStorage() {
        return SystemUtils.getAvailableStorage(getHostActivity()) < 125829120L;
    }

    /**
     * Subclasses may override this to add data; commitRecording adds its own keys afterwards.
     */
    protected Bundle createResultBundle() {
        Bundle data = new Bundle();
        data.putString("pieces", RecordPiece.serialize(pieces));
        return data;
    }

    /**
     * Ignores its parameters and posts eventStopPreview to the main handler.
     */
    private Object postStopPreview(int event, Object data, Object args) {
        mainHandler.post(new Runnable() {
            public void run() {
                invoke(eventStopPreview, null, null);
            }
        });
        return null;
    }

    /**
     * Ends the session: stops preview and recording, releases the camera, shows a progress dialog,
     * then waits for the saving thread, renders 25 blurred frames and commits, unless a user
     * decision is pending through finishState.
     */
    protected final void finishRecording() {
        if (isFinished) {
            return;
        }
        finishing = true;
        // The stop-preview event goes through the main handler so it runs on the handler's thread.
        mainHandler.post(new Runnable() {
            public void run() {
            	invoke(eventStopPreview, null, null);
            }
        });
        // Closes the live piece, if any, so its duration is added before the pieces are counted
        // and serialized.
        stopRecording();
        // Camera release is deferred 100 ms through the main handler.
        ThreadUtils.postDelayed(new Runnable() {
            public void run() {
                releaseCamera();
            }
        }, 100, mainHandler);
        if (progressDialog == null) {
            AlertDialog.Builder builder = DialogManager.createDialogBuilder(getHostActivity(), mainHandler, 100,
                    false);
            // A back key release while the dialog shows asks the view model, through
            // requestFinishWithCallback, whether to commit or discard; that sets finishState to 1.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    	requestFinishWithCallback(16777226);
                    }
                    return false;
                }
            });
            progressBar = DialogManager.progressBar;
            progressDialog = builder.create();
            DialogManager.dialog = progressDialog;
            progressDialog.show();
        }
        // Keeps startRecording from opening a new piece while finishing.
        cameraReady = false;
        ThreadUtils.setMessage(mainHandler, progressDialog, "正在处理...");
        ThreadUtils.runDelayed(new Runnable() {
            public void run() {
                try {
                    // Tasks of abandoned pieces are dropped before waiting so they are not
                    // counted.
                    removeSavedTasks();
                    // Discarding, pausing or an earlier finish may already have ended the session;
                    // setting isFinished here also makes the saving loop leave its loop, which
                    // lets join return.
                    if (isFinished) {
                        return;
                    }
                    isFinished = true;
                    try {
                        savingThread.join();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Step i sets the blur radius to (i + 1) / 25, rising from 0.04 to 1.0 over
                    // the 25 images.
                    final int blurPicCount = 25;

                    // Frames are numbered from 0, so with 120 frames the last one is 119.jps; if
                    // that file cannot be decoded, no blurred images are written.
                    final int index = RecordPiece.countFrames(pieces);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    Bitmap oriPic = BitmapFactory.decodeFile(cacheDirectory + (index - 1) + ".jps", options);
                    if (oriPic != null) {
                        // render a sequence of increasingly blurred copies of the last frame
                        for (int i = 0; i < blurPicCount; i++) {
                            shortVideoFilter = ShortVideoFilter.setBlurRadius(shortVideoFilter, (float) (i + 1) / blurPicCount);
                            // Files are named 0.asc.blur.jps through 24.asc.blur.jps in the cache
                            // directory.
                            gpuImage.saveImage(oriPic, cacheDirectory + i + ".asc.blur.jps");
                            // Progress moves in steps of 4: 4, 8, ... 100.
                            ThreadUtils.setProgress(mainHandler, progressBar, (i + 1) * 100 / blurPicCount);
                        }
                    }

                    synchronized (savingTasks) { savingTasks.clear(); }
                }

                catch (final Exception e) {
                    e.printStackTrace();
                    ThreadUtils.setShowing(mainHandler, progressDialog, false);
                    LogUtils.e(TAG, "unpack error", e);
                    viewModel.postEvent(16777219, e, "视频保存失败", mainHandler);
                    return;
                }

                // With a user decision pending (finishState 1), commitRecording is left to the
                // commit runnable from requestFinishWithCallback, which runs it once it sees state
                // 2.
                if (finishState == 0) {
                    commitRecording();
                } else {
                    finishState = 2;
                }
            }
        }, 0, null);
    }

    /**
     * Hides the dialog and sends the serialized pieces and input directory to the view model, then
     * fires eventPiecesReady with the same serialization.
     */
    protected final void commitRecording() {
        ThreadUtils.setShowing(mainHandler, progressDialog, false);
        final Bundle resultData = createResultBundle();
        // Written again so the key holds the current serialization even if a subclass's
        // createResultBundle stores something else under "pieces".
        resultData.putString("pieces", RecordPiece.serialize(pieces));
        resultData.putString("inputDirectory", inputPath);
        viewModel.sendEvent(16777218, null, resultData);
        invoke(eventPiecesReady, null, RecordPiece.serialize(pieces));
    }

    /**
     * Opens the selected camera, picks the preview size and frame rate, starts preview with this
     * fragment as the frame callback and schedules autofocus; on failure the view model decides
     * whether to retry after 2 s.
     */
    protected final void openCamera() {
        try {
            // Any camera still held is released first, since the same camera cannot be opened
            // twice.
            releaseCamera();
            int theCameraId = findCameraId();
            if (theCameraId < 0) {
                throw new Exception("未找到指定摄像头");
            } else {
                cameraId = theCameraId;
                camera = Camera.open(cameraId);
            }
            int[] bestRate = null;
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            int fit = Integer.MAX_VALUE;
            // Chooses the size with the smallest sum of width and height differences; for a
            // 640x480 target, 640x480 scores 0 and 1280x720 scores 880. On a tie the earlier size
            // stays.
            for (Camera.Size size : sizes) {
                int distance = Math.abs(size.width - viewModel.getPreviewWidth()) + Math.abs(size.height - viewModel.getPreviewHeight());
                if (distance < fit) {
                    params.setPreviewSize(size.width, size.height);
                    fit = distance;
                }
            }
            List<int[]> rates = params.getSupportedPreviewFpsRange();
            // A range replaces the best only when both its bounds are higher: of [15000,15000],
            // [15000,30000], [30000,30000] the last wins. An empty list leaves bestRate null and
            // setPreviewFpsRange then throws into the catch below.
            for (int[] rate : rates) {
                if (bestRate == null) {
                    bestRate = rate.clone();
                } else {
                    if (rate[0] > bestRate[0] && rate[1] > bestRate[1]) {
                        bestRate = rate.clone();
                    }
                }
            }
            int jpegQuality = CameraProfile.getJpegEncodingQualityParameter(cameraId, CameraProfile.QUALITY_HIGH);
            params.setJpegQuality(jpegQuality);
            params.setPreviewFpsRange(bestRate[0], bestRate[1]);

            camera.setParameters(params);
            applyCameraParams();

            // With bufferedCount at 0, the first frame in recycleBuffer allocates buffers and
            // switches to the buffered callback.
            bufferedCount = 0;
            if (previewCallbackEnabled) {
                camera.setOneShotPreviewCallback(this);
            }
            camera.setDisplayOrientation(displayOrientation);
            setPreviewDisplay();
            camera.setPreviewCallback(this);
            camera.setParameters(camera.getParameters());
            camera.startPreview();
            // Read back from the camera so later code uses the size actually applied.
            previewSize = camera.getParameters().getPreviewSize();
            previewMinSide = Math.min(previewMinSide, Math.min(previewSize.width, previewSize.height));
			viewModel.sendEvent(16777225, previewSize, displayOrientation);
            cameraReady = true;
            focusing = false;
            invoke(eventPreviewStarted, null, null);
            // Autofocus runs 500 ms after preview starts, with no focus point.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerAutoFocus(null);
                }
            }, 500, mainHandler);
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "初始化摄像头失败", e);
            if (!isFinished) {
                // Retries only when the view model answers true, and again only if the session has
                // not ended meanwhile.
                if ((Boolean) viewModel.sendEvent(16777227, "初始化摄像头失败", e)) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinished) {
                                openCamera();
                            }
                        }
                    }, 2000, mainHandler);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(viewModel.getInt("shortvideo_fragment_recorder"), container, false);
        if (view == null) {
            return null;
        }
		viewModel.sendEvent(16777223, view, null);
        // The blur filter starts with radius 0; finishRecording raises it step by step.
        shortVideoFilter = ShortVideoFilter.createBlurGroup(480, 480, 16 , 0.0f);
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.setFilter(shortVideoFilter);
        // Fragment lifecycle runs onCreateView before onResume, so inputPath is set before
        // initRecorder builds cacheDirectory from it.
        inputPath = viewModel.getString("inputDirectory");
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        initSurfaceView(surfaceView);
    }

    /**
     * When the fragment is detached, the activity is requested from the view model through trigger
     * 50331651.
     */
    protected final Activity getHostActivity() {
		return getActivity() == null ? (Activity) viewModel.invokeTrigger(50331651,
				null, null) : getActivity();
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
        initRecorder();
    }

    /**
     * Clears the frame callback before stopping preview so no frames arrive for a released camera;
     * eventCameraReleased fires even when no camera was open.
     */
    public final void releaseCamera() {
        if (camera != null) {
            try {
                cameraReady = false;
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invoke(eventCameraReleased, null, null);
    }

    /**
     * Removes tasks whose piece is abandoned; the index steps back after each removal so the
     * element shifted into that slot is still checked.
     */
    private void removeSavedTasks() {
        synchronized (savingTasks) {
            for (int i = 0; i < savingTasks.size(); i++) {
                if (savingTasks.get(i).piece.abandoned) {
                    savingTasks.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onStop() {
        try {
            closeCamera();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onStop();
    }

    protected final void requestCancel() {
    	requestFinishWithCallback(16777217);
    }

    /**
     * Drops the session: closes the dialog, deletes the cache directory and marks the session
     * finished, which also ends the saving loop.
     */
    protected final void discardRecording() {
        if (progressDialog != null) {
            // mark the dialog as showing so that dismiss() really closes it
            try {
                Field field = progressDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(progressDialog, true);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", e);
            }
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Removes every saved frame and blurred image in the cache directory.
        StorageUtils.delAllFile(cacheDirectory);
        new StringBuilder("StorageUtils.delAllFile   inputDirectory = ").append(inputPath);
        cameraReady = false;
        isFinished = true;
        synchronized (savingTasks) { savingTasks.clear(); }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFinished = true;
        try {
            if (previewThread != null && previewThread.isAlive()) {
                previewThread.interrupt();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            stopRecording();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        frameCosts.clear();
        pieces.clear();
        synchronized (savingTasks) { savingTasks.clear(); }
        surfaceHashes.clear();
        if (progressDialog != null) {
            // mark the dialog as showing so that dismiss() really closes it
            try {
                Field field = progressDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(progressDialog, true);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", e);
            }
            progressDialog.dismiss();
            progressDialog = null;
        }
        invoke(eventPaused, null, null);
        try {
            releaseCamera();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    protected void clearPreviewReady() {
        previewReady = false;
    }

    private boolean isStoppedOrFinishing() {
        return isFinished || finishing;
    }

    /**
     * Closes the current piece like stopRecording, but the caller can force it to be discarded.
     */
    private void stopRecordingPiece(boolean discard) {
        synchronized (this) {
            if (!isRecording) {
                return;
            }
            // The held time is at least 58 ms and is divided by the piece's speed: held 1000 ms at
            // speed 2 gives 500 ms; held 30 ms at speed 2 gives 58 / 2 = 29 ms.
            lastPieceDuration = Math.max(System.currentTimeMillis() - recordStartTime, minIntervalMs)
                    / currentPiece.speed;
            currentPiece.setDuration(lastPieceDuration);
            isRecording = false;
            cameraReady = false;
            boolean aborted = discard;
            // A piece with no queued frames is abandoned; the event is posted only when the piece
            // was not marked throttled.
            if (currentPiece.frameCount == 0) {
                if (!currentPiece.throttled) {
                	viewModel.postEvent(33554435, null, null, mainHandler);
                }
                currentPiece.abandoned = true;
                LogUtils.d(TAG, "abandon piece " + currentPiece.pieceId + " frames=" + currentPiece.video_frame_ids.size());
                aborted = true;
            }
            // Only kept pieces add to the total; once it reaches the minimum duration
            // eventMaxDurationReached fires.
            if (!aborted) {
                totalRecordedMs += lastPieceDuration;
                if (totalRecordedMs >= viewModel.getMinDuration()) {
                    invoke(eventMaxDurationReached, null, null);
                }
            } else {
                currentPiece.abandoned = true;
            }
            invoke(eventRecordingStopped, null, null);
            updateProgress(true);
            // Posted to the main handler: stops the piece's recorder, handles missing audio, drops
            // an abandoned piece, opens the next piece when allowed and re-arms the camera.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isAudioExist = true;
                    synchronized (lock) {
                        isAudioExist = currentPiece.stopRecording(lastPieceDuration);
                    }
                    // Without audio and with wav format, the piece gets the file name
                    // <pieceId>.wav; with any other format only an error is logged.
                    if (!isAudioExist && !currentPiece.abandoned) {
                        if (RecordPiece.audioFormat.equals("wav")) {
                            currentPiece.audio_file_name = currentPiece.pieceId + "." + RecordPiece.audioFormat;
                            LogUtils.d(TAG,
                                    "生成对应dummy wav, len: " + currentPiece.getLength() + "\n" + cacheDirectory + currentPiece.audio_file_name);
                        } else {
                            LogUtils.e(TAG,
                                    "无音频，且无法生成对应dummy audio");
                        }
                    }
                    // The abandoned piece is the last element, so removing the last one removes
                    // it.
                    if (currentPiece.abandoned) {
                        pieces.removeLast();
                    }
                    if (canStartNewPiece()) {
                        currentPiece = new RecordPiece(pieces.size(),getHostActivity(),inputPath);
                        pieces.add(currentPiece);
                        // A piece that starts while the backlog is over the threshold is marked
                        // throttled, which suppresses the empty-piece event if it records no
                        // frames.
                        if (shouldThrottleFrames(0)) {
                            currentPiece.throttled = true;
                        }
                        currentPiece.prepareRecorder();
                        invoke(eventNextPiece, null, null);
                    }
                    clearBufferCallback();
                    applyCameraParams();
                    updateProgress(true);
                    cameraReady = true;
                    // Reaching the maximum duration ends the whole session.
                    if (totalRecordedMs >= viewModel.getMaxDuration()) {
                        finishRecording();
                    }
                }
            }, 0, mainHandler);
        }
    }

    /**
     * Closes the current piece; a piece with no frames is abandoned, otherwise its duration is
     * added, and the posted runnable prepares the next piece.
     */
    protected final void stopRecording() {
        synchronized (this) {
            if (!isRecording) {
                return;
            }
            lastPieceDuration = Math.max(System.currentTimeMillis() - recordStartTime, minIntervalMs)
                    / currentPiece.speed;
            currentPiece.setDuration(lastPieceDuration);
            isRecording = false;
            cameraReady = false;
            boolean aborted = false;
            if (currentPiece.frameCount == 0) {
                if (!currentPiece.throttled) {
                	viewModel.postEvent(33554435, null, null, mainHandler);
                }
                currentPiece.abandoned = true;
                aborted = true;
                LogUtils.d(TAG, "abandon piece " + currentPiece.pieceId + " frames=" + currentPiece.video_frame_ids.size());
            }
            if (!aborted) {
                totalRecordedMs += lastPieceDuration;
                if (totalRecordedMs >= viewModel.getMinDuration()) {
                    invoke(eventMaxDurationReached, null, null);
                }
            } else {
                currentPiece.abandoned = true;
            }
            invoke(eventRecordingStopped, null, null);
            updateProgress(true);
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isAudioExist = true;
                    synchronized (lock) {
                        isAudioExist = currentPiece.stopRecording(lastPieceDuration);
                    }
                    if (!isAudioExist && !currentPiece.abandoned) {
                        if (RecordPiece.audioFormat.equals("wav")) {
                            currentPiece.audio_file_name = currentPiece.pieceId + "." + RecordPiece.audioFormat;
                            LogUtils.d(TAG,
                                    "生成对应dummy wav, len: " + currentPiece.getLength() + "\n" + cacheDirectory + currentPiece.audio_file_name);
                        } else {
                            LogUtils.e(TAG,
                                    "无音频，且无法生成对应dummy audio");
                        }
                    }
                    // Checked for emptiness because onPause may clear pieces before this runnable
                    // runs.
                    if (currentPiece.abandoned && !pieces.isEmpty()) {
                        pieces.removeLast();
                    }
                    if (canStartNewPiece()) {
                        currentPiece = new RecordPiece(pieces.size(),getHostActivity(),inputPath);
                        pieces.add(currentPiece);
                        if (shouldThrottleFrames(0)) {
                            currentPiece.throttled = true;
                        }
                        currentPiece.prepareRecorder();
                        invoke(eventNextPiece, null, null);
                    }
                    clearBufferCallback();
                    applyCameraParams();
                    updateProgress(true);
                    cameraReady = true;
                    if (totalRecordedMs >= viewModel.getMaxDuration()) {
                        finishRecording();
                    }
                }
            }, 0, mainHandler);
        }
    }

    protected void resetOneShotCallback() {
        if (camera != null && !previewCallbackEnabled) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * With maxPieceCount -1, a total of 14000 ms and a maximum of 15000 ms this is true; at 15000
     * ms it is false.
     */
    protected final boolean canStartNewPiece() {
        return (maxPieceCount < 0 || pieces.size() < maxPieceCount) && totalRecordedMs < viewModel.getMaxDuration();
    }

    protected void clearBufferCallback() {
        if (camera != null && !previewCallbackEnabled) {
            camera.setPreviewCallbackWithBuffer(null);
        }
    }

    /**
     * Sets finishState to 1 and gives the view model a discard and a commit runnable; the commit
     * runnable commits only if finishRecording has already reached state 2, otherwise it resets
     * the state to 0.
     */
    protected final void requestFinishWithCallback(int start) {
        finishState = 1;
        final Runnable commit = new Runnable() {
            @Override
            public void run() {
                if (finishState == 2) {
                    commitRecording();
                } else {
                    finishState = 0;
                }
            }
        };
        final Runnable discard = new Runnable() {
            @Override
            public void run() {
                discardRecording();
            }
        };
        viewModel.sendEvent(start, discard, commit);
    }

    /**
     * Reapplies auto white balance, stabilisation and an unlocked white balance; with no camera
     * while cameraReady is set, it reports the error once and clears the flag.
     */
    protected final void applyCameraParams() {
        if (camera == null) {
            if (cameraReady) {
                if(!isFinished){
                	viewModel.sendEvent(16777219, new Exception("相机异常"), "when resetParams");
                }
                cameraReady = false;
            }
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // Auto white balance is set only if "auto" is among the supported modes.
        if (params.getSupportedWhiteBalance() != null && params.getSupportedWhiteBalance().indexOf("auto") >= 0) {
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }
        // From API 15 stabilisation is set through the typed API, on older devices through the raw
        // string keys; either only when the device reports support.
        if (Build.VERSION.SDK_INT >= 15) {
            if (params.isVideoStabilizationSupported() && !params.getVideoStabilization()) {
                params.setVideoStabilization(true);
            }
        } else if ("true".equals(params.get("video-stabilization-supported"))) {
            params.set("video-stabilization", "true");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Unlocked between pieces; startRecording locks it so white balance stays fixed while
            // a piece records.
            params.setAutoWhiteBalanceLock(false);
        }
        camera.setParameters(params);
    }

    /**
     * Starts the current piece unless the camera is not ready, recording is already on, or the
     * duration or piece limit is reached; it shares this object's monitor with both stop methods.
     */
    protected final void startRecording() {
        synchronized (this) {

            if (!cameraReady) {
                return;
            }
            if (camera == null) {
                viewModel.sendEvent(16777219, new Exception("相机异常"), "相机启动失败");
                cameraReady = false;
                return;
            }
            if (isRecording) {
                return;
            }
            if (totalRecordedMs >= viewModel.getMaxDuration()) {
                return;
            }
            if (maxPieceCount > 0 && pieces.size() >= maxPieceCount) {
                return;
            }
            try {
                synchronized (lock) {
                    // The piece recorder is started and stopped under the static lock, so these
                    // calls never overlap.
                    currentPiece.startRecording();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    Camera.Parameters params = camera.getParameters();
                    params.setAutoWhiteBalanceLock(true);
                    camera.setParameters(params);
                }
                if (!previewCallbackEnabled) {
                    bufferedCount = 0;
                }
                resetOneShotCallback();
                // recordStartTime is set before isRecording so onPreviewFrame and updateProgress
                // never see a recording with the previous start time.
                recordStartTime = System.currentTimeMillis();
                if (totalRecordedMs >= viewModel.getMinDuration()) {
                    invoke(eventMaxDurationReached, null, null);
                }
                frameCosts.clear();
                isRecording = true;
                invoke(eventRecordingStarted, null, null);
            } catch (final Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "录制异常", e);
                viewModel.sendEvent(16777219, e, "视频保存失败");
            }
        }
    }

    /**
     * One preview frame waiting to be written; the saving loop calls saveJpegFrame directly and
     * doInBackground only returns true.
     */
    public static class PreviewSavingTask extends AsyncTask {
        private static final int JPEG_QUALITY = 80;
        private static Boolean alwaysTrue() {
            return true;
        }

        private byte[] m_data;
        private int _rotate, _mirror;
        private boolean finished = false;
        private int id;
        private int len;
        RecordPiece piece;
        private Bitmap bitmap;
        private int w;
        private int h;
        private byte[] jpegData = null;
        private RecorderBaseView owner;

        /**
         * The piece's frameCount rises when a frame is queued, not when it is saved; the stop
         * methods test this count for zero.
         */
        PreviewSavingTask(RecorderBaseView owner, RecordPiece newPiece, byte[] data, int id, int rotate, int mirror, Camera.Size size) {
            this.owner = owner;
            this.piece = newPiece;
            this.piece.frameCount++;
            m_data = data;
            this.id = id;
            _rotate = rotate;
            _mirror = mirror;
            int width = size.width;
            int height = size.height;
            new StringBuilder("add frame ").append(id).append("  time ==").append(System.currentTimeMillis());
        }

        /**
         * Runs once per task: a repeat call returns false, as do a null encoder result and a write
         * error; a task without data returns true.
         */
        public final boolean saveJpegFrame() {
            if (finished) {
                return false;
            }
            finished = true;
            owner.savedFrameCount++;

            if (m_data != null) {
            	// The YUV preview bytes are converted with the given rotation and mirror flag.
            	jpegData = SVFFMpegManager.getInstance().encodeYuvToJpeg(m_data, _rotate, _mirror);
                if(jpegData == null) return false;
                try {
                    new StringBuilder().append(owner.cacheDirectory).append(id).append(".jps  m_jpegData.length == ").append(jpegData.length);
                    // An existing file with the same id is overwritten; the id is added to the
                    // piece only after the write succeeds.
                    FileOutputStream fos = new FileOutputStream(owner.cacheDirectory + id + ".jps", false);
                    fos.write(jpegData, 0, jpegData.length);
                    fos.close();
                    piece.video_frame_ids.add(id);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtils.e(TAG, "save jpeg error", e1);
                    return false;
                }
                // References are dropped after writing so the frame bytes can be collected.
                jpegData = null;
            }
            m_data = null;
            return true;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return true;
        }
    }

    /**
     * Frames in capture order; the saving loop never removes entries, and a task already saved
     * returns false when revisited, so the list shrinks only when it is cleared or abandoned tasks
     * are removed.
     */
    final LinkedList<PreviewSavingTask> savingTasks = new LinkedList<PreviewSavingTask>();
    /**
     * Runs on savingThread: initializes the JPEG encoder, then cycles through savingTasks saving
     * unsaved frames until the session ends, and releases the encoder after a normal exit.
     */
    final Runnable savingLoop = new Runnable() {
        @Override
        public void run() {
            long startTime, endTime;
            try {
                startTime = System.currentTimeMillis();
                SVFFMpegManager.getInstance().initJpegEncoder();
                endTime = System.currentTimeMillis();
                int index = 0;

                while (!isFinished) {
                    try {
                        // No backlog when the queued and handled counts match, so the loop sleeps
                        // instead of walking the list.
                        if (!cachingActive || frames == savedFrameCount) {
                            Thread.sleep(200L);
                            continue;
                        }
                        final PreviewSavingTask task;
                        synchronized (savingTasks) {
                            // After the last entry the walk starts again at index 0.
                            if (index >= savingTasks.size()) {
                                // start over from the first queued frame
                                index = 0;
                                continue;
                            }
                            task = savingTasks.get(index++);
                        }
                        if (task == null || !cachingActive) {
                            Thread.sleep(savingTasks.isEmpty() ? 50 : 1);
                            continue;
                        }
                        long startTimestamp = System.currentTimeMillis();
                        if (task.saveJpegFrame()) {
                            long costTime = System.currentTimeMillis() - startTimestamp;
                            frameCosts.add(costTime);
                            // lower quartile of the measured save costs, at least minIntervalMs
                            averageFrameCost = Math.max(minIntervalMs, (frameCosts.size() > 0 ? frameCosts.get(frameCosts.size() / 4) : minIntervalMs));
                            LogUtils.d(TAG, "temporary saving " + costTime + "ms");

                            updateProgress(true);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Other errors end the thread and are reported only while the session is still
                // active.
                if (!isFinished) {
                    LogUtils.e(TAG, "caching thread exception", e);
                    viewModel.sendEvent(16777219, e, "视频保存失败");
                }
                return;
            }
            SVFFMpegManager.getInstance().releaseJpegEncoder();
        }
    };
    /**
     * initRecorder replaces this thread when it has terminated, since a Thread can start only
     * once.
     */
    Thread savingThread = new Thread(savingLoop);

    /**
     * Requests autofocus unless one is in progress; each request gets a new focusingId, and the
     * callback clears focusing only if its id is still the latest.
     */
    protected final void triggerAutoFocus(float[] point) {
        if (!focusing) {
        	if(camera == null){
        		return;
        	}
        	final int id = ++focusingId;
            focusing = true;
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        invoke(eventAutoFocusDone, camera, success);
                        if (focusingId == id) {
                            focusing = false;
                        }
                    }
                });
                invoke(eventAutoFocusStart, null, point);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "对焦遇到错误", e);
                focusing = false;
            }
        }
    }

    /**
     * Any earlier preview thread is interrupted before a new one starts.
     */
    protected void startPreviewThread() {
        if (previewThread != null) {
            previewThread.interrupt();
            previewThread = null;
        }
        previewThread = new Thread(previewLoop);
        previewThread.start();
    }

    /**
     * About every 33 ms pushes progress and, while focusing, fires eventRefreshPreview; it runs
     * until interrupted or the session ends.
     */
    private Runnable previewLoop = new Runnable() {

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted() && !isFinished) {
                updateProgress(false);
                if (needsRefocus || focusing) {
                    invoke(eventRefreshPreview, null, null);
                }
                try {
                    Thread.sleep(previewIntervalMs);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private int focusRequestId = 0;

    protected SurfaceHolder.Callback surfaceCallback = null;
    /**
     * Hash codes of holders already seen by surfaceCreated, used to tell whether a surface already
     * exists.
     */
    protected LinkedList<Integer> surfaceHashes = new LinkedList<Integer>();

    /**
     * Adds the callback for a new holder, or calls surfaceCreated directly when this holder was
     * seen before, since a callback added to an existing surface gets no new surfaceCreated.
     */
    protected final void initSurfaceView(SurfaceView surfaceView) {
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(TAG, "surfaceChanged");
            }
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Runnable initCamera = new Runnable() {
                    @Override
                    public void run() {
                        openCamera();
                        startPreviewThread();
                    }
                };
				viewModel.getBundle("middle_state");
                // Camera opening and the preview thread start 200 ms later through the main
                // handler.
                ThreadUtils.postDelayed(initCamera, 200, mainHandler);
                surfaceHashes.add(holder.hashCode());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        };
        if (surfaceView == null) {
            LogUtils.d(TAG, "try init surfaceView but null");
        } else {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setType(3);
            if (!surfaceHashes.contains(surfaceHolder.hashCode())) {
                surfaceHolder.addCallback(surfaceCallback);
                LogUtils.d(TAG, "initSurfaceView addCallback ");
            } else {
                surfaceCallback.surfaceCreated(surfaceHolder);
                LogUtils.d(TAG, "initSurfaceView surfaceCreated ");
            }
        }
    }

    protected void setPreviewDisplay() throws IOException{
        if(camera!=null) {
            camera.setPreviewDisplay(surfaceHolder);
        }
    }

    /**
     * Maps the display rotation constant to degrees; an unknown value gives 0.
     */
    private final int getDisplayRotationDegrees() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Picks the camera and computes displayOrientation: back camera at 90° with no display
     * rotation gives (90 - 0 + 360) % 360 = 90; front camera at 270° gives (270 + 0) % 360 = 270,
     * mirrored to (360 - 270) % 360 = 90.
     */
    protected final int findCameraId() {
        int cameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int outId = -1;
        for (int id = 0; id < cameras; ++id) {
            Camera.getCameraInfo(id, info);
            if (useFrontCamera && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                outId = id;
                break;
            }
            // When not using the front camera, id 0 is taken whatever its facing.
            if (!useFrontCamera) {
                outId = id;
                break;
            }
        }
        int degrees = 0;
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // info holds the chosen camera, or the last camera inspected when no front camera exists.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        displayOrientation = result;
        return outId;
    }

    /**
     * Static, so it is shared by every instance; it serializes RecordPiece startRecording and
     * stopRecording calls.
     */
    public static final Object lock = new Object();

    @Override
    public Object invoke(int resId, Object data, Object args) {
        switch (resId) {
            case 0x02000000 | 0x01: {
                isFinished = true;
                stopRecording();

                return null;
            }
            case 0x03000000 | 0x01: {
                return totalRecordedMs;
            }
        }
        return null;
    }

    int focusingId = 0;

    /**
     * Computes currentProgress and fires progress events: total 5000 ms plus 1200 ms held at speed
     * 1 gives 6200. While recording, the taskDone path always runs too.
     */
    protected final void updateProgress(boolean taskDone) {
        long progress = totalRecordedMs;
        currentProgress = progress;
        if (isRecording) {
            if (recordStartTime > 0) {
                currentProgress = (System.currentTimeMillis() - recordStartTime) / currentPiece.speed + progress;
                if (progress >= viewModel.getMinDuration()) {
                    invoke(eventMaxDurationReached, null, null);
                }
            }

            // Asks the main handler to stop once the maximum is reached; repeated posts are
            // harmless because stopRecording returns when not recording.
            if (currentProgress >= viewModel.getMaxDuration() && isRecording) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                    }
                });
            }

            invoke(eventProgress, null, currentProgress);
            taskDone = true;
        }

        if (taskDone) {
            // When not recording, reaching the minimum fires eventMaxDurationReached.
            if (!isRecording && progress >= viewModel.getMinDuration()) {
                invoke(eventMaxDurationReached, null, null);
            }
            invoke(eventRefreshPreview, null, null);
            invoke(eventProgress, null, currentProgress);
        }
    }

    @Override
    public void onDestroy() {
        try {
            closeCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void closeCamera() {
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


    /**
     * Created without a Looper, so it uses the Looper of the thread constructing the fragment.
     */
    Handler mainHandler = new Handler();

    private boolean sessionStarted = false;

    int unusedCounterO = 0;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        recycleBuffer(data, camera);
        if (isRecording) {
            currentProgress = (System.currentTimeMillis() - recordStartTime) / currentPiece.speed + totalRecordedMs;
            int currentMillis = (int) (System.currentTimeMillis() - recordStartTime);
            // Below 3 frames the rate is taken as 17; otherwise 40 frames in 2000 ms gives 20 fps,
            // above 17 * 1.1 = 18.7, so that frame is dropped.
            int fps = (currentPiece.frameCount < 3 ? 17 : currentPiece.frameCount * 1000 / currentMillis);
            updateProgress(false);
            if (shouldThrottleFrames(0)) {
                return;
            }
            if (fps > 17 * 1.1) {
                return;
            }
            PreviewSavingTask currentTask = null;
            System.currentTimeMillis();
            // Front camera frames are turned a further 180°: 90 becomes 270, and 270 becomes 450 -
            // 360 = 90.
            int rotate = (displayOrientation + (useFrontCamera ? 180 : 0));
            if (rotate >= 360) {
                rotate = rotate - 360;
            }
            currentTask = new PreviewSavingTask(
            		this,
                    currentPiece,
                    data,
                    nextFrameId,
                    rotate,
                    useFrontCamera ? 1 : 0,
                    previewSize
            );

            // Queued under the list monitor because the saving thread walks the list concurrently.
            synchronized (savingTasks) { savingTasks.add(currentTask); }

            frames++;
            nextFrameId++;
        }
    }

    /**
     * Each frame's array stays with its PreviewSavingTask, so new arrays are added instead of
     * handing it back; with 3 buffers left the count drops to 2, and the next frame adds 6 and
     * leaves 7.
     */
    protected void recycleBuffer(byte[] data, final Camera camera) {
        if (bufferedCount == 0) {
            addCallbackBuffers(data.length, camera);
            camera.setPreviewCallbackWithBuffer(this);
        } else {
            addCallbackBuffers(data.length, camera);
            bufferedCount--;
        }
    }

    private void addCallbackBuffers(int len, final Camera camera) {
        if (bufferedCount < bufferCount / 2) {
            for (int i = 0; i < bufferCount; i++) {
                try {
                    camera.addCallbackBuffer(new byte[len]);
                    bufferedCount++;
                } catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "add buffer failed oom!!! current has " + bufferedCount + " pieces of buffer");
                }
            }
        }
    }

    /**
     * The argument is ignored; 45 queued and 24 handled gives a backlog of 21, over the threshold
     * of 20.
     */
    protected final boolean shouldThrottleFrames(int currentTime) {
        return frames - savedFrameCount > frameThreshold;
    }

    /**
     * Appends and prepares a new current piece without checking canStartNewPiece.
     */
    public final void startNewPiece() {
        currentPiece = new RecordPiece(pieces.size(),getHostActivity(),inputPath);
        pieces.add(currentPiece);
        currentPiece.prepareRecorder();
    }
}
