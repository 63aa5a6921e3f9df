/*
 * Runnable that the GIF download callback posts to the application handler as soon as any response
 * arrives. It marks loading finished and hides the progress bar whatever the outcome.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$4$1 implements Runnable {
    private BaseBarCodeFragment$4 downloadResponse;

    BaseBarCodeFragment$4$1(BaseBarCodeFragment$4 response) {
        this.downloadResponse = response;
    }

    public void run() {
        this.downloadResponse.fragment.loadFinished = true;
        if (this.downloadResponse.fragment.isInitProgressBar()) {
            this.downloadResponse.fragment.dismissProgressBar();
        }
    }
}
