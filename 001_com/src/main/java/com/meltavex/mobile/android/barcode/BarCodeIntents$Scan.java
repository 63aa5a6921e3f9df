/*
 * Collects the string keys of a barcode scan intent: the action, the mode and format-list extras
 * that choose which symbologies to read, the extras that return the decoded text and its format,
 * and a history flag; it cannot be instantiated.
 */
package com.meltavex.mobile.android.barcode;

public final class BarCodeIntents$Scan {
  private static String ACTION = "com.google.zxing.client.android.SCAN";

  private static String MODE = "SCAN_MODE";
  private static String FORMATS_EXTRA = "SCAN_FORMATS";
  private static String CHARACTER_SET_EXTRA = "CHARACTER_SET";
  private static String PRODUCT_MODE_EXTRA = "PRODUCT_MODE";
  private static String ONE_D_MODE_EXTRA = "ONE_D_MODE";
  private static String QR_CODE_MODE_EXTRA = "QR_CODE_MODE";
  private static String DATA_MATRIX_MODE_EXTRA = "DATA_MATRIX_MODE";

  private static String RESULT_EXTRA = "SCAN_RESULT";
  private static String RESULT_FORMAT_EXTRA = "SCAN_RESULT_FORMAT";

  private static String SAVE_HISTORY_EXTRA = "SAVE_HISTORY";

  private BarCodeIntents$Scan() {
  }
}
