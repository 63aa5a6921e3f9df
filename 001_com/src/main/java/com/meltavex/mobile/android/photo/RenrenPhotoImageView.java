package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Image view that zooms and pans through its own matrix. What is drawn is the base matrix followed
 * by the supplementary matrix, and only the supplementary matrix changes with zoom and pan.
 */
public class RenrenPhotoImageView extends AutoAttachRecyclingImageView {
	private static final String TAG = "ImageViewTouchBase";
	static final float ZOOM_FACTOR = 1.25F;
	// This is the base transformation; it is combined with the
	// supplementary matrix to form the display matrix.
	protected Matrix baseMatrix = new Matrix();

	// This is the supplementary transformation which reflects what
	// the user has done in terms of zooming and panning.
	protected Matrix suppMatrix = new Matrix();
	private float baseScale;

	// This is the final matrix which is computed as the concatentation
	// of the base matrix and the supplementary matrix.
	private final Matrix displayMatrix = new Matrix();

	// Temporary buffer used for getting the values out of a matrix.
	private final float[] matrixValues = new float[9];

	int imageWidthHint = -1;
	int imageHeightHint = -1;

	/**
	 * Static, so every instance shares it and setWHParams changes it for all of them. Centering
	 * and the base scale measure against this screen size, not against the view's own size.
	 */
	public static float screenWidth = Variables.screenWidthForPortrait;
	public static float screenHeight = Variables.screenHeightForPortrait;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private float aspectLimit = 3f;
	private float scaleThreshold = 3f;
	private float maxFitScale = 2f;
	protected Handler handler = new Handler();
	private float offsetX = 0f;

	public RenrenPhotoImageView(Context context) {
		super(context);
		init();
	}

	public RenrenPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RenrenPhotoImageView(Context context,int width,int height) {
		super(context);
		imageHeight = height;
		imageWidth = width;
		init();
	}
	float maxScale;
	float minScale;
	/**
	 * Sets baseScale as the fit-to-screen zoom and maxScale as always four times that. Example: a
	 * 400x300 image on a 1080x1920 screen gives wscale 2.7 and hscale 6.4, so baseScale is 2.7 and
	 * maxScale is 10.8. A fit zoom above scaleThreshold (3) is cut to maxFitScale (2).
	 */
	private void computeBaseScale(){
	    // Only called after setImageDrawable has checked that both sizes are positive, so these
	    // divisions are finite.
	    float ratio = (float) imageWidth / imageHeight;
	    float wscale = screenWidth / (float) imageWidth;
	    float hscale = screenHeight / (float) imageHeight;
	    baseScale = 1f;

	    // aspect ratio within the limits
	    if (ratio > 1 / aspectLimit && ratio < aspectLimit) {
	        if (wscale > 1f && hscale > 1f) {// smaller than the screen in both directions
	            baseScale = Math.min(wscale, hscale);
	            if(baseScale > scaleThreshold){
	                baseScale = maxFitScale;
	                maxScale = baseScale * 4;
	            }else{
	                maxScale = baseScale * 4;
	            }
	        } else {
	            baseScale = Math.min(wscale, hscale);
	            maxScale = baseScale * 4;
	        }
	    } else {// very wide or very tall image
	        if (wscale < 1f) {// wider than the screen: fit the width
	            baseScale = wscale;
	            maxScale = baseScale * 4;
	        } else if (hscale > 1f) {
	                baseScale = Math.min(wscale, hscale);
	                if(baseScale > scaleThreshold){
	                    baseScale = maxFitScale;
	                    maxScale = baseScale * 4;
	                }else{
	                    maxScale = baseScale * 4;
	                }
	        }else {
	          // Long image that is narrower than the screen but taller than it: fit the width only
	          // while that zoom stays under the threshold, otherwise keep 1.
	          if (wscale < scaleThreshold) {
	              baseScale = wscale;
	          }
	          maxScale = baseScale * 4;
	        }
	    }
	    // A minimum of 0 means zooming out is never clamped from below.
	    minScale = 0;
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
	}

	/** 图片的原始宽度(缩放/居中按它计算)，在 setImageBitmap 之前设置 */
	public void setImageWidth(int width) {
		imageWidth = width;
	}

	/** 图片的原始高度 */
	public void setImageHeight(int height) {
		imageHeight = height;
	}

	/** 图片的原始宽度 */
	public int getImageWidth() {
		return imageWidth;
	}

	/** The fit-to-screen zoom (baseScale). */
	public float getFitScale() {
		return baseScale;
	}

