/*
 * Handler that shows or hides mLoadingMask from a Boolean in message.obj. True makes the mask
 * VISIBLE and false makes it INVISIBLE. A message that matches the current state changes nothing.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UploadPhotoEffect$7 extends Handler {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$7(final UploadPhotoEffect mEffect) {
        this.mEffect = mEffect;
    }

    @Override
    public void handleMessage(final Message message) {
        final Boolean b = (Boolean) message.obj;
        final boolean b2 = this.mEffect.mLoadingMask.getVisibility() == View.VISIBLE;
        // Unboxing b throws if message.obj is null, so every sender must pass a Boolean.
        if (b && !b2) {
            this.mEffect.mLoadingMask.setVisibility(View.VISIBLE);
        }
        if (!b && b2) {
            this.mEffect.mLoadingMask.setVisibility(View.INVISIBLE);
        }
    }
}
