/*
 * Shared compile-time constants for retry limits, network timeouts, time intervals, layout sizes
 * and package identifiers; as interface fields they are implicitly public, static and final.
 */
package com.meltavex.mobile.android.utils;

/**
 * Configuration settings for the application
 * 
 */

public interface Config {
	public static final boolean debugEnabled = false;

	public static final int maxRetries = 3;

	/**
	 * Measured in seconds, unlike the timeouts below, which are in milliseconds, so callers must
	 * convert: 2 seconds is 2000 ms.
	 */
	public static final int retryDelaySeconds = 2;

	/**
	 * Each timeout is written as seconds times 1000, so 80 * 1000 gives 80000 ms.
	 */
	public static final int socketTimeoutMillis = 80 * 1000;

	public static final int readTimeoutMillis = 90 * 1000;

	public static final int connectTimeoutMillis = 30 * 1000;

	public static final int requestTimeoutMillis = 30 * 1000;

	public static final String prefsName = "MY_PREF";

	/**
	 * Evaluated as int: 60 * 60 * 1000 is 3600000 ms, well within int range.
	 */
	public static final int oneHourMillis = 60 * 60 * 1000;

	public static final int shortDelayMillis = 5 * 1000;

	public static final int oneMinuteMillis = 60 * 1000;
	
	public static final int halfMinuteMillis = 30 * 1000;
	
	/**
	 * Same value as oneMinuteMillis: 1 * 60 * 1000 is 60000 ms.
	 */
	public static final int pollIntervalMillis = 1 * 60 * 1000;
	
	public static final int gridCellCount = 9;

	public static final int thirtyMinutesMillis = 30 * 60 * 1000;
	
	public static final int modeNone = 0;
	
	public static final int modeOne = 1;
	
	public static final int iconSize = 16;
	
	public static final int indicatorSpacing = 8;
	
	public static final int pageLimit = 10;
	
	public static final int batchSize = 5;
	
	public static final int minIconSize = 40;
	
	public static final int maxIconSize = 20;
	
	public static final String packageName = "com.meltavex.mobile.android";
	
	public static final String upgradeDatabaseKey = "is_upgrade_database";

	/** 通知振动: 停 0ms, 振 300ms, 停 200ms, 振 300ms */
	public static final long[] VIBRATE_PATTERN = {0, 300, 200, 300};
}
