/*
 * ImageView that draws only the first frame of a GIFDecode, scaled to 30dp high and centred in a
 * 40dp box, over whatever the ImageView itself draws. setDecode stores the decoder, takes frame 0
 * and invalidates. onDraw then calls getPaintBitmap, which builds a fresh scaled bitmap on every
 * draw.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.GIFDecode;

public class EmotionImage extends ImageView {
	private GIFDecode decoder;
	private long lastFrameTime;
	private Bitmap frameBitmap;

	public EmotionImage(Context context) {
		super(context, null);
	}

	public EmotionImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @return true if current frame is due to be drawn.
	 */
	private boolean isFrameDue() {
		// The first call only records the time and returns false. Later calls return true once the
		// elapsed time exceeds the current frame's delay.
		if (lastFrameTime == 0) {
			lastFrameTime = System.currentTimeMillis();
			return false;
		}

		if (decoder.getDelay(decoder.getCurrentFrameIndex()) < (System.currentTimeMillis() - lastFrameTime)) {
			lastFrameTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	private Bitmap getPaintBitmap() {
		if (frameBitmap == null) {
			return null;
		}
		float pictureMaxHeight = Variables.density * 30;
		// Example: at density 2, a frame 20 px high gives a target of 60 px and a ratio of 3.
		float zoomRatio = pictureMaxHeight / frameBitmap.getHeight();

		Matrix m = new Matrix();
		m.postScale(zoomRatio, zoomRatio);
		Bitmap result = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), m, true);
		return result;

	}

	public GIFDecode getDecode() {
		return decoder;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 按30dp的高度缩放后的图片

		Bitmap bitmap = getPaintBitmap();
		if (bitmap == null) {
			return;
		}

		// 补齐使表情上下居中
		int maxPixelHeight = (int) (getResources().getDisplayMetrics().density * 40 + 0.5f);

		// Example: at density 2 the box is 80 px, so a 60 px bitmap gets 10 px padding on each
		// side.
		int paddingViewId = (maxPixelHeight - bitmap.getHeight()) / 2;

		int paddingImg = (maxPixelHeight - bitmap.getWidth()) / 2;

		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, paddingImg, paddingViewId, paint);

	}

	public void setDecode(GIFDecode decode) {
		decoder = decode;
		frameBitmap = decoder.getFrame(0);
		invalidate();
	}

}
