/*
 * Runs on the UI thread once the first decode thread has loaded the photo and built the filters,
 * showing the image and thumbnail strip and ending the loading state that blocks confirm and
 * filter taps.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UploadPhotoEffect$ImgProcessHandler extends Handler {
    private UploadPhotoEffect effect;

    UploadPhotoEffect$ImgProcessHandler(final UploadPhotoEffect effect) {
        this.effect = effect;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Decodes again if the decode thread left no usable bitmap, for instance after it was
        // recycled under low memory.
        if (effect.currentBitmap == null || effect.currentBitmap.isRecycled()) {
            effect.currentBitmap = effect.decodeIntentBitmap();
        }
        // 内存不足时位图可能已被回收
        if (effect.currentBitmap != null && !effect.currentBitmap.isRecycled()) {
            effect.imageView.setImageBitmap(effect.currentBitmap);
        }
        if (effect.filterItems.size() > 0) {
            // 设置缩略图
            effect.filterList.setData(effect.filterItems);
        }

        effect.imageView.setVisibility(View.VISIBLE);
        effect.filterList.setVisibility(View.VISIBLE);
        effect.progressBar.setVisibility(View.GONE);

        effect.loading = false;
    }
}
