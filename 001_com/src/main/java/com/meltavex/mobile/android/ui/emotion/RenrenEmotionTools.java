/*
 * Keeps an in-memory table of emoticons that are stored in a content provider, fills that provider
 * from bundled GIF assets, and turns parenthesized emoticon names in text into image spans.
 * loadEmotions reads every row into emotionsByName, allEmotions and systemEmotions. When the table
 * holds no more than defaultEmotionCount rows, it first wipes the table and refills it from both
 * asset sets; it then sets the initialized flag and calls registered listeners.
 * buildEmotionSpannable looks up each "(...)" fragment in emotionsByName and attaches a span whose
 * bitmap is scaled once and cached by name in bitmapCache. Recently used names are kept in the
 * "Emotion" preferences as a colon-joined string, newest first. All state lives in static fields,
 * so every caller shares it.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenrenEmotionTools {
	
	private static final String lastDownloadKey = "lastDownlodeEmonticons";

	private static SharedPreferences preferences;
	
    public static ImageAdapter emotionAdapter ;
    public static ImageAdapter emotionPageAdapter;
    /**
     * Count of assets "emotion/1.gif" to "emotion/31.gif" and of entries in emotionNames and
     * emotionUrls. loadEmotions also uses it as the row-count threshold that triggers refilling
     * the table.
     */
    public final static int defaultEmotionCount = 31;
    /**
     * Count of "yunying/yunying_N.gif" assets; insertYunyingEmotions reads index N-1 of
     * yunyingEmotionNames, yunyingEmotionUrls and yunyingShowStatus, so each of those arrays needs
     * at least this many entries.
     */
    public final static int yunyingEmotionCount = 72;
    /**
     * Keyed by the full name including its brackets, e.g. "(汗)"; when two rows share a name, the
     * later row replaces the earlier one.
     */
    public static HashMap<String, Emotion> emotionsByName = new HashMap<String, Emotion>();
    /**
     * Filled only from the first defaultEmotionCount cursor positions in loadEmotions, so its
     * content follows the provider's row order.
     */
    public static ArrayList<Emotion> systemEmotions = new ArrayList<Emotion>();
    
    public static ArrayList<Emotion> allEmotions = new ArrayList<Emotion>();

    /**
     * A value of 0 means not yet computed. At density 0.75 the computed value is also 0, so that
     * case is recomputed on each call with the same result.
     */
    public static int cachedEmotionSize = 0;

	/**
	 * 31 + 72 = 103. buildEmotionSpannable reloads from the provider whenever fewer names than
	 * this are in memory.
	 */
	public static int allEmotionMount = defaultEmotionCount + yunyingEmotionCount;
	
    /**
     * Both flags are reset and then set by each buildEmotionSpannable call, so they describe only
     * the most recent call and are shared by all callers.
     */
    public static boolean emotionFound = false;
    public static boolean emotionSpanned = false;

	// 标准情绪像素高度
    public static int emotionHeight = 17;
    
    /**
     * Weak references, so registering does not keep a listener alive; cleared references stay in
     * the list and are skipped when notifying.
     */
    private static List<WeakReference<InitStateListener>> stateListeners = new ArrayList<WeakReference<InitStateListener>>();

	/**
	 * Set by loadEmotions only after a full read without an exception; volatile so other threads
	 * see the change.
	 */
	private static volatile boolean initialized = false;

	/**
	 * Ignores null and any listener already registered, compared by identity against live
	 * references. A listener added after loading is not called until the next loadEmotions.
	 */
	public static void addInitStateListener(InitStateListener listener){
		if(listener == null)
			return ;
		
		for(WeakReference<InitStateListener> itr : stateListeners){
			if(itr==null || itr.get() == null)
				continue;
			
			if(itr.get() == listener)
				return;
		}
		
		stateListeners.add(new WeakReference<InitStateListener>(listener));
		
	}
	
	/**
	 * Called from notifyInitListeners on whatever thread ran loadEmotions.
	 */
	public interface InitStateListener{
		void onInitialized();
	}
	/**
	 * 删除数据库中所有表情
	 *
	 * @param context
	 */
	public static void deleteAllEmotions(Context context) {
		// Row ids are collected first and the cursor is closed before any delete runs, so deleting
		// never happens while the query is still open.
		List<Integer> emotionList = new ArrayList<Integer>();
		Cursor cursor = context.getContentResolver().query(
				EmonticonsModel.getInstance().getUri(), null, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// If the provider has no "_id" column, this throws, the empty catch swallows it,
				// and no rows are deleted.
				int index = cursor.getColumnIndexOrThrow("_id");
				do {
					int id = cursor.getInt(index);
					emotionList.add(id);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		for (int i = 0; i < emotionList.size(); i++) {
			Uri uri = ContentUris.withAppendedId(EmonticonsModel.getInstance()
					.getUri(), emotionList.get(i));
			try {
				// Each row is deleted through its own id URI; a failure on one row is ignored and
				// the loop moves on to the rest.
				context.getContentResolver().delete(uri, null, null);
			} catch (Exception e) {

			}
		}
	}

    /**
     * Asset i is paired with emotionNames[i-1] and emotionUrls[i-1]; for example, i=1 reads
     * "emotion/1.gif" as "(谄笑)". Every row gets showstatus 1. All values are built first and
     * inserted in one bulkInsert, so an exception on any asset skips the insert entirely.
     */
    public static void insertDefaultEmotions(Context context) {
        ContentValues[] cvArray;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            Vector<ContentValues> cVVector = new Vector<ContentValues>();
            for (int i = 1; i <= defaultEmotionCount; i++) {
                is = am.open("emotion/" + i + ".gif");
                // The length reported by available() sizes the buffer, and one read fills it; that
                // array becomes the "img" blob and that length becomes "size".
                int length = is.available();

                byte[] src = new byte[length];
                is.read(src);

                ContentValues values = new ContentValues();
                values.put("emotion", emotionNames[i - 1]);
                values.put("url", emotionUrls[i - 1]);
                values.put("img", src);
                values.put("size", length);
                values.put("_data", "");
                values.put("showstatus", 1);
                cVVector.add(values);
            }

            cvArray = new ContentValues[cVVector.size()];
            cVVector.copyInto(cvArray);
            context.getContentResolver().bulkInsert(EmonticonsModel.getInstance().getUri(), cvArray);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }
	
    /**
     * Same flow as insertDefaultEmotions, but over the yunying assets, with showstatus taken per
     * entry. For example, i=44 stores yunyingShowStatus[43], which is 0.
     */
    public static void insertYunyingEmotions(Context context) {
        ContentValues[] cvArray;
        InputStream is = null;
        try {
            AssetManager am = context.getAssets();
            Vector<ContentValues> cVVector = new Vector<ContentValues>();
            for (int i = 1; i <= yunyingEmotionCount; i++) {
                is = am.open("yunying/yunying_" + (i) + ".gif");
                int length = is.available();

                byte[] src = new byte[length];
                is.read(src);

                ContentValues values = new ContentValues();
                values.put("emotion", yunyingEmotionNames[i - 1]);
                values.put("url", yunyingEmotionUrls[i - 1]);
				values.put("img", src);
				values.put("size", length);
				values.put("_data", "");
				values.put("showstatus", yunyingShowStatus[i - 1]);
				cVVector.add(values);
			}

            cvArray = new ContentValues[cVVector.size()];
            cVVector.copyInto(cvArray);
            context.getContentResolver().bulkInsert(EmonticonsModel.getInstance().getUri(), cvArray);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

	/**
	 * Maps screen density to a size: 0.75 gives 0, 1.0 gives 3, and any other density gives 15.
	 * Density comes from Variables.density and is compared exactly.
	 */
	public static int getEmotionSize() {
		float density = Variables.density;
		if (cachedEmotionSize == 0) {
			if (density == 0.75) {
				cachedEmotionSize = 0;
			} else if (density == 1.0) {
				cachedEmotionSize = 3;
			} else {
				cachedEmotionSize = 15;
			}
		}

		return cachedEmotionSize;
	}

	/**
	 * Returns null when no bitmap could be produced. The drawable bounds equal the already scaled
	 * bitmap size, so the span draws at that size. Each call builds a new drawable and span around
	 * the cached bitmap.
	 */
	public static ImageSpan createEmotionSpan(String emotionName) {
		Bitmap emotion = loadEmotionBitmap(emotionName);
		if (emotion != null) {
			BitmapDrawable d = new BitmapDrawable(emotion);
			d.setBounds(0, 0, emotion.getWidth(), emotion.getHeight());
			VerticalImageSpan span =  new VerticalImageSpan(d);
			return span;
		}
		return null;
	}

	/**
	 * Holds scaled bitmaps by emotion name. loadEmotions never clears it, so a name that was
	 * already drawn keeps its first bitmap after a reload.
	 */
	public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * 根据表情名获取缩放后的表情图片
	 * 
	 * @param emotionName
	 *            需要获取图片的表情名
	 */
	private static Bitmap loadEmotionBitmap(String emotionName) {
		// A cache hit returns the stored bitmap at once. Otherwise the blob from emotionsByName is
		// decoded, scaled and cached; a missing emotion, an empty blob or a failed decode returns
		// null and is retried on the next call.
		Bitmap bitmap = null;
		if (bitmapCache.containsKey(emotionName)) {
			bitmap = bitmapCache.get(emotionName);
		} else {
			Emotion emotion = emotionsByName.get(emotionName);
			if (emotion != null && emotion.getImage() != null && emotion.getImage().length > 0) {
				try {
					bitmap = BitmapFactory.decodeByteArray(emotion.getImage(), 0,
							emotion.getImage().length);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					// Scales so the height becomes density times emotionHeight pixels. For
					// example, density 2.0 and a 50 px tall GIF give 2.0*17/50 = 0.68, or 34 px.
					float scale = Variables.density * emotionHeight
							/ bitmap.getHeight();
					// A Variables.density of 0 gives a scale of 0, so the density from the
					// application's display metrics is used instead.
					if (scale == 0)
						scale = (RenrenApplication.getContext().getResources()
								.getDisplayMetrics().density * emotionHeight)
								/ bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);

					Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					// createBitmap can hand back the source itself, for example at scale 1; the
					// source is recycled only when a separate bitmap was made.
					if (bitmap != resizedBitmap) {
						bitmap.recycle();
						bitmap = resizedBitmap;
					}

					bitmapCache.put(emotionName, bitmap);
				}
			}
		}

		return bitmap;
	}

	/**
	 * Reads the "nearest" preference and splits it on ':'; for example, "(汗):(哭)" gives ["(汗)",
	 * "(哭)"]. An empty or missing value gives an empty list.
	 */
	private static ArrayList<String> getNearestEmotionNames(Context context) {
		ArrayList<String> nearestEmotionNames = new ArrayList<String>();
		SharedPreferences preferences = context.getSharedPreferences("Emotion",
				Context.MODE_PRIVATE);
		String nearestString = preferences.getString("nearest", "");
		if (!TextUtils.isEmpty(nearestString)) {
			String[] namesArray = nearestString.split(":");
			nearestEmotionNames.addAll(Arrays.asList(namesArray));
		}
		return nearestEmotionNames;
	}

	/**
	 * Keeps the stored newest-first order and drops names that are not in emotionsByName, such as
	 * those not loaded yet.
	 */
	public static ArrayList<Emotion> getNearestEmotions(Context context) {
		ArrayList<String> nearestEmotionNames = getNearestEmotionNames(context);
		ArrayList<Emotion> nearestEmotions = new ArrayList<Emotion>();
		for (String name : nearestEmotionNames) {
			if (emotionsByName.containsKey(name))
				nearestEmotions.add(emotionsByName.get(name));
		}
		return nearestEmotions;
	}

	/** 表情总数（下载的表情列表的条数） */
	public static int emotionCount = allEmotionMount;

	public static SpannableString getEmotionSpannable(String content) {
		return buildEmotionSpannable(content);
	}

	/** 还没读过时从数据库读表情到内存 */
	public static void initEmotions() {
		// Loads only while the flag is unset, using the application context.
		if (!initialized) {
			loadEmotions(RenrenApplication.getContext());
		}
	}

	/** 导入内置表情前清空表情表 */
	public static void prepareDefaultEmotions(Context context) {
		deleteAllEmotions(context);
	}

	/** 导入两组内置表情并读到内存 */
	public static void importDefaultEmotions(Context context) {
		// Inserts both sets without deleting first, so prepareDefaultEmotions must run before it
		// to avoid duplicate rows. The row count afterwards is above defaultEmotionCount, so
		// loadEmotions reads the rows without refilling.
		insertDefaultEmotions(context);
		insertYunyingEmotions(context);
		loadEmotions(context);
	}

	/**
	 * This and the four methods below are single-call wrappers around insertDefaultEmotions,
	 * insertYunyingEmotions or loadEmotions.
	 */
	public static void initDefaultEmotions(Context context) {
		insertDefaultEmotions(context);
	}

	public static void initDefaultEmotionImages(Context context) {
		insertYunyingEmotions(context);
	}

	public static void initDefaultEmotionCache(Context context) {
		loadEmotions(context);
	}

	public static void reloadEmotions(Context context) {
		loadEmotions(context);
	}

	public static void refreshEmotions(Context context) {
		loadEmotions(context);
	}

	public static boolean isInitialized(){
		return initialized;
	}

	/**
	 * 从数据库中读取表情到内存
	 * 
	 */
	public static void loadEmotions(Context context) {
		// Called only to fill cachedEmotionSize before reading rows.
		getEmotionSize();
		Cursor c = context.getContentResolver().query(
				EmonticonsModel.getInstance().getUri(), null, null, null, null);

		// A table with 31 or fewer rows, including an empty one, is wiped and refilled with all
		// 103 rows. For example, 31 rows triggers a refill and 32 rows is read as it is. The first
		// cursor is closed first and a new query is made below.
		if (c != null && c.getCount() <= defaultEmotionCount) {
			c.close();
			c = null;
			deleteAllEmotions(context);
			insertDefaultEmotions(context);
			insertYunyingEmotions(context);
			Log.i("yj","insert the default emotions successfully");
		}
		if(c == null){
			c = RenrenApplication.getContext().getContentResolver()
			.query(EmonticonsModel.getInstance().getUri(),
					null, null, null, null);
		}
		// getColumnIndex returns -1 for a missing column.
		int imgColumnIndex = c.getColumnIndex("img");
		int urlColumnIndex = c.getColumnIndex("url");
		int nameColumnIndex = c.getColumnIndex("emotion");
		int statusColumnIndex = c.getColumnIndex("showstatus");
		try {
			int loop = 0;
			// The in-memory collections are cleared only when at least one row exists; an empty
			// result keeps the previous contents.
			if (c.moveToFirst()) {
				emotionsByName.clear();
				systemEmotions.clear();
				allEmotions.clear();
				do {
					byte[] temp = c.getBlob(imgColumnIndex);
					int showStatus = c.getInt(statusColumnIndex);

					Log.i("yj","showStatus:" + showStatus +",img:" + temp + ",name:" + c.getString(nameColumnIndex)
							+ ",url:" + c.getString(urlColumnIndex));
					// Rows without a blob are skipped, but loop still counts them, so
					// systemEmotions covers cursor positions 0 to 30 whatever they hold.
					if (temp != null) {
						Emotion emotion = new Emotion(c
								.getString(nameColumnIndex));
						emotion.setUrl(c.getString(urlColumnIndex));
						emotion.setImage(temp);
						emotion.setShowStatus(showStatus);
						emotionsByName.put(emotion.getName(), emotion);
						// allEmotions skips an emotion that contains() already reports as present.
						if(!allEmotions.contains(emotion)){
							allEmotions.add(emotion);
						}

						if (!systemEmotions.contains(emotion)
								&& loop < RenrenEmotionTools.defaultEmotionCount) {
							systemEmotions.add(emotion);
						}
					}
					++loop;
				} while (c.moveToNext());
			}
			Log.i("yj","allEmotion.size:" + allEmotions.size() + ",sysEmotion.size:" + systemEmotions.size() +",read from database:" + loop);

			// Reached only when every row was read without an exception; otherwise the flag keeps
			// its old value and no listener is called.
			initialized = true;
			notifyInitListeners();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
	}

	private static void notifyInitListeners() {
		for(WeakReference<InitStateListener> itr:stateListeners){
			if(itr.get()!=null){
				itr.get().onInitialized();
			}
		}
	}

	public static void saveEmotionMount(Context context){
		// Stores allEmotionMount (103) under "all_emotion_mount" in "emotion_mount_prefer"; commit
		// writes synchronously.
		SharedPreferences preferences = context.getSharedPreferences("emotion_mount_prefer",context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("all_emotion_mount",allEmotionMount);
		editor.commit();
	}

	/** 最近使用的表情最多记多少个 */
	public static final int NEAREST_MAX_SIZE = 20;

	/** 把发出的文字里用到的表情记为最近使用 */
	public static void recordEmotions(Context context, String text) {
		// A null context or empty text leaves the stored list untouched.
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		saveNearestEmotions(context, text, NEAREST_MAX_SIZE);
	}

	public static void saveNearestEmotions(Context context,
			String currentEmotions, int maxSize) {
		// The reluctant match runs from each '(' to the first ')' after it. In "hi(汗)and(哭)" it
		// finds "(汗)" and then "(哭)". Each known name moves to the front, so the last one in the
		// text ends first: "(哭):(汗):…".
		Pattern pattern = Pattern.compile("(\\(.*?)\\)");
		Matcher matcher = pattern.matcher(currentEmotions);

		ArrayList<String> nearestEmotionNames = getNearestEmotionNames(context);
		while (matcher.find()) {
			String emotionName = matcher.group();
			if (emotionsByName.containsKey(emotionName)) {
				// Removing an earlier copy keeps each name in the list only once.
				if (nearestEmotionNames.contains(emotionName))
					nearestEmotionNames.remove(emotionName);
				nearestEmotionNames.add(0, matcher.group());
			}
		}
		// 超出上限时丢弃最早使用的表情
		while (maxSize < nearestEmotionNames.size()) {
			nearestEmotionNames.remove(nearestEmotionNames.size() - 1);
		}
		SharedPreferences preferences = context.getSharedPreferences("Emotion",
				Context.MODE_PRIVATE);
		StringBuffer saveEmotions = new StringBuffer();
		boolean isFirst = true;
		for (String name : nearestEmotionNames) {
			if (!isFirst) {
				saveEmotions.append(":");
			}
			isFirst = false;
			saveEmotions.append(name);
		}
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("nearest", saveEmotions.toString());
		edit.commit();
	}

	public static SpannableString buildEmotionSpannable(String content) {

		// Reset before any early return, so a call on text without a bracket pair leaves both
		// flags false.
		emotionFound = false;
		emotionSpanned = false;
		
		// 设置表情
		SpannableString spannableString = new SpannableString(content);

		// Finds the first '(' and the first ')' after it; end is one past the ')'. With no ')'
		// after the '(', end becomes 0.
		int start = content.indexOf('(');
		int end = content.indexOf(')', start + 1) + 1; // 包括)

		// No usable pair means the text gets no spans. With a pair present and fewer than 103
		// names in memory, the provider is re-read on every such call.
		if (start < 0 || end <= 0 || start >= end) {
			return spannableString;
		}else if(emotionsByName.size() < RenrenEmotionTools.allEmotionMount){
			loadEmotions(RenrenApplication.getContext());
		}

		// Each pass handles one "(...)" candidate and then moves on to the next '(' at or after
		// end.
		while (start >= 0 && end >= 0 && start < end && end <= content.length()) {
			String str = content.substring(start, end);
			if (emotionsByName.containsKey(str)) {
				emotionFound = true;
				ImageSpan span = createEmotionSpan(str);
				if(span != null){
					spannableString.setSpan(span, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					emotionSpanned = true;
				}
			}else{
				// 取片段中最后一个(开始的部分再匹配
				int newStart = str.lastIndexOf('(');
				str = str.substring(newStart, str.indexOf(')')+1);
				if(emotionsByName.containsKey(str)){
					emotionFound = true;
					if(createEmotionSpan(str) != null) {
						spannableString.setSpan(createEmotionSpan(str), start + newStart, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						emotionSpanned = true;
					}
				}
			}
			// Continues only while at least three characters remain after end, the length of the
			// shortest name such as "(x)". A missing later '(' makes start -1, and a missing ')'
			// makes end 0; either one ends the loop.
			if(end < content.length() - 2){
				start = content.indexOf('(', end);
				end = content.indexOf(')', start + 1) + 1;
			}else{
				break;
			}
		}
		return spannableString;

	}

	/**
	 * 逐字符重建文本，括号内的片段先单独收集再拼回
	 */
	public static String rebuildParenthesizedText(String text) {
		// Text without a ')' comes back unchanged. Every character is appended exactly once and in
		// input order, so the result matches the input; for example, "a(b)c" gives "a(b)c" and
		// "((x)" gives "((x)".
		if (text != null && text.length() > 0 && text.indexOf(')') >= 0) {
			StringBuilder result = new StringBuilder();
			StringBuilder pending = new StringBuilder();
			boolean inBracket = false;
			for (int index = 0; index < text.length(); index++) {
				char ch = text.charAt(index);
				if (ch == '(') {
					if (!inBracket) {
						inBracket = true;
					} else {
						// A second '(' while already inside flushes the collected text to result
						// and restarts pending so it begins at the new '('.
						result.append(pending.toString());
						pending.append(ch);
						pending.delete(0, pending.toString().length());
					}
				}
				// On ')', the bracket text without the ')' goes to result; the ')' itself is
				// appended by the step just below.
				if (ch == ')' && inBracket) {
					pending.append(ch);
					String segment = pending.toString();
					result.append(segment.substring(0, segment.length() - 1));
					pending.delete(0, segment.length());
					inBracket = false;
				}
				if (!inBracket) {
					result.append(ch);
				} else {
					pending.append(ch);
				}
			}
			// A trailing '(' that never closes is appended as collected.
			if (pending.length() > 0) {
				result.append(pending.toString());
			}
			text = result.toString();
		}
		return text;
	}

    /**
     * Stored as the "showstatus" column for the matching yunying asset: the first 43 entries are 1
     * and the last 29 are 0.
     */
    public static int[] yunyingShowStatus = {
            1,1,1,1,1,1,1,1,
            1,1,1,1,1,1,1,1,
            1,1,1,1,1,1,1,1,
            1,1,1,1,1,1,1,1,
            1,1,1,1,1,1,1,1,
            1,1,1,
            0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
    };

    /**
     * Position k holds the name for asset yunying_(k+1).gif and for yunyingEmotionUrls[k]. The
     * order must stay aligned with the asset files.
     */
    public static String[] yunyingEmotionNames = {
    	"(小黄鸡)","(fog)","(scb)","(bs)","(by)","(good)","(hz)","(禅师)","(zy)","(tucao)","(mb)",
    	"(th)","(duang)","(sbq)","(rs)","(sx)","(石化)","(cold)","(hold1)","(ju)","(yl)","(gl)",
    	"(十动然拒)","(不约而同)","(hot)","(feng)","(mo)","(么么哒)","(呵呵)","(sowhat)","(暖)",
    	"(doge)","(bye)","(干杯)","(扔肥皂)","(捡肥皂)","(mcmc)","(新年快乐)","(kb)","(小龙女)",
    	"(耍酷)","(火车相遇问题)","(武则天)","(cap)","(fz)","(lt)","(走你)","(twg)","(nuomi)",
    	"(打豆豆)","(圣诞节)","(二)","(零)","(一)","(四)","(马上有钱)","[绿茶小桃--好赞]",
        "[绿茶小桃--干巴爹]","[绿茶小桃--我晕]","[绿茶小桃--萌]","[绿茶小桃--好基友]",
        "(earth)","(么么答)","(bibi)","(黄牌)","(红牌)","(fb)",
        "(七夕)","(冰桶)","(光棍节)","(ngd)",
        "(圣诞)"
    };

    public static String[] yunyingEmotionUrls = {
            "http://img.example/imgpro/icons/mobile/xiaohuangji.gif",
            "http://img.example/imgpro/icons/mobile/fog.gif",
            "http://img.example/imgpro/icons/mobile/scb.gif",
            "http://img.example/imgpro/icons/mobile/bs.gif",
            "http://img.example/imgpro/icons/mobile/by.gif",
            "http://img.example/imgpro/icons/mobile/good.gif",
            "http://img.example/imgpro/icons/mobile/hz.gif",
            "http://img.example/imgpro/icons/mobile/chanshi.gif",
            "http://img.example/imgpro/icons/mobile/zy.gif",
            "http://img.example/imgpro/icons/mobile/tucao.gif",
            "http://img.example/imgpro/icons/mobile/mb.gif",
            "http://img.example/imgpro/icons/mobile/th.gif",
            "http://img.example/imgpro/icons/mobile/duang.gif",
            "http://img.example/imgpro/icons/mobile/sbq.gif",
            "http://img.example/imgpro/icons/mobile/rs.gif",
            "http://img.example/imgpro/icons/mobile/sx.gif",
            "http://img.example/imgpro/icons/mobile/shihua.gif",
            "http://img.example/imgpro/icons/mobile/cold.gif",
            "http://img.example/imgpro/icons/mobile/hold1.gif",
            "http://img.example/imgpro/icons/mobile/ju.gif",
            "http://img.example/imgpro/icons/mobile/yl.gif",
            "http://img.example/imgpro/icons/mobile/gl.gif",
            "http://img.example/imgpro/icons/mobile/shidongranju2.gif",
            "http://img.example/imgpro/icons/mobile/buyueertong2.gif",
            "http://img.example/imgpro/icons/mobile/taiyang.gif",
            "http://img.example/imgpro/icons/mobile/fengshan.gif",
            "http://img.example/imgpro/icons/mobile/lazhu.gif",
            "http://img.example/imgpro/icons/mobile/memeda.gif",
            "http://img.example/imgpro/icons/mobile/hehe.gif",
            "http://img.example/imgpro/icons/mobile/sowhatb.gif",
            "http://img.example/imgpro/icons/mobile/warm_50_50_2.gif",
            "http://img.example/n/apps/profile/modules/tuiguang/2014.4.29.doge50.gif",
            "http://img.example/imgpro/icons/mobile/bye50.gif",
            "http://img.example/imgpro/icons/mobile/beer-50.gif",
            "http://img.example/imgpro/icons/mobile/2014.8.11.rengfeizao50.gif",
            "http://img.example/imgpro/icons/mobile/2014.8.11.jianfeizao50.gif",
            "http://img.example/imgpro/icons/mobile/2014.10.26.huabanxie50.v2.gif",
            "http://img.example/imgpro/icons/mobile/2014.11.31.50x50.gif",
            "http://img.example/imgpro/icons/mobile/kb.gif",
            "http://img.example/imgpro/icons/mobile/2014.11.31.50x50.v4.gif",
			"http://img.example/imgpro/icons/mobile/2015.0.8.5050.gif",
			"http://img.example/imgpro/icons/mobile/2015.0.8.5050.v2.gif",
			"http://img.example/imgpro/icons/mobile/2015.0.8.5050.v3.gif",
			"http://img.example/imgpro/icons/mobile/cap.gif",
			"http://img.example/imgpro/icons/mobile/fz.gif",
			"http://img.example/imgpro/icons/mobile/lt.gif",
			"http://img.example/imgpro/icons/mobile/zouni.gif",
			"http://img.example/imgpro/icons/mobile/twg.gif",
			"http://img.example/imgpro/icons/mobile/nuomi.gif",
			"http://img.example/imgpro/icons/mobile/dadoudou50.gif",
			"http://img.example/imgpro/icons/mobile/christmas50.gif",
			"http://img.example/imgpro/icons/mobile/newyear01.gif",
			"http://img.example/imgpro/icons/mobile/newyear02.gif",
			"http://img.example/imgpro/icons/mobile/newyear03.gif",
			"http://img.example/imgpro/icons/mobile/newyear04.gif",
			"http://img.example/imgpro/icons/mobile/mashang50.gif",
			"http://img.example/imgpro/icons/dynamic-emotion/peach/1.gif",
			"http://img.example/imgpro/icons/dynamic-emotion/peach/2.gif",
			"http://img.example/imgpro/icons/dynamic-emotion/peach/3.gif",
			"http://img.example/imgpro/icons/dynamic-emotion/peach/4.gif",
			"http://img.example/imgpro/icons/dynamic-emotion/peach/5.gif",
			"http://img.example/imgpro/icons/mobile/onehour2014b.gif",
            "http://img.example/imgpro/icons/mobile/2014.7.21.memeda50.gif",
            "http://img.example/imgpro/icons/mobile/bibi50.gif",
            "http://img.example/imgpro/icons/mobile/yellowcard-50.gif",
            "http://img.example/imgpro/icons/mobile/redcard-50.gif",
            "http://img.example/imgpro/icons/mobile/football-50.gif",
			"http://img.example/imgpro/icons/mobile/qixi50.gif",
			"http://img.example/imgpro/icons/mobile/2014.7.20.icebucket50.gif",
			"http://img.example/imgpro/icons/mobile/2014.10.7.guanggun50.gif",
			"http://img.example/imgpro/icons/mobile/2014.9.29.pumpkin.gif",
			"http://img.example/imgpro/icons/mobile/2014.11.15.50.v2.gif"
    };
    

    /**
     * Position k names asset emotion/(k+1).gif and matches emotionUrls[k]; its 31 entries equal
     * defaultEmotionCount.
     */
    public static String[] emotionNames = {
    	"(谄笑)", "(吃饭)", "(调皮)", "(尴尬)", "(汗)", "(惊恐)", "(囧)", "(可爱)", "(酷)", "(流口水)", "(色)", "(生病)",
    	"(叹气)", "(淘气)", "(舔)", "(偷笑)", "(吐)", "(吻)", "(晕)", "(住嘴)", "(大笑)", "(害羞)", "(口罩)", "(哭)",
    	"(困)", "(难过)", "(生气)", "(书呆子)", "(微笑)", "(不)", "(惊讶)"
    };

    public static String[] emotionUrls = {
    	"http://img.example/imgpro/icons/mobile/chanxiao.gif",
    	"http://img.example/imgpro/icons/mobile/chifan.gif",
    	"http://img.example/imgpro/icons/mobile/tiaopi.gif",
    	"http://img.example/imgpro/icons/mobile/ganga.gif",
    	"http://img.example/imgpro/icons/mobile/han.gif",
    	"http://img.example/imgpro/icons/mobile/jingkong.gif",
    	"http://img.example/imgpro/icons/mobile/jiong.gif",
    	"http://img.example/imgpro/icons/mobile/keai.gif",
    	"http://img.example/imgpro/icons/mobile/ku.gif",
    	"http://img.example/imgpro/icons/mobile/liukoushui.gif",
    	"http://img.example/imgpro/icons/mobile/se.gif",
    	"http://img.example/imgpro/icons/mobile/shengbing.gif",
    	"http://img.example/imgpro/icons/mobile/tanqi.gif",
    	"http://img.example/imgpro/icons/mobile/taoqi.gif",
    	"http://img.example/imgpro/icons/mobile/tian.gif",
    	"http://img.example/imgpro/icons/mobile/touxiao.gif",
    	"http://img.example/imgpro/icons/mobile/tu.gif",
    	"http://img.example/imgpro/icons/mobile/wen.gif",
    	"http://img.example/imgpro/icons/mobile/yun.gif",
    	"http://img.example/imgpro/icons/mobile/zhuzui.gif",
    	"http://img.example/imgpro/icons/mobile/daxiao.gif",
    	"http://img.example/imgpro/icons/mobile/haixiu.gif",
    	"http://img.example/imgpro/icons/mobile/kouzhao.gif",
    	"http://img.example/imgpro/icons/mobile/ku1.gif",
    	"http://img.example/imgpro/icons/mobile/kun.gif",
    	"http://img.example/imgpro/icons/mobile/nanguo.gif",
    	"http://img.example/imgpro/icons/mobile/shengqi.gif",
    	"http://img.example/imgpro/icons/mobile/shudaizi.gif",
    	"http://img.example/imgpro/icons/mobile/weixiao.gif",
    	"http://img.example/imgpro/icons/mobile/bu.gif",
    	"http://img.example/imgpro/icons/mobile/jingya.gif"
    };

}
