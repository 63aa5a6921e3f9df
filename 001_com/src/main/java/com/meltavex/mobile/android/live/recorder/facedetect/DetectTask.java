/*
 * Samples the live video every 30 seconds and requests a shield for the room when the face counts
 * of the last 21 samples add up to zero or less. The render thread feeds frames through
 * submitFrame, which copies a frame only while the busy flag is set. The Timer thread raises that
 * flag, waits, takes a copy via copyFrame, runs FaceDetectHelper and queues the count in a
 * 21-entry FixedQueue. Once the queue is full, checkResults runs after every sample, and the
 * server's reply message is shown at most once. The lifecycle order is init, onStart, onStop,
 * onDestroy.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class DetectTask implements DoTask {
    private int mWidth, mHeight;
    private volatile int[] faceData;
    private long intervalMs = 30 * 1000;
    int maxDetectCount = -1;
    volatile int detectCount = 0;


    private Timer mTimer = null;
    private TimerTask detectTimerTask = null;

    FaceDetectHelper faceHelper;

    private ByteBuffer frameBuffer;
    private int frameStride;

    /**
     * Keeps only the newest 21 face counts. The queue's size reaching 21 is what triggers
     * checkResults.
     */
    FixedQueue<DetectResult> results = new FixedQueue<DetectResult>(21);
    private volatile boolean isRunning = false;

    /**
     * Handshake flag between the two threads. The timer task sets it while waiting for a frame and
     * clears it after taking a copy. submitFrame copies only while it is set, so frames are not
     * copied on every render.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);
    private volatile int actorId;
    private volatile int roomId;

    /**
     * Limits the server message dialog to one showing per DetectTask instance.
     */
    private boolean messageShown = false;


    private static final String TAG = DetectTask.class.getSimpleName();

    /**
     * Sets the interval to 30 seconds and maxDetectCount to -1 whatever values are passed, so the
     * timer task keeps sampling until onStop.
     */
    public DetectTask(long intervalMs, int maxDetectCount) {
        this.intervalMs = 30 * 1000;
        this.maxDetectCount = -1;
        this.detectCount = 0;
    }


    private static void copyRows(int[] destination, int[] source, int sourceWidth,
                                 int destinationWidth, int rows) {
        for (int row = 0; row < rows; ++row) {
            System.arraycopy(source, row * sourceWidth,
                    destination, row * destinationWidth, destinationWidth);
        }
    }

    private FaceDetectHelper getFaceHelper() {
        return faceHelper;
    }

    /**
     * Synchronized with submitFrame and onStop, so the buffer is not refilled or released in the
     * middle of a copy. Returns null until a frame has been submitted.
     */
    final synchronized FrameInfo copyFrame() {
        if (this.frameBuffer == null) {
            return null;
        }

        FrameInfo frame = new FrameInfo();
        frame.pixels = new int[mWidth * mHeight];
        frame.width = mWidth;
        frame.height = mHeight;
        // frameStride is in bytes and each RGBA pixel takes 4 bytes, so shifting right by 2 gives
        // ints per row. For example, a 2880-byte stride yields 720.
        frame.stride = frameStride >> 2;


        // Holds the whole strided frame. get reads from the buffer's position, which submitFrame
        // rewound to 0, and throws if fewer than stride*height ints remain.
        int[] tmpBuffer = new int[frame.stride * frame.height]; // RGBA original frame.
        this.frameBuffer.asIntBuffer().get(tmpBuffer);
        int[] destinationPixels = frame.pixels;
        int sourceStride = frame.stride;
        int destinationWidth = frame.width;
        int destinationHeight = frame.height;
        // Copies only the first width ints of each row and drops the row padding. For example,
        // with width 720 and a stride of 768 ints, 48 ints per row are skipped.
        for (int i = 0; i < destinationHeight; i++) {
            System.arraycopy(tmpBuffer, i * sourceStride,
                    destinationPixels, i * destinationWidth, destinationWidth);
        }
        return frame;
    }

    private int sumScores() {
        int sum = 0;
        for (DetectResult result : results) {
            sum += result.score;
        }
        return sum;
    }

    private void requestShield() {
        DetectService.requestShieldList(actorId, 1, "" + roomId, new DetectTask$2(this));
    }

    /**
     * Called on the render path for every frame. It returns at once unless the timer task is
     * waiting for a frame.
     */
    synchronized public final void submitFrame(ByteBuffer frame, int frameStride, int frameWidth, int frameHeight) {
        if(!busy.get()) {
            return;
        }


        this.mWidth = frameWidth;
        this.mHeight = frameHeight;
        this.frameStride = frameStride;


        // The copy is reallocated only when the incoming capacity changes. Native byte order makes
        // asIntBuffer in copyFrame pack each pixel's four bytes the same way the device does.
        if (this.frameBuffer == null || this.frameBuffer.capacity() != frame.capacity()) {
            this.frameBuffer = ByteBuffer.allocate(frame.capacity())
                    .order(ByteOrder.nativeOrder());
        }
        if (this.frameBuffer != null) {
            this.frameBuffer.clear();
            // put advances the source's position to its limit. Rewinding both buffers leaves
            // frameBuffer ready for copyFrame and the caller's buffer ready for the rest of the
            // filter chain.
            this.frameBuffer.put(frame);
            this.frameBuffer.rewind();
        }
        frame.rewind();
    }


    @Override
    public final boolean isIdle() {
        return !isRunning;
    }

    @Override
    public final void onStart() {
        // init must run first, because it creates mTimer and the timer task. A cancelled Timer
        // cannot schedule again, so a stopped task needs init before it can restart.
        isRunning = true;
        mTimer.schedule(detectTimerTask, 0L, intervalMs);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onStop() {
        // Clearing isRunning first makes isIdle true. The manager then stops forwarding frames,
        // and its next start builds a new task.
        isRunning = false;
        if (detectTimerTask != null) {
            detectTimerTask.cancel();
            detectTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Locked so that a concurrent submitFrame or copyFrame sees either the whole buffer or
        // null. After this, copyFrame returns null.
        synchronized (this) {
            if (this.frameBuffer != null) {
                this.frameBuffer.clear();
                this.frameBuffer = null;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The manager calls this after onStop.
        faceHelper.destroy();
    }

    @Override
    public final void init() {
        // Builds a detector from the application context and clears old results, so the task's
        // 21-sample window starts empty.
        faceHelper = new FaceDetectHelper(RenrenApplication.getContext());
        results.clear();

        PhoneAndCameraInfo info = new PhoneAndCameraInfo();
        info.setOrientation(0);
        info.setRotation(0);
        info.setMirrored(false);
        this.faceHelper.configure(info);

        // A new Timer and timer task are made here, because onStop cancels and drops both.
        mTimer = new Timer();
        detectTimerTask = new DetectTask$1(this);
    }

    /**
     * Sums the face counts of the queued results and requests a shield when the sum is zero or
     * less. For example, 21 counts of 0 sum to 0 and send the request, while a single count of 1
     * gives a sum of 1 and skips it.
     */
    public final void checkResults() {
        int sum = 0;
        for (DetectResult result : results) {
            sum += result.score;
        }

        if (sum <= 0) {
            requestShield();
        }
    }


    /**
     * Called from the render thread with every forwarded frame. The fields are volatile, so
     * requestShield on the timer thread reads the latest values.
     */
    public final void setIds(int actorid, int roomid) {
        this.actorId = actorid;
        this.roomId = roomid;
    }

    public final synchronized void setFrameData(int[] frameData, int frameWidth, int frameHeight) {
        this.faceData = frameData;
        this.mWidth = frameWidth;
        this.mHeight = frameHeight;
    }

    /**
     * Runs on the network response path. The flag lets only the first message through, and
     * DetectTask$3 builds the dialog on the application handler.
     */
    public final void showMessage(final String msg) {
        if (messageShown) {
            return;
        }
        messageShown = true;
        RenrenApplication.getApplicationHandler().post(new DetectTask$3(this, msg));
    }
}
