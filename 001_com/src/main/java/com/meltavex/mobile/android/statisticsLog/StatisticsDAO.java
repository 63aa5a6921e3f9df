/*
 * Stores statistics items in a content provider and reads them back as a queue. save bulk-inserts
 * one row per item, and pop reads the oldest rows by _id and then deletes them. isEmpty and
 * countPending report how many rows are waiting. Every method uses the same URI from
 * StatisticsModel, and the columns written in save match those read in pop. The read methods catch
 * any exception, log it and return their default: true, an empty list or zero.
 */
package com.meltavex.mobile.android.statisticsLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.meltavex.mobile.android.dao.DAO;

import java.util.ArrayList;
import java.util.Vector;

public class StatisticsDAO implements DAO {

	private final String tag = "StatisticsDAO";

	/**
	 * Builds one ContentValues per item, in list order, and inserts them all in one bulkInsert
	 * call. A null list returns at once, while an empty list still calls bulkInsert with a
	 * zero-length array.
	 */
	public void save(ArrayList<StatisticsItem> data, Context context) {
		Log.v("StatisticsDAO", "Log in StatisticsDAO");

		//Put data into ContentValues
		if (data == null) {
			return;
		}

		Vector<android.content.ContentValues> cVVector = new Vector<android.content.ContentValues>();

		for (StatisticsItem statisticsItem : data) {
			android.content.ContentValues cv = new android.content.ContentValues();
			cv.put("identifier",
					statisticsItem.getIdentifier());
			cv.put("time",
					statisticsItem.getTime());
			cv.put("sample",
					statisticsItem.getSample());
			cv.put("value",
					statisticsItem.getValue());
			cv.put("extra1",
					statisticsItem.getExtra1());
			cv.put("extra2",
					statisticsItem.getExtra2());
			cv.put("extra3",
					statisticsItem.getExtra3());
			cv.put("extra4",
					statisticsItem.getExtra4());
			cv.put("extra5",
					statisticsItem.getExtra5());
			cv.put("expand",statisticsItem.getExpand());
			cVVector.add(cv);
		}

		// bulkInsert takes an array, so the Vector is copied into one of matching size.
		ContentValues[] cVs = new ContentValues[cVVector.size()];
		cVVector.copyInto(cVs);
		context.getContentResolver().bulkInsert(
				StatisticsModel.getInstance().getUri(), cVs);
	}
	
