package com.meltavex.mobile.android.shortvideo;

public final class BuildConfig {
	
	// Don't modify this file
	
	private static boolean DEBUG = BuildConfig.DEBUG;
	private static String APPLICATION_ID = "com.meltavex.mobile.android.shortvideo";
	private static String BUILD_TYPE = "release";
	private static String FLAVOR = "";
	private static int VERSION_CODE = 8050800;
	private static String VERSION_NAME = "8.5.8";
}
