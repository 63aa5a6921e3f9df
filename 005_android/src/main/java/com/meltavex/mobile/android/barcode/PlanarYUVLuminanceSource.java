/*
 * Exposes a cropped rectangle of the luminance bytes at the start of a YUV frame to ZXing. The
 * full frame array is shared, not copied; crop only makes a new source with shifted offsets over
 * it. getRow and getMatrix copy bytes out on request, reading row y of the crop at (y + top) *
 * dataWidth + left, and renderCroppedBitmap turns the same bytes into an opaque grayscale Bitmap.
 */
package com.meltavex.mobile.android.barcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A LuminanceSource over the luminance plane of YUV data that supports
 * cropping.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
	private final byte[] yuvData;
	private final int top;
	private final int left;
	private final int dataWidth;
	private final int dataHeight;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth,
			int dataHeight, int left, int top, int width, int height) {
		super(width, height);

		// Example: a 640-wide frame with left 100 and width 600 reaches 700 > 640 and is rejected.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}

		this.yuvData = yuvData;
		this.top = top;
		this.left = left;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
	}

	private int getDataWidth() {
		return dataWidth;
	}

	private int getDataHeight() {
		return dataHeight;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	@Override
	public LuminanceSource crop(int left, int top, int width, int height) {
		// Offsets add to this source's own, so a crop of a crop stays relative to it, and the
		// constructor rechecks the result against the full frame.
		return new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight,
				this.left + left, this.top + top, width, height);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Example: top 10, left 20, dataWidth 640 and y 2 start the copy at (2 + 10) * 640 + 20 =
		// 7700.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(yuvData, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// If the caller asks for the entire underlying image, save the copy and give them the
	    // original data.
		int width = getWidth();
		int height = getHeight();
		// The full frame is returned as the shared array itself, so writes by the caller change
		// this source.
		if (width == dataWidth && height == dataHeight) {
			return yuvData;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;

		// With equal widths the cropped rows are contiguous in the frame, so one copy covers them
		// all.
		if (width == dataWidth) {
			// If the width matches the full width of the underlying data, perform a single copy.
			System.arraycopy(yuvData, inputOffset, matrix, 0, area);
			return matrix;
		}

		// Otherwise copy one cropped row at a time.
		byte[] yuv = yuvData;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	public Bitmap renderCroppedBitmap() {
		int width = getWidth();
		int height = getHeight();

		int[] pixels = new int[width * height];
		byte[] yuv = yuvData;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				//该处 对原始的YUV值进行截取并 转成RGB值
				int grey = yuv[inputOffset + x] & 0xff;
				// Masking with 0xff turns the signed byte into 0 to 255, and multiplying by
				// 0x010101 repeats it in red, green and blue: grey 0x80 gives 0xFF808080.
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);

			}
			inputOffset += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