	/**
	 * Zooms from the current scale to the given one around (centerX, centerY), in steps posted on
	 * the handler over durationMs.
	 */
	public void zoomBackTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float startScale = getScale();
		final long startTime = System.currentTimeMillis();
		class ZoomStep implements Runnable {
			@Override
			public void run() {
				float elapsed = Math.min(durationMs, System.currentTimeMillis() - startTime);
				float fraction = durationMs > 0 ? elapsed / durationMs : 1f;
				zoomTo(startScale + (scale - startScale) * fraction, centerX, centerY);
				if (fraction < 1f) {
					handler.post(this);
				}
			}
		}
		handler.post(new ZoomStep());
	}

	/** The zoom now shown. */
	public float getCurrentZoom() {
		return getScale();
	}

	/** The zoom a photo shows unzoomed at: the fit-to-screen zoom. */
	public float getMinZoom() {
		return getFitScale();
	}

	/** The smallest zoom a photo rests at after a pinch: the fit-to-screen zoom. */
	public float getMinScale() {
		return getMinZoom();
	}

	/** The image's own width, which the zoom scales. */
	public int getBaseWidth() {
		return imageWidth;
	}

	public void scaleBackWithDuration(float scale, float centerX, float centerY, float durationMs) {
		zoomBackTo(scale, centerX, centerY, durationMs);
	}

	public int getViewWidth() {
		return getWidth();
	}

	public int getViewHeight() {
		return getHeight();
	}

	public static void setWHParams(float SW,float SH){
		RenrenPhotoImageView.screenWidth=SW;
		RenrenPhotoImageView.screenHeight=SH;
	}
	/**
	 * This function changes the zoom level to a specific value, and changes the
	 * zoom center point to the given values.
	 * 
	 * @param scale
	 *            The scale to zoom to.
	 * @param centerX
	 *            x-coordinate of center that should remain fixed.
	 * @param centerY
	 *            y-coordinate of center that should remain fixed.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		scaleAround(scale, centerX, centerY, true, true);
	}

	/**
	 * Centers the image when it is smaller than the screen, otherwise moves it to close a gap at
	 * an edge. Does nothing until a drawable with a known size has been set.
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (imageWidth <= 0 || imageHeight <= 0)
			return;

		Matrix m = getImageViewMatrix();
		float deltaX = 0, deltaY = 0;
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);

		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕,上方留空则往上移，下方留空则往下移
			float thisHeight = screenHeight;
			if (height <= thisHeight) {
				// Example: a 1000-high image with its top at 100 on a 1920 screen gives (1920 -
				// 1000) / 2 - 100 = 360.
				deltaY = (thisHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < thisHeight) {
				deltaY = thisHeight - rect.bottom;
			}
		} else {
			float thisHeight = screenHeight;
			// 图片小于屏幕大小，则居中显示。大于屏幕,上方留空则往上移，下方留空则往下移
			if (height <= thisHeight) {
				deltaY = (thisHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < thisHeight) {
				deltaY = thisHeight - rect.bottom;
			}
		}

		if (horizontal) {
			// 居中
			float thisWidth = screenWidth;
			if (width <= thisWidth) {
				deltaX = (thisWidth - width) / 2 - rect.left;
			} else {
				// 图片长度大于屏幕，左方留空，则往左移动
				if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < thisWidth) {
					// 右方留空，则往右移动
					deltaX = thisWidth - rect.right;
				}
			}
		}
		translate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}
	/**
	 * Gets the current ImageViewMatrix.
	 */
	public Matrix getImageViewMatrix() {
		// Returns the same instance, rebuilt on every call, so a caller that holds on to it sees
		// later changes.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Retrieves the current zoom.
	 */
	public float getScale() {
		// Zoom is only applied here with equal X and Y factors, so the X scale stands for both.
		return getMatrixScale(suppMatrix);
	}

	/**
	 * 图片滚动restTo的比例
	 */
	public float getScaleRate() {
		return baseScale;
	}
	public float getMatrixScale(Matrix m) {
		return getMatrixValue(m, Matrix.MSCALE_X);
	}

	/**
	 * Fills a shared buffer, so read the value before the next call.
	 */
	public float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	public void translate(float deltaX, float deltaY) {
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected void zoomToCenter(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	/**
	 * Clamps the target to [minScale, maxScale], then scales by the ratio to the current zoom so
	 * the target is absolute. Example: current 2, target 3 gives deltaScale 1.5.
	 */
	protected void scaleAround(float targetScale, float x, float y,
			boolean xCenter, boolean yCenter) {

		float scale = targetScale;
		if (targetScale > maxScale) {
		    scale  = maxScale;
		} else if (targetScale < minScale) {
		    scale = minScale;
		}
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, x, y);
		setImageMatrix(getImageViewMatrix());
		center(xCenter, yCenter);
	}

	/**
	 * Same clamping as scaleAround. Passing false for vertical takes the branch that leaves an
	 * image with a negative top where it is.
	 */
	public void zoomToPoint(float targetScale, float x, float y) {
		float scale = targetScale;
        if (targetScale > maxScale) {
            scale  = maxScale;
        } else if (targetScale < minScale) {
            scale = minScale;
        }
	   
	    float deltaScale = scale / getScale();
	    suppMatrix.postScale(deltaScale, deltaScale, x, y);
	    setImageMatrix(getImageViewMatrix());
	    center(true, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first down event is consumed and tracked, so onKeyUp can tell a full press
			// from a held key.
			if (event.getRepeatCount() == 0) {
				event.startTracking();
				return true;
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.isTracking() && !event.isCanceled()) {
				// Back while zoomed past the fit scale resets the zoom and consumes the key.
				// Otherwise back goes on as normal.
				if (getScale() > getScaleRate()) {
					zoomToCenter(getScaleRate());
					return true;
				}
			}
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable == null) {
            return ;
        }
        // A drawable with no intrinsic size reports -1. In that case no base scale is computed and
        // center() returns early.
        imageWidth = 0;
        imageHeight = 0;
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        if(imageWidth > 0 && imageHeight > 0 ){
            computeBaseScale();
            // Pivots on the screen center, not on the view center.
            zoomTo(baseScale, screenWidth / 2.0f, screenHeight / 2.0f);
        }
    }

    @Override
    public void setImageResource(int image){
        // Routed through setImageDrawable so the size and zoom are recomputed.
        setImageDrawable(getResources().getDrawable(image));
    }
}
