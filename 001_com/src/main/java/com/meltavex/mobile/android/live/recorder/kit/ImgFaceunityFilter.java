/*
 * Applies face-tracked beauty settings, a color filter, a sticker and an animated prop from the
 * faceunity library to camera textures in a streamer pipeline. Each texture enters srcTexSinkPin.
 * On KitKat and later it is first read back by texToBuf into a pixel buffer, which bufSinkPin
 * copies into frameBuffer while the caller blocks on frameReady. The texture then passes through
 * yFlipFilter into texSinkPin, which loads items, pushes beauty parameters and renders from both
 * the buffer and the texture, then emits the result on mSrcPin. Below KitKat, pixels come from the
 * camera's buffer output through scaleFilter instead. itemHandles, frameBuffer and propPath are
 * shared between the render thread and the handler thread, which loads props; frameLock guards the
 * buffer copy, the render call and prop teardown against each other.
 */
package com.meltavex.mobile.android.live.recorder.kit;

import android.content.Context;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.faceunity.wrapper.faceunity;
import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.filter.imgbuf.ImgBufScaleFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.authpack;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImgFaceunityFilter extends ImgFilterBase {
    private final static String TAG = "ImgFaceunityFilter";
    private static final String VERSION = "1.0.7.0" ;
    /**
     * Stored here, but it only reaches scaleFilter, so it has an effect only below KitKat.
     */
    boolean mirror;
    /**
     * Copy of filterName taken on every applyBeautyParams call and sent as "filter_name".
     */
    String appliedFilterName;
    private String lastBundlePath;
    /**
     * Path of the prop last loaded into slot 0; loadPropItem compares it with propPath to decide
     * whether the old handle must be destroyed first.
     */
    private String loadedPropPath;
    private String pendingBundlePath;

    /**
     * Set from an index; an out-of-range index leaves it null.
     */
    String filterName;

    /**
     * Asset path; while non-empty, every processed frame calls loadStickerItem.
     */
    String stickerPath;
    String loadedStickerPath;
    /**
     * Gates rendering in texSinkPin; set on the first format change and cleared on disconnect so
     * the next connection runs setup again.
     */
    boolean mInited = false;
    /**
     * File path of the requested prop; empty means no prop load is requested.
     */
    String propPath;
    private KSYStreamer streamer;

    /**
     * 道具句柄  0动态道具  1美颜  2贴纸
     */
    int[] itemHandles = new int[3];
    Context mContext;
    /**
     * Latest pixel copy of the frame; null until the first buffer arrives and after release(), and
     * while null texSinkPin passes frames through untouched.
     */
    byte[] frameBuffer = null;
    byte[] spareBuffer = null;
    /**
     * Held while copying pixels, while rendering and while setPropPath destroys the prop, so none
     * of these sees a half-written buffer or a freed handle.
     */
    Object frameLock = new Object();

    public double colorLevel = 0.0d;
    public double cheekThinning = 0.0d;
    public double eyeEnlarging = 0.0d;
    public int blurLevel = 0;
    double redLevel = 0.0d;
    int faceShape = 3; //  设置脸型
    float faceShapeLevel = 1.0f;

    GLRender mGLRender;
    SrcPin<ImgTexFrame> mSrcPin;
    private SinkPin<ImgTexFrame> srcTexSinkPin;
    private SinkPin<ImgTexFrame> texSinkPin;
    private SinkPin<ImgBufFrame> bufSinkPin;

    ImgYFlipFilter yFlipFilter;
    public ImgTexToBuf texToBuf;
    ImgBufScaleFilter scaleFilter;
    /**
     * -1 means no FBO texture is held; release() hands any other value back to the FBO manager.
     */
    int mOutTexture = -1;
    int pendingState;
    /**
     * Starts open so nothing waits before the first close; closed just before a texture goes to
     * texToBuf and reopened once the pixel copy finishes or fails.
     */
    ConditionVariable frameReady;
    int lastTexture = -1;
    /**
     * Y flip built below: translating by 1 after scaling by -1 maps y to 1 - y, so 0 becomes 1 and
     * 0.25 becomes 0.75.
     */
    float[] transformMatrix;
    /**
     * Slots 0 and 1 hold the last width and height seen by texSinkPin.
     */
    int[] scratchInts = new int[4];
    /**
     * True while loadPropItem reads and creates the prop; stops frames from queuing another load
     * and keeps resetPropIfIdle from destroying it.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Milliseconds each prop path took to read and create, keyed by path.
     */
    private HashMap<String, Long> loadTimes = new HashMap<>();
    private static final String HEART_ITEM_PATH = "Faceunity/heart.mp3";

    private static final String[] BEAUTY_ITEM_PATHS = new String[]{
            "Faceunity/BeagleDog.mp3",
            "Faceunity/ColorCrown.mp3",
            "Faceunity/Deer.mp3",
            "Faceunity/HappyRabbi.mp3",
            "Faceunity/hartshorn.mp3",
            "Faceunity/item0204.mp3",
            "Faceunity/item0208.mp3",
            "Faceunity/item0210.mp3",
            "Faceunity/item0501.mp3",
            "Faceunity/Mood.mp3",
            "Faceunity/PrincessCrown.mp3",
            "Faceunity/tiara.mp3",
            "Faceunity/YellowEar.mp3"
    };

    private static final String[] HEART_ITEM_PATHS = new String[]{
            HEART_ITEM_PATH
    };


    private static final String FILTER_ORIGIN = "origin";
    private static final String FILTER_PINK = "pink";
    private static final String FILTER_DELTA = "delta";
    private static final String FILTER_HDR = "HDR";
    private static final String FILTER_SAKURA = "sakura";
    private static final String FILTER_HONGKONG = "hongkong";
    private static final String[] FILTER_NAMES = new String[]{FILTER_ORIGIN, FILTER_PINK, FILTER_DELTA, FILTER_HDR, FILTER_SAKURA, FILTER_HONGKONG};

    private static final String BEAGLE_DOG_ITEM_PATH = "Faceunity/BeagleDog.mp3";
    private static final String COLOR_CROWN_ITEM_PATH = "Faceunity/ColorCrown.mp3";
    private static final String DEER_ITEM_PATH = "Faceunity/Deer.mp3";
    private static final String HAPPY_RABBIT_ITEM_PATH = "Faceunity/HappyRabbi.mp3";
    private static final String HARTSHORN_ITEM_PATH = "Faceunity/hartshorn.mp3";
    private static final String ITEM0204_PATH = "Faceunity/item0204.mp3";
    private static final String ITEM0208_PATH = "Faceunity/item0208.mp3";
    private static final String ITEM0210_PATH = "Faceunity/item0210.mp3";
    private static final String ITEM0501_PATH = "Faceunity/item0501.mp3";
    private static final String MOOD_ITEM_PATH = "Faceunity/Mood.mp3";
    private static final String PRINCESS_CROWN_ITEM_PATH = "Faceunity/PrincessCrown.mp3";
    private static final String TIARA_ITEM_PATH = "Faceunity/tiara.mp3";
    private static final String YELLOW_EAR_ITEM_PATH = "Faceunity/YellowEar.mp3";


    private static final int ITEM_SLOT_COUNT = 2;

    private static int sInstanceCount = 1;
    private static int ERROR_UNKNOWN = -1;
    private static int ERROR_UNSUPPORTED = -2;

    /**
     * Wires the pins: yFlipFilter output always feeds texSinkPin, and the buffer route depends on
     * the API level.
     */
    public ImgFaceunityFilter(Context context, GLRender render, KSYStreamer streamerBase) {
        mContext = context;
        streamer = streamerBase;
        mGLRender = render;
        pendingState = 0;
        frameReady = new ConditionVariable(true);
        srcTexSinkPin = new FaceunitySrcTexSinkPin();
        texSinkPin = new FaceunityTexSinkPin();
        bufSinkPin = new FaceunityBufSinkPin();
        mSrcPin = new SrcPin<>();

        yFlipFilter = new ImgYFlipFilter(mGLRender); //Y坐标翻转
        // Flipped textures go on to texSinkPin, where the faceunity render happens.
        yFlipFilter.getSrcPin().connect(texSinkPin);

        transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.translateM(transformMatrix, 0, 0.0f, 1.0f, 0.0f);
        Matrix.scaleM(transformMatrix, 0, 1.0f, -1.0f, 1.0f);

        // Below KitKat there is no texture readback; camera buffers are scaled and mirrored by
        // scaleFilter, then delivered to bufSinkPin. texToBuf stays null, so frameReady is never
        // closed.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            scaleFilter = new ImgBufScaleFilter();
            scaleFilter.getSrcPin().connect(bufSinkPin);
            this.streamer.getCameraCapture().mImgBufSrcPin.connect(scaleFilter.getSinkPin());
        } else {
            // srcSinkPin->texToBuf->bufSinkPin
            //yFlipFilter:srcTexSinkPin->yFlipFilter->texSinkPin
            texToBuf = new ImgTexToBuf(render); //渲染到Buf
            // Reopens frameReady on a readback error; otherwise srcTexSinkPin would block forever
            // on a buffer that will not arrive.
            texToBuf.setErrorListener(new ImgTexToBuf.ErrorListener() {
                @Override
                public void onError(ImgTexToBuf filter, int error) {
                    ImgFilterBase.OnErrorListener listener = mErrorListener;
                    frameReady.open();
                }
            });
            texToBuf.setOutputColorFormat(3);
            // Read-back pixels go to bufSinkPin, which stores them in frameBuffer.
            texToBuf.mSrcPin.connect(bufSinkPin);
        }

    }

    private double getColorLevel() {
        return colorLevel;
    }

    private double getCheekThinning() {
        return cheekThinning;
    }

    private double getEyeEnlarging() {
        return eyeEnlarging;
    }

    private double getBlurLevel() {
        return this.blurLevel;
    }


    final synchronized void loadPropItem() {
        if (TextUtils.isEmpty(loadedPropPath)) {
            loadedPropPath = propPath;
        }
        if (!loadedPropPath.equals(propPath) && itemHandles[0] != 0) {
            faceunity.fuDestroyItem(itemHandles[0]);
            itemHandles[0] = 0;
        }
        loadedPropPath = propPath;

        if (itemHandles[0] == 0) {
            loading.set(true);
            try {
                long startTime = System.currentTimeMillis();
                InputStream is = RenrenApplication.getContext().getContentResolver().openInputStream(Uri.parse("file://" + loadedPropPath));
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                itemHandles[0] = faceunity.fuCreateItemFromPackage(bytes);
                loadTimes.put(loadedPropPath, System.currentTimeMillis() - startTime);
            } catch (Exception e) {
                new StringBuilder("IOException: ").append(e);
            } finally {
                // Clearing the flag even on failure lets a later frame request the load again.
                loading.set(false);
            }
        }
    }

    /**
     * Same pattern as loadPropItem, but for assets and slot 2. It runs on the render thread every
     * frame, yet creates the item only while the slot is 0 or after the path has changed.
     */
    private void loadStickerItem() {
        if (TextUtils.isEmpty(loadedStickerPath)) {
            loadedStickerPath = stickerPath;
        }
        if (!loadedStickerPath.equals(stickerPath) && itemHandles[2] != 0) {
            faceunity.fuDestroyItem(itemHandles[2]);
            itemHandles[2] = 0;
        }
        loadedStickerPath = stickerPath;
        if (itemHandles[2] == 0) {
            try {
                InputStream is = mContext.getAssets().open(loadedStickerPath);
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                itemHandles[2] = faceunity.fuCreateItemFromPackage(bytes);
            } catch (IOException e) {
                new StringBuilder("IOException: ").append(e);
            }
        }
    }

    /**
     * Creates the beauty bundle into slot 1 once, then pushes all eight parameters on every frame,
     * so a setter change takes effect on the next rendered frame.
     */
    private void applyBeautyParams() {
        if (itemHandles[1] == 0) {
            try {
                InputStream is = mContext.getAssets().open("Faceunity/face_beautification.bundle");
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                itemHandles[1] = faceunity.fuCreateItemFromPackage(bytes);
            } catch (IOException e) {
                new StringBuilder("IOException: ").append(e);
            }
        }

        appliedFilterName = filterName;
        faceunity.fuItemSetParam(itemHandles[1], "filter_name", appliedFilterName);
        faceunity.fuItemSetParam(itemHandles[1], "blur_level", blurLevel);
        faceunity.fuItemSetParam(itemHandles[1], "color_level", colorLevel);
        faceunity.fuItemSetParam(itemHandles[1], "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(itemHandles[1], "eye_enlarging", eyeEnlarging);
        faceunity.fuItemSetParam(itemHandles[1], "face_shape", faceShape);
        faceunity.fuItemSetParam(itemHandles[1], "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(itemHandles[1], "red_level", redLevel);
    }

    private void setFaceShapeLevel(float level) {
        faceShapeLevel = level;
    }

    private void setFaceShape(int faceShape) {
        this.faceShape = faceShape;
    }



    private void validateIndex(int index) {
        if(index < BEAUTY_ITEM_PATHS.length && index < 0) {
            return;
        }
    }

    /**
     * Only index 0 is valid; any other index clears the request, so loadStickerItem stops being
     * called.
     */
    private void selectHeartSticker(int index) {
        if (index >= HEART_ITEM_PATHS.length || index < 0) {
            stickerPath = null;
            return ;
        }
        stickerPath = HEART_ITEM_PATHS[index];
    }

    public void setRedLevel(double depth) {
        this.redLevel = depth;
    }

    /**
     * Reads the v3 bundle and calls fuSetup with the auth data; it must run on the GL thread
     * before any item is created, which is why it is called from the first onFormatChanged.
     */
    private void onGLContextReady() {
        try {
            InputStream v3is = mContext.getAssets().open("Faceunity/v3.bundle");
            byte[] v3 = new byte[v3is.available()];
            v3is.read(v3);
            v3is.close();
            faceunity.fuSetup(v3, null, authpack.getAuthData());
            mInited = true;
        } catch (IOException e) {
            new StringBuilder("IOException: ").append(e);
        }
    }

    /**
     * Queued to run on the GL thread after a draw; it frees the sticker and reports device loss.
     * The beauty and prop slots are left as they are.
     */
    private void onPause() {
        mGLRender.queueDrawFrameAppends(new Runnable() {
            @Override
            public void run() {
                if (itemHandles[2] != 0) {
                    faceunity.fuDestroyItem(itemHandles[2]);
                    itemHandles[2] = 0;
                }
                faceunity.fuOnDeviceLost();
                pendingState = 0;
            }
        });
    }



    /**
     * With cancel, an out-of-range index gives "none" instead of null; for example, index 6 with
     * cancel gives "none", while index 2 gives "delta" either way.
     */
    private void selectFilter(int index, boolean cancel) {
        if(cancel && (index >= FILTER_NAMES.length || index < 0)) {
            filterName = "none";
            return ;
        }
        if (index >= FILTER_NAMES.length || index < 0) {
            filterName = null;
        } else {
            filterName = FILTER_NAMES[index];
        }
    }

    /**
     * Returns false while a load is running or while an existing prop reports hasFinish 0.
     * Otherwise it frees the prop and returns true; for example, handle 5 with hasFinish 1 is
     * destroyed. propPath is kept, so the next processed frame queues the same prop again.
     */
    public final boolean resetPropIfIdle() {
        int hasFinish = (int) faceunity.fuItemGetParam(itemHandles[0], "hasFinish");
        boolean isIdle = false;
        if (!loading.get()) {
            if (hasFinish == 0 && itemHandles[0] != 0) {
                return false;
            }
            if (itemHandles[0] != 0) {
                faceunity.fuDestroyItem(itemHandles[0]);
                itemHandles[0] = 0;
            }
            isIdle = true;
        }
        return isIdle;
    }

    /**
     * Runs on the GL thread; frees the sticker and prop but not the beauty item in slot 1.
     */
    public final void destroy() {
        mGLRender.queueDrawFrameAppends(new Runnable() {
            @Override
            public void run() {
                if (itemHandles[2] != 0) {
                    faceunity.fuDestroyItem(itemHandles[2]);
                    itemHandles[2] = 0;
                }
                if (itemHandles[0] != 0) {
                    faceunity.fuDestroyItem(itemHandles[0]);
                    itemHandles[0] = 0;
                }
                faceunity.fuOnDeviceLost();
            }
        });
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int i) {
        return srcTexSinkPin;
    }

    @Override
    public int getSinkPinNum() {
        return ITEM_SLOT_COUNT;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return mSrcPin;
    }

    /**
     * Destroys the current prop under frameLock so a render in progress cannot use a freed handle.
     * It then stores the new path, and the next processed frame queues the load. An empty path
     * also drops any queued load message.
     */
    public final synchronized PropLoadData setPropPath(String value) {
        PropLoadData plData = new PropLoadData();
        faceunity.fuItemGetParam(itemHandles[0], "hasFinish");
        faceunity.fuItemGetParam(itemHandles[0], "allFinish");

        synchronized (frameLock) {
            if (itemHandles[0] != 0) {
                faceunity.fuDestroyItem(itemHandles[0]);
                itemHandles[0] = 0;
            }
        }
        plData.propReset = true;
        // Reports whether slot 0 is empty at this moment.
        plData.success = itemHandles[0] == 0;
        propPath = value;
        if (TextUtils.isEmpty(value)) {
            handler.removeMessages(1);
        }
        return plData;
    }

    // 消息1：加载动态道具
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it triggers loadPropItem on the thread whose Looper this
            // handler uses.
            if (msg.what == 1) {
                loadPropItem();
            }
        }
    };



    /**
     * Index 3 gives "HDR"; 6 or -1 gives null.
     */
    public final void setFilterIndex(int filter) {
        if(filter >= FILTER_NAMES.length || filter < 0) {
            filterName = null ;
        }
        else {
            filterName = FILTER_NAMES[filter];
        }
    }


    public final void setBlurLevel(int blurramount) {
        this.blurLevel = blurramount;
    }

    public final void setColorLevel(double level) {
        this.colorLevel = level;
    }

    public final void setCheekThinning(double thinning) {
        this.cheekThinning = thinning;
    }

    public final void setEyeEnlarging(double eye) {
        this.eyeEnlarging = eye;
    }

    /**
     * Dropping frameBuffer pauses rendering until a buffer arrives. Called on a size change and on
     * disconnect.
     */
    public final void release() {
        // 释放GPU资源
        if(mOutTexture != -1) {
            mGLRender.getFboManager().unlock(mOutTexture);
            mOutTexture = -1 ;
        }
        frameBuffer = null;
    }

    public final void setMirror(boolean mirror) {
        this.mirror = mirror;
        if(scaleFilter != null) {
            scaleFilter.setMirror(mirror);
        }
    }

    /**
     * Only scaleFilter uses the size, so this matters only below KitKat.
     */
    public final void setTargetSize(int width, int height) {
        if(scaleFilter != null) {
            scaleFilter.setTargetSize(width,height);
        }
    }

    /**
     * Entry pin: it sends each texture first to the readback step, then to the flip-and-render
     * step.
     */
    private class FaceunitySrcTexSinkPin extends SinkPin<ImgTexFrame> {
        @Override
        public void onFormatChanged(Object obj) {
            // The first format change arrives on the GL thread, so faceunity setup happens here.
            if(!mInited) {
                mOutTexture = -1;
                onGLContextReady();
                mInited = true;
            }
            if(texToBuf != null) {
                texToBuf.mSinkPin.onFormatChanged(obj);
            }
            if(yFlipFilter != null) {
                yFlipFilter.getSinkPin().onFormatChanged(obj);
            }
        }

        @Override
        public void onFrameAvailable(ImgTexFrame imgTexFrame) {
            if(!mSrcPin.isConnected()) {
                return;
            }
            // Close, hand off, then block: this makes the readback synchronous, so frameBuffer
            // matches this texture before it is rendered.
            if(texToBuf != null) {
                frameReady.close();
                texToBuf.mSinkPin.onFrameAvailable(imgTexFrame);
                frameReady.block();
            }
            yFlipFilter.getSinkPin().onFrameAvailable(imgTexFrame);

        }

        @Override
        public void onDisconnect(boolean recursive) {
            yFlipFilter.getSinkPin().onDisconnect(recursive);
        }
    }

    private class FaceunityBufSinkPin extends SinkPin<ImgBufFrame> {

        @Override
        public void onFormatChanged(Object obj) {

        }

        @Override
        public void onFrameAvailable(ImgBufFrame imgBufFrame) {
            // Opens the gate before returning so the blocked source pin is released.
            if(!mSrcPin.isConnected()) {
                frameReady.open();
                return ;
            }

            if(imgBufFrame.buf.limit() <=0){
                frameReady.open();
                return;
            }
            synchronized (frameLock) {
                // Reallocates only when the size differs; a limit of 921600 followed by one of
                // 3686400 creates a new array.
                if(frameBuffer == null || frameBuffer != null && frameBuffer.length != imgBufFrame.buf.limit()) {
                    frameBuffer = new byte[imgBufFrame.buf.limit()];
                }
                // Copied under frameLock so a render never reads a half-filled buffer.
                imgBufFrame.buf.get(frameBuffer);
            }
            // Only the texToBuf route blocks, so only it needs the gate reopened.
            if(texToBuf != null) {
                frameReady.open();
            }
        }

        @Override
        public void onDisconnect(boolean recursive) {

        }
    }


    private class FaceunityTexSinkPin extends SinkPin<ImgTexFrame> {

        /**
         * Frame counter passed to faceunity, incremented once per rendered frame.
         */
        private int frameId = 0;

        @Override
        public void onFormatChanged(Object formatChanged) {
            final ImgTexFormat format = (ImgTexFormat) formatChanged;
            // A new size makes the old buffer wrong; release() drops it so rendering waits for a
            // correctly sized copy.
            if(format.width != scratchInts[0] || format.height != scratchInts[1]) {
                scratchInts[0] = format.width;
                scratchInts[1] = format.height;
                release();
            }
            mSrcPin.onFormatChanged(formatChanged);
        }

        @Override
        public void onFrameAvailable(ImgTexFrame imgTexFrame) {
            if(!mSrcPin.isConnected()) {
                return;
            }
            ImgTexFrame outFrame = imgTexFrame;
            int width = imgTexFrame.format.width;
            int height = imgTexFrame.format.height;
            // Without setup or a pixel buffer, the original frame passes through unchanged.
            if(mInited && frameBuffer != null) {
                /**
                 * 异步加载道具
                 */
                if (!TextUtils.isEmpty(propPath) && itemHandles[0] == 0 && !loading.get()) {
                    // Removing first keeps at most one load message queued.
                    handler.removeMessages(1);
                    handler.obtainMessage(1).sendToTarget();
                }
                if (!TextUtils.isEmpty(stickerPath)) {
                    loadStickerItem();
                }
                applyBeautyParams();

                int fuTex;
                synchronized (frameLock) {
                    // Renders with all three slots; a slot holding 0 contributes nothing.
                    fuTex = faceunity.fuDualInputToTexture(frameBuffer, imgTexFrame.textureId, 0, width, height, frameId++, itemHandles);
                }
                // Keeps the input's format, matrix and timestamp but points at the rendered
                // texture.
                outFrame = new ImgTexFrame(imgTexFrame.format, fuTex, imgTexFrame.texMatrix, imgTexFrame.pts);
            }
            mSrcPin.onFrameAvailable(outFrame);

        }

        @Override
        public void onDisconnect(boolean recursive) {
            mInited = false;
            release();
            if(texToBuf != null) {
                texToBuf.mSinkPin.onDisconnect(recursive);
            }

            // Sticker teardown and device-loss handling run only while downstream is still
            // connected.
            if(mSrcPin.isConnected()) {
                onPause();
            }
            mSrcPin.onDisconnect(recursive);
            mInited = false;
        }
    }

}
