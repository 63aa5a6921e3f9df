package com.meltavex.android.agora.rtc.sdk;

public final class BuildConfig {
  private static boolean DEBUG = Boolean.parseBoolean("false");
  private static String APPLICATION_ID = "com.meltavex.android.agora.rtc.sdk";
  private static String BUILD_TYPE = "release";
  private static String FLAVOR = "";
  private static int VERSION_CODE = 9060300;
  private static String VERSION_NAME = "9.6.3";
}
