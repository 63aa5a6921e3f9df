package com.meltavex.mobile.android.barcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A LuminanceSource built from the pixels of an Android Bitmap.
 */
public class LocalBitmapLuminanceSource extends LuminanceSource {

	private byte[] pixels;

	private LocalBitmapLuminanceSource(Bitmap icon) {
		super(icon.getWidth(), icon.getHeight());
		int[] d = new int[icon.getWidth() * icon.getHeight()];
		pixels = new byte[icon.getWidth() * icon.getHeight()];
		icon.getPixels(d, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int i = 0; i < d.length; i++) {
			// The cast keeps only the low byte of each ARGB pixel, the blue channel: 0xFF102030
			// becomes 0x30.
			pixels[i] = (byte) d[i];
		}
	}

	/**
	 * Writes into the caller's row and never allocates, so row must hold at least getWidth()
	 * bytes.
	 */
	@Override
	public byte[] getRow(int y, byte[] row) {
		// Offset of the requested row
		int rownum = y * getWidth();
		// Copy from byte buffer to output byte array
		System.arraycopy(this.pixels, rownum, row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		return pixels;
	}

}
