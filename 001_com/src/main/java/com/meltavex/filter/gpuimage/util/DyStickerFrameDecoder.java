/*
 * Base for decoders that supply sticker and background frame pixels, with subclasses supplying
 * preparing, releasing, seeking and the frame buffers. loadConfig calls release(), resets all
 * state, then takes sizes, names and reference points from a DyStickerConfig. It allocates one int
 * per pixel for each image in use, and the getters then report that state.
 */
package com.meltavex.filter.gpuimage.util;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meltavex.filter.gpuimage.DynamicStickersType;

import java.nio.IntBuffer;

public abstract class DyStickerFrameDecoder {
	// 贴纸类型
	public DynamicStickersType stickerType = DynamicStickersType.NO_STICKER;
	// 贴纸数据
	protected int[] resPixels = null; // 贴纸的像素值
	protected int resWidth = 0; // 贴纸的图片宽度
	protected int resHeight = 0; // 贴纸的图片高度
	protected int resNum = 0;// 贴纸的资源id
	protected String resName; // 贴纸的路径名
	// 参考点
	private PointF[] refPoints = { new PointF(0, 0), new PointF(0, 0), new PointF(0, 0) };
	// 背景数据
	private boolean hasBackground = false; // 是否有动态背景
	protected int[] bkPixels = null; // 背景贴纸的像素值
	protected int bkWidth = 0; // 背景贴纸的图片宽度
	protected int bkHeight = 0; // 背景贴纸的图片高度
	protected int bkResNum = 0; // 背景贴纸的资源id
	protected String bkName; // 背景贴纸的名字

	private boolean reserved = false;

	public abstract void prepare();

	public abstract void release();

	public abstract void seekResFrame(int pos);

	public abstract void seekBkFrame(int pos);

	/**
	 * The base bitmap getters return null; the abstract buffer getters are what every subclass
	 * must provide.
	 */
	public Bitmap getResBitmap() {
		return null;
	}

	public abstract IntBuffer getResBuffer();

	public Bitmap getBkBitmap() {
		return null;
	}

	public abstract IntBuffer getBkBuffer();

	public void loadConfig(DyStickerConfig config) {
		// A null config maps to NO_STICKER, and that case returns before config is used.
		stickerType = (config == null) ? DynamicStickersType.NO_STICKER : DynamicStickersType.getType(config.type);

		// release() runs while the old fields are still set, so a subclass freeing its resources
		// still has the previous values.
		release();
		refPoints = new PointF[3];
		resPixels = null;
		bkPixels = null;
		resNum = 0;
		refPoints[0] = new PointF(0, 0);
		refPoints[1] = new PointF(0, 0);
		refPoints[2] = new PointF(0, 0);
		resName = "";
		resWidth = 0;
		resHeight = 0;
		hasBackground = false;
		bkResNum = 0;
		bkName = "";
		bkWidth = 0;
		bkHeight = 0;

		// After the reset, NO_STICKER leaves three zero reference points, empty names and null
		// pixel arrays.
		if (stickerType == DynamicStickersType.NO_STICKER) {
			return;
		}

		// Load normal sticker config if sticker is not BACKGROUND_N
		if (stickerType != DynamicStickersType.BACK_GROUND_N) {
			resNum = config.resNum;
			resWidth = config.resWidth;
			resHeight = config.resHeight;
			resName = config.resName;
			refPoints = new PointF[config.ptsNum];
			for (int i = 0; i < config.ptsNum; i++) {
				// Point i is read from floats 2i and 2i+1, so ptsNum 3 uses indices 0 to 5.
				refPoints[i] = new PointF(config.refPointsArray[i * 2], config.refPointsArray[i * 2 + 1]);
			}
			// One int per pixel: a 200 by 100 sticker gets 20000 entries.
			resPixels = new int[resWidth * resHeight];
		}

		// Load background-level sticker config if exist
		if (config.ifHasBackground) {
			hasBackground = true;
			bkResNum = config.backgroundResNum;
			bkName = config.bkName;
			bkWidth = config.bkResWidth;
			bkHeight = config.bkResHeight;
			bkPixels = new int[bkWidth * bkHeight];
		} else {
			hasBackground = false;
		}
	}

	private int[] getResPixels() {
		return resPixels;
	}

	private int[] getBkPixels() {
		return bkPixels;
	}

	private boolean isPlaying() {
		return false;
	}

	private void reset() {
		release();
		resPixels = null;
		bkPixels = null;
		resNum = 0;
		refPoints[0] = new PointF(0, 0);
		refPoints[1] = new PointF(0, 0);
		refPoints[2] = new PointF(0, 0);
		resName = "";
		resWidth = 0;
		resHeight = 0;
		hasBackground = false;
		bkResNum = 0;
		bkName = "";
		bkWidth = 0;
		bkHeight = 0;
	}

	/**
	 * Returns the live array, so a caller's changes to its points show in this decoder.
	 */
	public final PointF[] getRefPoints() {
		return refPoints;
	}

	public final int getResWidth() {
		return resWidth;
	}

	public final int getResHeight() {
		return resHeight;
	}

	public final int getResNum() {
		return resNum;
	}

	public final int getBkWidth() {
		return bkWidth;
	}

	public final int getBkHeight() {
		return bkHeight;
	}

	public final int getBkResNum() {
		return bkResNum;
	}

	public final boolean hasBackground() {
		return hasBackground;
	}
}
