/*
 * Keeps one refresh time per page name in the table at PullUpdateTimeModel's URI, stored as
 * yyyy-MM-dd HH:mm:ss text in the device's default time zone. Writers format a millisecond
 * timestamp into that text and getPullTime parses it back, so a saved time comes back truncated to
 * whole seconds.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.PullUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullUpdateTimeDAO implements DAO {

    /**
     * Only updates a row that already exists for pageName. If there is no such row, nothing is
     * written, and any exception is discarded.
     */
    public void updatePageUpdateTime(Context context, String pageName, long time) {
        try {
            StringBuffer where = new StringBuffer();
            where.append("pageName");
            where.append(" = ? ");
            
            // Uses the same pattern as TIME_FORMAT, so getPullTime can parse values written here.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentValues values = new ContentValues();
            values.put("updateTime", df.format(new Date(time)));

            ContentResolver cr = context.getContentResolver();
            cr.update(PullUpdateTimeModel.getInstance().getUri(), values, where.toString(),
                    new String[] { pageName });
        } catch (Exception e) {

        }
    }

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 写入某页的刷新时间; pageName 唯一, 已有的一行被替换 */
    public void saveUpdateTime(Context context, String pageName, long time) {
        ContentValues values = new ContentValues();
        values.put("pageName", pageName);
        // Only whole seconds survive the formatting; for example, a time of 12345 ms is later
        // returned by getPullTime as 12000.
        values.put("updateTime", new SimpleDateFormat(TIME_FORMAT).format(new Date(time)));
        context.getContentResolver().insert(PullUpdateTimeModel.getInstance().getUri(), values);
    }

    public void setUpdateTime(Context context, String pageName, long time) {
        saveUpdateTime(context, pageName, time);
    }

    public void setPullTime(Context context, String pageName, long time) {
        saveUpdateTime(context, pageName, time);
    }

    /** 某页上次的刷新时间(毫秒), 没有记录时为 0 */
    public long getPullTime(Context context, String pageName) {
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PullUpdateTimeModel.getInstance().getUri(),
                    new String[] { "updateTime" }, "pageName = ?", new String[] { pageName }, null);
            if (cursor != null && cursor.moveToFirst()) {
                String text = cursor.getString(0);
                if (text != null) {
                    // Text that fails to parse also yields 0, through the catch below, and the
                    // cursor is closed on every path.
                    Date date = new SimpleDateFormat(TIME_FORMAT).parse(text);
                    return date == null ? 0 : date.getTime();
                }
            }
        } catch (java.text.ParseException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public static long queryPullTime(Context context, String pageName) {
        // Creates a fresh instance per call. The class holds no instance state, so this gives the
        // same result as calling getPullTime directly.
        return new PullUpdateTimeDAO().getPullTime(context, pageName);
    }
}
