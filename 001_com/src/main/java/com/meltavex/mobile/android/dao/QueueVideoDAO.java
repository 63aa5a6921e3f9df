/*
 * Persists video upload jobs through the content resolver at QueueVideoModel's URI, one row per
 * VideoUploadItem. The item's time value acts as the row key: insertQueue writes the full row,
 * each update method rewrites one column of the rows whose time matches, deleteItem removes them,
 * and clearItems empties the table. To follow a job as it advances, callers must pass the same
 * time value the item was inserted with.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.QueueVideoModel;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Vector;

public class QueueVideoDAO
  implements DAO
{
  private static final String TAG = "QueueVideoDAO";
  /**
   * Created by the first getInstance call and returned by every later call.
   */
  private static QueueVideoDAO mInstance = null;

  public static QueueVideoDAO getInstance()
  {
    if (mInstance == null)
      mInstance = new QueueVideoDAO();
    return mInstance;
  }

  public void clearItems(Context context)
  {
    // A null selection deletes every row in the queue.
    context.getContentResolver().delete(QueueVideoModel.getInstance().getUri(), null, null);
  }

  public void deleteItem(long time, Context context)
  {
    // Matches on the exact time value; if several rows share that value, all of them are removed.
    String selection = "time=" + time;
    context.getContentResolver().delete(QueueVideoModel.getInstance().getUri(), selection, null);
  }

  public void insertQueue(VideoUploadItem item, Context context)
  {
    if (item == null)
      return;
    Vector vector = new Vector();
    ContentValues values = new ContentValues();
    values.put("time", Long.valueOf(item.time));
    // Tags are stored as one JSON array string. When tags is null, an empty array is still
    // serialized, so the tags column is always written.
    JsonArray tagArray = new JsonArray();
    String[] tags = item.tags;
    if (tags != null)
    {
      for (String tag : tags)
        tagArray.add(tag);
    }
    values.put("tags", tagArray.toJsonString());
    values.put("title", item.title);
    values.put("desc", item.desc);
    values.put("isOriginal", item.isOriginal);
    values.put("privacy_value", Integer.valueOf(item.privacyValue));
    values.put("videoPath", item.videoPath);
    values.put("status", Integer.valueOf(item.status));
    values.put("videoId", item.videoId);
    values.put("token", item.token);
    values.put("timeStamp", item.timeStamp);
    values.put("errorCode", Integer.valueOf(item.errorCode));
    values.put("isVideoOk", Integer.valueOf(item.isVideoOk));
    values.put("fromStep", item.fromStep);
    values.put("thumbPath", item.thumbPath);
    values.put("fullUrl", item.fullUrl);
    values.put("callback", item.callback);
    // placeData is stored as JSON text when present and as an empty string otherwise, so a missing
    // place reads back as "" and not null.
    JsonObject placeData = item.placeData;
    if (placeData != null)
      values.put("placeData", placeData.toJsonString());
    else
      values.put("placeData", "");
    values.put("objectKey", item.objectKey);
    values.put("bucketName", item.bucketName);
    values.put("during", Long.valueOf(item.during));
    values.put("width", Integer.valueOf(item.width));
    values.put("height", Integer.valueOf(item.height));
    // The one row is copied into an array sized from the vector, because bulkInsert takes an
    // array.
    vector.add(values);
    ContentValues[] valuesArray = new ContentValues[vector.size()];
    vector.copyInto(valuesArray);
    context.getContentResolver().bulkInsert(QueueVideoModel.getInstance().getUri(), valuesArray);
  }

  /**
   * Each update method follows this pattern: a one-column ContentValues applied to the rows whose
   * time equals the given value. A time with no matching row changes nothing and raises no error.
   */
  public void updateBucketName(long time, String bucketName, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("bucketName", bucketName);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  public void updateErrorCode(long time, int errorCode, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("errorCode", Integer.valueOf(errorCode));
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  /**
   * Only the status column changes; the other columns written at insert keep their values.
   */
  public void updateItemStatus(long time, int status, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("status", Integer.valueOf(status));
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  public void updateObjectKey(long time, String objectKey, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("objectKey", objectKey);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  public void updateToken(long time, String token, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("token", token);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  /**
   * The ts string goes into the timeStamp column, not the time key column, so later lookups by
   * time still find the row.
   */
  public void updateTs(long time, String ts, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("timeStamp", ts);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  public void updateVideoId(long time, String videoId, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("videoId", videoId);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }

  public void updateVideoPath(long time, String videoPath, Context context)
  {
    String selection = "time=" + time;
    ContentValues values = new ContentValues();
    values.put("videoPath", videoPath);
    context.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values, selection, null);
  }
}
