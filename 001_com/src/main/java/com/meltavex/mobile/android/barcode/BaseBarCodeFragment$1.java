/*
 * Runnable that downloadBarCode posts to the UI thread to start showing one barcode URL. It marks
 * loading as unfinished and shows the progress bar if one was set up. It then chooses the GIF path
 * or the still-image path from the URL suffix.
 */
package com.meltavex.mobile.android.barcode;

import android.view.View;

class BaseBarCodeFragment$1 implements Runnable {
    private BaseBarCodeFragment fragment;
    private String url;

    BaseBarCodeFragment$1(BaseBarCodeFragment baseBarCodeFragment, String str) {
        this.fragment = baseBarCodeFragment;
        this.url = str;
    }

    @Override
    public void run() {
        if (this.url != null) {
            // The load listener or one of the runnables sets this back to true when the load ends.
            this.fragment.loadFinished = false;
            if (this.fragment.isInitProgressBar()) {
                this.fragment.showProgressBar();
            }
            // The suffix test is case-sensitive, so "a.gif" goes to the GIF loader and GIF view,
            // while "a.GIF" takes the image-view path below.
            if (this.url.endsWith(".gif")) {
                this.fragment.loadGifUrl(this.url);
                this.fragment.barCodeImageView.setVisibility(View.GONE);
                this.fragment.gifView.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.loadImageUrl(this.url);
            this.fragment.barCodeImageView.setVisibility(View.VISIBLE);
            this.fragment.gifView.setVisibility(View.GONE);
        }
    }
}
