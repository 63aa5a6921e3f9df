package com.meltavex.mobile.android.plugin.barcode;

public final class BuildConfig {

    private static String APPLICATION_ID = "com.meltavex.mobile.android.plugin.barcode";
    private static String BUILD_TYPE = "release";
    private static String FLAVOR = "";
    private static int VERSION_CODE = 8050800;
    private static String VERSION_NAME = "8.5.8";

    private static boolean DEBUG;

}
