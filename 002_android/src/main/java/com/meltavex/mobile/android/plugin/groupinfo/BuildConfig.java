package com.meltavex.mobile.android.plugin.groupinfo;

public final class BuildConfig {
  private static boolean DEBUG     = false;
  private static String  APPLICATION_ID      = "com.meltavex.mobile.android.plugin.groupinfo";
  private static String  BUILD_TYPE          = "release";
  private static String  FLAVOR              = "";
  private static int     VERSION_CODE        = 9030800;
  private static String  VERSION_NAME        = "9.3.8";
}
