/*
 * Keeps the emotion images. They live in a content-provider table filled from bundled assets or
 * the server list, and are mirrored in memory by emotionMap, allEmotions, mountedEmotions and a
 * bitmap cache. The cached images replace "(name)" codes in text with image spans. initEmotions
 * starts the $1 background task, which can reimport the assets and, when due, request the server
 * list; its $2 callback inserts, updates or deletes rows through insertEmotion and updateEmotion.
 * loadEmotions rebuilds the in-memory lists from the table, and the span builders and adapter
 * getters reload them when a size differs from emotionCount or defaultCount. All state is static
 * and shared.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.emotion.common.EmotionService;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EmotionTools {
	private static String buildImgTag(Emotion emotion) {
		return "<img class=\"mceItem emotion\" src=\"" + emotion.getUrl() + "\" _mce_src=\"" + emotion.getUrl() + "\" border=\"0\" alt=\" \" />";
	}
	
	/**
	 * Buffers each open "(" segment in parenBuffer. A closing ")" or a second "(" flushes the
	 * buffer into builder, and an unclosed tail is flushed at the end. Tracing "a(b)c" gives
	 * "a(b)c", with every character copied back in order.
	 */
	public static String removeParenMarkers(String input) {
        if (input != null && input.length() > 0 && input.indexOf(')') >= 0) {
            StringBuilder builder = new StringBuilder();
            StringBuilder parenBuffer = new StringBuilder();
            boolean inParen = false;
            for (int index = 0; index < input.length(); index++) {
                char current = input.charAt(index);
                if (current == '(') {
                    if (!inParen) {
                        inParen = true;
                    } else {
                        builder.append(parenBuffer.toString());
                        parenBuffer.append(current);
                        parenBuffer.delete(0, parenBuffer.toString().length());
                    }
                }
                if (current == ')' && inParen) {
                    parenBuffer.append(current);
                    String parenSegment = parenBuffer.toString();
                    builder.append(parenSegment.substring(0, parenSegment.length() - 1));
                    parenBuffer.delete(0, parenSegment.length());
                    inParen = false;
                }
                if (!inParen) {
                    builder.append(current);
                } else {
                    parenBuffer.append(current);
                }
            }
            if (parenBuffer.length() > 0) {
                builder.append(parenBuffer.toString());
            }
            input = builder.toString();
        }
        return input;
    }
	
	/**
	 * Appended after the user id to form the per-user key that isDownloadDue reads and writes.
	 */
	private static final String LAST_DOWNLOAD_KEY = "lastDownlodeEmonticons";

	/**
	 * Null until isDownloadDue assigns it; the $2 list callback then uses it to save the download
	 * time.
	 */
	static SharedPreferences prefs;

	/**
	 * hashmap存放表情，数据来自数据库
	 */
	public static HashMap emotionMap = new HashMap();

	/**
	 * 挂载的表情列表
	 */
	private static ArrayList mountedEmotions = new ArrayList();
	
	/**
	 * 所有的表情,包括已经下载的，下载了没有挂载这几种
	 */
	private static ArrayList allEmotions = new ArrayList();
	//默认表情个数
	private static int defaultCount=31;
	
	/**
	 * 按屏幕密度缓存的数值
	 */
	private static int scaleCache = 0;

	/**
	 * 表情总数，默认31个
	 */
	public static int emotionCount = 31;

	/**
	 * Reset to false at the start of applyEmotionSpans and toSpannableString, and set true when at
	 * least one code in the text matches emotionMap.
	 */
	public static boolean spanFound = false;

	/**
	 * Built lazily by getMountedAdapter and getAllAdapter; reset sets both back to null.
	 */
	private static ImageAdapter mountedAdapter;
	private static ImageAdapter allAdapter;
	
	

	/**
	 * 内置31个表情
	 */
	public static String[] emotionNames = { "(谄笑)", "(吃饭)", "(调皮)", "(尴尬)",
		"(汗)", "(惊恐)", "(囧)", "(可爱)", "(酷)", "(流口水)", "(色)", "(生病)",
			"(叹气)", "(淘气)", "(舔)", "(偷笑)", "(吐)", "(吻)", "(晕)",
			"(住嘴)", "(大笑)", "(害羞)", "(口罩)", "(哭)", "(困)", "(难过)",
			"(生气)", "(书呆子)", "(微笑)", "(不)", "(惊讶)" };

	/**
	 * 内置31个表情对应的url
	 */
	public static String[] emotionUrls = {
			"http://img.example/imgpro/emotions/tie/2.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/3.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/4.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/5.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/6.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/7.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/8.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/9.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/10.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/11.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/13.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/14.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/15.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/16.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/17.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/18.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/19.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/20.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/21.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/23.gif?ver=1",
			"http://img.example/imgpro/statusface/16.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/15.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/17.gif",
			"http://img.example/imgpro/icons/statusface/3.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/14.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/6.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/5.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/13.gif?ver=1",
			"http://img.example/imgpro/icons/statusface/1.gif?ver=1",
			"http://img.example/imgpro/emotions/tie/1.gif",
			"http://img.example/imgpro/icons/statusface/4.gif?ver=1" };

	/**
	 * 获取所有表情
	 */
	public static ArrayList getAllEmotions() {
		// Returns the live list, so callers see later refills by loadEmotions.
		return allEmotions;
	}

	/**
	 * 清除已经获得的表情
	 */
	public static void clearEmotions(Context context) {
		// Collects each row's _id and closes the cursor first, then deletes the rows one by one. A
		// failed delete is ignored and the loop continues.
		ArrayList idList = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				EmonticonsModel.getInstance().getUri(), null, null,
				null, null);
		try {
			if (cursor.moveToFirst()) {
				int idIndex = cursor
						.getColumnIndexOrThrow("_id");
				do {
					idList.add(cursor.getInt(idIndex));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			cursor.close();
		}
		//逐条删除数据库中的表情数据
		for (int idx = 0; idx < idList.size(); idx++) {
			Uri removeUri = ContentUris.withAppendedId(EmonticonsModel.getInstance().getUri(),
					(Integer) idList.get(idx));
			try {
				context.getContentResolver().delete(removeUri, null, null);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Inserts a placeholder row holding the name and an empty url, then starts the image download.
	 * The $3 callback later fills url, img and size into the row the insert returned.
	 */
	static void insertEmotion(String name, String url) {
		synchronized (Variables.context) {
			ContentValues values = new ContentValues();
			values.put("emotion", name);
			values.put("url", "");
			Uri uri = Variables.context.getContentResolver().insert(
					EmonticonsModel.getInstance().getUri(), values);
			INetResponse response = new EmotionTools$3(url, uri);
			ServiceProvider.downloadEmotion(name, url, response);
		}
	}

	/**
	 * Only starts the download. The $4 callback rewrites the row after the image arrives, so until
	 * then the row keeps its old data.
	 */
	static void updateEmotion(String name, String url, Uri uri) {
		INetResponse response = new EmotionTools$4(url, name, uri);
		ServiceProvider.downloadEmotion(name, url, response);
	}

	/**
	 * 根据屏幕密度计算并缓存数值
	 */
	public static int resolveScale() {
		// Density 0.75 gives 0, density 1 gives 3, and any other density gives 15. Since 0 also
		// means "not yet computed", a 0.75 device recomputes on every call.
		if (scaleCache == 0) {
			if (Variables.density == 0.75) {
				scaleCache = 0;
			} else {
				if (Variables.density == 1) {
					scaleCache = 3;
				} else {
					scaleCache = 15;
				}
			}
		}
		return scaleCache;
	}

	/**
	 * Returns null when the text has no "(" or ")", or when the first "(" comes after the last
	 * ")". Otherwise it scans only the part from the first "(" to the last ")", and offsets each
	 * span by start.
	 */
	public static SpannableStringBuilder applySpans(String code) {
		SpannableStringBuilder result = null;
		SpannableStringBuilder text = new SpannableStringBuilder();
		int start = code.indexOf("(");
		if (start >= 0 && code.indexOf(")") >= 0) {
			int end = code.lastIndexOf(")");
			if (start <= end) {
				text.append(code);
				code = code.substring(start, end + 1);
				boolean flag = false;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < code.length(); i++) {
					char c = code.charAt(i);
					if (!flag) {
						if (c == '(') {
							flag = true;
							sb.append(c);
						}
						continue;
					}
					sb.append(c);
					if (c == ')') {
						flag = false;
						if (emotionMap.containsKey(sb.toString())) {
							// Maps back to the full text. In "hi(ab)!", start is 2 and the ")" is
							// at i=3 with sb "(ab)", so the span runs from 2+3-4+1=2 to 6.
							text.setSpan(createImageSpan(sb.toString()),
									start + i - sb.toString().length() + 1,
									start + i + 1,
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						sb.delete(0, sb.length());
					}
				}
				result = text;
			}
		}
		return result;
	}

	private static void reset() {
		bitmapCache.clear();
		emotionMap.clear();
		mountedEmotions.clear();
		allEmotions.clear();
		allAdapter = null;
		mountedAdapter = null;
	}

	/**
	 * The column indexes are read before the try block. The lists are cleared only when the cursor
	 * has a row, so an empty table leaves the previous contents in place.
	 */
	public static void loadEmotions(Context context) {
		resolveScale();
		Cursor cursor = context.getContentResolver().query(
				EmonticonsModel.getInstance().getUri(), null, null,
				null, null);
		int imageIndex = cursor
				.getColumnIndex("img");
		int urlIndex = cursor
				.getColumnIndex("url");
		int emotionIndex = cursor
				.getColumnIndex("emotion");
		int cnt = 0;
		try {
			if (cursor.moveToFirst()) {
				emotionMap.clear();
				mountedEmotions.clear();
				allEmotions.clear();
				do {
					// Rows without an img are skipped but still count toward cnt. mountedEmotions
					// therefore gets only the rows with images among the first defaultCount rows.
					// emotionMap is keyed by name, so a later duplicate replaces an earlier one.
					byte[] content = cursor.getBlob(imageIndex);
					if (content != null) {
						Emotion emotion = new Emotion(cursor
								.getString(emotionIndex));
						emotion.setUrl(cursor.getString(urlIndex));
						emotion.setImage(content);
						emotionMap.put(emotion.getName(), emotion);
						if (!allEmotions.contains(emotion)) {
							allEmotions.add(emotion);
						}
						if (!mountedEmotions.contains(emotion)
								&& cnt < defaultCount) {
							mountedEmotions.add(emotion);
						}
					}
					cnt++;
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			cursor.close();
		}
	}

	/**
	 * The first candidate runs from the first "(" to the next ")", with end exclusive. The table
	 * is reloaded when emotionMap has fewer entries than emotionCount.
	 */
	public static SpannableStringBuilder applyEmotionSpans(String code) {
		spanFound = false;
		SpannableStringBuilder text = new SpannableStringBuilder(code);
		int start = code.indexOf("(");
		int end = code.indexOf(")", start + 1);
		end++;
		ImageSpan span;

		if (start >= 0 && end > 0 && start < end) {
			if (emotionMap.size() < emotionCount) {
				loadEmotions(Variables.context);
			}
			while (start >= 0 && end >= 0 && start < end && end <= code.length()) {
				String emotion = code.substring(start, end);
				if (emotionMap.containsKey(emotion)) {
					spanFound = true;
					span = createImageSpan(emotion);
					if (span != null) {
						text.setSpan(span, start, end,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				} else {
					// When the whole substring is not a code, it retries from an inner "(". For
					// "((ab)", start 0 and end 5 give innerStart 1 and the candidate "(ab)",
					// spanned from 1 to 5.
					int innerStart = emotion.lastIndexOf("(", start + 1);
					emotion = emotion.substring(innerStart, emotion.indexOf(")") + 1);
					if (emotionMap.containsKey(emotion)) {
						spanFound = true;
						span = createImageSpan(emotion);
						if (span != null) {
							text.setSpan(createImageSpan(emotion), start + innerStart,
									end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
					}
				}
				// Stops once no more than two characters remain after end. Otherwise it moves to
				// the next "(" after end. A missing "(" makes start -1, and a missing ")" makes
				// end 0, and either one ends the loop.
				if (end >= code.length() - 2) {
					break;
				}
				start = code.indexOf("(", end);
				end = code.indexOf(")", start + 1) + 1;
			}
		}
		return text;
	}

	/**
	 * The $2 callback compares the returned list with the table.
	 */
	static void fetchEmoticonList() {
		EmotionTools$2 listener = new EmotionTools$2();
		ServiceProvider.getEmoticonList(listener);
	}

	/**
	 * 保存挂载的数量
	 * 
	 * @param context
	 */
	public static void saveEmotionCount(Context context) {

		// Uses the same prefs file and key that loadEmotionCount reads, which defaults to 31.
		SharedPreferences mSharedPref = context.getSharedPreferences(
				"emotion_mount_prefer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPref.edit();
		editor.putInt("all_emotion_mount", emotionCount);
		editor.commit();
	}

	/**
	 * Holds decoded, unscaled bitmaps keyed by code. createImageSpan fills it, and only reset
	 * clears it.
	 */
	private static Map bitmapCache = new HashMap();

	public static ImageAdapter getAllAdapter(Context context) {
		if (allAdapter == null) {
			// On first use it reloads when the list size differs from emotionCount, then wraps the
			// shared list. Later calls reload and reassign the list only when getCount() differs
			// from emotionCount; otherwise they just swap in the new context.
			if (allEmotions == null || allEmotions.size() != emotionCount) {
				loadEmotions(context);
			}
			allAdapter = new ImageAdapter(context, allEmotions);

		} else {
			if (allAdapter.getCount() != emotionCount) {
				allAdapter.setContext(context);
				loadEmotions(context);
				allAdapter.setEmotions(allEmotions);
			} else {
				allAdapter.setContext(context);
			}
		}
		return allAdapter;
	}

	private static ArrayList getMountedEmotions() {
		return mountedEmotions;
	}

	public static ImageAdapter getMountedAdapter(Context context) {
		if (mountedAdapter == null) {
			// Same as getAllAdapter but compared with defaultCount (31). If only 30 rows have
			// images, every call reloads.
			if(mountedEmotions == null || mountedEmotions.size() != defaultCount)
			{
				loadEmotions(context);
			}
			mountedAdapter = new ImageAdapter(context, mountedEmotions);
		} else {
			if (mountedAdapter.getCount() != defaultCount) {
				mountedAdapter.setContext(context);
				loadEmotions(context);
				mountedAdapter.setEmotions(mountedEmotions);
			} else {
				mountedAdapter.setContext(context);
			}
		}
		return mountedAdapter;
	}

	private static boolean isAllEmotionsOutdated() {
		return allEmotions.size() != emotionCount;
	}

	private static boolean isMountedEmotionsOutdated() {
		return mountedEmotions.size() != defaultCount;
	}

	// 是否同时含有"("和")"
	private static boolean containsParens(String code) {
		// Needs a "(" somewhere and a ")" somewhere; the two positions are not compared, so ")x("
		// returns true.
		boolean found = false;
		if (code.indexOf("(") >= 0) {
			int start = code.indexOf(")");
			if (start >= 0 && start <= code.lastIndexOf(")")) {
				found = true;
			}
		}
		return found;
	}

	// 是否含有一对"(...)"
	private static boolean hasEmotionCode(String code) {
		// end is one past the first ")" after the first "(". "a(b)" gives start 1 and end 4, so
		// true. "a)(" gives end 0, so false.
		int start = code.indexOf("(");
		int end = code.indexOf(")", start + 1) + 1;
		return start >= 0 && end > 0 && start < end;
	}

	private static SpannableStringBuilder buildEmotionText(String code) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append(code);
		// Copies the text before the first ")" as it is, then walks from that ")" to the last one.
		// Characters outside a group are appended. A "(" opens a group collected in sb. At the
		// group's ")", sb is appended as text when it is not a key, or an image span is set from
		// start to start + i when it is.
		if (code.indexOf("(") >= 0) {
			int start = code.indexOf(")");
			if (start >= 0) {
				int end = code.lastIndexOf(")");
				if (start <= end) {
					text.clear();
					text.append(code.substring(0, start));
					end++;
					String part = code.substring(start, end);
					StringBuilder sb = new StringBuilder();
					boolean flag = false;
					for (int i = 0; i < part.length(); i++) {
						char c = part.charAt(i);
						if (flag) {
							sb.append(c);
							if (c == ')') {
								if (emotionMap.containsKey(sb.toString())) {
									text.setSpan(createImageSpan(sb.toString()), start,
											start + i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								} else {
									text.append(sb.toString());
								}
								sb.delete(0, sb.length());
								flag = false;
							}
						} else {
							text.append(c);
							if (c == '(') {
								flag = true;
							}
						}
					}
				}
			}
		}
		return text;
	}

	public static SpannableString toSpannableString(String code) {
		spanFound = false;
		SpannableString text = new SpannableString(code);
		int start = code.indexOf("(");
		int end = code.indexOf(")", start + 1) + 1;
		ImageSpan span;

		if (start >= 0 && end > 0 && start < end) {
			// Unlike applyEmotionSpans, this reloads whenever the sizes differ.
			if (emotionMap.size() != emotionCount) {
				loadEmotions(Variables.context);
			}
			// Looks up the whole input string, so it copies an entry from
			// EmotionService.emotionMap only when the text is exactly one code.
			if(!emotionMap.containsKey(code) && EmotionService.emotionMap.size() != 0)
			{
				if(EmotionService.emotionMap.containsKey(code))
				{
					Emotion emo = EmotionService.emotionMap.get(code);
					emotionMap.put(emo.getName(), emo );
				}
			}
			
			// Same scan as applyEmotionSpans, but the spans are exclusive at both ends, so text
			// typed at their edges is not pulled into the image.
			while (start >= 0 && end >= 0 && start < end && end <= code.length()) {
				String emotion = code.substring(start, end);
				if (emotionMap.containsKey(emotion)) {
					spanFound = true;
					span = createImageSpan(emotion);
					if (span != null) {
						text.setSpan(span, start, end,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					int innerStart = emotion.lastIndexOf("(", start + 1);
					emotion = emotion.substring(innerStart, emotion.indexOf(")") + 1);
					if (emotionMap.containsKey(emotion)) {
						spanFound = true;
						span = createImageSpan(emotion);
						if (span != null) {
							text.setSpan(createImageSpan(emotion), start + innerStart,
									end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				if (end >= code.length() - 2) {
					break;
				}
				start = code.indexOf("(", end);
				end = code.indexOf(")", start + 1) + 1;
			}
			return text;
		}

		return text;
	}

	/**
	 * Reads assets 1.gif to 31.gif and pairs asset n+1 with emotionNames[n] and emotionUrls[n].
	 * All rows go in with one bulkInsert, so an exception on any asset means no row is inserted.
	 */
	public static void importAssetEmotions(Context context) {
		InputStream stream = null;
		try {
			AssetManager assets = context.getAssets();
			Vector valuesList = new Vector();
			for (int count = 0; count < defaultCount; count++) {
				stream = assets
						.open((1 + count) + ".gif");
				// Sizes the buffer from available() and fills it with a single read.
				byte[] img = new byte[stream.available()];
				stream.read(img);
				ContentValues values = new ContentValues();
				values.put("url",
						EmotionTools.emotionUrls[count]);
				values.put("img", img);
				values.put("size",
						img.length);
				values.put(
						"emotion",
						EmotionTools.emotionNames[count]);
				values.put("_data", "");
				valuesList.add(values);
			}
			ContentValues[] valuesArray = new ContentValues[valuesList
					.size()];
			valuesList.copyInto(valuesArray);
			context.getContentResolver().bulkInsert(
					EmonticonsModel.getInstance().getUri(),
					valuesArray);
		} catch (Exception ex) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
			}
		}
	}

	public static ImageSpan createImageSpan(String emotion) {
		Bitmap bitmap = null;

		// A failed decode is cached as null, so later calls return null without decoding again
		// until reset. A code missing from both the cache and emotionMap also gives null.
		if (bitmapCache.containsKey(emotion)) {
			bitmap = (Bitmap) bitmapCache.get(emotion);
		} else {
			Emotion emot = (Emotion) emotionMap.get(emotion);
			if (emot != null) {
				bitmap = BitmapFactory.decodeByteArray(emot.getImage(), 0,
						emot.getImage().length);
				bitmapCache.put(emotion, bitmap);
			}

		}
		ImageSpan span = null;
		// Each call makes a copy scaled by Variables.density; a 20x20 image at density 1.5 becomes
		// 30x30, drawn bottom-aligned.
		if (bitmap != null) {
			// 用于缩放的比例
			float emotionSize = Variables.density;
			Matrix matrix = new Matrix();
			// 按屏幕密度设置缩放比例
			matrix.postScale(emotionSize, emotionSize);
			// 得到新的图片
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			BitmapDrawable bd = new BitmapDrawable(bitmap);
			bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			span = new ImageSpan(bd, ImageSpan.ALIGN_BOTTOM);
		}
		return span;
	}

	/**
	 * 读取保存的表情总数
	 */
	private static Integer loadEmotionCount(Context context) {
		// Also sets emotionCount as a side effect; returns 31 when nothing has been saved.
		return emotionCount = context.getSharedPreferences("emotion_mount_prefer",
				Context.MODE_PRIVATE).getInt("all_emotion_mount", 31);
	}

	/**
	 * 读取首次登录和数据库升级标记，在后台线程中初始化表情，然后清除这两个标记
	 */
	private static void initEmotions(Context context) {
		// The first-login key is per user, while is_upgrade_database is shared. The thread gets
		// the values read before both flags are cleared, so a reimport runs once for each flag
		// set.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"MY_PREF", Context.MODE_PRIVATE);
		String key = "fristlogin" + Variables.user_id;
		boolean firstLogin = sharedPreferences.getBoolean(key, true);
		boolean upgradeDb = sharedPreferences.getBoolean("is_upgrade_database", false);
		Variables.emotionInitStarted = true;
		new Thread(new EmotionTools$1(firstLogin, upgradeDb, context)).start();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, false);
		editor.putBoolean("is_upgrade_database", false);
		editor.commit();
	}

	/**
	 * 判断距上次下载表情是否已超过一天，需要下载时记录当前时间
	 * 
	 * @param context
	 */
	static boolean isDownloadDue(Context context) {
		// Also assigns prefs. With no stored time, it stores today's midnight and returns true.
		// Otherwise it returns true only when more than 86,400,000 ms have passed, and then stores
		// the current time. For example, stored 08:00 on day 1 gives true at 09:00 on day 2 and
		// false at 07:00 on day 3.
		boolean i = true;

		prefs = context.getSharedPreferences(
				"MY_PREF", Context.MODE_PRIVATE);
		String key = Variables.user_id + LAST_DOWNLOAD_KEY;

		// 获取最后一次下载下来的表情的日期
		long lastDownlode = prefs.getLong(key, -1);

		// 当天零点
		GregorianCalendar lastDownlodeCal = new GregorianCalendar();
		// Zeroes the hour, minute and second; the milliseconds keep their current value.
		lastDownlodeCal.set(Calendar.AM_PM, Calendar.AM);
		lastDownlodeCal.set(Calendar.HOUR, 0);
		lastDownlodeCal.set(Calendar.MINUTE, 0);
		lastDownlodeCal.set(Calendar.SECOND, 0);
		if (lastDownlode < 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, lastDownlodeCal.getTimeInMillis());
			editor.commit();
		} else {
			// 距上次下载超过24小时才更新
			GregorianCalendar currDownlodeCal = new GregorianCalendar();
			i = false;
			if (currDownlodeCal.getTimeInMillis() - lastDownlode > 24 * 60 * 60 * 1000)
				i = true;
			if (i) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong(key, currDownlodeCal.getTimeInMillis());
				editor.commit();
			}
		}
		return i;
	}
}
