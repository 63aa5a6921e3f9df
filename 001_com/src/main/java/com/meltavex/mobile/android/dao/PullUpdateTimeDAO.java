package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.meltavex.mobile.android.model.PullUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullUpdateTimeDAO implements DAO {

    /**
     * Formats time in the device's default time zone; for example, 0 in UTC becomes "1970-01-01
     * 00:00:00". Only updates an existing pageName row, and any exception is dropped.
     */
    public void updatePageUpdateTime(Context context, String pageName, long time) {
        try {
            StringBuffer where = new StringBuffer();
            where.append("pageName");
            where.append(" = ? ");
            
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentValues values = new ContentValues();
            values.put("updateTime", df.format(new Date(time)));

            ContentResolver cr = context.getContentResolver();
            cr.update(PullUpdateTimeModel.getInstance().getUri(), values, where.toString(),
                    new String[] { pageName });
        } catch (Exception e) {

        }
    }
}
