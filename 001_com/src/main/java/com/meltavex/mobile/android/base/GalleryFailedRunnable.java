/*
 * A Runnable that shows a toast built from a string resource.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class GalleryFailedRunnable implements Runnable {
    private PhotoUploadLogic logic;

    GalleryFailedRunnable(PhotoUploadLogic photoUploadLogic) {
    }

    @Override
    public void run() {
        // Variables.context must be set before this runs, since the string is looked up through
        // its resources.
        Methods.showToast(Variables.context.getResources().getString(2131100620), false);
    }
}
