/*
 * SurfaceView that registers itself as its own holder callback and tracks the current
 * SurfaceHolder for camera preview. getCurentSurfaceHolder returns the holder from the last
 * surfaceChanged. After surfaceDestroyed it returns null until the surface changes again. The
 * Camera given to setCamera is only stored, and nothing here starts a preview.
 */
package com.letv.recorder.controller;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * description: Camera 预览的 View
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder = null;

    public CameraView(Context context) {
        super(context);
        setupHolder();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHolder();
    }

    private void setupHolder() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 在调用 surfaceCreated， surfaceChanged 前调用
    }

    /**
     * May return null once the surface has been destroyed, so callers must check before attaching
     * a camera to it.
     */
    public SurfaceHolder getCurentSurfaceHolder() {
        return holder;
    }

    Camera camera;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

}
