/*
 * Computes the top-left drawing offset {x, y} for a bitmap scaled by mScaling inside a canvas.
 * Every align value 1, 2 or 3 centres the image horizontally; any other value returns {0, 0}.
 * Without a percent, 1, 2 and 3 put the image at the top, middle or bottom. With a percent p, the
 * line at p of the canvas height becomes the image's top edge for 1, the centre of a band from 0
 * to half that line for 2, and its bottom edge for 3.
 */
package com.meltavex.mobile.android.view.apng.assist;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ApngUtils {
	public static final String TAG = "ApngUtils";

	/**
	 * 计算图片文件在画布缩放后的绘制起点
	 */
	public static float[] computeAlignOffset(Canvas canvas, Bitmap bitmap,
			int align, float mScaling, float aligPercent) {
		float startX = 0f, startY = 0f;
		float canvasHeight = canvas.getHeight();
		float canvasWidth = canvas.getWidth();
		float realHeight = bitmap.getHeight() * mScaling;
		float realWidth = bitmap.getWidth() * mScaling;
		// After clamping, each gap is at least 0, so the else branches below only ever give 0.
		if (realWidth > canvasWidth) {
			realWidth = canvasWidth;
		}

		if (realHeight > canvasHeight) {
			realHeight = canvasHeight;
		}
		// 未设置比例时按整个画布对齐
		if ((aligPercent == -1) || (aligPercent == 0)) {
			// Example: a 1080x1920 canvas and a 500x400 bitmap at scale 2 give 1000x800, so align
			// 2 yields startX 40 and startY 560.
			if (align == 1) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
			} else if (align == 2) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
				float gapY = (canvasHeight - realHeight);
				if (gapY > 0) {
					startY = gapY / 2;
				} else {
					startY = (realHeight - canvasHeight) / 2;
				}
			} else if (align == 3) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
				float gapBottom = (canvasHeight - realHeight);
				if (gapBottom > 0) {
					startY = gapBottom;
				} else {
					startY = realHeight - canvasHeight;
				}
			}
		} else {
			if (align == 1) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
				// Example: with p 0.5 on a 1920-high canvas, align 1 gives startY 960 and align 3
				// with an 800-high image gives 160.
				startY = canvasHeight * aligPercent;
			} else if (align == 2) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
				startY = (canvasHeight * aligPercent - realHeight) / 2;
			} else if (align == 3) {
				float gap = (canvasWidth - realWidth);
				if (gap > 0) {
					startX = gap / 2;
				} else {
					startX = (realWidth - canvasWidth) / 2;
				}
				startY = canvasHeight * aligPercent - realHeight;
			}
		}
		return new float[] { startX, startY };
	}
}
