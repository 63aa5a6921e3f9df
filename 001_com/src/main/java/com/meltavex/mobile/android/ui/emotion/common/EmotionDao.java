/*
 * Keeps the recently used emotions in the emotions table of EmotionDb and reads them back newest
 * first. Each method opens a writable database, does its work and closes it, so no connection is
 * held between calls. The reads also trim the table, calling deleteEmotion on rows past
 * maxEmotionCount while the cursor is iterated. saveEmotion relies on the name column being UNIQUE
 * ON CONFLICT REPLACE, and updateEmotionTime only changes the time that orders the list.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.mobile.android.ui.emotion.Emotion;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用表情的CRUD
 */
public class EmotionDao {

	// 常用表情可存放的最大数量
	public static final int maxEmotionCount = 20;

	private EmotionDb dbHelper;
	/**
	 * getEmotionGroups creates this when it is null and appends the kept emotions on every call;
	 * this class never clears it.
	 */
	public List<Emotion> cachedEmotions = null;

	public EmotionDao(Context context) {
		dbHelper = new EmotionDb(context);
	}

	/**
	 * 删除常用表情
	 * 
	 * @param emotion
	 *            emotion instance
	 * @return 是否删除了记录
	 */
	public boolean deleteEmotion(Emotion emotion) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Rows are matched on the emotion name column. The method returns true when at least one
		// row was deleted.
		int delete = db.delete(EmotionColunms.tableName, EmotionColunms.columnEmotion + "=?", new String[] { emotion.getName() });
		db.close();
		if (delete > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取常用表情。 Get recently used emotions
	 */
	public List<Emotion> getEmotions() {
		List<Emotion> emotions = new ArrayList<Emotion>();
		Cursor query = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Ordering by time descending puts the most recent first, so the trimming removes the
			// oldest rows.
			query = db.query(EmotionColunms.tableName, null, null, null, null, null, EmotionColunms.columnTime + " desc");
			int sum = 0;
			while (query.moveToNext()) {
				Emotion emotion = new Emotion(query.getString(query.getColumnIndex(EmotionColunms.columnEmotion)));
				// sum is checked before it is incremented, so rows at indexes 0 through 20 (21
				// rows) are returned and later rows are deleted.
				if (sum > maxEmotionCount)
					deleteEmotion(emotion);
				else
					emotions.add(emotion);
				sum += 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (query != null) {
				query.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return emotions;
	}

	/**
	 * 获取常用表情。 Get recently used emotions
	 */
	public List<List<Emotion>> getEmotionGroups() {
		List<List<Emotion>> emotionGroups = new ArrayList<List<Emotion>>();
		List<Emotion> emotions = new ArrayList<Emotion>();
		if (cachedEmotions == null)
			cachedEmotions = new ArrayList<Emotion>();
		Cursor query = null;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			query = db.query(EmotionColunms.tableName, null, null, null, null, null, EmotionColunms.columnTime + " desc");
			int sum = 0;
			while (query.moveToNext()) {
				// sum is incremented first, so the first 20 rows are kept. For example, with 25
				// rows, 20 are returned and 5 are deleted.
				sum += 1;
				Emotion emotion = new Emotion(query.getString(query.getColumnIndex(EmotionColunms.columnEmotion)));
				emotion.setImage(query.getBlob(query.getColumnIndex(EmotionColunms.columnImg)));
				emotion.setUrl(query.getString(query.getColumnIndex(EmotionColunms.columnUrl)));
				if (sum > maxEmotionCount) {
					deleteEmotion(emotion);
				} else {
					emotions.add(emotion);
					cachedEmotions.add(emotion);
				}
			}
			// An empty table yields an empty outer list, not a list holding an empty group.
			if (emotions.size() != 0) {
				emotionGroups.add(emotions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (query != null) {
				query.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return emotionGroups;
	}

	/**
	 * 保存当前表情，如果存在则更新 Save the emotion
	 */
	public void saveEmotion(Emotion emotion) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// If getImage returns null, this length lookup throws; the catch logs it and no row is
			// written.
			values.put(EmotionColunms.columnSize, "" + emotion.getImage().length);
			values.put(EmotionColunms.columnImg, emotion.getImage());
			values.put(EmotionColunms.columnTime, System.currentTimeMillis());
			values.put(EmotionColunms.columnEmotion, emotion.getName());
			values.put(EmotionColunms.columnUrl, emotion.getUrl());
			// Because the name column replaces on conflict, inserting an existing name overwrites
			// its row and gives it a fresh time.
			db.insert(EmotionColunms.tableName, EmotionColunms.columnEmotion, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新表情使用时间
	 */
	public int updateEmotionTime(Emotion emotion) {
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(EmotionColunms.columnTime, System.currentTimeMillis());

			// Returns the number of rows updated, which is 0 when the name is not stored. The
			// method returns -1 after an exception.
			return db.update(EmotionColunms.tableName, values, EmotionColunms.columnEmotion + "=?", new String[] { emotion.getName() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return -1;

	}

}
