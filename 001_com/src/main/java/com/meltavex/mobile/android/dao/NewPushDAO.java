/*
 * Writes and deletes push-record rows through the content resolver at the NewPushModel URI. Both
 * methods are static and return the provider's row count, and a null item inserts nothing and
 * returns 0.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.NewPushModel;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsItem;

import java.util.Vector;

/**
 * 推送记录存储表操作类
 */
public class NewPushDAO implements DAO {
    public static int insertNewsItem(NewsItem newsItem, Context context) {

        if (newsItem == null) {
            return 0;
        }

        Vector<ContentValues> vector = new Vector<ContentValues>();
        ContentValues cv = new ContentValues();
        cv.put("news_id", newsItem.id);
        cv.put("type", newsItem.type);
        cv.put("head_url", newsItem.headUrl);
        cv.put("time", newsItem.time);
        // is_notify is 1 when NewsConstant.isNotifyType accepts the item's type and 0 otherwise.
        // deleteNewsByIds filters on this same flag.
        cv.put("is_notify", NewsConstant.isNotifyType(newsItem.type) ? 1 : 0);
        vector.add(cv);

        ContentValues[] cvs = new ContentValues[vector.size()];
        vector.copyInto(cvs);

        return context.getContentResolver().bulkInsert(NewPushModel.getInstance().getUri(), cvs);
    }

    public static int deleteNewsByIds(String ids, Context context, int isNotify) {
        // ids is placed inside the IN list unchanged, so it must already be a comma-separated list
        // such as 3,7,12. Nothing is bound, so whereArgs is null.
        final String where = "news_id in (" + ids + ") AND is_notify=" + isNotify;
        return context.getContentResolver().delete(NewPushModel.getInstance().getUri(), where, null);
    }
}
