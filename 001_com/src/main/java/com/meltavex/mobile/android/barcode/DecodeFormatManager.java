/*
 * Defines fixed groups of ZXing barcode formats, built once in the static initializer, and turns a
 * scan request into one of them. The Intent and Uri overloads read a SCAN_FORMATS list and a
 * SCAN_MODE value and pass both to one core parser. That parser prefers an explicit format list
 * and falls back to a named mode group. The 1D group copies the product group, so the product
 * group must be filled first.
 */
package com.meltavex.mobile.android.barcode;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public final class DecodeFormatManager {

  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  private static Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
  
  static final Vector<BarcodeFormat> ONE_D_FORMATS;
  
  public static final Vector<BarcodeFormat> QR_CODE_FORMATS;
  
  static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

  private static Vector<BarcodeFormat> INDUSTRIAL_FORMATS;

  static {
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
    // The capacity is the four product formats plus the four added below, so the 1D group ends
    // with eight entries.
    ONE_D_FORMATS = new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
    ONE_D_FORMATS.add(BarcodeFormat.ITF);
    QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
    QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
    DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
    DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);

    INDUSTRIAL_FORMATS = new Vector<BarcodeFormat>(4);
    INDUSTRIAL_FORMATS.add(BarcodeFormat.CODABAR);
    INDUSTRIAL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
    INDUSTRIAL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
  }
  private DecodeFormatManager() {
  }

  /**
   * Example: ["QR_CODE", "EAN_8"] yields those two formats, while ["QR_CODE", "FOO"] makes valueOf
   * throw, so the partial list is dropped and the mode decides instead. An empty list returns an
   * empty vector, not a mode group. Mode groups come back as the shared static vectors, so
   * changing one changes it for later callers. Null is returned when neither input matches.
   */
  private static Vector<BarcodeFormat> parseDecodeFormats(Iterable<String> scanFormats, String decodeMode) {
    if (scanFormats != null) {
      Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
      try {
        for (String format : scanFormats) {
          formats.add(BarcodeFormat.valueOf(format));
        }
        return formats;
      } catch (IllegalArgumentException iae) {
      }
    }
    if (decodeMode != null) {
      if ("PRODUCT_MODE".equals(decodeMode)) {
        return PRODUCT_FORMATS;
      }
      if ("QR_CODE_MODE".equals(decodeMode)) {
        return QR_CODE_FORMATS;
      }
      if ("DATA_MATRIX_MODE".equals(decodeMode)) {
        return DATA_MATRIX_FORMATS;
      }
      if ("ONE_D_MODE".equals(decodeMode)) {
        return ONE_D_FORMATS;
      }
    }
    return null;
  }

  private static Vector<BarcodeFormat> parseDecodeFormats(Intent intent) {
    String formatString = intent.getStringExtra("SCAN_FORMATS");
    return parseDecodeFormats(formatString != null ? Arrays.asList(COMMA_PATTERN.split(formatString)) : null, 
        intent.getStringExtra("SCAN_MODE"));
  }

  private static Vector<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
    List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
    // A single value such as "QR_CODE,EAN_8" is split on commas; repeated SCAN_FORMATS parameters
    // are used one per entry without splitting.
    if (formats != null && formats.size() == 1 && formats.get(0) != null) {
      formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
    }
    return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
  }

}
