/*
 * Runnable that the dynamic-barcode response posts to the UI thread. It downloads and shows the
 * URL the server returned.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$8$1 implements Runnable {
    private BaseBarCodeFragment$8 barCodeResponse;
    private String url;

    BaseBarCodeFragment$8$1(BaseBarCodeFragment$8 baseBarCodeFragment$8, String str) {
        this.barCodeResponse = baseBarCodeFragment$8;
        this.url = str;
    }

    public void run() {
        this.barCodeResponse.fragment.downloadBarCode(this.url);
    }
}
