package com.meltavex.mobile.android.video;

import com.meltavex.filter.gpuimage.FilterType;

/**
 * Callback that receives the FilterType to switch to.
 */
public interface IFilterChange {
	public void changeFilter(FilterType filterType);
}
