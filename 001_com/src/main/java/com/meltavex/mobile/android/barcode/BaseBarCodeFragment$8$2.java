/*
 * Runnable posted after a failed dynamic-barcode request. It hides the progress bar only when one
 * was set up and is currently visible.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$8$2 implements Runnable {
    private BaseBarCodeFragment$8 barCodeResponse;

    BaseBarCodeFragment$8$2(BaseBarCodeFragment$8 response) {
        this.barCodeResponse = response;
    }

    public void run() {
        if (this.barCodeResponse.fragment.isInitProgressBar() && this.barCodeResponse.fragment.isProgressBarShow()) {
            this.barCodeResponse.fragment.dismissProgressBar();
        }
    }
}
