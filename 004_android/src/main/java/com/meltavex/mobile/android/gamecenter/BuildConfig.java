package com.meltavex.mobile.android.gamecenter;

public final class BuildConfig {
  private static boolean DEBUG = false;
  private static String APPLICATION_ID = "com.meltavex.mobile.android.gamecenter";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 8050800;
  private static String VERSION_NAME = "8.5.8";
}
