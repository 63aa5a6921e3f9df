/*
 * Recording fragment that keeps a second surface and a GPU flag on top of RecorderBaseView. With
 * the flag off, the overrides mostly defer to the base class. With it on, camera release, preview
 * start and the base stop logic are skipped, and frames are not passed on. The surface overrides
 * read the two surfaces that setupSurfaces captures, and getFilterBundle adds whether any recorded
 * piece used a filter.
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

import java.util.Iterator;

/**
 * GPUImage 支持
 */
public abstract class RecorderGPUImageView extends RecorderBaseView {
	private boolean useGpuImage = false;
	private SurfaceView normalSurface = null;
	private SurfaceView gpuSurface = null;

	@Override
	public final Fragment setViewModel(RecorderViewModel viewModel) {
		super.setViewModel(viewModel);
		return this;
	}

	@Override
	protected final void handlePreviewFrame(byte[] data, Camera camera) {
		if (!this.useGpuImage) {
			super.handlePreviewFrame(data, camera);
		} else {
			// Each frame queues a fresh buffer of the same size and re-registers this as the
			// buffered callback, so the camera keeps delivering frames.
			camera.addCallbackBuffer(new byte[data.length]);
			camera.setPreviewCallbackWithBuffer(this);
		}
	}

	@Override
	protected final Bundle getFilterBundle() {
		Bundle startBundle = super.getFilterBundle();

		LogUtils.d(TAG, "filterType  RecordPiece=="+recordPieces.size());
		// An empty recordPieces list leaves filter_used false.
		boolean find = false;
		Iterator<RecordPiece> iterator = recordPieces.iterator();
		while (iterator.hasNext()) {
			RecordPiece possible = iterator.next();
			LogUtils.d(TAG, "filterType  piece.FilterID=="+possible.filterType);
			if (possible.filterType > 0) {
				find = true;
				break;
			}
		}
		startBundle.putBoolean("filter_used",find);
		return startBundle;
	}

	@Override
	protected final void releaseCamera() {
		if (!this.useGpuImage) {
			super.releaseCamera();
		}
	}

	@Override
	protected final void startPreview() {
		if (!this.useGpuImage) {
			super.startPreview();
		}
	}

	@Override
	protected final void switchToPreview() {
		if (!this.useGpuImage) {
			// The base switch runs with the surface found as svCameraNoFilter; GPU mode only
			// selects the base surface.
			cameraSurface = gpuSurface;
			super.switchToPreview();
		} else {
			cameraSurface = normalSurface;
		}
	}

	@Override
	protected final void stopRecording() {
		if (!this.useGpuImage) {
			super.stopRecording();
		} else {
			recording = false;
		}
	}

	@Override
	protected final void setupSurfaces(View parentView) {
		normalSurface = cameraSurface;
		gpuSurface = (SurfaceView) parentView.findViewById(resourceIds
				.getInt("svCameraNoFilter"));

		// useGpuImage is still false here, so when svCameraNoFilter exists that surface is shown
		// and the mode stays false.
		this.useGpuImage = applyGpuMode(this.useGpuImage, false);
	}

	/**
	 * Shows the surface chosen by flag, hides the other one and stores flag as the mode.
	 */
	private boolean applyGpuMode(boolean flag, boolean force) {
		
		LogUtils.d(TAG,"flag == ENABLE_GPU_IMAGE && !force=="+false+"  !ENABLE_GPU_IMAGE && !ENABLE_FILTER && !force==false");

		// Preview and camera stop, and the old surface callback is detached, before another
		// surface is attached.
		stopCameraPreview();

		closeCamera();

		if (surfaceCallback != null) {
			surfaceHolder.removeCallback(
					surfaceCallback);
			surfaceCallback = null;
		}

		
		if (!flag && gpuSurface != null) {
			
			gpuSurface.setVisibility(View.VISIBLE);
			if (normalSurface != null) {
				normalSurface.setVisibility(View.GONE);
			}
			cameraSurface = gpuSurface;
			this.useGpuImage = true;
		} else {
			
			// Reached when flag is true or svCameraNoFilter is absent, so normalSurface must be
			// non-null here.
			normalSurface.setVisibility(View.VISIBLE);
			if (gpuSurface != null) {
				gpuSurface.setVisibility(View.GONE);
			}
			cameraSurface = normalSurface;
			this.useGpuImage = false;
		}
		attachSurface(cameraSurface);
		// The stored and returned mode is flag itself, whatever the branch set.
		this.useGpuImage = flag;
		return this.useGpuImage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Object invoke(int action, Object first, Object second) {
		return super.invoke(action, first, second);
	}
}
