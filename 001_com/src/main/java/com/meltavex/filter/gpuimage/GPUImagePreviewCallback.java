/*
 * Hooks for taking raw frame bytes, toggling processing, and receiving RGBA output.
 */
package com.meltavex.filter.gpuimage;

public interface GPUImagePreviewCallback {
	boolean acceptFrame(byte[] data);
	void setProcessing(boolean process);

	void renderFrame(int[] rgbaData , int width, int height);
}
