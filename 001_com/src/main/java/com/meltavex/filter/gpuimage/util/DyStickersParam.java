/*
 * Holds the same sticker description as DyStickerConfig, with the same parcel layout field for
 * field, plus an enabled flag computed from resNum instead of being sent. DyStickers.load reads it
 * to start decoding, and DyStickers.toParam builds one from its current state. CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.meltavex.filter.gpuimage.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DyStickersParam implements Parcelable {
	final static public Creator<DyStickersParam> CREATOR = new DyStickersParamCreator();

	// 贴纸类型
	public String type;

	// 贴纸资源
	int resNum = 0;// 贴纸的资源id
	int resWidth = 0; // 贴纸的图片宽度
	int resHeight = 0; // 贴纸的图片高度
	public String resName; // 贴纸的路径名
	float[] refPointsArray; // 参考点的坐标
	int ptsNum = 0; // 参考点的个数

	// 背景资源
	public boolean ifHasBackground = false;
	int backgroundResNum = 0; // 背景的资源id
	public String bkName; // 背景的路径名
	int bkResWidth = 0; // 背景的图片宽度
	int bkResHeight = 0; // 背景的图片高度

	// 贴纸声音
	public String musicFile; // 贴纸播放声音文件

	// A sticker with frames to show; set from resNum by every constructor.
	public boolean enabled = false;

	/**
	 * Sets only the type: every number stays 0 and refPointsArray stays null, so enabled stays
	 * false.
	 */
	public DyStickersParam(String type) {
		this.type = type;
	}

	/**
	 * Builds a sticker with no background; bkName, musicFile and the background size are left at
	 * their defaults.
	 */
	private DyStickersParam(String type, int resNum, int resWidth, int resHeight, String resName, float[] refPoints,
			int ptsNum) {
		super();
		this.type = type;
		this.resNum = resNum;
		this.resWidth = resWidth;
		this.resHeight = resHeight;
		this.resName = resName;
		this.ptsNum = ptsNum;
		if (refPoints != null) {
			this.refPointsArray = refPoints;
		}
		ifHasBackground = false;
		backgroundResNum = 0;
		// enabled is true only for a positive resNum: 5 gives true, while 0 or -1 gives false.
		enabled = resNum > 0;
	}

	public DyStickersParam(String type, int resNum, int resWidth, int resHeight, String resName, float[] refPoints,
			int ptsNum, boolean ifHasBackground, int backgroundResNum, int bkResWidth, int bkResHeight, String bkName,
			String musicFile) {
		this.type = type;
		this.resNum = resNum;
		this.resWidth = resWidth;
		this.resHeight = resHeight;
		this.resName = resName;
		// refPoints is kept by reference, so later changes to the caller's array show here.
		this.refPointsArray = refPoints;
		if (refPoints != null) {
			this.refPointsArray = refPoints;
		}
		this.ptsNum = ptsNum;
		this.ifHasBackground = ifHasBackground;
		this.backgroundResNum = backgroundResNum;
		this.bkResWidth = bkResWidth;
		this.bkResHeight = bkResHeight;
		this.bkName = bkName;
		this.musicFile = musicFile;
		this.enabled = resNum > 0;
	}

	public DyStickersParam(Parcel in) {
		type = in.readString();
		resNum = in.readInt();
		resWidth = in.readInt();
		resHeight = in.readInt();
		resName = in.readString();
		// createFloatArray takes the written length and gives null when the sender wrote a null
		// array; a set array is normally 6 floats, which is three x,y points.
		refPointsArray = in.createFloatArray();
		ptsNum = in.readInt();
		int bkFlag = in.readInt();
		ifHasBackground = (bkFlag != 0);
		backgroundResNum = in.readInt();
		bkResWidth = in.readInt();
		bkResHeight = in.readInt();
		bkName = in.readString();
		musicFile = in.readString();
		// enabled is not in the parcel, so it is worked out again from the resNum just read.
		enabled = resNum > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "DyStickersParam [type=" + type + ", resNum=" + resNum + ", resWidth=" + resWidth + ", resHeight="
				+ resHeight + ", resName=" + resName + ", , refPointsArray=" + Arrays.toString(refPointsArray)
				+ ", ptsNum=" + ptsNum + ", ifHasBackground=" + ifHasBackground + ", backgroundResNum="
				+ backgroundResNum + ", bkResWidth=" + bkResWidth + ", bkResHeight=" + bkResHeight + ", bkName=" + bkName
				+ ", musicFile=" + musicFile + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor, which reads fields back by position;
		// enabled is left out.
		dest.writeString(type);
		dest.writeInt(resNum);
		dest.writeInt(resWidth);
		dest.writeInt(resHeight);
		dest.writeString(resName);
		dest.writeFloatArray(refPointsArray);
		dest.writeInt(ptsNum);
		dest.writeInt((ifHasBackground ? 1 : 0));
		dest.writeInt(backgroundResNum);
		dest.writeInt(bkResWidth);
		dest.writeInt(bkResHeight);
		dest.writeString(bkName);
		dest.writeString(musicFile);
	}
}
