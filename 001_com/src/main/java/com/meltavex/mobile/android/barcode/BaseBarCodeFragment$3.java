/*
 * Runnable that loadGifUrl posts on a memory-cache hit. It only marks loading finished and hides
 * the progress bar, because the cached GIF is set directly.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$3 implements Runnable {
    private BaseBarCodeFragment fragment;

    BaseBarCodeFragment$3(BaseBarCodeFragment baseBarCodeFragment) {
        this.fragment = baseBarCodeFragment;
    }

    @Override
    public void run() {
        this.fragment.loadFinished = true;
        if (this.fragment.isInitProgressBar()) {
            this.fragment.dismissProgressBar();
        }
    }
}
