/*
 * Adds a second preview surface to the base recorder fragment, with a flag that chooses which
 * surface is used. initViews records the base surface as the camera view, looks up the no-filter
 * view and calls switchPreviewView. That call shows one view and re-initialises it. The flag then
 * steers several base hooks: buffer recycling, callback resets, preview display and the
 * preview-ready reset.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.hardware.Camera;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.model.RecorderViewModel;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

import java.io.IOException;

/**
 * 添加GPUImageView的版本
 */
public abstract class RecorderGPUImageView extends RecorderBaseView {

    /**
     * gpu image 的开关，默认关闭
     */
    private boolean gpuImageEnabled = false;

    private SurfaceView cameraSurfaceView = null;
    private SurfaceView noFilterSurfaceView = null;


    /**
     * 切换view
     */
    private boolean switchPreviewView(boolean flag, boolean force) {
        LogUtils.d(TAG, "flag == ENABLE_GPU_IMAGE && !force==" + false
                + "  " + "!ENABLE_GPU_IMAGE && !ENABLE_FILTER && !force==" + (!true && !false && !false));
        stopRecording();
        releaseCamera();
        if (surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceCallback = null;
        }


        // 因为加了一个View进行显示处理，因此需要两个Surface和View显示，在使用以及移除的时候进行显示和隐藏的切换
        if (flag == false && noFilterSurfaceView != null) {
            noFilterSurfaceView.setVisibility(View.VISIBLE);
            if (cameraSurfaceView != null) {
                cameraSurfaceView.setVisibility(View.GONE);
            }
            surfaceView = noFilterSurfaceView;
            gpuImageEnabled = true;
        } else {
            cameraSurfaceView.setVisibility(View.VISIBLE);
            if (noFilterSurfaceView != null) {
                noFilterSurfaceView.setVisibility(View.GONE);
            }
            surfaceView = cameraSurfaceView;
            gpuImageEnabled = false;
        }
        initSurfaceView(surfaceView);
        gpuImageEnabled = flag;
        return gpuImageEnabled;
    }


    /**
     * 绑定ViewModel，返回当前Fragment
     */
    @Override
    public final Fragment bindViewModel(RecorderViewModel viewModel) {
        super.bindViewModel(viewModel);
        return this;
    }

    /**
     * 针对GPUImageView的处理
     */
    @Override
    protected final void recycleBuffer(byte[] data, android.hardware.Camera camera) {
        if (!gpuImageEnabled) {
            super.recycleBuffer(data, camera);
        } else {
            // When the flag is set, the used buffer is not handed back. A fresh array of the same
            // length is queued instead, and this object is re-registered as the buffered preview
            // callback.
            camera.addCallbackBuffer(new byte[data.length]);
            camera.setPreviewCallbackWithBuffer(this);
        }
    }

    @Override
    protected final void initViews(View parent) {
        // The base class's surface must be captured here, before switchPreviewView reassigns
        // surfaceView.
        this.cameraSurfaceView = this.surfaceView;
        this.noFilterSurfaceView = (SurfaceView) parent.findViewById(viewModel.getInt("svCameraNoFilter"));
        // gpuImageEnabled starts false, so the first switch shows the no-filter view when the
        // layout contains one.
        switchPreviewView(gpuImageEnabled, false);
    }

    /**
     * 对录像小片段的后期处理
     */
    @Override
    protected final Bundle createResultBundle() {
        Bundle args = super.createResultBundle();
        boolean filterUsed = false;
        LogUtils.d(TAG, "filterType  RecordPiece==" + pieces.size());
        // 只要有一次使用了Filter就设置为使用
        for (RecordPiece piece : pieces) {
            LogUtils.d(TAG, "filterType  piece.FilterID==" + piece.filterId);
            // A filterId above zero counts as a filter. For example, ids 0, 0, 3 give true, and an
            // empty piece list gives false.
            if (piece.filterId > 0) {
                filterUsed = true;
                break;
            }
        }
        args.putBoolean("filter_used", filterUsed);
        return args;
    }

    @Override
    protected final void resetOneShotCallback() {
        // While the flag is set this does nothing, and neither does clearBufferCallback below.
        if (!gpuImageEnabled) {
            super.resetOneShotCallback();
        }
    }


    @Override
    protected final void clearBufferCallback() {
        if (!gpuImageEnabled) {
            super.clearBufferCallback();
        }
    }

    @Override
    protected final void setPreviewDisplay() throws IOException {
        // Only the path without the flag attaches the camera preview through the base class. The
        // other path just points surfaceView at the camera view.
        if (!gpuImageEnabled) {
            this.surfaceView = this.noFilterSurfaceView;
            super.setPreviewDisplay();
        } else {
            this.surfaceView = this.cameraSurfaceView;
        }
    }

    @Override
    protected final void clearPreviewReady() {
        if (!gpuImageEnabled) {
            super.clearPreviewReady();
        } else {
            // With the flag set, only the ready flag is cleared, and the base class's handling is
            // skipped.
            previewReady = false;
        }
    }

    @Override
    public Object invoke(int what, Object arg1, Object arg2) {
        // Passes straight to the base class, as onCreateView below does.
        return super.invoke(what, arg1, arg2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
