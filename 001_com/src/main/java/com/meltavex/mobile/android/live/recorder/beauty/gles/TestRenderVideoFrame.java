package com.meltavex.mobile.android.live.recorder.beauty.gles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 本地画面的渲染: TRTC 交来的 I420 帧转成位图, 按帧的旋转角度缩放后画到 TextureView 上。
 * 绘制在自己的线程上; 上一帧还没画完时新来的帧丢掉。
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {

    private final HandlerThread renderThread;
    private final Handler renderHandler;
    private volatile TextureView textureView;
    private volatile boolean drawing;
    private volatile boolean released;
    private Bitmap bitmap;
    private int[] argb;

    public TestRenderVideoFrame() {
        renderThread = new HandlerThread("local-video-render");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
    }

    public void setTextureView(TextureView view) {
        this.textureView = view;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, final TRTCCloudDef.TRTCVideoFrame frame) {
        if (released || drawing || frame == null || frame.data == null
                || frame.pixelFormat != TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420
                || frame.width <= 0 || frame.height <= 0) {
            return;
        }
        drawing = true;
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    draw(frame);
                } finally {
                    drawing = false;
                }
            }
        });
    }

    private void draw(TRTCCloudDef.TRTCVideoFrame frame) {
        TextureView view = textureView;
        if (released || view == null || !view.isAvailable()) {
            return;
        }
        int w = frame.width;
        int h = frame.height;
        if (frame.data.length < w * h * 3 / 2) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            argb = new int[w * h];
        }
        i420ToArgb(frame.data, w, h, argb);
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            boolean sideways = frame.rotation % 180 != 0;
            float srcW = sideways ? h : w;
            float srcH = sideways ? w : h;
            float scale = Math.max(canvas.getWidth() / srcW, canvas.getHeight() / srcH);
            Matrix m = new Matrix();
            m.postTranslate(-w / 2f, -h / 2f);
            m.postRotate(frame.rotation);
            m.postScale(scale, scale);
            m.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            canvas.drawBitmap(bitmap, m, null);
        } finally {
            view.unlockCanvasAndPost(canvas);
        }
    }

    private static void i420ToArgb(byte[] data, int w, int h, int[] out) {
        int ySize = w * h;
        int uStart = ySize;
        int vStart = ySize + ySize / 4;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = (data[j * w + i] & 0xff) - 16;
                int uv = (j / 2) * (w / 2) + i / 2;
                int u = (data[uStart + uv] & 0xff) - 128;
                int v = (data[vStart + uv] & 0xff) - 128;
                if (y < 0) {
                    y = 0;
                }
                int y1192 = 1192 * y;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                out[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    /** 停止渲染线程, 不再画任何帧 */
    public void release() {
        released = true;
        textureView = null;
        renderHandler.removeCallbacksAndMessages(null);
        renderThread.quitSafely();
    }
}
