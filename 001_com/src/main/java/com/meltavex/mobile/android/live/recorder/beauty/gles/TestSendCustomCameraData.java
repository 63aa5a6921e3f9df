package com.meltavex.mobile.android.live.recorder.beauty.gles;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.meltavex.mobile.android.live.beauty.render.FURenderer;
import com.meltavex.mobile.android.live.beauty.render.OnFUControlListener;
import com.meltavex.mobile.android.live.beauty.utils.CameraUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 自定义采集: 打开摄像头, 每帧 NV21 先交给美颜(FURenderer), 再转成 I420 用 TRTC 的自定义视频数据
 * 发出去。摄像头和回调都在自己的线程上, start/stop 可以在主线程调用。
 */
public class TestSendCustomCameraData implements Camera.PreviewCallback {

    private static final String TAG = "TestSendCustomCameraData";
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private final Context context;
    private final FURenderer renderer;

    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private volatile int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int cameraOrientation;
    private int frameWidth = PREVIEW_WIDTH;
    private int frameHeight = PREVIEW_HEIGHT;

    public TestSendCustomCameraData(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.renderer = new FURenderer(this.context, true);
        this.renderer.setCameraFacing(cameraFacing);
    }

    /** 美颜这一级, 滤镜面板改的参数作用在它上面 */
    public FURenderer getRenderer() {
        return renderer;
    }

    public OnFUControlListener getFaceUnityControlListener() {
        return renderer;
    }

    /** 开始采集; 已在采集时不重复打开 */
    public synchronized void start() {
        if (cameraThread != null) {
            return;
        }
        cameraThread = new HandlerThread("custom-camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                renderer.onSurfaceCreated();
                renderer.setRenderEnable(true);
                openCamera();
            }
        });
    }

    /** 停止采集并关闭摄像头 */
    public synchronized void stop() {
        if (cameraThread == null) {
            return;
        }
        final HandlerThread thread = cameraThread;
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                renderer.setRenderEnable(false);
                renderer.onSurfaceDestroyed();
                thread.quit();
            }
        });
        cameraThread = null;
        cameraHandler = null;
    }

    /** 前后摄像头互换; 采集中时立即重开摄像头 */
    public synchronized void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (cameraHandler == null) {
            renderer.setCameraFacing(cameraFacing);
            return;
        }
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                openCamera();
            }
        });
    }

    private void openCamera() {
        int id = CameraUtils.getCameraId(cameraFacing);
        if (id < 0) {
            Log.w(TAG, "no camera facing " + cameraFacing);
            return;
        }
        try {
            Camera c = Camera.open(id);
            camera = c;
            Camera.Parameters params = c.getParameters();
            params.setPreviewFormat(ImageFormat.NV21);
            params.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            c.setParameters(params);
            Camera.Size size = c.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            cameraOrientation = CameraUtils.getCameraOrientation(cameraFacing);
            renderer.onCameraChanged(cameraFacing, cameraOrientation);
            // 预览必须有输出目标; 帧只从回调取, 这个纹理不显示
            surfaceTexture = new SurfaceTexture(0);
            c.setPreviewTexture(surfaceTexture);
            c.addCallbackBuffer(new byte[frameWidth * frameHeight * 3 / 2]);
            c.setPreviewCallbackWithBuffer(this);
            c.startPreview();
            camera = c;
        } catch (Exception e) {
            Log.w(TAG, "open camera failed", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        Camera c = camera;
        camera = null;
        if (c != null) {
            c.setPreviewCallbackWithBuffer(null);
            c.stopPreview();
            c.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null) {
            return;
        }
        renderer.onDrawFrame(data, 0, frameWidth, frameHeight);
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
        frame.data = nv21ToI420(data, frameWidth, frameHeight);
        frame.width = frameWidth;
        frame.height = frameHeight;
        frame.rotation = cameraOrientation;
        frame.timestamp = System.currentTimeMillis();
        TRTCCloud.sharedInstance(context).sendCustomVideoData(frame);
        if (cam != null) {
            cam.addCallbackBuffer(data);
        }
    }

    /** NV21(Y 平面 + VU 交错)转 I420(Y, U, V 三个平面) */
    private byte[] nv21ToI420(byte[] nv21, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] out = new byte[ySize + quarter * 2];
        System.arraycopy(nv21, 0, out, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            out[ySize + i] = nv21[ySize + 2 * i + 1];
            out[ySize + quarter + i] = nv21[ySize + 2 * i];
        }
        return out;
    }
}
