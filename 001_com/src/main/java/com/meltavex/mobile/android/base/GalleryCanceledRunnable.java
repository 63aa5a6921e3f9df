/*
 * A Runnable whose run method does nothing when executed.
 */
package com.meltavex.mobile.android.base;

class GalleryCanceledRunnable implements Runnable {
    private PhotoUploadLogic logic;

    GalleryCanceledRunnable(PhotoUploadLogic photoUploadLogic) {
    }

    @Override
    public void run() {
    }
}
