/*
 * Builds a short animated GIF from camera frames and uploads it as a live-room cover image, then
 * hands the returned image URL to a caller. Frames arrive through addFrame (YUV bytes) or onFrame
 * (RGBA buffer). The caller's thread counts them, copies every third one and posts it to a private
 * HandlerThread, where it is converted, scaled to a third and fed to the encoder. Reaching the
 * frame limit or calling requestUrl posts a finish message, which closes the file, reads it back
 * and uploads it. setSourceKey starts a new GIF for a new key, and release stops the background
 * thread.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.library.gif.AnimatedGifEncoder;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RRCallback;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GifPreview implements KSYRGBAFilter.OnKSYRGBAFrameListener {
    private static final String TAG = "GifPreview";

    /**
     * Background thread whose looper runs mHandler; all frame conversion, encoding and finish work
     * posted as messages runs on it.
     */
    private HandlerThread mThread;
    Handler mHandler;
    private String sourceKey;
    /**
     * Path of the GIF being written; null until the first frame opens a file, and compared in the
     * upload answer to drop results for a replaced GIF.
     */
    String gifPath;
    AnimatedGifEncoder gifEncoder;
    /**
     * Null means no GIF file is open yet; the first accepted frame creates it and starts the
     * encoder on it.
     */
    FileOutputStream outputStream;
    /**
     * Counts every frame offered since the last reset, not only the encoded ones; it drives the
     * every-third selection and the finish at MAX_FRAMES.
     */
    int frameCount;
    /**
     * Cached result of the last successful upload; once it is set, requestUrl answers at once
     * without encoding again.
     */
    String uploadedUrl;
    /**
     * Set by finish; after that, both frame entry points and both handler-side adders ignore
     * frames until reset.
     */
    boolean finished;
    /**
     * Single pending requester: it is called at most once and then cleared, and a newer request
     * replaces an older one that is still waiting.
     */
    RRCallback<String> uploadCallback;
    private static final int MSG_ADD_RAW_FRAME = 0;
    private static final int MSG_ADD_YUV_FRAME = 1;
    private static final int MSG_FINISH = 2;
    /**
     * Frame 45 triggers the finish, so only frames 3, 6 … 42 are encoded: 14 frames per GIF.
     */
    private static int MAX_FRAMES = 45;
    private static int FRAME_DELAY = 200;
    private static String saveDirectory;

    /**
     * Gate for onFrame only; addFrame does not check it.
     */
    private boolean isRecording = false;

    static {
        saveDirectory = Methods.getStoragePath("videochat");
    }

    private static int[] swapByteOrder(int[] array) {

        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            for (int i = 0; i < array.length; i++) {
                array[i] = (array[i] & 0xff) << 24 | (array[i] >> 8);
            }
        } else if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            for (int i = 0; i < array.length; i++) {
                final int c = array[i];
                array[i] = (c & 0xff) << 16 | ((c & 0xff000000) >> 24) << 24
                        | ((c & 0x0000ff00) >> 8) << 8 | ((c & 0x00ff0000) >> 16);
            }
        }
        return array;
    }

    public GifPreview() {
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that was never started.
        mThread = new HandlerThread("gifpreview");
        mThread.start();
        gifEncoder = new AnimatedGifEncoder();
        gifEncoder.setDelay(FRAME_DELAY);
        gifEncoder.setRepeat(0);
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages are handled in posting order, so a finish posted at frame 45 runs after
                // frame 42 has been encoded.
                switch (msg.what) {
                    case MSG_ADD_RAW_FRAME:
                        ImageData data = (ImageData) msg.obj;
                        addBufferFrame(data.buffer, data.stride, data.width, data.height);
                        break;

                    case MSG_ADD_YUV_FRAME:
                        ImageData data1 = (ImageData) msg.obj;
                        addYuvFrame(data1.bytes, data1.width, data1.height, data1.rotation, data1.mirrored);
                        break;
                    case MSG_FINISH:
                        finish();
                        break;
                }
            }
        };

    }

    /**
     * The bitmap is made stride pixels wide so copyPixelsFromBuffer consumes each row with its
     * padding; createBitmap with the matrix then crops to width by height and scales by a third,
     * e.g. a 720x1280 frame becomes about 240x427.
     */
    private void addBufferFrame(ByteBuffer buffer, int stride, int width, int height) {
        // A frame queued before finish ran can still arrive here; it is dropped.
        if (finished) {
            return;
        }
        try {
            long current = System.currentTimeMillis();
            Bitmap bitmap = Bitmap.createBitmap(stride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            Matrix m = new Matrix();
            m.postScale(1 / 3f, 1 / 3f);
            Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            gifEncoder.addFrame(resized);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void uploadCover(byte[] bytes) {
        INetResponseWrapper httpResponseWrapper = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                uploadedUrl = jsonObject.getString("img_large");
                if (uploadCallback != null) {
                    uploadCallback.onResult(uploadedUrl);
                    uploadCallback = null;
                }
            }
        };
        mHandler.removeMessages(MSG_FINISH);
        ServiceProvider.upLoadCoverImage4LiveRoom(bytes, 0, "", httpResponseWrapper);
    }

    private void addYuvFrame(byte[] bytes, int w, int h, int rotation, boolean mirrored) {
        if (finished) {
            return;
        }
        try {
            long current = System.currentTimeMillis();
            // Input is read as a w*h luma plane followed by interleaved chroma bytes, V before U,
            // one pair per two pixels; row>>1 makes rows 2k and 2k+1 read the same chroma row.
            int size = w * h;
            int[] argb = new int[size];
            int bufPos = 0;
            for (int row = 0; row < h; row++) {
                int yp = row * w;
                int uvp = size + (row >> 1) * w;
                // chroma values are shared by two neighbouring pixels
                int u = 0;
                int v = 0;
                for (int col = 0; col < w; col++) {
                    // Luma is offset by 16 and floored at 0, so any byte up to 16 gives zero luma.
                    int y = (0xff & bytes[yp]) - 16;

                    if (y < 0) {
                        y = 0;
                    }
                    if (0 == (col & 1)) {
                        v = (0xff & bytes[uvp++]) - 128;
                        u = (0xff & bytes[uvp++]) - 128;
                    }

                    // YUV byte to RGB int
                    int y1192 = 1192 * y;
                    // Colours use fixed point with 10 fractional bits, clamped to 0..262143 (18
                    // bits). Example: Y=235, U=V=128 gives y=219 and 1192*219=261048 for all
                    // three; 261048>>10=254, so the pixel is 0xFFFEFEFE.
                    int r = (y1192 + 1634 * v);
                    int g = (y1192 - 833 * v - 400 * u);
                    int b = (y1192 + 2066 * u);

                    r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                    g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                    b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

                    // r<<6 moves bits 10..17 to 16..23, g>>2 moves them to 8..15 and b>>10 moves
                    // them to 0..7, with alpha forced to 0xff.
                    argb[bufPos++] = ((r << 6) & 0xff0000) | 0xff000000 | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                    yp++;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(argb, 0, w, 0, 0, w, h);
            Bitmap resized;
            Matrix m = new Matrix();
            // Mirrored frames are flipped vertically by the negative y scale and rotated the other
            // way; createBitmap sizes its output to the transformed bounds, so the pivot does not
            // change the result size.
            if (mirrored) {
                m.postScale(1 / 3f, -1 / 3f);
                m.postRotate(-rotation, w / 2f, h / 2f);
            } else {
                m.postScale(1 / 3f, 1 / 3f);
                m.postRotate(rotation, w / 2f, h / 2f);
            }
            resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            gifEncoder.addFrame(resized);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the background thread. The encoder writes its ending, the stream is closed and the
     * whole file is read into memory and uploaded; the answer sets uploadedUrl and calls the
     * waiting callback once.
     */
    private void finish() {
        // Nothing has been recorded yet, so a waiting callback stays stored for a later finish.
        if (gifPath == null) {
            return;
        }
        // Captured so the upload answer can tell whether gifPath has since been replaced by the
        // GIF of a new source key.
        final String path = gifPath;
        gifEncoder.finish();
        // From here no more frames go into this GIF, whatever the upload result.
        finished = true;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] image = null;
        try {
            FileInputStream inputStream = new FileInputStream(gifPath);
            image = ImageUtil.readStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        INetResponseWrapper httpResponseWrapper = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                // An answer for a GIF that was replaced by a new source key is ignored.
                if (!path.equals(gifPath)) {
                    return;
                }
                uploadedUrl = jsonObject.getString("img_large");
                if (uploadCallback != null) {
                    uploadCallback.onResult(uploadedUrl);
                    uploadCallback = null;
                }
            }
        };
        // Drops any finish still queued, such as one from frame 45 plus one from requestUrl, so
        // the queue cannot finish and upload the same GIF twice.
        mHandler.removeMessages(MSG_FINISH);
        ServiceProvider.upLoadCoverImage4LiveRoom(image, 0, "", httpResponseWrapper);
    }

    /**
     * Clears the per-GIF state so the next frame opens a new file; the same encoder object is
     * restarted on that new stream.
     */
    private void reset() {
        outputStream = null;
        frameCount = 0;
        gifPath = null;
        uploadedUrl = null;
        finished = false;
        uploadCallback = null;
    }

    /**
     * With a cached URL the callback runs right away on the caller's thread; otherwise it is
     * stored and a finish is posted, so it later runs from the upload answer.
     */
    public final void requestUrl(RRCallback<String> callback) {
        if (uploadedUrl != null) {
            callback.onResult(uploadedUrl);
        } else {
            uploadCallback = callback;
            Message msg = Message.obtain(mHandler, MSG_FINISH);
            msg.sendToTarget();
        }
    }

    public final void setSourceKey(String sourceKey) {
        // A null or unchanged key is ignored, so repeated calls with the same key keep the current
        // GIF and any cached URL.
        if (sourceKey == null || sourceKey.equals(this.sourceKey)) {
            return;
        }
        this.sourceKey = sourceKey;

        reset();
    }

    private static int[] yuvToArgb(byte[] data, int w, int h) {
        int size = w * h;
        int[] argb = new int[size];
        int bufPos = 0;
        for (int row = 0; row < h; row++) {
            int yp = row * w;
            int uvp = size + (row >> 1) * w;
            // chroma values are shared by two neighbouring pixels
            int u = 0;
            int v = 0;
            for (int col = 0; col < w; col++) {
                int y = (0xff & data[yp]) - 16;

                if (y < 0) {
                    y = 0;
                }
                if (0 == (col & 1)) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }

                // YUV byte to RGB int
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

                argb[bufPos++] = ((r << 6) & 0xff0000) | 0xff000000 | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                yp++;
            }
        }
        return argb;
    }

    // every third frame up to MAX_FRAMES is encoded; the last one finishes the gif
    public final void addFrame(byte[] bytes, int w, int h, int rotation, boolean mirrored) {
        if (finished) {
            return;
        }
        // The first accepted frame after a reset opens a file named by the current time in
        // milliseconds; if that fails the frame is dropped, and the next frame tries again because
        // outputStream stays null.
        if (outputStream == null) {
            try {
                gifPath = saveDirectory + "/" + System.currentTimeMillis() + ".gif";
                outputStream = new FileOutputStream(gifPath);
                gifEncoder.start(outputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        // Frames past MAX_FRAMES only raise the counter; nothing more is queued until a reset.
        frameCount++;
        if (frameCount <= MAX_FRAMES) {
            if (frameCount % 3 != 0) {
                return;
            }
            Message msg;
            if (frameCount == MAX_FRAMES) {
                msg = Message.obtain(mHandler, MSG_FINISH);
            } else {

                // The bytes are copied before queuing because the background thread reads them
                // later.
                byte[] copyBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, copyBytes, 0, bytes.length);
                msg = Message.obtain(mHandler, MSG_ADD_YUV_FRAME);
                msg.obj = new ImageData(copyBytes, w, h, rotation, mirrored);
            }
            msg.sendToTarget();
        }
    }


    /**
     * RGBA counterpart of addFrame, active only after setRecording(true); it shares the same
     * counter, file and finish rule.
     */
    @Override
    public final void onFrame(ByteBuffer buffer, int stride, int width, int height) {
        if (!isRecording) {
            return;
        }
        if (finished) {
            return;
        }
        if (outputStream == null) {
            try {
                gifPath = saveDirectory + "/" + System.currentTimeMillis() + ".gif";
                outputStream = new FileOutputStream(gifPath);
                gifEncoder.start(outputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        frameCount++;
        if (frameCount <= MAX_FRAMES) {
            if (frameCount % 3 != 0) {
                return;
            }
            Message msg;
            if (frameCount == MAX_FRAMES) {
                msg = Message.obtain(mHandler, MSG_FINISH);
            } else {
                // put moves the source's position to its limit, so both buffers are rewound: the
                // copy for copyPixelsFromBuffer and the source back to its start.
                ByteBuffer temp = ByteBuffer.allocate(buffer.capacity()).order(ByteOrder.nativeOrder());
                temp.put(buffer);
                temp.rewind();
                buffer.rewind();
                msg = Message.obtain(mHandler, MSG_ADD_RAW_FRAME);
                // stride is in bytes and one RGBA pixel takes four, so a stride of 3072 becomes a
                // row width of 768 pixels.
                msg.obj = new ImageData(temp, stride / 4, width, height);
            }
            msg.sendToTarget();
        }
    }

    public final void release() {
        // Quitting the looper ends the background thread; messages still queued or posted
        // afterwards are not handled.
        mHandler.getLooper().quit();
    }

    public final void setRecording(final boolean recording) {
        isRecording = recording;
    }

    /**
     * Message payload: one constructor fills buffer and stride for RGBA frames, the other fills
     * bytes, rotation and mirrored for YUV frames, and the remaining fields keep their defaults.
     */
    private class ImageData {
        public ImageData(ByteBuffer buffer, int stride, int width, int height) {
            this.buffer = buffer;
            this.stride = stride;
            this.width = width;
            this.height = height;
        }

        public ImageData(byte[] bytes, int w, int h, int rotation, boolean mirrored) {
            this.bytes = bytes;
            this.width = w;
            this.height = h;
            this.rotation = rotation;
            this.mirrored = mirrored;
        }

        ByteBuffer buffer;
        byte[] bytes;
        int stride;
        int width;
        int height;
        int rotation;
        boolean mirrored;
    }
}