	/**
	 * 
	 * @param context
	 * @return If Statistics is not exist, return true.
	 */
	public boolean isEmpty(Context context) {
		Cursor cursor = null;
		boolean result = true;
		try {
			cursor = context.getContentResolver().query(
					StatisticsModel.getInstance().getUri(),
					new String[] { "time" }, null,
					null, "time ASC");

			// Any row means not empty. With none, every row on the URI is deleted and result stays
			// true, as it also does when the query throws.
			if (cursor != null && cursor.getCount() > 0) {
				result = false;
			} else {
				context.getContentResolver().delete(
						StatisticsModel.getInstance().getUri(), null, null);
			}
		} catch (Exception e) {
			Log.e("Statistics", "DB pop Error");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns up to Number of the oldest items by _id and deletes them from the store. The limit
	 * rides on the sort-order string, so Number 20 gives the clause "_id asc limit 20".
	 */
	public ArrayList<StatisticsItem> pop(int Number, Context context) {
		ArrayList<StatisticsItem> statisticsItems = new ArrayList<StatisticsItem>(); 

		//Get Data from ContentProvider
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					StatisticsModel.getInstance().getUri(),
					new String[] { "_id",
							"time",
							"identifier",
							"sample",
							"value",
							"extra1",
							"extra2",
							"extra3",
							"extra4",
							"extra5", 
							"expand"}, null,
					null, "_id asc limit "
							+ Number);
			String ids = "_id < ";
			int upperId;
			if (cursor != null && cursor.moveToFirst()) {
				int Index_id = cursor
						.getColumnIndexOrThrow("_id");
				int Index_time = cursor
						.getColumnIndexOrThrow("time");
				int Index_identifier = cursor
						.getColumnIndexOrThrow("identifier");
				int Index_sample = cursor
						.getColumnIndexOrThrow("sample");
				int Index_value = cursor
						.getColumnIndexOrThrow("value");
				int Index_extra1 = cursor
						.getColumnIndexOrThrow("extra1");
				int Index_extra2 = cursor
						.getColumnIndexOrThrow("extra2");
				int Index_extra3 = cursor
						.getColumnIndexOrThrow("extra3");
				int Index_extra4 = cursor
						.getColumnIndexOrThrow("extra4");
				int Index_extra5 = cursor
						.getColumnIndexOrThrow("extra5");
				int Index_expand = cursor
						.getColumnIndexOrThrow("expand");
				String idString = cursor.getString(Index_id);
				Log.v("Statistics","MoveToFirst" + idString);
				int oldestId;
				try {
					oldestId = Integer.parseInt(idString);
				} catch (Exception e) {
					Log.e("Statistics", "Flag Parse Error");
					e.printStackTrace();
					oldestId = -1;
				}
				// The delete bound comes from the first _id: with an oldest _id of 40 and Number
				// 20, rows with _id below 60 are deleted. If the _id text does not parse, the
				// bound falls back to 10000.
				if (oldestId == -1){
					ids = "_id < " + 10000;
					upperId = 10000;
				}else{
					upperId = oldestId + Number;
					ids = "_id < " + upperId;
				}
				// Each row becomes a StatisticsItem in cursor order, so the list runs from oldest
				// to newest _id.
				do {
					String identifier = cursor.getString(Index_identifier);
					Long time = cursor.getLong(Index_time);
					int sample = cursor.getInt(Index_sample);
					int value = cursor.getInt(Index_value);
					String extra1 = cursor.getString(Index_extra1);
					String extra2 = cursor.getString(Index_extra2);
					String extra3 = cursor.getString(Index_extra3);
					String extra4 = cursor.getString(Index_extra4);
					String extra5 = cursor.getString(Index_extra5);
					String expand = cursor.getString(Index_expand);
					StatisticsItem statisticsItem = new StatisticsItem.Builder(time,
							identifier).setSample(sample)
							.setValue(value)
							.setExtra1(extra1)
							.setExtra2(extra2)
							.setExtra3(extra3)
							.setExtra4(extra4)
							.setExtra5(extra5)
							.setExpand(expand).build();
					statisticsItems.add(statisticsItem);
				} while (cursor.moveToNext());
			} else {
				// With no rows, upperId only feeds the log line below.
				upperId = -1;
			}

			// The delete runs only after the read. If anything above throws, the catch skips the
			// delete, the rows stay for the next pop, and the items read so far are still
			// returned.
			int rows = context.getContentResolver().delete(
					StatisticsModel.getInstance().getUri(), ids, null);
			Log.v("Statistics","POP Number: " + statisticsItems.size());
			Log.v("Statistics","Del Row: from " + upperId+ "to " + ids + "Delete rows number = " + rows);
		} catch (Exception e) {
			Log.e("Statistics", "DB pop Error");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return statisticsItems;
	}
	
	/**
	 * Returns the number of stored rows, or zero when there are none or the query fails. Like
	 * isEmpty, it deletes everything on the URI when the count is zero.
	 */
	public int countPending(Context context) {
		Cursor cursor = null;
		int result = 0;
		try {
			cursor = context.getContentResolver().query(
					StatisticsModel.getInstance().getUri(),
					new String[] { "time" }, null,
					null, "time ASC");

			if (cursor != null && cursor.getCount() > 0) {
				result = cursor.getCount();
			} else {
				context.getContentResolver().delete(
						StatisticsModel.getInstance().getUri(), null, null);
			}
		} catch (Exception e) {
			Log.e("Statistics", "DB pop Error");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

}
