/*
 * Runnable that the download callback posts to the fragment's handler for each progress report. It
 * adds the reported byte count to the callback's downloadedBytes total.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$4$3 implements Runnable {
    private BaseBarCodeFragment$4 downloadResponse;
    private int progressBytes;

    BaseBarCodeFragment$4$3(BaseBarCodeFragment$4 response, int bytes) {
        this.downloadResponse = response;
        this.progressBytes = bytes;
    }

    public void run() {
        // A report of -1 is ignored, so it never lowers the running total.
        if (this.progressBytes != -1) {
            this.downloadResponse.downloadedBytes += (long) this.progressBytes;
        }
    }
}
