/*
 * Keeps the state of one sticker and its optional background and drives native frame decoding for
 * them through FFMpegManager. load, also reached through setParam, stops the decoders on the
 * chosen channel and clears the pixel buffers. It then fills sizes, names and reference points
 * from a DyStickersParam and starts decoding for each image in use, allocating a bitmap and an
 * int-per-pixel buffer for it. toParam, also reached through getParam, packs the current state
 * back into a DyStickersParam. stopDecoding, also reached through stop, halts both decoders and
 * drops the buffers.
 */
package com.meltavex.filter.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.PointF;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.videoaudio.sdk.FFMpegManager;

/**
 * Loads a sticker description and starts native frame decoding for it. forSave picks the save
 * channel of FFMpegManager.getInstance() instead of the play channel.
 */
public class DyStickers {

	private Bitmap resBitmap;
	private Bitmap bkBitmap;
	// 贴纸数据
	private int[] resPixels = null; // 贴纸的像素值
	private int resWidth = 0; // 贴纸的图片宽度
	private int resHeight = 0; // 贴纸的图片高度
	private String resName; // 贴纸的路径名
	// 参考点
	private PointF[] refPoints;
	// 背景数据
	private boolean hasBackground = false; // 是否有动态背景
	private int[] bkPixels = null; // 背景贴纸的像素值
	private int bkResWidth = 0; // 背景贴纸的图片宽度
	private int bkResHeight = 0; // 背景贴纸的图片高度
	public DynamicStickersType stickerType = DynamicStickersType.NO_STICKER;
	public int resNum = 0;
	private int bkResNum = 0;
	private String bkName;

	/**
	 * Fixed at construction: true sends every start and stop to the save channels, and false sends
	 * them to the play channels.
	 */
	private boolean forSave;
	private Context mContext;

	public DyStickers(Context context, boolean forSave) {
		// Three zero points are set up front so getRefPoints and toParam have three entries before
		// any load.
		this.refPoints = new PointF[3];
		this.refPoints[0] = new PointF(0, 0);
		this.refPoints[1] = new PointF(0, 0);
		this.refPoints[2] = new PointF(0, 0);
		this.forSave = forSave;
	}

	private Bitmap getResBitmap() {
		return resBitmap;
	}

	private Bitmap getBkBitmap() {
		return bkBitmap;
	}

	private static String defaultResName() {
		return null;
	}

	private static String defaultBkName() {
		return null;
	}

	private static void defaultRefPoints(FilterType type) {
		PointF[] refPoint = new PointF[3];
		switch (type) {
		case R001:
			refPoint[0] = new PointF(50.0f, -100.0f);
			refPoint[1] = new PointF(150.0f, -100.0f);
			refPoint[2] = new PointF(100.0f, 50.0f);
			break;
		case R101:
			refPoint[0] = new PointF(182.0f, 30.0f);
			refPoint[1] = new PointF(252.0f, 30.0f);
			refPoint[2] = new PointF(0.0f, 0.0f);
			break;
		case R201:
			refPoint[0] = new PointF(100.0f, 700.0f);
			refPoint[1] = new PointF(540.0f, 700.0f);
			refPoint[2] = new PointF(0.0f, 0.0f);
			break;
		case R301:
			refPoint[0] = new PointF(75.0f, 160.0f);
			refPoint[1] = new PointF(165.0f, 160.0f);
			refPoint[2] = new PointF(0.0f, 0.0f);
			break;
		default:
			break;
		}
	}

	private void setResNum(int resNum) {
		this.resNum = resNum;
	}

