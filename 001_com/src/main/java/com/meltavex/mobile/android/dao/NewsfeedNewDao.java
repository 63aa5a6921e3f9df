/*
 * Caches newsfeed entries as JSON text in the NewsfeedModel table, grouped by a sort string.
 * insertContents serializes each entry along with an id and a type, taken either from an ad's data
 * object or from the entry itself. loadContentsBySort parses the stored text back into a JsonArray
 * in insertion order. Rows are deleted by sort or by id.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.NewsfeedModel;
import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.Vector;

/**
 * Newsfeed信息存储表操作类
 */
public class NewsfeedNewDao implements DAO {
    /**
     * 获取Newsfeed数据表对应的Uri
     */
    private static Uri getUri() {
        return NewsfeedModel.getInstance().getUri();
    }

    /**
     * 从数据表中取出sort相符的所有行。
     */
    public final JsonArray loadContentsBySort(Context context, String sort) {
        JsonArray array = new JsonArray();
        Cursor cursor = null;
        String selection = "sort = ? ";
        String[] selectionArgs = new String[]{sort};
        try {
            ContentResolver cr = context.getContentResolver();
            // Ordering by _id returns rows in insertion order. Only content is read back, even
            // though id and type are also projected.
            cursor =
                    cr.query(NewsfeedModel.getInstance().getUri(), new String[]{
                                    "id", "type",
                                    "content"}, selection, selectionArgs,
                            "_id ASC");
            // If the query returns null this line throws, and the catch returns an empty array. A
            // parse or cast failure partway through returns the entries read so far, because the
            // same array is returned after the catch.
            final int contentColumnIndex = cursor.getColumnIndexOrThrow("content");
            JsonObject tempObject;
            while (cursor.moveToNext()) {
                tempObject = (JsonObject) JsonParser.parse(
                        cursor.getString(contentColumnIndex));
                array.add(tempObject);
            }
            return array;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * 从数据表中删除某一个指定sort的所有行
     */
    public final void deleteBySort(Context context, String sort) {
        String selection = "sort = ? ";
        String[] selectionArgs = new String[]{sort};
        context.getContentResolver().delete(NewsfeedModel.getInstance().getUri(), selection, selectionArgs);
    }

    /**
     * 向数据存储插入多条数据
     */
    public final void insertContents(Context context, JsonArray newsFeedContentItems, String sort) {
        if (newsFeedContentItems == null) {
            return;
        }
        if (newsFeedContentItems.size() <= 0) {
            return;
        }
        /**
         * 若为广告，从data中取type，以creative_id作为id
         */
        JsonObject[] array = new JsonObject[newsFeedContentItems.size()];
        newsFeedContentItems.copyInto(array);
        Vector<ContentValues> vector = new Vector<ContentValues>();
        long type;
        long id;
        for (int i = 0; i < array.length; i++) {
            final JsonObject temp = array[i];
            // Entries with an adzoneid key take their type from data.type, parsed from a numeric
            // string such as "3", and their id from data.creative_id. Other entries read type and
            // id directly, with id defaulting to 0 through parseLongField.
            if (temp.containsKey("adzoneid")) {
                final JsonObject adObject = temp.getJsonObject("data");
                type = Integer.valueOf(adObject.getString("type")).intValue();
                id = adObject.getNum("creative_id");
            } else {
                type = temp.getNum("type");
                id = NewsAdManager.parseLongField(temp, "id", 0L);
            }
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("type", type);
            cv.put("content", temp.toJsonString());
            cv.put("sort", sort);
            vector.add(cv);
        }
        ContentValues[] cvs = new ContentValues[vector.size()];
        vector.copyInto(cvs);
        // All rows go to the provider in one bulkInsert call, each tagged with the same sort.
        context.getContentResolver().bulkInsert(NewsfeedModel.getInstance().getUri(), cvs);
    }

    /**
     * 根据Id删除数据表中的数据。
     */
    public final void deleteById(Context context, final long Id) {
        context.getContentResolver().delete(NewsfeedModel.getInstance().getUri(),
                "id=?", new String[]{"" + Id});
    }
}
