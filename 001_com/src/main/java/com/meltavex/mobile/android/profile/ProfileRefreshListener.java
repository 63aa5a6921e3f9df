package com.meltavex.mobile.android.profile;

/**
 * Refresh callback; the flag is passed through as the caller gives it.
 */
public interface ProfileRefreshListener {
	
	void onRefresh(boolean initOrUpdate);

	/** A load has ended (complete) or started again: the same as onRefresh(!complete). */
	default void setLoadComplete(boolean complete) {
		onRefresh(!complete);
	}
}