	/**
	 * Accepts either a one-letter code or the full constant name, so "C" and "EYES_C" both give
	 * EYES_C and any other string gives NO_STICKER. The checks are separate ifs, but the codes are
	 * distinct, so at most one matches.
	 */
	public static DynamicStickersType getType(String typeCode) {
		DynamicStickersType type = DynamicStickersType.NO_STICKER;
		if (typeCode.equals("A") || typeCode.equals("FACE_NOSE_A"))
			type = DynamicStickersType.FACE_NOSE_A;
		if (typeCode.equals("B") || typeCode.equals("EYEBROWS_B"))
			type = DynamicStickersType.EYEBROWS_B;
		if (typeCode.equals("C") || typeCode.equals("EYES_C"))
			type = DynamicStickersType.EYES_C;
		if (typeCode.equals("D") || typeCode.equals("EARS_D"))
			type = DynamicStickersType.EARS_D;
		if (typeCode.equals("E") || typeCode.equals("CHEEK_E"))
			type = DynamicStickersType.CHEEK_E;
		if (typeCode.equals("F") || typeCode.equals("MOUTH_F"))
			type = DynamicStickersType.MOUTH_F;
		if (typeCode.equals("G") || typeCode.equals("CHIN_G"))
			type = DynamicStickersType.CHIN_G;
		if (typeCode.equals("H") || typeCode.equals("HAIR_H"))
			type = DynamicStickersType.HAIR_H;
		if (typeCode.equals("J") || typeCode.equals("HEAD_J"))
			type = DynamicStickersType.HEAD_J;
		if (typeCode.equals("K") || typeCode.equals("UNDER_CHIN_K"))
			type = DynamicStickersType.UNDER_CHIN_K;
		if (typeCode.equals("L") || typeCode.equals("LEFT_CHEEK_L"))
			type = DynamicStickersType.LEFT_CHEEK_L;
		if (typeCode.equals("M") || typeCode.equals("RIGHT_CHEEK_M"))
			type = DynamicStickersType.RIGHT_CHEEK_M;
		if (typeCode.equals("N") || typeCode.equals("BACK_GROUND_N"))
			type = DynamicStickersType.BACK_GROUND_N;
		return type;
	}

	private void setRefPoints(PointF[] refPoints) {
		this.refPoints = refPoints;
	}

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

	public final int[] getResPixels() {
		return resPixels;
	}

	public final int[] getBkPixels() {
		return bkPixels;
	}

	public final int getBkWidth() {
		return bkResWidth;
	}

	public final int getBkHeight() {
		return bkResHeight;
	}

	public final int getBkResNum() {
		return bkResNum;
	}

	public final DyStickersParam toParam() {
		// The points are flattened as x0,y0,x1,y1,x2,y2, so (50,-100), (150,-100), (100,50)
		// becomes [50,-100,150,-100,100,50]. With refPoints null the array stays at zeros. The
		// point count is always passed as 3 and the sound file as an empty string.
		float[] refPointsArray = new float[6];
		if (refPoints != null) {
			for (int i = 0; i < 6; i++) {
				if (i % 2 == 0) {
					refPointsArray[i] = refPoints[i / 2].x;
				} else {
					refPointsArray[i] = refPoints[i / 2].y;
				}
			}
		}
		return new DyStickersParam(stickerType.toString(), resNum, resWidth, resHeight, resName, refPointsArray, 3,
				hasBackground, bkResNum, bkResWidth, bkResHeight, bkName, "");
	}

	public final void stopDecoding() {
		// Both the sticker and the background decoder of the channel are stopped, whichever of
		// them was running.
		if (!forSave) {
			FFMpegManager.getInstance().stopFlvPlayRes();
			FFMpegManager.getInstance().stopFlvPlayBk();
		} else {
			FFMpegManager.getInstance().stopFlvSaveRes();
			FFMpegManager.getInstance().stopFlvSaveBk();
		}
		// Dropping the buffers leaves getResPixels and getBkPixels returning null until the next
		// load allocates new ones.
		resPixels = null;
		bkPixels = null;
	}

	public final void setParam(DyStickersParam param) {
		load(param);
	}

	public final DyStickersParam getParam() {
		return toParam();
	}

	public final void stop() {
		stopDecoding();
	}

