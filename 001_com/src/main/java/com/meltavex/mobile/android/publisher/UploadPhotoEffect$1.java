/*
 * Click listener that does nothing while the activity is processing an image; otherwise it shows a
 * toast if no bitmap is loaded yet, or calls findRootGroup on the activity.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class UploadPhotoEffect$1 implements View.OnClickListener {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$1(final UploadPhotoEffect mEffect) {
        this.mEffect = mEffect;
    }

    @Override
    public void onClick(final View view) {
        if (!this.mEffect.mProcessing) {
            if (this.mEffect.mBitmap == null) {
                Methods.showToast(Variables.context.getResources().getString(2131100899), true);
            } else {
                this.mEffect.findRootGroup();
            }
        }
    }
}
