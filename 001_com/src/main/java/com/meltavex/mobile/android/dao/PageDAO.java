/*
 * Caches followed pages as rows in the content provider table at PageModel's URI and rebuilds
 * FriendItem objects from those rows. insertPages writes each item's name, avatar URL, fan count,
 * classification, certification state, index key, joined pinyin and fan flag. queryPages reads
 * those columns back sorted by index key and name, splits the pinyin again, and puts names that do
 * not start with a letter under '#'. clearPages and deletePage remove all rows or a single page's
 * row.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.model.PageModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 主页数据的数据库操作
 */
public class PageDAO implements DAO {

    /**
     * 删除主页数据库中的所有数据
     * 
     * @param context
     */
    public void clearPages(Context context) {
        ContentResolver cr = context.getContentResolver();
        // A null selection deletes every row.
        cr.delete(PageModel.getInstance().getUri(), null, null);
    }

    /**
     * 删除一个主页的记录 (取消关注该主页后)
     */
    public static void deletePage(Context context, long uid) {
        ContentResolver cr = context.getContentResolver();
        // Matches on uid with a bound argument, so only that page's row is removed; the method is
        // static and needs no instance.
        cr.delete(PageModel.getInstance().getUri(), "uid = ?", new String[]{String.valueOf(uid)});
    }

    /**
     * 读取主页列表
     * 
     * @param context
     * @return
     */
    public List<FriendItem> queryPages(Context context) {
        // Always returns a non-null list. It is empty when nothing matches or the query fails, and
        // partial when a row fails to parse, because that row ends the loop while earlier items
        // stay.
        Cursor cursor = null;
        List<FriendItem> list = new ArrayList<FriendItem>();
        Methods.logInfo("", "--getPages");
        try {
            ContentResolver cr = context.getContentResolver();
            // Sorting by nameindex and then pagename groups rows by their index key and orders
            // names within each group; ASC is also the default order for nameindex.
            cursor = cr.query(PageModel.getInstance().getUri(), new String[] {"uid", "pagename",
                "headurl", "fanscount", "classification", "ischecked",
                "nameindex", "namepinyin", "suggest_text_1",
                "suggest_intent_query", "isfan" }, null, null, "nameindex"
                + ", " + "pagename" + " ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int uidIndex = cursor.getColumnIndexOrThrow("uid");
                int nameIndex = cursor.getColumnIndexOrThrow("pagename");
                int headUrlIndex = cursor.getColumnIndexOrThrow("headurl");
                int nameIndexIndex = cursor.getColumnIndexOrThrow("nameindex");
                int classificationIndex = cursor.getColumnIndexOrThrow("classification");
                int fanscountIndex = cursor.getColumnIndexOrThrow("fanscount");
                int certifyIndex = cursor.getColumnIndexOrThrow("ischecked");
                int pinyinIndex = cursor.getColumnIndexOrThrow("namepinyin");
                int isFriendIndex = cursor.getColumnIndexOrThrow("isfan");

                while (true) {
                    try {
                        Long uid = cursor.getLong(uidIndex);
                        FriendItem item = new FriendItem();
                        item.userId = uid;
                        item.headUrl = cursor.getString(headUrlIndex);
                        item.name = cursor.getString(nameIndex);
                        item.classification = cursor.getString(classificationIndex);
                        item.fansCount = cursor.getLong(fanscountIndex);
                        // ischecked and isfan are read as strings and parsed, so a null or
                        // non-numeric value throws and stops the loop at this row.
                        item.checkedState = Integer.parseInt(cursor.getString(certifyIndex));
                        item.description = "content";
                        item.type = 1;
                        item.nameIndex = cursor.getString(nameIndexIndex);
                        // namepinyin holds the joined form that PinyinUtils.toPinyinString
                        // produced in insertPages. It is split back into an array here and also
                        // supplies the initial letter.
                        item.pinyinArray = PinyinUtils.splitPinyin(cursor.getString(pinyinIndex));
                        item.pinyinInitial = PinyinUtils.getFirstLetter(cursor.getString(pinyinIndex));
                        PinyinUtils.fillPinyin(item, null, null);
                        // Items whose initial is not a letter are grouped under '#' and given the
                        // index key "~", replacing the value read from nameindex.
                        if (!PinyinUtils.isLetter(item.pinyinInitial)) {
                            item.pinyinInitial = '#';
                            item.nameIndex = "~";
                        }
                        // insertPages stores the fan flag as "1" or "0", so only "1" yields true.
                        item.isFriend = Integer.valueOf(cursor.getString(isFriendIndex)) == 1;
                        list.add(item);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        // This log runs only after rows were read; the empty and failure paths return earlier.
        Methods.logInfo("", "--list.size==" + list.size());
        return list;
    }

    /**
     * 插入数据
     * 
     * @param list
     * @param context
     */
    public void insertPages(List<FriendItem> list, Context context) {
        // A null list is ignored. An empty list still calls bulkInsert, with a zero-length array.
        if (list == null) {
            return;
        }
        Vector<ContentValues> vector = new Vector<ContentValues>();
        for (FriendItem friendItem : list) {
            ContentValues values = new ContentValues();
            values.put("uid", friendItem.userId);
            values.put("pagename", friendItem.name);
            values.put("headurl", friendItem.headUrl);
            values.put("fanscount", friendItem.fansCount);
            values.put("classification", friendItem.classification);
            values.put("ischecked", friendItem.checkedState);
            values.put("nameindex", friendItem.nameIndex);
            values.put("namepinyin", PinyinUtils.toPinyinString(friendItem.pinyinArray));
            // suggest_text_1 and suggest_intent_query are the column names used by Android search
            // suggestions; both columns carry the page name.
            values.put("suggest_text_1", friendItem.name);
            values.put("suggest_intent_query", friendItem.name);
            values.put("isfan", friendItem.isFriend ? "1" : "0");
            vector.add(values);
        }
        ContentValues[] values = new ContentValues[vector.size()];
        vector.copyInto(values);
        ContentResolver cr = context.getContentResolver();
        cr.bulkInsert(PageModel.getInstance().getUri(), values);
    }

    public List<FriendItem> getPages(Context context) {
        return queryPages(context);
    }

    public void savePages(List<FriendItem> list, Context context) {
        insertPages(list, context);
    }
}
