/*
 * Maps a filter type to the name of its music file and keeps the last chosen name in shared static
 * state, so the result also depends on earlier calls.
 */
package com.meltavex.mobile.android.video.utils;

import com.meltavex.filter.gpuimage.FilterType;

public class FilterPackageMusicName {
	
	/**
	 * 最近一次选择的滤镜对应的音乐文件名
	 * 滤镜没有对应音乐时保留上一次的值，初始为null
	 * 
	 */
	private static String selectedMusicName = null;
	private static String[] musicFileNames = {"",
		"shortvideo_film_300.mp3",
		"shortvideo_lomo_300.mp3",
		"shortvideo_olddays_300.mp3",
		"shortvideo_brightsun_300.mp3",
		"shortvideo_smear_300.mp3",
		"shortvideo_blackwhite_300.mp3"
	};
	
	/**
	 * 获取滤镜包对应的音乐文件名
	 * @param myType 滤镜类型
	 * @return 返回滤镜包对应的音乐文件名
	 */
	public static String getMusicName(FilterType myType) {
		// A null myType throws NullPointerException here, because a switch on an enum needs a
		// value.
		switch (myType) {
		case NORMAL:
			// NORMAL gets index 0, which is an empty string and not null.
			selectedMusicName = musicFileNames[0];
			break;
		case FILM:
			selectedMusicName = musicFileNames[1];
			break;
		case LOMO:
			selectedMusicName = musicFileNames[2];
			break;
		case OLD_DAYS:
			selectedMusicName = musicFileNames[3];
			break;
		case BRIGHT_SUN:
			selectedMusicName = musicFileNames[4];
			break;
		case SMEAR:
			selectedMusicName = musicFileNames[5];
			break;
		case BLACK_WHITE:
			selectedMusicName = musicFileNames[6];
			break;
		// A type with no case leaves the stored name as it is, so it returns null before any
		// match, or the FILM name after a FILM call.
		default:
			break;
		}
		return selectedMusicName;
	}
}
