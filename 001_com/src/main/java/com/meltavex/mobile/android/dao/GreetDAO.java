/*
 * Stores greeting messages in the table at GreetModel's URI and reads them back as comma-separated
 * id lists, per-sender summaries and unread counts. A row counts as unread when its latest column
 * equals 1, the test shared by getLatestGreetIds, getLatestGreetCount and the unread tally in
 * getGreetList. insertNewsList writes NewsItem objects in one bulk insert, and deletions go by
 * sender user_id or clear the whole table. Most methods are static and take a Context;
 * getGreetCount uses the application context instead.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.GreetModel;
import com.meltavex.mobile.android.news.GreetListItem;
import com.meltavex.mobile.android.news.NewsItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GreetDAO implements DAO{
    
    public void clearGreets(Context context) {
        // A null selection removes every greeting row.
        context.getContentResolver().delete(
                GreetModel.getInstance().getUri(), null, null);
    }
    
    /**
     * 获取 latest 为1 的打招呼的id
     * @param context
     * @return 以逗号分隔的id字符串，没有结果时为空串
     */
    public String getLatestGreetIds(Context context) {
        String[] selection_args = new String[] {
               "1"
             };
        Cursor cs = context.getContentResolver().query(GreetModel.getInstance().getUri(), 
                new String[] {"id"}, 
                "latest = ?",
                selection_args, null);
        StringBuilder sb = new StringBuilder();
        // A null cursor returns the empty string before the try, so the finally block never
        // touches a null cursor.
        if (cs == null) {
            return "";
        }
        try {
            while(cs.moveToNext()) {
                long id = cs.getLong(cs.getColumnIndexOrThrow("id"));
                // Each id is followed by a comma, e.g. ids 5 and 9 build "5,9,", which the
                // substring below trims to "5,9".
                sb.append(String.valueOf(id)).append(",");
            }
            // With no rows the builder is empty and substring(0, -1) throws; the empty catch
            // swallows it and the method falls through to the empty string after the cursor is
            // closed.
            return sb.substring(0,sb.length() -1);
        } catch(Exception e) {
        } finally {
            cs.close();
        } 

        return "";
    }

    /** 把打招呼的消息存进表; id 相同的一条被替换 */
    public static void insertNewsList(List<NewsItem> items, Context context) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // One row per item, in list order, sent in a single bulk insert.
        ContentValues[] rows = new ContentValues[items.size()];
        for (int i = 0; i < items.size(); i++) {
            NewsItem item = items.get(i);
            ContentValues cv = new ContentValues();
            cv.put("id", item.id);
            cv.put("type", item.type);
            cv.put("user_id", item.userId);
            cv.put("user_name", item.userName);
            cv.put("head_url", item.headUrl);
            cv.put("time", item.time);
            // greet_msg takes the title when it is non-null, otherwise the brief.
            cv.put("greet_msg", item.title != null ? item.title : item.brief);
            cv.put("latest", item.latest);
            rows[i] = cv;
        }
        context.getContentResolver().bulkInsert(GreetModel.getInstance().getUri(), rows);
    }

    /** 按人汇总: 每人一项, 带最近一条的内容与时间和未读条数, 按时间从新到旧 */
    public static List<GreetListItem> getGreetList(Context context) {
        List<GreetListItem> list = new ArrayList<GreetListItem>();
        // Sorted newest first, so the first row met for each user is that user's most recent
        // greeting.
        Cursor cs = context.getContentResolver().query(GreetModel.getInstance().getUri(),
                new String[] { "id", "user_id", "user_name", "head_url", "time", "greet_msg", "latest" },
                null, null, "time DESC");
        if (cs == null) {
            return list;
        }
        // Insertion order is kept, so the summary list is ordered by each user's newest greeting.
        // For rows (A, 30), (B, 20), (A, 10) the result is A then B, with A's content and time
        // taken from time 30.
        Map<String, GreetListItem> byUser = new LinkedHashMap<String, GreetListItem>();
        try {
            while (cs.moveToNext()) {
                // Column positions follow the projection: 0 id, 1 user_id, 2 user_name, 3
                // head_url, 4 time, 5 greet_msg, 6 latest.
                String uid = cs.getString(1);
                GreetListItem item = byUser.get(uid);
                if (item == null) {
                    item = new GreetListItem();
                    item.id = cs.getLong(0);
                    item.uid = uid;
                    item.userName = cs.getString(2);
                    item.headUrl = cs.getString(3);
                    item.time = cs.getLong(4);
                    item.content = cs.getString(5);
                    byUser.put(uid, item);
                }
                // Every row of the user with latest equal to 1 adds to the count, the newest row
                // included; if both of A's rows are unread, A's unreadCount is 2.
                if (cs.getInt(6) == 1) {
                    item.unreadCount++;
                }
            }
        } finally {
            cs.close();
        }
        list.addAll(byUser.values());
        return list;
    }

    /** 某人的打招呼消息 id, 以逗号分隔; 没有时为空串 */
    public static String getNewsIdsByUid(Context context, String uid) {
        Cursor cs = context.getContentResolver().query(GreetModel.getInstance().getUri(),
                new String[] { "id" }, "user_id = ?", new String[] { uid }, null);
        if (cs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            while (cs.moveToNext()) {
                // A comma goes before every id but the first, so there is no trailing comma and no
                // rows give the empty string.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(cs.getLong(0));
            }
        } finally {
            cs.close();
        }
        return sb.toString();
    }

    public static int deleteByUid(Context context, String uid) {
        // Returns the number of rows the provider reports as deleted.
        return context.getContentResolver().delete(GreetModel.getInstance().getUri(), "user_id = ?",
                new String[] { uid });
    }

    /** 未读(latest 为 1)的打招呼条数 */
    public static int getLatestGreetCount(Context context) {
        Cursor cs = context.getContentResolver().query(GreetModel.getInstance().getUri(),
                new String[] { "id" }, "latest = ?", new String[] { "1" }, null);
        if (cs == null) {
            return 0;
        }
        try {
            // The cursor holds one row per unread greeting, so its row count is the unread total.
            return cs.getCount();
        } finally {
            cs.close();
        }
    }

    /** 新鲜事页的打招呼入口: 未读条数 */
    public static int getGreetCount(Object page) {
        // Counts through the application context instead of a caller-supplied Context.
        return getLatestGreetCount(RenrenApplication.getContext());
    }
}
