/*
 * Holds a relationship status code and its display label, filled from the love_type field of a
 * JSON object.
 */
package com.meltavex.mobile.android.profile;

import android.util.Log;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class EmotionModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 0 保密 1 单身 21 求勾搭 22 暧昧期 3 恋爱中 7 已婚 4 失恋
	 */
	public int loveType = 0;
	public String loveTypeText;
	/**
	 * LOVE_TYPE_CODES and LOVE_TYPE_LABELS are parallel: the code at each index has the label at
	 * the same index, so 3 sits at index 4 with its label.
	 */
	public static final int[] LOVE_TYPE_CODES = new int[] { 0, 1, 21, 22, 3, 7, 4 };
	public static final int SINGLE = 1;
	public static final int IN_LOVE = 3;
	public static final int BROKEN_UP = 4;
	public static final int MARRIED = 7;
	public static final int SEEKING = 21;
	public static final int AMBIGUOUS = 22;
	public static final String[] LOVE_TYPE_LABELS = new String[] { "保密", "单身", "求勾搭", "暧昧期", "恋爱中", "已婚", "失恋了" };

	/**
	 * Codes not handled by a case, including 0, fall back to the default text, which equals
	 * LOVE_TYPE_LABELS[0].
	 */
	public static String getLoveTypeText(int loveType) {
		String loveTypeText = "保密";
		switch (loveType) {
		case SINGLE:
			loveTypeText = LOVE_TYPE_LABELS[1];
			break;
		case IN_LOVE:
			loveTypeText = LOVE_TYPE_LABELS[4];
			break;
		case SEEKING:
			loveTypeText = LOVE_TYPE_LABELS[2];
			break;
		case AMBIGUOUS:
			loveTypeText = LOVE_TYPE_LABELS[3];
			break;
		case MARRIED:
			loveTypeText = LOVE_TYPE_LABELS[5];
			break;
		case BROKEN_UP:
			loveTypeText = LOVE_TYPE_LABELS[6];
			break;
		}
		return loveTypeText;
	}

	/**
	 * Writes into the given item, not into this object; the number is cast to int, so any fraction
	 * is dropped.
	 */
	public void fillFromJson(JsonObject jsonObject, EmotionModel item) {
		if (jsonObject == null) {
			return;
		}
		int loveType = (int) jsonObject.getNum("love_type");
		Log.d("wht", "111111  " +loveType);
		item.loveType = loveType;
		item.loveTypeText = getLoveTypeText(loveType);
	}
}
