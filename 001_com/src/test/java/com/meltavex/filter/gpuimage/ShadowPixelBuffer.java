package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the off-screen EGL surface under Robolectric, which has no EGL (its EGL classes'
 * native code isn't there): the surface keeps its size, and a frame read back from it is a plain
 * blank bitmap of that size, where a device's GPU would hand the filtered image.
 */
@Implements(className = "com.meltavex.filter.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        return renderer == null ? null : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void destroy() {
        renderer = null;
    }
}
