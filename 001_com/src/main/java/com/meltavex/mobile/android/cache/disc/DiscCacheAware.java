package com.meltavex.mobile.android.cache.disc;

import java.io.File;

/** Aware of disc cache */
public interface DiscCacheAware {
	/**
	 * Get reserved for cache files directory<br />
	 * @return Directory for cached files
	 */
	File getCacheDirectory();

	/** Clears cache directory */
	void clear();
	
	/**
	 * The interface states no contract or call order for this method.
	 */
	void prepareCache();
}
