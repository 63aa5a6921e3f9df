/*
 * Scales a bitmap by area averaging, so each destination pixel becomes the weighted average of
 * every source pixel it overlaps. The constructor copies the source into an ARGB int array. scale
 * walks source rows and columns, adding weighted, alpha-premultiplied channels into per-column sum
 * arrays. It calls writeRow each time a destination row's vertical span is filled, and writeRow
 * divides the sums back out into pixels. The destination size and sum arrays are set only in
 * scale, so scaleRows and writeRow depend on scale having run.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Bitmap;

public class AreaAveragingScale {
	/**
	 * Source pixels in row-major order with stride srcWidth, packed as ARGB ints.
	 */
	private int[] pixels;
	private int srcWidth, srcHeight;
	private int dstWidth, dstHeight;
	/**
	 * Per destination column running totals of weight times channel value for the destination row
	 * being built; scale sizes them to the larger of the two widths.
	 */
	private float[] sumR;
	private float[] sumG;
	private float[] sumB;
	private float[] sumA;

	public AreaAveragingScale(Bitmap bitmap) {
		srcWidth = bitmap.getWidth();
		srcHeight = bitmap.getHeight();
		// writeRow sends finished rows straight to the output bitmap, leaving this array as the source.
		pixels = new int[srcWidth * srcHeight];
		bitmap.getPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		for (int row = 0; row < srcHeight; row++) {
			for (int col = 0; col < srcWidth; col++) {
				int i = srcWidth * row + col;
				pixels[i] = ((pixels[i] >> 24 & 0xff) << 24)
						| ((pixels[i] >> 16 & 0xff) << 16)
						| ((pixels[i] >> 8 & 0xff) << 8)
						| ((pixels[i]) & 0xff);

			}
		}
	}

	/**
	 * Area-averages the first dstRowLen columns of the first row source rows
	 * into bitmap; dstCol is not used.
	 */
	private void scaleRows(int dstCol, int dstRowLen, int row, Bitmap bitmap) {
		// Relies on scale having set dstWidth and dstHeight and allocated the sum arrays; before
		// that the sums are null.
		int srcRow, srcRowLeft, dstRow, dstRowsLeft, weightY;
		int srcCol, srcColLeft, sumIndex, dstColLeft, weightX, j;
		float a, r, g, b, weight;

		dstRowsLeft = dstHeight;
		srcRow = 0;
		srcRowLeft = 0;
		dstRow = 0;
		while (srcRow < row) {
			if (srcRowLeft == 0) {
				for (j = 0; j < dstWidth; j++) {
					sumA[j] = sumR[j] = sumG[j] = sumB[j] = 0.0f;
				}
				srcRowLeft = srcHeight;
			}
			weightY = dstRowsLeft < srcRowLeft ? dstRowsLeft : srcRowLeft;
			dstColLeft = srcWidth;
			srcCol = 0;
			srcColLeft = 0;
			sumIndex = 0;
			a = r = g = b = 0.0f;
			while (srcCol < dstRowLen) {
				if (srcColLeft == 0) {
					srcColLeft = dstWidth;
					a = getAlpha(srcCol, srcRow);
					r = getRed(srcCol, srcRow);
					g = getGreen(srcCol, srcRow);
					b = getBlue(srcCol, srcRow);
					if (a != 255.0f) {
						float alpha = a / 255.0f;
						r *= alpha;
						g *= alpha;
						b *= alpha;
					}
				}
				weightX = srcColLeft < dstColLeft ? srcColLeft : dstColLeft;
				weight = (float) weightX * weightY;
				sumA[sumIndex] += weight * a;
				sumR[sumIndex] += weight * r;
				sumG[sumIndex] += weight * g;
				sumB[sumIndex] += weight * b;
				srcColLeft -= weightX;
				if (srcColLeft == 0) {
					srcCol++;
				}
				dstColLeft -= weightX;
				if (dstColLeft == 0) {
					sumIndex++;
					dstColLeft = srcWidth;
				}
			}
			srcRowLeft -= weightY;
			if (srcRowLeft == 0) {
				do {
					writeRow(dstRow, bitmap);
					dstRow++;
					dstRowsLeft -= weightY;
				} while (dstRowsLeft >= weightY && weightY == srcHeight);
			} else {
				dstRowsLeft -= weightY;
			}
			if (dstRowsLeft == 0) {
				dstRowsLeft = dstHeight;
				srcRow++;
			}
		}
	}

	private void writePixel(Bitmap bitmap, int col, int row, int r, int g,
			int b, int a) {
		// Stores the value into the source array at source stride, so later reads there see it,
		// and copies it to the bitmap only inside the destination size.
		pixels[srcWidth * row + col] = (a << 24) + (r << 16) + (g << 8) + b;
		if (col < dstWidth && row < dstHeight) {
			bitmap.setPixel(col, row, pixels[row * srcWidth + col]);

		}
	}

	private void writeRow(int row, Bitmap bitmap) {
		int j, a, r, g, b;
		float tmp, divisor;
		// Total weight of one destination pixel; e.g. scaling 4x4 to 2x2 gives 16 units, made of
		// four source pixels of 2x2 = 4 units each.
		tmp = (float) srcWidth * srcHeight;
		for (j = 0; j < dstWidth; j++) {
			a = Math.round(sumA[j] / tmp);
			// Alpha that rounds to 0 or 255 is clamped, and colours are divided by the full
			// weight, giving the premultiplied average.
			if (a <= 0) {
				divisor = tmp;
				a = 0;
			} else if (a >= 255) {
				divisor = tmp;
				a = 255;
			} else {
				// Dividing by sumA/255 undoes the premultiplication; e.g. an area all at alpha 128
				// and red 200 gives sumR = tmp*200*128/255 and divisor tmp*128/255, so red returns
				// as 200.
				divisor = sumA[j] / 255.0f;
			}
			r = Math.round(sumR[j] / divisor);
			g = Math.round(sumG[j] / divisor);
			b = Math.round(sumB[j] / divisor);
			if (r < 0)
				r = 0;
			else if (r > 255)
				r = 255;
			if (g < 0)
				g = 0;
			else if (g > 255)
				g = 255;
			if (b < 0)
				b = 0;
			else if (b > 255)
				b = 255;
			int argb = (a << 24) + (r << 16) + (g << 8) + b;
			if (j < dstWidth && row < dstHeight) {
				bitmap.setPixel(j, row, argb);
			}

		}
	}

	private int getAlpha(int col, int row) {
		// The unsigned shift keeps alpha 255 as 255 rather than the negative value a signed shift
		// of the top byte would give.
		return (pixels[row * srcWidth + col] & 0xFF000000) >>> 24;
	}

	private int getRed(int col, int row) {
		return (pixels[row * srcWidth + col] & 0x00FF0000) >>> 16;
	}

	private int getGreen(int col, int row) {
		return (pixels[row * srcWidth + col] & 0x0000FF00) >>> 8;
	}

	private int getBlue(int col, int row) {
		return (pixels[row * srcWidth + col] & 0x000000FF);
	}

	/**
	 * Returns a new ARGB_8888 bitmap; createBitmap rejects zero or negative sizes, so width and
	 * height must be positive.
	 */
	public final Bitmap scale(int width, int height) {
		int srcRow, srcRowLeft, dstRow, dstRowsLeft, weightY;
		int srcCol, srcColLeft, sumIndex, dstColLeft, weightX, j;
		float a, r, g, b, weight;
		this.dstWidth = width;
		this.dstHeight = height;
		// Reallocated on each call, so one instance can be scaled to several sizes in turn.
		sumR = new float[Math.max(srcWidth, dstWidth)];
		sumG = new float[Math.max(srcWidth, dstWidth)];
		sumB = new float[Math.max(srcWidth, dstWidth)];
		sumA = new float[Math.max(srcWidth, dstWidth)];
		Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight,
				Bitmap.Config.ARGB_8888);
		int cols = srcWidth;
		int rows = srcHeight;
		// Each source pixel spans dstWidth x dstHeight weight units, each
		// destination pixel srcWidth x srcHeight.
		dstRowsLeft = dstHeight;
		srcRow = 0;
		srcRowLeft = 0;
		dstRow = 0;
		// dstRowsLeft counts units left in the current source row and srcRowLeft units left in the
		// destination row being built; e.g. height 4 to 2 makes each 4-unit destination row from
		// two 2-unit source rows.
		while (srcRow < rows) {
			// srcRowLeft at zero means a new destination row starts, so its column sums are
			// cleared first.
			if (srcRowLeft == 0) {
				for (j = 0; j < dstWidth; j++) {
					sumA[j] = sumR[j] = sumG[j] = sumB[j] = 0.0f;
				}
				srcRowLeft = srcHeight;
			}
			weightY = dstRowsLeft < srcRowLeft ? dstRowsLeft : srcRowLeft;
			dstColLeft = srcWidth;
			srcCol = 0;
			srcColLeft = 0;
			sumIndex = 0;
			a = r = g = b = 0.0f;
			while (srcCol < cols) {
				// A source pixel's channels are read and premultiplied once, then reused for each
				// destination column it overlaps; when enlarging, one pixel feeds several sumIndex
				// slots.
				if (srcColLeft == 0) {
					srcColLeft = dstWidth;
					a = getAlpha(srcCol, srcRow);
					r = getRed(srcCol, srcRow);
					g = getGreen(srcCol, srcRow);
					b = getBlue(srcCol, srcRow);
					if (a != 255.0f) {
						float alpha = a / 255.0f;
						r *= alpha;
						g *= alpha;
						b *= alpha;
					}
				}
				weightX = srcColLeft < dstColLeft ? srcColLeft : dstColLeft;
				weight = (float) weightX * weightY;
				sumA[sumIndex] += weight * a;
				sumR[sumIndex] += weight * r;
				sumG[sumIndex] += weight * g;
				sumB[sumIndex] += weight * b;
				srcColLeft -= weightX;
				if (srcColLeft == 0) {
					srcCol++;
				}
				dstColLeft -= weightX;
				if (dstColLeft == 0) {
					sumIndex++;
					dstColLeft = srcWidth;
				}
			}
			srcRowLeft -= weightY;
			// The loop repeats only when weightY equals srcHeight; e.g. for height 2 to 4, one
			// 4-unit source row writes two 2-unit destination rows from the same sums.
			if (srcRowLeft == 0) {
				do {
					writeRow(dstRow, bitmap);
					dstRow++;
					dstRowsLeft -= weightY;
				} while (dstRowsLeft >= weightY && weightY == srcHeight);
			} else {
				dstRowsLeft -= weightY;
			}
			// A used-up source row advances srcRow and restores its dstHeight units.
			if (dstRowsLeft == 0) {
				dstRowsLeft = dstHeight;
				srcRow++;
			}
		}

		return bitmap;
	}
}
