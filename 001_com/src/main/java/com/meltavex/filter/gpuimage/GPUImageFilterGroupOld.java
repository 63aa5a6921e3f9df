package com.meltavex.filter.gpuimage;

import java.util.List;

/**
 * Holds the filters of a legacy chain. GPUImageRendererOld draws them one after another through
 * its framebuffers; the group itself only initialises, sizes and destroys its members.
 */
public class GPUImageFilterGroupOld extends GPUImageFilterOld {
	private List<GPUImageFilterOld> filters;

	public GPUImageFilterGroupOld(List<GPUImageFilterOld> filters) {
		this.filters = filters;
	}

	@Override
	public void onInit() {
		super.onInit();
		for (GPUImageFilterOld filter : filters) {
			filter.onInit();
		}
	}

	@Override
	public void onDestroy() {
		for (GPUImageFilterOld filter : filters) {
			filter.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		for (GPUImageFilterOld filter : filters) {
			filter.onOutputSizeChanged(width, height);
		}
	}

	public final List<GPUImageFilterOld> getFilters() {
		return filters;
	}
}
