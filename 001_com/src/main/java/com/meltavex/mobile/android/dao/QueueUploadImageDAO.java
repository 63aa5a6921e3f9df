/*
 * Stores and reads queued image upload rows through the content resolver at the URI supplied by
 * QueueUploadImageModel, using the groupId, requestId and image_data columns. Callers take the
 * shared instance from getInstance, insert an UploadImageModel, read it back by request id, and
 * remove rows either one request at a time or for a whole group.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.QueueUploadImageModel;
import com.meltavex.mobile.android.queue.UploadImageModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Vector;

public class QueueUploadImageDAO
  implements DAO
{
  /**
   * Created by the first getInstance call and returned by every later call.
   */
  private static QueueUploadImageDAO mUploadImageDAO = null;

  public static QueueUploadImageDAO getInstance()
  {
    if (mUploadImageDAO == null)
      mUploadImageDAO = new QueueUploadImageDAO();
    return mUploadImageDAO;
  }

  public void clearUploadImageByGroupId(Context context, long groupId)
  {
    // The numeric group id is written straight into the where clause, so every row of that group
    // is removed.
    String selection = "groupId=" + groupId;
    context.getContentResolver().delete(QueueUploadImageModel.getInstance().getUri(), selection, null);
  }

  public void deleteUploadImageByRequestId(Context context, long requestId)
  {
    String selection = "requestId=" + requestId;
    context.getContentResolver().delete(QueueUploadImageModel.getInstance().getUri(), selection, null);
    Methods.logInfo("QueueCommendLog", "delete image requestId = " + requestId);
  }

  /**
   * Reads every row for the request in ascending requestId order and copies each one into the same
   * model, so the last row read wins. When no row matches, an empty model is returned rather than
   * null; null comes back only when the query itself throws.
   */
  public UploadImageModel getUploadImageItemsByRequestId(Context context, long requestId)
  {
    String selection = "requestId=" + requestId;
    UploadImageModel model = new UploadImageModel();
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(QueueUploadImageModel.getInstance().getUri(), new String[] { "groupId", "requestId", "image_data" }, selection, null, "requestId ASC");
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
        int requestIdIndex = cursor.getColumnIndexOrThrow("requestId");
        int imageDataIndex = cursor.getColumnIndexOrThrow("image_data");
        try
        {
          do
          {
            long groupId = cursor.getLong(groupIdIndex);
            long rowRequestId = cursor.getLong(requestIdIndex);
            byte[] imageData = cursor.getBlob(imageDataIndex);
            model.setGroupId(groupId);
            model.setRequestId(rowRequestId);
            model.setImageData(imageData);
          }
          while (cursor.moveToNext());
        }
        catch (Exception rowException)
        {
          // A failure while reading rows keeps whatever fields were already set on the model, and
          // that model is still returned.
          rowException.printStackTrace();
        }
      }
    }
    catch (Exception queryException)
    {
      queryException.printStackTrace();
      model = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return model;
  }

  public void insertQueue(UploadImageModel model, Context context)
  {
    if (model == null)
      return;
    long startTime = System.currentTimeMillis();
    // The single row is wrapped in a one-element array because bulkInsert takes an array.
    Vector vector = new Vector();
    ContentValues values = new ContentValues();
    values.put("groupId", Long.valueOf(model.getGroupId()));
    values.put("requestId", Long.valueOf(model.getRequestId()));
    values.put("image_data", model.getImageData());
    vector.add(values);
    ContentValues[] valuesArray = new ContentValues[vector.size()];
    vector.copyInto(valuesArray);
    context.getContentResolver().bulkInsert(QueueUploadImageModel.getInstance().getUri(), valuesArray);
    // Logs how many milliseconds the insert took.
    Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - startTime));
  }
}
