package com.meltavex.mobile.android.world;

public final class BuildConfig {
  private static String FLAVOR = "";
  private static boolean DEBUG = false;
  private static String APPLICATION_ID = "com.meltavex.mobile.android.world";
  private static int VERSION_CODE = 8050800;
  private static String VERSION_NAME = "8.5.8";
  private static String BUILD_TYPE = "release";
}
