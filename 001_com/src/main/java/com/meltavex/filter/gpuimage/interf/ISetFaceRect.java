/*
 * Declares one no-argument, no-result callback for implementers to run on request.
 */
package com.meltavex.filter.gpuimage.interf;

public interface ISetFaceRect {
	public void updateFaceRect();
}
