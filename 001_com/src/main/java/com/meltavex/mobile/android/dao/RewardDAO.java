/*
 * Keeps a local cache of reward news items behind RewardNewsModel's URI. insertNews flattens each
 * NewsItem, including its NewsSource thumbnail and comment text, into a row and bulk inserts the
 * batch; queryNews rebuilds items from those rows, and getAllNews and getLatestNews are filters
 * over it. The latest column flags unseen items: getLatestNews selects latest=1, and the clear
 * methods reset it to 0 for one id or for every row. Rows are deleted by an id list or all at
 * once.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.RewardNewsModel;
import com.meltavex.mobile.android.news.NewsItem;
import com.meltavex.mobile.android.news.NewsSource;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class RewardDAO
  implements DAO
{
  public void clearAll(Context context)
  {
    // A null selection removes every cached row.
    context.getContentResolver().delete(RewardNewsModel.getInstance().getUri(), null, null);
  }

  public int deleteByIds(Context context, String ids)
  {
    // ids is placed inside the IN list exactly as given, so it must already be comma separated:
    // "12,15" becomes "id in (12,15)". Returns the number of rows deleted.
    String selection = "id in (" + ids + ")";
    return context.getContentResolver().delete(RewardNewsModel.getInstance().getUri(), selection, null);
  }

  public Vector<NewsItem> getAllNews(Context context)
  {
    // With a null sort order, queryNews falls back to "time DESC", newest first.
    return queryNews(context, null, null);
  }

  public Vector<NewsItem> getLatestNews(Context context, String sortOrder)
  {
    // Selects only rows whose latest column is 1. A null or blank sortOrder falls back to time
    // DESC inside queryNews.
    return queryNews(context, "latest=1", sortOrder);
  }

  public void insertNews(ArrayList<NewsItem> newsItems, Context context)
  {
    // A null list inserts nothing. An empty list still reaches bulkInsert with a zero-length
    // array.
    if (newsItems == null)
      return;
    Vector vector = new Vector();
    Iterator iterator = newsItems.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Once the iterator is exhausted, all collected rows go into one bulkInsert call, and the
        // row count it returns is logged.
        ContentValues[] valuesArray = new ContentValues[vector.size()];
        vector.copyInto(valuesArray);
        Methods.logInfo("RewardDAO", "打赏 insert = " + context.getContentResolver().bulkInsert(RewardNewsModel.getInstance().getUri(), valuesArray));
        return;
      }
      NewsItem item = (NewsItem)iterator.next();
      ContentValues values = new ContentValues();
      values.put("id", Long.valueOf(item.id));
      values.put("type", Integer.valueOf(item.type));
      values.put("user_id", item.userId);
      values.put("user_name", item.userName);
      values.put("head_url", item.headUrl);
      values.put("head_star", item.starStatus);
      values.put("official_logo", item.officialLogo);
      values.put("official_type", Integer.valueOf(item.officialType));
      values.put("time", Long.valueOf(item.time));
      values.put("source_id", Long.valueOf(item.sourceId));
      values.put("owner_id", Integer.valueOf(item.ownerId));
      values.put("owner_name", item.ownerName);
      values.put("prefix", item.prefix);
      values.put("title", item.title);
      values.put("sufix", item.sufix);
      values.put("brief", item.brief);
      values.put("latest", Integer.valueOf(item.latest));
      values.put("user_count", Integer.valueOf(item.userCount));
      values.put("source_type", item.sourceType);
      values.put("source_content", item.sourceContent);
      values.put("to_id", Long.valueOf(item.toId));
      values.put("to_name", item.toName);
      values.put("group_id", Long.valueOf(item.groupId));
      values.put("album_id", Long.valueOf(item.albumId));
      values.put("floor", Long.valueOf(item.floor));
      values.put("ids", item.ids);
      values.put("rewardAmount", item.rewardAmount);
      // Without a NewsSource, the thumb_url and comment_content keys are left out of the row
      // entirely rather than set to null.
      if (item.newsSource != null)
      {
        values.put("thumb_url", item.newsSource.getThumbUrl());
        values.put("comment_content", item.newsSource.getCommentContent());
      }
      vector.add(values);
    }
  }

  /**
   * Returns null when the query fails or yields no rows.
   */
  public Vector<NewsItem> queryNews(Context context, String selection, String sortOrder)
  {
    // A null sortOrder, or one that is blank after trimming (such as "  "), is replaced by "time
    // DESC".
    String order = (sortOrder != null) && (!"".equals(sortOrder.trim())) ? sortOrder : "time DESC";
    Vector vector = new Vector();
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(RewardNewsModel.getInstance().getUri(), new String[] { "id", "type", "user_id", "user_name", "head_url", "head_star", "official_logo", "official_type", "time", "source_id", "owner_id", "owner_name", "prefix", "title", "sufix", "brief", "latest", "user_count", "thumb_url", "comment_content", "source_type", "source_content", "to_id", "to_name", "group_id", "album_id", "floor", "ids", "rewardAmount" }, selection, null, order);
      // Returning here still runs the finally block, so the cursor is closed.
      if ((cursor == null) || (!cursor.moveToFirst()))
        return null;
      // Column indexes are looked up once, before the loop. If any column is missing,
      // getColumnIndexOrThrow throws and the outer catch returns null.
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int typeIndex = cursor.getColumnIndexOrThrow("type");
      int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
      int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
      int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
      int headStarIndex = cursor.getColumnIndexOrThrow("head_star");
      int officialLogoIndex = cursor.getColumnIndexOrThrow("official_logo");
      int officialTypeIndex = cursor.getColumnIndexOrThrow("official_type");
      int timeIndex = cursor.getColumnIndexOrThrow("time");
      int sourceIdIndex = cursor.getColumnIndexOrThrow("source_id");
      int ownerIdIndex = cursor.getColumnIndexOrThrow("owner_id");
      int ownerNameIndex = cursor.getColumnIndexOrThrow("owner_name");
      int prefixIndex = cursor.getColumnIndexOrThrow("prefix");
      int titleIndex = cursor.getColumnIndexOrThrow("title");
      int sufixIndex = cursor.getColumnIndexOrThrow("sufix");
      int briefIndex = cursor.getColumnIndexOrThrow("brief");
      int latestIndex = cursor.getColumnIndexOrThrow("latest");
      int userCountIndex = cursor.getColumnIndexOrThrow("user_count");
      int thumbUrlIndex = cursor.getColumnIndexOrThrow("thumb_url");
      int commentContentIndex = cursor.getColumnIndexOrThrow("comment_content");
      int sourceTypeIndex = cursor.getColumnIndexOrThrow("source_type");
      int sourceContentIndex = cursor.getColumnIndexOrThrow("source_content");
      int toIdIndex = cursor.getColumnIndexOrThrow("to_id");
      int toNameIndex = cursor.getColumnIndexOrThrow("to_name");
      int groupIdIndex = cursor.getColumnIndexOrThrow("group_id");
      int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
      int floorIndex = cursor.getColumnIndexOrThrow("floor");
      int idsIndex = cursor.getColumnIndexOrThrow("ids");
      int rewardAmountIndex = cursor.getColumnIndexOrThrow("rewardAmount");
      // Each pass turns the current row into one NewsItem. The loop ends when moveToNext reports
      // no further row.
      while (true)
      {
        try
        {
          long id = cursor.getLong(idIndex);
          int type = cursor.getInt(typeIndex);
          String userId = cursor.getString(userIdIndex);
          String userName = cursor.getString(userNameIndex);
          String headUrl = cursor.getString(headUrlIndex);
          String starStatus = cursor.getString(headStarIndex);
          String officialLogo = cursor.getString(officialLogoIndex);
          int officialType = cursor.getInt(officialTypeIndex);
          long time = cursor.getLong(timeIndex);
          long sourceId = cursor.getLong(sourceIdIndex);
          int ownerId = cursor.getInt(ownerIdIndex);
          String ownerName = cursor.getString(ownerNameIndex);
          String prefix = cursor.getString(prefixIndex);
          String title = cursor.getString(titleIndex);
          String sufix = cursor.getString(sufixIndex);
          String brief = cursor.getString(briefIndex);
          int latest = cursor.getInt(latestIndex);
          int userCount = cursor.getInt(userCountIndex);
          String thumbUrl = cursor.getString(thumbUrlIndex);
          String commentContent = cursor.getString(commentContentIndex);
          String sourceType = cursor.getString(sourceTypeIndex);
          String sourceContent = cursor.getString(sourceContentIndex);
          long toId = cursor.getLong(toIdIndex);
          String toName = cursor.getString(toNameIndex);
          long groupId = cursor.getLong(groupIdIndex);
          long albumId = cursor.getLong(albumIdIndex);
          long floor = cursor.getLong(floorIndex);
          String ids = cursor.getString(idsIndex);
          String rewardAmount = cursor.getString(rewardAmountIndex);
          NewsItem item = new NewsItem();
          item.id = id;
          item.type = type;
          item.userId = userId;
          item.userName = userName;
          item.headUrl = headUrl;
          item.starStatus = starStatus;
          item.officialLogo = officialLogo;
          item.officialType = officialType;
          item.time = time;
          item.sourceId = sourceId;
          item.ownerId = ownerId;
          item.ownerName = ownerName;
          item.prefix = prefix;
          item.title = title;
          item.sufix = sufix;
          item.brief = brief;
          item.latest = latest;
          item.userCount = userCount;
          item.sourceType = sourceType;
          item.sourceContent = sourceContent;
          item.toId = toId;
          item.toName = toName;
          item.groupId = groupId;
          item.albumId = albumId;
          item.floor = floor;
          item.ids = ids;
          item.rewardAmount = rewardAmount;
          // Every item read back gets a NewsSource, even when both stored columns are null, so
          // newsSource is always non-null on returned items.
          NewsSource source = new NewsSource();
          source.setThumbUrl(thumbUrl);
          source.setCommentContent(commentContent);
          item.newsSource = source;
          vector.add(item);
          if (!cursor.moveToNext())
            break;
        }
        catch (Exception rowException)
        {
          // A row that fails to read ends the loop, and the items collected before it are still
          // returned.
          rowException.printStackTrace();
          break;
        }
      }
      return vector;
    }
    catch (Exception queryException)
    {
      queryException.printStackTrace();
      return null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Sets latest to 0 on every row and returns the number of rows updated. Observers of the URI are
   * notified before the update runs.
   */
  public int clearLatestFlags(Context context)
  {
    ContentValues values = new ContentValues();
    values.put("latest", Integer.valueOf(0));
    context.getContentResolver().notifyChange(RewardNewsModel.getInstance().getUri(), null);
    return context.getContentResolver().update(RewardNewsModel.getInstance().getUri(), values, null, null);
  }

  /**
   * Clears the flag only on the row whose id equals newsId, which is passed as a bound selection
   * argument. Returns 0 when no row has that id.
   */
  public int clearLatestFlag(Context context, long newsId)
  {
    ContentValues values = new ContentValues();
    values.put("latest", Integer.valueOf(0));
    context.getContentResolver().notifyChange(RewardNewsModel.getInstance().getUri(), null);
    return context.getContentResolver().update(RewardNewsModel.getInstance().getUri(), values, "id=?", new String[] { String.valueOf(newsId) });
  }

  public int clearAllLatestFlags(Context context) {
    // Delegates to clearLatestFlags, with the same notify-then-update order.
    return clearLatestFlags(context);
  }

  public int clearLatestFlagById(Context context, long newsId) {
    // Delegates to clearLatestFlag for the single id.
    return clearLatestFlag(context, newsId);
  }
}
