/*
 * Runs on the UI thread after a filter thread finishes: it shows the new current bitmap, frees the
 * replaced one, hides the spinner and clears loading so another filter can be chosen.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class UploadPhotoEffect$EffectProcessImageHandler extends Handler {
    private UploadPhotoEffect effect;

    UploadPhotoEffect$EffectProcessImageHandler(final UploadPhotoEffect effect) {
        this.effect = effect;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // 内存不足时位图可能已被回收
        if (effect.currentBitmap != null && !effect.currentBitmap.isRecycled()) {
            effect.imageView.setImageBitmap(effect.currentBitmap);
        }
        if (!effect.currentBitmap.equals(effect.previousBitmap)) {
            // Recycled only when a different bitmap replaced it; after a failed filter both fields
            // hold the same bitmap, which is still on screen.
            Methods.recycleBitmap(effect.previousBitmap);
        }
        effect.progressBar.setVisibility(View.GONE);

        effect.loading = false;
    }
}
