/*
 * Renders camera preview frames through a GPU filter on a GLSurfaceView. The camera thread hands
 * each frame to onPreviewFrame, which crops and resizes the YUV bytes and passes them to the
 * static previewCallback. If no GL work is waiting, it also queues a task that converts the bytes
 * to RGBA, optionally runs face tuning, and uploads the pixels into outputTexture. onDrawFrame
 * runs on the GL thread: it drains the runOnDraw queue under that queue's lock, then draws
 * outputTexture with the current filter using cubeBuffer and textureBuffer. updateBuffers
 * recomputes those two buffers from rotation, flips, scale type, image size and output size.
 */
package com.meltavex.filter.gpuimage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;

import com.meltavex.filter.gpuimage.interf.ISetFaceRect;
import com.meltavex.filter.gpuimage.util.FaceRgUtil;
import com.meltavex.filter.gpuimage.util.LevelRunnable;
import com.meltavex.filter.gpuimage.util.PhoneDeviceHelper;
import com.meltavex.filter.gpuimage.util.TextureRotationUtil;
import com.meltavex.filter.gpuimage.util.YUVConvertor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("WrongCall")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GPUImageRendererNew implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    static final String TAG = GPUImageRendererNew.class.getSimpleName();

    /**
     * Full-screen quad in normalized device coordinates, ordered bottom-left, bottom-right,
     * top-left, top-right. updateBuffers either keeps it as is (CENTER_CROP) or scales copies of
     * it.
     */
    public static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Replaced only by setFilter's queued task on the GL thread, and read there by onDrawFrame,
     * the frame task and onSurfaceChanged.
     */
    volatile GPUImageFilterNew filter;
    private AtomicBoolean faceTuningEnabled = new AtomicBoolean(false);

    /**
     * Size of the image in outputTexture. updateBuffers overwrites both values with that size
     * fitted inside the output.
     */
    int mImageWidth, mImageHeight;

    YUVConvertor yuvConvertor;
    /**
     * Size every preview frame is resized to. updateResizedSize, called first in the constructor,
     * switches these to the half sizes on low-end devices.
     */
    private int resizedWidth = VideoSizeInfoController.getInstance().resizedWidth;
    private int resizedHeight = VideoSizeInfoController.getInstance().resizedHeight;
    /**
     * One int per pixel of the resized frame. onPreviewFrame reallocates it when the resized area
     * changes, and the queued frame task fills it.
     */
    IntBuffer resultBuffer;

    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private Rotation rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    /** Clockwise rotation of the preview in degrees, kept with rotation. */
    public int degree;
    /** While set, onDrawFrame draws no frames (queued work still runs). */
    private volatile boolean paused;
    private GPUImageNew.ScaleType scaleType = GPUImageNew.ScaleType.CENTER_CROP;

    /**
     * GL-thread work queue. Adds, drains and clears all happen inside synchronized(runOnDraw), so
     * a producer blocks while onDrawFrame is running tasks.
     */
    private final ConcurrentLinkedQueue<LevelRunnable> runOnDraw;
    private Queue<Runnable> pendingRunnables;
    /**
     * Shared by every renderer. It counts frames accepted while recording, and each frame task
     * captures the value current before the increment as its recordId.
     */
    private static int recordedFrameCount = 0;

    public static void resetRecordedFrameCount() {
        recordedFrameCount = 0;
    }

    private int unusedCounter;
    private boolean pendingUpdate;


    int outputWidth, outputHeight;

    private String glRenderer = "";

    /**
     * onSurfaceChanged calls notifyAll on this lock after it has applied a new output size.
     */
    public final Object surfaceLock = new Object();

    public static GPUImagePreviewCallback previewCallback;

    public static void setPreviewCallback(GPUImagePreviewCallback callback) {
        previewCallback = callback;
    }

    /**
     * -1 means no image is loaded. onDrawFrame draws only when this holds a texture id.
     */
    int outputTexture = -1;
    SurfaceTexture mSurfaceTexture = null;

    FaceRgUtil faceRgUtil;
    ISetFaceRect faceRectSetter;

    private static int lastTextureId = -1;


    /**
     * Set directly by setChangingCamera(true). It is cleared only by a queued task, so the clear
     * takes effect on the GL thread between frames.
     */
    boolean changingCamera = false;
    private int skipFrameCount = 0;

    /**
     * Checked by onPreviewFrame before queuing and again inside each queued frame task or preview
     * task, so work queued before a stop does nothing.
     */
    volatile boolean isRunning = false;

    /**
     * Crop size from computeFittedSize, computed once when the YUV convertor is first initialized.
     */
    private int cropWidth = 0, cropHeight = 0;

    /**
     * The constructor sets up the direct buffers. It calls updateBuffers while both output and
     * image sizes are still 0: 0f/0 gives NaN, Math.round(NaN) is 0, neither size check fires, and
     * the result is the unscaled quad with unrotated, unflipped texture coordinates.
     */
    public GPUImageRendererNew(GPUImageFilterNew filter) {
        updateResizedSize();

        this.filter = filter;

        runOnDraw = new ConcurrentLinkedQueue<LevelRunnable>();
        pendingRunnables = new ConcurrentLinkedQueue<Runnable>();


        cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(CUBE).position(0);

        float CFG[] = TextureRotationUtil.TEXTURE_NO_ROTATION;
        // 32 bytes hold eight floats, two texture coordinates for each of the four vertices.
        textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotationAndFlip(Rotation.NORMAL, false, false);

        yuvConvertor = YUVConvertor.getInstance();
    }

    /**
     * Fits the image inside the output, swapping output width and height for 90 and 270 degree
     * rotations. Example: output 1080x1920, image 480x640, NORMAL rotation: ratios 2.25 and 3, min
     * 2.25, image becomes 1080x1440, ratioWidth 1, ratioHeight 0.75.
     */
    final void updateBuffers() {
        float outputWidth = this.outputWidth;
        float outputHeight = this.outputHeight;
        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            outputWidth = this.outputHeight;
            outputHeight = this.outputWidth;
        }

        float ratio1 = outputWidth / mImageWidth;
        float ratio2 = outputHeight / mImageHeight;
        float ratioMax = Math.min(ratio1, ratio2);
        mImageWidth = Math.round(mImageWidth * ratioMax);
        mImageHeight = Math.round(mImageHeight * ratioMax);

        float ratioWidth;
        float ratioHeight;
        // The side that set the minimum ratio rounds to the output size, so at most one of the two
        // ratios ends up below 1.
        if (mImageWidth != outputWidth) {
            ratioWidth = mImageWidth / outputWidth;
            ratioHeight = 1.0f;
        } else if (mImageHeight != outputHeight) {
            ratioHeight = mImageHeight / outputHeight;
            ratioWidth = 1.0f;
        } else {
            ratioWidth = 1.0f;
            ratioHeight = 1.0f;
        }

        float[] cube = CUBE;
        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        if (scaleType == GPUImageNew.ScaleType.CENTER_CROP) {
            // CENTER_CROP trims the texture coordinates inward instead of shrinking the quad. With
            // ratioWidth 0.75 the trim is (1 - 0.75)/2, 0.125 from the top and bottom edges.
            float distHorizontal = (1 - ratioHeight) / 2;
            float distVertical = (1 - ratioWidth) / 2;
            textureCords = new float[]{
                    addDistance(textureCords[0], distHorizontal), addDistance(textureCords[1], distVertical),
                    addDistance(textureCords[2], distHorizontal), addDistance(textureCords[3], distVertical),
                    addDistance(textureCords[4], distHorizontal), addDistance(textureCords[5], distVertical),
                    addDistance(textureCords[6], distHorizontal), addDistance(textureCords[7], distVertical),
            };
        } else {
            // Other scale types shrink the quad instead. With ratioHeight 0.75 the y coordinates
            // go from ±1 to ±0.75, and the uncovered band shows the black that glClear leaves.
            cube = new float[]{
                    CUBE[0] * ratioWidth, CUBE[1] * ratioHeight,
                    CUBE[2] * ratioWidth, CUBE[3] * ratioHeight,
                    CUBE[4] * ratioWidth, CUBE[5] * ratioHeight,
                    CUBE[6] * ratioWidth, CUBE[7] * ratioHeight,
            };
        }

        cubeBuffer.clear();
        cubeBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    /**
     * Expects coordinates of exactly 0 or 1. With distance 0.125, 0 becomes 0.125 and 1 becomes
     * 0.875, pulling both edges inward.
     */
    private static float addDistance(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    private void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true);
    }

    private Rotation getRotation() {
        return rotation;
    }

    /**
     * Empties the queue and re-adds only tasks whose level is above 0, in their original order.
     * Tasks built with level 1 or 10 (texture delete, camera-change clear, preview start, filter
     * swap) survive; other tasks are dropped.
     */
    private void dropLowLevelRunnables() {
        synchronized (runOnDraw) {
            Queue<LevelRunnable> levelRunnables = new LinkedList<LevelRunnable>();
            while (!runOnDraw.isEmpty()) {
                LevelRunnable runnable = runOnDraw.poll();
                if (runnable.level > 0)
                    levelRunnables.add(runnable);
            }
            while (!levelRunnables.isEmpty()) {
                runOnDraw.add(levelRunnables.poll());
            }
        }
    }


    /**
     * Chooses the resize target for frames: half sizes on low-end devices, full sizes otherwise.
     */
    public final void updateResizedSize() {
        if (PhoneDeviceHelper.getInstance().isLowEndDevice()) {
            resizedWidth = VideoSizeInfoController.getInstance().resizedHalfWidth;
            resizedHeight = VideoSizeInfoController.getInstance().resizedHalfHeight;
        } else {
            resizedWidth = VideoSizeInfoController.getInstance().resizedWidth;
            resizedHeight = VideoSizeInfoController.getInstance().resizedHeight;
        }
    }

    protected final int getOutputWidth() {
        return outputWidth;
    }

    protected final int getOutputHeight() {
        return outputHeight;
    }

    public final boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public final boolean isFlipVertical() {
        return flipVertical;
    }

    public final void clearRunOnDraw() {
        synchronized (runOnDraw) {
            runOnDraw.clear();
        }
    }

    public final String getGlRenderer() {
        return glRenderer;
    }

    /**
     * Queued because GL calls must run on the GL thread. Resetting to -1 stops onDrawFrame from
     * drawing until a new texture is loaded.
     */
    public final void deleteOutputTexture() {
        runOnDraw(new LevelRunnable(1) {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
                outputTexture = -1;
            }
        });
    }

    public final void setScaleType(GPUImageNew.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Unlike setRotationAndFlip, this does not rebuild the buffers. The new rotation applies at
     * the next updateBuffers call. degree is 0 when rotation is null.
     */
    public final void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        this.degree = rotation == null ? 0 : rotation.asInt();
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Rebuilds cubeBuffer and textureBuffer right away, on the calling thread.
     */
    public final void setRotationAndFlip(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        this.rotation = rotation;
        this.degree = rotation == null ? 0 : rotation.asInt();
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        updateBuffers();
    }

    public final void setFaceRectSetter(ISetFaceRect setter) {
        this.faceRectSetter = setter;
    }

    public final void setFaceRgUtil(FaceRgUtil faceRgUtil) {
        this.faceRgUtil = faceRgUtil;
    }

    protected final void runOnDraw(LevelRunnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    public final void setFaceTuningEnabled(boolean enabled) {
        faceTuningEnabled.set(enabled);
    }

    /**
     * true stops drawing at once and sets a 25-frame countdown. false queues the flag clear. The
     * countdown only runs once the flag is off: frames 1 to 24 after that are skipped, and frame
     * 25 (count 1 to 0) draws.
     */
    public final void setChangingCamera(final boolean changingCamera) {
        if (changingCamera) {
            skipFrameCount = 25;
            this.changingCamera = true;
        } else {
            runOnDraw(new LevelRunnable(1) {
                @Override
                public void run() {
                    // Always true in this branch, so the GL thread sleeps 20 ms before clearing
                    // the flag.
                    if (!changingCamera) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    }

                    GPUImageRendererNew.this.changingCamera = false;
                }
            });
        }
    }

    /**
     * On stop, pending tasks are cleared under the queue lock before the flag changes. Starting
     * leaves the queue untouched.
     */
    public final void setRunning(boolean flag) {
        if (!flag) {
            synchronized (runOnDraw) {
                if (!flag) {
                    runOnDraw.clear();
                }
            }
        }

        this.isRunning = flag;
    }

    public final void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }


    /**
     * Passes the flip flags crossed over: flipVertical becomes the horizontal flip, and
     * flipHorizontal becomes the vertical one.
     */
    public final void setRotationFlipSwapped(final Rotation rotation,
                                             final boolean flipHorizontal, final boolean flipVertical) {
        setRotationAndFlip(rotation, flipVertical, flipHorizontal);
    }

    /**
     * Level 10 keeps this task through dropLowLevelRunnables. On the GL thread it creates a
     * texture for a SurfaceTexture, routes the preview there, registers this renderer for preview
     * callbacks, and starts the preview. Failures are only printed.
     */
    public final void startCameraPreview(final Camera camera) {
        runOnDraw(new LevelRunnable(10) {
            @Override
            public void run() {
                if (!isRunning) {
                    return;
                }

                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                mSurfaceTexture = new SurfaceTexture(textures[0]);

                try {
                    camera.setPreviewTexture(mSurfaceTexture);
                    camera.setPreviewCallback(GPUImageRendererNew.this);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // Captures the GL renderer string every frame, for getGlRenderer.
        glRenderer = gl.glGetString(GL10.GL_RENDERER);

        // Holds the queue lock for the whole frame, so tasks queued meanwhile wait until the next
        // frame.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }

            if (changingCamera) {
                // drop the current frame texture while the camera is switching
                outputTexture = -1;
            } else if (skipFrameCount > 0) {
                // Counts down only after changingCamera has been cleared.
                skipFrameCount--;
            }

            // Draws only when not paused, not switching camera, the countdown is finished, and a
            // texture is loaded. Queued tasks above still ran.
            if (!paused && !changingCamera && skipFrameCount == 0 && outputTexture != -1) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                filter.onDraw(outputTexture, cubeBuffer, textureBuffer);
            }

            // Latches the newest camera image into the SurfaceTexture after the filter has drawn
            // outputTexture.
            if (mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
            }
        }
    }

    /**
     * Runs on the camera callback thread for each preview frame. It crops and resizes the frame,
     * feeds the static previewCallback, and queues at most one pending GL task for rendering.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        String ss =  camera.getParameters().get("preview-format");

        long beginTime = System.currentTimeMillis();
        final Camera.Size previewSize;
        try {
            // If the parameters cannot be read, the frame is dropped.
            previewSize = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }

        // The first frame after the convertor is reset drops queued low-level tasks. It then sizes
        // the crop from the preview size and initializes the convertor.
        if (!yuvConvertor.initialized) {
            dropLowLevelRunnables();

            int[] croppedWidth = VideoSizeInfoController.getInstance().
                    computeFittedSize(previewSize.width, previewSize.height);
            cropWidth = croppedWidth[0];
            cropHeight = croppedWidth[1];

            yuvConvertor.initResizeYUV(previewSize.width, previewSize.height, resizedWidth, resizedHeight, cropWidth, cropHeight);
            yuvConvertor.initialized = true;
        }

        long size = System.currentTimeMillis();
        byte[] cropYUV = yuvConvertor.cropYUV(data);
        final byte[] resized = yuvConvertor.resizeYUV(cropYUV);
        // previewSize is reused to carry the resized dimensions into the queued task.
        previewSize.width = resizedWidth;
        previewSize.height = resizedHeight;

        long after = System.currentTimeMillis();
        // Taken before the increment below, so the first recorded frame carries the count as it
        // stood before recording.
        final int recordId = recordedFrameCount;

        long afterafter = System.currentTimeMillis();
        // When previewCallback is set, faceRgUtil must also be set, because it is used here
        // without a null check.
        if (previewCallback != null) {
            boolean isRecording = previewCallback.acceptFrame(resized);
            faceRgUtil.setRecording(isRecording);

            if (faceRgUtil.isRecording()) {
                recordedFrameCount++;
            }
        }

        long afterafterafter = System.currentTimeMillis();
        // Example: a resize target of 480x640 needs 307200 ints.
        if (resultBuffer == null || resultBuffer.capacity() != resizedWidth * resizedHeight) {
            resultBuffer = IntBuffer.allocate(resizedWidth * resizedHeight);
        }

        // A new task is queued only when the queue is empty. While the GL thread is behind, frames
        // still reach acceptFrame but are not rendered.
        if (runOnDraw.isEmpty()) {
            if (!isRunning) {
                return;
            }

            runOnDraw(new LevelRunnable() {
                @Override
                public void run() {
                    // Checked again because setRunning or setFilter may have stopped the renderer
                    // after this task was queued.
                    if (!GPUImageRendererNew.this.isRunning) {
                        return;
                    }
                    long time = System.currentTimeMillis();

                    faceRgUtil.recordId = recordId;

                    resultBuffer.clear();
                    yuvConvertor.yuv2Rgba(resized, previewSize.width, previewSize.height, resultBuffer.array());
                    long time1 = System.currentTimeMillis();

                    long time2 = System.currentTimeMillis();

                    // With face tuning on, the RGBA frame is analyzed and GPUImageTuningParameter
                    // adjusts the filter. processing is reported only when at least one face was
                    // detected; otherwise processing is always reported true.
                    if (faceTuningEnabled.get()) {
                        long faceProcessStartTime = SystemClock.elapsedRealtime();
                        faceRgUtil.processFrame(resultBuffer.array(), previewSize.width, previewSize.height);
                        GPUImageTuningParameter.getInstance().setFaceRgUtil(faceRgUtil);
                        GPUImageTuningParameter.getInstance().setPreviewSize(previewSize.width, previewSize.height);
                        GPUImageTuningParameter tuningParameter = GPUImageTuningParameter.getInstance();
                        int[] faceRects = faceRgUtil.getFaceRects();
                        faceRgUtil.getAvgParams();
                        tuningParameter.process(filter, faceRects, faceRgUtil.getFaceLandmarks(),
                                (int) faceRgUtil.getFrameIndex(), false);
                        long faceProcessEndTime = SystemClock.elapsedRealtime();
                        if (previewCallback != null) {
                            previewCallback.setProcessing(faceRgUtil.getDetectedNum() > 0);
                        }
                    } else {
                        if (previewCallback != null) {
                            previewCallback.setProcessing(true);
                        }
                    }
                    if (previewCallback != null) {
                        previewCallback.renderFrame(resultBuffer.array(), previewSize.width, previewSize.height);
                    }

                    long time3 = System.currentTimeMillis();
                    long time4 = System.currentTimeMillis();
                    // Uploads the RGBA pixels, passing the current texture id in.
                    outputTexture = OpenGlUtils.loadTexture(resultBuffer, previewSize, outputTexture);
                    long time5 = System.currentTimeMillis();
                    long time6 = System.currentTimeMillis();

                    camera.addCallbackBuffer(data);
                    long time7 = System.currentTimeMillis();

                    // Rebuilds the buffers only when the frame size differs from mImageWidth and
                    // mImageHeight. A new output size from onSurfaceChanged is picked up here.
                    if (mImageWidth != previewSize.width || mImageHeight != previewSize.height) {
                        mImageWidth = previewSize.width;
                        mImageHeight = previewSize.height;
                        updateBuffers();
                    }

                    if (faceRectSetter != null) {
                        long time8 = System.currentTimeMillis();
                        faceRgUtil.getFaceRects();
                        faceRectSetter.updateFaceRect();
                        long time9 = System.currentTimeMillis();
                    }
                }
            });
            long time10 = System.currentTimeMillis();
        }
    }

    /**
     * Applies the new viewport and filter output size on the GL thread. It does not rebuild the
     * buffers.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);

        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        filter.init();
    }

    /**
     * Under the queue lock, stops frame processing, drops low-level tasks, and queues the swap.
     * The queued task destroys the old filter, initializes the new one for the current output
     * size, and restarts running. The restart calls setRunning(true) while onDrawFrame holds the
     * same lock, which works because synchronized is reentrant.
     */
    public final void setFilter(final GPUImageFilterNew filter) {
        LevelRunnable runnable = new LevelRunnable(1) {
            @Override
            public void run() {
                GPUImageFilterNew oldFilter = GPUImageRendererNew.this.filter;
                GPUImageRendererNew.this.filter = filter;

                if (oldFilter != null) {
                    oldFilter.destroy();
                }

                GPUImageRendererNew.this.filter.init();
                GLES20.glUseProgram(GPUImageRendererNew.this.filter.getProgram());
                GPUImageRendererNew.this.filter.onOutputSizeChanged(outputWidth, outputHeight);

                setRunning(true);
            }
        };

        synchronized (runOnDraw) {
            isRunning = false;

            dropLowLevelRunnables();
            runOnDraw(runnable);
        }
    }

    /**
     * Loads a still image into outputTexture on the GL thread. Nothing is queued for a null
     * bitmap.
     */
    public final void setImageBitmap(final Bitmap bitmap, final boolean isc) {
        if (bitmap == null) {
            return;
        }

        runOnDraw(new LevelRunnable() {
            @Override
            public void run() {
                Bitmap resizedBitmap = null;
                // An odd width is padded by one transparent column: 641 wide becomes 642 before
                // upload.
                if (bitmap.getWidth() % 2 == 1) {
                    resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resizedBitmap);
                    canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }

                // Returns without loading when there is no padded copy and the source has been
                // recycled.
                if (resizedBitmap == null && (bitmap == null || bitmap.isRecycled())) {
                    return;
                }

                outputTexture = OpenGlUtils.loadTexture(resizedBitmap != null ? resizedBitmap : bitmap, outputTexture, isc);

                if (resizedBitmap != null) {
                    resizedBitmap.recycle();
                }

                // Records the unpadded size, so the extra column is not counted in the fit.
                mImageWidth = bitmap.getWidth();
                mImageHeight = bitmap.getHeight();
                updateBuffers();
            }
        });
    }

}
