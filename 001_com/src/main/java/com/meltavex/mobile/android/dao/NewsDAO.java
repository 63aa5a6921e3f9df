package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.news.NewsItem;
import com.meltavex.mobile.android.news.NewsSource;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Reads and writes news rows through the content resolver at the NewsModel URI. The latest column
 * marks unread rows with 1 and read rows with 0.
 */
public class NewsDAO implements DAO {
	private final String TAG ="NewsDAO";
	/**
	 * 获取未读新鲜事;
	 */
	public Vector<NewsItem> getUnReadNews(Context context) {
		return getNewsBySelection(context, "latest=1", null);
	}

	/**
	 * 获取新鲜事；
	 */
	public Vector<NewsItem> getNews(Context context) {
		return getNewsBySelection(context, null, null);
	}

	/**
	 * 按条件获取新鲜事；出错时返回null
	 */
	private Vector<NewsItem> getNewsBySelection(Context context,
			String sqlContent, String[] selArgs) {
		Vector<NewsItem> newsItems = new Vector<NewsItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					NewsModel.getInstance().getUri(),
					new String[] { "id", "type", "user_id", "user_name", "head_url",
							"head_star", "official_logo", "official_type", "time", "source_id",
							"owner_id", "owner_name", "prefix", "title", "sufix", "brief", "latest",
							"user_count", "thumb_url", "comment_content", "source_type",
							"source_content", "to_id", "to_name", "group_id", "album_id", "floor",
							"ids", "share_id", "source_owner_id", "share_name", "share_time",
							"share_img", "like_count", "gift_name", "gift_count" },
					sqlContent, selArgs, "time ASC");
			// An empty result returns null, not an empty vector, so every caller must check for
			// null as well as for an empty list.
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			int idIndex = cursor.getColumnIndexOrThrow("id");
			int typeIndex = cursor.getColumnIndexOrThrow("type");
			int user_idIndex = cursor.getColumnIndexOrThrow("user_id");
			int user_nameIndex = cursor
					.getColumnIndexOrThrow("user_name");
			int head_urlIndex = cursor.getColumnIndexOrThrow("head_url");
			int head_starIndex = cursor
					.getColumnIndexOrThrow("head_star");
			int official_logoIndex = cursor
					.getColumnIndexOrThrow("official_logo");
			int official_typeIndex = cursor
					.getColumnIndexOrThrow("official_type");
			int timeIndex = cursor.getColumnIndexOrThrow("time");
			int source_idIndex = cursor.getColumnIndexOrThrow("source_id");
			int owner_idIndex = cursor.getColumnIndexOrThrow("owner_id");
			int owner_nameIndex = cursor
					.getColumnIndexOrThrow("owner_name");
			int prefixIndex = cursor.getColumnIndexOrThrow("prefix");
			int titleIndex = cursor.getColumnIndexOrThrow("title");
			int sufixIndex = cursor.getColumnIndexOrThrow("sufix");
			int briefIndex = cursor.getColumnIndexOrThrow("brief");
			int latestIndex = cursor.getColumnIndexOrThrow("latest");
			int user_countIndex = cursor
					.getColumnIndexOrThrow("user_count");
			int thumb_urlIndex = cursor
					.getColumnIndexOrThrow("thumb_url");
			int comment_contentIndex = cursor
					.getColumnIndexOrThrow("comment_content");

