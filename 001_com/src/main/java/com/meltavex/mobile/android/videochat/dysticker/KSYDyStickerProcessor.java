/*
 * Camera preview frames are copied on the caller's thread and queued to one background
 * HandlerThread. There each frame is resized and converted from YUV into an RGBA int buffer, run
 * through face recognition, and handed to the current sticker logic and the face listener.
 * processFrame and every setter except setFaceDetectListener hold mLock, so configuration changes
 * never interleave with a frame in progress. setConfig, setImageFilters and release also drop
 * queued frames first. While a config is set, an orientation listener keeps the phone direction in
 * step for both the face tracker and the logic.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.meltavex.filter.gpuimage.util.DyStickerConfig;
import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.filter.gpuimage.util.FaceRgUtil;
import com.meltavex.filter.gpuimage.util.FlvDyStickerDecoder;
import com.meltavex.filter.gpuimage.util.YUVConvertor;
import com.meltavex.mobile.android.videochat.dysticker.logic.KSYDyStickerLogic;
import com.meltavex.mobile.android.videochat.dysticker.logic.KSYDyStickerLogicFactory;

import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理相机的预览帧，分发给logic处理
 */
public class KSYDyStickerProcessor {
    private static final String TAG = "KSYDyStickerProcessor";

    /**
     * Called on the processor thread after each processed frame, with the detected face count and
     * the face rectangle array from the face tracker.
     */
    public interface OnFaceDetectListener {
        void onFaceDetected(int faceCount, int[] rect);
    }

    private Context mContext;
    FaceRgUtil faceUtil;
    DyStickerFrameDecoder frameDecoder;
    KSYDyStickerLogic logic;
    private HandlerThread mThread;
    private Handler mHandler;
    private List<ImgTexFilter> imageFilters;
    /**
     * Shared by processFrame and the setters, so the decoder, logic, filters and orientation
     * values stay fixed for the length of one frame.
     */
    Object mLock = new Object();
    boolean flipVertical = true;
    /**
     * 270 combined with flipVertical forces camera direction 1 in the face tracker; see
     * setFlipVertical and setCameraRotation.
     */
    int cameraRotation = 90;
    /**
     * Holds 0 to 3 as mapped by OrientationEventListener, and is passed to both the face tracker
     * and the logic.
     */
    int phoneDirection = 0;
    private OrientationEventListener orientationListener;
    /**
     * True only while processFrame runs; submitFrame reads it without the lock so it can drop
     * frames instead of queueing them behind a slow one.
     */
    AtomicBoolean processing = new AtomicBoolean(false);
    OnFaceDetectListener faceDetectListener;
    /**
     * Allocated lazily on the first frame as width*height ints, reused for later frames, and
     * dropped by release.
     */
    IntBuffer pixelBuffer;
    static final int MSG_PROCESS_FRAME = 0;

    /**
     * 手机方向variation监听
     */
    static class OrientationEventListener extends android.view.OrientationEventListener {

        private KSYDyStickerProcessor processor;

        public OrientationEventListener(KSYDyStickerProcessor processor, Context context) {
            super(context);
            this.processor = processor;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            new StringBuilder("onOrientationChanged orientation = ").append(orientation);
            int direction;
            // Maps sensor degrees to a direction, for example 180 to 2, 90 to 3, 270 to 1, and 10
            // or 350 to 0; 225 hits the first branch and gives 2, and the unknown value -1 falls
            // through to 0.
            if (orientation > 135 && orientation <= 225) {
                direction = 2;
            } else if (orientation > 45 && orientation <= 135) {
                direction = 3;
            } else if (orientation >= 225 && orientation <= 315) {
                direction = 1;
            } else {
                direction = 0;
            }
            new StringBuilder("onOrientationChanged direction = ").append(direction);
            // The setter is called only on a change, so routine sensor events do not contend for
            // the processing lock.
            if (direction != processor.phoneDirection) {
                processor.setPhoneDirection(direction);
            }
        }
    }

