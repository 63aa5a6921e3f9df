/*
 * Runnable that, when run, turns on callbackEnabled for the layout's beauty face view if one is
 * set at that moment.
 */
package com.meltavex.mobile.android.publisher.photo;

class PhotoBeautyTouchLayout$1 implements Runnable {
    private PhotoBeautyTouchLayout layout;

    PhotoBeautyTouchLayout$1(PhotoBeautyTouchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (null != this.layout.beautyFaceView) {
            this.layout.beautyFaceView.callbackEnabled = true;
        }
    }
}
