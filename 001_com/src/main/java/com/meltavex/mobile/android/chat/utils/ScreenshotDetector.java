/*
 * Singleton that decides whether a screenshot was taken while a given message was traced, by
 * watching the external MediaStore image table. startTrace records the start time and message id
 * and stores the current row count. checkScreenshot queries again and, if the row count has not
 * dropped, reads DATE_TAKEN from the last row of the result, which is sorted ascending by
 * DATE_TAKEN. It records true for the traced id when that time falls between the start and now;
 * otherwise it records false, unless the id already has an entry. Results stay in the public
 * screenshotRecords map keyed by message id. Without a prior startTrace, startTime is 0, so any
 * image taken before now counts.
 */
package com.meltavex.mobile.android.chat.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.HashMap;

public class ScreenshotDetector {
	private Cursor cursor;
	/**
	 * Only the name and the date-taken columns are read.
	 */
	private String[] projection = { MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN };
	private long startTime; // 开始计时的时间
	private long endTime; // 结束计时的时间
	private static ScreenshotDetector instance;
	private String traceMsgId;
	/**
	 * Per message id: true once a screenshot has been matched; checkScreenshot never turns an
	 * existing true back to false.
	 */
	public HashMap<String, Boolean> screenshotRecords = new HashMap<String, Boolean>();
	private static final String TAG = "ScreenShot";

	/**
	 * Row count from the last successful query; checkScreenshot goes on only when the current
	 * count is at least this value.
	 */
	private int cursorCount;

	public static ScreenshotDetector getInstance() {
		if (instance == null) {
			instance = new ScreenshotDetector();
		}
		return instance;
	}

	private ScreenshotDetector() {
		try {
			// If this query throws, the constructor returns early, leaving cursorCount and
			// startTime at 0 and traceMsgId null.
			cursor = MediaStore.Images.Media.query(RenrenApplication.getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, MediaStore.Images.ImageColumns.DATE_TAKEN);
		} catch (Exception e) {
			new StringBuilder("Null localCursor ").append(e.toString());
			return;
		}
		if (cursor != null) {
			cursorCount = cursor.getCount();
		}
		startTime = 0;
		endTime = 0;
		traceMsgId = "";

	}

	/**
	 * Queries again and updates cursorCount without changing the trace times or the traced id.
	 */
	private void refreshCursor() {
		try {
			cursor = MediaStore.Images.Media.query(RenrenApplication.getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, MediaStore.Images.ImageColumns.DATE_TAKEN);
			cursorCount = cursor.getCount();
		} catch (Exception e) {
			new StringBuilder("Null localCursor ").append(e.toString());
			return;
		}
	}

	/**
	 * 判断是否对此消息截屏了
	 */
	public final boolean checkScreenshot() {
		endTime = System.currentTimeMillis();
		// This query is outside the try block, so an exception it throws reaches the caller
		// instead of returning false.
		cursor = MediaStore.Images.Media.query(RenrenApplication.getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, MediaStore.Images.ImageColumns.DATE_TAKEN);
		new StringBuilder("checkShot ").append(cursor);
		try {
			// 截屏会检测到一次照片
			if (cursor != null && cursor.getCount() >= cursorCount) {
				// Because the sort on DATE_TAKEN is ascending, the last row holds the most recent
				// date taken.
				cursor.moveToLast();
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
				int count = cursor.getCount();
				new StringBuilder("index ").append(index).append(" count ").append(count);
				if (index >= 0 && index < count) {
					// A null or non-numeric DATE_TAKEN makes parseLong throw; the catch below
					// swallows it and the method returns false.
					Long filedatateaken = Long.parseLong(cursor.getString(index));
					new StringBuilder("starttime ").append(startTime);
					new StringBuilder("filedatateaken ").append(filedatateaken);
	                new StringBuilder("end time ").append(endTime);
	                
	                // 如果在开始计时和结束计时时间段内的照片
					if (filedatateaken >= startTime && filedatateaken <= endTime) {
						new StringBuilder("put correct_msgid ").append(traceMsgId).append(" true");
						screenshotRecords.put(traceMsgId, true);
						// Only a match raises the baseline to the current count.
						cursorCount = cursor.getCount();
						return true;
					} else {
						new StringBuilder("put correct_msgid ").append(traceMsgId).append(" false");
						// Keeps an earlier true or false entry for this id instead of overwriting
						// it.
						if (!screenshotRecords.containsKey(traceMsgId))
							screenshotRecords.put(traceMsgId, false);
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			new StringBuilder("error ").append(e);
		}

		return false;
	}
	
	// 开始计时
	public final void startTrace(String msgID) {
		// The time and id are set before the query, so if the query fails they are still updated
		// while cursorCount keeps its old value.
		startTime = System.currentTimeMillis();
		new StringBuilder("markTraceTime ").append(msgID).append(" time ").append(startTime);
		traceMsgId = msgID;
		try {
			cursor = MediaStore.Images.Media.query(RenrenApplication.getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, MediaStore.Images.ImageColumns.DATE_TAKEN);
			cursorCount = cursor.getCount();
		} catch (Exception e) {
			new StringBuilder("Null localCursor ").append(e.toString());
			return;
		}
	}
}
