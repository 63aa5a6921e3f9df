/*
 * Turns a frame's ARGB int pixel array into a Bitmap of the video size. It alternates between two
 * reusable bitmaps, so the bitmap just handed out is not overwritten by the next frame. Callers
 * set pixels, and optionally call setSourceSize to center-crop a larger source, before
 * updateBitmap stores the result in bitmap. isEnded reads playerInfo, so that field must be
 * assigned first.
 */
package com.meltavex.mobile.android.video.entity;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.video.editvideoplayer.PlayerInfo;

public class FrameDataModel {
	public PlayerInfo playerInfo;
	public int[] pixels;
	public Bitmap bitmap;
	private int frameCounter;
	public int frameIndex = 0;
	private int videoWidth;
	private int videoHeight;
	private int sourceWidth = -1;
	private int sourceHeight = -1;
	private int startX = 0;
	private int startY = 0;
	private int offset = 0;
	private int stride = 0;
	/**
	 * Two-slot ring of bitmaps; index selects the slot, and every fill advances it first.
	 */
	private Bitmap[] bitmapBuffers = new Bitmap[2];
	private int index = 0;
	public int rotate;

	/**
	 * The defaults assume the pixel array is exactly the video size: reading starts at element 0
	 * with one video width per row.
	 */
	public FrameDataModel(int videoWidth, int videoHeight) {

		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.offset = 0;
		this.stride = this.videoWidth;
		this.startX = 0;
		this.startY = 0;
	}

	/**
	 * Works like updateBitmap but returns the bitmap instead of storing it. It shares index with
	 * updateBitmap and nextBitmapSlot, so each of these calls advances the same ring.
	 */
	private Bitmap buildBitmap() {
		index++;
		index = index % 2;
		Bitmap bitmap = bitmapBuffers[index];
		// A missing, recycled or immutable slot is replaced. copy with isMutable true yields a
		// mutable bitmap, which setPixels needs, and the temporary original is recycled.
		if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			bitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight,
					Bitmap.Config.ARGB_8888);
			Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
			copiedBitmap.setPixels(pixels, offset, stride, 0, 0, videoWidth,
					videoHeight);
			bitmap = copiedBitmap;
			bitmapBuffers[index] = bitmap;
		} else {
			bitmap.setPixels(pixels, offset, stride, 0, 0, videoWidth,
					videoHeight);
		}

		return bitmap;
	}

	public final void setPixels(int[] pixels) {
		this.pixels = pixels;
	}

	private Bitmap nextBitmapSlot() {

		index++;
		index = (index % 2);
		Bitmap bitmap = bitmapBuffers[index];
		return bitmap;
	}

	/**
	 * Alternates slots, for example index 0 becomes 1, then 0 again. A frame's bitmap stays intact
	 * until the second call after it.
	 */
	public final void updateBitmap() {

		index++;
		index = index % 2;
		Bitmap bitmap = bitmapBuffers[index];
		if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			bitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight,
					Bitmap.Config.ARGB_8888);
			Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
			copiedBitmap.setPixels(pixels, offset, stride, 0, 0, videoWidth,
					videoHeight);
			bitmap = copiedBitmap;
			bitmapBuffers[index] = bitmap;
		} else {
			// Reads videoHeight rows of videoWidth pixels starting at offset and stepping stride
			// per row. pixels must therefore hold at least offset + (videoHeight - 1) * stride +
			// videoWidth entries.
			bitmap.setPixels(pixels, offset, stride, 0, 0, videoWidth,
					videoHeight);
		}

		this.bitmap = bitmap;
	}

	/**
	 * Becomes true only once frameIndex passes lastFrameId; a frameIndex equal to lastFrameId
	 * still counts as playing.
	 */
	public final boolean isEnded() {
		return frameIndex > playerInfo.lastFrameId;
	}

	/**
	 * A null array and an empty array both count as no pixels.
	 */
	public final boolean hasPixels() {
		return !(pixels == null || pixels.length == 0);
	}

	private byte[] toBytes() {
		byte[] bytes = ImageUtil.bitmap2Bytes(bitmap);
		return bytes;
	}

	public final boolean hasBitmap() {
		return !(bitmap == null || bitmap.isRecycled());
	}

	/**
	 * Writes value as four little-endian bytes starting at position; for example, 0x12345678
	 * becomes 78 56 34 12.
	 */
	private static void writeIntLe(int value, byte[] bytes,
			int position) {
		bytes[position] = (byte) (value & 0xFF);
		bytes[(position + 1)] = (byte) (0xFF & value >> 8);
		bytes[(position + 2)] = (byte) (0xFF & value >> 16);
		bytes[(position + 3)] = (byte) (0xFF & value >> 24);
	}

	/**
	 * Centers a video-sized window only when the source is at least as large in both dimensions.
	 * Example: a 720x1280 source and 720x960 video give startX 0, startY 160, offset 115200 and
	 * stride 720. A smaller source leaves offset and stride unchanged.
	 */
	public final void setSourceSize(int sourceWidth, int sourceHeight) {
		this.sourceWidth = sourceWidth;
		this.sourceHeight = sourceHeight;
		if ((sourceWidth >= videoWidth) && (sourceHeight >= videoHeight)) {
			startX = (sourceWidth - videoWidth) >> 1;
			startY = (sourceHeight - videoHeight) >> 1;
			this.offset = startY * sourceWidth + startX;
			this.stride = sourceWidth;
		}

	}
}
