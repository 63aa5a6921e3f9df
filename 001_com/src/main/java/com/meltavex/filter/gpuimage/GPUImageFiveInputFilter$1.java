/*
 * Deferred job that uploads the four bitmaps given to GPUImageFiveInputFilter.loadBitmaps as GL
 * textures and stores the handles in the filter's public texture fields. Each upload happens only
 * while the matching field still holds -1, so running it again leaves loaded textures in place.
 * onDestroy resets the fields to -1, which lets a later run upload again.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

class GPUImageFiveInputFilter$1 implements Runnable {
    private GPUImageFiveInputFilter filter;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    GPUImageFiveInputFilter$1(GPUImageFiveInputFilter filter, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        this.filter = filter;
        this.bitmap1 = bitmap1;
        this.bitmap2 = bitmap2;
        this.bitmap3 = bitmap3;
        this.bitmap4 = bitmap4;
    }

    @Override
    public final void run() {
        if (this.filter.bitmapTexture2 == -1) {
            // Unit 3 is made active before the upload so it matches the unit onDrawArraysPre binds
            // bitmapTexture2 to. bitmap2 to bitmap4 follow the same pattern on units 4, 5 and 6.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            this.filter.bitmapTexture2 = OpenGlUtils.loadTexture(this.bitmap1, -1, true);
        }

        if (this.filter.bitmapTexture3 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            this.filter.bitmapTexture3 = OpenGlUtils.loadTexture(this.bitmap2, -1, true);
        }

        if (this.filter.bitmapTexture4 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            this.filter.bitmapTexture4 = OpenGlUtils.loadTexture(this.bitmap3, -1, true);
        }

        if (this.filter.bitmapTexture5 == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
            this.filter.bitmapTexture5 = OpenGlUtils.loadTexture(this.bitmap4, -1, true);
        }

    }
}
