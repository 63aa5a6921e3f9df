/*
 * Deferred job queued by GPUImageFourInputFilter.loadBitmaps that uploads three bitmaps as GL
 * textures into the filter's bitmapTexture2 to bitmapTexture4 fields. It makes units 3, 4 and 5
 * active in turn, matching the units onDrawArraysPre binds those textures to.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

class GPUImageFourInputFilter$1 implements Runnable {
    private GPUImageFourInputFilter filter;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;

    GPUImageFourInputFilter$1(GPUImageFourInputFilter filter, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        this.filter = filter;
        this.bitmap1 = bitmap1;
        this.bitmap2 = bitmap2;
        this.bitmap3 = bitmap3;
    }

    @Override
    public final void run() {
        // -1 means no texture yet. An input that is already loaded is kept, and onDestroy's reset
        // to -1 allows a fresh upload.
        if (filter.bitmapTexture2 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            filter.bitmapTexture2 = OpenGlUtils.loadTexture(bitmap1, -1, true);
        }

        if (filter.bitmapTexture3 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            filter.bitmapTexture3 = OpenGlUtils.loadTexture(bitmap2, -1, true);
        }

        if (filter.bitmapTexture4 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            filter.bitmapTexture4 = OpenGlUtils.loadTexture(bitmap3, -1, true);
        }

    }
}
