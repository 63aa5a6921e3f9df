/*
 * Stores notification news items in the content provider table at NotifyNewsModel's URI and reads
 * them back as NewsItem objects. insertNews flattens each item into one ContentValues row and
 * bulk-inserts the batch, and each row includes the item's NewsSource thumbnail and comment text.
 * queryNews reverses that mapping column by column. Reads can filter on the latest column, and the
 * clear-flag methods set that column to 0 so queryLatestNews stops returning those rows. Deletes
 * either wipe the table or remove rows by an id list, and a few short methods forward to these
 * operations under other names.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.NotifyNewsModel;
import com.meltavex.mobile.android.news.NewsItem;
import com.meltavex.mobile.android.news.NewsSource;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Vector;

public class NotifyDAO implements DAO {
    
    /**
     * 删除所有的新鲜事
     * 
     * @param context
     */
    public void clearNews(Context context) {
        // Passing null for both selection and arguments makes the delete match every row, so the
        // table is emptied.
        ContentResolver cr = context.getContentResolver();
        cr.delete(NotifyNewsModel.getInstance().getUri(), null, null);
    }

    /**
     * 删除id 为参数的新鲜事
     * 
     */
    public int deleteNewsById(Context context, String ids) {
        // ids is pasted verbatim between the parentheses, so it must already be a comma-separated
        // list of ids; for example "3,7" gives the selection id in (3,7). The returned count is
        // the number of rows the provider reports removed.
        int result = context.getContentResolver().delete(NotifyNewsModel.getInstance().getUri(),
                "id in (" + ids +")", null);
        return result;
    }

    /**
     * 查询所有的新鲜事
     * @param context
     * @return
     */
    public Vector<NewsItem> queryAllNews(Context context) {
        // A null selection applies no filter, so every stored row comes back, oldest first.
        return queryNews(context, null);
    }
    
    /**
     * 
     * 查询最新的新鲜事
     * @param context
     * @return
     */
    public Vector<NewsItem> queryLatestNews(Context context) {
        // Only rows whose latest column is 1 match. After clearLatestFlags or clearLatestFlagById
        // set the column to 0, those rows drop out of this query.
        return queryNews(context, "latest=1");
    }

    /**
     * Runs the query with the caller's raw selection string, with no argument binding, and returns
     * the rows as NewsItems in ascending time order. It returns null rather than an empty vector
     * when the provider gives no cursor, when no row matches, or when an exception escapes the
     * outer block, so callers must check for null.
     */
    public Vector<NewsItem> queryNews(Context context, String select) {
        Cursor cursor = null;
        try {
            Vector<NewsItem> list = new Vector<NewsItem>();
            ContentResolver cr = context.getContentResolver();
            // The projection must list every column looked up below, because getColumnIndexOrThrow
            // throws for a missing name and the outer catch then turns the whole read into null.
            cursor = cr.query(NotifyNewsModel.getInstance().getUri(), new String[] { "id",
                    "type", "user_id", "user_name", "head_url", "head_star",
                    "official_logo", "official_type", "time", "source_id",
                    "owner_id", "owner_name", "prefix", "title", "sufix",
                    "brief", "latest", "user_count", "thumb_url", "comment_content",
                    "source_type", "source_content", "to_id", "to_name",
                    "group_id", "album_id", "floor", "ids"},
                    select, null, "time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                // Column positions are resolved once, before the loop, and reused for every row.
                int idIndex = cursor.getColumnIndexOrThrow("id");
                int typeIndex = cursor.getColumnIndexOrThrow("type");
                int uidIndex = cursor.getColumnIndexOrThrow("user_id");
                int nameIndex = cursor.getColumnIndexOrThrow("user_name");
                int headurlIndex = cursor.getColumnIndexOrThrow("head_url");
                int starIndex = cursor.getColumnIndexOrThrow("head_star");
                int logoIndex = cursor.getColumnIndexOrThrow("official_logo");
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
                int thumbIndex = cursor.getColumnIndexOrThrow("thumb_url");
                int commentContentIndex = cursor.getColumnIndexOrThrow("comment_content");
                int sourceTypeIndex = cursor.getColumnIndexOrThrow("source_type");
                int sourceContentIndex = cursor.getColumnIndexOrThrow("source_content");
                int toIdIndex = cursor.getColumnIndexOrThrow("to_id");
                int toNameIndex = cursor.getColumnIndexOrThrow("to_name");
                int groupIdIndex = cursor.getColumnIndexOrThrow("group_id");
                int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
                int floorIndex = cursor.getColumnIndexOrThrow("floor");
                int idsIndex = cursor.getColumnIndexOrThrow("ids");
                // The cursor already sits on the first row here, so each pass reads the current
                // row first and advances at the end.
                while (true) {
                    // A failure while reading one row ends the loop but keeps the items already
                    // added, so the caller may get a shorter list rather than null.
                    try {
                        long id = cursor.getLong(idIndex);
                        int type = cursor.getInt(typeIndex);
                        String userId = cursor.getString(uidIndex);
                        String userName = cursor.getString(nameIndex);
                        String headUrl = cursor.getString(headurlIndex);
                        String headStar = cursor.getString(starIndex);
                        String logo = cursor.getString(logoIndex);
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
                        String thumbUrl = cursor.getString(thumbIndex);
                        String commentContent = cursor.getString(commentContentIndex);
                        String sourceType = cursor.getString(sourceTypeIndex);
                        String sourceContent = cursor.getString(sourceContentIndex);
                        long toId = cursor.getLong(toIdIndex);
                        String toName = cursor.getString(toNameIndex);
                        long groupId = cursor.getLong(groupIdIndex);
                        long albumId = cursor.getLong(albumIdIndex);
                        long floor = cursor.getLong(floorIndex);
                        String ids = cursor.getString(idsIndex);

                        // Every column except thumb_url and comment_content is copied directly
                        // into a NewsItem field; those two go into a separate NewsSource below.
                        NewsItem newsItem = new NewsItem();
                        newsItem.id = id;
                        newsItem.type = type;
                        newsItem.userId = userId;
                        newsItem.userName = userName;
                        newsItem.headUrl = headUrl;
                        newsItem.starStatus = headStar;
                        newsItem.officialLogo = logo;
                        newsItem.officialType = officialType;
                        newsItem.time = time;
                        newsItem.sourceId = sourceId;
                        newsItem.ownerId = ownerId;
                        newsItem.ownerName = ownerName;
                        newsItem.prefix = prefix;
                        newsItem.title = title;
                        newsItem.sufix = sufix;
                        newsItem.brief = brief;
                        newsItem.latest = latest;
                        newsItem.userCount = userCount;

                        newsItem.sourceType = sourceType;
                        newsItem.sourceContent = sourceContent;
                        newsItem.toId = toId;
                        newsItem.toName = toName;
                        newsItem.groupId = groupId;
                        newsItem.albumId = albumId;
                        newsItem.floor=floor;
                        newsItem.ids=ids;

                        // A NewsSource is always attached, even when both of its columns are null,
                        // so newsItem.newsSource is never null for items read here.
                        NewsSource newsSource = new NewsSource();
                        newsSource.setThumbUrl(thumbUrl);
                        newsSource.setCommentContent(commentContent);
                        newsItem.newsSource = newsSource;

                        list.add(newsItem);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Returning from inside try still runs the finally block, so the cursor is closed
                // on every path.
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 插入通知
     * 
     * @param newsList
     * @param context
     */
    public void insertNews(ArrayList<NewsItem> newsList, Context context) {
        // A null list is ignored. An empty list still reaches bulkInsert, with a zero-length
        // array.
        if (newsList == null) {
            return;
        }
        Vector<ContentValues> vector = new Vector<ContentValues>();
        // Each item becomes one ContentValues row whose keys are the column names that queryNews
        // reads back.
        for (NewsItem newsItem : newsList) {
            ContentValues newsValues = new ContentValues();
            newsValues.put("id", newsItem.id);
            newsValues.put("type", newsItem.type);
            newsValues.put("user_id", newsItem.userId);
            newsValues.put("user_name", newsItem.userName);
            newsValues.put("head_url", newsItem.headUrl);
            newsValues.put("head_star", newsItem.starStatus);
            newsValues.put("official_logo", newsItem.officialLogo);
            newsValues.put("official_type", newsItem.officialType);
            newsValues.put("time", newsItem.time);
            newsValues.put("source_id", newsItem.sourceId);
            newsValues.put("owner_id", newsItem.ownerId);
            newsValues.put("owner_name", newsItem.ownerName);
            newsValues.put("prefix", newsItem.prefix);
            newsValues.put("title", newsItem.title);
            newsValues.put("sufix", newsItem.sufix);
            newsValues.put("brief", newsItem.brief);
            newsValues.put("latest", newsItem.latest);
            newsValues.put("user_count", newsItem.userCount);
            newsValues.put("source_type", newsItem.sourceType);
            newsValues.put("source_content", newsItem.sourceContent);
            newsValues.put("to_id", newsItem.toId);
            newsValues.put("to_name", newsItem.toName);
            newsValues.put("group_id", newsItem.groupId);
            newsValues.put("album_id", newsItem.albumId);
            newsValues.put("floor", newsItem.floor);
            newsValues.put("ids", newsItem.ids);
            // Without a NewsSource, the thumb_url and comment_content keys are left out of the row
            // entirely, so the provider decides what those columns hold.
            if (newsItem.newsSource != null) {
                newsValues.put("thumb_url", newsItem.newsSource.getThumbUrl());
                newsValues.put("comment_content", newsItem.newsSource.getCommentContent());
            } 
            vector.add(newsValues);
        }
        // bulkInsert takes an array, so the vector is copied into one of exactly its size.
        ContentValues[] values = new ContentValues[vector.size()];
        vector.copyInto(values);
        ContentResolver cr = context.getContentResolver();
        // The return value, logged next, is the number of rows the provider reports inserted.
        int result = cr.bulkInsert(NotifyNewsModel.getInstance().getUri(), values);
        Methods.logInfo("NotifyDAO", "通知 insert = "+ result);
    }

    /**
     * Sets latest to 0 on every row because the selection is null. This empties the result of
     * queryLatestNews, and the method returns how many rows the update touched.
     */
    public int clearLatestFlags(Context context) {
        ContentValues values = new ContentValues();
        values.put("latest", 0);
        // Observers registered on the table URI are notified; the null observer argument excludes
        // none of them.
        context.getContentResolver().notifyChange(NotifyNewsModel.getInstance().getUri(), null);
        return context.getContentResolver().update(NotifyNewsModel.getInstance().getUri(), values, null, null);
    }

    /**
     * Works like clearLatestFlags but only on the row whose id equals notifyId. The id is passed
     * as a bound argument; for example, 42 becomes the string "42" matched against id=?.
     */
    public int clearLatestFlagById(Context context, long notifyId) {
        ContentValues values = new ContentValues();
        values.put("latest", 0);
        context.getContentResolver().notifyChange(NotifyNewsModel.getInstance().getUri(), null);
        return context.getContentResolver().update(NotifyNewsModel.getInstance().getUri(), values, "id=?",
                new String[] { String.valueOf(notifyId) });
    }

    /** 标为已读: 同 clearLatestFlagById */
    public int setHasReadByNewsId(Context context, long newsId) {
        return clearLatestFlagById(context, newsId);
    }

    public void clearAll(Context context) {
        clearNews(context);
    }

    public int deleteByNewsId(Context context, String ids) {
        // ids must be in the same comma-separated format that deleteNewsById expects.
        return deleteNewsById(context, ids);
    }
}
