package com.meltavex.mobile.android.network.talk.db.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.db.orm.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Opens the talk database of the current user (talk_<uid>.db) and creates each table class's
 * table; columns added to a class later are added to its table when the database opens.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	public static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, userDatabaseName(), null, DB_VERSION);
	}

	static String userDatabaseName() {
		return "talk_" + TalkManager.INSTANCE.getUserId() + ".db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (TableInfo info : Cache.getModelInfoForCreate().getTableInfos()) {
			db.execSQL(createTableSql(info));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (db.isReadOnly()) {
			return;
		}
		for (TableInfo info : Cache.getModelInfoForCreate().getTableInfos()) {
			db.execSQL(createTableSql(info));
			addMissingColumns(db, info);
		}
	}

	private static void addMissingColumns(SQLiteDatabase db, TableInfo info) {
		HashSet<String> existing = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + info.getTableName() + ")", null);
		try {
			while (c.moveToNext()) {
				existing.add(c.getString(c.getColumnIndex("name")));
			}
		} finally {
			c.close();
		}
		for (Field field : info.getFields()) {
			String name = info.getColumnName(field);
			if (!existing.contains(name)) {
				// an added column can't be NOT NULL without a default, nor UNIQUE
				db.execSQL("ALTER TABLE " + info.getTableName() + " ADD COLUMN " + name + " "
						+ sqlType(field.getType()));
				Log.v("add column " + info.getTableName() + "." + name);
			}
		}
	}

	static String createTableSql(TableInfo info) {
		List<String> defs = new ArrayList<String>();
		for (Field field : info.getFields()) {
			String name = info.getColumnName(field);
			if ("Id".equals(name)) {
				defs.add("Id INTEGER PRIMARY KEY AUTOINCREMENT");
				continue;
			}
			StringBuilder def = new StringBuilder(name).append(' ').append(sqlType(field.getType()));
			Column column = field.getAnnotation(Column.class);
			if (column.notNull()) {
				def.append(" NOT NULL");
			}
			if (column.unique()) {
				def.append(" UNIQUE ON CONFLICT REPLACE");
			}
			defs.add(def.toString());
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.getTableName()).append(" (");
		for (int i = 0; i < defs.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(defs.get(i));
		}
		return sql.append(')').toString();
	}

	static String sqlType(Class<?> type) {
		TypeSerializer serializer = Cache.getModelInfoForCreate().getTypeSerializer(type);
		if (serializer != null) {
			type = serializer.getSerializedType();
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || ReflectionUtils.isModel(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class || type == Byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}
}
