/*
 * Runnable posted to the UI thread after a failed save reply; its run method does nothing.
 */
package com.meltavex.mobile.android.barcode;

class BaseBarCodeFragment$9$1 implements Runnable {
    private BaseBarCodeFragment$9 saveResponse;

    BaseBarCodeFragment$9$1(BaseBarCodeFragment$9 response) {
        this.saveResponse = response;
    }

    public void run() {
    }
}
