/*
 * Deferred GL task that uploads one float to a uniform location when run, so values set from any
 * thread reach the shader at draw time.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

class FloatUniformTask implements Runnable {
	private int location;
	private float value;
	private GPUImageFilterOld outerFilter;
	FloatUniformTask(GPUImageFilterOld outerfilter, int location, float value) {
		super();
		this.location = location;
		this.value = value;
	}
	@Override
	public void run() {
		GLES20.glUniform1f(location, value);
	}
}