    /**
     * Resets the shared converter's initialized flag so its buffers are rebuilt from this
     * processor's first frame; the orientation listener stays disabled until setConfig receives a
     * non-null config.
     */
    public KSYDyStickerProcessor(Context context) {
        mContext = context;
        faceUtil = new FaceRgUtil(mContext);
        faceUtil.init();
        YUVConvertor.getInstance().initialized = false;
        orientationListener = new OrientationEventListener(this, mContext);
        mThread = new HandlerThread("StickerProcessor");
        mThread.start();
        mHandler = new ProcessorHandler(this, mThread.getLooper());
    }

    static class ProcessorHandler extends Handler {

        private KSYDyStickerProcessor processor;

        ProcessorHandler(KSYDyStickerProcessor processor, Looper looper) {
            super(looper);
            this.processor = processor;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROCESS_FRAME:
                    PreviewFrame frame = (PreviewFrame) msg.obj;
                    if (frame != null) {
                        processor.processFrame(frame);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the worker thread: YUV is resized, converted to RGBA, sent to face detection, and
     * the results feed the logic and then the listener.
     */
    private void processFrame(PreviewFrame frame) {
        synchronized (mLock) {
            processing.set(true);
            long time = System.currentTimeMillis();
            // The converter is a singleton, and its buffers are sized once from the first frame
            // after construction.
            if (!YUVConvertor.getInstance().initialized) {
                YUVConvertor.getInstance().initBuffers(frame.width, frame.height, frame.width, frame.height);
                YUVConvertor.getInstance().initialized = true;
            }
            byte[] yvu_resized = YUVConvertor.getInstance().resizeYUV(frame.data);
            if (pixelBuffer == null) {
                pixelBuffer = IntBuffer.allocate(frame.width * frame.height);
            }
            YUVConvertor.getInstance().yuv2Rgba(yvu_resized, frame.width, frame.height, pixelBuffer.array());
            faceUtil.setProcessEnabled(true);
            faceUtil.processFrame(pixelBuffer.array(), frame.width, frame.height);
            // Logic is null when no config is set; face detection still runs so the listener keeps
            // receiving results.
            if (logic != null) {
                logic.setFrameSize(frame.width, frame.height);
                logic.processFrame(faceUtil.getFaceRects(), faceUtil.getFaceLandmarks(),
                        (int) faceUtil.getFrameIndex(), false, flipVertical, cameraRotation, phoneDirection);
            }
            if (faceDetectListener != null) {
                int faceCount = faceUtil.getDetectedNum();
                int[] faceRects = faceUtil.getFaceRects();
                faceUtil.getFaceLandmarks();
                faceDetectListener.onFaceDetected(faceCount, faceRects);
            }
            processing.set(false);
            new StringBuilder("processFrame cost ").append((System.currentTimeMillis() - time)).append(" ms");
        }
    }

    /**
     * Only removes frames still waiting in the queue; a frame already running finishes first,
     * because the callers then block on mLock.
     */
    private void cancelPendingFrames() {
        mHandler.removeMessages(MSG_PROCESS_FRAME);
    }

    /**
     * A null config releases the decoder, drops the logic and stops orientation tracking; a
     * non-null config reuses or creates the decoder, then loads and prepares it before new logic
     * is built from it and given any stored filters.
     */
    public final void setConfig(DyStickerConfig config) {
        cancelPendingFrames();
        synchronized (mLock) {
            if (config == null) {
                if (frameDecoder != null) {
                    frameDecoder.release();
                    frameDecoder = null;
                }
                logic = null;
                orientationListener.disable();
            } else {
                if (frameDecoder == null) {
                    frameDecoder = new FlvDyStickerDecoder();
                }
                frameDecoder.loadConfig(config);
                frameDecoder.prepare();
                logic = KSYDyStickerLogicFactory.createLogic(frameDecoder);
                if (imageFilters != null) {
                    logic.setFilters(imageFilters);
                }
                orientationListener.enable();
            }
        }
    }

    /**
     * Written without the lock; the worker thread reads it during each frame.
     */
    public final void setFaceDetectListener(OnFaceDetectListener listener) {
        faceDetectListener = listener;
    }

    public final DyStickerFrameDecoder getFrameDecoder() {
        synchronized (mLock) {
            return frameDecoder;
        }
    }

    /**
     * Filters are kept as well so that logic created later by setConfig receives them.
     */
    public final void setImageFilters(List<ImgTexFilter> filters) {
        cancelPendingFrames();
        synchronized (mLock) {
            imageFilters = filters;
            if (logic != null) {
                logic.setFilters(filters);
            }
        }
    }

    public final void setPhoneDirection(int direction) {
        new StringBuilder("setPhoneDirection: direction = ").append(direction);
        synchronized (mLock) {
            phoneDirection = direction;
            faceUtil.setPhoneDirection(direction);
        }
    }

    /**
     * Camera direction becomes 0 when flipped and 1 otherwise; for example flip true with rotation
     * 90 gives 0, while flip true with rotation 270 is overridden to 1.
     */
    public final void setFlipVertical(boolean isFlipVertical) {
        new StringBuilder("setIsFlipVertical: isFlipVertical = ").append(isFlipVertical);
        synchronized (mLock) {
            flipVertical = isFlipVertical;
            faceUtil.setCameraDirection(isFlipVertical ? 0 : 1);
            if (isFlipVertical && cameraRotation == 270) {
                // camera rotated by 270 always uses direction 1
                faceUtil.setCameraDirection(1);
            }
        }
    }

    /**
     * Ends the processor: it quits the worker looper and sets the orientation listener to null, so
     * this is the last call on the instance.
     */
    public final void release() {
        cancelPendingFrames();
        synchronized (mLock) {
            faceUtil.release();
            if (frameDecoder != null) {
                frameDecoder.release();
                frameDecoder = null;
            }
            pixelBuffer = null;
            imageFilters = null;
            logic = null;
            orientationListener.disable();
            orientationListener = null;
            mHandler.getLooper().quit();
        }
    }

    /**
     * Only the flipped-and-270 case changes camera direction here; other rotations keep the
     * direction last set by setFlipVertical.
     */
    public final void setCameraRotation(int rotation) {
        new StringBuilder("setCameraRotation: rotation = ").append(rotation);
        synchronized (mLock) {
            cameraRotation = rotation;
            // camera rotated by 270 always uses direction 1
            if (flipVertical && cameraRotation == 270) {
                faceUtil.setCameraDirection(1);
            }
        }
    }

    /**
     * With no face listener, frames are accepted only when a decoder, logic and a non-empty filter
     * list are all set; otherwise there is nothing to use the result.
     */
    public final void submitFrame(byte[] data, int width, int height) {
        new StringBuilder(": time = ").append(System.currentTimeMillis());
        if (faceDetectListener == null) {
            if (frameDecoder == null || imageFilters == null || imageFilters.isEmpty() || logic == null) {
                return;
            }
        }
        if (processing.get()) {
            return;
        }
        byte[] yuvCopy = new byte[data.length];
        System.arraycopy(data, 0, yuvCopy, 0, data.length);

        // The frame keeps its own copy of the bytes, so the caller may reuse data right away.
        PreviewFrame frame = new PreviewFrame(this, yuvCopy, width, height);
        // The frame travels as the message object, and the worker's handleMessage ignores a null
        // object.
        Message.obtain(mHandler, MSG_PROCESS_FRAME, frame).sendToTarget();
    }

    /**
     * Carries one copied preview buffer with its width and height to the worker thread.
     */
    static class PreviewFrame {
        private KSYDyStickerProcessor processor;
        int width, height;
        byte[] data;

        public PreviewFrame(KSYDyStickerProcessor processor, byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}
