/*
 * Deferred GL task that uploads one 4x4 float matrix, read from index 0 and not transposed, to a
 * uniform when run.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

class Matrix4fUniformTask implements Runnable {
	private int location;
	private float[] matrix;
	private GPUImageFilterOld outerFilter;	
	Matrix4fUniformTask(GPUImageFilterOld outerfilter, int location, float[] matrix) {
		super();
		this.location = location;
		this.matrix = matrix;
	}
	@Override
	public void run() {
		GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
	}
}
