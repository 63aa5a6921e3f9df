/*
 * Dialog confirm listener that starts the head photo upload of mImageBytes with fixed arguments
 * and passes mPublishResponse to receive the reply. It then finishes the screen with a transition.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;

import com.meltavex.mobile.android.service.ServiceProvider;

class UploadPhotoEffect$6 implements DialogInterface.OnClickListener {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$6(final UploadPhotoEffect mEffect) {
        this.mEffect = mEffect;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        ServiceProvider.uploadHeadPhoto(this.mEffect.mImageBytes, 0, "10551", "", this.mEffect.mPublishResponse);
        // The screen closes without waiting for the upload; the reply is delivered later through
        // mPublishResponse.
        this.mEffect.finish();
        this.mEffect.overridePendingTransition(2130968610, 2130968600);
    }
}
