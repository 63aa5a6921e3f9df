/*
 * Keeps a per-viewer history of watched short videos through the Android ContentResolver, at the
 * URI from ViewedShortVideoModel. Rows are keyed by video id together with viewer id. Inserting a
 * video that is already recorded for the current user updates that row's viewed time and viewer
 * count instead of adding another row. Both reads turn each cursor row into a ShortVideoModel, and
 * the two getItemsBySelection overloads differ only in sort order. Deletes remove one row, all of
 * a viewer's rows, or a viewer's rows older than a given age.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.model.ViewedShortVideoModel;
import com.meltavex.mobile.android.profile.shortVideo.ShortVideoModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;

import java.util.Vector;

public class ViewedShortVideoDAO implements DAO {
	private final String TAG = "ViewedShortVideoDAO";

	/**
	 * Removes every history row whose video_viewers_id equals viewerId, so other viewers'
	 * histories are left alone. The id goes in as a bound argument rather than being spliced into
	 * the SQL.
	 */
	public void deleteAllItem(Context context, long viewerId) {
		ContentResolver cr = context.getContentResolver();
		String where = "video_viewers_id" + "=?";
		String[] whereArgs = { String.valueOf(viewerId) };
		cr.delete(ViewedShortVideoModel.getInstance().getUri(), where, whereArgs);
	}

	/**
	 * Removes only the row that matches both the video and the viewer, so rows for the same video
	 * under other viewer ids remain.
	 */
	public void deleteItem(Context context, long videoId, int viewer_id) {
		ContentResolver cr = context.getContentResolver();
		String selection = "video_id" + "=?" + " and "
				+ "video_viewers_id" + "=?";
		String[] selectionArgs = { Long.toString(videoId),
				String.valueOf(viewer_id) };
		cr.delete(ViewedShortVideoModel.getInstance().getUri(), selection,
				selectionArgs);
	}

	/**
	 * The time parameter is an age in milliseconds, not a timestamp. For example, with the clock
	 * at 10,000,000 and time 3,600,000, this viewer's rows with viewed_time below 6,400,000 are
	 * deleted.
	 */
	public void deleteItemByTime(Context context, long time, long viewer_id) {

		ContentResolver cr = context.getContentResolver();
		String id = String.valueOf(viewer_id);
		// The cutoff is computed once and written into the SQL text as a literal number, while the
		// viewer id stays bound. The comparison is strict, so a row exactly at the cutoff is kept.
		String where = "viewed_time"
				+ "<"
				+ (System.currentTimeMillis() - time)
				+ " and "
				+ "video_viewers_id"
				+ "=?";
		String[] whereArgs = { id };
		cr.delete(ViewedShortVideoModel.getInstance().getUri(), where,
				whereArgs);
	}

	/**
	 * Reads the twelve listed columns with no sort order, so rows come back in whatever order the
	 * provider gives. It returns a Vector with one model per row. It returns null, not an empty
	 * Vector, when there is no cursor, no rows, or an exception before row reading starts, such as
	 * a missing column in getColumnIndexOrThrow.
	 */
	public Vector<ShortVideoModel> getItemsBySelection(Context context,
			String selection, String[] whereArgs) {
		Vector<ShortVideoModel> modelArray = new Vector<ShortVideoModel>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ViewedShortVideoModel.getInstance().getUri(), new String[] {
							"video_id",
							"video_viewers_id",
							"video_owner_id",
							"video_duration",
							"video_title",
							"video_create_time",
							"video_cover_url",
							"video_owner_head_url",
							"video_cover_height",
							"video_cover_width",
							"viewed_time",
							"viewer_count" }, selection,
					whereArgs, null);
			// moveToFirst is false for an empty result, so that case skips to the final return of
			// null.
			if (cursor != null && cursor.moveToFirst()) {
				int videoIdIndex = cursor
						.getColumnIndexOrThrow("video_id");
				int videoViewersIdIndex = cursor
						.getColumnIndexOrThrow("video_viewers_id");
				int videoOwnerIdIndex = cursor
						.getColumnIndexOrThrow("video_owner_id");
				int videoDurationIndex = cursor
						.getColumnIndexOrThrow("video_duration");
				int videoTitleIndex = cursor
						.getColumnIndexOrThrow("video_title");
				int videoCreateTimeIndex = cursor
						.getColumnIndexOrThrow("video_create_time");
				int videoCoverUrlIndex = cursor
						.getColumnIndexOrThrow("video_cover_url");
				int videoOwnerHeadUrlIndex = cursor
						.getColumnIndexOrThrow("video_owner_head_url");
				int videoViewedTimeIndex = cursor
						.getColumnIndexOrThrow("viewed_time");
				int videoViewerCountIndex = cursor
						.getColumnIndexOrThrow("viewer_count");

				int videoCoverHeightIndex = cursor
						.getColumnIndexOrThrow("video_cover_height");
				int videoCoverWidthIndex = cursor
						.getColumnIndexOrThrow("video_cover_width");

				// a failure while reading rows keeps the rows read so far
				try {
					do {
						// Video, viewer and owner ids, duration, viewer count and cover size are
						// read with getInt, while the create and viewed times are read with
						// getLong.
						int videoId = cursor.getInt(videoIdIndex);
						int videoViewersId = cursor.getInt(videoViewersIdIndex);
						int videoOwnerId = cursor.getInt(videoOwnerIdIndex);
						int videoDuration = cursor.getInt(videoDurationIndex);
						String videoTitle = cursor.getString(videoTitleIndex);
						long videoCreateTime = cursor.getLong(videoCreateTimeIndex);
						String videoCoverUrl = cursor
								.getString(videoCoverUrlIndex);
						String videoOwnerHeadUrl = cursor
								.getString(videoOwnerHeadUrlIndex);
						long videoViewedTime = cursor
								.getLong(videoViewedTimeIndex);
						int viewer_count = cursor.getInt(videoViewerCountIndex);
						int videoCoverHeight = cursor
								.getInt(videoCoverHeightIndex);
						int videoCoverWidth = cursor.getInt(videoCoverWidthIndex);

						ShortVideoModel model = new ShortVideoModel();
						model.id = videoId;
						model.totalTime = videoDuration;
						model.coverUrl = videoCoverUrl;
						model.headUrl = videoOwnerHeadUrl;
						model.viewedTime = videoViewedTime;
						model.viewerCount = viewer_count;
						model.viewedUserId = videoViewersId;
						model.title = videoTitle;
						model.userId = videoOwnerId;
						model.createTime = videoCreateTime;
						model.height = videoCoverHeight;
						model.width = videoCoverWidth;
						modelArray.add(model);
					} while (cursor.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This return still runs the finally block below, so the cursor is closed before
				// the caller gets the list.
				return modelArray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor may be null if query failed or returned nothing, so it is closed only
			// when one exists.
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Does nothing for videos owned by the user in Variables.user_id. Otherwise it either
	 * refreshes an existing history row or inserts a full one, with viewed_time set to uploadTime.
	 */
	public void insertShortVideoItem(Context context, long uploadTime,
			ShortVideoItem videoItem, int viewerId) {
		if (videoItem.userId == Variables.user_id)
			return;
		Log.d(TAG, "Log in ViewedShortVideoDAO");

		// The existing-row check looks under Variables.user_id, while the update uses viewerId.
		// isContainsItem returns a row only when exactly one match exists; with zero or several
		// matches, the code goes on to insert a new row.
		if (isContainsItem(context, videoItem) != null) {
			updateItem(context, videoItem.id, videoItem.viewerCount, uploadTime, viewerId);

			Log.i("dev", "insert update item");
			return;
		}
		ContentValues values = new ContentValues();
		// The video id is stored narrowed to int, which matches the getInt used when the rows are
		// read back.
		values.put("video_id", (int) videoItem.id);
		values.put("video_owner_id", videoItem.userId);
		values.put("video_duration", videoItem.totalTime);
		values.put("video_create_time", videoItem.createTime);
		values.put("video_cover_url", videoItem.coverUrl);
		values.put("video_title", videoItem.title);
		values.put("video_owner_head_url", videoItem.headUrl);
		values.put("viewer_count", videoItem.viewerCount);
		values.put("video_cover_width", videoItem.width);
		values.put("video_cover_height", videoItem.height);
		values.put("viewed_time", uploadTime);
		values.put("video_viewers_id", viewerId);
		context.getContentResolver().insert(
				ViewedShortVideoModel.getInstance().getUri(), values);
	}

	/**
	 * Matches on the item's id and the user id in Variables.user_id. It returns the single
	 * matching model, or null when there are no matches, more than one, or the read failed.
	 */
	public ShortVideoModel isContainsItem(Context context, ShortVideoItem item) {
		String selection = "video_id" + "=?" + " and "
				+ "video_viewers_id" + "=?";

		String[] selectionArgs = { Long.toString(item.id),
				String.valueOf(Variables.user_id) };
		Vector<ShortVideoModel> v = getItemsBySelection(context, selection,
				selectionArgs);
		if (v == null || v.size() != 1)
			return null;
		return v.get(0);
	}

	/**
	 * Only viewed_time and viewer_count change. The title, cover, owner and size columns keep
	 * their inserted values. If no row has this video id and uid pair, the update changes nothing.
	 */
	public void updateItem(Context context, long id, int viewer_count,
			long viewed_time, int uid) {
		ContentValues values = new ContentValues();
		values.put("viewed_time", viewed_time);
		values.put("viewer_count", viewer_count);

		String where = "video_id" + "=?" + " and "
				+ "video_viewers_id" + "=?";
		String[] whereArgs = { String.valueOf(id), String.valueOf(uid) };
		context.getContentResolver().update(
				ViewedShortVideoModel.getInstance().getUri(), values, where,
				whereArgs);
	}

	/**
	 * Builds models with the same column-to-field mapping as the overload above, but asks the
	 * provider for rows ordered by _id descending. The null and partial-result rules are the same.
	 */
	public Vector<ShortVideoModel> getItemsBySelection(Context context,
			String selection, String[] whereArgs, int pageSize, int pageNum) {
		Vector<ShortVideoModel> modelArray = new Vector<ShortVideoModel>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ViewedShortVideoModel.getInstance().getUri(), new String[] {
							"video_id",
							"video_viewers_id",
							"video_owner_id",
							"video_duration",
							"video_title",
							"video_create_time",
							"video_cover_url",
							"video_owner_head_url",
							"video_cover_height",
							"video_cover_width",
							"viewed_time",
							"viewer_count" }, selection,
					whereArgs, "_id" + " DESC");
			// An empty result leaves moveToFirst false, and the method then returns null after
			// closing the cursor.
			if (cursor != null && cursor.moveToFirst()) {
				int videoIdIndex = cursor
						.getColumnIndexOrThrow("video_id");
				int videoViewersIdIndex = cursor
						.getColumnIndexOrThrow("video_viewers_id");
				int videoOwnerIdIndex = cursor
						.getColumnIndexOrThrow("video_owner_id");
				int videoDurationIndex = cursor
						.getColumnIndexOrThrow("video_duration");
				int videoTitleIndex = cursor
						.getColumnIndexOrThrow("video_title");
				int videoCreateTimeIndex = cursor
						.getColumnIndexOrThrow("video_create_time");
				int videoCoverUrlIndex = cursor
						.getColumnIndexOrThrow("video_cover_url");
				int videoOwnerHeadUrlIndex = cursor
						.getColumnIndexOrThrow("video_owner_head_url");
				int videoViewedTimeIndex = cursor
						.getColumnIndexOrThrow("viewed_time");
				int videoViewerCountIndex = cursor
						.getColumnIndexOrThrow("viewer_count");

				int videoCoverHeightIndex = cursor
						.getColumnIndexOrThrow("video_cover_height");
				int videoCoverWidthIndex = cursor
						.getColumnIndexOrThrow("video_cover_width");

				// a failure while reading rows keeps the rows read so far
				try {
					do {
						int videoId = cursor.getInt(videoIdIndex);
						int videoViewersId = cursor.getInt(videoViewersIdIndex);
						int videoOwnerId = cursor.getInt(videoOwnerIdIndex);
						int videoDuration = cursor.getInt(videoDurationIndex);
						String videoTitle = cursor.getString(videoTitleIndex);
						long videoCreateTime = cursor.getLong(videoCreateTimeIndex);
						String videoCoverUrl = cursor
								.getString(videoCoverUrlIndex);
						String videoOwnerHeadUrl = cursor
								.getString(videoOwnerHeadUrlIndex);
						long videoViewedTime = cursor
								.getLong(videoViewedTimeIndex);
						int viewer_count = cursor.getInt(videoViewerCountIndex);
						int videoCoverHeight = cursor
								.getInt(videoCoverHeightIndex);
						int videoCoverWidth = cursor.getInt(videoCoverWidthIndex);

						ShortVideoModel model = new ShortVideoModel();
						model.id = videoId;
						model.totalTime = videoDuration;
						model.coverUrl = videoCoverUrl;
						model.headUrl = videoOwnerHeadUrl;
						model.viewedTime = videoViewedTime;
						model.viewerCount = viewer_count;
						model.viewedUserId = videoViewersId;
						model.title = videoTitle;
						model.userId = videoOwnerId;
						model.createTime = videoCreateTime;
						model.height = videoCoverHeight;
						model.width = videoCoverWidth;
						modelArray.add(model);
					} while (cursor.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If reading stopped partway, the inner catch has already logged it, and the rows
				// added before the failure are returned.
				return modelArray;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on every path, including the early return above
			// and any exception caught by the outer handler.
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
}
