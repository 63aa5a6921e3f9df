package com.meltavex.mobile.android.network.talk.db.orm;

import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Table name and columns of a Model class: every @Column field of the class and its superclasses
 * (Model's own "Id" included).
 */
public final class TableInfo {
	private final Class<? extends Model> mType;
	private final String mTableName;
	private final LinkedHashMap<Field, String> mColumnNames = new LinkedHashMap<Field, String>();

	public TableInfo(Class<? extends Model> type) {
		mType = type;
		Table table = type.getAnnotation(Table.class);
		mTableName = table != null ? table.value() : type.getSimpleName();

		ArrayList<Class<?>> hierarchy = new ArrayList<Class<?>>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			hierarchy.add(0, c);
		}
		for (Class<?> c : hierarchy) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					field.setAccessible(true);
					mColumnNames.put(field, column.value());
				}
			}
		}
	}

	public Class<? extends Model> getType() {
		return mType;
	}

	public String getTableName() {
		return mTableName;
	}

	public Collection<Field> getFields() {
		return mColumnNames.keySet();
	}

	public String getColumnName(Field field) {
		return mColumnNames.get(field);
	}
}
