/*
 * Sticker kinds, plus a lookup that turns either a one-letter code or a full constant name into
 * one of these values.
 */
package com.meltavex.filter.gpuimage;

import android.text.TextUtils;

public enum DynamicStickersType {
	NO_STICKER, MERRY, CHRISTMAS, MERRY1, RED_ENVELOPE, TEARS, FACE_NOSE_A, EYEBROWS_B, EYES_C, EARS_D, CHEEK_E, MOUTH_F, CHIN_G, HAIR_H, HEAD_J, UNDER_CHIN_K, LEFT_CHEEK_L, RIGHT_CHEEK_M, BACK_GROUND_N;

	/**
	 * Matching is exact and case-sensitive. Every accepted string is distinct, so at most one test
	 * succeeds and the order of the checks does not matter. Only NO_STICKER or one of the thirteen
	 * lettered values from FACE_NOSE_A to BACK_GROUND_N can come back. For example, "C" and
	 * "EYES_C" both give EYES_C, while null, "", "c", "I" and "MERRY" all give NO_STICKER.
	 */
	public static DynamicStickersType getType(String type) {
		DynamicStickersType tp = NO_STICKER;
		if (TextUtils.isEmpty(type)) {
			return tp;
		}
		if (type.equals("A") || type.equals("FACE_NOSE_A")) {
			tp = FACE_NOSE_A;
		}
		if (type.equals("B") || type.equals("EYEBROWS_B")) {
			tp = EYEBROWS_B;
		}
		if (type.equals("C") || type.equals("EYES_C")) {
			tp = EYES_C;
		}
		if (type.equals("D") || type.equals("EARS_D")) {
			tp = EARS_D;
		}
		if (type.equals("E") || type.equals("CHEEK_E")) {
			tp = CHEEK_E;
		}
		if (type.equals("F") || type.equals("MOUTH_F")) {
			tp = MOUTH_F;
		}
		if (type.equals("G") || type.equals("CHIN_G")) {
			tp = CHIN_G;
		}
		if (type.equals("H") || type.equals("HAIR_H")) {
			tp = HAIR_H;
		}
		if (type.equals("J") || type.equals("HEAD_J")) {
			tp = HEAD_J;
		}
		if (type.equals("K") || type.equals("UNDER_CHIN_K")) {
			tp = UNDER_CHIN_K;
		}
		if (type.equals("L") || type.equals("LEFT_CHEEK_L")) {
			tp = LEFT_CHEEK_L;
		}
		if (type.equals("M") || type.equals("RIGHT_CHEEK_M")) {
			tp = RIGHT_CHEEK_M;
		}
		if (type.equals("N") || type.equals("BACK_GROUND_N")) {
			tp = BACK_GROUND_N;
		}
		return tp;
	}
}
