/*
 * Runnable that applyGifData posts to the UI thread once a GIF is decoded. It marks loading
 * finished, hides the progress bar, shows fragment.gif and calls showBarcodeIfReady.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$7 implements Runnable {
    private BaseBarCodeFragment fragment;

    BaseBarCodeFragment$7(BaseBarCodeFragment baseBarCodeFragment) {
        this.fragment = baseBarCodeFragment;
    }

    @Override
    public void run() {
        this.fragment.loadFinished = true;
        if (this.fragment.isInitProgressBar()) {
            this.fragment.dismissProgressBar();
        }
        // This reads fragment.gif when the runnable runs, not when it was posted.
        this.fragment.gifView.setGif(this.fragment.gif);
        this.fragment.showBarcodeIfReady();
    }
}
