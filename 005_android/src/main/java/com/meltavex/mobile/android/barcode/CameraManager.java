package com.meltavex.mobile.android.barcode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.IOException;

/**
 * 扫码相机：打开相机、预览到扫码页的 SurfaceView 上、按需取一帧预览交给解码线程；
 * 取景框是屏幕中央的正方形，边长为屏幕短边的 3/4，第一次取用时按屏幕尺寸算出
 */
public final class CameraManager {

    private static CameraManager instance;

    private Rect framingRect;
    private Camera camera;
    private boolean previewing;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** 取景框在屏幕上的位置，拿不到屏幕尺寸时为 null */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (RenrenApplication.getContext() == null) {
                return null;
            }
            DisplayMetrics metrics = RenrenApplication.getContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int side = Math.min(width, height) * 3 / 4;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** 打开相机(还没打开时)并预览到 holder 上；没有相机时抛 IOException */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** 下一帧预览以 what 消息交给 handler：obj 为 YUV 数据，arg1、arg2 为宽、高 */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** 预览帧里取景框的部分：屏幕上的取景框按预览与屏幕的比例换算 */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics metrics = RenrenApplication.getContext().getResources().getDisplayMetrics();
        int left = frame.left * width / metrics.widthPixels;
        int top = frame.top * height / metrics.heightPixels;
        int right = frame.right * width / metrics.widthPixels;
        int bottom = frame.bottom * height / metrics.heightPixels;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }
}
