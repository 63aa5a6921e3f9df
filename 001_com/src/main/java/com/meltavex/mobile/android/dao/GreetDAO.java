package com.meltavex.mobile.android.dao;

import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.GreetModel;

/**
 * Reads and clears greeting rows through the content provider at GreetModel's URI.
 */
public class GreetDAO implements DAO{
    
    public void clearGreets(Context context) {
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
        // A null cursor gives the same empty string as having no matching rows.
        if (cs == null) {
            return "";
        }
        try {
            while(cs.moveToNext()) {
                long id = cs.getLong(cs.getColumnIndexOrThrow("id"));
                sb.append(String.valueOf(id)).append(",");
            }
            // This drops the trailing comma, so ids 3 and 7 give "3,7". With no rows the builder
            // is empty, substring(0, -1) throws, and the method returns the empty string below.
            return sb.substring(0,sb.length() -1);
        } catch(Exception e) {
        } finally {
            cs.close();
        } 

        return "";
    }
}
