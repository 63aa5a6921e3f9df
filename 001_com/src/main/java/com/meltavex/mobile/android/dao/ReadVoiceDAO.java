/*
 * Records which voice ids have been read, keeping one row per id behind ReadVoiceModel's URI.
 * insertReadVoiceRecord adds an id, and getReadVoiceRecords reads back the most recently inserted
 * ones.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.meltavex.mobile.android.model.ReadVoiceModel;

import java.util.ArrayList;
import java.util.List;

public class ReadVoiceDAO
  implements DAO
{
  public final String TAG = "ReadVoiceDAO";

  public List<Long> getReadVoiceRecords(Context context, int maxCount)
  {
    ArrayList list = new ArrayList();
    String[] projection = { "id" };
    Cursor cursor = null;
    try
    {
      // The row limit is carried inside the sort order string. With maxCount 20 the order becomes
      // "_id DESC Limit 20", which yields the 20 rows with the highest _id.
      cursor = context.getContentResolver().query(ReadVoiceModel.getInstance().getUri(), projection, null, null, "_id DESC Limit " + maxCount);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        int idIndex = cursor.getColumnIndexOrThrow("id");
        try
        {
          do
            list.add(Long.valueOf(cursor.getLong(idIndex)));
          while (cursor.moveToNext());
        }
        catch (Exception rowException)
        {
          // A failure while reading rows stops collection, but the ids gathered so far are still
          // returned.
          Log.e("ReadVoiceDAO", "xyz, catch exception-----");
          rowException.printStackTrace();
        }
      }
    }
    catch (Exception queryException)
    {
      // If the query fails, the list comes back empty; this method never returns null.
      Log.e("ReadVoiceDAO", "xyz, catch exception...");
      queryException.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return list;
  }

  public void insertReadVoiceRecord(Context context, long voiceId)
    throws Exception
  {
    // An id of 0 is skipped, and nothing is inserted.
    if (voiceId == 0L)
      return;
    Log.d("ReadVoiceDAO", "xyz, insertReadVoiceRecord, voiceId:" + voiceId);
    ContentValues values = new ContentValues();
    values.put("id", Long.valueOf(voiceId));
    context.getContentResolver().insert(ReadVoiceModel.getInstance().getUri(), values);
  }
}
