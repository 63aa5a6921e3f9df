/*
 * Holds two publishing flags, stream utils on and landscape off by default. The setters return
 * this for chaining, and Publisher reads the landscape flag to choose dimension order and preview
 * rotation.
 */
package com.letv.recorder.controller;

public class RecorderContext {
	private boolean useStreamUtils;
	private boolean useLandscape;

	public RecorderContext() {
		this.useStreamUtils = true;
		this.useLandscape = false;
	}

	public boolean isUseLanscape() {
		return useLandscape;
	}

	public boolean isUseStreamUtils() {
		return useStreamUtils;
	}

	public RecorderContext setUseLanscape(boolean useLandscape) {
		this.useLandscape = useLandscape;
		return this;
	}

	public RecorderContext setUseStreamUtils(boolean useStreamUtils) {
		this.useStreamUtils = useStreamUtils;
		return this;
	}

}
