/*
 * Callback through which a chosen FilterType is handed to implementers.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.photo.FilterType;

public interface IFilterChange {
	public void changeFilter(FilterType filterType);
}
