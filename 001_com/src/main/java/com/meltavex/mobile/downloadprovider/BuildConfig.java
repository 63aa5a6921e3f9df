package com.meltavex.mobile.downloadprovider;

/**
* Automatically generated file. DO NOT MODIFY
*/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavex.mobile.downloadprovider";
  public static final String BUILD_TYPE = "release";
}
