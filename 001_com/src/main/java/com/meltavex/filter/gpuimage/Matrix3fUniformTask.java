/*
 * Deferred GL task that uploads one 3x3 float matrix, read from index 0 and not transposed, to a
 * uniform when run.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

class Matrix3fUniformTask implements Runnable {
	private int location;
	private float[] matrix;
	private GPUImageFilterOld outerFilter;
	Matrix3fUniformTask(GPUImageFilterOld outerfilter, int location, float[] matrix) {
		super();
		this.location = location;
		this.matrix = matrix;
	}
	@Override
	public void run() {
		GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
	}
}
