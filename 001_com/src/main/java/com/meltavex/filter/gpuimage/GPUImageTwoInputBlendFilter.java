package com.meltavex.filter.gpuimage;

/**
 * Two-input filter whose second input is the output of another filter of the same group, set
 * with setBlendFilter, rather than a bitmap.
 */
public class GPUImageTwoInputBlendFilter extends GPUImageTwoInputFilter {

	public GPUImageTwoInputBlendFilter(String fragmentShader) {
		super(fragmentShader);
	}
}
