/*
 * Background step between a gallery selection and its UI refresh: it spins until photoNew.isBusy
 * is false, sleeps 200 ms, then sends message 1 to the selection handler.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;

class SelectionDelayRunnable implements Runnable {
    private GalleryItemSelectedListener outer;
    private Handler handler;

    SelectionDelayRunnable(final GalleryItemSelectedListener o,
            Handler handler) {
        this.outer = o;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            while (outer.photoNew.isBusy)
                ;
            Thread.sleep(200);
            handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }
}