	public final void load(DyStickersParam param) {
		// A null param becomes NO_STICKER, and that case returns below before param is read.
		DynamicStickersType paramType = (param == null) ? DynamicStickersType.NO_STICKER : getType(param.type);
		this.stickerType = paramType;
		// The old decoders on this channel are stopped before any new start, so the previous
		// sticker's decoding does not keep running next to the new one.
		if (!forSave) {
			FFMpegManager.getInstance().stopFlvPlayRes();
			FFMpegManager.getInstance().stopFlvPlayBk();
		} else {
			FFMpegManager.getInstance().stopFlvSaveRes();
			FFMpegManager.getInstance().stopFlvSaveBk();
		}
		resPixels = null;
		bkPixels = null;

		if (stickerType == DynamicStickersType.NO_STICKER) {
			resNum = 0;
			this.refPoints = new PointF[3];
			this.refPoints[0] = new PointF(0, 0);
			this.refPoints[1] = new PointF(0, 0);
			this.refPoints[2] = new PointF(0, 0);
			resName = "";
			resWidth = 0;
			resHeight = 0;
			hasBackground = false;
			bkResNum = 0;
			bkName = "";
			bkResWidth = 0;
			bkResHeight = 0;
			return;
		}

		// A background-only sticker clears all sticker fields and resets to three zero points,
		// then loads just the background if the param has one.
		if (stickerType == DynamicStickersType.BACK_GROUND_N) {
			resNum = 0;
			this.refPoints = new PointF[3];
			this.refPoints[0] = new PointF(0, 0);
			this.refPoints[1] = new PointF(0, 0);
			this.refPoints[2] = new PointF(0, 0);
			resName = "";
			resWidth = 0;
			resHeight = 0;
			if (param.ifHasBackground) {
				bkResNum = param.backgroundResNum;
				bkName = param.bkName;
				// Bitmap.createBitmap throws IllegalArgumentException unless both sizes are
				// positive, so a param with a background must carry its real size.
				bkBitmap = Bitmap.createBitmap(param.bkResWidth, param.bkResHeight, Config.ARGB_8888);
				bkResWidth = param.bkResWidth;
				bkResHeight = param.bkResHeight;
				hasBackground = true;
				if (!forSave) {
					FFMpegManager.getInstance().startFlvPlayBk(bkName, bkResWidth, bkResHeight);
				} else {
					FFMpegManager.getInstance().startFlvSaveBk(bkName, bkResWidth, bkResHeight);
				}
				// The buffer holds one int per pixel, so 720 by 1280 gives 921600 entries.
				bkPixels = new int[bkResWidth * bkResHeight];
			} else {
				hasBackground = false;
			}
			return;
		}

		resNum = param.resNum;
		resBitmap = Bitmap.createBitmap(param.resWidth, param.resHeight, Config.ARGB_8888);
		resWidth = param.resWidth;
		resHeight = param.resHeight;
		resName = param.resName;
		// Point i comes from floats 2i and 2i+1, so the param's array needs at least 2 * ptsNum
		// values; ptsNum may differ from 3 here.
		refPoints = new PointF[param.ptsNum];
		for (int i = 0; i < param.ptsNum; i++) {
			refPoints[i] = new PointF(param.refPointsArray[i * 2], param.refPointsArray[i * 2 + 1]);
		}
		if (!forSave) {
			// Decoding is started with the same name and size that the buffer below is sized from.
			FFMpegManager.getInstance().startFlvPlayRes(resName, resWidth, resHeight);
		} else {
			FFMpegManager.getInstance().startFlvSaveRes(resName, resWidth, resHeight);
		}
		resPixels = new int[resWidth * resHeight];

		// The background is optional for ordinary stickers and is loaded the same way as in the
		// background-only case.
		if (param.ifHasBackground) {
			bkResNum = param.backgroundResNum;
			bkName = param.bkName;
			bkBitmap = Bitmap.createBitmap(param.bkResWidth, param.bkResHeight, Config.ARGB_8888);
			bkResWidth = param.bkResWidth;
			bkResHeight = param.bkResHeight;
			hasBackground = true;
			if (!forSave) {
				FFMpegManager.getInstance().startFlvPlayBk(bkName, bkResWidth, bkResHeight);
			} else {
				FFMpegManager.getInstance().startFlvSaveBk(bkName, bkResWidth, bkResHeight);
			}
			bkPixels = new int[bkResWidth * bkResHeight];
		} else {
			hasBackground = false;
		}
	}
}
