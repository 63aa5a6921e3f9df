/*
 * Names the intent action and extra keys for asking for a barcode to be encoded, plus an
 * app-specific encode action; the private constructor prevents instances.
 */
package com.meltavex.mobile.android.barcode;

public final class BarCodeIntents$Encode {
    private static String ACTION = "com.google.zxing.client.android.ENCODE";
    private static String DATA = "ENCODE_DATA";
    private static String TYPE = "ENCODE_TYPE";
    private static String FORMAT = "ENCODE_FORMAT";
    private static String APP_ACTION = "com.meltavex.mobile.ENCODE";

    private BarCodeIntents$Encode() {
    }
}
