/*
 * Works out which ZXing BarcodeFormat values a scan should decode, from an Intent's extras or a
 * Uri's query. Static vectors hold the preset groups. formatsFromIntent and formatsFromUri split
 * comma-separated SCAN_FORMATS and pass them with SCAN_MODE to parseFormats. That method prefers
 * an explicit format list, falls back to a named mode preset, and otherwise returns null.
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
    static final Vector<BarcodeFormat> ONE_D_FORMATS;
    public static final Vector<BarcodeFormat> QR_CODE_FORMATS;
    static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    /**
     * UPC-A, UPC-E, EAN-13 and EAN-8. ONE_D_FORMATS copies these.
     */
    private static Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
    private static Vector<BarcodeFormat> INDUSTRIAL_FORMATS;

    static {
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);

        // Capacity 4 + 4 = 8, enough for the four product formats plus the four other 1D formats.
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
     * Any one unknown name makes valueOf throw, which discards the whole explicit list and falls
     * through to decodeMode. For example, "QR_CODE,FOO" with SCAN_MODE "ONE_D_MODE" returns
     * ONE_D_FORMATS. An empty extra splits to [""], which also falls through. Presets are returned
     * as the shared static vectors, not copies.
     */
    private static Vector<BarcodeFormat> parseFormats(Iterable<String> scanFormats, String decodeMode) {
        if (scanFormats != null) {
            Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
            try {
                for (String format : scanFormats) {
                    formats.add(BarcodeFormat.valueOf(format));
                }
                return formats;
            } catch (IllegalArgumentException iae) {
                // ignore it then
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

    /**
     * A missing SCAN_FORMATS extra gives a null iterable, so only SCAN_MODE is consulted.
     */
    private static Vector<BarcodeFormat> formatsFromIntent(Intent intent) {
        String scanFormats = intent.getStringExtra("SCAN_FORMATS");
        Iterable<String> scanFormatsIterable =
                scanFormats == null ? null : Arrays.asList(COMMA_PATTERN.split(scanFormats));
        return parseFormats(scanFormatsIterable, intent.getStringExtra("SCAN_MODE"));
    }

    /**
     * A single SCAN_FORMATS parameter is split on commas. Repeated parameters are each taken as
     * one name, so "SCAN_FORMATS=QR_CODE,EAN_13" and "SCAN_FORMATS=QR_CODE&SCAN_FORMATS=EAN_13"
     * produce the same list.
     */
    private static Vector<BarcodeFormat> formatsFromUri(Uri inputUri) {
        List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
        if (formats != null && formats.size() == 1 && formats.get(0) != null) {
            formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
        }
        return parseFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
    }

}
