/*
 * Reads a whole SQLite table into a row map for display. loadTable wraps the work in DBOperation$1
 * and sends it through DBEvent. queryTable picks an open helper by database index and runs "select
 * * from" on the table. It then converts the cursor with readCursor and closes both the cursor and
 * the database. In the map, key 0 holds the column names and keys from 1 up hold the data rows in
 * cursor order, with every value as a string.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.contentprovider.BaseProvider;
import com.meltavex.mobile.android.contentprovider.CommonProvider;
import com.meltavex.mobile.android.network.talk.db.orm.DatabaseHelper;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.newsfeed.monitor.dao.AppStatusDaoHelper;
import com.meltavex.mobile.android.statisticsLog.OpLogQueue.OpLogDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBOperation {
  static Map<Integer, List<String>> queryTable(String tableName, Activity activity, int index) {
    // An index outside 0 to 4 gives a null helper, so the next line throws NullPointerException.
    SQLiteOpenHelper helper = createHelper(activity, index);
    SQLiteDatabase db = helper.getWritableDatabase();
    // The table name is concatenated directly; callers pass names from the fixed arrays in
    // DBDataInquireFragment.
    Cursor cursor = db.rawQuery("select * from " + tableName, null);
    Map<Integer, List<String>> data = readCursor(cursor);
    // Closing is safe here because readCursor has already copied every value into Java strings.
    cursor.close();
    db.close();
    return data;
  }
  
  public static void loadTable(final TabView tabView, final String tableName,
      final Activity activity, final int index) {
    DBEvent.sendDbRequest(new DBOperation$1(null, tabView, tableName, activity, index));
  }
  /**
   * The index order must match DBFragment's list and DBDataInquireFragment's table arrays.
   */
  private static SQLiteOpenHelper createHelper(Activity activity, int index) {
    switch (index) {
    case 0:
      return new CommonProvider.CommonDatabaseHelper(activity);
    case 1:
      return new OpLogDbHelper(activity);
    case 2:
      return new BaseProvider().new DatabaseHelper(activity);
    case 3:
      return new AppStatusDaoHelper(activity, "report_info");
    case 4:
      return new DatabaseHelper(activity);
    default:
      return null;
    }
  }

  /**
   * Example: a table with columns id and name holding one row (7, NULL) gives {0: [id, name], 1:
   * ["7", ""]}. An empty table gives only key 0.
   */
  static Map<Integer, List<String>> readCursor(Cursor cursor) {
    int columnCount = cursor.getColumnCount();
    Map<Integer, List<String>> data = new HashMap<Integer, List<String>>();
    // 从cursor读出列的名称
    String[] columnNames = cursor.getColumnNames();
    List<String> firstRow = new ArrayList<String>();
    for (int i = 0; i < columnNames.length; i++) {
      firstRow.add(columnNames[i]);
    }
    data.put(0, firstRow);
    // Data rows start at 1 because key 0 already holds the header.
    int rowIndex = 1;
    while (cursor.moveToNext()) {
      List<String> singleRow = new ArrayList<String>();
      for (int i = 0; i < columnCount; i++) {
        String str = "";
        switch (cursor.getType(i)) {
        case Cursor.FIELD_TYPE_INTEGER:
          str = Long.toString(cursor.getLong(i));
          break;
        case Cursor.FIELD_TYPE_FLOAT:
          str = Float.toString(cursor.getFloat(i));
          break;
        case Cursor.FIELD_TYPE_STRING:
          str = cursor.getString(i);
          break;
        // SQL NULL shows as an empty string.
        case Cursor.FIELD_TYPE_NULL:
          str = "";
          break;
        default:
          // Blob columns, and any other type not matched above, reach this case.
          str = "[unknown type]";
          break;
        }
        singleRow.add(str);
      }
      data.put(rowIndex, singleRow);
      rowIndex++;
    }
    return data;
  }
}
