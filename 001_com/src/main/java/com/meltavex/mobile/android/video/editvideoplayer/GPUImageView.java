/*
 * A GLSurfaceView that passes all image, filter, rotation, save and release work to one
 * GPUImageNew renderer. Both constructors create that renderer and bind it to this view. The view
 * can also force its size to a width/height ratio. Setters that change what is drawn call
 * requestRender. setRatio also requests a new layout so that onMeasure applies the ratio, and then
 * tells the renderer.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageNew.OnPictureSavedListener;

import java.io.File;

public class GPUImageView extends GLSurfaceView {

    private GPUImageNew renderer;

    private GPUImageFilterNew filter;

    private float ratio = 0F;

    public GPUImageView(Context context) {
        super(context);
        init();
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        renderer = new GPUImageNew(getContext());
        renderer.setGLSurfaceView(this);
    }

    private String getOutputPath() {
        return renderer.getOutputPath();
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// A ratio of 0, the default, leaves measuring entirely to GLSurfaceView.
		if (ratio == 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
			int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
			int newWidth;
			int newHeight;

			// Fits the largest box of the given ratio inside the parent's size: width is kept if
			// the full width gives a height below the parent's, otherwise height is kept. For
			// example, a parent of 1080x1920 with ratio 0.5625 gives 1080/0.5625 = 1920. That is
			// not below 1920, so height is 1920 and width is round(1920*0.5625) = 1080.
			if ((1F * parentWidth) / ratio < (1F * parentHeight))
			{
				newWidth = parentWidth;
				newHeight = Math.round(parentWidth / ratio);
			}
			else
			{
				newHeight = parentHeight;
				newWidth = Math.round(parentHeight * ratio);
			}

			// Both sizes are passed as EXACTLY, so the parent's spec modes are replaced.
			super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));

		}
	}
    public void setFilter(GPUImageFilterNew filter) {
        this.filter = filter;
        renderer.setFilter(this.filter);

        requestRender();
    }

    private void refreshRender() {
        renderer.refreshRender();
    }

    private GPUImageFilterNew getFilter() {
        return this.filter;
    }

    public void setImage(final File file) {
        renderer.setImage(file);
    }

    public void setImage(final Bitmap bitmap) {
        renderer.setImage(bitmap);
    }

    public void setImage(final Uri uri) {
        renderer.setImage(uri);
    }

    /**
     * Clears the shown image; the view draws empty until a new image is set.
     */
    public void deleteImage() {
        renderer.deleteImage();
        requestRender();
    }

    private void saveImage(final String fileName, String jniPath,
                           final OnPictureSavedListener listener) {
        renderer.saveImage(fileName, jniPath, listener);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
        renderer.onRatioChanged();
    }

    /** Releases the renderer's off-screen resources and stops it. */
    public void release() {
        renderer.release();
    }

    public void setRotate(int rotate) {
        renderer.setRotate(rotate);
    }
}
