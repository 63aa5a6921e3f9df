/*
 * Holds shared constants and mutable static collections for GIF emotions: directory paths, the
 * emotion package name, key strings and a version string, plus process-wide lists and maps that
 * any caller may read or change.
 */
package com.meltavex.mobile.android.ui.emotion.gifemotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理GIF表情数据
 * 
 *
 */
public class GifData {
	final static String gifDir = "gifemotion/";
	
	public final static String bigEmotionDir = "/Renren/.big_emotion/";

	public final static String emotionPackage = "com.meltavex.concept.android.emotion";
	public final static String vipEmotionDir = "Renren/.big_emotion/big_emotion_vip";
	
	public final static String nearestEmotionKey = "nearestEmtion";
	
	public final static String renrenEmotionKey = "renrenEmtion";
	
	public final static String diyEmotionKey = "diyEmotion";
	
	public final static String adEmotionKey = "adEmotion";
	
	public final static String xiaoyaoEmotionKey = "xiaoyaoji";
	
	public final static String emotionStoreKey = "emotionStore";
	
	public final static String emotionVersion = "10";

	public static List<String> emotionList = new ArrayList<String>();

	/**
	 * This is the only collection wrapped for synchronized access; the other lists and maps are
	 * plain.
	 */
	public static List<String> syncEmotionNames = Collections
			.synchronizedList(new ArrayList<String>());
	
	public static HashMap<String, String> emotionCache = new HashMap<String, String>();

	public static Map<String, String> emotionIndex = new HashMap<String, String>();

	public static Map<String, String> emotionUrls = new HashMap<String, String>();

	public static List<String> downloadedNames = new ArrayList<String>();
}
