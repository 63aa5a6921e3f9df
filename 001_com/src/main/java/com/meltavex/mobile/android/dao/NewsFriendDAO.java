/*
 * Keeps friend news notices in the content provider at NewsFriendModel's URI, reading rows into
 * NewsFriendItem objects and writing them back from ContentValues built from the same eleven
 * columns. Rows whose mode is '1' count as read: getNewsFriends and the unread lookup skip them,
 * and clearReadNews deletes them, while marking a notice read deletes its row. getNewsFriends also
 * raises two shared high-water marks, Variables.latestNewsFriendTime and SettingManager's latest
 * user id, so getFriendNewsByNewsId updates them too. The read methods turn failures into null or
 * -1, while the insert, update and single delete calls let provider exceptions through.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.meltavex.mobile.android.model.NewsFriendModel;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 好友动态更新信息的数据库实现
 */
public class NewsFriendDAO implements DAO {
	private final String TAG = "NewsFriendDAO";

	/**
	 * 从数据库中获取好友动态信息
	 */
	public ArrayList<NewsFriendItem> getNewsFriends(Context context) {
		ArrayList<NewsFriendItem> mArrayList = new ArrayList<NewsFriendItem>();
		Cursor myCursor = null;
		try {
			myCursor = context.getContentResolver().query(
					NewsFriendModel.getInstance().getUri(), new String[] {"news_id", "user_id", "user_name", "head_url", "head_star", "head_zhubo", "content", "shareCount", "mode", "time", "type"},
					"mode<>'1'", null, "time desc");
			// A null cursor or zero rows returns null rather than an empty list, and the finally
			// block still closes the cursor.
			if (myCursor != null && myCursor.moveToFirst()) {

				// Column indexes are resolved once before the loop. A missing column throws here,
				// and the outer catch turns that into a null result.
				int news_id_column = myCursor
						.getColumnIndexOrThrow("news_id");
				int user_id_column = myCursor
						.getColumnIndexOrThrow("user_id");
				int user_name_column = myCursor
						.getColumnIndexOrThrow("user_name");
				int head_url_column = myCursor
						.getColumnIndexOrThrow("head_url");
				int head_star_column = myCursor
						.getColumnIndexOrThrow("head_star");
				int head_zhubo_column = myCursor
						.getColumnIndexOrThrow("head_zhubo");
				int content_column = myCursor
						.getColumnIndexOrThrow("content");
				int shareCount_column = myCursor
						.getColumnIndexOrThrow("shareCount");
				int mode_column = myCursor
						.getColumnIndexOrThrow("mode");
				int type_column = myCursor
						.getColumnIndexOrThrow("type");
				int time_column = myCursor
						.getColumnIndexOrThrow("time");
				// This inner catch stops at the first bad row but keeps the items already added,
				// so a failure partway through returns a shortened list instead of null.
				try {
					do {
						// The news_id column is read into userId and user_id into
						// public_status_id. The setters below receive them in the matching places.
						Long userId = myCursor.getLong(news_id_column);
						Long public_status_id = myCursor.getLong(user_id_column);
						String user_name = myCursor.getString(user_name_column);
						Long shareCount = myCursor.getLong(shareCount_column);
						String head_url = myCursor.getString(head_url_column);
						String head_star = myCursor.getString(head_star_column);
						int zhubo = myCursor.getInt(head_zhubo_column);
						String info = myCursor.getString(content_column);
						int mode = myCursor.getInt(mode_column);
						int type = myCursor.getInt(type_column);
						long time = myCursor.getLong(time_column);
						NewsFriendItem mItem = new NewsFriendItem();
						mItem.setNewsId(userId);
						mItem.setUserId(public_status_id);
						mItem.setUserName(user_name);
						mItem.setRedStar(head_star);
						mItem.setShareCount(shareCount);
						mItem.setHeadUrl(head_url);
						mItem.setMode(mode);
						mItem.setContent(info);
						mItem.setType(type);
						mItem.setTime(time);
						mItem.zhuBo = zhubo;
						// Only these three type codes set mRelationStatus. For any other type, the
						// item keeps the status it was constructed with.
						if (type == 0x100)
							mItem.mRelationStatus = RelationStatus.APPLY_WATCHED;
						else if (type == 0x245)
							mItem.mRelationStatus = RelationStatus.NO_WATCH;
						else if (type == 0x441)
							mItem.mRelationStatus = RelationStatus.SINGLE_WATCHED;
						// After each row is added, both marks are raised when this row's time or
						// user id is larger, and they are never lowered. For example, rows with
						// times 500 and 300 leave latestNewsFriendTime at 500 if it started below
						// that.
						mArrayList.add(mItem);
						// 最新的time
						if (Variables.latestNewsFriendTime < time)
							Variables.latestNewsFriendTime = time;
						//最新的uid
						if (SettingManager.getInstance().getLatestNewsFriendUserId() < public_status_id)
							SettingManager.getInstance().setLatestNewsFriendUserId(public_status_id);
					} while (myCursor.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				return null;
		} catch (Exception e) {
			return null;
		} finally {
			if(myCursor != null){
				myCursor.close();
			}
		}
		return mArrayList;
	}

	/**
	 * The stored friend notices of one user, newest first; null when there are none or the query
	 * fails.
	 */
	public ArrayList<NewsFriendItem> getRequestByUid(Context context, String uid) {
		// Unlike getNewsFriends, this includes read rows, does not set mRelationStatus and leaves
		// the high-water marks alone.
		ArrayList<NewsFriendItem> list = new ArrayList<NewsFriendItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					NewsFriendModel.getInstance().getUri(), new String[] {"news_id", "user_id", "user_name", "head_url", "head_star", "head_zhubo", "content", "shareCount", "mode", "time", "type"},
					"user_id=?", new String[] { uid }, "time desc");
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			do {
				NewsFriendItem item = new NewsFriendItem();
				// Column indexes are looked up again for every row. A missing column throws, and
				// the whole result becomes null.
				item.setNewsId(cursor.getLong(cursor.getColumnIndexOrThrow("news_id")));
				item.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
				item.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
				item.setHeadUrl(cursor.getString(cursor.getColumnIndexOrThrow("head_url")));
				item.setRedStar(cursor.getString(cursor.getColumnIndexOrThrow("head_star")));
				item.zhuBo = cursor.getInt(cursor.getColumnIndexOrThrow("head_zhubo"));
				item.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
				item.setShareCount(cursor.getLong(cursor.getColumnIndexOrThrow("shareCount")));
				item.setMode(cursor.getInt(cursor.getColumnIndexOrThrow("mode")));
				item.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
				item.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				list.add(item);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 把好友的动态信息插入数据库
	 */
	public void insertNewsFriends(
			ArrayList<NewsFriendItem> mNewsFriendItem, Context context) {
		// A null list is ignored, but an empty one still reaches bulkInsert with a zero-length
		// array.
		if (mNewsFriendItem == null)
			return;
		Vector<ContentValues> vector = new Vector<ContentValues>();
		for (NewsFriendItem item : mNewsFriendItem) {
			ContentValues cv = new ContentValues();
			cv.put("news_id", item.getNewsId());
			cv.put("user_id", item.getUserId());
			cv.put("user_name", item.getUserName());
			cv.put("head_url", item.getHeadUrl());
			cv.put("head_star", item.getRedStar());
			cv.put("head_zhubo", item.zhuBo);
			cv.put("content", item.getContent());
			cv.put("shareCount", item.getShareCount());
			cv.put("mode", item.getMode());
			cv.put("type", item.getType());
			cv.put("time", item.getTime());
			vector.add(cv);
		}
		ContentValues[] cvarray = new ContentValues[vector.size()];
		vector.copyInto(cvarray);
		context.getContentResolver().bulkInsert(
				NewsFriendModel.getInstance().getUri(), cvarray);
	}

	public void deleteNewsFriendById(Context context, String ids) {
		// The ids string is placed into the SQL as given, so it must already be a comma-separated
		// list such as "12,34", which becomes user_id in (12,34).
		context.getContentResolver().delete(
				NewsFriendModel.getInstance().getUri(),
				"user_id in (" + ids + ")", null);
	}

	public void clearReadNews(Context context) {
		// Removes exactly the rows that getNewsFriends filters out as read.
		context.getContentResolver().delete(
				NewsFriendModel.getInstance().getUri(),
				"mode='1'",
				null);
	}

	/**
	 * 指定用户最新一条未读(mode 不为 '1')好友动态的 news_id，没有则返回 -1
	 */
	public long getunReadFriendNewsIdByUid(long uid, Context context) {
		long newsId = -1;
		Cursor cursor = null;
		try {
			// Sorting by time descending makes the first row this user's newest unread notice. Any
			// later rows are ignored, and on an exception the method still returns -1.
			cursor = context.getContentResolver().query(
					NewsFriendModel.getInstance().getUri(), new String[] { "news_id" },
					"user_id=? and mode<>'1'", new String[] { String.valueOf(uid) }, "time desc");
			if (cursor != null && cursor.moveToFirst()) {
				newsId = cursor.getLong(cursor.getColumnIndexOrThrow("news_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return newsId;
	}

	/**
	 * 删除指定用户的好友动态，返回其 news_id，没有则返回 -1
	 */
	public long deleteNewsFriendByUserId(Context context, long userId) {
		String minTime = String.valueOf(userId);
		long del_min_id = -1;
		Cursor cursor = null;
		try {
			// The query orders by _id ascending and reads only the first row, so the returned
			// news_id belongs to this user's lowest _id. For example, rows (_id 5, news 900) and
			// (_id 8, news 950) return 900, and both rows are deleted.
			cursor = context.getContentResolver().query(
					NewsFriendModel.getInstance().getUri(),
					new String[] {
							"news_id" },
							"user_id in (?)",
							new String[] { minTime }, "_id ASC");
			if (cursor != null && cursor.moveToFirst()) {
				del_min_id = cursor.getLong(cursor
						.getColumnIndexOrThrow("news_id"));
				// Runs only when the query found a row, and removes every row of the user, not
				// just the one whose news_id is returned.
				context.getContentResolver().delete(
						NewsFriendModel.getInstance().getUri(),
						"user_id in ("
								+ userId + ")", null);
			}
		} catch (Exception e) {
			// If the delete throws after the news_id was read, the caller still receives that id.
			return del_min_id;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return del_min_id;
	}

	/**
	 * 根据 news_id 删除好友动态
	 */
	public int deleteNewsFriendByNewsId(Context context, long newsId) {
		// Returns the provider's count of deleted rows, which is 0 when no row has this news_id.
		return context.getContentResolver().delete(
				NewsFriendModel.getInstance().getUri(),
				"news_id=?",
				new String[] { String.valueOf(newsId) });
	}

	/**
	 * 根据用户id去更新好友动态提示消息，没有可更新的行时插入
	 */
	public void updateStatusById(Context context, NewsFriendItem item) {
		long user_id = item.getUserId();
		ContentValues cv = new ContentValues();
		cv.put("news_id", item.getNewsId());
		cv.put("user_id", item.getUserId());
		cv.put("user_name", item.getUserName());
		cv.put("head_url", item.getHeadUrl());
		cv.put("head_star", item.getRedStar());
		cv.put("head_zhubo", item.zhuBo);
		cv.put("content", item.getContent());
		cv.put("shareCount", item.getShareCount());
		cv.put("mode", item.getMode());
		cv.put("type", item.getType());
		cv.put("time", item.getTime());
		// Every row with this user_id is overwritten with the item's values, including news_id, so
		// several rows of one user become identical. When no row matches, the same values are
		// inserted as a new row.
		int num = context.getContentResolver().update(
				NewsFriendModel.getInstance().getUri(), cv,
				"user_id=?",
				new String[] { String.valueOf(user_id) });
		Log.d("updateStatusById", "update row = " + num);
		if (num == 0) {
			context.getContentResolver().insert(
					NewsFriendModel.getInstance().getUri(), cv);
		}
	}

	/** 好友动态提示没有已读标记, 读过即从提示列表里去掉 */
	public int setHasReadByNewsId(Context context, long newsId) {
		return deleteNewsFriendByNewsId(context, newsId);
	}

	public int deleteNewsFriendByNewsIdForSync(Context context, long newsId) {
		return deleteNewsFriendByNewsId(context, newsId);
	}

	/** 该 news_id 的好友动态, 没有时为 null */
	public NewsFriendItem getFriendNewsByNewsId(Context context, long newsId) {
		// Searches only the unread list, so a notice whose mode is '1' is never found. Like
		// getNewsFriends, this call also raises the high-water marks.
		ArrayList<NewsFriendItem> items = getNewsFriends(context);
		if (items != null) {
			for (NewsFriendItem item : items) {
				if (item.getNewsId() == newsId) {
					return item;
				}
			}
		}
		return null;
	}
}
