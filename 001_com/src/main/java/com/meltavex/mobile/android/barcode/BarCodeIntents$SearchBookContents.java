/*
 * Holds the action and extra keys for searching inside a book by query and ISBN; the private
 * constructor prevents instances.
 */
package com.meltavex.mobile.android.barcode;

public final class BarCodeIntents$SearchBookContents {
    private static String ACTION = 
        "com.google.zxing.client.android.SEARCH_BOOK_CONTENTS";
    private static String QUERY = "QUERY";
    private static String ISBN_EXTRA = "ISBN";

    private BarCodeIntents$SearchBookContents() {
    }
}
