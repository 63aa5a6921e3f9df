/*
 * Runnable that the GIF download callback posts when the server flags the image as too large. It
 * shows a string resource as a short toast on the main thread.
 */
package com.meltavex.mobile.android.barcode;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class BaseBarCodeFragment$4$2 implements Runnable {
    private BaseBarCodeFragment$4 downloadResponse;

    BaseBarCodeFragment$4$2(BaseBarCodeFragment$4 response) {
        this.downloadResponse = response;
    }

    public void run() {
        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131757274), false);
    }
}
