/*
 * Surface callback installed by initSurfaceView. A created surface schedules camera opening and
 * the tick loop 200 ms later on the handler, and a destroyed surface releases the camera.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.SurfaceHolder;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

class RecorderBaseView$5 implements SurfaceHolder.Callback {
	final RecorderBaseView recorder;

	RecorderBaseView$5(RecorderBaseView recorderBaseView) {
		this.recorder = recorderBaseView;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		this.recorder.releaseCameraAndNotify();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		RecorderBaseView$5$1 openTask = new RecorderBaseView$5$1(this);
		this.recorder.viewModel.getBundle("middle_state");
		ThreadUtils.runLater(openTask, 200, this.recorder.handler);
		// Remembering the holder lets initSurfaceView call surfaceCreated directly next time,
		// since the system does not repeat that call for a surface that already exists.
		this.recorder.surfaceHashes.add(Integer.valueOf(surfaceHolder.hashCode()));
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
		LogUtils.debug(RecorderBaseView.TAG, "surfaceChanged");
	}
}