			int source_typeIndex = cursor
					.getColumnIndexOrThrow("source_type");
			int source_contentIndex = cursor
					.getColumnIndexOrThrow("source_content");
			int to_idIndex = cursor.getColumnIndexOrThrow("to_id");
			int to_nameIndex = cursor.getColumnIndexOrThrow("to_name");
			int group_idIndex = cursor.getColumnIndexOrThrow("group_id");
			int album_idIndex = cursor.getColumnIndexOrThrow("album_id");
			int floorIndex = cursor.getColumnIndexOrThrow("floor");
			int idsIndex = cursor.getColumnIndexOrThrow("ids");
			int share_idIndex = cursor.getColumnIndexOrThrow("share_id");
			int source_owner_idIndex = cursor.getColumnIndexOrThrow("source_owner_id");
			int share_nameIndex = cursor.getColumnIndexOrThrow("share_name");
			int share_timeIndex = cursor.getColumnIndexOrThrow("share_time");
			int share_imgIndex = cursor.getColumnIndexOrThrow("share_img");
			int like_countIndex = cursor.getColumnIndexOrThrow("like_count");
			int gift_nameIndex = cursor.getColumnIndexOrThrow("gift_name");
			int gift_countIndex = cursor.getColumnIndexOrThrow("gift_count");
			// A failure while reading a row stops the loop, but the rows already added are kept
			// and returned, so the result can be a partial list.
			try {
				do {
					long id = cursor.getLong(idIndex);
					int type = cursor.getInt(typeIndex);
					String user_id = cursor.getString(user_idIndex);
					String user_name = cursor.getString(user_nameIndex);
					String head_url = cursor.getString(head_urlIndex);
					String head_star = cursor.getString(head_starIndex);
					String official_logo = cursor.getString(official_logoIndex);
					int official_type = cursor.getInt(official_typeIndex);
					long time = cursor.getLong(timeIndex);
					long source_id = cursor.getLong(source_idIndex);

					int owner_id = cursor.getInt(owner_idIndex);
					String owner_name = cursor.getString(owner_nameIndex);

					String prefix = cursor.getString(prefixIndex);
					String title = cursor.getString(titleIndex);
					String sufix = cursor.getString(sufixIndex);
					String brief = cursor.getString(briefIndex);
					int latest = cursor.getInt(latestIndex);
					int user_count = cursor.getInt(user_countIndex);

					String thumb_url = cursor.getString(thumb_urlIndex);
					String comment_content = cursor
							.getString(comment_contentIndex);

					String source_type = cursor.getString(source_typeIndex);
					String source_content = cursor.getString(source_contentIndex);
					long to_id = cursor.getLong(to_idIndex);
					String to_name = cursor.getString(to_nameIndex);
					long group_id = cursor.getLong(group_idIndex);
					long album_id = cursor.getLong(album_idIndex);
					long floor = cursor.getLong(floorIndex);
					String ids = cursor.getString(idsIndex);

					long share_id = cursor.getLong(share_idIndex);
					long source_owner_id = cursor.getLong(source_owner_idIndex);
					long share_time = cursor.getLong(share_timeIndex);
					String share_name = cursor.getString(share_nameIndex);
					String share_img = cursor.getString(share_imgIndex);

					int like_count = cursor.getInt(like_countIndex);
					String gift_name = "";
					String gift_count = "";
					if (gift_nameIndex != -1) {
						gift_name = cursor.getString(gift_nameIndex);
					}
					if (gift_countIndex != -1) {
						gift_count = cursor.getString(gift_countIndex);
					}
					NewsItem ni = new NewsItem();
					ni.id = id;
					ni.type = type;
					ni.userId = user_id;
					ni.userName = user_name;
					ni.headUrl = head_url;
					ni.starStatus = head_star;
					ni.officialLogo = official_logo;
					ni.officialType = official_type;
					ni.time = time;
					ni.sourceId = source_id;

					ni.ownerId = owner_id;
					ni.ownerName = owner_name;

					ni.prefix = prefix;
					ni.title = title;
					ni.sufix = sufix;
					ni.brief = brief;
					ni.latest = latest;
					ni.userCount = user_count;
					ni.sourceType = source_type;
					ni.sourceContent = source_content;
					ni.toId = to_id;
					ni.toName = to_name;
					ni.groupId = group_id;
					ni.albumId = album_id;
					ni.floor = floor;
					ni.ids = ids;

					ni.share_id = share_id;
					ni.source_owner_id = source_owner_id;
					ni.share_time = share_time;
					ni.share_name = share_name;
					ni.share_img = share_img;
					ni.likeCount = like_count;

					ni.gift_name = gift_name;
					ni.gift_count = gift_count;
					// thumb_url and comment_content are stored on a NewsSource rather than on the
					// item itself, and insertNews reads them back from there.
					NewsSource ns = new NewsSource();
					ns.setThumbUrl(thumb_url);
					ns.setCommentContent(comment_content);

					ni.newsSource = ns;

					newsItems.add(ni);
				} while (cursor.moveToNext());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return newsItems;
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Setting latest to 0 marks the row as read. Returns the number of rows the update changed,
	 * which is 0 when no row has this id.
	 */
	public int setHasReadByNewsId(Context con, long newsID) {
		ContentValues cv = new ContentValues();
		cv.put("latest", 0);

		// notify
		con.getContentResolver().notifyChange(
				NewsModel.getInstance().getUri(), null);

		return con.getContentResolver().update(
				NewsModel.getInstance().getUri(), cv, "id=?",
				new String[] { String.valueOf(newsID) });
	}

	/** latest 置为 1: 标记为未读 */
	public int setUnreadByNewsId(Context con, long newsID) {
		ContentValues cv = new ContentValues();
		cv.put("latest", 1);
		con.getContentResolver().notifyChange(
				NewsModel.getInstance().getUri(), null);
		return con.getContentResolver().update(
				NewsModel.getInstance().getUri(), cv, "id=?",
				new String[] { String.valueOf(newsID) });
	}

	/**
	 * Only rows that match both the source id and the type are marked read; the same source id
	 * with another type is left unread.
	 */
	public int setHasReadBySourceId(Context con, long sourceID, int type) {
		ContentValues cv = new ContentValues();
		cv.put("latest", 0);

		// notify
		con.getContentResolver().notifyChange(
				NewsModel.getInstance().getUri(), null);

		return con.getContentResolver().update(
				NewsModel.getInstance().getUri(), cv,
				"source_id=? AND type=?",
				new String[] { String.valueOf(sourceID), String.valueOf(type) });
	}

	/**
	 * A null list does nothing. Otherwise each item becomes one row, and all rows go to the
	 * provider in a single bulkInsert call.
	 */
	public void insertNews(ArrayList<NewsItem> mNewsItems, Context con) {

		Log.v(TAG, "Log in NewsDAO");
		if (mNewsItems == null) {
			return;
		}
		Vector<ContentValues> cvs = new Vector<ContentValues>();
		ContentValues cv;

		for (NewsItem ni : mNewsItems) {
			cv = new ContentValues();
			cv.put("id", ni.id);
			cv.put("type", ni.type);
			cv.put("user_id", ni.userId);
			cv.put("user_name", ni.userName);
			cv.put("head_url", ni.headUrl);
			cv.put("head_star", ni.starStatus);
			cv.put("official_logo", ni.officialLogo);
			cv.put("official_type", ni.officialType);
			cv.put("time", ni.time);
			cv.put("source_id", ni.sourceId);
			cv.put("owner_id", ni.ownerId);
			cv.put("owner_name", ni.ownerName);
			cv.put("prefix", ni.prefix);
			cv.put("title", ni.title);
			cv.put("sufix", ni.sufix);
			cv.put("brief", ni.brief);
			cv.put("latest", ni.latest);
			cv.put("user_count", ni.userCount);
			cv.put("source_type", ni.sourceType);
			cv.put("source_content", ni.sourceContent);
			cv.put("to_id", ni.toId);
			cv.put("to_name", ni.toName);
			cv.put("group_id", ni.groupId);
			cv.put("album_id", ni.albumId);
			cv.put("floor", ni.floor);
			cv.put("ids", ni.ids);

			cv.put("share_id", ni.share_id);
			cv.put("source_owner_id", ni.source_owner_id);
			cv.put("share_time", ni.share_time);
			cv.put("share_name", ni.share_name);
			cv.put("share_img", ni.share_img);
			
			cv.put("like_count", ni.likeCount);
			
			cv.put("gift_name", ni.gift_name);
			cv.put("gift_count", ni.gift_count);

			// When an item has no NewsSource, thumb_url and comment_content are left out of its
			// row.
			NewsSource ns = ni.newsSource;
			if (ns != null) {
				cv.put("thumb_url", ns.getThumbUrl());
				cv.put("comment_content", ni.newsSource
						.getCommentContent());
			}
			cvs.add(cv);
		}
		ContentValues[] v = new ContentValues[cvs.size()];
		cvs.copyInto(v);
		con.getContentResolver().bulkInsert(NewsModel.getInstance().getUri(),
				v);
	}

	/**
	 * 将所有新鲜事标记为已读;
	 */
	public int readAllNews(Context con) {
		ContentValues cv = new ContentValues();
		cv.put("latest", 0);
		con.getContentResolver().notifyChange(
				NewsModel.getInstance().getUri(), null);
		return con.getContentResolver().update(
				NewsModel.getInstance().getUri(), cv, null, null);
		
	}

	/**
	 * A null selection deletes every news row.
	 */
	public void clearAll(Context con) {
		con.getContentResolver().delete(NewsModel.getInstance().getUri(), null, null);
	}

	/**
	 * 删除列表中的新鲜事
	 * 
	 * @param newsId
	 */
	public int deleteNewsById(Context con, String newsId) {
		return con.getContentResolver().delete(
				NewsModel.getInstance().getUri(),
				"id in " + "(" + newsId + ")", null);
	}

	/**
	 * 获取未读的源id的新鲜事;
	 */
	public Vector<NewsItem> getUnreadNewsBySourceId(Context con, long sourceId,
			int type) {
		return getNewsBySelection(con, "source_id=? AND latest='1' AND type=?",
				new String[] { Long.toString(sourceId),
						Integer.toString(type) });
	}

	public int deleteNewsByNewsId(Context con, long newsId) {
		return deleteNewsById(con, String.valueOf(newsId));
	}

	/** 删除某用户某来源某类型的新鲜事 */
	public int deleteNewsByUIdSourceIdType(Context con, String userId, String sourceId, String type) {
		return con.getContentResolver().delete(NewsModel.getInstance().getUri(),
				"user_id=? AND source_id=? AND type=?", new String[] { userId, sourceId, type });
	}
}
