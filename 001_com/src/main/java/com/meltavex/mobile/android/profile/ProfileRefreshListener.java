package com.meltavex.mobile.android.profile;

/**
 * Refresh callback; the flag is passed through as the caller gives it.
 */
public interface ProfileRefreshListener {
	
	void onRefresh(boolean initOrUpdate);

	/** Same as onRefresh. */
	default void fU(boolean initOrUpdate) {
		onRefresh(initOrUpdate);
	}

	/** A load has ended (complete) or started again: the same as fU(!complete). */
	default void setLoadComplete(boolean complete) {
		fU(!complete);
	}
}
