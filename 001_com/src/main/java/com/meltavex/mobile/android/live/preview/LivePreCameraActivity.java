/*
 * Declares a camera preview screen whose surface and click callbacks have empty bodies. onCreate
 * only calls the base class, so the screen sets no layout and registers no callbacks.
 */
package com.meltavex.mobile.android.live.preview;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class LivePreCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
